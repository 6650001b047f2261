/*
 * Supplies the deposit-record request to the shared refreshable list presenter, which drives
 * loading and view updates, while this subclass only builds a DepositRecordApi from the cursor it
 * is handed.
 */
package com.dormero.liveapp.ui.infor.presenter

import com.dormero.liveapp.api.deposit.DepositRecordApi
import com.dormero.liveapp.bean.deposit.DepositRecordResult
import com.dormero.liveapp.ui.im.presenter.SimpleRefreshablePresenter
import com.dormero.liveapp.ui.im.presenter.interfaces.RefreshableListPresenter
import vellenor.lib.rxretrofit.api.BaseApi

class DepositPresenterImp(view: RefreshableListPresenter.View<DepositRecordResult>) : SimpleRefreshablePresenter<DepositRecordResult>(view) {
    override fun getApi(queryCursor: String): BaseApi {
        return DepositRecordApi(queryCursor)
    }
}
