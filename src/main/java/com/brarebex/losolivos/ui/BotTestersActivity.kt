/*
 * Shows the list of bot testers fetched through OdooClient and lets the user add, edit, switch on
 * or off and delete them. onCreate sets up OdooClient and the views, then calls load. Row actions
 * reach setActive, confirmDelete and showEditDialog through the adapter callbacks. Each server
 * call runs in a lifecycleScope coroutine, and any exception becomes a long toast.
 */
package com.brarebex.losolivos.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarebex.losolivos.data.BotTester
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.ActivityBotTestersBinding
import com.brarebex.losolivos.databinding.DialogBotTesterBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Probadores del bot: listado, alta, edición, activación y eliminación.
 */
class BotTestersActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; every method that touches it runs only after that, or it would throw.
     */
    private lateinit var binding: ActivityBotTestersBinding

    /**
     * The adapter is built when the activity is constructed, but its callbacks only reach binding
     * when a row is used, which is after onCreate.
     */
    private val adapter = BotTesterAdapter(
        onToggleActive = { tester, active -> setActive(tester, active) },
        onDelete = { tester -> confirmDelete(tester) },
        onEdit   = { tester -> showEditDialog(tester) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before load(), so the client is set up before this activity makes its first
        // request.
        OdooClient.init(this)
        binding = ActivityBotTestersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.fabAdd.setOnClickListener { showEditDialog(null) }

        load()
    }

    fun load() {
        // The finally block hides the spinner again, whether the fetch succeeds or fails.
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val testers = OdooClient.ownerListTesters()
                adapter.submit(testers)
                // The empty box changes only on success; on failure the previous list and empty
                // state stay on screen.
                binding.emptyBox.visibility = if (testers.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                toast(e.message ?: "Error al cargar los probadores")
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    /** Alta ([tester] null) o edición de nombre/teléfono de un probador. */
    private fun showEditDialog(tester: BotTester?) {
        val dialog = DialogBotTesterBinding.inflate(layoutInflater)
        // A null tester leaves both fields blank, which makes this the add dialog.
        dialog.etPhone.setText(tester?.phone ?: "")
        dialog.etName.setText(tester?.name ?: "")

        MaterialAlertDialogBuilder(this)
            .setTitle(if (tester == null) "Agregar probador" else "Editar probador")
            .setView(dialog.root)
            .setPositiveButton("Guardar") { _, _ ->
                val phone = dialog.etPhone.text?.toString()?.trim().orEmpty()
                val name = dialog.etName.text?.toString()?.trim().orEmpty()
                // The phone is trimmed first, so a phone of only spaces counts as empty; the name
                // may stay empty.
                if (phone.isEmpty()) {
                    toast("El teléfono es obligatorio")
                } else save(phone, name, tester)
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun save(phone: String, name: String, tester: BotTester?) {
        lifecycleScope.launch {
            try {
                // New testers start active; an edit keeps the tester's current flag, and testerId
                // is null when adding.
                OdooClient.ownerUpsertTester(
                    phone = phone,
                    name = name,
                    active = tester?.active ?: true,
                    testerId = tester?.id
                )
                // Reloads only after a successful write, so the list shows the saved data.
                load()
            } catch (e: Exception) {
                toast(e.message ?: "No se pudo guardar el probador")
            }
        }
    }

    private fun setActive(tester: BotTester, active: Boolean) {
        lifecycleScope.launch {
            try {
                // Nothing is reloaded on success; on failure load() fetches the list again so the
                // rows show the stored state.
                OdooClient.ownerUpsertTester(tester.phone, tester.name, active, tester.id)
            } catch (e: Exception) {
                toast(e.message ?: "No se pudo actualizar")
                load()
            }
        }
    }

    private fun confirmDelete(tester: BotTester) {
        // For example, a tester with name "" and phone "555" is shown as "Se eliminará 555 de la
        // lista."
        val who = tester.name.ifEmpty { tester.phone }
        MaterialAlertDialogBuilder(this)
            .setTitle("¿Eliminar probador?")
            .setMessage("Se eliminará $who de la lista.")
            .setPositiveButton("Eliminar") { _, _ -> delete(tester) }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun delete(tester: BotTester) {
        lifecycleScope.launch {
            try {
                OdooClient.ownerDeleteTester(tester.id)
                load()
            } catch (e: Exception) {
                toast(e.message ?: "No se pudo eliminar")
            }
        }
    }

    /**
     * When an exception has no message, callers pass their own Spanish fallback text.
     */
    fun toast(m: String) =
        Toast.makeText(this, m, Toast.LENGTH_LONG).show()
}
