/*
 * Holds one carwash worker read from a JSON object: identity, capacity, channel, presence and
 * queue standing. A general queue position and state sit beside separate ones for the walk-in and
 * subscription queues, and enCola picks between those two.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

/**
 * Queue fields default to 0 or empty text, so a row can be built without any queue data.
 */
data class CarwashWorkerRow(
    val id: Int,
    val name: String,
    val capacity: String,
    val channelId: Int,
    val channelName: String,
    val present: Boolean,
    val queuePosition: Int = 0,
    val queueState: String = "",
    val handlesWalkin: Boolean = false,
    val handlesSuscripcion: Boolean = false,
    val walkinPosition: Int = 0,
    val walkinState: String = "",
    val suscPosition: Int = 0,
    val suscState: String = "",
) {
    /** @return par (posicion, estado) para el tipo pedido. */
    fun enCola(tipo: String): Pair<Int, String> =
        if (tipo == "walkin") walkinPosition to walkinState
        else suscPosition to suscState

    companion object {
        /**
         * Each missing key falls back to 0, false or empty text through the opt getters; capacity
         * is checked with isNull first, so a null or absent value becomes an empty string.
         */
        fun from(o: JSONObject) = CarwashWorkerRow(
            id = o.optInt("id"),
            name = o.optString("name"),
            capacity = if (o.isNull("capacity")) "" else o.optString("capacity"),
            channelId = o.optInt("channel_id"),
            channelName = o.optString("channel_name"),
            present = o.optBoolean("present"),
            queuePosition = o.optInt("queue_position"),
            queueState = o.optString("queue_state"),
            handlesWalkin = o.optBoolean("handles_walkin"),
            handlesSuscripcion = o.optBoolean("handles_suscripcion"),
            walkinPosition = o.optInt("walkin_position"),
            walkinState = o.optString("walkin_state"),
            suscPosition = o.optInt("susc_position"),
            suscState = o.optString("susc_state"),
        )
    }
}
