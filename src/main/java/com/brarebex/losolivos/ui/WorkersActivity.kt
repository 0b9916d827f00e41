/*
 * Shows the owner's car-wash workers grouped into walk-in and subscription queues, and lets the
 * owner edit each worker's capacity and fixed channel. onResume calls load, which fetches channels
 * and workers through OdooClient in the lifecycle scope, builds header and worker items with
 * construirColas, and hands them to the adapter. Tapping a worker opens showEditDialog, which
 * keeps the edited values in local variables until Guardar calls save. A successful save reloads
 * the list. The channels field is filled by load and read by the dialog.
 */
package com.brarebex.losolivos.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarebex.losolivos.data.CarwashChannel
import com.brarebex.losolivos.data.CarwashWorkerRow
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.ActivityCarwashWorkersBinding
import com.brarebex.losolivos.databinding.DialogCarwashWorkerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Los lavadores organizados por la COLA de la que reciben carro.
 *
 * Tocar un perfil abre el diálogo para fijar A QUÉ ATIENDE
 * (walk-in / suscripción / ambos) y POR QUÉ CANAL ENTRA.
 */
class WorkersActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCarwashWorkersBinding
    /**
     * Before the first load finishes this is empty, so every channel renders as (ninguno).
     */
    private var channels: List<CarwashChannel> = emptyList()

    private val adapter = CarwashWorkerAdapter { showEditDialog(it) }

    /**
     * These lists are parallel: index i of capacityValues is the stored value and index i of
     * capacityLabels is its shown label, so both must keep the same order and length.
     */
    private val capacityValues = listOf("suscripcion", "walkin", "ambos")
    private val capacityLabels = listOf("Suscripción", "Walk-in", "Ambos")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // OdooClient is initialised here because onCreate runs before onResume, which is the first
        // caller of load.
        OdooClient.init(this)
        binding = ActivityCarwashWorkersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current after returning to this screen.
        load()
    }

    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // Channels are fetched before workers; if this call throws, workers are not
                // fetched and the previous list stays on screen.
                channels = OdooClient.ownerListChannels()
                val workers = OdooClient.ownerListWorkers()

                adapter.submit(construirColas(workers))
                // The empty box follows the raw worker list, not the built items. Every worker
                // lands in a queue or in the unassigned section, so items are empty only when
                // workers are.
                binding.emptyBox.visibility =
                    if (workers.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                toast(e.message ?: "Error al cargar los lavadores")
            } finally {
                // The spinner is hidden on both success and failure.
                binding.progress.visibility = View.GONE
            }
        }
    }

    /**
     * Una cola por tipo; un lavador puede aparecer en las dos a la vez.
     */
    private fun construirColas(workers: List<CarwashWorkerRow>): List<CarwashWorkerAdapter.Item> {
        val out = mutableListOf<CarwashWorkerAdapter.Item>()

        fun cola(tipo: String, titulo: String, sub: String, filtro: (CarwashWorkerRow) -> Boolean) {
            // For example, positions 3, 0 and 1 sort as 1, 3 and then 0. Workers without a
            // position are ordered by lowercase name.
            val miembros = workers.filter(filtro).sortedWith(
                compareBy<CarwashWorkerRow>(
                    // Primero los que tienen posición en la cola (> 0),
                    // luego por posición y al final por nombre.
                    { if (it.enCola(tipo).first > 0) 0 else 1 },
                    { it.enCola(tipo).first },
                    { it.name.lowercase() }
                )
            )
            // A queue with no members adds no header.
            if (miembros.isEmpty()) return
            out += CarwashWorkerAdapter.Item.Header(titulo, sub)
            miembros.forEach { out += CarwashWorkerAdapter.Item.Worker(it, tipo) }
        }

        cola("walkin", "🚗 Cola de walk-in", "Carros que entran sin cita") { it.handlesWalkin }
        cola("suscripcion", "📅 Cola de suscripción", "Clientes con plan y citas agendadas") { it.handlesSuscripcion }

        // Los que no atienden ningún tipo se muestran aparte para poder corregirlos.
        val sinCola = workers.filter { !it.handlesWalkin && !it.handlesSuscripcion }
        if (sinCola.isNotEmpty()) {
            out += CarwashWorkerAdapter.Item.Header(
                "⚠️ Sin cola asignada",
                "No atienden ningún tipo, así que nunca reciben carro. Tócalos para arreglarlo."
            )
            sinCola.sortedBy { it.name.lowercase() }.forEach {
                // These workers get the walkin type even though they handle neither queue.
                out += CarwashWorkerAdapter.Item.Worker(it, "walkin")
            }
        }

        return out
    }

    private fun showEditDialog(worker: CarwashWorkerRow) {
        val d = DialogCarwashWorkerBinding.inflate(layoutInflater)
        // A blank capacity starts as suscripcion, so saving without touching the row stores
        // suscripcion.
        var capacity = worker.capacity.ifEmpty { "suscripcion" }
        var channelId = worker.channelId

        fun renderCapacity() {
            // An unknown capacity gives indexOf -1, which is coerced to 0. The row then shows
            // Suscripción while capacity keeps the unknown value.
            val i = capacityValues.indexOf(capacity).coerceAtLeast(0)
            d.tvRowCapacity.text = "Capacidad: ${capacityLabels[i]}"
        }

        fun renderChannel() {
            // An id not found in channels renders as (ninguno).
            val ch = channels.firstOrNull { it.id == channelId }
            d.tvRowChannel.text = "Canal: ${ch?.name ?: "(ninguno)"}"
        }

        renderCapacity()
        renderChannel()

        d.tvRowCapacity.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle("¿A qué atiende?")
                .setItems(capacityLabels.toTypedArray()) { _, which ->
                    capacity = capacityValues[which]
                    renderCapacity()
                }
                .show()
        }

        d.tvRowChannel.setOnClickListener {
            // Index 0 is the none entry, so a pick maps to channels[which - 1]. For example, which
            // = 2 selects the second channel, and none stores id 0.
            val labels = (listOf("(ninguno)") + channels.map { it.name }).toTypedArray()
            MaterialAlertDialogBuilder(this)
                .setTitle("Canal fijo")
                .setItems(labels) { _, which ->
                    channelId = if (which == 0) 0 else channels[which - 1].id
                    renderChannel()
                }
                .show()
        }

        // Cancelar only dismisses the dialog. The local capacity and channelId are discarded and
        // nothing is sent.
        MaterialAlertDialogBuilder(this)
            .setTitle(worker.name)
            .setView(d.root)
            .setPositiveButton("Guardar") { _, _ ->
                save(worker.id, capacity, channelId)
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun save(workerId: Int, capacity: String, channelId: Int) {
        lifecycleScope.launch {
            try {
                // Success reloads from the server so the worker appears under its new queue.
                // Failure shows the error and leaves the list unchanged.
                OdooClient.ownerUpdateWorker(workerId, capacity, channelId)
                load()
            } catch (e: Exception) {
                toast(e.message ?: "No se pudo guardar")
            }
        }
    }

    private fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_LONG).show()
}
