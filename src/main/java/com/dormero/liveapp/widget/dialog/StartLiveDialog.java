/*
 * Bottom dialog offering three actions in a three-column grid: a normal live, a paid live and a
 * new trend post. Labels and icons are parallel lists indexed by grid position, and a tap is
 * routed by that position. The live actions consult the privilege result given through setResult.
 * When it disallows a public live, an info dialog explains why; for the normal live, its OK button
 * starts a purchase through LivePrivilegeManager, which answers through the LivePrivilegeCallBack
 * methods. Every path that opens another screen dismisses this dialog first, and dismissing
 * releases the manager.
 */
package com.dormero.liveapp.widget.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.CheckLivePrivilegeResult;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.ui.liveroom.activity.PublishActivity;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.callback.LivePrivilegeCallBack;
import com.dormero.liveapp.util.callback.LivePrivilegeManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StartLiveDialog extends BaseBottomDialog implements LivePrivilegeCallBack {

    private ImageView iv_close;
    /**
     * Icon resources in the same order as liveList; the adapter reads both at the same position,
     * so the two must stay the same length.
     */
    private int[] imageList;
    private List<String> liveList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private CommonAdapter<String> liveAdapter;
    private RecyclerView recycler_view_live_item;
    private RelativeLayout rl_close;
    /**
     * Privilege check result; it must be set through setResult before any live item is tapped,
     * because the live checks and toStartLive read it without a null check.
     */
    private CheckLivePrivilegeResult result;
    private LivePrivilegeManager livePrivilegeManager;

    public StartLiveDialog(Context context) {
        super(context, R.style.LiveLoadingDialogStyle);
    }

    public void setResult(CheckLivePrivilegeResult result) {
        this.result = result;
    }

    @Override
    protected void doBusiness() {
        livePrivilegeManager = LivePrivilegeManager.newInstance(this);
        initDate();
        initView();
        initAnim();
        initListener();
    }

    private void initListener() {
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initAnim() {

        ObjectAnimator ro = ObjectAnimator.ofFloat(iv_close, "rotation", 0, 45);
        int w;
        int h;
        w= BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_add_nor).getWidth();
        h = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_add_nor).getHeight();
        // Pivot is half the icon bitmap's size, so a 61 px wide icon rotates about x = 30 (integer
        // division), giving a 45 degree turn about its centre.
        iv_close.setPivotX(w/2);
        iv_close.setPivotY(h/2);
        ro.setDuration(800); //动画执行的时间
        ro.start();
    }

    private void initDate() {
        liveList.add(getContext().getResources().getString(R.string.live_title));
        liveList.add(getContext().getResources().getString(R.string.coast_live));
        liveList.add(getContext().getResources().getString(R.string.edit_publish_trend));
        imageList = new int[]{R.drawable.ic_start_live, R.drawable.ic_start_vip, R.drawable.ic_start_post};
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        recycler_view_live_item = findViewById(R.id.recycler_view_live_item);
        rl_close = findViewById(R.id.rl_close);
        gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler_view_live_item.setLayoutManager(gridLayoutManager);
        liveAdapter = new CommonAdapter<String>(getContext().getApplicationContext(), R.layout.start_live_item
                , liveList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                // Position indexes both parallel lists; a label without a matching icon would
                // throw ArrayIndexOutOfBoundsException.
                holder.setImageResource(R.id.iv_image,imageList[position]);
                holder.setText(R.id.tv_name,liveList.get(position));
            }
        };
        recycler_view_live_item.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectLive(position);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Positions follow the order of initDate: 0 is the normal live (type 0), 1 the paid live (type
     * 11) and 2 the trend editor; any other position does nothing.
     */
    private void selectLive(int position) {
        switch (position) {
            case 0:
                checkNormalLive(0);
                break;

            case 1:
                checkCoastLive();
                break;

            case 2:
                // Dismissed before the editor opens; the editor starts from the app's current
                // activity, not from this dialog's context.
                dismiss();
                EditTrendsActivity.startAction(App.getAppContext().getCurrentActivity(), null, 2, "", 0);
                break;
        }
    }

    private void checkCoastLive() {

        // When the result disallows a public live, only the paid-live message is shown and OK just
        // closes it; otherwise PublishActivity opens with type 11.
        if (!result.isPublic_live()) {
            StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(getContext());
            infoDialog.show();
            infoDialog.setMessage(result.getPay_live_msg());
            infoDialog.setOnOkButtonListener(new StartLiveInfoDialogFragment.OnOkButtonListener() {
                @Override
                public void onClick() {
                    infoDialog.dismiss();
                }
            });

        } else {
            toStartLive(11);
        }
    }

    private void checkNormalLive(int type) {

        if (!result.isPublic_live()) {
            StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(getContext());
            // show() must come before setMessage, because the message view is looked up only in
            // the info dialog's onCreate, which the first show runs.
            infoDialog.show();
            infoDialog.setMessage(result.getPublic_live_msg());

            infoDialog.setOnOkButtonListener(new StartLiveInfoDialogFragment.OnOkButtonListener() {
                @Override
                public void onClick() {
                    infoDialog.dismiss();
                    Activity currentActivity = App.getAppContext().getCurrentActivity();
                    // The manager was built with this dialog as its callback, so the outcome comes
                    // back through buyOpenSuccess or buyOpenFaild. A current activity that is not
                    // a LifecycleOwner is passed as null.
                    livePrivilegeManager.buyOpenLive(currentActivity instanceof LifecycleOwner ? (LifecycleOwner) currentActivity : null);
                }
            });
        } else {

            toStartLive(type);
        }
    }

    /**
     * Closes this dialog, then opens PublishActivity carrying the privilege result and the live
     * type (0 normal, 11 paid).
     */
    private void toStartLive(int type) {
        dismiss();
        Intent intent = new Intent(getContext(), PublishActivity.class);
        intent.putExtra("EXTRA_PUBLISH_LIVE_PRIVILEGE", result);
        intent.putExtra("EXTRA_PUBLISH_LIVE_TYPE", type);
        getContext().startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that reaches the dialog itself, not consumed by a child view, closes it; the
        // event still goes on to the base handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        super.show();
        // The animation restarts on every show. The window is then stretched to the full display
        // width and to the display height minus the status bar, e.g. 1920 - 72 = 1848 px tall.
        initAnim();
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = display.getWidth();
        attributes.height = display.getHeight() - Util.getStatusBarHeight(getContext().getApplicationContext());
        setAttributes(attributes, display, windowManager);
        getWindow().setAttributes(attributes);
    }

    @Override
    protected int getContentView() {
        return R.layout.start_live_dialog_layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss path, including those that go on to PublishActivity.
        livePrivilegeManager.release();
    }

    @Override
    public void buyOpenSuccess() {
        toStartLive(0);
    }

    @Override
    public void buyOpenFaild() {
        // On a failed purchase, an alert on the app's current activity offers a recharge: OK opens
        // GoogleStoreActivity from this dialog's context, and Cancel only closes the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(App.mApp.getCurrentActivity());
        builder.setMessage(R.string.gift_recharge_tip2);
        builder.setPositiveButton(R.string.core_ok, (di, i) -> {
            di.dismiss();
            Context context = getContext();
            context.startActivity(new Intent(context, GoogleStoreActivity.class));
        });
        builder.setNegativeButton(R.string.cancel, (di, i) -> {
            di.dismiss();
        });
        builder.create().show();
    }
}
