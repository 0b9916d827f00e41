/*
 * Exchanges a Google ID token for a staff session by posting the token as JSON, copying the
 * session_id cookie onto the client and returning the parsed body. Only a body whose status is
 * "ok" updates uid and userName. Any other reply is still returned, so the caller can read its
 * status.
 */
package com.brarebex.losolivos.data

import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun OdooClient.staffAuthGoogle(idToken: String): JSONObject =
        withContext(Dispatchers.IO) {
            val conn = open("/carwash/staff/auth/google")

            OutputStreamWriter(conn.outputStream, Charsets.UTF_8).use { out ->
                out.write(JSONObject().put("id_token", idToken).toString())
            }

            val code    = conn.responseCode
            val cookies = conn.headerFields["Set-Cookie"]
            cookies?.forEach { sc ->
                if (sc.startsWith("session_id=")) {
                    val value = sc.substringAfter("session_id=").substringBefore(";")
                    // An empty or "-" session_id is skipped, so the sessionId already held is
                    // kept.
                    if (value.isNotEmpty() && value != "-") sessionId = value
                }
            }

            // On a non-2xx code the body comes from errorStream, so an error reply still yields
            // its JSON.
            val stream = if (code in 200..299) conn.inputStream else (conn.errorStream ?: conn.inputStream)
            val text   = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            conn.disconnect()

            // A blank body becomes an empty object, whose status is never "ok".
            val json = if (text.isNotBlank()) JSONObject(text) else JSONObject()
            if (json.optString("status") == "ok") {
                uid      = json.optInt("uid", 0)
                userName = json.optString("name", "")
            }
            json
        }
