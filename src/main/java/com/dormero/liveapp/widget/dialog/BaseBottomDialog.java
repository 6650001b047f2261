/*
 * Base dialog that sits at the bottom of the screen and spans the full display width. Subclasses
 * supply the layout through getContentView and set up their views in doBusiness, which runs once
 * the content is in place. On each show the window is resized, and setAttributes lets a subclass
 * adjust the window parameters before they are applied.
 */
package com.dormero.liveapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dormero.liveapp.R;

/**
 * 通用自定义弹框
 */
public abstract class BaseBottomDialog extends Dialog {

    /**
     * Assigned in onCreate, so it is only available after the dialog has been created.
     */
    private Window window;

    /**
     * 获取页面layout
     */
    protected abstract int getContentView();

    /**
     * 业务逻辑
     */
    protected abstract void doBusiness();

    public BaseBottomDialog(Context context) {
        super(context, R.style.LiveLoadingDialogStyle);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Runs after setContentView, so subclasses can already look up views from the layout here.
        doBusiness();
    }

    @Override
    public void show() {
        // super.show() creates the dialog on the first call, which runs onCreate and sets the
        // window field that the next lines read.
        super.show();
        WindowManager wm = window.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        window.setLayout(wm.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        setAttributes(lp, display, wm);
        this.getWindow().setAttributes(lp);
    }

    /**
     * Hook that does nothing by default; any changes made to lp are applied right after it
     * returns.
     */
    protected void setAttributes(WindowManager.LayoutParams lp, Display display, WindowManager wm) {
    }

}
