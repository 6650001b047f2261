/*
 * Runs a command repeatedly at a fixed rate on a private single-thread scheduler. startUpdate
 * cancels any running schedule first, so at most one is active. stopUpdate cancels it and, when
 * now is true, interrupts a run in progress. release, called on owner destroy or by hand, stops
 * the schedule and shuts the executor down either at once or after queued work, depending on
 * shouldCloseImmediately.
 */
package com.dormero.liveapp.modules.common.timer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ScheduleUpdater(private var commands:(()->Unit)?,private val shouldCloseImmediately:Boolean=true,lifecycleOwner: LifecycleOwner?=null):LifecycleObserver{
    private val timeThreadPool= Executors.newSingleThreadScheduledExecutor()
    private var schedule:ScheduledFuture<*>?=null
    //初始化,
    init{
        lifecycleOwner.let {
            lifecycleOwner?.lifecycle?.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release(owner: LifecycleOwner?=null){
        stopUpdate(shouldCloseImmediately)
        if(shouldCloseImmediately){
            timeThreadPool.shutdownNow()
        }else{
            timeThreadPool.shutdown()
        }
        commands=null
    }

    /**
     * Must not be called after release, because the shut-down executor rejects new tasks.
     */
    fun startUpdate(delay: Long,period:Long, unit:TimeUnit){
        stopUpdate(true)
        val command=object :Runnable{
            override fun run() {
                // commands is read on each run, so once release clears it, any remaining runs do
                // nothing.
                commands?.invoke()
            }
        }
        schedule=timeThreadPool.scheduleAtFixedRate(command,delay,period,unit)
    }

    fun stopUpdate(now:Boolean){
        schedule?.cancel(now)
        schedule=null
    }
}
