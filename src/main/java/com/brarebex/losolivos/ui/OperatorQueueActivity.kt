/*
 * Runs the operator's yard screen: it loads the day's cars grouped by state, the entry-camera
 * captures and the vehicle types from OdooClient, draws each group as cards built in code, and
 * offers per-car actions plus a dialog to register a car that just arrived. load runs on every
 * onResume and on swipe and redraws every section; pintarCamara runs last because it inserts its
 * cards into the "en espera" container that pintarSeccion has just rebuilt. Shared state is the
 * binding b, the cached types tipos, the type chosen in the open arrival dialog tipoLlegada and
 * the pending plate search buscando. Several actions hand off to functions such as
 * verifyCloseAction, pickWorkerBody and ArrivalSearchWatcher that receive this activity as an
 * argument.
 */
package com.brarebex.losolivos.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.BuildConfig
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.ActivityOperatorQueueBinding
import com.brarebex.losolivos.databinding.DialogCarwashArrivalBinding
import com.brarebex.losolivos.databinding.DialogCarwashWalkinCustomerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * El patio: los carros del día por estado (por verificar, en proceso, en espera, reservando),
 * las capturas de la cámara de entrada y el botón "Entró un carro". Tab "Patio" del operador.
 */
class OperatorQueueActivity : AppCompatActivity() {

    /**
     * Set in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var b: ActivityOperatorQueueBinding

    /** Búsqueda de placa pendiente del diálogo de llegada (la cancela cada tecla nueva). */
    var buscando: Job? = null

    /** Tipos de vehículo ({value,label}); los pide load() la primera vez. */
    private var tipos = JSONArray()

    /** Tipo elegido en el diálogo de llegada abierto ("" = sin elegir). */
    private var tipoLlegada = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialised before inflating, so OdooClient is ready when onResume triggers load.
        OdooClient.init(this)
        b = ActivityOperatorQueueBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.tvVersion.text = "v${BuildConfig.VERSION_NAME}"
        // Pulling down reruns the whole load; load's finally stops the refresh indicator.
        b.swipe.setOnRefreshListener { load() }
        b.btnEntroCarro.setOnClickListener { abrirLlegada() }

        // Se fija antes del listener para que marcar la pestaña actual no navegue.
        b.nav.selectedItemId = R.id.tab_patio
        // Returning true keeps the tapped item selected; the other tabs start their screen and
        // finish this one so it does not remain in the back stack.
        b.nav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.tab_clientes -> {
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in this task to
                    // the front, clearing what sits above it, instead of stacking a new copy.
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    )
                    finish(); true
                }
                R.id.tab_perfil -> {
                    startActivity(Intent(this, OperatorProfileActivity::class.java)); finish(); true
                }
                else -> true  // tab_patio: ya estás acá
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the yard every time the screen comes back, and also gives the
        // first load after onCreate.
        load()
    }

    fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_LONG).show()

    // ---------------- Carga ----------------

    fun load() {
        // The three requests run one after another; if any throws, nothing is redrawn and the
        // previous cards stay on screen with a toast.
        b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val cola = OdooClient.carwashOperatorQueue()
                val camara = OdooClient.carwashSugerenciaEntrada()
                val dia = OdooClient.carwashDayQueue()
                // Los tipos dan el nombre del tipo que leyó la cámara; se piden una sola vez.
                if (tipos.length() == 0) tipos = try { OdooClient.carwashVehicleTypes() } catch (_: Exception) { JSONArray() }
                pintarResumen(dia)
                // Only the "por_verificar" cards get the verify-and-close action; a missing key
                // gives null, which draws as an empty section.
                pintarSeccion(cola.optJSONArray("por_verificar"), b.llPorVerificar, b.tvPvCount, b.tvPvEmpty, porVerificar = true)
                pintarSeccion(cola.optJSONArray("en_proceso"), b.llEnProceso, b.tvEpCount, b.tvEpEmpty)
                pintarSeccion(cola.optJSONArray("en_espera"), b.llEnEspera, b.tvEeCount, b.tvEeEmpty)
                pintarSeccion(cola.optJSONArray("reservando"), b.llReservando, b.tvRvCount, b.tvRvEmpty)
                // Must follow the "en_espera" redraw, because it inserts into that same container,
                // which pintarSeccion clears.
                pintarCamara(camara)
            } catch (e: Exception) {
                toast(e.message ?: "No se pudo cargar el patio")
            } finally {
                b.progress.visibility = View.GONE
                b.swipe.isRefreshing = false
            }
        }
    }

    /** Una línea con el día completo: "Hoy: 7 carros · 3 cerrados · 4 en el patio". */
    private fun pintarResumen(dia: JSONArray) {
        // Counts only state "closed"; any other state counts as still in the yard, e.g. 1 car with
        // none closed gives "Hoy: 1 carro · 0 cerrados · 1 en el patio".
        var cerrados = 0
        for (i in 0 until dia.length()) if (dia.getJSONObject(i).optString("state") == "closed") cerrados++
        val total = dia.length()
        b.tvResumen.text = if (total == 0) "Hoy todavía no ha entrado ningún carro"
        else "Hoy: $total ${plural(total, "carro", "carros")} · $cerrados " +
            "${plural(cerrados, "cerrado", "cerrados")} · ${total - cerrados} en el patio"
    }

    private fun pintarSeccion(arr: JSONArray?, ll: LinearLayout, count: TextView, empty: TextView,
                              porVerificar: Boolean = false) {
        // A null array is treated as empty, so the count reads 0 and the empty label shows.
        val cards = arr ?: JSONArray()
        // Old cards are removed first because each load rebuilds every section from scratch.
        ll.removeAllViews()
        count.text = cards.length().toString()
        empty.visibility = if (cards.length() == 0) View.VISIBLE else View.GONE
        for (i in 0 until cards.length()) ll.addView(fila(cards.getJSONObject(i), porVerificar))
    }

    private fun fila(c: JSONObject, porVerificar: Boolean): View {
        // One card: a bold line with plate and vehicle, a dim detail line, and a row of action
        // buttons.
        val caja = tarjeta()
        caja.addView(TextView(this).apply {
            // Falls back to the raw vehicle_type when vehicle_label is empty.
            text = "${c.optString("plate")} · ${c.optString("vehicle_label").ifEmpty { c.optString("vehicle_type") }}"
            textSize = 15f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(color(R.color.lo_text))
        })
        caja.addView(TextView(this).apply {
            // Empty parts are dropped before joining; a card with no customer, a kind other than
            // "suscripcion", no worker, channel or service and no minutes reads "Walk-in · Sin
            // lavador · 0 min".
            text = listOf(
                c.optString("customer").ifEmpty { if (c.optString("kind") == "suscripcion") "Suscripción" else "Walk-in" },
                c.optString("worker").ifEmpty { "Sin lavador" },
                c.optString("channel"),
                c.optString("service"),
                "${c.optInt("minutes")} min",
            ).filter { it.isNotEmpty() }.joinToString(" · ")
            textSize = 12.5f
            setTextColor(color(R.color.lo_text_dim))
        })
        val acciones = botonera()
        val id = c.optInt("id")
        // Cards waiting for verification get one primary action; all other cards get the reassign
        // and channel buttons instead.
        if (porVerificar) {
            acciones.addView(boton("Verificar y cerrar", principal = true) {
                b.progress.visibility = View.VISIBLE
                lifecycleScope.launch { verifyCloseAction(this@OperatorQueueActivity, id) }
            })
        } else {
            acciones.addView(boton("Reasignar") {
                b.progress.visibility = View.VISIBLE
                lifecycleScope.launch { pickWorkerBody(this@OperatorQueueActivity, id) }
            })
            // The current channel id is passed so the picker can mark it and skip choosing it
            // again.
            acciones.addView(boton("Canal") { elegirCanal(id, c.optInt("channel_id")) })
        }
        // Needs both the pending_data flag and a positive vehicle_id; a card without vehicle_id
        // gets no data button.
        if (c.optBoolean("pending_data") && c.optInt("vehicle_id") > 0) {
            acciones.addView(boton("Completar datos") { completarFicha(c.optInt("vehicle_id"), c.optString("plate")) })
        }
        caja.addView(acciones)
        return caja
    }

    /** Capturas pendientes de la cámara de entrada: van arriba de "En espera". */
    private fun pintarCamara(capturas: JSONArray) {
        // With no captures, the "en espera" section stays exactly as pintarSeccion drew it.
        if (capturas.length() == 0) return
        // The empty label is hidden because captures now fill the section even when it had no
        // cars.
        b.tvEeEmpty.visibility = View.GONE
        // Index 0 puts this header above the cars already in the section.
        b.llEnEspera.addView(TextView(this).apply {
            text = "Cámara de entrada"
            textSize = 12.5f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(color(R.color.lo_yellow))
            setPadding(dp(2), dp(8), dp(2), dp(2))
        }, 0)
        for (i in 0 until capturas.length()) {
            val v = capturas.getJSONObject(i)
            val caja = tarjeta()
            caja.addView(TextView(this).apply {
                // The type part is added only when etiquetaTipo returns text, so an empty
                // vehicle_type adds nothing after the capture time.
                text = "📷 ${v.optString("plate")} · ${v.optString("captured_at")}" +
                    (etiquetaTipo(v.optString("vehicle_type")).let { if (it.isEmpty()) "" else " · $it" })
                textSize = 15f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(color(R.color.lo_text))
            })
            val acciones = botonera()
            acciones.addView(boton("Confirmar", principal = true) {
                b.progress.visibility = View.VISIBLE
                lifecycleScope.launch {
                    // The finally hides the spinner even when confirmarPorCamara throws.
                    try { confirmarPorCamara(v) } finally { b.progress.visibility = View.GONE }
                }
            })
            acciones.addView(boton("Rechazar") {
                // Passes the whole capture object, not just its plate.
                lifecycleScope.launch { rechazarPorCamaraBody(this@OperatorQueueActivity, v) }
            })
            caja.addView(acciones)
            // Position 1 + i keeps the captures in server order between the header and the
            // existing car cards.
            b.llEnEspera.addView(caja, 1 + i)
        }
    }

    // ---------------- Acciones sobre un carro ----------------

    private fun elegirCanal(apptId: Int, actual: Int) {
        b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Either way the finally hides the spinner before the picker opens or the early return
            // ends the coroutine after the toast.
            val canales = try {
                OdooClient.carwashChannels()
            } catch (e: Exception) {
                toast(e.message ?: "No se pudieron cargar los canales")
                return@launch
            } finally {
                b.progress.visibility = View.GONE
            }
            // An empty channel list gets a toast instead of an empty picker.
            if (canales.length() == 0) { toast("No hay canales configurados"); return@launch }
            val nombres = Array(canales.length()) { i ->
                val ch = canales.getJSONObject(i)
                // The current channel is marked in its label, reading "<name>  ✓ actual".
                ch.optString("name") + if (ch.optInt("id") == actual) "  ✓ actual" else ""
            }
            MaterialAlertDialogBuilder(this@OperatorQueueActivity)
                .setTitle("¿Por qué canal entra?")
                .setItems(nombres) { _, which ->
                    val chId = canales.getJSONObject(which).optInt("id")
                    // Elegir el canal que ya tiene no manda nada.
                    if (chId == actual) return@setItems
                    b.progress.visibility = View.VISIBLE
                    lifecycleScope.launch { setChannelAction(this@OperatorQueueActivity, apptId, chId) }
                }
                .setNegativeButton("Cancelar", null)
                .show()
        }
    }

    /** Lo llama pickWorkerBody con el lavador elegido. */
    fun reassign(apptId: Int, employeeId: Int) {
        // Shows the spinner and runs the reassignment in this activity's lifecycleScope.
        b.progress.visibility = View.VISIBLE
        lifecycleScope.launch { reassignBody(this@OperatorQueueActivity, apptId, employeeId) }
    }

    // ---------------- Entró un carro ----------------

    private fun abrirLlegada() {
        // Each opening inflates a fresh layout and resets tipoLlegada, so a type chosen in an
        // earlier dialog never carries over.
        val db = DialogCarwashArrivalBinding.inflate(layoutInflater)
        tipoLlegada = ""
        pintarTipo(db)
        db.llSugerencias.visibility = View.GONE
        // The watcher receives both the dialog binding and this activity.
        db.etPlate.addTextChangedListener(ArrivalSearchWatcher(db, this))
        db.tvService.setOnClickListener { elegirTipo(db) }

        val dlg = MaterialAlertDialogBuilder(this)
            .setTitle("Entró un carro")
            .setView(db.root)
            .setPositiveButton("Registrar", null)
            .setNegativeButton("Cancelar", null)
            .create()
        // Dismissing cancels any plate search still pending, so its result cannot draw into a
        // closed dialog.
        dlg.setOnDismissListener { buscando?.cancel() }
        dlg.setOnShowListener {
            // El botón se maneja a mano para que el diálogo siga abierto si falta algo.
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // The plate is trimmed and upper-cased, so " abc123 " is sent as "ABC123".
                val placa = db.etPlate.text?.toString()?.trim()?.uppercase().orEmpty()
                when {
                    placa.isEmpty() -> toast("Escribe la placa del carro")
                    tipoLlegada.isEmpty() -> toast("Elige el tipo de carro")
                    else -> {
                        // Copied before dismissing, because tipoLlegada belongs to the open dialog
                        // and the next dialog resets it.
                        val tipo = tipoLlegada
                        dlg.dismiss()
                        b.progress.visibility = View.VISIBLE
                        lifecycleScope.launch {
                            try { enviarLlegada(placa, tipo) } finally { b.progress.visibility = View.GONE }
                        }
                    }
                }
            }
        }
        dlg.show()
    }

    private fun elegirTipo(db: DialogCarwashArrivalBinding) {
        lifecycleScope.launch {
            // Types are fetched here only when load has not cached them yet; a failed fetch ends
            // with a toast and no picker.
            if (tipos.length() == 0) {
                try {
                    tipos = OdooClient.carwashVehicleTypes()
                } catch (e: Exception) {
                    toast(e.message ?: "No se pudieron cargar los tipos"); return@launch
                }
            }
            if (tipos.length() == 0) { toast("No hay tipos configurados"); return@launch }
            val labels = Array(tipos.length()) { tipos.getJSONObject(it).optString("label") }
            MaterialAlertDialogBuilder(this@OperatorQueueActivity)
                .setTitle("Tipo de carro")
                .setItems(labels) { _, which ->
                    tipoLlegada = tipos.getJSONObject(which).optString("value")
                    pintarTipo(db)
                }
                .show()
        }
    }

    private fun pintarTipo(db: DialogCarwashArrivalBinding) {
        db.tvService.text = if (tipoLlegada.isEmpty()) "Tipo de carro: toca para elegir"
        else "Tipo de carro: ${etiquetaTipo(tipoLlegada)}"
    }

    /**
     * Linear search of tipos by value; an unknown value, or any value while tipos is still empty,
     * comes back unchanged.
     */
    private fun etiquetaTipo(valor: String): String {
        for (i in 0 until tipos.length()) {
            val t = tipos.getJSONObject(i)
            if (t.optString("value") == valor) return t.optString("label")
        }
        return valor
    }

    /** Lo llama ArrivalSearchWatcher con las placas que coinciden con lo escrito. */
    fun pintarSugerencias(db: DialogCarwashArrivalBinding, arr: JSONArray) {
        // Old suggestions are cleared on every call; an empty result hides the list and marks the
        // plate as new.
        db.llSugerencias.removeAllViews()
        if (arr.length() == 0) {
            db.llSugerencias.visibility = View.GONE
            db.tvHint.text = "Placa nueva: elige el tipo y registra."
            return
        }
        db.llSugerencias.visibility = View.VISIBLE
        db.tvHint.text = "Ya vinieron antes:"
        for (i in 0 until arr.length()) {
            val s = arr.getJSONObject(i)
            db.llSugerencias.addView(TextView(this).apply {
                text = listOf(s.optString("plate"), etiquetaTipo(s.optString("vehicle_type")), s.optString("customer"))
                    .filter { it.isNotEmpty() }.joinToString(" · ")
                textSize = 14f
                setTextColor(color(R.color.lo_text))
                setBackgroundResource(R.drawable.bg_ghost)
                setPadding(dp(12), dp(10), dp(12), dp(10))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(6) }
                setOnClickListener {
                    db.etPlate.setText(s.optString("plate"))
                    db.etPlate.setSelection(db.etPlate.length())
                    // setText vuelve a buscar: se cancela y se deja la lista cerrada.
                    buscando?.cancel()
                    db.llSugerencias.removeAllViews()
                    db.llSugerencias.visibility = View.GONE
                    // A suggestion without a type keeps whatever type was already chosen.
                    if (s.optString("vehicle_type").isNotEmpty()) tipoLlegada = s.optString("vehicle_type")
                    db.tvHint.text = s.optString("customer").ifEmpty { "Carro conocido" }
                    pintarTipo(db)
                }
            })
        }
    }

    // ---------------- Ficha del dueño ----------------

    /** Ficha de un carro sin datos del dueño: nombre, teléfono, cédula, color, marca y modelo. */
    fun completarFicha(vehicleId: Int, plate: String) {
        // catalogo, marca and modelo live only for this dialog; the catalogue is fetched on the
        // first brand tap and reused for later taps in the same dialog.
        val d = DialogCarwashWalkinCustomerBinding.inflate(layoutInflater)
        d.tvPlate.text = plate
        var catalogo = JSONArray()
        var marca: JSONObject? = null
        var modelo: JSONObject? = null

        fun pintarMarca() {
            d.tvBrand.text = "Marca: ${marca?.optString("name") ?: "toca para elegir"}"
            d.tvModel.text = "Modelo: ${modelo?.optString("name") ?: "toca para elegir"}"
        }
        pintarMarca()

        // Returns null after a toast when the fetch fails or the catalogue is empty, so callers
        // simply stop.
        suspend fun conCatalogo(): JSONArray? {
            if (catalogo.length() == 0) {
                catalogo = try { OdooClient.carwashArrivalCatalog() } catch (e: Exception) {
                    toast(e.message ?: "No se pudo cargar el catálogo"); return null
                }
            }
            if (catalogo.length() == 0) { toast("No hay marcas cargadas"); return null }
            return catalogo
        }

        d.tvBrand.setOnClickListener {
            lifecycleScope.launch {
                val cat = conCatalogo() ?: return@launch
                val nombres = Array(cat.length()) { cat.getJSONObject(it).optString("name") }
                MaterialAlertDialogBuilder(this@OperatorQueueActivity)
                    .setTitle("Marca")
                    .setItems(nombres) { _, which ->
                        // Otra marca deja el modelo sin elegir.
                        if (marca?.optInt("id") != cat.getJSONObject(which).optInt("id")) modelo = null
                        marca = cat.getJSONObject(which)
                        pintarMarca()
                    }
                    .show()
            }
        }
        d.tvModel.setOnClickListener {
            // Models come from the chosen brand's "models" array; with no brand or no models the
            // user gets a toast instead of a picker.
            val modelos = marca?.optJSONArray("models")
            if (modelos == null || modelos.length() == 0) {
                toast(if (marca == null) "Elige primero la marca" else "Esa marca no tiene modelos")
                return@setOnClickListener
            }
            val nombres = Array(modelos.length()) { modelos.getJSONObject(it).optString("name") }
            MaterialAlertDialogBuilder(this)
                .setTitle("Modelo")
                .setItems(nombres) { _, which -> modelo = modelos.getJSONObject(which); pintarMarca() }
                .show()
        }

        val dlg = MaterialAlertDialogBuilder(this)
            .setTitle("Datos del dueño")
            .setView(d.root)
            .setPositiveButton("Guardar", null)
            .setNegativeButton("Después", null)
            .create()
        dlg.setOnShowListener {
            // Set after show, as in the arrival dialog, so a missing name keeps the dialog open;
            // only the name is required.
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val nombre = d.etName.text?.toString()?.trim().orEmpty()
                if (nombre.isEmpty()) { toast("Escribe el nombre del dueño"); return@setOnClickListener }
                // An unchosen brand or model is sent as JSON false, not as 0.
                val datos = JSONObject()
                    .put("name", nombre)
                    .put("phone", d.etPhone.text?.toString()?.trim().orEmpty())
                    .put("cedula", d.etCedula.text?.toString()?.trim().orEmpty())
                    .put("color", d.etColor.text?.toString()?.trim().orEmpty())
                    .put("brand_id", marca?.optInt("id") ?: false)
                    .put("model_id", modelo?.optInt("id") ?: false)
                dlg.dismiss()
                b.progress.visibility = View.VISIBLE
                lifecycleScope.launch {
                    try { guardarFicha(vehicleId, datos) } finally { b.progress.visibility = View.GONE }
                }
            }
        }
        dlg.show()
    }

    // ---------------- Filas en código ----------------

    private fun tarjeta() = LinearLayout(this).apply {
        // Card container: vertical, full width, with an 8 dp gap above each card.
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.bg_card)
        setPadding(dp(13), dp(12), dp(13), dp(12))
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(8) }
    }

    private fun botonera() = LinearLayout(this).apply {
        // Horizontal row aligned to the end for a card's action buttons.
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.END
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(8) }
    }

    private fun boton(texto: String, principal: Boolean = false, onClick: () -> Unit) = TextView(this).apply {
        // Buttons are styled TextViews; principal picks the gold chip with its matching text
        // colour, otherwise a ghost background.
        text = texto
        textSize = 13f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(color(if (principal) R.color.lo_on_yellow else R.color.lo_text))
        setBackgroundResource(if (principal) R.drawable.bg_chip_gold else R.drawable.bg_ghost)
        setPadding(dp(12), dp(8), dp(12), dp(8))
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { marginStart = dp(8) }
        setOnClickListener { onClick() }
    }

    /**
     * Only exactly 1 is singular; 0 takes the plural, as in "0 cerrados".
     */
    private fun plural(n: Int, uno: String, varios: String) = if (n == 1) uno else varios
    private fun color(res: Int) = ContextCompat.getColor(this, res)
    /**
     * Converts dp to pixels and truncates, e.g. 12 dp at density 2.75 gives 33 px and 13 dp at 1.5
     * gives 19 px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
