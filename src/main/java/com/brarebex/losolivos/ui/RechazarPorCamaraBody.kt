package com.brarebex.losolivos.ui

import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.data.OdooClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** El operador rechaza la entrada de un carro y elige el motivo de un catálogo;
 * el motivo elegido se guarda para la captura `capture_id`.
 */
internal suspend fun rechazarPorCamaraBody(activity: OperatorQueueActivity, v: JSONObject) {
    // El catálogo de motivos sale de Odoo. Si falla o no trae ninguno,
    // se rechaza con el motivo "otro" sin preguntar.
    val motivos = try { OdooClient.carwashMotivosRechazo() } catch (_: Exception) { JSONArray() }
    if (motivos.length() == 0) {
        // Without a catalog the entry is rejected as "otro" with no dialog, and a failure here is
        // shown as a toast.
        try { OdooClient.carwashRechazarEntrada(v.optInt("capture_id"), "otro") } catch (e: Exception) { activity.toast(e.message ?: "No se pudo rechazar la entrada") }
        activity.load()
        return
    }
    // Labels are shown to the operator, while the matching "value" at the same index is what gets
    // saved.
    val labels = Array(motivos.length()) { motivos.getJSONObject(it).optString("label") }
    MaterialAlertDialogBuilder(activity)
        .setTitle("${v.optString("plate")}: ¿a qué vino?")
        .setItems(labels) { _, which ->
            val motivo = motivos.getJSONObject(which).optString("value")
            // The dialog callback is not suspending, so saving the reason starts a new coroutine
            // tied to the activity lifecycle.
            activity.lifecycleScope.launch {
                try {
                    OdooClient.carwashRechazarEntrada(v.optInt("capture_id"), motivo)
                    activity.toast("Anotado: ${labels[which]}")
                    activity.load()
                } catch (e: Exception) { activity.toast(e.message ?: "No se pudo guardar el motivo") }
            }
        }
        .show()
}
