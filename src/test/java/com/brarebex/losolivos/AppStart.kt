package com.brarebex.losolivos

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brarebex.losolivos.ui.LoginActivity
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.WorkerHomeActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here (README): Robolectric hosts the app, LoginActivity is launched against the Odoo stand-in,
 * and with -Dstart.login / -Dstart.password it signs in and follows to the home screen of that role. Each screen's
 * texts are printed and a screenshot is saved under target/screenshots/. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStart : AppTestBase() {

    @Test
    fun start() {
        val login = System.getProperty("start.login").orEmpty()
        if (login.isEmpty()) return show(launch(LoginActivity::class.java))
        val form = signIn(login, System.getProperty("start.password").orEmpty())
        show(form)
        waitFor("the home screen") { shadowOf(form).peekNextStartedActivity() != null }
        val next = shadowOf(form).peekNextStartedActivity().component!!.className
        show(follow(form, if (next == WorkerHomeActivity::class.java.name) WorkerHomeActivity::class.java else MainActivity::class.java))
    }

    private fun show(a: Activity) {
        waitFor("the screen to settle") { true }
        val root = a.window.decorView
        println("== ${a.javaClass.simpleName}")
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) println("  " + v.text)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        toast()?.let { println("  [toast] $it") }
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots/${a.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${out.path}")
    }
}
