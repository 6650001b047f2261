/*
 * Receives the billing setup result; on success it marks the presenter ready and queries owned
 * purchases, whose listener continues the startup. On failure it only logs, leaving isIAPReady
 * false so store details are never fetched.
 */
package com.dormero.liveapp.modules.deposit

import com.dormero.liveapp.util.Logs
import com.dormero.liveapp.util.helper.GooglePlayHelper
import com.dormero.liveapp.util.helper.IabResult

internal class SetupListener(val impl: GoogleStorePresenterImpl) : GooglePlayHelper.OnIabSetupFinishedListener {

    override fun onIabSetupFinished(result: IabResult) {
        Logs.d(GoogleStorePresenterImpl.TAG, "Setup finished.")
        if (!result.isSuccess) {
            Logs.d(GoogleStorePresenterImpl.TAG, "Problem setting up in-app billing: $result")
            return
        }
        impl.isIAPReady = true
        impl.googlePlayHelper.queryPurchasedData(QueryInventoryListener(this))
        Logs.d(GoogleStorePresenterImpl.TAG, "Setup successful.")
    }
}
