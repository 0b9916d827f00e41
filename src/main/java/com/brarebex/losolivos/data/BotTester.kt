/*
 * Builds a tester entry from a JSON object.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class BotTester(
    val id: Int,
    val name: String,
    val phone: String,
    val active: Boolean,
) {
    companion object {
        /**
         * A record without an active key counts as active, while a missing id becomes 0.
         */
        fun from(json: JSONObject) = BotTester(
            id = json.optInt("id"),
            name = json.optString("name"),
            phone = json.optString("phone"),
            active = json.optBoolean("active", true),
        )
    }
}
