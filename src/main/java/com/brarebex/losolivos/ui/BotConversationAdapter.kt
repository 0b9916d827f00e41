/*
 * Shows bot conversations in a RecyclerView, one row per item, and passes a row's conversation to
 * the onTap callback when that row is tapped. submit replaces the whole list and redraws every
 * row; onBindViewHolder fills the texts from the conversation at that position.
 */
package com.brarebex.losolivos.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.data.BotConversation
import com.brarebex.losolivos.databinding.ItemBotConversationBinding

/** Conversaciones del bot; tocar una fila llama a onTap. */
class BotConversationAdapter(
    private val onTap: (BotConversation) -> Unit
) : RecyclerView.Adapter<BotConversationAdapter.VH>() {

    private val items = mutableListOf<BotConversation>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list only
     * show after another submit; notifyDataSetChanged redraws all rows at once.
     */
    fun submit(list: List<BotConversation>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    inner class VH(val b: ItemBotConversationBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemBotConversationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = items[position]
        // A conversation with an empty name is titled by its phone, so such a row shows the phone
        // on both lines.
        holder.b.tvName.text = c.name.ifEmpty { c.phone }
        holder.b.tvPhone.text = c.phone
        // When pendingReply is true the mode label gets " · sin responder" appended, e.g. label X
        // becomes "X · sin responder".
        holder.b.tvBotMode.text = if (c.pendingReply) "${c.botModeLabel} · sin responder" else c.botModeLabel
        holder.b.tvLastMessage.text = c.lastMessage
        // Set on every bind, because a recycled holder would otherwise keep the listener of the
        // conversation it showed before.
        holder.b.root.setOnClickListener { onTap(c) }
    }
}
