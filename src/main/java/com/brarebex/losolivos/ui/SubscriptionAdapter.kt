package com.brarebex.losolivos.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarebex.losolivos.data.Subscription
import com.brarebex.losolivos.databinding.ItemSubscriptionBinding

/** Resultados de la búsqueda de suscripciones; tocar una fila llama a onTap. */
class SubscriptionAdapter(
    private val onTap: (Subscription) -> Unit
) : RecyclerView.Adapter<SubscriptionAdapter.VH>() {

    private val items = mutableListOf<Subscription>()

    fun submit(list: List<Subscription>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    inner class VH(val b: ItemSubscriptionBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val s = items[position]
        holder.b.tvClient.text = s.partnerName
        holder.b.tvVehicle.text = s.vehicleName
        holder.b.tvPlan.text = s.planName
        holder.b.tvState.text = s.stateLabel
        holder.b.tvEnd.text = if (s.periodEnd.isNotEmpty()) "Vence: ${s.periodEnd}" else ""
        holder.b.tvWash.text = s.washInfo
        holder.b.root.setOnClickListener { onTap(s) }
    }
}
