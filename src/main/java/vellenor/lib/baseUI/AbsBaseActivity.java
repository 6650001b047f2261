/*
 * Base Activity that fixes the startup order for subclasses and offers shared loading, empty and
 * network-error views plus a counted loading dialog. onCreate runs init, which sets the content
 * view and applies the default status bar unless isCustomBar is true. It then binds ButterKnife
 * and calls initPresenter, initViewsAndEvents and initData in that order, so views are bound
 * before subclass code touches them. The view-state methods forward to mVaryViewHelperController.
 * showLoadingDialog and dialogDismiss share showDialogCount so that nested requests keep one
 * dialog open until the last dismissal.
 */
package vellenor.lib.baseUI;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import vellenor.lib.baseUI.baseFragment.StatusBarUtils;
import vellenor.lib.baseUI.dialog.IVaryViewHelperController;
import vellenor.lib.baseUI.dialog.LoadingCenterDialog;
import vellenor.lib.utils.StatusBarUtil;
import vellenor.lib.utils.link.Action;

public abstract class AbsBaseActivity extends RxAppCompatActivity {
    //Log tag
    protected static String TAG_LOG;

    //由Activity的context
    protected Context mContext = null;
    //Loading对话框
    protected LoadingCenterDialog dialogLoading;
    /**
     * Never assigned in this class; a subclass must set it before calling any show method,
     * restoreView or showNetError, each of which throws IllegalStateException while it is null.
     */
    protected IVaryViewHelperController mVaryViewHelperController;

    //记录对话框展示次数用于计数
    private int showDialogCount = 0;

    //ButterKnife UnBinder
    private Unbinder mUnbinder;

    //布局id
    protected abstract int getContentViewID();

    /**
     * 是否使用自己用法状态栏颜色
     */
    protected abstract boolean isCustomBar();

    /**
     * 用于获取loadView，子类需要重写
     */
    protected View getLoadingTargetView() {
        // The default null also makes getLoadingTargetViewChild return null.
        return null;
    }

    /**
     * 初始化控件
     */
    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    /**
     * Empty hook run after ButterKnife binding and before initViewsAndEvents; AbsBasePActivity
     * overrides it to build the presenter.
     */
    protected void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has to run before init so the activity is set up when setContentView is
        // called.
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        mContext = this;
        // TAG_LOG is static and shared by all subclasses, so it holds the simple name of whichever
        // activity ran onCreate last.
        TAG_LOG = getClass().getSimpleName();
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getContentViewID());
        if (!isCustomBar()) {
            StatusBarUtils.setImage(this);
        }
        // ButterKnife
        mUnbinder = ButterKnife.bind(this);
        //加入Presenter
        initPresenter();
        //初始化控件
        initViewsAndEvents(savedInstanceState);
        initData();
    }

    protected void initData() {
    }

    /**
     * Returns null when there is no target view or the target has no parent. Otherwise it appends
     * a blank MATCH_PARENT view as the last child of the target's parent and returns it. Each call
     * adds one more view.
     */
    protected View getLoadingTargetViewChild() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getLoadingTargetView() == null) return null;
        ViewGroup parent = (ViewGroup) getLoadingTargetView().getParent();
        if (parent == null) return null;
        // The view is built with the application context, not the activity.
        View view = new View(getApplication());
        view.setLayoutParams(layoutParams);
        parent.addView(view);
        return view;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog regardless of the counter before teardown, so a showing dialog does
        // not outlive the activity window.
        dialogDismissStill();
        super.onDestroy();
        if (mUnbinder != null) {
            // Cleared after unbinding so a second onDestroy cannot unbind twice.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void showLoading() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showLoading();
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void restoreView() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.restore();
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showNetError() {
        if (mVaryViewHelperController != null) {
            // On click, the normal content is restored first, then retry runs; retry does nothing
            // unless a subclass overrides it.
            mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    restoreView();
                    retry();
                }
            });
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    /**
     * Hook reached from the click listeners of showNetError, three-argument showEmptyButtonRes and
     * three-argument showEmpty.
     */
    protected void retry() {

    }

    public void showEmpty(String message) {
        // Delegates with icon 0 when no icon is given.
        showEmpty(message, 0);
    }

    public void showEmpty(String message, int micon) {
        if (mVaryViewHelperController != null) {

            mVaryViewHelperController.showEmpty(message, micon, false);
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }


    /**
     * This variant's button calls retry; the four-argument form uses the caller's listener
     * instead.
     */
    public void showEmptyButtonRes(String message, int micon, int textRes) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmptyImg(micon, textRes, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showEmptyButtonRes(String message, int micon, int textRes, View.OnClickListener listener) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmptyImg(micon, textRes, message, listener);
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showEmpty(String text1, String text2, int micon) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmpty(text1, text2, micon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showEmpty(String text1, String text2, int micon, View.OnClickListener listener) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmpty(text1, text2, micon, listener);
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    /**
     * 显示对话框
     */
    public synchronized void showLoadingDialog() {
        // The count rises on every call, even when the dialog is already open, so two calls need
        // two dialogDismiss calls before it closes. The dialog is created once and reused.
        showDialogCount++;
        if (dialogLoading == null) {
            dialogLoading = new LoadingCenterDialog(this);
        }

        // Avoids calling show on a dialog that is already visible.
        if (dialogLoading.isShowing()) {
            return;
        }
        dialogLoading.show();
    }

    /**
     * 隐藏对话框
     */
    public void dialogDismiss() {
        // Example: after two shows the count is 2. The first dismiss drops it to 1 and returns.
        // The second drops it to 0 and closes the dialog.
        showDialogCount--;
        if (showDialogCount > 0) {
            return;
        }
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        // Extra dismissals can push the count below zero; resetting to 0 keeps the next show
        // starting from 1.
        showDialogCount = 0;
    }

    /**
     * Closes the dialog whatever the count is and zeroes the count.
     */
    public void dialogDismissStill() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        showDialogCount = 0;
    }

    protected void setOnDismissListener(final Action.One<DialogInterface> listener) {
        // Registers nothing until showLoadingDialog has created the dialog. After that, any
        // dismissal zeroes the count before the listener runs.
        if (dialogLoading != null) {
            dialogLoading.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showDialogCount = 0;
                    listener.invoke(dialog);
                }
            });
        }
    }

    /**
     * Restarts this activity with its own intent. The zero transitions around finish and
     * FLAG_ACTIVITY_NO_ANIMATION suppress the exit and enter animations.
     */
    public void reload() {
        Intent in = getIntent();
        overridePendingTransition(0, 0);
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(in);
    }

    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    public void startActivity(Class<? extends AbsBaseActivity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns true only when a running process named exactly like the package has
     * IMPORTANCE_FOREGROUND; it returns false when the process list is null.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
