/*
 * Shows a live room's guard seat as a bottom-anchored dialog: the current holder's avatar, level,
 * nickname, signature and remaining time, the previous holders, the fixed privileges and rules,
 * and a price field for outbidding. onCreateView binds the views, registers this fragment with the
 * presenter, starts the guard-info request in loadData and builds the three adapters in initView.
 * The presenter answers through setGuardInfo, which fills either the empty-seat or the
 * occupied-seat layout and, for an occupied seat, starts a once-per-second countdown that ends in
 * clearGuardInfo. add, reduce and rob read and write the price field against guardInfoResult,
 * update_price and guardExpired, and a confirmed rob goes to the presenter's buyGuard, whose
 * success dismisses the dialog and calls the parent's onResume.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.GuardBeforeBean;
import com.dormero.liveapp.bean.GuardInfoResult;
import com.dormero.liveapp.bean.GuardUserInfoEvent;
import com.dormero.liveapp.bean.TitleItem;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.liveroom.presenter.LiveRoomGuardInfoContact;
import com.dormero.liveapp.ui.liveroom.presenter.LiveRoomGuardInfoPresenter;
import com.dormero.liveapp.util.InstanceUtil;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class GuardDialogFragment extends DialogFragment implements LiveRoomGuardInfoContact.View {

    @BindView(R.id.rl_guard_privilege)
    RelativeLayout rl_guard_privilege;
    @BindView(R.id.recy_guard_privilege)
    RecyclerView recy_guard_privilege;
    @BindView(R.id.rl_guard_before)
    RelativeLayout rl_guard_before;
    @BindView(R.id.recy_guard_before)
    RecyclerView recy_guard_before;
    @BindView(R.id.rl_rule)
    RelativeLayout rl_rule;
    @BindView(R.id.recycle_rule)
    RecyclerView recycle_rule;
    @BindView(R.id.rl_guard_rob)
    RelativeLayout rl_guard_rob;
    @BindView(R.id.tv_guard_price)
    EditText tv_guard_price;
    @BindView(R.id.iv_head_image)
    ImageView iv_head_image;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.iv_guard_image)
    ImageView iv_guard_image;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.tv_guard_time)
    TextView tv_guard_time;
    @BindView(R.id.iv_rule)
    ImageView iv_rule;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_root_view)
    RelativeLayout rl_root_view;
    @BindView(R.id.fl_image)
    FrameLayout fl_image;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;

    /**
     * Only initView reads the flag, so setIs_author must be called before the view is created to
     * have any effect.
     */
    public boolean is_author() {
        return is_author;
    }

    public void setIs_author(boolean is_author) {
        this.is_author = is_author;
    }

    /**
     * When true, initView hides rl_guard_rob, the outbid panel.
     */
    private boolean is_author;

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    /**
     * Sent with account to both getGuardInfo and buyGuard; set it before the dialog is shown.
     */
    private int live_id;
    /**
     * Passed to the presenter together with live_id; setAccount must run before the view is
     * created, because loadData sends it right away.
     */
    private String account = "";
    private Unbinder mUnBinder;
    private LiveRoomGuardInfoPresenter mPresenter;
    /**
     * Price step for add, reduce and the rob minimum; keeps 300 until an occupied-seat result
     * replaces it with the interval price. Example: holder price 1000 and step 300 give a minimum
     * bid of 1300.
     */
    private int update_price = 300; // 守護加價基數
    /**
     * True while the info panel is shown and false while the rules panel is shown; rule() flips
     * it.
     */
    private boolean isInfor = true;
    private List<TitleItem> privilegeList = new ArrayList<>();
    private List<GuardBeforeBean> guardBeforeBeanList = new ArrayList<>();
    private List<String> ruleList = new ArrayList<>(); // 守護規則
    /**
     * Indexed by adapter position, so its three icons must stay in the same order and count as the
     * three privilegeList entries added in loadData.
     */
    private int[] privilegeRes = {R.drawable.icon_effect_live, R.drawable.icon_talkebg_live, R.drawable.icon_badge_live};
    private CommonAdapter<TitleItem> privilegeAdapter;
    private CommonAdapter<String> ruleAdapter;
    private CommonAdapter<GuardBeforeBean> beforeBeanCommonAdapter;
    /**
     * Remaining time, decremented by one on each 1000 ms tick of runnable.
     */
    private long time;
    /**
     * Created only for an occupied seat, so it stays null when only empty-seat results have
     * arrived; onDestroyView checks for that.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Last presenter result; while null, add, reduce, rob and guardInfo return without doing
     * anything.
     */
    private GuardInfoResult guardInfoResult;
    /**
     * Gets onResume called on it after a successful purchase.
     */
    private Fragment parent;
    /**
     * Set false by every setGuardInfo and true by clearGuardInfo, so rob and guardInfo treat the
     * seat as empty even though guardInfoResult still holds the old holder.
     */
    private boolean guardExpired;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, themed with LiveNoBgDialogStyle.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LiveNoBgDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied;
        // onStart sizes the window instead.
        View view = inflater.inflate(R.layout.dialog_guard_layout, null);
        mUnBinder = ButterKnife.bind(this, view);
        // The presenter gets this view before loadData so that its setGuardInfo and purchase
        // callbacks reach this fragment.
        mPresenter = (LiveRoomGuardInfoPresenter) InstanceUtil.getInstance(LiveRoomGuardInfoPresenter.class);
        mPresenter.setView(this);
        // loadData only starts the request; setGuardInfo uses beforeBeanCommonAdapter, which
        // initView creates, so the adapters must exist before the presenter answers.
        loadData();
        initView();
        return view;
    }

    private void initView() {
        RelativeLayout.LayoutParams remainingLayoutParams = null;
        RelativeLayout.LayoutParams privilegeLayoutParams = null;
        RelativeLayout.LayoutParams beforeLayoutParams = null;
        // Portrait puts the privilege and previous-holder panels side by side, each half the
        // window width minus 40 dp, which equals their 20 dp left plus 20 dp right margins.
        // Example: 1080 px wide at density 3 gives 540 - 120 = 420 px per panel. Landscape stacks
        // both at full width, with the previous-holder panel below the privilege panel.
        if (!C.isLandSpace) {  // 豎屏
            privilegeLayoutParams = new RelativeLayout.LayoutParams((Util.getWindowWidth(getContext().getApplicationContext()) / 2) - UIUtil.dip2px(getContext().getApplicationContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
            privilegeLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_sign);
            privilegeLayoutParams.topMargin = UIUtil.dip2px(getContext().getApplicationContext(), 10);
            privilegeLayoutParams.leftMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            privilegeLayoutParams.rightMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            beforeLayoutParams = new RelativeLayout.LayoutParams((Util.getWindowWidth(getContext().getApplicationContext()) / 2) - UIUtil.dip2px(getContext().getApplicationContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
            beforeLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_sign);
            beforeLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_guard_privilege);
            beforeLayoutParams.topMargin = UIUtil.dip2px(getContext().getApplicationContext(), 10);
            beforeLayoutParams.leftMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            beforeLayoutParams.rightMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            // The previous-holder list is 15 % of window width tall in portrait (1080 px gives 162
            // px) and 20 % of window height in landscape.
            remainingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (Util.getWindowWidth(getContext()) * 0.15));
            remainingLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_line2);
            remainingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            remainingLayoutParams.topMargin = UIUtil.dip2px(getContext().getApplicationContext(), 15);
        } else {
            privilegeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            privilegeLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_sign);
            privilegeLayoutParams.topMargin = UIUtil.dip2px(getContext().getApplicationContext(), 10);
            privilegeLayoutParams.leftMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            privilegeLayoutParams.rightMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            beforeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            beforeLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_guard_privilege);
            beforeLayoutParams.topMargin = UIUtil.dip2px(getContext().getApplicationContext(), 10);
            beforeLayoutParams.leftMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            beforeLayoutParams.rightMargin = UIUtil.dip2px(getContext().getApplicationContext(), 20);
            remainingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (Util.getWindowHeight(getContext()) * 0.2));
            remainingLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_line2);
            remainingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            remainingLayoutParams.topMargin = UIUtil.dip2px(getContext().getApplicationContext(), 15);
        }
        recy_guard_before.setLayoutParams(remainingLayoutParams);
        rl_guard_privilege.setLayoutParams(privilegeLayoutParams);
        rl_guard_before.setLayoutParams(beforeLayoutParams);

        LinearLayoutManager linearLayout1 = new LinearLayoutManager(getContext().getApplicationContext());
        linearLayout1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_guard_privilege.setLayoutManager(linearLayout1);
        privilegeAdapter = new CommonAdapter<TitleItem>(getContext().getApplicationContext(), R.layout.guard_privilege_item, privilegeList) {
            @Override
            protected void convert(ViewHolder holder, TitleItem titleItem, int position) {
                // Only the three icon positions in privilegeRes exist, so privilegeList must not
                // grow past three.
                holder.setImageResource(R.id.iv_image, privilegeRes[position]);
                holder.setText(R.id.tv_title, titleItem.getTitle());
                RelativeLayout view = holder.getView(R.id.root_view);
                RelativeLayout.LayoutParams layoutParams;
                // Each privilege cell is 12 % of window width in portrait (0.24 / 2, so 129 px at
                // 1080 px) and 24 % in landscape.
                if (!C.isLandSpace) { // 豎屏
                    layoutParams = new RelativeLayout.LayoutParams((int) ((Util.getWindowWidth(getContext()) * 0.24) / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new RelativeLayout.LayoutParams((int) ((Util.getWindowWidth(getContext()) * 0.24)), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.addRule(RelativeLayout.END_OF);
                view.setLayoutParams(layoutParams);
            }
        };
        recy_guard_privilege.setAdapter(privilegeAdapter);

        LinearLayoutManager linearLayout2 = new LinearLayoutManager(getContext().getApplicationContext());
        linearLayout2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_guard_before.setLayoutManager(linearLayout2);
        beforeBeanCommonAdapter = new CommonAdapter<GuardBeforeBean>(getContext().getApplicationContext(), R.layout.guard_before_item, guardBeforeBeanList) {
            @Override
            protected void convert(ViewHolder holder, GuardBeforeBean guardBeforeBean, int position) {
                // Four or more entries shrink each cell to 9 % of window width in portrait (97 px
                // at 1080 px) or 18 % in landscape; shorter lists keep the 12 % / 24 % width used
                // for privileges. setGuardInfo always pads to at least three entries.
                if (guardBeforeBeanList.size() >= 4) {
                    RelativeLayout view = holder.getView(R.id.root_view);
                    RelativeLayout.LayoutParams layoutParams;
                    if (!C.isLandSpace) { // 豎屏
                        layoutParams = new RelativeLayout.LayoutParams((int) ((Util.getWindowWidth(getContext()) * 0.18) / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams((int) ((Util.getWindowWidth(getContext()) * 0.18)), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.addRule(RelativeLayout.END_OF);
                    view.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout view = holder.getView(R.id.root_view);
                    RelativeLayout.LayoutParams layoutParams;
                    if (!C.isLandSpace) { // 豎屏
                        layoutParams = new RelativeLayout.LayoutParams((int) ((Util.getWindowWidth(getContext()) * 0.24) / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams((int) ((Util.getWindowWidth(getContext()) * 0.24)), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.addRule(RelativeLayout.END_OF);
                    view.setLayoutParams(layoutParams);
                }

                // An empty account marks a padding placeholder, which gets the grey default image,
                // the guard_before_null text and a blank time.
                if (!Util.isNullOrEmpty(guardBeforeBean.getAccount())) {
                    ImageView headImageView = holder.getView(R.id.iv_image);
                    ImageLoaderLogic.Companion.getLoader().
                            load(guardBeforeBean.getPic_head_low())
                            .fit()
                            .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                            .into(headImageView);
                    holder.setText(R.id.tv_nickname, guardBeforeBean.getNickname());
                    holder.setText(R.id.tv_time, guardBeforeBean.getHistory_time());
                } else {
                    holder.setImageResource(R.id.iv_image, R.drawable.ic_panda_default_grey);
                    holder.setText(R.id.tv_nickname, getResources().getString(R.string.guard_before_null));
                    holder.setText(R.id.tv_time, "");
                }
            }
        };
        beforeBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only real previous holders post a GuardUserInfoEvent carrying their account;
                // clicks on placeholders are ignored.
                if (!Util.isNullOrEmpty(guardBeforeBeanList.get(position).getAccount())) {
                    EventBus.getDefault().post(new GuardUserInfoEvent(guardBeforeBeanList.get(position).getAccount()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        recy_guard_before.setAdapter(beforeBeanCommonAdapter);
        // 守護規則
        recycle_rule.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        ruleAdapter = new CommonAdapter<String>(getContext().getApplicationContext(), R.layout.guard_rule_item_layout, ruleList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_rule, s);
            }
        };
        recycle_rule.setAdapter(ruleAdapter);
        if (is_author) {
            rl_guard_rob.setVisibility(View.GONE);
        } else {
            rl_guard_rob.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // Asynchronous; the result comes back through setGuardInfo.
        mPresenter.getGuardInfo(getViewLifecycleOwner(), live_id, account);
        // Both lists are cleared before refilling so that recreating the view does not duplicate
        // entries.
        privilegeList.clear();
        privilegeList.add(new TitleItem(getResources().getString(R.string.enter_special)));
        privilegeList.add(new TitleItem(getResources().getString(R.string.striking_news)));
        privilegeList.add(new TitleItem(getResources().getString(R.string.guard_marks)));

        ruleList.clear();
        ruleList.add(getResources().getString(R.string.guard_rule_one));
        ruleList.add(getResources().getString(R.string.guard_rule_two));
        ruleList.add(getResources().getString(R.string.guard_rule_three));
        ruleList.add(getResources().getString(R.string.guard_rule_four));
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window width is set to Util's window width and its height to wrap content, with
        // gravity BOTTOM so the dialog rises from the bottom edge.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(Util.getWindowWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;//设置弹出窗体的显示位置
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so no tick touches the views after they are unbound; handler is null
        // if no occupied seat ever arrived.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    @Override
    public void setGuardInfo(GuardInfoResult result) {
        guardInfoResult = result;
        // A fresh result always clears the expired state that an earlier countdown may have set.
        guardExpired = false;
        // Empty seat: the price field starts at the default price and update_price is left
        // unchanged. The list is first shown as three placeholders, then replaced by the history
        // padded to three; for example, one past holder gives one entry plus two placeholders,
        // while five give five entries and no padding.
        if (Util.isNullOrEmpty(result.getGuard_info().getAccount())) { // 佔無守護
            tv_guard_price.setText(result.getDefault_price() + ""); // 默認價格
            guardBeforeBeanList.clear(); // 記錄
            guardBeforeBeanList.add(new GuardBeforeBean());
            guardBeforeBeanList.add(new GuardBeforeBean());
            guardBeforeBeanList.add(new GuardBeforeBean());
            beforeBeanCommonAdapter.notifyDataSetChanged();
            iv_sex.setVisibility(View.GONE);
            tv_level.setVisibility(View.GONE);
            rl_root_view.setBackground(getResources().getDrawable(R.drawable.icon_norbackgroundframe)); // 背景
            guardBeforeBeanList.clear(); // 以前守護者
            if (result.getHistory_guard().size() < 3) {
                guardBeforeBeanList.addAll(result.getHistory_guard());
                for (int i = 0; i < 3 - result.getHistory_guard().size(); i++) {
                    guardBeforeBeanList.add(new GuardBeforeBean());
                }
            } else {
                guardBeforeBeanList.addAll(result.getHistory_guard());
            }
            beforeBeanCommonAdapter.notifyDataSetChanged();
        } else {
            // Occupied seat: the suggested bid is the holder's price plus the new step, for
            // example 1000 + 300 = 1300.
            update_price = result.getInterval_price(); // 加價基數
            rl_root_view.setBackground(getResources().getDrawable(R.drawable.icon_backgroundframe)); // 背景
            ImageLoaderLogic.Companion.getLoader().
                    load(result.getGuard_info().getPic_head_low())
                    .into(iv_head_image);
            // A sex value of 0 shows icon_sex_g, and any other value shows icon_sex_b.
            if (result.getGuard_info().getSex() == 0) {
                iv_sex.setImageResource(R.drawable.icon_sex_g);
            } else {
                iv_sex.setImageResource(R.drawable.icon_sex_b);
            }
            tv_level.setVisibility(View.VISIBLE);
            LevelUtils.setInforLevel(getContext(), tv_level, result.getGuard_info().getLevel());
            tv_guard_price.setText((this.guardInfoResult.getGuard_info().getPrice() + update_price) + ""); // 默認價格
            tv_nickname.setText(result.getGuard_info().getNickname());
            tv_sign.setText(result.getGuard_info().getSignature());
            rl_time.setVisibility(View.VISIBLE);
            guardBeforeBeanList.clear(); // 以前守護者
            if (result.getHistory_guard().size() < 3) {
                guardBeforeBeanList.addAll(result.getHistory_guard());
                for (int i = 0; i < 3 - result.getHistory_guard().size(); i++) {
                    guardBeforeBeanList.add(new GuardBeforeBean());
                }
            } else {
                guardBeforeBeanList.addAll(result.getHistory_guard());
            }
            beforeBeanCommonAdapter.notifyDataSetChanged();
            // 開啟倒計時
            time = result.getGuard_info().getSurplus();
            // Created on the calling thread's looper, so ticks run on the thread that delivered
            // setGuardInfo.
            handler = new Handler();
            runnable = new Runnable() {

                @Override
                public void run() {
                    // handler自帶方法實現定時器
                    time--;
                    if (time < 0) { // 跳出遞歸
                        handler.removeCallbacks(runnable);
                        clearGuardInfo();
                        return;
                    } else {
                        tv_guard_time.setText(TimeUtil.getGuardTimeLong(time));
                        handler.postDelayed(runnable, 1000); // 每隔1s執行
                    }
                }
            };
            handler.post(runnable);
        } // else-end
    }

    public void setParent(Fragment parent) {
        this.parent = parent;
    }

    @Override
    public void buyError() {
    }

    @Override
    public void setBuySuccess() {
        // Closes the dialog first, then calls the parent's onResume directly so it runs its resume
        // logic again.
        dismiss();
        if (parent != null) {
            parent.onResume();
        }
    }

    /**
     * Resets the visible fields to the empty-seat look with three placeholders. guardInfoResult
     * and update_price are left as they were and the seat is marked expired, so rob checks the
     * default price; reduce still uses the previous guard's price plus the step.
     */
    private void clearGuardInfo() {
        guardExpired = true;
        iv_head_image.setImageResource(R.drawable.ic_panda_default_grey);
        tv_level.setVisibility(View.GONE);
        iv_sex.setVisibility(View.GONE);
        rl_root_view.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.icon_norbackgroundframe)); // 背景
        tv_nickname.setText(App.getAppContext().getResources().getString(R.string.guard_null));
        tv_sign.setText(App.getAppContext().getResources().getString(R.string.guard_sign_null));
        // guardInfoResult is not null here, because only the countdown calls this method and that
        // countdown is started by setGuardInfo after it stores the result.
        tv_guard_price.setText(guardInfoResult.getDefault_price() + ""); // 默認價格
        rl_time.setVisibility(View.GONE);
        guardBeforeBeanList.clear(); // 記錄
        guardBeforeBeanList.add(new GuardBeforeBean());
        guardBeforeBeanList.add(new GuardBeforeBean());
        guardBeforeBeanList.add(new GuardBeforeBean());
        beforeBeanCommonAdapter.notifyDataSetChanged();
    }

    public void reduce() {
        if (guardInfoResult == null)
            return;
        // Example with holder price 1000 and step 300: 1900 becomes 1600, but 1300 stays as it is.
        // Unparseable text also stays, because getGuardPrice then returns exactly that lower
        // bound.
        if (getGuardPrice() <= guardInfoResult.getGuard_info().getPrice() + update_price)
            return;
        tv_guard_price.setText((getGuardPrice() - update_price) + "");
    }

    public void add() {
        if (guardInfoResult == null)
            return;
        // Has no upper bound. Unparseable text is replaced by the lower bound plus one step; for
        // example, price 1000 and step 300 give 1600.
        tv_guard_price.setText((getGuardPrice() + update_price) + "");
    }

    private int getGuardPrice() {
        int price = 0;
        try {
            // Any parse failure, including empty text, falls back to the holder's price plus one
            // step; without a result, the method returns 0.
            price = Integer.parseInt(tv_guard_price.getText().toString().trim());
        } catch (Exception e) {
            // 輸入無法解析時使用最低價格
            if (guardInfoResult != null) {
                price = guardInfoResult.getGuard_info().getPrice() + update_price;
            }
        }
        return price;
    }

    public void rob() {
        if (guardInfoResult == null || guardInfoResult.getGuard_info() == null)
            return;
        // Rejects unparseable text silently, before getGuardPrice could replace it with the lower
        // bound and let the bid through.
        try {
            Integer.parseInt(tv_guard_price.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // 判斷是佔有守護還是無守護
        if (guardExpired || Util.isNullOrEmpty(guardInfoResult.getGuard_info().getAccount())) {
            if (getGuardPrice() < guardInfoResult.getDefault_price()) {
                Toast.makeText(getContext(), "數值不能小於" + guardInfoResult.getDefault_price(), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (getGuardPrice() < guardInfoResult.getGuard_info().getPrice() + update_price) {
                Toast.makeText(getContext(), "數值不能小於" + (guardInfoResult.getGuard_info().getPrice() + update_price), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        showAlertDialog();
    }

    private void showAlertDialog() {
        // Confirmation is built on the host activity. Only the positive button sends the purchase,
        // whose outcome returns through setBuySuccess or buyError; the negative button just closes
        // the prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.is_buy_guard))
                .setPositiveButton(getString(R.string.buy_now_guard), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // buyGuard receives the trimmed field text, not the number getGuardPrice
                        // parsed.
                        mPresenter.buyGuard(getViewLifecycleOwner(), live_id, tv_guard_price.getText().toString().trim(), account);
                    }
                })
                .setNegativeButton(getString(R.string.not_buy_guard), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void rule() {
        // The info parts are hidden with INVISIBLE, so they keep their layout space while the
        // rules panel shows in their place; the close button is removed while the rules are shown.
        if (isInfor) {
            isInfor = false;
            iv_rule.setImageResource(R.drawable.icon_back_per_live);
            iv_close.setVisibility(View.GONE);
            fl_image.setVisibility(View.INVISIBLE);
            rl_info.setVisibility(View.INVISIBLE);
            rl_rule.setVisibility(View.VISIBLE);
        } else {
            isInfor = true;
            iv_rule.setImageResource(R.drawable.icon_report_mes_live);
            iv_close.setVisibility(View.VISIBLE);
            fl_image.setVisibility(View.VISIBLE);
            rl_info.setVisibility(View.VISIBLE);
            rl_rule.setVisibility(View.INVISIBLE);
        }
    }

    public void close() {
        dismiss();
    }

    public void guardInfo() {
        if (guardInfoResult == null)
            return;
        // Opens a profile only for a live holder; empty or expired seats do nothing.
        if (guardExpired || Util.isNullOrEmpty(guardInfoResult.getGuard_info().getAccount()))
            return;
        // Routes to "OTHERINFOR" with the holder's account as the EXTRA_OTHERINFOR_ACCOUNT extra.
        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", guardInfoResult.getGuard_info().getAccount()).build());
    }

}
