/*
 * Pairs a replay presenter's like action with its success callback.
 */
package com.dormero.liveapp.modules.replay.interfase

interface ReplayContract {

    interface CallBack {
        fun likeSuccess()
    }

    interface Presenter {
        fun like()
    }

}
