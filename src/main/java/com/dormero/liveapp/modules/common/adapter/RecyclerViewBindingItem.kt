/*
 * Describes one list row: its layout, its click action and how it fills its holder.
 */
package com.dormero.liveapp.modules.common.adapter

abstract class RecyclerViewBindingItem<T> {

    abstract val layoutRes: Int

    abstract fun onClick()

    abstract fun onBind(holder: T?, position: Int)

}
