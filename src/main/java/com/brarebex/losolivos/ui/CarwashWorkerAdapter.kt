/*
 * Renders one scrolling list that mixes section headers and carwash worker rows. Callers replace
 * the whole content through submit. getItemViewType maps each Item to one of two view types,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back
 * according to the item's subtype. A worker row gets its turn number and state from the row's
 * enCola for the item's queue key. Tapping a worker row passes that row to onTap.
 */
package com.brarebex.losolivos.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.CarwashWorkerRow
import com.brarebex.losolivos.databinding.ItemCarwashQueueHeaderBinding
import com.brarebex.losolivos.databinding.ItemCarwashWorkerBinding

/**
 * Lista de lavadores con DOS tipos de vista mezclados en la misma
 * lista (renglones de cola y encabezados de sección). Se decide por viewType
 * según el [Item]. Fila de lavador: número de turno, nombre,
 * canal y estado con texto. Tocar la fila llama a onTap con el lavador.
 */
class CarwashWorkerAdapter(
    private val onTap: (CarwashWorkerRow) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Worker pairs a row with the queue key cola, which binding passes to row.enCola. The turn and
     * state shown therefore depend on both the row and that key.
     */
    sealed class Item {
        data class Header(val titulo: String, val sub: String) : Item()
        data class Worker(val row: CarwashWorkerRow, val cola: String) : Item()
    }

    companion object {
        private const val TIPO_HEADER = 0
        private const val TIPO_LAVADOR = 1
    }

    private val items = mutableListOf<Item>()

    /**
     * Replaces the list wholesale and rebinds every visible row, with no diffing. The caller's
     * list is copied into items, so later changes to it are not seen.
     */
    fun submit(list: List<Item>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * This must agree with the casts in onBindViewHolder. Anything that is not a Header becomes
     * TIPO_LAVADOR, which holds only because Item has exactly these two subclasses.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is Item.Header) TIPO_HEADER else TIPO_LAVADOR

    class HeaderVH(val b: ItemCarwashQueueHeaderBinding) : RecyclerView.ViewHolder(b.root)
    class WorkerVH(val b: ItemCarwashWorkerBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return if (viewType == TIPO_HEADER)
            HeaderVH(ItemCarwashQueueHeaderBinding.inflate(inf, parent, false))
        else
            WorkerVH(ItemCarwashWorkerBinding.inflate(inf, parent, false))
    }

    /** Texto en idioma plano (no jerga). */
    private fun stateLabel(estado: String) = when (estado) {
        "en_cola" -> "⏳ En cola"
        "proximo" -> "🥇 Le toca el próximo carro"
        "lavando" -> "🧽 Lavando ahora"
        "pausa" -> "⏸️ En pausa"
        else -> "⚪ No ha fichado hoy"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val it = items[position]) {
            is Item.Header -> (holder as HeaderVH).b.apply {
                tvHeader.text = it.titulo
                tvHeaderSub.text = it.sub
            }
            is Item.Worker -> (holder as WorkerVH).b.let { b ->
                val w = it.row
                // The returned pair is destructured as turn position and state string. The state
                // drives both the label text and the gold highlight below.
                val (puesto, estado) = w.enCola(it.cola)
                b.tvName.text = w.name
                b.tvSub.text = stateLabel(estado)
                val canal = w.channelName.ifEmpty { "sin canal" }
                // For example, a worker who handles both walk-in and subscription and has an empty
                // channel name shows "Ambos · sin canal".
                val ambos = if (w.handlesWalkin && w.handlesSuscripcion) "Ambos · " else ""
                b.tvDetail.text = ambos + canal
                // A position of 0 or less shows a dash, so 3 shows "3" and 0 shows "–".
                b.tvTurn.text = if (puesto > 0) puesto.toString() else "–"
                val esProximo = estado == "proximo"
                // The background and text color are set on every bind because holders are
                // recycled. Without this, a reused view could keep the gold style of a previous
                // "proximo" worker.
                b.tvTurn.setBackgroundResource(
                    if (esProximo) R.drawable.bg_gold_circle else R.drawable.bg_turn_circle
                )
                b.tvTurn.setTextColor(
                    ContextCompat.getColor(
                        b.root.context,
                        if (esProximo) R.color.lo_on_yellow else R.color.lo_text_dim
                    )
                )
                // The listener is replaced on each bind so it captures this row's worker, not one
                // from a recycled position.
                b.root.setOnClickListener { onTap(w) }
            }
        }
    }
}
