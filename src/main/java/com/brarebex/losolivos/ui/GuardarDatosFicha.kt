package com.brarebex.losolivos.ui

import com.brarebex.losolivos.data.OdooClient
import org.json.JSONObject

/** Guarda los datos del dueño de un carro y recarga la fila. */
suspend fun OperatorQueueActivity.guardarFicha(vehicleId: Int, datos: JSONObject) {
    try {
        val res = OdooClient.carwashCompleteWalkin(vehicleId, datos)
        toast("${res.optString("plate")} queda a nombre de ${res.optString("name")}")
        // The queue is reloaded only after the save succeeds; on error just the toast is shown.
        load()
    } catch (e: Exception) {
        toast(e.message ?: "No se pudo guardar la ficha")
    }
}
