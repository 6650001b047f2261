/*
 * Adapts a HostResult.Host into row data, picking a time hint from the item's state and leaving
 * the wording to the injected TimeHint. The hint is computed at construction and rebuilt on every
 * onChanged tick through postValue, so ticks may arrive off the main thread.
 */
package com.dormero.liveapp.modules.host.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dormero.liveapp.bean.HostResult
import com.dormero.liveapp.modules.common.format.getDayTime
import com.dormero.liveapp.modules.common.format.getVenusTimestamp
import java.util.Date

class HostItemViewModelImpl(
    private val item: HostResult.Host,
    private val hint: TimeHint,
    private val onClick: () -> Unit
) : HostItemViewModel(), Observer<Unit> {

    override val imageUrl: String = item.image_url
    override val title: String = item.activity_title
    override val timeHint: MutableLiveData<String> = MutableLiveData()

    init {
        // Direct assignment means the first bind already has text, so construction must happen on
        // the main thread.
        timeHint.value = buildTimeHint()
    }

    override fun onChanged(t: Unit) {
        timeHint.postValue(buildTimeHint())
    }

    override fun onClick() {
        val url = item.jump_url

        if (url.isNullOrEmpty()) {
            return
        }

        onClick.invoke()
    }

    // Splits a yyyyMMdd... timestamp into year, month and day
    private fun getWillTimeParams(time: Long): Array<String> {
        val text = time.toString()

        // For 20240315 this gives 2024, 03 and 15; a shorter value throws.
        return arrayOf(text.substring(0..3), text.substring(4..5), text.substring(6..7))
    }

    private fun getCountDownParams(time: Long): Array<Long> {
        return (time.getVenusTimestamp() - Date().time).getDayTime()
    }

    /**
     * isWill is tested first, so it wins if isActive is also set.
     */
    private fun buildTimeHint() = when {
        item.isWill -> hint.getWillStart(getWillTimeParams(item.start_time))
        item.isActive -> hint.getCountDown(getCountDownParams(item.end_time))
        else -> hint.getTheEnd()
    }

    interface TimeHint {
        fun getWillStart(params: Array<String>): String
        fun getCountDown(params: Array<Long>): String
        fun getTheEnd(): String
    }
}
