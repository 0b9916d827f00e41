/*
 * Inflates each binding class named in the databinding source folder, by reflection and under the
 * app theme, and fails if any inflation throws or any root is not a View.
 */
package com.brarebex.losolivos

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /** Every committed binding class finds its views, with their types, in its layout under the app's theme. */
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LosOlivos))
        // The path is resolved against the test's working directory, and `!!` fails the test if
        // the folder cannot be listed.
        val names = File("src/main/java/com/brarebex/losolivos/databinding").list()!!.map { it.removeSuffix(".java") }
        // The test fails if fewer than 26 names are found.
        assertTrue(names.size >= 26)
        for (name in names) {
            val cls = Class.forName("com.brarebex.losolivos.databinding.$name")
            // `inflate` is static, so the receiver is null.
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            assertTrue(name, cls.getMethod("getRoot").invoke(binding) is View)
        }
    }
}
