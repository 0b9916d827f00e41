/*
 * Sends one call_kw request naming a model, method, positional args and keyword args, and returns
 * the raw "result" value.
 */
package com.brarebex.losolivos.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun OdooClient.callKw(
    model: String,
    method: String,
    args: JSONArray,
    kwargs: JSONObject = JSONObject()
): Any = withContext(Dispatchers.IO) {
    val params = JSONObject().apply {
        put("model", model)
        put("method", method)
        put("args", args)
        put("kwargs", kwargs)
    }
    val body = post("/web/dataset/call_kw", params)
    // A missing result comes back as JSONObject.NULL, never as Kotlin null.
    body.opt("result") ?: JSONObject.NULL
}
