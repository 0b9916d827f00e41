/*
 * Robolectric tests of SubscriptionDetailActivity. Each test opens a subscription as the operator
 * through the search on MainActivity, then drives the screen's buttons and their dialogs. It
 * checks both what the screen shows and what the local server's in-memory store holds afterwards.
 * Dialog fields are located by type through walk and find.
 */
package com.brarebex.losolivos

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.SubscriptionDetailActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailTest : AppTestBase() {

    /** Operator signs in, searches [query] on MainActivity and taps the first result. */
    private fun open(query: String): SubscriptionDetailActivity {
        val main = follow(signIn("operador", "operador123"), MainActivity::class.java)
        main.findViewById<EditText>(R.id.etSearch).setText(query)
        val rv = main.findViewById<RecyclerView>(R.id.recycler)
        // Each poll advances the main looper's clock by 400 ms, so work posted with a delay after
        // typing gets to run before the list is checked.
        waitFor("results") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); rv.childCount > 0 }
        rv.getChildAt(0).performClick()
        val d = follow(main, SubscriptionDetailActivity::class.java)
        // The detail loads asynchronously, and a non-empty client name marks it as loaded.
        waitFor("subscription") { text(d, R.id.tvClient).isNotEmpty() }
        return d
    }

    private fun text(a: SubscriptionDetailActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun tap(a: SubscriptionDetailActivity, id: Int) = a.findViewById<View>(id).performClick()
    private fun ok(d: AlertDialog = dialog()) = d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /**
     * Returns v followed by all of its descendants, depth first.
     */
    private fun walk(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Starts from the window's decor view, so the search covers the dialog's own view as well as
     * its buttons.
     */
    private inline fun <reified T : View> AlertDialog.find(): List<T> = walk(window!!.decorView).filterIsInstance<T>()

    @Test
    fun registerWashThenUndoIt() {
        val d = open("Ana")
        assertEquals("Ana Pérez", text(d, R.id.tvClient))
        assertTrue(text(d, R.id.tvWashBig).contains("1/2"))
        waitFor("photo") { d.findViewById<View>(R.id.imgVehicle).visibility == View.VISIBLE }

        tap(d, R.id.btnWash)
        // single() fails if the dialog has anything other than exactly one checkbox or one text
        // field.
        dialog().find<CheckBox>().single().isChecked = true
        dialog().find<EditText>().single().setText("5")
        ok()
        waitFor("wash shown") { text(d, R.id.tvWashBig).contains("2/2") }
        // Read straight from the store for subscription 1, so the count is confirmed on the server
        // side.
        assertEquals(2, server.store().washesThisWeek(1))

        tap(d, R.id.btnUndoWash)
        ok()
        waitFor("undo shown") { text(d, R.id.tvWashBig).contains("1/2") }
        // The toast is also passed as the failure message so a mismatch shows it. The wash number
        // varies, hence the regex.
        assertTrue(toast()!!, toast()!!.matches(Regex("Lavado LAV/\\d+ deshecho · quedan 1 esta semana")))
        assertEquals(1, server.store().washesThisWeek(1))
    }

    @Test
    fun walkinThenAppointment() {
        val d = open("Ana")
        tap(d, R.id.btnWalkin)
        waitFor("walk-in") { toast()?.startsWith("Llegada registrada: ") == true }
        val yard = server.store().appointmentState("AB123CD")
        // A fresh arrival may still be waiting or already reserved for a washer, so both yard
        // states are accepted.
        assertTrue(yard, yard in listOf("en_espera", "reservando"))
        assertTrue(toast()!!.length > "Llegada registrada: ".length + 1)

        tap(d, R.id.btnAppointment)
        // The windows load after the dialog opens. The wait reads the latest dialog's item count
        // and treats "no dialog yet" as zero.
        waitFor("windows") { ((ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count ?: 0) > 0 }
        val lv = dialog().listView
        assertTrue(lv.adapter.getItem(0).toString().matches(Regex(".+ · \\d+ cupos")))
        lv.performItemClick(lv.adapter.getView(0, null, lv), 0, 0)
        waitFor("appointment") { toast()?.startsWith("Cita agendada: CITA/") == true }
        assertEquals("scheduled", server.store().appointmentState("AB123CD"))
    }

    @Test
    fun paymentRefusesBadAmountsThenActivates() {
        val d = open("Rosa")
        assertEquals("Vencida", text(d, R.id.tvState))
        assertEquals(View.GONE, d.findViewById<View>(R.id.imgVehicle).visibility)

        tap(d, R.id.btnPayment)
        val pay = dialog()
        val amount = pay.find<EditText>().single()
        assertEquals("12", amount.text.toString())
        // An amount of 12 at a rate of 36.50 gives Bs 438.00.
        waitFor("Bs equivalent") { pay.find<TextView>().any { it.text.toString() == "Equivalente: Bs 438.00" } }
        // An empty or non-numeric amount must be refused with a toast. The dialog must stay open
        // and the subscription stay expired.
        for (bad in listOf("", "abc")) {
            amount.setText(bad)
            ok(pay)
            // Running the main looper lets the toast post before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Escribe un monto válido", toast())
            assertTrue(pay.isShowing)
        }
        assertEquals("expired", server.store().subscriptionState(6))

        amount.setText("12")
        pay.find<RadioButton>().first { it.text.startsWith("Bol") }.performClick()
        ok(pay)
        waitFor("payment shown") { text(d, R.id.tvState) == "Activa" }
        assertEquals("active", server.store().subscriptionState(6))
        assertTrue(toast()!!.startsWith("Pago de $12 registrado (Bol"))
    }

    @Test
    fun withoutIdItCloses() {
        // Launched once with no sub_id and once with sub_id 0; in both cases the activity must
        // finish at once.
        assertTrue(launch(SubscriptionDetailActivity::class.java).isFinishing)
        assertTrue(launch(SubscriptionDetailActivity::class.java,
            Intent(app, SubscriptionDetailActivity::class.java).putExtra("sub_id", 0)).isFinishing)
    }
}
