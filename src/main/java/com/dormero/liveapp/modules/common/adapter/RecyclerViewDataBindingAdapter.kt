/*
 * Shows RecyclerViewBindingItem rows, each inflating its own layout through data binding.
 * onCreateViewHolder inflates the layout named by the view type and ties the binding to the given
 * lifecycle owner. onBindViewHolder hands that binding to the item's onBind. The adapter keeps its
 * own copy of the items. updateData replaces all of them, while addData expects the new list to
 * extend the current one.
 */
package com.dormero.liveapp.modules.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDataBindingAdapter(
    data: List<RecyclerViewBindingItem<*>> = mutableListOf(),
    private val lifecycleOwner: LifecycleOwner?
) : RecyclerView.Adapter<BindingHolder>() {

    companion object {
        const val TAG = "bindingAdapter"
    }

    private val itemList = ArrayList(data)

    override fun getItemViewType(position: Int): Int {
        // The layout resource doubles as the view type, so onCreateViewHolder can inflate it
        // directly and rows with the same layout share recycled holders.
        return itemList[position].layoutRes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        binding.lifecycleOwner = lifecycleOwner
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val data = itemList[position]
        (data as RecyclerViewBindingItem<ViewDataBinding?>).onBind(holder.getBinding(), position)
    }

    override fun onViewRecycled(holder: BindingHolder) {
        super.onViewRecycled(holder)
        // Unbinding stops the recycled row from reacting to changes in data it was bound to.
        holder.getBinding<ViewDataBinding>()?.unbind()
    }

    fun updateData(list: List<RecyclerViewBindingItem<*>>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<RecyclerViewBindingItem<*>>) {
        // Example: with 10 rows shown and a new list of 15, this notifies 5 rows inserted at
        // position 10.
        val oldStartIndex = itemList.size
        itemList.clear()
        itemList.addAll(list)
        // The list holds the items already shown followed by the new ones, so only its tail is
        // inserted.
        notifyItemRangeInserted(oldStartIndex, list.size - oldStartIndex)
    }

}
