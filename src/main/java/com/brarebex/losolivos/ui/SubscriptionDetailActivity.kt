package com.brarebex.losolivos.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.AppointmentWindow
import com.brarebex.losolivos.data.ImageUtils
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.data.PAYMENT_METHOD
import com.brarebex.losolivos.data.PAYMENT_METHODS
import com.brarebex.losolivos.data.Rates
import com.brarebex.losolivos.data.Subscription
import com.brarebex.losolivos.databinding.ActivitySubscriptionDetailBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Ficha de una suscripción (extra "sub_id"): datos del cliente, vehículo y plan, lavados de la
 * semana y foto del vehículo; registrar o deshacer un lavado, llegada sin cita, agendar cita y
 * registrar un pago.
 */
class SubscriptionDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySubscriptionDetailBinding
    private var subId = 0
    /** Última suscripción cargada; el diálogo de pago toma de aquí el precio del plan. */
    private var sub: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OdooClient.init(this)
        binding = ActivitySubscriptionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        subId = intent.getIntExtra("sub_id", 0)
        // Without a real id there is nothing to show or act on.
        if (subId <= 0) { finish(); return }

        binding.btnWash.setOnClickListener { askWash() }
        binding.btnUndoWash.setOnClickListener { confirmUndo() }
        binding.btnWalkin.setOnClickListener { walkin() }
        binding.btnAppointment.setOnClickListener { pickWindow() }
        binding.btnPayment.setOnClickListener { askPayment() }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so the washes and state are current after any change elsewhere.
        if (subId > 0 && !isFinishing) load()
    }

    private fun load() = request("No se pudo cargar la suscripción") { reload() }

    /** Called inside the action's own request, so the progress bar stays up until the screen is redrawn. */
    private suspend fun reload() {
        val s = OdooClient.getSubscription(subId)
        sub = s
        show(s)
        loadPhoto(s.vehicleId)
    }

    private fun show(s: Subscription) {
        binding.toolbar.title = s.name.ifEmpty { "Suscripción" }
        binding.tvClient.text = s.partnerName.ifEmpty { "—" }
        binding.tvVehicle.text = s.vehicleName.ifEmpty { "—" }
        binding.tvPlan.text = s.planName.ifEmpty { "—" }
        binding.tvState.text = s.stateLabel
        binding.tvUsage.text = s.usageLabel
        binding.tvAffiliation.text = "Afiliación N° ${s.affiliationNumber.ifEmpty { "—" }}"
        // The layout labels this field "Vence" already.
        binding.tvEnd.text = s.periodEnd.ifEmpty { "—" }
        // Unlimited plans have no weekly count, so "quedan" is only added for limited ones.
        binding.tvWashBig.text = if (s.unlimited) s.washInfo
        else "${s.washInfo}\nQuedan ${s.washesLeftWeek} esta semana"
    }

    /** The photo is optional: a vehicle without one, or one that fails to load, hides the view. */
    private suspend fun loadPhoto(vehicleId: Int) {
        val bmp = try {
            OdooClient.getVehicleImage(vehicleId)?.let { ImageUtils.base64ToBitmap(it) }
        } catch (e: Exception) {
            null
        }
        if (bmp != null) binding.imgVehicle.setImageBitmap(bmp)
        binding.imgVehicle.visibility = if (bmp != null) View.VISIBLE else View.GONE
    }

    // ---------------- Lavado ----------------

    private fun askWash() {
        val full = CheckBox(this).apply {
            text = "Full barro"
            setTextColor(color(R.color.lo_text))
        }
        val extra = EditText(this).apply {
            hint = "Cargo extra en $ (vacío = 0)"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        MaterialAlertDialogBuilder(this)
            .setTitle("Registrar lavado")
            .setView(column(full, extra))
            .setPositiveButton("Registrar") { _, _ ->
                val text = extra.text?.toString()?.trim().orEmpty()
                val amount = if (text.isEmpty()) 0.0 else text.toDoubleOrNull()
                if (amount == null) { toast("Cargo extra inválido"); return@setPositiveButton }
                request("No se pudo registrar el lavado") {
                    OdooClient.registerWash(subId, full.isChecked, amount)
                    toast("Lavado registrado ✓")
                    reload()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun confirmUndo() {
        MaterialAlertDialogBuilder(this)
            .setTitle("¿Deshacer el último lavado?")
            .setMessage("Se anula el último lavado registrado de esta suscripción.")
            .setPositiveButton("Deshacer") { _, _ ->
                request("No se pudo deshacer el lavado") {
                    val (name, left) = OdooClient.undoLastWash(subId)
                    toast("Lavado ${name.ifEmpty { "—" }} deshecho · quedan $left esta semana")
                    reload()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    // ---------------- Llegada y citas ----------------

    private fun walkin() {
        request("No se pudo registrar la llegada") {
            val name = OdooClient.registerWalkin(subId)
            toast("Llegada registrada: ${name.ifEmpty { "—" }}")
            reload()
        }
    }

    private fun pickWindow() {
        request("No se pudieron cargar los horarios") {
            val windows = OdooClient.getAppointmentWindows(subId)
            if (windows.isEmpty()) {
                toast("No hay horarios disponibles")
                return@request
            }
            val labels = windows.map { w -> "${w.cuando} · ${w.cupos} cupos" }.toTypedArray()
            MaterialAlertDialogBuilder(this@SubscriptionDetailActivity)
                .setTitle("Agendar cita")
                .setItems(labels) { _, which -> schedule(windows[which]) }
                .setNegativeButton("Cancelar", null)
                .show()
        }
    }

    private fun schedule(w: AppointmentWindow) {
        request("No se pudo agendar la cita") {
            val name = OdooClient.scheduleAppointment(subId, w.inicioUtc)
            toast("Cita agendada: ${name.ifEmpty { "—" }} (${w.cuando})")
            reload()
        }
    }

    // ---------------- Pago ----------------

    private fun askPayment() {
        var rates: Rates? = null
        var method = PAYMENT_METHODS.firstOrNull { it.value == PAYMENT_METHOD } ?: PAYMENT_METHODS[0]

        val amount = EditText(this).apply {
            hint = "Monto en $"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(sub?.let { trimNum(it.priceMonth) } ?: "")
        }
        val tvBs = TextView(this).apply {
            setTextColor(color(R.color.lo_text_dim))
            setPadding(0, dp(6), 0, dp(6))
        }
        fun refreshBs() {
            // Empty or non-numeric input counts as 0 for the preview only; sending refuses it.
            val usd = amount.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
            val bs = rates?.bsLabel(usd).orEmpty()
            tvBs.text = if (bs.isNotEmpty()) "Equivalente: $bs" else "Equivalente en Bs: sin tasa"
        }
        val methods = RadioGroup(this).apply { orientation = RadioGroup.VERTICAL }
        PAYMENT_METHODS.forEach { opt ->
            methods.addView(RadioButton(this).apply {
                id = View.generateViewId()
                text = opt.label
                setTextColor(color(R.color.lo_text))
                isChecked = opt == method
                setOnCheckedChangeListener { _, checked -> if (checked) method = opt }
            })
        }
        amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refreshBs() }
        })
        refreshBs()
        lifecycleScope.launch {
            // Without rates the payment can still be sent; only the preview is missing.
            try { rates = OdooClient.getRates(); refreshBs() } catch (_: Exception) { rates = null }
        }

        val dlg = MaterialAlertDialogBuilder(this)
            .setTitle("Registrar pago")
            .setView(column(amount, tvBs, methods))
            .setPositiveButton("Registrar", null)
            .setNegativeButton("Cancelar", null)
            .show()
        // Set after show() so an invalid amount keeps the dialog open instead of closing it.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val usd = amount.text?.toString()?.trim().orEmpty().toDoubleOrNull()
            if (usd == null) { toast("Escribe un monto válido"); return@setOnClickListener }
            dlg.dismiss()
            request("No se pudo registrar el pago") {
                OdooClient.registerPayment(subId, usd, method.value)
                toast("Pago de $${trimNum(usd)} registrado (${method.label}) ✓")
                reload()
            }
        }
    }

    // ---------------- Util ----------------

    /** Runs one request with the progress bar shown; a failure shows the server's message. */
    private fun request(fallback: String, block: suspend () -> Unit) {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                block()
            } catch (e: Exception) {
                Toast.makeText(this@SubscriptionDetailActivity, e.message ?: fallback, Toast.LENGTH_LONG).show()
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun column(vararg views: View) = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(20), dp(8), dp(20), 0)
        views.forEach { addView(it) }
    }

    /** Whole numbers without ".0": 25.0 -> "25", 25.5 -> "25.5" (as NewAffiliationActivity). */
    private fun trimNum(d: Double) = if (d == d.toLong().toDouble()) d.toLong().toString() else d.toString()

    private fun dp(n: Int) = (n * resources.displayMetrics.density).toInt()
    private fun color(res: Int) = ContextCompat.getColor(this, res)
    private fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_LONG).show()
}
