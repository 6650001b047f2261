/*
 * Shows a tip dialog for an API error code, taking its text, buttons and cancel behaviour from the
 * Action that getAction returns for that code. The dialog is shown first and then configured.
 * Confirming may open the action's activity before dismissing and calling onConfirm, and
 * cancelling dismisses and calls onCancel.
 */
@file:JvmName("ApiErrorActionProviderKt")

package com.dormero.liveapp.modules.common.dialog

import android.content.Context
import com.dormero.liveapp.R
import com.dormero.liveapp.modules.common.ext.startActivity
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog

@JvmOverloads
fun ApiErrorActionProvider.showErrorDialog(context: Context, code: Int, defaultMsg: String, onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null): MyBaseTipDialog? {
    val action = getAction(code)
    // An action msg of 0 means no string resource, so the caller's defaultMsg is used.
    val msg = if (action.msg != 0) {
        context.getString(action.msg)
    } else {
        defaultMsg
    }
    // With an empty message no dialog is made and null is returned.
    return if (msg.isNotEmpty()) {
        MyBaseTipDialog(context).apply {
            show()
            setTitleTxt(R.string.dialog_tishi)
            setMessage(msg)
            setOkButtonText(action.getConfirmStringRes())
            if (action.isBold()){
                setOkTextBold()
            }

            setCancelable(action.getCancelable())
            setCanceledOnTouchOutside(action.getCancelable())
            if (action.getCancelStringRes() == 0) {
                setCancelButtonGone()
            } else {
                setCancelButtonText(action.getCancelStringRes())
            }
            setOnOkButtonListener {
                val clz = action.getToActivity()
                if (clz != null) {
                    context.startActivity(clz)
                }
                dismiss()
                onConfirm?.invoke()
            }
            setOnCancelListener(MyBaseTipDialog.OnCancelListener {
                dismiss()
                onCancel?.invoke()
            })
        }
    } else {
        null
    }
}
