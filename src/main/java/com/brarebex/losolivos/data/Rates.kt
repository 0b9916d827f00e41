package com.brarebex.losolivos.data

import org.json.JSONObject

/** Tasas BCV/Binance/Euro + tasa activa. */
data class Rates(
    val bcv: Double, val binance: Double, val euro: Double,
    val active: Double, val mode: String,
) {
    /** "Bs X.XX" para un total en USD, o "" si no hay tasa activa. */
    fun bsLabel(amountUsd: Double): String =
        if (active <= 0.0) "" else "Bs %,.2f".format(amountUsd * active)

    companion object {
        // Missing fields fall back to 0.0 and mode "auto", so an active rate of zero makes bsLabel
        // return an empty string instead of a bolivar amount.
        fun from(o: JSONObject) = Rates(
            o.optDouble("bcv", 0.0), o.optDouble("binance", 0.0),
            o.optDouble("euro", 0.0), o.optDouble("active", 0.0),
            o.optString("mode", "auto"),
        )
    }
}
