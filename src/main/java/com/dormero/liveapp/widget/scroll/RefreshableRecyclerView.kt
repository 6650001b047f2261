/*
 * Extends RecyclerView with top and bottom pull callbacks, decided when a finger lifts, and lets
 * several touch listeners share the view's single listener slot. A private composite listener is
 * installed at construction, and its first entry is an internal gesture tracker. The tracker
 * records downY and, on ACTION_UP, compares the travel dy with whether the list can still scroll
 * each way. Listeners are asked in insertion order, and the first to return true stops the rest.
 * The tracker always returns false, so later listeners always see the event.
 */
package com.dormero.liveapp.widget.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dormero.liveapp.util.Logs

/**
 * 可以支持自定义onTouchEvent的RecyclerView
 * 能在监听顶部或者底部，上下拉的时候给到回调
 */
class RefreshableRecyclerView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attr, defStyle) {

    private var downY = 0F
    private var dy = 0F
    private var onScrollBottom: (() -> Unit)? = null
    private var onScrollTop: (() -> Unit)? = null

    /**
     * 给recyclerview设置可以无损累加动作的touchListener
     */
    private val onTouchListener = object : OnTouchListener {

        // Index 0 holds the internal tracker added in init, and setListener relies on that
        // position.
        private val onTouchListeners = ArrayList<OnTouchListener>()

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            onTouchListeners.forEach {
                if (it.onTouch(v, event)) {
                    return true
                }
            }
            return false
        }

        fun add(listener: OnTouchListener?) {
            listener ?: return
            onTouchListeners.add(listener)
        }

        fun remove(listener: OnTouchListener?) {
            listener ?: return
            onTouchListeners.remove(listener)
        }

        fun setListener(listener: OnTouchListener?) {
            // 保留第一个内部监听，移除其余的
            val size = onTouchListeners.size
            // Counts down to index 1, so the tracker at index 0 stays and every listener added
            // later is dropped. A null listener leaves only the tracker.
            for (i in size - 1 downTo 1) {
                onTouchListeners.removeAt(i)
            }

            listener?.let { onTouchListeners.add(it) }
        }
    }

    init {
        onTouchListener.add(object : OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when {
                    event.action == MotionEvent.ACTION_DOWN -> downY = event.y
                    // If ACTION_DOWN was missed, the first move sets the start point. downY is
                    // reset to 0 when a gesture ends, so this applies only while it is still 0.
                    downY == 0F && event.action == MotionEvent.ACTION_MOVE -> downY = event.y
                    event.action == MotionEvent.ACTION_CANCEL -> downY = 0F
                    event.action == MotionEvent.ACTION_UP -> {
                        dy = event.y - downY
                        downY = 0F
                        // Direction 1 asks whether content remains below, and -1 asks whether
                        // content remains above.
                        val canScrollDown = canScrollVertically(1)
                        val canScrollUp = canScrollVertically(-1)
                        // 可以滑动时，只在已到顶部下拉或已到底部上拉时回调
                        if ((canScrollDown || canScrollUp)) {
                            // A pull down (positive dy) at the top runs onScrollTop, and a pull up
                            // at the bottom runs onScrollBottom. E.g. down at y=300 and up at
                            // y=420 gives dy=120.
                            if (!canScrollUp && dy > 0) {
                                onScrollTop?.invoke()
                            } else if (!canScrollDown && dy < 0) {
                                onScrollBottom?.invoke()
                            }
                        } else {
                            // Here the content cannot scroll either way, so only the sign of dy
                            // picks the callback, and a dy of zero runs neither.
                            Logs.d("touch", "can't up and down, determinate by dy: $dy")
                            when {
                                dy > 0F -> onScrollTop?.invoke() ?: return false
                                dy < 0F -> onScrollBottom?.invoke() ?: return false
                                else -> return false
                            }
                        }
                    }
                }
                return false
            }
        })
        // Calls the superclass directly because this class's override routes to setListener
        // instead.
        super.setOnTouchListener(onTouchListener)
    }

    fun setOnScrollTopListener(onScrollTop: (() -> Unit)) {
        this.onScrollTop = onScrollTop
    }

    fun setOnScrollBottomListener(onScrollBottom: (() -> Unit)) {
        this.onScrollBottom = onScrollBottom
    }

    /**
     * Replaces all externally added listeners with l while keeping the internal tracker.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        onTouchListener.setListener(l)
    }

    fun addOnTouchListener(listener: OnTouchListener?) {
        onTouchListener.add(listener)
    }

    fun removeOnTouchListener(listener: OnTouchListener?) {
        onTouchListener.remove(listener)
    }

}
