/*
 * Binds the cursor-paged presenter to ClippyListApi, so every page is requested with the fixed
 * type given at construction; paging, refresh state and error handling all come from
 * SimpleRefreshablePresenter.
 */
package com.dormero.liveapp.ui.im.presenter.impl

import com.dormero.liveapp.api.clippy.ClippyListApi
import com.dormero.liveapp.bean.clippy.ClippyMessageResult
import com.dormero.liveapp.ui.im.presenter.SimpleRefreshablePresenter
import com.dormero.liveapp.ui.im.presenter.interfaces.RefreshableListPresenter
import vellenor.lib.rxretrofit.api.BaseApi

class ClippyListPresenterImpl(view: RefreshableListPresenter.View<ClippyMessageResult>,
                              val type: Int): SimpleRefreshablePresenter<ClippyMessageResult>(view) {
    override fun getApi(queryCursor: String): BaseApi {
        return ClippyListApi(type, queryCursor)
    }

}
