/*
 * Loads a cursor-paged list from the server and passes each page to a view, while subclasses
 * supply only the request for a given cursor. getData always asks for the first page and replaces
 * what the view shows through showAllMessage. pullNewData continues from the cursor stored by the
 * last successful response and appends through addMessage. Both share the isRefreshing flag, so
 * only one request runs at a time, and either response callback clears it. A nonzero result code
 * or a transport error goes to view.showDialog.
 */
package com.dormero.liveapp.ui.im.presenter

import androidx.lifecycle.LifecycleOwner
import com.dormero.liveapp.App
import com.dormero.liveapp.R
import com.dormero.liveapp.bean.CursorProvider
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.ui.im.presenter.interfaces.RefreshableListPresenter
import vellenor.lib.rxretrofit.api.BaseApi
import vellenor.lib.rxretrofit.api.BaseResultEntity
import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

abstract class SimpleRefreshablePresenter<T>(val view: RefreshableListPresenter.View<T>): RefreshableListPresenter
        where T : BaseResultEntity, T : CursorProvider{
    // Set before a request starts and cleared in both callbacks; a call made while it is true is
    // dropped, not queued.
    var isRefreshing = false
        protected set

    // Empty until the first successful response, then replaced by each successful result's cursor;
    // an empty cursor in a response stops further paging and makes hasData false.
    var cursor: String = ""
        protected set

    override fun getData(lifecycleOwner: LifecycleOwner) {
        if(isRefreshing) {
            return
        } else {
            isRefreshing = true
        }
        // An empty cursor requests the first page
        getDataFromServer(lifecycleOwner, "", { view.showAllMessage(it) })
    }

    override fun pullNewData(lifecycleOwner: LifecycleOwner) {
        // No cursor yet, or the server sent no further page; this is checked before the flag, so
        // returning here leaves isRefreshing untouched.
        if(cursor.isEmpty())
            return
        if(isRefreshing) {
            return
        } else {
            isRefreshing = true
        }

        getDataFromServer(lifecycleOwner, cursor, { view.addMessage(it) })
    }

    // Both callbacks clear isRefreshing before handing off, so the view may start another request
    // from inside onSuccess or onError.
    private fun getDataFromServer(lifecycleOwner: LifecycleOwner, queryCursor: String, onSuccess: (T) -> Unit, onError: (String) -> Unit = {view.showDialog(it)}) {
        // Resolved up front and used only for transport failures; server-side failures show
        // result.msg instead.
        val errorMsg = App.getAppContext().getString(R.string.internet_error)
        val api = getApi(queryCursor)

        MyHttpLogic.getDefault(lifecycleOwner).request(api,
                object : HttpOnNextListener<T> {
                    override fun onNext(result: T) {
                        isRefreshing = false
                        // Code 0 means success; the cursor moves only here, so a failed page keeps
                        // the old cursor and can be requested again.
                        if (result.code == 0) {
                            this@SimpleRefreshablePresenter.cursor = result.cursor
                            onSuccess(result)
                        } else {
                            onError(result.msg)
                        }
                    }

                    override fun onError(e: ApiException) {
                        isRefreshing = false
                        onError(errorMsg)
                    }
                })

    }

    override fun hasData(): Boolean {
        return cursor.length > 0
    }

    // Builds the request for one page; an empty queryCursor means the first page.
    abstract fun getApi(queryCursor: String): BaseApi
}
