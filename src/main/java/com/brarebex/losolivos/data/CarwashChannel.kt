/*
 * Pairs a channel id with its name, read from JSON; missing keys give 0 and an empty name.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class CarwashChannel(val id: Int, val name: String) {
    companion object {
        fun from(json: JSONObject) = CarwashChannel(
            id = json.optInt("id"),
            name = json.optString("name"),
        )
    }
}
