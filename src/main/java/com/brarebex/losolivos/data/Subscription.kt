/*
 * Holds one membership record that is built from a JSON object through the companion's from and is
 * read by the UI through computed properties. These properties turn the raw state, usage type and
 * weekly wash counters into Spanish display text, without storing anything extra.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

/**
 * Suscripción (membresía).
 * usage_type: particular | taxi   • state: active | expired | draft | cancelled
 */
data class Subscription(
    val id: Int,
    val name: String,
    val affiliationNumber: String,
    val usageType: String,
    val partnerName: String,
    val vehicleName: String,
    val vehicleId: Int,
    val planName: String,
    val planId: Int,
    val state: String,
    val periodEnd: String,
    val washesThisWeek: Int,
    val washesLeftWeek: Int,
    val washesPerWeek: Int,
    val unlimited: Boolean,
    val priceMonth: Double,
) {
    /**
     * A state outside the four known codes is shown as its raw code, so a new server value still
     * shows as that code.
     */
    val stateLabel: String get() = when (state) {
        "active" -> "Activa"
        "expired" -> "Vencida"
        "draft" -> "Borrador"
        "cancelled" -> "Cancelada"
        else -> state
    }
    /**
     * Any usage type other than "taxi", an empty one included, is labelled "Particular".
     */
    val usageLabel: String get() = if (usageType == "taxi") "Taxi" else "Particular"
    val isTaxi: Boolean get() = usageType == "taxi"
    /**
     * Unlimited takes precedence over the counters; otherwise 2 used of 3 reads "Lavados esta
     * semana: 2/3".
     */
    val washInfo: String
        get() = if (unlimited) "Lavados: ilimitados"
        else "Lavados esta semana: $washesThisWeek/$washesPerWeek"

    companion object {
        /**
         * Missing numeric keys become 0 through optInt, missing text keys become empty strings
         * through optString, and a missing unlimited flag becomes false.
         */
        fun from(o: JSONObject) = Subscription(
            id = o.optInt("id"),
            name = o.optString("name"),
            affiliationNumber = o.strOrEmpty("affiliation_number"),
            usageType = o.optString("usage_type"),
            partnerName = o.m2oName("partner_id"),
            vehicleName = o.m2oName("vehicle_id"),
            vehicleId = o.m2oId("vehicle_id"),
            planName = o.m2oName("plan_id"),
            planId = o.m2oId("plan_id"),
            state = o.optString("state"),
            periodEnd = o.strOrEmpty("current_period_end"),
            washesThisWeek = o.optInt("washes_this_week"),
            washesLeftWeek = o.optInt("washes_left_week"),
            washesPerWeek = o.optInt("washes_per_week"),
            unlimited = o.optBoolean("unlimited"),
            priceMonth = o.optDouble("price_month", 0.0),
        )
    }
}
