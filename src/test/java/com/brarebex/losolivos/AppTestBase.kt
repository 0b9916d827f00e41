package com.brarebex.losolivos

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.ui.LoginActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.odoo.OdooStub

/**
 * Every test runs the app against a fresh Odoo stand-in (stubs/odoo) on 127.0.0.1, pointed at through the
 * app's settings (system properties), and drives the app's own screens as a user does.
 */
abstract class AppTestBase {
    protected lateinit var server: OdooStub
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtStandIn() {
        server = OdooStub.start(0)
        val url = server.baseUrl()
        System.setProperty("losolivos.odoo.url", url)
        System.setProperty("losolivos.novedades.url", "$url/novedades.json")
        System.setProperty("losolivos.dist.url", url)
        // OdooClient is an object: its state outlives a test inside one Robolectric sandbox.
        OdooClient.init(app)
        OdooClient.logout()
    }

    @After
    fun stopStandIn() = server.stop()

    /**
     * Runs the main looper until [done] holds: requests run on IO threads and post their results back, and the
     * looper's clock moves on 10 ms a turn so that debounces and delays come due.
     */
    protected fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Waits until [from] starts [cls] (other started screens are passed over) and returns that intent. */
    protected fun started(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start") {
            intent = generateSequence { shadowOf(from).nextStartedActivity }
                .firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        return intent!!
    }

    /** Launches the screen that [from] starts, with that intent, as the system would. */
    protected fun <T : Activity> follow(from: Activity, cls: Class<T>): T = launch(cls, started(from, cls))

    /** Forgets the screens started so far (Robolectric records them app-wide). */
    protected fun clearStarted(from: Activity) {
        while (shadowOf(from).nextStartedActivity != null) Unit
    }

    /** Types the credentials on the login screen and taps "Entrar"; returns the login screen. */
    protected fun signIn(login: String, password: String): LoginActivity {
        val a = launch(LoginActivity::class.java)
        a.findViewById<EditText>(R.id.etUser).setText(login)
        a.findViewById<EditText>(R.id.etPass).setText(password)
        a.findViewById<android.view.View>(R.id.btnLogin).performClick()
        return a
    }

    /** What a pull on the list does: SwipeRefreshLayout calls its listener. */
    protected fun pullToRefresh(swipe: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    protected fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
}
