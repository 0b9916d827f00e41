/*
 * Opens the yard screen from MainActivity's "Patio" tab and walks the operator's actions on the
 * seeded yard: registering an entry, reassigning a washer and channel, verifying and closing,
 * confirming or rejecting camera captures, and saving an owner's data sheet. Rows are found by the
 * first line of text they show, and buttons by their exact label. Each dialog is awaited as a new
 * one that is showing. `ctl` keeps the controller so a test can pause and resume the screen after
 * changing server state elsewhere. Results are checked both on screen and through OdooClient or
 * the server's store.
 */
package com.brarebex.losolivos

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.OperatorQueueActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** El patio (OperatorQueueActivity), from the operator's sign-in, against the seeded yard of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OperatorQueueTest : AppTestBase() {

    /**
     * Set by `patio()`, and used to pause and resume the screen.
     */
    private lateinit var ctl: ActivityController<OperatorQueueActivity>

    /** Operator signs in, lands on the clients tab and opens the "Patio" tab. */
    private fun patio(): OperatorQueueActivity {
        val main = follow(signIn("operador", "operador123"), MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav).selectedItemId = R.id.tab_patio
        // Takes MainActivity's started intents until it finds OperatorQueueActivity. `first`
        // throws if there is none.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == OperatorQueueActivity::class.java.name }
        ctl = Robolectric.buildActivity(OperatorQueueActivity::class.java, intent).setup()
        val q = ctl.get()
        // The yard counts as loaded when the summary has text and the progress bar is gone.
        waitFor("the yard") { q.b.tvResumen.text.isNotEmpty() && q.b.progress.visibility == View.GONE }
        return q
    }

    /**
     * Texts are collected depth-first, so the first entry is the row's first line.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The row of [ll] whose first line starts with [head] (a plate, or "📷 plate" for a camera capture). */
    private fun row(ll: LinearLayout, head: String): ViewGroup? = (0 until ll.childCount).map { ll.getChildAt(it) }
        .filterIsInstance<ViewGroup>().firstOrNull { texts(it).firstOrNull()?.startsWith(head) == true }

    private fun tap(v: View, label: String) {
        // Matches the exact text depth-first. `!!` fails the test if no view matches, and the
        // click goes to the matching TextView itself.
        fun find(x: View): View? = when {
            x is TextView && x.text.toString() == label -> x
            x is ViewGroup -> (0 until x.childCount).firstNotNullOfOrNull { find(x.getChildAt(it)) }
            else -> null
        }
        find(v)!!.performClick()
    }

    /** Runs [action] and waits for the dialog it opens. */
    private fun opens(action: () -> Unit): AlertDialog {
        // Comparing by identity against the dialog that was latest beforehand keeps an older
        // dialog that is still showing from being taken as the new one.
        val before: Dialog? = ShadowDialog.getLatestDialog()
        action()
        waitFor("a dialog") { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return dialog()
    }

    private fun pick(d: AlertDialog, label: String) {
        val lv = d.listView
        // Picks the first item whose text starts with `label`, and throws if none does.
        val i = (0 until lv.adapter.count).first { lv.adapter.getItem(it).toString().startsWith(label) }
        // Clicks using the view the adapter builds for that position.
        lv.performItemClick(lv.adapter.getView(i, null, lv), i, 0)
    }

    @Test
    fun carRegisteredAtTheEntranceAppearsInItsSection() {
        val q = patio()
        // The seeded yard holds 6 cars: 2 closed and 4 still present.
        assertEquals("Hoy: 6 carros · 2 cerrados · 4 en el patio", q.b.tvResumen.text.toString())
        assertEquals("1", q.b.tvPvCount.text.toString())
        assertEquals("1", q.b.tvEeCount.text.toString())

        val d = opens { q.b.btnEntroCarro.performClick() }
        // Confirming with no plate keeps the dialog open and shows a toast.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Escribe la placa del carro", toast())
        assertTrue(d.isShowing)

        // Typing part of a known plate suggests it; tapping the suggestion fills plate and type.
        d.findViewById<EditText>(R.id.etPlate)!!.setText("ab12")
        val sugerencias = d.findViewById<LinearLayout>(R.id.llSugerencias)!!
        waitFor("suggestions") {
            // Each pass advances the main looper by 400 ms, so a delayed lookup can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            sugerencias.childCount > 0
        }
        // Each suggestion reads "plate · type · owner".
        assertEquals("AB123CD · Auto · Ana Pérez", texts(sugerencias)[0])
        sugerencias.getChildAt(0).performClick()
        assertEquals("Tipo de carro: Auto", d.findViewById<TextView>(R.id.tvService)!!.text.toString())

        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the car en espera") { row(q.b.llEnEspera, "AB123CD") != null }
        // With no free washer, the car waits: its counter goes from 1 to 2, its row shows no
        // washer, and the server state is "en_espera".
        assertEquals("Carro registrado. No hay lavador libre: queda en espera", toast())
        assertEquals("2", q.b.tvEeCount.text.toString())
        assertTrue(texts(row(q.b.llEnEspera, "AB123CD")!!)[1].startsWith("Ana Pérez · Sin lavador"))
        assertEquals("en_espera", server.store().appointmentState("AB123CD"))
    }

    @Test
    fun carInTheYardIsReassignedAndMovedToAnotherChannel() {
        val q = patio()
        // The only walk-in washer on duty is busy: picking him asks first.
        val workers = opens { tap(row(q.b.llEnEspera, "AH258PQ")!!, "Reasignar") }
        val confirm = opens { pick(workers, "Pedro Salas  · ocupado") }
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the car reservando") { row(q.b.llReservando, "AH258PQ") != null }
        assertTrue(texts(row(q.b.llReservando, "AH258PQ")!!)[1].contains("Pedro Salas · Canal 2"))

        val canales = opens { tap(row(q.b.llReservando, "AH258PQ")!!, "Canal") }
        pick(canales, "Canal 3")
        waitFor("Canal 3") { row(q.b.llReservando, "AH258PQ")?.let { texts(it)[1].contains("Canal 3") } == true }
        assertEquals("Canal actualizado", toast())

        // The server agrees with the screen: worker 2 and channel 3.
        val held = runBlocking { OdooClient.carwashOperatorQueue() }.getJSONArray("reservando")
        val car = (0 until held.length()).map { held.getJSONObject(it) }.first { it.optString("plate") == "AH258PQ" }
        assertEquals(2, car.optInt("worker_id"))
        assertEquals(3, car.optInt("channel_id"))
    }

    @Test
    fun carTheWasherFinishedIsVerifiedAndClosed() {
        val q = patio()
        assertTrue(row(q.b.llEnProceso, "AF852KL") != null)
        // The washer (Pedro) finishes the car from his own session, then the operator signs back in.
        runBlocking {
            OdooClient.authenticate("pedro", "pedro123")
            val mine = OdooClient.carwashMyWorklines().getJSONArray("current")
            val car = (0 until mine.length()).map { mine.getJSONObject(it) }.first { it.optString("plate") == "AF852KL" }
            OdooClient.carwashFinishWork(car.optInt("id"))
            OdooClient.authenticate("operador", "operador123")
        }
        // Pause and resume reload the yard with the server's new state.
        ctl.pause().resume()
        waitFor("the car por verificar") { row(q.b.llPorVerificar, "AF852KL") != null }
        assertEquals("0", q.b.tvEpCount.text.toString())
        // Pedro is free again: the car that waited is now his.
        assertTrue(texts(row(q.b.llReservando, "AH258PQ")!!)[1].contains("Pedro Salas"))

        // Verifying moves the row out of its section, and the server records the appointment as
        // "closed".
        tap(row(q.b.llPorVerificar, "AF852KL")!!, "Verificar y cerrar")
        waitFor("the car closed") { row(q.b.llPorVerificar, "AF852KL") == null && q.b.progress.visibility == View.GONE }
        assertEquals("Lavada verificada y cerrada ✅", toast())
        assertEquals("closed", server.store().appointmentState("AF852KL"))
    }

    @Test
    fun cameraCaptureIsConfirmedAndAnotherRejected() {
        val q = patio()
        // The camera did not tell the type of AP814BC: confirming asks for it.
        val tipos = opens { tap(row(q.b.llEnEspera, "📷 AP814BC")!!, "Confirmar") }
        pick(tipos, "Auto")
        waitFor("the confirmed car en espera") { row(q.b.llEnEspera, "AP814BC") != null }
        assertEquals("AP814BC registrado. Sin lavador libre: queda en espera.", toast())
        assertNull(row(q.b.llEnEspera, "📷 AP814BC"))
        assertEquals("en_espera", server.store().appointmentState("AP814BC"))

        // Rejecting asks for a reason, which the toast echoes back, and creates no appointment for
        // the plate.
        val motivos = opens { tap(row(q.b.llEnEspera, "📷 AB123CD")!!, "Rechazar") }
        pick(motivos, "Solo vino a la tienda")
        waitFor("the capture gone") { toast() == "Anotado: Solo vino a la tienda" && row(q.b.llEnEspera, "📷 AB123CD") == null }
        // The array returned by `carwashSugerenciaEntrada` is empty after both captures have been
        // handled.
        assertEquals(0, runBlocking { OdooClient.carwashSugerenciaEntrada() }.length())
        assertNull(server.store().appointmentState("AB123CD"))
    }

    @Test
    fun carWithPendingOwnerDataGetsItsDataSheetSaved() {
        val q = patio()
        val d = opens { q.b.btnEntroCarro.performClick() }
        d.findViewById<EditText>(R.id.etPlate)!!.setText("AX100XY")
        // The type is set through its own picker dialog opened from the service line.
        pick(opens { d.findViewById<TextView>(R.id.tvService)!!.performClick() }, "Auto")
        // A plate nobody owns yet: registering it opens the owner's data sheet.
        val ficha = opens { d.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        assertEquals("AX100XY", ficha.findViewById<TextView>(R.id.tvPlate)!!.text.toString())
        ficha.findViewById<EditText>(R.id.etName)!!.setText("Luisa Prado")
        ficha.findViewById<EditText>(R.id.etPhone)!!.setText("0414-5550000")
        ficha.findViewById<EditText>(R.id.etCedula)!!.setText("V-20111222")
        ficha.findViewById<EditText>(R.id.etColor)!!.setText("Azul")
        // Brand and model each open a picker, and the model line shows the choice.
        pick(opens { ficha.findViewById<TextView>(R.id.tvBrand)!!.performClick() }, "Toyota")
        pick(opens { ficha.findViewById<TextView>(R.id.tvModel)!!.performClick() }, "Hilux")
        assertEquals("Modelo: Hilux", ficha.findViewById<TextView>(R.id.tvModel)!!.text.toString())

        ficha.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the sheet saved") { toast() == "AX100XY queda a nombre de Luisa Prado" }
        waitFor("the owner on the row") { row(q.b.llEnEspera, "AX100XY")?.let { texts(it)[1].startsWith("Luisa Prado") } == true }
        // Once the owner is saved, the row loses its "Completar datos" action, and a plate search
        // returns the new customer.
        assertTrue("Completar datos" !in texts(row(q.b.llEnEspera, "AX100XY")!!))
        assertEquals("Luisa Prado", runBlocking { OdooClient.carwashSearchPlate("AX100XY") }.getJSONObject(0).optString("customer"))
    }
}
