/*
 * Exposes a list of rows as LiveData for a caller to observe.
 */
package com.dormero.liveapp.modules.common.adapter

import androidx.lifecycle.LiveData

interface RecyclerViewBindingItemProvider<T : RecyclerViewBindingItem<*>> {

    val listData: LiveData<out List<T>>

}
