/*
 * Wraps one SharePlatform and a click action as a data-binding list row. onBind hands the item
 * itself to the layout binding, and onClick forwards the tap to the supplied lambda.
 */
package com.dormero.liveapp.modules.common.dialog.share

import com.dormero.liveapp.R
import com.dormero.liveapp.databinding.LayoutSharePlatformItemBinding
import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItem

class PlatformRecyclerViewItem(
    val platform: SharePlatform,
    private val onClick: () -> Unit
) : RecyclerViewBindingItem<LayoutSharePlatformItemBinding>() {

    override val layoutRes: Int = R.layout.layout_share_platform_item

    override fun onBind(holder: LayoutSharePlatformItemBinding?, position: Int) {
        holder?.setItem(this)
    }

    override fun onClick() {
        onClick.invoke()
    }
}
