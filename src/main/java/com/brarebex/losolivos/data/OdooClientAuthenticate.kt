/*
 * Logs in through Odoo's session-authenticate endpoint with the client's DB name, and on success
 * stores the returned uid and name on the OdooClient. A missing result or a uid of zero or less
 * throws OdooException, so the function only ever returns true.
 */
package com.brarebex.losolivos.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun OdooClient.authenticate(login: String, password: String): Boolean =
    withContext(Dispatchers.IO) {
        val params = JSONObject().apply {
            put("db", DB); put("login", login); put("password", password)
        }
        val body = post("/web/session/authenticate", params)
        val result = body.optJSONObject("result")
            ?: throw OdooClient.OdooException("Usuario o contraseña incorrectos")
        val newUid = result.optInt("uid", 0)
        if (newUid <= 0) throw OdooClient.OdooException("Usuario o contraseña incorrectos")
        uid = newUid
        // Falls back to the login when the response has no name.
        userName = result.optString("name", login)
        true
    }
