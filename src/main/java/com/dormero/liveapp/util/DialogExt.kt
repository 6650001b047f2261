/*
 * Extension functions that show a modal dialog with one OK button, from an Activity or a Fragment,
 * given either a string or a string resource id. All four public overloads pass the work to the
 * private Context overload, which builds the dialog. An empty message, a destroyed activity or a
 * fragment that is not added shows nothing.
 */
package com.dormero.liveapp.util

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.dormero.liveapp.R
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog

@JvmOverloads
fun Activity.showConfirmMsg(msg: String, listener: () -> Unit = {}) {
    if (msg.isEmpty() || this.isDestroyed) return else showConfirmMsg(this, msg, listener)
}

@JvmOverloads
fun Fragment.showConfirmMsg(msg: String, listener: () -> Unit = {}) {
    if (msg.isEmpty() || !this.isAdded) return else this.context?.let { showConfirmMsg(it, msg, listener) }
}

@JvmOverloads
fun Activity.showConfirmMsg(msgRes: Int, listener: () -> Unit = {}) {
    showConfirmMsg(getString(msgRes), listener)
}

@JvmOverloads
fun Fragment.showConfirmMsg(msgRes: Int, listener: () -> Unit = {}) {
    if (!this.isAdded) return
    showConfirmMsg(getString(msgRes), listener)
}

private fun showConfirmMsg(context: Context, msg: String, listener: () -> Unit = {}) {
    if (msg.isEmpty()) return else {
        val dialog = MyBaseTipDialog(context)
        // With back and outside-touch cancelling off, the dialog is meant to close through OK,
        // which runs the listener before dismissing.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnOkButtonListener(object : MyBaseTipDialog.OnOkButtonListener {
            override fun onClick() {
                listener()
                dialog.dismiss()
            }
        })
        dialog.create()
        dialog.setOkButtonText(R.string.btn_ok)
        dialog.setMessage(msg)
        dialog.setCancelButtonGone()
        dialog.show()
    }
}
