/*
 * Builds a BottomVerticallyDialog from a list of item strings and a title, attaches the caller's
 * item click listener, shows it at once and returns the shown dialog so the caller can keep a
 * handle to dismiss it later.
 */
package com.dormero.liveapp.util.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.dormero.liveapp.widget.dialog.BottomVerticallyDialog;

import java.util.List;

public class DialogManager {

    public static BottomVerticallyDialog showBottomVerticallyDialog(Context context, BottomVerticallyDialog.OnItemClickListener listener, List<String> list, String title) {
        final BottomVerticallyDialog dialog = new BottomVerticallyDialog(context, list, title);
        dialog.setOnItemClickListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Same as the four-argument variant, but also registers a cancel listener before show(), so a
     * cancel of the dialog is reported to the caller.
     */
    public static BottomVerticallyDialog showBottomVerticallyDialog(Context context, BottomVerticallyDialog.OnItemClickListener listener, List<String> list, String title, DialogInterface.OnCancelListener cancelListener) {
        final BottomVerticallyDialog dialog = new BottomVerticallyDialog(context, list, title);
        dialog.setOnItemClickListener(listener);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
