/*
 * Holds a layout resource id, set only through the private constructor, for toolbar styling.
 */
package com.dormero.liveapp.modules.common.toolbar

import androidx.annotation.LayoutRes

class ToolbarHelper private constructor(@LayoutRes val layoutRes: Int) {

    // TODO 编辑对应的 toolbar 样式
    fun setTitle(title: CharSequence) {}

    companion object {

        fun getInstance(@LayoutRes layoutRes: Int) {}
    }

}
