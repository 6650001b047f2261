/*
 * Maps gift-sending API error codes to dialog actions. getAction returns the shared NotEnough
 * object for a balance shortfall, which carries recharge and cancel buttons and a target activity.
 * Any other code gets a new Confirm, whose message resource is looked up in mapper by that code.
 */
package com.dormero.liveapp.modules.common.dialog.gift

import com.dormero.liveapp.R
import com.dormero.liveapp.modules.common.dialog.ApiErrorActionProvider
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity

object GiftErrorDialogAction : ApiErrorActionProvider {
    const val BALANCE_NOT_ENOUGH = 2003
    const val CAN_NOT_SEND_TO_SELF = 2008
    const val NOT_SUPPORT_THE_GIFT = 2009
    const val NOT_SUPPORT_NON_OFFICIAL_STREAMER = 2010
    const val SEND_POST_GIFT_FAILURE = 7300


    /**
     * Example: code 2008 yields a Confirm whose msg is R.string.can_not_send_to_self. A code that
     * is not listed in mapper yields a Confirm with msg 0.
     */
    override fun getAction(code: Int): ApiErrorActionProvider.Action {
        return when (code) {
            BALANCE_NOT_ENOUGH -> GiftErrorAction.NotEnough
            else -> GiftErrorAction.Confirm(code)
        }
    }

    /**
     * Only Confirm reads this table. BALANCE_NOT_ENOUGH never reaches it through getAction,
     * because that code returns NotEnough first.
     */
    private val mapper: Map<Int, Int> = mapOf(
        BALANCE_NOT_ENOUGH to R.string.balance_not_enough,
        CAN_NOT_SEND_TO_SELF to R.string.can_not_send_to_self,
        NOT_SUPPORT_THE_GIFT to R.string.not_support_the_gift,
        NOT_SUPPORT_NON_OFFICIAL_STREAMER to R.string.not_support_non_official_streamer,
        SEND_POST_GIFT_FAILURE to R.string.send_post_gift_failure
    )

    /**
     * The defaults give a non-cancelable dialog with bold text and only a confirm button (cancel
     * resource 0) that opens no activity. Subclasses pass only the values that differ.
     */
    sealed class GiftErrorAction(
        override val msg: Int,
        private val cancelable: Boolean = false,
        private val isBold: Boolean = true,
        private val confirmStringRes: Int = R.string.confirm,
        private val cancelStringRes: Int = 0,
        private val toActivity: Class<*>? = null
    ) : ApiErrorActionProvider.Action {
        override fun getCancelable() = cancelable
        override fun isBold() = isBold
        override fun getConfirmStringRes() = confirmStringRes
        override fun getCancelStringRes() = cancelStringRes
        override fun getToActivity() = toActivity

        object NotEnough :
            GiftErrorAction(
                msg = R.string.balance_not_enough,
                toActivity = GoogleStoreActivity::class.java,
                confirmStringRes = R.string.to_recharge,
                cancelStringRes = R.string.cancel
            )

        class Confirm(code: Int, defaultMsg: String = "") :
            GiftErrorAction(
                msg = mapper[code] ?: 0
            )
    }
}
