package com.brarebex.losolivos.data

import com.brarebex.losolivos.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Lee la versión publicada en `<DIST_BASE>/version.json`. */
object UpdateChecker {

    data class UpdateInfo(val versionCode: Int, val versionName: String, val apkUrl: String)

    // Overridable with -Dlosolivos.dist.url (tests and local runs); a device never sets it.
    private val base: String get() = System.getProperty("losolivos.dist.url") ?: BuildConfig.DIST_BASE

    /** La versión publicada, o null si no se pudo leer. */
    suspend fun fetch(): UpdateInfo? = withContext(Dispatchers.IO) {
        try {
            val conn = (URL("$base/version.json").openConnection() as HttpURLConnection).apply {
                // Both timeouts are in milliseconds. Any failure, including a timeout, makes fetch
                // return null.
                connectTimeout = 8000; readTimeout = 8000
                setRequestProperty("Cache-Control", "no-cache")
            }
            val o = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            conn.disconnect()
            // getInt makes versionCode mandatory: if it is missing or not a number, this throws
            // and fetch returns null. The name and URL fall back to "".
            UpdateInfo(o.getInt("versionCode"), o.optString("versionName"), o.optString("apkUrl"))
        } catch (_: Exception) {
            null
        }
    }
}
