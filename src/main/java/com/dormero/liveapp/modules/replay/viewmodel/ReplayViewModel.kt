/*
 * Exposes read-only observable state for a replay screen: loading, error, end hint, profile
 * images, nickname and like status.
 */
package com.dormero.liveapp.modules.replay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.dormero.liveapp.modules.replay.interfase.ReplayContract

/**
 * Is the like callback itself, so a presenter can report success straight into the view model.
 */
abstract class ReplayViewModel : ViewModel(), ReplayContract.CallBack {
    abstract val isLoading: LiveData<Boolean>
    abstract val error: LiveData<String>
    abstract val endHintText: LiveData<String>
    abstract val avatarUrl: LiveData<String>
    abstract val nickName: LiveData<String>
    abstract val backgroundImageUrl: LiveData<String>
    abstract val isLiked: LiveData<Boolean>
    abstract val likeCount: LiveData<Int>
}
