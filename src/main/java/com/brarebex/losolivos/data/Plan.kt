/*
 * Holds a plan parsed from JSON, whose toString shows the name and monthly price.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class Plan(
        val id: Int,
        val name: String,
        val priceMonth: Double
) {
    /**
     * Whole prices drop the decimals: 25.0 shows as "Basic · $25", and 25.5 shows as "Basic ·
     * $25.5".
     */
    override fun toString(): String = "$name · $" + if (priceMonth == priceMonth.toLong().toDouble())
        priceMonth.toLong().toString() else priceMonth.toString()

    companion object {
        // Missing fields default to 0, an empty string and 0.0.
        fun from(o: JSONObject) = Plan(
            o.optInt("id"), o.optString("name"), o.optDouble("price_month", 0.0)
        )
    }
}
