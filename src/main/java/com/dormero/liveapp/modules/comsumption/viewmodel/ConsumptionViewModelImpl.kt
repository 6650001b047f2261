/*
 * Turns consumption-record results into row models and publishes them through LiveData.
 * startRequestData raises isRefresh, and each result callback lowers it again. Inside ifSuccess,
 * each record is mapped to date, time, avatar, name, usage and coin text. A refresh replaces
 * listData and sets mode to CLEAR, while a load-more publishes old rows plus new ones and sets
 * mode to ADD. Every update uses value, so these callbacks must run on the main thread.
 */
package com.dormero.liveapp.modules.comsumption.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dormero.liveapp.bean.consumption.ConsumptionRecordResult
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataMode
import java.text.SimpleDateFormat
import java.util.Date

class ConsumptionViewModelImpl : ConsumptionViewModel() {
    /**
     * Both formatters use the device's default locale and time zone, so the same timestamp can
     * show differently across devices.
     */
    private val dateSDF = SimpleDateFormat("yyyy-MM-dd")
    private val timeSDF = SimpleDateFormat("HH:mm:ss")
    //目前的資料
    override val listData = MutableLiveData<List<ConsumptionItemModel>>()
    override val mode = MutableLiveData<RecyclerViewDataMode>(RecyclerViewDataMode.ADD)
    /**
     * Starts true, so the list reads as loading before any request callback arrives.
     */
    override val isRefresh = MutableLiveData<Boolean>(true)

    //開始請求資料
    override fun startRequestData() {
        isRefresh.value = true
    }

    /**
     * 重新整理資料
     * @param result 請求結果
     */
    override fun onRefreshData(result: Result<ConsumptionRecordResult>) {
        // Cleared before the result is checked, so a failed request still ends the loading state.
        isRefresh.value = false
        result.ifSuccess {
            listData.value = it.list.map { consumptionData ->
                val date =  Date(consumptionData.timestamp * 1000L)
                ConsumptionItemModelImpl(dateSDF.format(date),
                        timeSDF.format(date),
                        consumptionData.avatarUrl,
                        consumptionData.nickname,
                        consumptionData.usageName,
                        consumptionData.numCoin.toString())
            }
            // Set after listData, so an observer of mode already finds the new list in listData.
            mode.value = RecyclerViewDataMode.CLEAR
        }
    }

    /**
     * 新增資料
     * @param result 請求結果
     */
    override fun onAddData(result: Result<ConsumptionRecordResult>) {
        isRefresh.value = false
        result.ifSuccess {
            // A new list is built rather than appending in place, so LiveData receives a fresh
            // object; if nothing was loaded yet, currentList is null and only the new rows are
            // kept.
            val newDataList = mutableListOf<ConsumptionItemModel>()
            val currentList = listData.value
            currentList?.let { newDataList.addAll(it) }

            it.list.forEach { consumptionData ->
                val date =  Date(consumptionData.timestamp*1000L)
                newDataList.add(ConsumptionItemModelImpl(dateSDF.format(date),
                        timeSDF.format(date),
                        consumptionData.avatarUrl,
                        consumptionData.nickname,
                        consumptionData.usageName,
                        consumptionData.numCoin.toString()))
            }

            listData.value = newDataList
            mode.value = RecyclerViewDataMode.ADD
        }
    }
}
