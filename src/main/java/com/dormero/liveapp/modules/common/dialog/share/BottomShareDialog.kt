/*
 * Shows a bottom sheet with a grid of share targets built from the given title, content, image and
 * link. Each cell is a PlatformRecyclerViewItem whose click lambda runs one share path: Line
 * through BaseShareMethod, a Facebook image share through FacebookUtil, or the system ACTION_SEND
 * chooser. doBusiness lays the cells out in a single row and binds them through a data-binding
 * adapter. dismiss closes the sheet and then runs the caller's onDismiss.
 */
package com.dormero.liveapp.modules.common.dialog.share

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.dormero.liveapp.R
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataBindingAdapter
import com.dormero.liveapp.modules.common.ext.tryAndPrint
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil
import com.dormero.liveapp.util.ToastUtil
import com.dormero.liveapp.util.share.BaseShareMethod
import com.dormero.liveapp.widget.dialog.BaseBottomDialog

class BottomShareDialog(
    context: Activity,
    private val title: String,
    private val content: String,
    private val imageUrl: String,
    private val targetUrl: String,
    private val onDismiss: () -> Unit
) : BaseBottomDialog(context) {

    private val share = BaseShareMethod()

    /**
     * The list order is the order of the cells on screen. The grid's span count equals the list
     * size, so an added item widens the single row rather than starting a new one.
     */
    private val model = arrayListOf<PlatformRecyclerViewItem>(
        PlatformRecyclerViewItem(
            SharePlatform.Line
        ) {
            share.shareToLine(context, title, content, imageUrl, targetUrl)
        },
        PlatformRecyclerViewItem(
            SharePlatform.Facebook
        ) {
            // A new CallbackManager is created on every tap. Of the three callbacks, only
            // onSuccess gives the user feedback, a toast.
            val fbManager = CallbackManager.Factory.create()
            FacebookUtil.shareTrendImage(context, imageUrl, fbManager, object : FacebookCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    ToastUtil.show(context.getString(R.string.share_success))
                }

                override fun onCancel() {

                }

                override fun onError(error: FacebookException?) {

                }
            })
        },
        PlatformRecyclerViewItem(
            SharePlatform.Other(context.getString(R.string.login_more))
        ) {
            val sendIntent = Intent(Intent.ACTION_SEND)
            // Only the title and the link go out, on two lines: "Show" becomes "Show\n" followed
            // by targetUrl. The content and imageUrl fields are not sent.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "$title\n$targetUrl")
            sendIntent.type = "text/plain"
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent, so the call runs inside tryAndPrint.
            tryAndPrint {
                context.startActivity(sendIntent)
            }
        }
    )

    override fun getContentView(): Int = R.layout.dialog_bottom_share

    override fun doBusiness() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_share_list)
        // With the three items in model, the span count is 3, so all targets sit side by side in
        // one row.
        recyclerView.layoutManager = GridLayoutManager(context, model.size)
        // The cast yields null when the hosting activity is not a LifecycleOwner, and that null is
        // passed on to the adapter as is.
        recyclerView.adapter = RecyclerViewDataBindingAdapter(model, context as? LifecycleOwner)
    }

    override fun dismiss() {
        // The dialog is closed before the caller's callback runs.
        super.dismiss()
        onDismiss.invoke()
    }
}
