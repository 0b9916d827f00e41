/*
 * Shows client search results as one tappable row each. submit replaces the list and redraws
 * everything, and binding fills the name and phone and sends the row's client to onTap when
 * tapped.
 */
package com.brarebex.losolivos.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.data.ClientSearchResult
import com.brarebex.losolivos.databinding.ItemClientSearchBinding

/** Fila simple de resultados del buscador de clientes. */
class ClientSearchAdapter(
    private val onTap: (ClientSearchResult) -> Unit
) : RecyclerView.Adapter<ClientSearchAdapter.VH>() {

    private val items = mutableListOf<ClientSearchResult>()

    fun submit(list: List<ClientSearchResult>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    inner class VH(val b: ItemClientSearchBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemClientSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = items[position]
        holder.b.tvName.text = c.name
        // An empty phone is shown as a dash so the field is never blank.
        holder.b.tvPhone.text = c.phone.ifEmpty { "—" }
        holder.b.root.setOnClickListener { onTap(c) }
    }
}
