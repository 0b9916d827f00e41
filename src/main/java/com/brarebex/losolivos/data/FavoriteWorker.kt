/*
 * Maps an optional JSON object to a worker with an id and a name, or to null when no object is
 * given.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class FavoriteWorker(val id: Int, val name: String) {
    companion object {
        fun fromOrNull(o: JSONObject?): FavoriteWorker? = o?.let {
            FavoriteWorker(id = it.optInt("id"), name = it.optString("name"))
        }
    }
}
