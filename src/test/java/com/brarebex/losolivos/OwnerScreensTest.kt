/*
 * Robolectric tests of the screens opened from the profile tab. Each test signs in through
 * profile, which selects the profile tab on MainActivity, and then opens an owner screen by
 * clicking its button with open. Lists are read back as row texts by rows and texts, and dialogs
 * are driven by pick and ok. Assertions compare what a screen shows with figures read through
 * OdooClient. A test can therefore change data through OdooClient and check that the screen
 * follows after a refresh or a click.
 */
package com.brarebex.losolivos

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.ui.BotConversationDetailActivity
import com.brarebex.losolivos.ui.BotConversationsActivity
import com.brarebex.losolivos.ui.BotTestersActivity
import com.brarebex.losolivos.ui.HelpActivity
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.NovedadesActivity
import com.brarebex.losolivos.ui.OperatorProfileActivity
import com.brarebex.losolivos.ui.OwnerDashboardActivity
import com.brarebex.losolivos.ui.WorkersActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.materialswitch.MaterialSwitch
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OwnerScreensTest : AppTestBase() {

    /**
     * Passwords follow the pattern login plus 123, so profile("dueno") signs in with dueno123.
     * Setting selectedItemId on the bottom navigation is the step that opens the profile screen,
     * and follow then returns that activity.
     */
    private fun profile(login: String): OperatorProfileActivity {
        val main = follow(signIn(login, "${login}123"), MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav).selectedItemId = R.id.tab_perfil
        return follow(main, OperatorProfileActivity::class.java)
    }

    /**
     * Extension so calls can chain: it clicks the view with this id on the activity and returns
     * the activity of class cls that the click started, as in profile(...).open(btnBotWhatsapp,
     * ...).open(btnTesters, ...).
     */
    private fun <T : Activity> Activity.open(button: Int, cls: Class<T>): T {
        findViewById<View>(button).performClick()
        return follow(this, cls)
    }

    /**
     * Returns the text as a String, so assertEquals compares contents rather than CharSequence
     * objects.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The texts of every row the list's adapter holds, bound as the list binds them. */
    private fun rows(list: RecyclerView): List<String> {
        // The cast only fixes the holder's type parameter, so onCreateViewHolder and
        // onBindViewHolder can be called with a plain ViewHolder.
        @Suppress("UNCHECKED_CAST") val ad = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets a fresh holder of its own view type and is bound directly. Rows that
        // are off screen or not yet laid out are therefore included, giving itemCount entries in
        // adapter order.
        return (0 until ad.itemCount).map { i ->
            val h = ad.onCreateViewHolder(list, ad.getItemViewType(i)).also { ad.onBindViewHolder(it, i) }
            // Joined with " | ", which the workers test splits again with substringBefore(" | ")
            // to get a row's first text.
            texts(h.itemView).joinToString(" | ")
        }
    }

    /**
     * Depth first, in child order. A TextView, including a button, gives its text, a ViewGroup
     * gives its children's texts, and any other view gives nothing. Empty texts are dropped so
     * they leave no blank slot between separators.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Selects item index of the latest dialog's list as a tap would: the adapter builds that row's
     * view, and performItemClick passes it with its position to the list's click listener.
     */
    private fun pick(index: Int) = dialog().listView.let { it.performItemClick(it.adapter.getView(index, null, it), index, 0) }

    private fun ok() = dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun profileShowsTheSessionAndOwnerEntriesOnlyForTheOwner() {
        // The operator account must not see the four owner entries. Novedades must open, and Help
        // must receive the role through the rol extra.
        val p = profile("operador")
        assertEquals("Carla Rivas", p.text(R.id.tvPerfilNombre))
        // The avatar shows the first letter of the name.
        assertEquals("C", p.text(R.id.tvAvatar))
        assertEquals("Versión v1.27.0-qa (56)", p.text(R.id.tvPerfilVersion))
        for (id in listOf(R.id.btnDashboard, R.id.btnBotWhatsapp, R.id.btnWorkers, R.id.btnClientFavorites))
            assertEquals(View.GONE, p.findViewById<View>(id).visibility)
        p.open(R.id.btnNovedades, NovedadesActivity::class.java)
        assertEquals("operador", p.open(R.id.btnAyuda, HelpActivity::class.java).intent.getStringExtra("rol"))

        // Logging out first makes the second profile call sign in afresh as the owner.
        OdooClient.logout()
        val owner = profile("dueno")
        for (id in listOf(R.id.btnDashboard, R.id.btnBotWhatsapp, R.id.btnWorkers, R.id.btnClientFavorites))
            assertEquals(View.VISIBLE, owner.findViewById<View>(id).visibility)
    }

    @Test
    fun ownerDashboardShowsTheDaysFiguresAndFollowsPayments() {
        val d = profile("dueno").open(R.id.btnDashboard, OwnerDashboardActivity::class.java)
        // German grouping puts a dot between thousands and a comma before the decimals. For
        // example, 1234.5 becomes $1.234,50.
        val money = { v: Double -> "$" + String.format(Locale.GERMANY, "%,.2f", v) }
        // The expected figures are read through OdooClient rather than written out, so the check
        // holds for whatever the data has for today.
        val today = runBlocking { OdooClient.carwashOwnerDashboard() }.getJSONObject("today")
        // The dashboard loads asynchronously, so the total is awaited rather than read at once.
        waitFor("today's sales") { d.text(R.id.tvHoy) == money(today.getDouble("total")) }
        assertEquals(today.getInt("carros").toString(), d.text(R.id.tvCarros))
        assertEquals("Tasa BCV usada: 36,50", d.text(R.id.tvTasa))
        // One child per day of the week.
        assertEquals(7, d.findViewById<LinearLayout>(R.id.llSemana).childCount)
        assertTrue(texts(d.findViewById(R.id.llAvisos)).contains("Carmen Díaz vence en 2 días y 1 plan más esta semana."))

        // A payment of 20 made outside the screen must show after a pull to refresh. today still
        // holds the figures from before the payment, so the expected total is the old total plus
        // 20.
        runBlocking { OdooClient.registerPayment(5, 20.0, "divisas") }
        pullToRefresh(d.findViewById(R.id.swipe))
        waitFor("the payment in today's sales") { d.text(R.id.tvHoy) == money(today.getDouble("total") + 20) }
    }

    @Test
    fun botConversationCanBePausedAndResumed() {
        val list = profile("dueno").open(R.id.btnBotWhatsapp, BotConversationsActivity::class.java)
        val recycler = list.findViewById<RecyclerView>(R.id.recycler)
        waitFor("the conversations") { recycler.adapter!!.itemCount == 3 }
        val rows = rows(recycler)
        assertTrue(rows.any { it.startsWith("José Rodríguez") && it.contains("Escalado") })
        // A RecyclerView has no size until it is measured and laid out. Without this step
        // findViewHolderForAdapterPosition finds no holder and returns null. The 2000 px height
        // leaves room for all three rows.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
        // The row is located by its text, so the test does not depend on the order the
        // conversations come in.
        recycler.findViewHolderForAdapterPosition(rows.indexOfFirst { it.startsWith("Ana Pérez") })!!.itemView.performClick()
        val chat = follow(list, BotConversationDetailActivity::class.java)
        waitFor("the bot's state") { chat.text(R.id.tvModeInfo).startsWith("Estado: 🟢 Bot activo") }
        assertEquals(2, chat.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        chat.findViewById<View>(R.id.btnToggle).performClick()
        waitFor("the pause") { chat.text(R.id.tvModeInfo).startsWith("Estado: ⏸️ Pausado") }
        // Checked on the server side too: the first element of the pair that
        // ownerConversationMessages returns is the conversation's mode.
        assertEquals("paused", runBlocking { OdooClient.ownerConversationMessages(1) }.first)
        chat.findViewById<View>(R.id.btnToggle).performClick()
        waitFor("the bot back") { chat.text(R.id.tvModeInfo).startsWith("Estado: 🟢 Bot activo") }
    }

    @Test
    fun botTestersCanBeAddedEditedSwitchedAndDeleted() {
        val t = profile("dueno").open(R.id.btnBotWhatsapp, BotConversationsActivity::class.java)
            .open(R.id.btnTesters, BotTestersActivity::class.java)
        val recycler = t.findViewById<RecyclerView>(R.id.recycler)
        waitFor("the testers") { recycler.adapter!!.itemCount == 2 }
        // Maps each tester's phone on the server to "name/active", such as "Luis/true", so one
        // lookup checks both the name and the switch.
        fun server() = runBlocking { OdooClient.ownerListTesters() }.associate { it.phone to "${it.name}/${it.active}" }

        t.findViewById<View>(R.id.fabAdd).performClick()
        // dialog() is looked up for each field. Both lookups reach the add dialog because no other
        // dialog opens in between.
        dialog().findViewById<EditText>(R.id.etPhone)!!.setText("+58 412-0000003")
        dialog().findViewById<EditText>(R.id.etName)!!.setText("Luis")
        ok()
        waitFor("the new tester") { recycler.adapter!!.itemCount == 3 }
        assertEquals("Luis/true", server()["+58 412-0000003"])

        // Laid out tall enough that the third row, the new tester, exists as child 2. getChildAt
        // counts laid-out children, which match adapter positions here because the list is not
        // scrolled.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 3000)
        recycler.getChildAt(2).performClick()
        dialog().findViewById<EditText>(R.id.etName)!!.setText("Luis Mendoza")
        ok()
        waitFor("the edit") { server()["+58 412-0000003"] == "Luis Mendoza/true" }
        // Laid out again so the children reflect the list after the edit before the switch is
        // reached.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 3000)
        // Flipping the switch by itself, with no dialog, must deactivate the tester on the server.
        recycler.getChildAt(2).findViewById<MaterialSwitch>(R.id.switchActive).isChecked = false
        waitFor("the switch") { server()["+58 412-0000003"] == "Luis Mendoza/false" }

        // Deleting asks for confirmation, and ok() confirms it.
        recycler.getChildAt(2).findViewById<View>(R.id.btnDelete).performClick()
        ok()
        waitFor("the delete") { recycler.adapter!!.itemCount == 2 }
        assertFalse("+58 412-0000003" in server())
    }

    @Test
    fun workersAreQueuedByTypeAndTheirCapacityAndChannelCanBeChanged() {
        val w = profile("dueno").open(R.id.btnWorkers, WorkersActivity::class.java)
        val recycler = w.findViewById<RecyclerView>(R.id.recycler)
        waitFor("the queues") { recycler.adapter!!.itemCount > 0 }
        val before = rows(recycler)
        // Header rows are recognised by their text and cut to their first part. The assertion
        // therefore fixes the queues' order, with the unassigned group last.
        val headers = before.filter { it.contains("Cola de") || it.contains("Sin cola") }.map { it.substringBefore(" | ") }
        assertEquals(listOf("🚗 Cola de walk-in", "📅 Cola de suscripción", "⚠️ Sin cola asignada"), headers)
        // Luis serves both queues; José serves none and is listed apart.
        assertEquals(2, before.count { it.contains("Luis Mendoza") && it.contains("Ambos · Canal 1") })
        assertTrue(before.last().contains("José Páez"))

        val jose = before.indexOfLast { it.contains("José Páez") }
        // 5000 px leaves room to lay out every row, so the holder at jose exists.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 5000)
        recycler.findViewHolderForAdapterPosition(jose)!!.itemView.performClick()
        val edit = dialog()
        edit.findViewById<View>(R.id.tvRowCapacity)!!.performClick(); pick(1)      // Walk-in
        edit.findViewById<View>(R.id.tvRowChannel)!!.performClick(); pick(2)       // Canal 2
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Done when the unassigned group is gone and the worker shows on channel 2 among the rows
        // before the subscription header, that is, inside the walk-in queue.
        waitFor("José in the walk-in queue") {
            val r = rows(recycler)
            r.none { it.contains("Sin cola") } && r.takeWhile { !it.contains("Cola de suscripción") }.any { it.contains("José Páez") && it.contains("Canal 2") }
        }
    }

    @Test
    fun helpShowsWasherHelpAlwaysAndOperatorHelpForOperatorsAndItemsExpand() {
        // Launches HelpActivity directly with the rol extra, or with a null extra to test the case
        // of no role.
        fun help(rol: String?) = launch(HelpActivity::class.java, android.content.Intent(app, HelpActivity::class.java).putExtra("rol", rol))
            .findViewById<LinearLayout>(R.id.hContainer)
        // The counts are one view, five entries of two views each, and one more view. The operator
        // role adds seven more entries of two views and one more view: 12 for a washer and 27 for
        // an operator.
        assertEquals(1 + 5 * 2 + 1, help("lavador").childCount)
        assertEquals(1 + 5 * 2 + 1 + 7 * 2 + 1, help("operador").childCount)
        // With no role the washer help is still built. Child 1 is its first question and child 2
        // its answer, which starts hidden.
        val c = help(null)
        val q = c.getChildAt(1) as TextView
        assertEquals(View.GONE, c.getChildAt(2).visibility)
        // Each tap on a question toggles its answer and changes the question's arrow.
        q.performClick()
        assertEquals(View.VISIBLE, c.getChildAt(2).visibility)
        assertEquals("▾  ¿Cómo aviso que llegué?", q.text.toString())
        q.performClick()
        assertEquals(View.GONE, c.getChildAt(2).visibility)
    }
}
