/*
 * Holds one client search hit read from JSON; missing keys give 0 or empty text.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class ClientSearchResult(val id: Int, val name: String, val phone: String) {
    companion object {
        fun from(o: JSONObject) = ClientSearchResult(
            id = o.optInt("id"), name = o.optString("name"), phone = o.optString("phone"),
        )
    }
}
