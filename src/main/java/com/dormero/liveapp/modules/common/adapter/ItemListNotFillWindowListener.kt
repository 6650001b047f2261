/*
 * Watches an adapter and, on each full data change, posts a check to App.mHandler that calls
 * onNotFill when the last visible row is the adapter's last item. Only onChanged is overridden, so
 * range notifications such as notifyItemRangeInserted do not trigger the check.
 */
package com.dormero.liveapp.modules.common.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormero.liveapp.App

class ItemListNotFillWindowListener(
    val recyclerView: RecyclerView,
    private val onNotFill: () -> Unit
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        App.mHandler.post {
            val lm = (recyclerView.layoutManager as? LinearLayoutManager)
            val firstVisible = lm?.findLastVisibleItemPosition()
            // null when there is no adapter, so the callback is skipped
            val lastRange = recyclerView.adapter?.itemCount?.minus(1)
            // Example: with 5 items and last visible position 4, lastRange is 4 and the callback
            // runs. An empty list gives -1 on both sides (NO_POSITION), so it runs too.
            if (firstVisible != null && firstVisible == lastRange) {
                onNotFill.invoke()
            }
        }
    }
}
