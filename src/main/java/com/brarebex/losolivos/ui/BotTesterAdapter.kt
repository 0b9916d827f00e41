/*
 * Lists bot testers with an active switch, a delete button and a tap-to-edit row, and passes every
 * action to callbacks supplied by the owner. The adapter never changes its items itself, so the
 * owner must submit() a new list to show the result.
 */
package com.brarebex.losolivos.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.data.BotTester
import com.brarebex.losolivos.databinding.ItemBotTesterBinding

class BotTesterAdapter(
    private val onToggleActive: (BotTester, Boolean) -> Unit,
    private val onDelete: (BotTester) -> Unit,
    private val onEdit: (BotTester) -> Unit,
) : RecyclerView.Adapter<BotTesterAdapter.VH>() {

    private val items = mutableListOf<BotTester>()

    fun submit(list: List<BotTester>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemBotTesterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val t = items[position]
        holder.b.tvName.text = t.name.ifEmpty { "(sin nota)" }
        holder.b.tvPhone.text = t.phone
        // Clearing the listener first stops the recycled holder's old callback from firing
        // onToggleActive for the previously bound tester when isChecked is set.
        holder.b.switchActive.setOnCheckedChangeListener(null)
        holder.b.switchActive.isChecked = t.active
        holder.b.switchActive.setOnCheckedChangeListener { _, checked ->
            onToggleActive(t, checked)
        }
        holder.b.btnDelete.setOnClickListener { onDelete(t) }
        holder.b.root.setOnClickListener { onEdit(t) }
    }

    inner class VH(val b: ItemBotTesterBinding) : RecyclerView.ViewHolder(b.root)
}
