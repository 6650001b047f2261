/*
 * Base row model for the consumption list: it supplies the row layout and binds itself as the
 * binding's vm, so the layout reads the six display fields straight from this model.
 */
package com.dormero.liveapp.modules.comsumption.viewmodel

import com.dormero.liveapp.R
import com.dormero.liveapp.databinding.LayoutConsumptionItemBinding
import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItem

abstract class ConsumptionItemModel : RecyclerViewBindingItem<LayoutConsumptionItemBinding>() {
    abstract val date: CharSequence
    abstract val time: CharSequence
    abstract val image: String
    abstract val userName: CharSequence
    abstract val usage: CharSequence
    abstract val numCoin: CharSequence

    override val layoutRes: Int = R.layout.layout_consumption_item

    override fun onBind(holder: LayoutConsumptionItemBinding?, position: Int) {
        // A null holder skips binding and click wiring.
        holder?.let {
            it.vm = this
            // A click anywhere on the row calls onClick, which does nothing here unless a subclass
            // overrides it.
            it.root.setOnClickListener { onClick() }
        }
    }

    override fun onClick() {}
}
