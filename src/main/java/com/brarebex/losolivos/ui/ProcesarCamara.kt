/*
 * Handles a plate recognized by the camera. If the capture has no vehicle type, it loads the
 * configured types and asks the operator to pick one in a dialog. It then confirms the entry on
 * the server, shows who washes the car or that it waits, and reloads the queue. Any failure shows
 * a toast and stops.
 */
package com.brarebex.losolivos.ui

import com.brarebex.losolivos.data.OdooClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/** La cámara reconoció una placa: elegir el tipo de carro si falta y confirmar la entrada. */
suspend fun OperatorQueueActivity.confirmarPorCamara(v: JSONObject) {
    // optString gives "" for a missing key, so a missing type and an empty type both lead to the
    // prompt.
    var type = v.optString("vehicle_type")
    if (type.isEmpty()) {
        val types = try {
            OdooClient.carwashVehicleTypes()
        } catch (e: Exception) {
            toast(e.message ?: "No se pudieron cargar los tipos")
            return
        }
        if (types.length() == 0) {
            toast("No hay tipos configurados")
            return
        }
        // Labels keep the order of types, so the clicked index maps back to the same entry's
        // value.
        val labels = Array(types.length()) { i -> types.getJSONObject(i).optString("label") }
        // Cancelar el diálogo devuelve "" y no se registra nada
        type = suspendCancellableCoroutine { cont ->
            MaterialAlertDialogBuilder(this)
                .setTitle("${v.optString("plate")}: ¿qué tipo de carro es?")
                .setItems(labels) { _, which ->
                    cont.resume(types.getJSONObject(which).optString("value")) {}
                }
                .setOnCancelListener { cont.resume("") {} }
                .show()
        }
        // An empty type here means the dialog was cancelled.
        if (type.isEmpty()) return
    }
    try {
        val card = OdooClient.carwashConfirmarEntrada(
            v.optInt("capture_id"),
            type,
        )
        // An empty worker means no washer was free; the channel is shown only when a worker is
        // present.
        val worker = card.optString("worker")
        val channel = card.optString("channel")
        toast(
            if (worker.isNotEmpty()) {
                "${card.optString("plate")}: lo lava $worker" +
                    if (channel.isNotEmpty()) " en $channel" else ""
            } else {
                "${card.optString("plate")} registrado. Sin lavador libre: queda en espera."
            }
        )
        // The queue reloads only after a successful confirmation.
        load()
    } catch (e: Exception) {
        toast(e.message ?: "No se pudo registrar")
    }
}
