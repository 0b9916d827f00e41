/*
 * Holds one appointment slot read from a JSON object, with its free places defaulting to 0 when
 * missing.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class AppointmentWindow(
    val inicioUtc: String,
    val cuando: String,
    val cupos: Int,
) {
    /**
     * Only cuando is returned, so anything rendering this object as text shows just that.
     */
    override fun toString(): String = cuando

    companion object {
        fun from(json: JSONObject) = AppointmentWindow(
            inicioUtc = json.optString("inicio_utc"),
            cuando = json.optString("cuando"),
            cupos = json.optInt("cupos", 0),
        )
    }
}
