/*
 * Runs a Runnable from a Timer until its lifecycle owner is destroyed, then sets a flag, cancels
 * the task and stops observing.
 */
package com.dormero.liveapp.modules.common.timer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import java.util.TimerTask

class LifecycleAwareTimerTask(lifecycleOwner: LifecycleOwner,private val runnable: Runnable): TimerTask(),LifecycleObserver {
    /**
     * Written on the lifecycle thread and read on the Timer thread.
     */
    @Volatile
    private var stop=false

    init{
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun run() {
        // Guards a run that was already in flight when cancel was called.
        if(!stop){
            runnable.run()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy(owner: LifecycleOwner){
        stop=true
        cancel()
        owner.lifecycle.removeObserver(this)
    }
}
