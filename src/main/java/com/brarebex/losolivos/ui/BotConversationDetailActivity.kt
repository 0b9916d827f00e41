/*
 * Shows the messages of one bot-handled conversation and lets the owner switch it between bot and
 * paused mode. onCreate reads the conversation id from the intent, wires the list and toggle
 * button, then calls load, which fetches the mode and messages in one request. toggleBot requests
 * the opposite mode and stores the mode the server returns. Both requests run in lifecycleScope,
 * so they end with the activity.
 */
package com.brarebex.losolivos.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.ActivityBotConversationDetailBinding
import kotlinx.coroutines.launch

/**
 * Conversación de WhatsApp (vía el bot) con un cliente + control de modo:
 * el dueño puede pausar el bot para atender él mismo desde la app.
 */
class BotConversationDetailActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_CONVERSATION_ID = "conversation_id"
    }

    private lateinit var binding: ActivityBotConversationDetailBinding
    private val adapter = BotMessageAdapter()

    /**
     * Zero means no id was passed; onCreate closes the screen on zero or negative ids before any
     * request is made.
     */
    private var conversationId = 0
    /**
     * Holds "bot" until load replaces it with the server's mode; toggleBot reads it to choose
     * which mode to request.
     */
    private var currentMode = "bot"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before load, because load sends its request through OdooClient.
        OdooClient.init(this)
        binding = ActivityBotConversationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        conversationId = intent.getIntExtra(EXTRA_CONVERSATION_ID, 0)
        if (conversationId <= 0) { finish(); return }

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.btnToggle.setOnClickListener { toggleBot() }

        load()
    }

    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val (mode, messages) = OdooClient.ownerConversationMessages(conversationId)
                currentMode = mode
                adapter.submit(messages)
                binding.recycler.scrollToPosition(messages.size - 1)
                updateModeUi()
            } catch (e: Exception) {
                Toast.makeText(
                    this@BotConversationDetailActivity,
                    e.message ?: "Error al cargar la conversación",
                    Toast.LENGTH_LONG,
                ).show()
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    /** Alterna bot activo ↔ pausado. */
    private fun toggleBot() {
        // Any mode other than "bot", including "escalated", requests "bot", so from escalated the
        // button resumes the bot.
        val newMode = if (currentMode == "bot") "paused" else "bot"
        // Stays disabled while the request runs so repeated taps cannot send overlapping toggles;
        // the finally block re-enables it after success or failure.
        binding.btnToggle.isEnabled = false
        lifecycleScope.launch {
            try {
                // Keeps the mode the server returns rather than newMode, so the labels show the
                // state the server accepted.
                currentMode = OdooClient.ownerToggleBot(conversationId, newMode)
                updateModeUi()
            } catch (e: Exception) {
                Toast.makeText(
                    this@BotConversationDetailActivity,
                    e.message ?: "No se pudo cambiar el estado del bot",
                    Toast.LENGTH_LONG,
                ).show()
            } finally {
                binding.btnToggle.isEnabled = true
            }
        }
    }

    private fun updateModeUi() {
        binding.toolbar.title = "Bot de WhatsApp"
        // Any mode string not listed here falls into the else branch and is shown as paused.
        when (currentMode) {
            "bot" -> {
                binding.tvModeInfo.text = "Estado: 🟢 Bot activo, respondiendo automáticamente"
                binding.btnToggle.text = "⏸️ Pausar bot (yo lo atiendo)"
            }
            "escalated" -> {
                binding.tvModeInfo.text = "Estado: 🟡 Escalado (esperando atención)"
                binding.btnToggle.text = "▶️ Reanudar el bot"
            }
            else -> {
                binding.tvModeInfo.text = "Estado: ⏸️ Pausado (lo atiende una persona)"
                binding.btnToggle.text = "▶️ Reanudar el bot"
            }
        }
    }
}
