/*
 * Shows one trend post in a centered dialog: the author's avatar, nickname and follow state, plus
 * like and dislike icons with their counts, all filled from the TrendsItem passed in through
 * setTrendsItem before the view is created. Clicks wired by the binding class reach more, like,
 * unlike, follow and head. Like and unlike play a one-shot animation, then post a delayed Runnable
 * that asks RecommendTrendDialogPresenter to send the request. The presenter answers through the
 * Contract.View callbacks at the bottom, which update trendsItem and the views and post a
 * TrendCommentDeletEvent on the default EventBus. trendsItem is the state that the clicks read and
 * the callbacks change.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.event.TrendCommentDeletEvent;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.trends.presenter.RecommendTrendDialogContract;
import com.dormero.liveapp.ui.trends.presenter.RecommendTrendDialogPresenter;
import com.dormero.liveapp.util.InstanceUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.dialog.TrendShareDialog;

import io.vellenor.common.util.FastClickUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class RecommendTrendDialogFragment extends DialogFragment implements RecommendTrendDialogContract.View {
    /**
     * Filled by RecommendTrendDialogFragment_ViewBinding when onCreateView binds the layout, and
     * set back to null by its unbind; they must keep these names and stay non-private so that
     * class can assign them.
     */
    ImageView iv_head;
    ImageView iv_image;
    TextView tv_nickname;
    RelativeLayout rl_video;
    ImageView iv_like_state;
    ImageView iv_unlike_state;
    TextView tv_like;
    TextView tv_unlike;
    ImageView iv_follow;

    private RecommendTrendDialogPresenter mPresenter;

    /**
     * Must be set through setTrendsItem before the view is created; initDate dismisses the dialog
     * when it is still null.
     */
    private TrendsItem trendsItem;
    private Unbinder mUnBinder;

    /**
     * Created in onCreateView; it delays the like and unlike requests, and onDestroyView removes
     * any that are still pending.
     */
    protected Handler mHandler;

    public TrendsItem getTrendsItem() {
        return trendsItem;
    }

    public void setTrendsItem(TrendsItem trendsItem) {
        this.trendsItem = trendsItem;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized each time the fragment starts: on a 1080 px wide screen at density
        // 3, 30 dp is 90 px, so the window is 990 px wide and as tall as its content.
        @SuppressWarnings("ConstantConditions") Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(metrics.widthPixels - UIUtil.dip2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT);//宽度为屏幕宽度减去30dp
        params.gravity = Gravity.CENTER;

        // The gravity change only takes effect once the changed attributes are written back to the
        // window.
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created so the no-title style and LoadingCenterDialogStyle
        // apply to it.
        setStyle(STYLE_NO_TITLE, R.style.LoadingCenterDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout params are not applied; the window size comes
        // from onStart instead.
        View view = inflater.inflate(R.layout.recommend_dialog_fragment, null);
        // Binding has to happen first, because the rl_video sizing and initDate below use the
        // bound fields.
        mUnBinder = ButterKnife.bind(this, view);

        mPresenter = InstanceUtil.getInstance(RecommendTrendDialogPresenter.class);
        // Registering this fragment as the view makes the presenter's success callbacks land in
        // the overrides below.
        mPresenter.setView(this);

        mHandler = new Handler();
        // rl_video becomes a square whose side is the window width minus 30 dp, e.g. 1080 - 90 =
        // 990 px on a density-3 screen, placed under rl_head.
        int width = Util.getWindowWidth(getContext()) - UIUtil.dip2px(getContext(), 30);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_head);
        rl_video.setLayoutParams(layoutParams);

        initDate();
        return view;
    }

    /**
     * Fills the views from trendsItem; with no item there is nothing to show, so the dialog is
     * dismissed and no view is touched.
     */
    private void initDate() {
        if (trendsItem == null) {
            dismiss();
            return;
        }
        ImageLoaderLogic.Companion.getLoader().load(trendsItem.getAccount()).transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(iv_head);
        tv_nickname.setText(trendsItem.getNickname());

        // A follow_state of 1 shows the followed icon; every other value shows the not-followed
        // icon, the same rule followSuccess uses.
        if (trendsItem.getFollow_state() == 1) {
            iv_follow.setImageResource(R.drawable.icon_follow_dynamic);
        } else {
            iv_follow.setImageResource(R.drawable.icon_follownor_dynamic);
        }
        // An existing like shows a static icon with no background; otherwise the icon is cleared
        // and the progress drawable becomes the background, which like() later casts to
        // AnimationDrawable and plays.
        if (trendsItem.is_like()) {
            iv_like_state.setImageResource(R.drawable.icon_approve_dynamic);
            iv_like_state.setBackgroundResource(0);
        } else {
            iv_like_state.setBackgroundResource(R.drawable.wk_widget_trend_like_progress);
            iv_like_state.setImageResource(0);
        }
        // Same scheme for the dislike icon, whose background unlike() plays.
        if (trendsItem.isDislike()) {
            iv_unlike_state.setImageResource(R.drawable.icon_trample_dynamic);
            iv_unlike_state.setBackgroundResource(0);
        } else {
            iv_unlike_state.setBackgroundResource(R.drawable.wk_widget_trend_unlike_progress);
            iv_unlike_state.setImageResource(0);
        }
        tv_like.setText("" + trendsItem.getLike_count());
        tv_unlike.setText("" + trendsItem.getDislike_count());
    }

    /**
     * Ignores a second tap within 1000 ms, then opens the share and report menu for the current
     * item.
     */
    public void more() {
        if (FastClickUtil.isFastClick(1000)) {
            return;
        }

        showMoreDialog(trendsItem);
    }

    /**
     * Like and dislike are exclusive and final here: once either flag is set, both like() and
     * unlike() return early, so the background is still the progress drawable that is cast below.
     * The request is posted 500 ms later so the animation plays first; likeSuccess then sets the
     * flag and count.
     */
    public void like() {
        if (FastClickUtil.isFastClick(1000)) {
            return;
        }

        if (trendsItem.is_like()) {
            return;
        }

        if (trendsItem.isDislike()) {
            return;
        }

        AnimationDrawable drawable = (AnimationDrawable) iv_like_state.getBackground();
        drawable.setOneShot(true);
        drawable.start();
        mHandler.postDelayed(like, 500);
    }

    /**
     * Same guards and 500 ms delay as like(), but it plays the dislike animation and sends the
     * request through the unlike Runnable.
     */
    public void unlike() {
        if (FastClickUtil.isFastClick(1000)) {
            return;
        }

        if (trendsItem.is_like()) {
            return;
        }

        if (trendsItem.isDislike()) {
            return;
        }
        AnimationDrawable drawable = (AnimationDrawable) iv_unlike_state.getBackground();
        drawable.setOneShot(true);
        drawable.start();
        mHandler.postDelayed(unlike, 500);
    }

    /**
     * Requests the opposite of the current state: follow_state 0 sends 1, and any other value
     * sends 0. Unlike the other handlers it has no FastClickUtil check, so only the binding's
     * debouncing listener limits repeated taps.
     */
    public void follow() {
        mPresenter.follow(getViewLifecycleOwner(), trendsItem.getAccount(), trendsItem.getFollow_state() == 0 ? 1 : 0);
    }

    /**
     * Opens the author's profile through WKRouter, unless the author matches the account stored
     * under ACCOUNT in SpUtil, in which case the tap does nothing.
     */
    public void head() {
        if (FastClickUtil.isFastClick(1000)) {
            return;
        }
        if (trendsItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
            return;
        }
        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", trendsItem.getAccount()).build());
    }

    /**
     * 点赞相应的Runnable
     */
    Runnable like = new Runnable() {
        @Override
        public void run() {
            // Reads trendsItem and getViewLifecycleOwner when it fires, not when it is posted;
            // onDestroyView removes it so it never runs without a view, where
            // getViewLifecycleOwner would throw.
            mPresenter.trendsLike(getViewLifecycleOwner(), trendsItem.getPost_id(), true, trendsItem.getAccount());
        }
    };

    /**
     * 点踩相应的Runnable
     */
    Runnable unlike = new Runnable() {
        @Override
        public void run() {
            // Same timing and removal rule as the like Runnable.
            mPresenter.trendsUnLike(getViewLifecycleOwner(), trendsItem.getPost_id(), true, trendsItem.getAccount());
        }
    };

    /**
     * Builds a TrendShareDialog for the item with argument 1 and attaches three listeners. A
     * report goes to the presenter and closes the dialog, a share goes to the presenter, and the
     * Facebook share is not sent from here but posted on EventBus as an event with code 6 that
     * carries title, image url, text and url.
     */
    private void showMoreDialog(TrendsItem trendsItem) {
        TrendShareDialog trendShareDialog = new TrendShareDialog(getContext(), trendsItem, 1);
        trendShareDialog.show();
        trendShareDialog.setTrendReptor(new TrendShareDialog.TrendReptor() {
            @Override
            public void trendRepetor() {
                mPresenter.repoterTrends(getViewLifecycleOwner(), trendsItem.getAccount());
                trendShareDialog.dismiss();
            }
        });
        trendShareDialog.setPlayerShareToOk(new TrendShareDialog.PlayerShareToOk() {
            @Override
            public void shareToOk(String title, int state) {
                mPresenter.trendShare(getViewLifecycleOwner(), title, state);
            }
        });
        trendShareDialog.setPlayerShareToFaceBook(new TrendShareDialog.PlayerShareToFaceBook() {
            @Override
            public void shareToFacebook(String title, String imageUrl, String introduction, String url, int state) {
                TrendCommentDeletEvent trendCommentDeletEvent = new TrendCommentDeletEvent(state, 6);
                trendCommentDeletEvent.setText(introduction);
                trendCommentDeletEvent.setImageUrl(imageUrl);
                trendCommentDeletEvent.setTitle(title);
                trendCommentDeletEvent.setUrl(url);
                EventBus.getDefault().post(trendCommentDeletEvent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Cancels pending like and unlike requests before the view goes away, so a tap made in the
        // last 500 ms before closing sends nothing.
        mHandler.removeCallbacks(like);
        mHandler.removeCallbacks(unlike);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void repoterSuccess() {
        ToastUtil.show(R.string.dialog_report_success);
    }

    @Override
    public void followSuccess(int follow, String account) {
        // Stores the new state so the next follow() tap toggles from it; the event then carries
        // the account and state with code 2.
        trendsItem.setFollow_state(follow);
        if (follow == 1) {
            iv_follow.setImageResource(R.drawable.icon_follow_dynamic);
        } else {
            iv_follow.setImageResource(R.drawable.icon_follownor_dynamic);
        }
        EventBus.getDefault().post(new TrendCommentDeletEvent(account, 2, follow));
    }

    @Override
    public void likeSuccess(int type, boolean state) {
        // Setting the flag blocks further like and unlike taps. The count grows by one locally,
        // e.g. 12 becomes 13, without reading a total from the server, and the event is posted
        // with the given type and code 2.
        trendsItem.setIs_like(true);
        iv_like_state.setImageResource(R.drawable.icon_approve_dynamic);
        trendsItem.setLike_count(trendsItem.getLike_count() + 1);
        tv_like.setText(trendsItem.getLike_count() + "");
        EventBus.getDefault().post(new TrendCommentDeletEvent(type, 2));
    }

    @Override
    public void unlikeSuccess(int type, boolean state) {
        // Mirrors likeSuccess for the dislike flag and count, posting code 3.
        trendsItem.setDislike(true);
        iv_unlike_state.setImageResource(R.drawable.icon_trample_dynamic);
        trendsItem.setDislike_count(trendsItem.getDislike_count() + 1);
        tv_unlike.setText(trendsItem.getDislike_count() + "");
        EventBus.getDefault().post(new TrendCommentDeletEvent(type, 3));
    }

    @Override
    public void shareSuccess(int state) {
        // Forwards the share result to EventBus with code 5.
        EventBus.getDefault().post(new TrendCommentDeletEvent(state, 5));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
