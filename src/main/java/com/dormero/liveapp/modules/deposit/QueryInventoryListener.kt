/*
 * Handles the query for already owned purchases after billing setup: each purchase in the
 * PURCHASED state is sent to the server for verification, which then consumes it. Afterwards it
 * asks the presenter for store details in case the server list has already arrived; a failed query
 * returns before that.
 */
package com.dormero.liveapp.modules.deposit

import com.android.billingclient.api.Purchase
import com.dormero.liveapp.util.Logs
import com.dormero.liveapp.util.helper.GooglePlayHelper
import com.dormero.liveapp.util.helper.IabResult

internal class QueryInventoryListener constructor(private val setup: SetupListener) : GooglePlayHelper.QueryInventoryFinishedListener {

    override fun onQueryInventoryFinished(result: IabResult, inventory: List<Purchase>?) {
        Logs.d(GoogleStorePresenterImpl.TAG, "Query inventory finished.")
        if (result.isFailure) {
            Logs.d(GoogleStorePresenterImpl.TAG, "Failed to query inventory: $result")
            return
        }
        if (result.response == 0 && inventory != null) {
            for (purchase in inventory) {
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        setup.impl.verifyGooglePay(purchase)
                    }
                }
            }
        }
        Logs.d(GoogleStorePresenterImpl.TAG, "consume done.")
        setup.impl.getStoreDataIfReady()
    }
}
