/*
 * Handles the end of consuming a verified purchase by only passing the purchase, response code and
 * message to the presenter's log, which prints and uploads it.
 */
package com.dormero.liveapp.modules.deposit

import com.android.billingclient.api.Purchase
import com.dormero.liveapp.util.helper.GooglePlayHelper
import com.dormero.liveapp.util.helper.IabResult

internal class ConsumeListener(private val verify: VerifyListener) : GooglePlayHelper.OnConsumeFinishedListener {

    override fun onConsumeFinished(purchase: Purchase?, result: IabResult) {
        verify.impl.log("Consumption state: Purchase: $purchase, result code: ${result.response}, result message: ${result.message}")
    }
}
