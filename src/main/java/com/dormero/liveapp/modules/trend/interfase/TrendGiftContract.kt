/*
 * Declares the gift-sending contract: a presenter sends a gift for a post, and a callback receives
 * its success or error.
 */
package com.dormero.liveapp.modules.trend.interfase

interface TrendGiftContract {
    interface Presenter {
        fun sendGift(token: String, postId: Int, giftId: Int)
    }

    interface Callback {
        fun sendGiftSuccess(giftId: Int, diamond: Int)

        fun sendGiftError(code: Int, msg: String? = "")
    }
}
