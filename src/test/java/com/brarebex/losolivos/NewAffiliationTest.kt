/*
 * Creates an affiliation end to end, starting from MainActivity's new button. The test takes a
 * camera photo across a screen rebuild, then narrows plans through the type, brand and model
 * dropdowns. It meets the validation messages in order, reads the amount and its Bs equivalent,
 * and finally checks the saved subscription and vehicle image through OdooClient. Dropdown choices
 * go straight to each field's item-click listener.
 */
package com.brarebex.losolivos

import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.NewAffiliationActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewAffiliationTest : AppTestBase() {

    /**
     * Calls the listener with null parent and view, position `i` and id 0, so only the position
     * reaches the app.
     */
    private fun AutoCompleteTextView.choose(i: Int) = onItemClickListener.onItemClick(null, null, i, 0)

    @Test
    fun newAffiliationWithPlanBrandModelPhotoIsSavedAfterValidation() {
        val main = follow(signIn("operador", "operador123"), MainActivity::class.java)
        main.findViewById<View>(R.id.fabNew).performClick()
        // Builds the form from the intent that MainActivity started, so the controller can
        // recreate it.
        val controller = Robolectric.buildActivity(NewAffiliationActivity::class.java, started(main, NewAffiliationActivity::class.java)).setup()

        // The camera app stands in: it writes the photo where the app asked and answers OK, to the screen
        // rebuilt meanwhile (the phone turned while the camera was open).
        controller.get().findViewById<View>(R.id.btnPhoto).performClick()
        // The camera request must carry `ACTION_IMAGE_CAPTURE` with an `EXTRA_OUTPUT` URI. Its
        // last segment names the file under `cacheDir/photos`.
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val uri = camera.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = File(File(controller.get().cacheDir, "photos"), uri.lastPathSegment!!)
        // Writes a 64×48 JPEG at quality 90 where the app expects the photo.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result reaches the recreated instance, so the photo's target must survive recreation
        // for the image to show.
        val a = controller.recreate().get()
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null)
        waitFor("the photo") { a.findViewById<View>(R.id.imgPhoto).visibility == View.VISIBLE }

        val plan = a.findViewById<AutoCompleteTextView>(R.id.acPlan)
        val brand = a.findViewById<AutoCompleteTextView>(R.id.acBrand)
        val model = a.findViewById<AutoCompleteTextView>(R.id.acModel)
        // "Auto" is preselected: its plans load; brands load with the "none" row first.
        waitFor("plans and brands") { plan.adapter?.count == 3 && brand.adapter.count == 4 }
        brand.choose(1)                                                              // Chevrolet
        // Chevrolet has 3 models. Switching the type to index 1 leaves 1 plan.
        waitFor("Chevrolet's models") { model.adapter.count == 3 }
        model.choose(1)
        a.findViewById<AutoCompleteTextView>(R.id.acVehicleType).choose(1)          // Camioneta Mediana
        waitFor("the van's plans") { plan.adapter.count == 1 }

        val save = a.findViewById<View>(R.id.btnSave)
        save.performClick()
        // Validation checks the name first, and with a name and plate filled in, it asks for a
        // plan next.
        assertEquals("Falta el nombre del cliente", toast())
        a.findViewById<EditText>(R.id.etName).setText("Luisa Fermín")
        a.findViewById<EditText>(R.id.etPlate).setText("AZ100BC")
        save.performClick()
        assertEquals("Selecciona un plan", toast())
        plan.choose(0)
        // The plan fills in 30, and 30 at 36.5 Bs per USD gives the shown Bs 1,095.00.
        assertEquals("30", a.findViewById<EditText>(R.id.etAmount).text.toString())
        waitFor("the Bs equivalent") { a.findViewById<TextView>(R.id.tvBs).text.toString() == "Equivalente: Bs 1,095.00  ·  Efectivo (USD)" }

        save.performClick()
        // A successful save finishes the screen.
        waitFor("the affiliation") { a.isFinishing }
        assertEquals("Afiliación creada y activada ✓", toast())
        // `single()` fails unless exactly one subscription matches the plate.
        val sub = runBlocking { OdooClient.searchSubscriptions("AZ100BC") }.single()
        assertEquals("Luisa Fermín", sub.partnerName)
        assertEquals("active", sub.state)
        assertTrue(sub.planName.contains("Camioneta"))
        // The photo was uploaded as the vehicle's image.
        assertNotNull(runBlocking { OdooClient.getVehicleImage(sub.vehicleId) })
    }
}
