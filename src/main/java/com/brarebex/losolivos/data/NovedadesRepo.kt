/*
 * Downloads a JSON changelog over HTTP off the main thread and turns each entry of its "versiones"
 * array into a VersionNews, in document order. The result has three cases: null when the request
 * or parsing throws, an empty list when there is no "versiones" array, and otherwise the parsed
 * entries.
 */
package com.brarebex.losolivos.data

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NovedadesRepo {

    // Overridable with -Dlosolivos.novedades.url (tests and local runs); a device never sets it.
    private val URL_NOV: String
        get() = System.getProperty("losolivos.novedades.url") ?: "https://novedades.example/novedades.json"

    data class VersionNews(
        val v: String,
        val fecha: String,
        val titulo: String,
        val cambios: List<String>
    )

    suspend fun fetch(): List<VersionNews>? = withContext(Dispatchers.IO) {
        try {
            val conn = (URL(URL_NOV).openConnection() as HttpURLConnection).apply {
                connectTimeout = 8000; readTimeout = 8000
                setRequestProperty("Cache-Control", "no-cache")
            }
            val txt = conn.inputStream.bufferedReader().use { it.readText() }
            conn.disconnect()

            // A missing "versiones" key gives an empty list rather than null, so callers can tell
            // a reachable but empty feed from a failure.
            val arr = JSONObject(txt).optJSONArray("versiones") ?: return@withContext emptyList()
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                val chArr = o.optJSONArray("cambios")
                val ch = mutableListOf<String>()
                // An entry without a "cambios" array gets an empty list of changes.
                if (chArr != null) for (j in 0 until chArr.length()) ch.add(chArr.getString(j))
                VersionNews(
                    o.optString("v"), o.optString("fecha"),
                    o.optString("titulo"), ch
                )
            }
        } catch (_: Exception) {
            // Any exception maps to null, including timeouts, malformed JSON and an HTTP error
            // status, since reading inputStream on an error reply throws.
            null
        }
    }
}
