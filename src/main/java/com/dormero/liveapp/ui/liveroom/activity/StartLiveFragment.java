/*
 * Collects the broadcast settings before the live starts: the title, a tag, and, depending on the
 * live type from the arguments, a ticket price or a password. The ticket price comes back through
 * a list-dialog callback, while tag and password arrive through EventBus (SetTagEvent,
 * StartLivePasswordEvent). The start button checks these and posts a StartLiveEvent, which the
 * host activity answers by replacing this form. The orientation toggle posts LiveRoomSwitchEvent
 * and keeps the static landscape flag in step. EventBus registration happens in initViews and ends
 * in onDestroyView, so subscriptions follow the view's lifetime.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthony.imagepicker.ImagePicker;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.CheckLivePrivilegeResult;
import com.dormero.liveapp.bean.event.LiveRoomSwitchEvent;
import com.dormero.liveapp.bean.event.SetTagEvent;
import com.dormero.liveapp.bean.event.StartLiveEvent;
import com.dormero.liveapp.bean.event.StartLivePasswordEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.ui.liveroom.presenter.StartLiveContract;
import com.dormero.liveapp.ui.liveroom.presenter.StartLivePresenter;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.dialog.BottomVerticallyDialog;
import com.dormero.liveapp.widget.dialog.ChoiceLiveTagDialogFragment;
import com.dormero.liveapp.widget.dialog.StartLivePasswordDialogFragment;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.SoftKeyboardUtil;

public class StartLiveFragment extends MyAbsBasePFragment<StartLivePresenter> implements StartLiveContract.View {
    /**
     * Bundle keys shared by newInstance and initViews.
     */
    private static final String PUBLISH_CHECKLIVEPRIVILEGE_RESULT = "PUBLISH_CHECKLIVEPRIVILEGE_RESULT";
    private static final String PUBLISH_TYPE = "PUBLISH_TYPE";
    /**
     * Can be an empty instance when the host had no privilege extra; showCoastTicketsList reads
     * its ticket list.
     */
    private CheckLivePrivilegeResult checkLivePrivilegeResult;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.rl_switch)
    RelativeLayout rl_switch;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.textView_tag)
    TextView textView_tag;
    @BindView(R.id.live_info)
    RelativeLayout live_info;
    @BindView(R.id.editText_live_title)
    EditText editText_live_title;
    @BindView(R.id.tv_live_type)
    TextView tv_live_type;
    @BindView(R.id.tv_start)
    TextView tv_start;
    /**
     * Captured in initViews; initLayout uses the height for the bottom row's margin.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Chosen ticket price; 0 means none chosen yet, which for type 10 makes the start button open
     * the price list instead of starting.
     */
    private int coastTicket = 0;
    private int liveType = 0;
    private ArrayList<Integer> tickerList;
    private String password;
    /**
     * Starts true, like the static flag; goLiveRoom sends its inverse as the last StartLiveEvent
     * argument.
     */
    private boolean isLandSpace = true;
    /**
     * Label of tv_switch saved before the horizontal text replaces it, so initLayout can put it
     * back.
     */
    private CharSequence switchText;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Stores the privilege result and live type as arguments, which initViews reads back.
     */
    public static StartLiveFragment newInstance(CheckLivePrivilegeResult result, int liveType) {
        StartLiveFragment activity = new StartLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PUBLISH_CHECKLIVEPRIVILEGE_RESULT, result);
        bundle.putInt(PUBLISH_TYPE, liveType);
        activity.setArguments(bundle);
        return activity;
    }

    @OnClick(R.id.tv_start)
    public void startLiveAction(){
        // E.g. type 10 with no price: the list opens; after picking 50, the next tap calls
        // goLiveRoom with an empty slogan.
        if (liveType == 10 && coastTicket == 0) {
            showCoastTicketsList();
        } else {
            goLiveRoom("");
        }
    }

    /**
     * Called by the host after a delay; does nothing before the views are bound, and expects
     * root's layout params to be RelativeLayout's.
     */
    public void cutoutMargin(int safeTop) {
        if (root == null)
            return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        layoutParams.topMargin = safeTop;
        root.setLayoutParams(layoutParams);
    }

    /**
     * Both cancel and the switch row close the host activity.
     */
    @OnClick({R.id.tv_cancle, R.id.rl_switch})
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.rl_info)
    public void liveInfo() {
        // Type 10 opens the price list, 11 the password dialog and 40 setShow; other types do
        // nothing.
        if (liveType == 10) {
            showCoastTicketsList();
        } else if (liveType == 11) {
            setPWD();
        } else if (liveType == 40) {
            setShow();
        }
    }

    @OnClick({R.id.tv_switch_screen})
    public void switchScreen() {
        // From the default state a tap clears both flags, posts false (host turns landscape) and
        // relabels the button; the next tap reverses all of it.
        if (isLandSpace) {
            C.isLandSpace = false;
            isLandSpace = false;
            EventBus.getDefault().post(new LiveRoomSwitchEvent(false));
            initHorizonLayout();
        } else {
            C.isLandSpace = true;
            isLandSpace = true;
            EventBus.getDefault().post(new LiveRoomSwitchEvent(true));
            initLayout();
        }

    }

    /**
     * Public entry to the same path as tapping the start button.
     */
    public void start(){
        startLiveAction();
    }

    @OnClick({R.id.tv_show})
    public void setShow() {
        StartLivePasswordDialogFragment fragment = new StartLivePasswordDialogFragment();
        fragment.setType(40);
        fragment.setTitle(getResources().getString(R.string.start_live_pwd));
        fragment.show(getFragmentManager(), "StartLivePasswordDialogFragment");
    }

    @OnClick({R.id.tv_pwd})
    public void setPWD() {
        StartLivePasswordDialogFragment fragment = new StartLivePasswordDialogFragment();
        // Pre-fills the dialog with a password already entered.
        if (!Util.isNullOrEmpty(password))
            fragment.setPassword(password);
        fragment.setTitle(getResources().getString(R.string.start_live_pwd));
        fragment.show(getFragmentManager(), "StartLivePasswordDialogFragment");
    }

    private void showCoastTicketsList() {
        // The list index id is used to read the price from the same ticket list, which is then
        // shown in tv_info.
        BottomVerticallyDialog bottomVerticallyDialog = new BottomVerticallyDialog(getContext(), checkLivePrivilegeResult.getTickets(), getResources().getString(R.string.live_ticket));
        bottomVerticallyDialog.setOnItemClickListener(new BottomVerticallyDialog.OnItemClickListener() {
            @Override
            public void OnItemClick(int id, String text) {

                coastTicket = checkLivePrivilegeResult.getTickets().get(id);
                tv_info.setText(coastTicket + "");
            }
        });
        bottomVerticallyDialog.show();
    }

    @OnClick(R.id.textView_tag)
    public void tagAction() {
        new ChoiceLiveTagDialogFragment().show(getFragmentManager(), "ChoiceLiveTagDialogFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTagEvent(SetTagEvent event) {
        Logs.d("EventBus: ", "startLiveFragment-  setTagEvent(SetTagEvent event)");
        // goLiveRoom later reads this text and drops its first character.
        textView_tag.setText(event.getTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serPassword(StartLivePasswordEvent event) {
        // An empty password resets to the unset placeholder in plain text; otherwise the text
        // shows as a password.
        if (Util.isNullOrEmpty(event.getPassword())) {
            password = "";
            tv_info.setText(getResources().getString(R.string.null_set));
            tv_info.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            tv_info.setText(event.getPassword());
            password = event.getPassword();
            tv_info.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void goLiveRoom(String programSlogan) {
        // Taps within the FastClickUtil window are ignored; type 11 cannot start without a
        // password.
        if (FastClickUtil.isFastClick(2)) {
            return;
        }
        if (liveType == 11 && Util.isNullOrEmpty(password)) {
            ToastUtil.show(getResources().getString(R.string.start_live_pwd_tip));
            return;
        }
        String title = editText_live_title.getText().toString().trim();
        String tag = textView_tag.getText().toString().trim();
        // The untouched placeholder becomes "#Malaysia" when reaschLanguage returns "ms",
        // otherwise "#"; substring(1) then sends "Malaysia" or "", and "#Music" becomes "Music".
        if (tag.equals(getResources().getString(R.string.live_room_start_not_select))) {
            if (((MyAbsBaseActivity) getActivity()).reaschLanguage().equals("ms")) {
                tag = "#Malaysia";
            } else {
                tag = "#";
            }
        }
        // A blank title falls back to the default title string.
        StartLiveEvent startLiveEvent = new StartLiveEvent(Util.isNullOrEmpty(title) ? getString(R.string.default_live_title) : title, tag.substring(1), programSlogan, liveType, coastTicket, !isLandSpace);
        if (liveType == 11) {
            startLiveEvent.setLive_pwd(password);
        }
        EventBus.getDefault().post(startLiveEvent);
    }

    @Override
    public void onDestroyView() {
        // Unhooks the layout listener and the EventBus registration made in initViews, and clears
        // the ImagePicker loader.
        SoftKeyboardUtil.removeGlobalLayoutListener(getActivity(), layoutListener);
        layoutListener = null;
        EventBus.getDefault().unregister(this);
        ImagePicker.getInstance().setImageLoader(null);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_live;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // liveType must be read before initLayout, which picks the visible row from it.
        checkLivePrivilegeResult = (CheckLivePrivilegeResult) getArguments().getSerializable(PUBLISH_CHECKLIVEPRIVILEGE_RESULT);
        WindowManager windowManager = getActivity().getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        liveType = getArguments().getInt(PUBLISH_TYPE);
        initLayout();
        if (liveType == 10) {
            tv_live_type.setText(getResources().getString(R.string.start_live_coast_tickets));
            tv_info_title.setText(getResources().getString(R.string.live_ticket));
            live_info.setVisibility(View.VISIBLE);
        } else if (liveType == 11) {
            tv_live_type.setText(getResources().getString(R.string.start_live_pwd));
            tv_info_title.setText(getResources().getString(R.string.start_live_pwd_tip));
            tv_info.setText(getResources().getString(R.string.null_set));
            live_info.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().register(this);
        // When the launching intent carries live_start, starting is posted to run after initViews
        // returns, once the views are set up.
        if (getActivity().getIntent().getBooleanExtra("live_start", false)) {
            App.mHandler.post(()->startLiveAction());
        }
    }

    private void initLayout() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Bottom row sits 10% of screen height above the bottom, e.g. 1920 px gives 192 px.
        params.bottomMargin = (int) (screenHeight * 0.1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_bottom.setLayoutParams(params);
        if (switchText != null) {
            tv_switch.setText(switchText);
        }
        // Type 0 shows the switch row; any other type shows the bottom row.
        if (liveType == 0) {
            rl_switch.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }
    }

    private void initHorizonLayout() {
        // Saves the current label so that initLayout can restore it.
        switchText = tv_switch.getText();
        tv_switch.setText(getResources().getString(R.string.start_live_switch_vertical));
    }
}
