/*
 * Lets the user find a client by typing a name or phone, then view and change that client's three
 * favourite workers. Typing goes through scheduleSearch, which waits 350 ms and then runs
 * runSearch in lifecycleScope; results fill a ClientSearchAdapter whose taps call openClient.
 * openClient loads the client's favourites and the full worker list, showFavorites edits the picks
 * in a local list, and only the dialog's save button hands them to save, which writes them and
 * reports what the server returned. searchJob is the one piece of shared state, holding the
 * pending search so the next keystroke can cancel it.
 */
package com.brarebex.losolivos.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.CarwashWorkerRow
import com.brarebex.losolivos.data.ClientFavorites
import com.brarebex.losolivos.data.ClientSearchResult
import com.brarebex.losolivos.data.FavoriteWorker
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.DialogClientFavoritesBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Dueño: lavadores favoritos de cada cliente. Se busca el cliente por nombre o teléfono, y al
 * tocarlo se ven y se cambian sus tres favoritos.
 */
class ClientFavoritesActivity : AppCompatActivity() {

    private lateinit var etSearch: EditText
    private lateinit var progress: ProgressBar
    private lateinit var tvEmpty: TextView
    /**
     * Needs no context, so it is created with the activity itself; a tapped search result goes to
     * openClient.
     */
    private val adapter = ClientSearchAdapter { openClient(it) }
    /**
     * The delayed search of the latest keystroke; null until the first query of 2 or more
     * characters.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // OdooClient is initialised before any request this screen makes.
        OdooClient.init(this)
        setContentView(R.layout.activity_client_favorites)

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        etSearch = findViewById(R.id.etSearch)
        progress = findViewById(R.id.progress)
        tvEmpty = findViewById(R.id.tvEmpty)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@ClientFavoritesActivity)
            adapter = this@ClientFavoritesActivity.adapter
        }

        // afterTextChanged fires on every edit, deletions included, so shortening the text below 2
        // characters goes back to the prompt.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { scheduleSearch(s?.toString() ?: "") }
        })
        // The screen opens with the prompt and an empty list before anything is typed.
        showPrompt()
    }

    /**
     * Also used as the reset whenever the query is too short.
     */
    private fun showPrompt() {
        adapter.submit(emptyList())
        tvEmpty.text = "Escribe al menos 2 letras del nombre o el teléfono"
        tvEmpty.visibility = View.VISIBLE
    }

    /**
     * As MainActivity: each keystroke cancels the pending search, so only the text that stays for
     * 350 ms is sent; under 2 characters clears the list. The request runs inside the same job, so
     * an answer for an older text never replaces a newer one.
     */
    private fun scheduleSearch(query: String) {
        searchJob?.cancel()
        val q = query.trim()
        // The trimmed length counts, so " a " is one character and still shows the prompt.
        if (q.length < 2) {
            progress.visibility = View.GONE
            showPrompt()
            return
        }
        // delay is cancellable, so a keystroke within 350 ms cancels this job before runSearch
        // starts; typing "an" then "ana" quickly sends only "ana".
        searchJob = lifecycleScope.launch { delay(350); runSearch(q) }
    }

    private suspend fun runSearch(q: String) {
        // The empty text is hidden first so an old "Sin resultados" does not stay visible while
        // the new request runs.
        progress.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        try {
            val out = OdooClient.ownerSearchClients(q)
            // The list is replaced even with an empty result, so rows from an earlier query
            // disappear.
            adapter.submit(out)
            if (out.isEmpty()) {
                tvEmpty.text = "Sin resultados para \"$q\""
                tvEmpty.visibility = View.VISIBLE
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toast(e.message ?: "Error al buscar clientes")
        } finally {
            // Runs on cancellation too, so a cancelled request never leaves the spinner showing.
            progress.visibility = View.GONE
        }
    }

    /**
     * Shows the spinner at once, then loads the favourites and the worker list one after the
     * other; if either call fails the user gets a toast and no dialog.
     */
    private fun openClient(c: ClientSearchResult) {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val fav = OdooClient.ownerGetClientFavorites(c.id)
                val workers = OdooClient.ownerListWorkers()
                showFavorites(c, fav, workers)
            } catch (e: Exception) {
                toast(e.message ?: "No se pudieron cargar los favoritos")
            } finally {
                progress.visibility = View.GONE
            }
        }
    }

    private fun showFavorites(c: ClientSearchResult, fav: ClientFavorites, workers: List<CarwashWorkerRow>) {
        val d = DialogClientFavoritesBinding.inflate(layoutInflater)
        // picks starts from the server's three favourites and is changed in place by the row
        // pickers; a null entry means no worker.
        val picks = mutableListOf(fav.favorite1, fav.favorite2, fav.favorite3)
        val rows = listOf(d.tvRowFav1, d.tvRowFav2, d.tvRowFav3)

        // Redraws one row from picks, e.g. index 0 with no pick reads "Favorito 1: (ninguno)".
        fun render(i: Int) {
            rows[i].text = "Favorito ${i + 1}: ${picks[i]?.name ?: "(ninguno)"}"
        }

        rows.forEachIndexed { i, row ->
            render(i)
            row.setOnClickListener {
                // "(ninguno)" is put first, so list position which maps to workers[which - 1];
                // which 0 clears the slot and which 2 picks the second worker.
                val labels = (listOf("(ninguno)") + workers.map { it.name }).toTypedArray()
                MaterialAlertDialogBuilder(this)
                    .setTitle("Favorito ${i + 1}")
                    .setItems(labels) { _, which ->
                        picks[i] = if (which == 0) null else workers[which - 1].let { FavoriteWorker(it.id, it.name) }
                        render(i)
                    }
                    .show()
            }
        }

        // Nothing is sent until "Guardar"; cancelling drops the choices.
        MaterialAlertDialogBuilder(this)
            .setTitle(fav.name.ifEmpty { c.name })
            .setView(d.root)
            .setPositiveButton("Guardar") { _, _ ->
                save(c, picks.map { it?.id ?: 0 })
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * Shows the spinner, sends all three slots in one call, and reports the result in a toast.
     */
    private fun save(c: ClientSearchResult, ids: List<Int>) {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // ids always has three entries built from picks, with 0 where no worker was
                // chosen.
                val saved = OdooClient.ownerSetClientFavorites(c.id, ids[0], ids[1], ids[2])
                // The toast reports what the server now holds, not what was picked.
                val names = listOfNotNull(saved.favorite1, saved.favorite2, saved.favorite3)
                    .joinToString(", ") { it.name }.ifEmpty { "ninguno" }
                toast("Favoritos de ${saved.name.ifEmpty { c.name }} guardados: $names")
            } catch (e: Exception) {
                toast(e.message ?: "No se pudieron guardar los favoritos")
            } finally {
                progress.visibility = View.GONE
            }
        }
    }

    /**
     * Every message on this screen uses a long toast.
     */
    private fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_LONG).show()
}
