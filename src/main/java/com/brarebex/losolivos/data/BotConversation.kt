/*
 * Maps one JSON conversation record onto typed fields and turns its bot_mode code into a Spanish
 * display label.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class BotConversation(
    val id: Int,
    val phone: String,
    val name: String,
    val botMode: String,
    val pendingReply: Boolean,
    val lastMessage: String,
    val lastMessageAt: String,
) {
    /**
     * The codes bot, escalated and paused get fixed labels; any other code is returned unchanged
     * as its own label.
     */
    val botModeLabel: String get() = when (botMode) {
        "bot" -> "Bot activo"
        "escalated" -> "Escalado"
        "paused" -> "Pausado"
        else -> botMode
    }

    companion object {
        /**
         * Missing keys take org.json defaults: 0 for id, false for pending_reply, and empty
         * strings for the text fields.
         */
        fun from(json: JSONObject) = BotConversation(
            id = json.optInt("id"),
            phone = json.optString("phone"),
            name = json.optString("name"),
            botMode = json.optString("bot_mode"),
            pendingReply = json.optBoolean("pending_reply", false),
            lastMessage = json.optString("last_message"),
            lastMessageAt = json.optString("last_message_at"),
        )
    }
}
