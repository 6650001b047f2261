/*
 * Base for the wheel-picker dialogs: onCreate inflates the layout id a subclass returns, then
 * calls doBusiness, so view lookups made in doBusiness find the inflated views.
 */
package io.vellenor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import io.vellenor.common.R;

public abstract class BaseTipDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;

    protected Context context;

    public BaseTipDialog(Context context) {
        this(context, NORMAL_TYPE);
        // Only this constructor stores context, so subclasses using the two-argument constructor
        // must assign it themselves.
        this.context = context;
    }

    public BaseTipDialog(Context context, int nomarlType) {
        super(context, R.style.VersionDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        doBusiness();
    }

    protected abstract void doBusiness();

    protected abstract int getContentView();

    public interface OnSweetClickListener {
        void onClick(BaseTipDialog sweetAlertDialog);
    }
}
