/*
 * Base row for the host list: binding hands this object to the item_host layout, which reads the
 * image, title and hint that subclasses supply.
 */
package com.dormero.liveapp.modules.host.viewmodel

import androidx.lifecycle.LiveData
import com.dormero.liveapp.R
import com.dormero.liveapp.databinding.ItemHostBinding
import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItem

abstract class HostItemViewModel: RecyclerViewBindingItem<ItemHostBinding>() {

    override val layoutRes: Int = R.layout.item_host

    override fun onBind(holder: ItemHostBinding?, position: Int) {
        holder?.item = this
    }

    abstract val imageUrl: String
    abstract val title: String
    /**
     * LiveData, so the hint can change after binding.
     */
    abstract val timeHint: LiveData<String>
}
