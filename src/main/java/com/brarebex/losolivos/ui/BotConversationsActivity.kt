/*
 * Shows the owner's bot conversations in a list that is fetched from OdooClient on creation, on
 * every resume and on pull-to-refresh. Each fetch runs in a lifecycle-bound coroutine, replaces
 * the adapter's rows, then turns off the spinner and swipe indicator. Tapping a row opens the
 * detail screen with that conversation's id, and a separate button opens the testers screen.
 */
package com.brarebex.losolivos.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.ActivityBotConversationsBinding
import kotlinx.coroutines.launch

/**
 * Lista de conversaciones del bot. Cada fila abre [BotConversationDetailActivity].
 */
class BotConversationsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBotConversationsBinding
    private val adapter = BotConversationAdapter { conversation ->
        openDetail(conversation.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets up the client with this context before the first load() below issues a request.
        OdooClient.init(this)
        binding = ActivityBotConversationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.swipe.setOnRefreshListener { load() }
        binding.btnTesters.setOnClickListener {
            startActivity(Intent(this, BotTestersActivity::class.java))
        }

        load()
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        // The spinner appears only while the list has no rows; a swipe refresh over existing rows
        // relies on the swipe indicator instead.
        binding.progress.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        lifecycleScope.launch {
            try {
                val convs = OdooClient.ownerListConversations()
                adapter.submit(convs)
                // The empty box changes only after a successful fetch, so a failed reload leaves
                // the rows and the empty box as they were.
                binding.emptyBox.visibility = if (convs.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                Toast.makeText(
                    this@BotConversationsActivity,
                    e.message ?: "Error al cargar las conversaciones",
                    Toast.LENGTH_LONG,
                ).show()
            } finally {
                // Runs on success and on failure alike, so neither indicator stays on after an
                // error.
                binding.progress.visibility = View.GONE
                binding.swipe.isRefreshing = false
            }
        }
    }

    private fun openDetail(conversationId: Int) {
        startActivity(
            Intent(this, BotConversationDetailActivity::class.java)
                .putExtra(BotConversationDetailActivity.EXTRA_CONVERSATION_ID, conversationId)
        )
    }
}
