/*
 * Binds bot messages as chat bubbles, choosing each bubble's side and tint by whether the client
 * sent it. submit() replaces every row at once, so callers pass the full list each time.
 */
package com.brarebex.losolivos.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.BotMessage
import com.brarebex.losolivos.databinding.ItemBotMessageBinding

class BotMessageAdapter : RecyclerView.Adapter<BotMessageAdapter.VH>() {

    private val items = mutableListOf<BotMessage>()

    fun submit(list: List<BotMessage>) {
        // Copies the elements into the adapter's own list and rebinds all rows; no diffing is
        // done.
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemBotMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val m = items[position]
        val ctx = holder.b.root.context
        // An empty body shows a placeholder instead of a blank bubble.
        holder.b.tvBubble.text = m.body.ifEmpty { "(vacío)" }
        holder.b.tvWhen.text = m.createDate

        // Mensajes del cliente a la izquierda; el resto a la derecha sobre fondo amarillo.
        if (m.isFromClient) {
            // Both branches set gravity and tint because recycled holders keep the previous
            // message's values.
            holder.b.root.gravity = Gravity.START
            holder.b.tvBubble.backgroundTintList =
                ContextCompat.getColorStateList(ctx, R.color.lo_surface2)
        } else {
            holder.b.root.gravity = Gravity.END
            holder.b.tvBubble.backgroundTintList =
                ContextCompat.getColorStateList(ctx, R.color.lo_yellow_soft)
        }
    }

    inner class VH(val b: ItemBotMessageBinding) : RecyclerView.ViewHolder(b.root)
}
