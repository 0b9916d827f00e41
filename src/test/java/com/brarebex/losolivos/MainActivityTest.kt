/*
 * Exercises the operator's search screen, MainActivity, after signing in through the login form.
 * The screen searches by plate, name or affiliation number, prompts on short queries, reports no
 * results, drops results that arrive late, and repeats the search on pull and on resume. The tests
 * also check the update banner against a second server carrying an edited seed, check that the
 * news screen opens only once, and check that the messaging token is registered for each signed-in
 * user. The `rows` and `emptyText` helpers read what is on screen rather than the adapter's data.
 */
package com.brarebex.losolivos

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.NovedadesActivity
import com.brarebex.losolivos.ui.WorkerHomeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.odoo.OdooStub

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {

    /**
     * Each call signs in as the operator and returns the MainActivity that was reached.
     */
    private fun main(): MainActivity = follow(signIn("operador", "operador123"), MainActivity::class.java)

    private fun MainActivity.search(q: String) = findViewById<TextInputEditText>(R.id.etSearch).setText(q)

    /**
     * Reads only the RecyclerView's attached children, as "client | wash" strings, so off-screen
     * items are not counted.
     */
    private fun MainActivity.rows(): List<String> {
        val r = findViewById<RecyclerView>(R.id.recycler)
        return (0 until r.childCount).map {
            val row = r.getChildAt(it)
            row.findViewById<TextView>(R.id.tvClient).text.toString() + " | " + row.findViewById<TextView>(R.id.tvWash).text
        }
    }

    /**
     * Returns null while the empty box is hidden, so a stale message is never reported.
     */
    private fun MainActivity.emptyText(): String? =
        findViewById<View>(R.id.emptyBox).takeIf { it.visibility == View.VISIBLE }?.let { findViewById<TextView>(R.id.tvEmpty).text.toString() }

    @Test
    fun searchFindsByPlateNameOrAffiliationNumber() {
        val a = main()
        // Each query matches a different field and yields exactly one row. "ab123" also shows that
        // a partial, lower-case plate still matches.
        for ((q, who) in listOf("ab123" to "Ana Pérez", "carmen" to "Carmen Díaz", "AF-1004" to "Andrés Blanco")) {
            a.search(q)
            waitFor("results for $q") { a.rows().size == 1 && a.rows()[0].startsWith(who) }
        }
    }

    @Test
    fun shortQueryPromptsAndNoMatchSaysSo() {
        val a = main()
        a.search("carmen")
        waitFor("a result") { a.rows().isNotEmpty() }
        // A single letter padded with spaces counts as too short: the prompt returns and the list
        // empties.
        a.search(" c ")
        waitFor("the prompt") { a.emptyText() == "Escribe una placa o nombre para buscar" && a.rows().isEmpty() }
        // A pull on the cleared box searches nothing: the old query is forgotten.
        pullToRefresh(a.findViewById(R.id.swipe))
        assertEquals("Escribe una placa o nombre para buscar", a.emptyText())
        // A box cleared while the search is on its way (the stand-in holds its answer): the late results
        // are dropped, with no error.
        synchronized(server.store()) {
            a.search("carmen")
            // Advancing the main looper by 350 ms lets the search go out, as the visible progress
            // bar shows, while the held store keeps the reply waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.progress).visibility)
            a.search("")
        }
        // Once the lock is released the reply arrives, but nothing is listed and no toast appears.
        waitFor("the dropped search") { a.findViewById<View>(R.id.progress).visibility == View.GONE }
        assertEquals(0, a.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        assertNull(toast())
        a.search("ZZ999")
        waitFor("no results") { a.emptyText() == "Sin resultados para \"ZZ999\"" }
    }

    @Test
    fun pullToRefreshAndResumeRepeatTheSearch() {
        // The activity is rebuilt from the intent that sign-in started, so the controller can
        // pause and resume it.
        val controller = Robolectric.buildActivity(MainActivity::class.java, started(signIn("operador", "operador123"), MainActivity::class.java)).setup()
        val a = controller.get()
        a.search("AB123CD")
        // "1/2" means one wash used out of two this week.
        waitFor("Ana's row") { a.rows() == listOf("Ana Pérez | Lavados esta semana: 1/2") }
        // The wash is registered through OdooClient directly, so only the pull can bring the new
        // count of 2/2 onto the screen.
        runBlocking { OdooClient.registerWash(1, false, 0.0) }
        pullToRefresh(a.findViewById(R.id.swipe))
        waitFor("the refreshed row") { a.rows() == listOf("Ana Pérez | Lavados esta semana: 2/2") }
        runBlocking { OdooClient.undoLastWash(1) }
        // Undoing the wash and resuming shows 1/2 again, which proves that resume searches again.
        controller.pause().resume()
        waitFor("the row on resume") { a.rows() == listOf("Ana Pérez | Lavados esta semana: 1/2") }
    }

    @Test
    fun updateBannerShowsOnlyAboveVersion56() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, started(signIn("operador", "operador123"), MainActivity::class.java)).setup()
        val a = controller.get()
        val banner = a.findViewById<View>(R.id.updateBanner)
        // The default seed publishes 1.28.0 with a higher code than this build, so the banner
        // appears.
        waitFor("the banner") { banner.visibility == View.VISIBLE }
        assertEquals("Nueva versión 1.28.0 disponible", a.findViewById<TextView>(R.id.tvUpdate).text.toString())

        // The same version as this build (56) is published: the next check on resume hides the banner.
        val seed = JSONObject(File("stubs/odoo/seed.json").readText())
        seed.getJSONObject("config").getJSONObject("version").put("versionCode", 56)
        val same = OdooStub.start(0, File.createTempFile("seed", ".json").apply { writeText(seed.toString()) }.toPath())
        try {
            // Points the distribution URL at the second server. The `finally` block stops that
            // server even if the wait fails.
            System.setProperty("losolivos.dist.url", same.baseUrl())
            controller.pause().resume()
            waitFor("the banner hidden") { banner.visibility == View.GONE }
        } finally {
            same.stop()
        }
    }

    @Test
    fun newsOpenOnceAndMarkTheNewestSeen() {
        val a = main()
        val news = follow(a, NovedadesActivity::class.java)
        // Three news cards are shown, and the newest version, 1.28.0, is stored as the last one
        // seen.
        waitFor("the cards") { news.findViewById<android.widget.LinearLayout>(R.id.llCards).childCount == 3 }
        assertEquals("1.28.0", NovedadesActivity.ultimaVista(app))
        clearStarted(a)
        val again = launch(MainActivity::class.java)
        // The sleep and the wait give the new MainActivity time to run its news check. Then none
        // of its started intents may target NovedadesActivity.
        Thread.sleep(300)
        waitFor("the news check") { true }
        assertTrue(generateSequence { shadowOf(again).nextStartedActivity }.none { it.component?.className == NovedadesActivity::class.java.name })
    }

    /** FCM's servers and Play services can't run here: the test puts the token in the library's own token store. */
    @Test
    fun pushRegistersTheMessagingToken() {
        // Falls back to the existing default FirebaseApp when `initializeApp` returns null.
        val app = FirebaseApp.initializeApp(app) ?: FirebaseApp.getInstance()
        // The token entry records this build's versionCode and the current time, and is written
        // next to the marker file in `noBackupFilesDir`.
        val version = this.app.packageManager.getPackageInfo(this.app.packageName, 0).versionCode.toString()
        File(this.app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        this.app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
            "|T|${app.options.gcmSenderId}|*",
            JSONObject().put("token", "fcm-token-1").put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString()
        ).commit()
        main()
        // The same token is registered first under "operador" and, after the switch, under "luis".
        waitFor("the device registration") { server.store().deviceTokens("operador") == listOf("fcm-token-1") }
        // A washer's phone rings too: the same device, now signed in as Luis, is his.
        OdooClient.logout()
        follow(signIn("luis", "luis123"), WorkerHomeActivity::class.java)
        waitFor("the washer's device registration") { server.store().deviceTokens("luis") == listOf("fcm-token-1") }
    }
}
