/*
 * Collects a customer, vehicle and plan on one form and sends them in a single
 * `OdooClient.createAffiliation` call. Each dropdown is wired through `bindDropdown`, whose
 * callbacks store the chosen item in a field. Picking a vehicle type reloads the plans, and
 * picking a brand reloads the models. A chosen plan fills in the amount until the user has focused
 * that field. Rates are fetched once and the Bs line is redrawn when the amount or payment method
 * changes. A camera photo goes to a cache file, is encoded to base64 off the main thread and is
 * sent on save.
 */
package com.brarebex.losolivos.ui

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.data.IdName
import com.brarebex.losolivos.data.ImageUtils
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.data.Option
import com.brarebex.losolivos.data.PAYMENT_METHODS
import com.brarebex.losolivos.data.Plan
import com.brarebex.losolivos.data.Rates
import com.brarebex.losolivos.data.USAGE_TYPES
import com.brarebex.losolivos.data.VEHICLE_TYPES
import com.brarebex.losolivos.databinding.ActivityNewAffiliationBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewAffiliationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNewAffiliationBinding
    private var selectedType: Option? = null
    private var selectedPlan: Plan? = null
    /**
     * These defaults match the first entries that `bindDropdown` preselects in `onCreate`, so the
     * fields hold a value even before any callback runs.
     */
    private var selectedUsage: Option = USAGE_TYPES[0]
    private var selectedMethod: Option = PAYMENT_METHODS[0]
    private var rates: Rates? = null

    /**
     * Sentinel with id 0: the `id > 0` checks treat it as no choice, and `save` sends null for it.
     */
    private val none = IdName(0, "— Sin especificar —")
    private var selectedBrand: IdName = none
    private var selectedModel: IdName = none

    private var vehicleImageB64: String? = null
    private var photoFile: File? = null
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        if (ok) onPhotoTaken()
    }

    /**
     * Becomes true the first time the amount field gains focus and is never reset, so from then on
     * picking a plan no longer overwrites the typed amount.
     */
    private var amountEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any of the loads below.
        OdooClient.init(this)
        // A screen rebuilt while the camera app was open still knows where the photo goes.
        photoFile = savedInstanceState?.getString("photo_file")?.let { File(it) }
        binding = ActivityNewAffiliationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Preselecting index 0 fires the callback at once, so `selectedType` is set and plans for
        // the first vehicle type start loading during `onCreate`.
        bindDropdown(binding.acVehicleType, VEHICLE_TYPES, 0) { opt ->
            selectedType = opt
            loadPlans(opt.value)
        }
        bindDropdown(binding.acUsage, USAGE_TYPES, 0) { selectedUsage = it }
        bindDropdown(binding.acPayMethod, PAYMENT_METHODS, 0) {
            selectedMethod = it
            refreshBs()
        }

        // Placeholder bindings: there is no preselect, so the text is empty, and the empty
        // handlers stay until `loadBrands` rebinds the brand list.
        bindDropdown(binding.acBrand, listOf(none)) {}
        bindDropdown(binding.acModel, listOf(none)) {}
        loadBrands()

        // Programmatic `setText` from a plan does not give focus, so it leaves `amountEdited`
        // false, but it still triggers `afterTextChanged` and therefore `refreshBs`.
        binding.etAmount.setOnFocusChangeListener { _, has -> if (has) amountEdited = true }
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refreshBs() }
        })

        binding.btnPhoto.setOnClickListener { launchCamera() }
        binding.btnSave.setOnClickListener { save() }
        loadRates()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString("photo_file", it.path) }
    }

    private fun loadRates() {
        lifecycleScope.launch {
            // The method dropdown already called `refreshBs` before rates existed, so it is called
            // again here. On failure `rates` stays null and the line shows only the payment
            // method.
            try { rates = OdooClient.getRates(); refreshBs() } catch (_: Exception) { rates = null }
        }
    }

    private fun refreshBs() {
        // Text that does not parse as a double, for example "12,5" or an empty field, counts as
        // 0.0.
        val amount = binding.etAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        // With no rates, or an empty label from `bsLabel`, the fallback branch shows just the
        // method.
        val bs = rates?.bsLabel(amount) ?: ""
        binding.tvBs.text = if (bs.isNotEmpty()) "Equivalente: $bs  ·  ${selectedMethod.label}" else "Pago: ${selectedMethod.label}"
    }

    private fun launchCamera() {
        try {
            val dir = File(cacheDir, "photos").apply { mkdirs() }
            // The millisecond timestamp gives each shot its own file name inside cache/photos.
            val f = File(dir, "veh_${System.currentTimeMillis()}.jpg")
            // Kept in a field (and in the saved state) because the camera result callback only
            // reports success, not which file was written.
            photoFile = f
            // `getUriForFile` throws if no provider with this authority covers the file's
            // directory, and that exception ends in the toast below.
            val uri: Uri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", f)
            takePicture.launch(uri)
        } catch (e: Exception) {
            Toast.makeText(this, "No se pudo abrir la cámara: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun onPhotoTaken() {
        // Without a remembered file there is nothing to read, so the result is ignored.
        val f = photoFile ?: return
        lifecycleScope.launch {
            // Reading and encoding the file runs on the IO dispatcher; the UI updates after it
            // resume on the main thread.
            val b64 = withContext(Dispatchers.IO) {
                ImageUtils.fileToBase64(f)
            }
            // On a failed encode the previous photo, if any, stays in `vehicleImageB64`.
            if (b64 == null) {
                Toast.makeText(this@NewAffiliationActivity, "No se pudo procesar la foto", Toast.LENGTH_SHORT).show()
                return@launch
            }
            vehicleImageB64 = b64
            binding.imgPhoto.setImageBitmap(ImageUtils.base64ToBitmap(b64))
            binding.imgPhoto.visibility = View.VISIBLE
            binding.btnPhoto.text = "Cambiar foto"
            // The file is deleted only after a successful encode; from here on the image exists
            // only as the base64 string.
            f.delete()
        }
    }

    /**
     * Replaces the adapter and click listener on every call. Items display through `toString`. A
     * valid `preselect` sets the text without filtering and calls `onSelect` as if clicked;
     * otherwise the text is cleared and no callback runs.
     */
    private fun <T> bindDropdown(ac: MaterialAutoCompleteTextView, items: List<T>, preselect: Int = -1, onSelect: (T) -> Unit) {
        ac.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, items))
        ac.setOnItemClickListener { _, _, pos, _ -> onSelect(items[pos]) }
        if (preselect in items.indices) { ac.setText(items[preselect].toString(), false); onSelect(items[preselect]) }
        else ac.setText("", false)
    }

    private fun loadBrands() {
        lifecycleScope.launch {
            try {
                val brands = OdooClient.getBrands()
                // Putting `none` at position 0 lets the user go back to no brand.
                val rows = listOf(none) + brands
                bindDropdown(binding.acBrand, rows) { brand ->
                    selectedBrand = brand
                    // A new brand always invalidates the old model choice.
                    selectedModel = none
                    // Choosing `none` resets the model list to the placeholder instead of querying
                    // models.
                    if (brand.id > 0) loadModels(brand.id)
                    else bindDropdown(binding.acModel, listOf(none)) { selectedModel = it }
                }
            } catch (e: Exception) {
                Toast.makeText(this@NewAffiliationActivity, e.message ?: "Error cargando marcas", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun loadModels(brandId: Int) {
        lifecycleScope.launch {
            try {
                val models = OdooClient.getModels(brandId)
                val rows = listOf(none) + models
                bindDropdown(binding.acModel, rows) { selectedModel = it }
            } catch (e: Exception) {
                // On failure the model list falls back to the placeholder without a message.
                bindDropdown(binding.acModel, listOf(none)) { selectedModel = it }
            }
        }
    }

    private fun loadPlans(vehicleType: String) {
        // The spinner is hidden in `finally`, so it also hides on an error or on a dropped stale
        // answer.
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val plans = OdooClient.getPlans(vehicleType)
                // An answer for a type that is no longer chosen arrives late and is dropped.
                if (vehicleType != selectedType?.value) return@launch
                // No preselect, so the plan text is cleared. `selectedPlan` is reset next so that
                // a plan of the previous type cannot be saved.
                bindDropdown(binding.acPlan, plans) { plan ->
                    selectedPlan = plan
                    // For example, a `priceMonth` of 25.0 is written as "25".
                    if (!amountEdited) binding.etAmount.setText(trimNum(plan.priceMonth))
                }
                selectedPlan = null
                if (plans.isEmpty()) Toast.makeText(this@NewAffiliationActivity, "No hay planes para ese tipo", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this@NewAffiliationActivity, e.message ?: "Error cargando planes", Toast.LENGTH_LONG).show()
            } finally { binding.progress.visibility = View.GONE }
        }
    }

    /**
     * Drops the ".0" from whole numbers: 25.0 becomes "25", while 25.5 stays "25.5".
     */
    private fun trimNum(d: Double) = if (d == d.toLong().toDouble()) d.toLong().toString() else d.toString()

    private fun save() {
        val name = binding.etName.text?.toString()?.trim().orEmpty()
        val phone = binding.etPhone.text?.toString()?.trim().orEmpty()
        val cedula = binding.etCedula.text?.toString()?.trim().orEmpty()
        val plate = binding.etPlate.text?.toString()?.trim().orEmpty()
        val vtype = selectedType?.value
        // The `none` sentinel, or any id of 0 or below, is sent as null.
        val brandId = if (selectedBrand.id > 0) selectedBrand.id else null
        val modelId = if (selectedModel.id > 0) selectedModel.id else null
        val color = binding.etColor.text?.toString()?.trim().orEmpty()
        val amount = binding.etAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        val method = selectedMethod.value

        // Checks run in order and stop at the first missing value; phone, cedula and color may be
        // empty.
        if (name.isEmpty()) { toast("Falta el nombre del cliente"); return }
        if (plate.isEmpty()) { toast("Falta la placa"); return }
        if (vtype == null) { toast("Selecciona el tipo de vehículo"); return }
        val plan = selectedPlan ?: run { toast("Selecciona un plan"); return }

        // Disabling the button keeps a second tap from sending another request while this one
        // runs.
        setLoading(true)
        lifecycleScope.launch {
            try {
                OdooClient.createAffiliation(
                    name, phone, cedula, plate, vtype, brandId, modelId,
                    plan.id, amount, method, selectedUsage.value, vehicleImageB64, color
                )
                Toast.makeText(
                    this@NewAffiliationActivity,
                    if (amount > 0) "Afiliación creada y activada ✓" else "Afiliación creada (pendiente de pago)",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } catch (e: Exception) {
                // Re-enabled only on failure; on success the screen finishes instead.
                setLoading(false)
                MaterialAlertDialogBuilder(this@NewAffiliationActivity)
                    .setTitle("No se pudo crear")
                    .setMessage(e.message ?: "Error")
                    .setPositiveButton("Entendido", null).show()
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnSave.isEnabled = !loading
    }

    private fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_SHORT).show()
}
