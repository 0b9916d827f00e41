package com.brarebex.losolivos.ui

import com.brarebex.losolivos.data.OdooClient

/** Placa + tipo → carro en la fila; si faltan datos del dueño, se abre la ficha. */
suspend fun OperatorQueueActivity.enviarLlegada(placa: String, tipo: String) {
    try {
        val card = OdooClient.carwashRegisterArrival(placa, tipo)
        val worker = card.optString("worker")
        val channel = card.optString("channel")
        toast(
            when {
                // already_open is checked first: a car already in the yard gets this message even
                // if a worker is set.
                card.optBoolean("already_open") -> "Ese carro ya estaba en el patio"
                worker.isEmpty() -> "Carro registrado. No hay lavador libre: queda en espera"
                else -> "Carro registrado · $worker" +
                    if (channel.isNotEmpty()) " · $channel" else ""
            }
        )
        load()
        // Datos del dueño pendientes: pedir la ficha del carro.
        if (card.optBoolean("pending_data") && card.optInt("vehicle_id") > 0) {
            completarFicha(card.optInt("vehicle_id"), card.optString("plate"))
        }
    } catch (e: Exception) {
        toast(e.message ?: "No se pudo registrar el carro")
    }
}
