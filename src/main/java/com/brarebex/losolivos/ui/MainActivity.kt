/*
 * Shows the main screen, where an operator searches subscriptions by plate or name, opens one,
 * starts a new affiliation or switches to the yard and profile screens. Text typed in the search
 * field passes through scheduleSearch, which waits briefly, and then reaches runSearch, which
 * queries OdooClient and fills SubscriptionAdapter. lastQuery and searchJob are shared by typing,
 * pull-to-refresh and onResume, so each of them repeats or replaces the same search. Startup also
 * checks for unseen news and registers for push, and every resume checks for an app update and
 * reloads the last search.
 */
package com.brarebex.losolivos.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarebex.losolivos.BuildConfig
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.NovedadesRepo
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.data.PushReg
import com.brarebex.losolivos.data.UpdateChecker
import com.brarebex.losolivos.databinding.ActivityMainBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: SubscriptionAdapter
    /**
     * Holds either the 350 ms wait or the request itself, depending on how far the latest search
     * has got.
     */
    private var searchJob: Job? = null
    /**
     * Empty after a query shorter than 2 characters, which stops onResume from repeating a search.
     */
    private var lastQuery = ""

    /**
     * The answer is ignored, because setupPush registers for push whether or not notifications are
     * allowed.
     */
    private val notifPerm = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the search views are wired up, because every search goes through OdooClient.
        OdooClient.init(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "v${BuildConfig.VERSION_NAME}"

        // Only the subscription id is passed, under the "sub_id" extra.
        adapter = SubscriptionAdapter { sub ->
            startActivity(Intent(this, SubscriptionDetailActivity::class.java).putExtra("sub_id", sub.id))
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { scheduleSearch(s?.toString() ?: "") }
        })

        // fromSwipe keeps the progress bar hidden, since the swipe spinner already shows. If
        // lastQuery is blank, runSearch only stops the spinner.
        binding.swipe.setOnRefreshListener { runSearch(lastQuery, fromSwipe = true) }
        binding.fabNew.setOnClickListener {
            startActivity(Intent(this, NewAffiliationActivity::class.java))
        }

        // Set before the listener is attached, so this first selection starts no other screen.
        binding.nav.selectedItemId = R.id.tab_clientes
        binding.nav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                // Returning false leaves the Clientes tab selected while the other screen opens on
                // top.
                R.id.tab_patio -> { startActivity(Intent(this, OperatorQueueActivity::class.java)); false }
                R.id.tab_perfil -> { startActivity(Intent(this, OperatorProfileActivity::class.java)); false }
                else -> true
            }
        }

        checkNovedades()
        setupPush()
    }

    private fun setupPush() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            // Asked for only on Android 13 and later, and only while the permission is still
            // missing.
            notifPerm.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        PushReg.register(this)
    }

    private fun checkNovedades() {
        lifecycleScope.launch {
            // A null result means nothing was fetched, so the check quietly ends.
            val items = NovedadesRepo.fetch() ?: return@launch
            // The first item's v is treated as the newest version, and an empty list ends the
            // check.
            val latest = items.firstOrNull()?.v ?: return@launch
            // The news screen opens only when this differs from what NovedadesActivity recorded as
            // last seen.
            if (latest != NovedadesActivity.ultimaVista(this@MainActivity)) {
                startActivity(Intent(this@MainActivity, NovedadesActivity::class.java))
            }
        }
    }

    private fun checkForUpdate() {
        lifecycleScope.launch {
            val info = UpdateChecker.fetch() ?: return@launch
            // Only a version code above this build's shows the banner, otherwise the banner is hidden.
            // This runs on every resume, so the banner follows the latest check.
            if (info.versionCode > BuildConfig.VERSION_CODE) {
                binding.tvUpdate.text = "Nueva versión ${info.versionName} disponible"
                binding.updateBanner.visibility = View.VISIBLE
                binding.btnUpdate.setOnClickListener {
                    try {
                        // Any failure to open apkUrl, such as no app able to handle it, becomes a
                        // short toast.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl)))
                    } catch (e: Exception) {
                        Toast.makeText(this@MainActivity, "No se pudo abrir el enlace", Toast.LENGTH_SHORT).show()
                    }
                }
            } else binding.updateBanner.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        checkForUpdate()
        // Brings the list back up to date after returning from the detail or new-affiliation
        // screens.
        if (lastQuery.isNotBlank()) runSearch(lastQuery, fromSwipe = false)
    }

    /**
     * Every keystroke cancels the pending or running search, so only the last text typed within
     * 350 ms reaches runSearch. Queries shorter than 2 characters after trimming clear the list,
     * forget the last query and show the prompt instead of querying.
     */
    private fun scheduleSearch(query: String) {
        searchJob?.cancel()
        val q = query.trim()
        // For example, "  a " trims to "a", of length 1, so the list is cleared and no request is
        // made.
        if (q.length < 2) {
            lastQuery = ""
            adapter.submit(emptyList())
            binding.emptyBox.visibility = View.VISIBLE
            binding.tvEmpty.text = "Escribe una placa o nombre para buscar"
            return
        }
        searchJob = lifecycleScope.launch { delay(350); runSearch(q, fromSwipe = false) }
    }

    /**
     * Records the query even when blank, so onResume and pull-to-refresh repeat the last search.
     * The request runs as searchJob, so a later keystroke cancels it and its late results are dropped.
     */
    private fun runSearch(query: String, fromSwipe: Boolean = false) {
        lastQuery = query
        // Only pull-to-refresh after the query was cleared gets here, so stopping the spinner is
        // all that is left to do.
        if (query.isBlank()) { binding.swipe.isRefreshing = false; return }
        if (!fromSwipe) binding.progress.visibility = View.VISIBLE
        binding.emptyBox.visibility = View.GONE
        searchJob = lifecycleScope.launch {
            try {
                val out = OdooClient.searchSubscriptions(query)
                adapter.submit(out)
                // An empty result shows the empty box with the query in its text.
                binding.emptyBox.visibility = if (out.isEmpty()) View.VISIBLE else View.GONE
                if (out.isEmpty()) binding.tvEmpty.text = "Sin resultados para \"$query\""
            } catch (e: CancellationException) {
                // Rethrown so that a search cancelled by a newer one ends quietly instead of
                // showing an error toast. The finally block still runs.
                throw e
            } catch (e: Exception) {
                // On failure the list keeps its earlier results, and the toast shows the exception
                // message or a generic connection error.
                Toast.makeText(this@MainActivity, e.message ?: "Error de conexión", Toast.LENGTH_LONG).show()
            } finally {
                binding.progress.visibility = View.GONE
                binding.swipe.isRefreshing = false
            }
        }
    }
}
