/*
 * Abstract list view model that is both the callback the presenter reports to and the row provider
 * for the recycler view, exposing three read-only LiveData streams.
 */
package com.dormero.liveapp.modules.comsumption.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItemProvider
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataMode
import com.dormero.liveapp.modules.comsumption.interfase.ConsumptionContract

abstract class ConsumptionViewModel : ViewModel(), ConsumptionContract.CallBack, RecyclerViewBindingItemProvider<ConsumptionItemModel> {
    /**
     * The implementation sets CLEAR when listData was replaced and ADD when it was extended.
     */
    abstract val mode: LiveData<RecyclerViewDataMode>
    abstract val isRefresh: LiveData<Boolean>
    abstract override val listData: LiveData<List<ConsumptionItemModel>>
}
