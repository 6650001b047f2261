/*
 * Builds the replay view model around one live item, so the model can seed its state from it.
 */
package com.dormero.liveapp.modules.replay.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dormero.liveapp.bean.LiveItemBean
import com.dormero.liveapp.util.Logs

class ReplayViewModelFactory(
    private val live: LiveItemBean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A non-replay class is only logged, and a ReplayViewModelImpl is still returned.
        if (!ReplayViewModel::class.java.isAssignableFrom(modelClass)) {
            Logs.w(this::class.simpleName, "create", "Unknown ViewModel class: ${modelClass.name}")
        }
        return ReplayViewModelImpl(live) as T
    }
}
