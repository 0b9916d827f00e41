package com.brarebex.losolivos

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.ui.ClientFavoritesActivity
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.OperatorProfileActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ClientFavoritesTest : AppTestBase() {

    private fun profile(): OperatorProfileActivity {
        val main = follow(signIn("dueno", "dueno123"), MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav).selectedItemId = R.id.tab_perfil
        return follow(main, OperatorProfileActivity::class.java)
    }

    private fun search(a: ClientFavoritesActivity, q: String) {
        a.findViewById<EditText>(R.id.etSearch).setText(q)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** Searches [q], taps the first client and returns the favourites dialog. */
    private fun openClient(a: ClientFavoritesActivity, q: String): AlertDialog {
        search(a, q)
        val rv = a.findViewById<RecyclerView>(R.id.recycler)
        waitFor("clients") { rv.childCount > 0 }
        rv.getChildAt(0).performClick()
        waitFor("favourites") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvRowFav1) != null }
        return dialog()
    }

    private fun rows(d: AlertDialog) = listOf(R.id.tvRowFav1, R.id.tvRowFav2, R.id.tvRowFav3)
        .map { d.findViewById<TextView>(it)!!.text.toString() }

    private fun pick(d: AlertDialog, row: Int, label: String) {
        d.findViewById<TextView>(row)!!.performClick()
        val lv = dialog().listView
        val i = (0 until lv.adapter.count).first { lv.adapter.getItem(it).toString() == label }
        lv.performItemClick(lv.adapter.getView(i, null, lv), i, 0)
    }

    @Test
    fun ownerSetsAndClearsFavouritesAndSeesThemOnReopening() {
        val p = profile()
        p.findViewById<TextView>(R.id.btnClientFavorites).performClick()
        val a = follow(p, ClientFavoritesActivity::class.java)
        val d = openClient(a, "pér")
        assertEquals(listOf("Favorito 1: Luis Mendoza", "Favorito 2: (ninguno)", "Favorito 3: (ninguno)"), rows(d))

        pick(d, R.id.tvRowFav2, "María Gómez")
        pick(d, R.id.tvRowFav3, "Pedro Salas")
        pick(d, R.id.tvRowFav1, "(ninguno)")
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("saved") { toast()?.startsWith("Favoritos de Ana Pérez guardados") == true }
        assertEquals(listOf("", "María Gómez", "Pedro Salas"), server.store().favoriteWorkers(1))

        a.finish()
        p.findViewById<TextView>(R.id.btnClientFavorites).performClick()
        val again = openClient(follow(p, ClientFavoritesActivity::class.java), "ana")
        assertEquals(listOf("Favorito 1: (ninguno)", "Favorito 2: María Gómez", "Favorito 3: Pedro Salas"), rows(again))
    }

    @Test
    fun shortQueryPromptsAndUnknownNameSaysSo() {
        val p = profile()
        p.findViewById<TextView>(R.id.btnClientFavorites).performClick()
        val a = follow(p, ClientFavoritesActivity::class.java)
        val empty = a.findViewById<TextView>(R.id.tvEmpty)
        search(a, "zzz")
        waitFor("no results") { empty.text.toString() == "Sin resultados para \"zzz\"" }
        search(a, " a ")
        assertEquals("Escribe al menos 2 letras del nombre o el teléfono", empty.text.toString())
        assertEquals(0, a.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }
}
