package com.dormero.liveapp.modules.common.dialog

import com.dormero.liveapp.R

interface ApiErrorActionProvider {

    /**
     * Must return an Action for every code, since the result is non-null.
     */
    fun getAction(code:Int): Action

    interface Action {
        //api errorMsg stringRes
        val msg: Int
        //activity started on confirm, default: null
        /**
        	* @return Activity::class.java
         */
        fun getToActivity(): Class<*>? {
            return null
        }

        //tip dialog confirm Button string res, default: R.string.confirm
        fun getConfirmStringRes(): Int { return R.string.confirm }
        //tip dialog cancel stringRes, 0:gone cancel button, default: 0
        fun getCancelStringRes(): Int { return 0 }
        fun isBold(): Boolean
        /**
         * This one flag controls both back-press and outside-touch dismissal in showErrorDialog.
         */
        fun getCancelable(): Boolean
    }
}
