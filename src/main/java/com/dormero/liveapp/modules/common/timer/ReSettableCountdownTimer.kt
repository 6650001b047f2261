/*
 * Wraps an Android CountDownTimer that can be restarted from its full duration. reset cancels the
 * current timer and starts a fresh one that runs ms long and ticks every interval. The first timer
 * is only built here, never started, so counting begins at the first reset. When the owner is
 * destroyed, release cancels the timer and drops both callbacks; with no owner, release must be
 * called by hand.
 */
package com.dormero.liveapp.modules.common.timer

import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 适用自由复位倒计时计时器
 */
class ReSettableCountdownTimer(private var onFinish:(()->Unit)?,private var onTick:((Long)->Unit)?,private val ms:Long,private val interval:Long, lifecycleOwner:LifecycleOwner?=null): LifecycleObserver {
    private var timer:CountDownTimer?=createTimer(ms, interval)
    init{
        lifecycleOwner.let {
            lifecycleOwner?.lifecycle?.addObserver(this)
        }
    }

    //计数器重置
    fun reset(){
        cancel()
        val newTimer=createTimer(ms,interval)
        newTimer.start()
        timer=newTimer
    }

    fun cancel(){
        timer?.cancel()
        timer=null
    }

    private fun createTimer(ms:Long,interval: Long) =object : CountDownTimer(ms, interval){
        // The callbacks are read when the timer fires, so after release they do nothing.
        override fun onFinish() {
            onFinish?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            onTick?.invoke(millisUntilFinished)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release(){
        timer?.cancel()
        timer=null
        onFinish=null
        onTick=null
    }
}
