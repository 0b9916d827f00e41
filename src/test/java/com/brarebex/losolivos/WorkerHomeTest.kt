/*
 * Robolectric tests of the washer's home screen: check-in by button, location or Wi-Fi, breaks,
 * starting and finishing a car, history, stats and logout. home signs a worker in and waits until
 * the attendance card has loaded. Queue and history rows are found by plate through row and
 * rowButton. After each step the tests read the car's yard state from the local server's store.
 * Check-in, breaks and check-out move the car between en_espera and reservando.
 */
package com.brarebex.losolivos

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.ui.LoginActivity
import com.brarebex.losolivos.ui.WorkerHomeActivity
import com.brarebex.losolivos.ui.WorkerStatsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class WorkerHomeTest : AppTestBase() {

    // Luis (worker, "ambos", rate $3): checking in makes him free, so the stand-in gives him the waiting yard car.
    private val yardCar = "AH258PQ"

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Every text under [v], joined: what a row shows. */
    private fun texts(v: View): String =
        if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else (v as? TextView)?.text?.toString().orEmpty()

    /**
     * Returns the first child of the list whose joined text contains the plate, or null. Every
     * child is cast to ViewGroup.
     */
    private fun row(a: Activity, list: Int, plate: String): ViewGroup? {
        val ll = a.findViewById<LinearLayout>(list)
        return (0 until ll.childCount).map { ll.getChildAt(it) as ViewGroup }.firstOrNull { plate in texts(it) }
    }

    /**
     * Returns the one MaterialButton directly inside the queue row. single() throws if the row has
     * none or several.
     */
    private fun rowButton(a: Activity, plate: String): MaterialButton? =
        row(a, R.id.llCola, plate)?.let { r -> (0 until r.childCount).map { r.getChildAt(it) }.filterIsInstance<MaterialButton>().single() }

    private fun home(login: String, password: String): WorkerHomeActivity {
        val a = follow(signIn(login, password), WorkerHomeActivity::class.java)
        // Loaded once the spinner is gone and the kicker no longer shows HOY.
        waitFor("attendance") { a.findViewById<View>(R.id.progress).visibility == View.GONE && a.text(R.id.tvFicharKicker) != "HOY" }
        return a
    }

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
    }

    /**
     * Taps item i of the latest dialog's list, the same way pick does in the owner tests.
     */
    private fun pick(i: Int) = dialog().listView.let { it.performItemClick(it.adapter.getView(i, null, it), i, 0) }

    @Test
    fun checksInByTheButtonPausesResumesAndChecksOut() {
        val a = home("luis", "luis123")
        assertEquals("Hola, Luis Mendoza", a.text(R.id.tvGreeting))
        assertEquals("Confirmar llegada", a.text(R.id.tvFicharTitle))
        // No pause button is shown before check-in.
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnPausa).visibility)
        // The update banner arrives through its own load, so it is awaited.
        waitFor("update banner") { a.findViewById<View>(R.id.updateBanner).visibility == View.VISIBLE }
        assertEquals("Nueva versión 1.28.0 disponible", a.text(R.id.tvUpdate))

        a.findViewById<View>(R.id.heroFichar).performClick()
        waitFor("check-in") { a.text(R.id.tvFicharTitle) == "Marcar salida" }
        assertTrue(toast()!!.startsWith("Entrada marcada"))
        assertEquals("reservando", server.store().appointmentState(yardCar))
        // A car that has not been started shows Empecé on its button.
        waitFor("my car") { rowButton(a, yardCar)?.text == "Empecé" }
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvColaEmpty).visibility)

        val pausa = a.findViewById<MaterialButton>(R.id.btnPausa)
        assertEquals("Pausar", pausa.text.toString())
        pausa.performClick()
        pick(0) // Almuerzo
        waitFor("break") { pausa.text == "Activarme" }
        // During a break the title shows the chosen reason.
        assertEquals("Almuerzo", a.text(R.id.tvFicharTitle))
        // On a break the unstarted car goes back to the yard's waiting list.
        assertEquals("en_espera", server.store().appointmentState(yardCar))

        // Pressing again ends the break with no dialog, and the car is reserved once more.
        pausa.performClick()
        waitFor("back to work") { pausa.text == "Pausar" }
        assertEquals("reservando", server.store().appointmentState(yardCar))

        a.findViewById<View>(R.id.heroFichar).performClick()
        // Checking out asks for confirmation.
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("check-out") { a.text(R.id.tvFicharTitle) == "Confirmar llegada" }
        assertEquals("en_espera", server.store().appointmentState(yardCar))
    }

    @Test
    fun checksInAutomaticallyInsideTheGeofenceOrOnTheCarwashWifi() {
        // The permission is granted so that the screen can read the last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 10.4810; longitude = -66.9030 // ~80 m from the seed's geofence centre, radius 150 m
        })
        val a = home("luis", "luis123")
        waitFor("automatic check-in") { a.text(R.id.tvFicharTitle) == "Marcar salida" }
        assertTrue(toast()!!.startsWith("Entrada automática"))
        assertEquals("reservando", server.store().appointmentState(yardCar))

        // Checked out again, no GPS fix, but on the carwash Wi-Fi: a new opening checks in by the SSID.
        runBlocking { OdooClient.carwashCheckOut(null, null, null) }
        // The location is cleared so that only the Wi-Fi can cause the second check-in.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        shadowOf(app.getSystemService(WifiManager::class.java))
            .setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("LosOlivos-Staff") })
        val b = launch(WorkerHomeActivity::class.java)
        waitFor("check-in on the Wi-Fi") { b.text(R.id.tvFicharTitle) == "Marcar salida" }
        assertEquals("reservando", server.store().appointmentState(yardCar))
    }

    @Test
    fun startsAndFinishesACarThenSeesItInHistoryAndStatsAndLogsOut() {
        val a = home("luis", "luis123")
        a.findViewById<View>(R.id.heroFichar).performClick()
        waitFor("check-in") { a.text(R.id.tvFicharTitle) == "Marcar salida" }
        // The operator enters a car and hands it to Luis (El patio's "Reasignar").
        runBlocking {
            // The session id is saved because authenticate replaces OdooClient's session. Without
            // restoring it, the home screen would go on acting as the operator.
            val sid = OdooClient.sessionId
            OdooClient.authenticate("operador", "operador123")
            val car = OdooClient.carwashRegisterArrival("AZ100AA", "auto")
            OdooClient.carwashReassign(car.getInt("id"), 1)
            OdooClient.sessionId = sid // back to Luis's session
        }
        a.refresh() // what the pull to refresh calls
        waitFor("the operator's car") { rowButton(a, "AZ100AA")?.text == "Empecé" }
        rowButton(a, "AZ100AA")!!.performClick()
        // Starting a car first asks for one of three services.
        waitFor("services") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 3 }
        pick(1) // Lavado full · $8.00
        waitFor("wash started") { rowButton(a, "AZ100AA")?.text == "Terminé" }
        assertTrue(texts(row(a, R.id.llCola, "AZ100AA")!!).contains("Lavado full"))
        assertEquals("en_proceso", server.store().appointmentState("AZ100AA"))

        rowButton(a, "AZ100AA")!!.performClick()
        // A finished car leaves the queue list and appears in the history list.
        waitFor("finished") { row(a, R.id.llCola, "AZ100AA") == null && row(a, R.id.llHist, "AZ100AA") != null }
        assertEquals("por_verificar", server.store().appointmentState("AZ100AA"))
        assertEquals("1", a.text(R.id.tvResumenCount))
        // At $3 per car, one car gives $3,00 earned, written with a decimal comma.
        assertEquals("Llevas ganado $3,00", a.text(R.id.tvResumenDetalle))

        val nav = a.findViewById<BottomNavigationView>(R.id.nav)
        nav.selectedItemId = R.id.tab_historial
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.secHistorial).visibility)
        // The history tab shows its section and hides the queue's swipe container.
        assertEquals(View.GONE, a.findViewById<View>(R.id.swipe).visibility)
        assertTrue(texts(row(a, R.id.llHist, "AZ100AA")!!).let { "Lavado full" in it && "$3,00" in it })

        nav.selectedItemId = R.id.tab_perfil
        assertEquals("Luis Mendoza", a.text(R.id.tvPerfilNombre))
        assertEquals("L", a.text(R.id.tvAvatar))
        a.findViewById<View>(R.id.btnMiRendimiento).performClick()
        val s = follow(a, WorkerStatsActivity::class.java)
        waitFor("stats") { s.findViewById<View>(R.id.progress).visibility == View.GONE && s.text(R.id.tvCarrosHoy) == "1" }
        // $3 at 36.50 Bs per dollar is Bs 109,50.
        assertTrue(s.text(R.id.tvHoySub).startsWith("$3,00 · Bs 109,50"))
        assertTrue(texts(s.findViewById(R.id.llUltimos)).startsWith("AZ100AA Lavado full"))
        assertEquals(7, s.findViewById<LinearLayout>(R.id.llSemana).childCount)
        // The rate notice stays hidden because this worker has a rate.
        assertEquals(View.GONE, s.findViewById<View>(R.id.tvSinTarifa).visibility)

        a.findViewById<View>(R.id.btnLogout).performClick()
        press(AlertDialog.BUTTON_POSITIVE)
        follow(a, LoginActivity::class.java)
        // After logout OdooClient no longer reports a session.
        assertFalse(OdooClient.isLoggedIn())
    }

    @Test
    fun statsOfAWasherWithoutARateSaySoAndAFailedLoadToasts() {
        val a = home("maria", "maria123")
        a.findViewById<BottomNavigationView>(R.id.nav).selectedItemId = R.id.tab_perfil
        a.findViewById<View>(R.id.btnMiRendimiento).performClick()
        val s = follow(a, WorkerStatsActivity::class.java)
        waitFor("stats") { s.text(R.id.tvSaludo) == "Hola, María Gómez" }
        // This worker has no rate, so the notice shows.
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.tvSinTarifa).visibility)
        assertEquals("🧽 Lavando ahora", s.text(R.id.tvEstado))

        // Stopping the server makes the next stats load fail. Toasts are reset so the error toast
        // is the only one waited for.
        server.stop()
        ShadowToast.reset()
        a.findViewById<View>(R.id.btnMiRendimiento).performClick()
        follow(a, WorkerStatsActivity::class.java)
        waitFor("error toast") { toast() != null }
    }
}
