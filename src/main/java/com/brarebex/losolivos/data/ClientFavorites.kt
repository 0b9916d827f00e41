/*
 * Holds a client and up to three favorite workers, read from a JSON object.
 */
package com.brarebex.losolivos.data

import org.json.JSONObject

data class ClientFavorites(
    val id: Int,
    val name: String,
    val favorite1: FavoriteWorker?,
    val favorite2: FavoriteWorker?,
    val favorite3: FavoriteWorker?,
) {
    companion object {
        /**
         * A slot is null when its key is absent or not an object, since optJSONObject then returns
         * null and fromOrNull passes it on.
         */
        fun from(o: JSONObject) = ClientFavorites(
            id = o.optInt("id"),
            name = o.optString("name"),
            favorite1 = FavoriteWorker.fromOrNull(o.optJSONObject("favorite_1")),
            favorite2 = FavoriteWorker.fromOrNull(o.optJSONObject("favorite_2")),
            favorite3 = FavoriteWorker.fromOrNull(o.optJSONObject("favorite_3")),
        )
    }
}
