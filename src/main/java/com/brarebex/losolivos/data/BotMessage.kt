/*
 * Parses one chat message from JSON and tells whether the client sent it.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class BotMessage(
    val role: String,
    val direction: String,
    val body: String,
    val createDate: String,
) {
    /**
     * Only the direction "in" counts as from the client; any other or missing direction gives
     * false.
     */
    val isFromClient: Boolean get() = direction == "in"

    companion object {
        fun from(json: JSONObject) = BotMessage(
            role = json.optString("role"),
            direction = json.optString("direction"),
            body = json.optString("body"),
            createDate = json.optString("create_date"),
        )
    }
}
