/*
 * Contract between a list screen and its presenter: the presenter loads or extends the list and
 * reports back through View.
 */
package com.dormero.liveapp.ui.im.presenter.interfaces

import androidx.lifecycle.LifecycleOwner

interface RefreshableListPresenter {
    fun getData(lifecycleOwner: LifecycleOwner)
    fun pullNewData(lifecycleOwner: LifecycleOwner)
    fun hasData(): Boolean

    interface View<T> {
        fun showAllMessage(result: T)
        fun addMessage(result: T)
        fun showDialog(message: String)
    }
}
