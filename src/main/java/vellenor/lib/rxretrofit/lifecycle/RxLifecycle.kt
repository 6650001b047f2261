/*
 * Caches one lifecycle observer per Lifecycle, created by get, that records each event in a
 * BehaviorSubject and unregisters itself at ON_DESTROY. checkEvent compares the latest recorded
 * event with a target event that is shared by every binder returned for that lifecycle.
 */
package vellenor.lib.rxretrofit.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import rx.subjects.BehaviorSubject

class RxLifecycle private constructor(owner: LifecycleOwner):LifecycleObserver,EventBinder{

    companion object{

        const val TAG = "RxLifecycle"

        private val cache = hashMapOf<Lifecycle,RxLifecycle>()

        @JvmStatic
        @JvmOverloads
        fun get(owner: LifecycleOwner,event: Lifecycle.Event= Lifecycle.Event.ON_DESTROY): EventBinder {
            var lifecycle = cache[owner.lifecycle]
            if(lifecycle == null){
                lifecycle = RxLifecycle(owner)
                cache[owner.lifecycle] = lifecycle
            }
            // This overwrites the target for every caller of this lifecycle: get(owner, ON_STOP)
            // followed by get(owner) leaves both binders waiting for ON_DESTROY.
            lifecycle.targetEvent = event
            return lifecycle
        }
    }

    private val lifecycleObservable = BehaviorSubject.create<Lifecycle.Event>()
    private var targetEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY

    // Registered after the fields are set, since adding the observer may dispatch events right away
    init {
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(owner: LifecycleOwner,event: Lifecycle.Event){
        lifecycleObservable.onNext(event)
        if(event == Lifecycle.Event.ON_DESTROY){
            owner.lifecycle.removeObserver(this)
            // After this, the next get for this lifecycle builds a fresh instance.
            cache.remove(owner.lifecycle)
        }
    }

    override fun checkEvent(): Boolean {
        // Before any event arrives the value is null, giving false; otherwise the result is true
        // only when the latest event equals the target.
        return lifecycleObservable.value?.equals(targetEvent)?:false
    }

}
