/*
 * Fills the operator's profile screen from the session data in OdooClient and wires each button to
 * open another screen. The owner-only entries are made visible and given click handlers only when
 * OdooClient.isOwner is true at creation time. The bottom nav leaves this screen by starting the
 * chosen tab's activity and finishing itself. Logout asks for confirmation before ending the
 * session.
 */
package com.brarebex.losolivos.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.brarebex.losolivos.BuildConfig
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.ActivityOperatorProfileBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Perfil del operador. Tab "Perfil" del bottom nav del operador:
 *  - Datos de la sesión (nombre + inicial, versión) + botón Cerrar sesión.
 *  - "Novedades" → [NovedadesActivity] (historia de cambios por versión).
 *  - "Ayuda" → [HelpActivity] con el rol operador.
 *  - Panel del dueño, bot WhatsApp, trabajadores y favoritos de clientes — SOLO si OdooClient.isOwner.
 */
class OperatorProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOperatorProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any OdooClient value below is read.
        OdooClient.init(this)
        binding = ActivityOperatorProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val nombre = (OdooClient.userName ?: "").trim()
        binding.tvPerfilNombre.text = nombre.ifEmpty { "—" }
        // Uses the first letter of the trimmed name, for example " ana " gives "A"; an empty or
        // null name gives "O".
        binding.tvAvatar.text = nombre.firstOrNull()?.toString()?.uppercase() ?: "O"
        // For example VERSION_NAME 1.4 and VERSION_CODE 14 show "Versión v1.4 (14)".
        binding.tvPerfilVersion.text = "Versión v${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"

        binding.btnNovedades.setOnClickListener {
            startActivity(Intent(this, NovedadesActivity::class.java))
        }
        binding.btnAyuda.setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java).putExtra(HelpActivity.EXTRA_ROL, HelpActivity.ROL_OPERADOR))
        }

        // Checked once in onCreate, so a change in owner status shows only when the activity is
        // created again.
        if (OdooClient.isOwner) {
            binding.btnDashboard.visibility = View.VISIBLE
            binding.btnDashboard.setOnClickListener {
                startActivity(Intent(this, OwnerDashboardActivity::class.java))
            }
            binding.btnBotWhatsapp.visibility = View.VISIBLE
            binding.btnBotWhatsapp.setOnClickListener {
                startActivity(Intent(this, BotConversationsActivity::class.java))
            }
            binding.btnWorkers.visibility = View.VISIBLE
            binding.btnWorkers.setOnClickListener {
                startActivity(Intent(this, WorkersActivity::class.java))
            }
            // Favoritos de clientes.
            binding.btnClientFavorites.visibility = View.VISIBLE
            binding.btnClientFavorites.setOnClickListener {
                startActivity(Intent(this, ClientFavoritesActivity::class.java))
            }
        }

        binding.btnLogout.setOnClickListener { confirmLogout() }

        // Set before the listener is attached, so marking the current tab does not trigger
        // navigation.
        binding.nav.selectedItemId = R.id.tab_perfil
        binding.nav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.tab_clientes -> {
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and
                    // drops the screens above it instead of stacking a new copy.
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    )
                    finish(); true
                }
                R.id.tab_patio -> {
                    startActivity(Intent(this, OperatorQueueActivity::class.java)); finish(); true
                }
                else -> true  // tab_perfil ya estás acá
            }
        }
    }

    private fun confirmLogout() {
        MaterialAlertDialogBuilder(this)
            .setTitle("¿Cerrar sesión?")
            .setMessage("Tendrás que volver a ingresar con tu cuenta.")
            .setPositiveButton("Cerrar sesión") { _, _ ->
                OdooClient.logout()
                startActivity(Intent(this, LoginActivity::class.java))
                // Closes this activity and those below it in the task, so Back cannot return to
                // screens of the ended session.
                finishAffinity()
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
