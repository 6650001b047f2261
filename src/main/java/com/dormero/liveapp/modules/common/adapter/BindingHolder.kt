/*
 * Holds a data binding as a RecyclerView view holder over its root view and returns it as the
 * binding type the caller asks for.
 */
package com.dormero.liveapp.modules.common.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

data class BindingHolder(
    private val binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun <T : ViewDataBinding> getBinding(): T? {
        return binding as? T
    }
}
