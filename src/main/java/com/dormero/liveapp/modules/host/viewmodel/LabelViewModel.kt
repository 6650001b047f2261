/*
 * Base for label rows in the host list: binds itself into layout_host_label and supplies text and
 * an optional icon through its abstract members.
 */
package com.dormero.liveapp.modules.host.viewmodel

import android.graphics.drawable.Drawable
import com.dormero.liveapp.R
import com.dormero.liveapp.databinding.LayoutHostLabelBinding
import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItem

abstract class LabelViewModel: RecyclerViewBindingItem<LayoutHostLabelBinding>() {

    override val layoutRes: Int = R.layout.layout_host_label

    override fun onBind(holder: LayoutHostLabelBinding?, position: Int) {
        holder?.item = this
    }

    /**
     * Labels ignore clicks.
     */
    override fun onClick() {

    }

    abstract val label: String

    abstract val imageRes: Drawable?

}
