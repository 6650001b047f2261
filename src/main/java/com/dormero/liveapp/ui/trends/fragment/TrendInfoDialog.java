/*
 * Shows one trend post as a full-height, bottom-anchored dialog: a header row with the post's
 * images in a pager or its video, a list of comments, and like, dislike, comment and share
 * controls. The dialog registers itself as the view of a TrendCommentPresenter. If no TrendsItem
 * was set before creation, it fetches the post by trend_post_id and builds the UI only when
 * setTrendInfo calls back; otherwise it builds the UI at once. Presenter callbacks reload the
 * comment list or update counts. Most of them post a TrendCommentDeletEvent with a numeric code so
 * other screens can mirror the change. The host activity's status bar is black while the dialog is
 * started and is set back to white on close, dismiss or post deletion.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlaza.WKRouter;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Target;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.CommentListResult;
import com.dormero.liveapp.bean.CommentResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.TrendInfoCloseEvent;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.event.TrendCommentDeletEvent;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.trends.activity.LikeListActivity;
import com.dormero.liveapp.ui.trends.presenter.TrendCommentContract;
import com.dormero.liveapp.ui.trends.presenter.TrendCommentPresenter;
import com.dormero.liveapp.util.InstanceUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.manager.DialogManager;
import com.dormero.liveapp.widget.adapter.TrendInfoAdapter;
import com.dormero.liveapp.widget.dialog.BottomVerticallyDialog;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;
import com.dormero.liveapp.widget.dialog.TrendShareDialog;
import com.dormero.liveapp.widget.enlargeimage.PhotoView;
import com.dormero.liveapp.widget.navigator.ScaleCircleNavigator;
import com.dormero.liveapp.widget.view.PartColorTextView;
import com.dormero.liveapp.widget.view.cardView.CardScaleHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.example.widget.media.custom.PlayerController;
import tv.danmaku.ijk.media.example.widget.media.custom.SimpleVideoLayout;
import tv.danmaku.ijk.media.example.widget.media.custom.factory.PlayerFactory;

import vellenor.lib.utils.LogUtils;
import vellenor.lib.utils.SoftKeyboardUtil;

public class TrendInfoDialog extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener, TrendCommentContract.View {
    private static final String TAG = "TrendInfoDialog";


    /**
     * Created in onCreateView and used only to delay comment-like requests. onDestroy clears its
     * queue and nulls it, so a request still pending when the dialog is destroyed is never sent.
     */
    protected Handler mHandler;
    @BindView(R.id.recycle_info)
    RecyclerView recycle_info;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_like)
    TextView tv_like;

    @BindView(R.id.tv_unlike)
    TextView tv_unlike;

    @BindView(R.id.rl_input)
    RelativeLayout rl_input;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.ed_comment)
    EditText ed_comment;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.iv_image_head)
    ImageView iv_image_head;

    @BindView(R.id.iv_like_state)
    ImageView iv_like_state;

    @BindView(R.id.iv_unlike_state)
    ImageView iv_unlike_state;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Built once, from the header row, the first time a video post's header is bound. It is told
     * not to release itself when detached, so onDestroy releases it explicitly.
     */
    private SimpleVideoLayout trendsVideo;

    /**
     * onPause and onResume drive playback through this controller's isPlay value; it stays null
     * for image posts.
     */
    private PlayerController videoController;

    /**
     * Read only when no TrendsItem was supplied, as the id of the post to fetch.
     */
    private int trend_post_id;

    private TrendsItem trendsItem;

    private MultiItemTypeAdapter<CommentListResult.CommentItem> commonAdapter;

    /**
     * Backing list shared with the adapter. After any setTrendsList call it starts with a blank
     * header entry and ends with a blank footer entry, so real comments sit at indices 1 through
     * size-2. Before the first call it is empty.
     */
    private List<CommentListResult.CommentItem> commentItemList = new ArrayList<>();

    private Unbinder mUnBinder;

    private TrendCommentPresenter mPresenter;

    private MyBaseTipDialog baseTipDialog;

    private TrendInfoAdapter trendInfoAdapter;

    private String bg_url;

    private boolean isAttach;

    /**
     * Created lazily by setBg and then reused, so every background load goes into the same blurred
     * target on iv_bg.
     */
    private Target mTarget;

    private CardScaleHelper mCardScaleHelper;

    private TextView tv_share;

    private List<ImageView> indicatorImages = new ArrayList<>();

    private TextView tv_comment_count;

    /**
     * Initial page of the image pager. It must be set before the header row is first bound,
     * because it is applied only when the pager adapter is attached.
     */
    private int position = 0;

    /**
     * Kept so onDestroy can remove the keyboard observer registered in setSoftKeyListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Id of the comment the next comment replies to; 0 sends a top-level comment. The reply menu
     * item sets it, and bottom and commentSuccess reset it to 0.
     */
    private int reply_id;

    /**
     * Last comment id whose like button was tapped. The delayed request captures its own copy, so
     * later taps do not change what an earlier request sends.
     */
    private int comment_id = 0;

    public int getTrend_post_id() {
        return trend_post_id;
    }

    public void setTrend_post_id(int trend_post_id) {
        this.trend_post_id = trend_post_id;
    }

    /**
     * Call before the dialog is shown so the header binding sees the intended page.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public TrendInfoDialog() {
    }

    public void setTrendsItem(TrendsItem trendsItem) {
        this.trendsItem = trendsItem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the Dialog is created, which is why it is set in onCreate
        // and not later.
        setStyle(STYLE_NO_TITLE, R.style.LiveNoBgDialogStyle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.trend_info_dialog, container);
        mUnBinder = ButterKnife.bind(this, v);
        mPresenter = InstanceUtil.getInstance(TrendCommentPresenter.class);
        // The presenter and handler exist before any branch below runs, because both paths issue
        // presenter calls and later clicks rely on mHandler.
        mPresenter.setView(this);
        mHandler = new Handler();
        // Without an item the views cannot be filled yet, so only the fetch is started;
        // setTrendInfo later runs inti with the result. With an item, opreateTrend is called with
        // 0 and the post's id and account, and the UI is built right away.
        if (trendsItem == null) {
            mPresenter.trendInfo(getViewLifecycleOwner(), trend_post_id);
        } else {
            mPresenter.opreateTrend(getViewLifecycleOwner(), 0, trendsItem.getPost_id(), trendsItem.getAccount());
            inti();
        }
        Log.d(TAG, "onCreateView: ");
        return v;
    }

    /**
     * Builds the UI once trendsItem is known and must not run while it is null. onRefresh and
     * refleshTrendsList both request the comment list for the post, so two loads are started. The
     * key listener consumes Back and dismisses the dialog directly.
     */
    private void inti() {
        onRefresh();
        initView();
        initInfo();
        setSoftKeyListener();
        mPresenter.refleshTrendsList(getViewLifecycleOwner(), trendsItem.getPost_id());
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private void initView() {
        // Shows the spinner until setTrendsList stops it when the first list arrives.
        swipe_refresh_layout.setRefreshing(true);
        swipe_refresh_layout.setOnRefreshListener(this);
    }

    /**
     * Fills the author row, chooses the blurred background, sets up the three adapter row types
     * and shows the post's vote state and counts.
     */
    private void initInfo() {
        ImageLoaderLogic.Companion.getLoader()
                .load(trendsItem.getAvatar())
                .fit()
                .centerCrop()
                .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                .into(iv_image_head);
        tv_nickname.setText(trendsItem.getNickname());
        tv_time.setText(trendsItem.getPost_time());
        // Type 1 is handled as an image post; every other type is handled as a video post, whose
        // first video entry supplies the background URL. With an empty list, bg_url keeps its
        // previous value.
        if (trendsItem.getType() == 1) {
            List<TrendsItem.ImageBean> post_images = trendsItem.getPost_images();
            if (post_images != null && !post_images.isEmpty())
                bg_url = post_images.get(0).getUrl();
        } else {
            List<TrendsItem.ImageBean> post_video = trendsItem.getPost_video();
            if (post_video != null && !post_video.isEmpty()) {
                bg_url = post_video.get(0).getUrl();
            }
        }
        setBg(bg_url);
        recycle_info.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        commonAdapter = new MultiItemTypeAdapter<CommentListResult.CommentItem>(getContext().getApplicationContext(), commentItemList);
        // Header row type, matched only at position 0. It uses the blank first entry of
        // commentItemList and reads everything from trendsItem instead.
        commonAdapter.addItemViewDelegate(0, new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.trend_info_head_layout;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                if (trendsItem.getType() == 1) {
                    holder.setVisible(R.id.video_card, false);
                    holder.setVisible(R.id.viewpager_image, true);


                    ViewPager view = holder.getView(R.id.viewpager_image);
                    // Makes the pager square: both width and height are the window width.
                    view.setLayoutParams(new RelativeLayout.LayoutParams(Util.getWindowWidth(FacebookSdk.getApplicationContext()),
                            Util.getWindowWidth(FacebookSdk.getApplicationContext())));
                    MagicIndicator indicator = holder.getView(R.id.magic_indicator);
                    // The null check makes the adapter, indicator navigator and page listener get
                    // set up only on the first bind, so re-binding the recycled header does not
                    // stack listeners or reset the page.
                    if (view.getAdapter() == null) {
                        view.setAdapter(new ViewPagerAdapter());
                        final ScaleCircleNavigator navigator = new ScaleCircleNavigator(FacebookSdk.getApplicationContext());
                        navigator.setCircleCount(trendsItem.getPost_images().size());
                        navigator.setNormalCircleColor(getResources().getColor(R.color.colorWhite));
                        navigator.setSelectedCircleColor(getResources().getColor(R.color.black));
                        navigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
                            @Override
                            public void onClick(int index) {

                            }
                        });
                        view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the blurred background in step with the image on screen.
                                setBg(trendsItem.getPost_images().get(position).getUrl());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        indicator.setNavigator(navigator);
                        ViewPagerHelper.bind(indicator, view);
                        view.setCurrentItem(TrendInfoDialog.this.position);
                    }

                    // A single image hides the page dots; nothing here shows them again.
                    if (trendsItem.getPost_images().size() == 1) {
                        holder.setVisible(R.id.magic_indicator, false);
                    }
                } else {
                    holder.setVisible(R.id.video_card, true);
                    holder.setVisible(R.id.viewpager_image, false);
                    holder.setVisible(R.id.magic_indicator, false);
                    ImageView imageView = holder.getView(R.id.iv_video_thumbnail);
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoaderLogic.Companion.getLoader().load(trendsItem.getPost_video().get(0).getLow_url()).fit().centerInside().into(imageView);
                    // The player is created and prepared only once; later binds only reload the
                    // thumbnail. The path is the first video entry's video_url, and aspect ratio 0
                    // is passed through to the player as given.
                    if (trendsVideo == null) {
                        videoController = holder.getView(R.id.vcl_controller);
                        trendsVideo = holder.getView(R.id.video_item_player);
                        trendsVideo.createBuilder()
                                .setLifeCycleOwner(getViewLifecycleOwner())
                                .setPlayerFactory(PlayerFactory.AndroidPlayer.INSTANCE)
                                .setAspectRatio(0)
                                .setPlayerController(videoController)
                                .setReleaseOnDetachedFromWindow(false)
                                .ready()
                                .setPath(Uri.parse(trendsItem.getPost_video().get(0).getVideo_url()))
                                .prepareAsync(true);
                        // loop the video
                        trendsVideo.setOnCompleteListener(player -> {
                            player.start();
                            return Unit.INSTANCE;
                        });
                    }
                }
                if (Util.isNullOrEmpty(trendsItem.getPost_content())) {
                    holder.setVisible(R.id.tv_trends_content, false);
                } else {
                    holder.setVisible(R.id.tv_trends_content, true);
                    holder.setText(R.id.tv_trends_content, trendsItem.getPost_content());
                }

                // These header views are captured so likeSuccess and shareSuccess can update them.
                // They stay null until the header has been bound at least once.
                tv_share = holder.getView(R.id.tv_share_count);
                tv_comment_count = holder.getView(R.id.comment_count);
                // The like-count line opens LikeListActivity for this post, passing post_id.
                tv_comment_count.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), LikeListActivity.class);
                    intent.putExtra("post_id", trendsItem.getPost_id());
                    TrendInfoDialog.this.startActivity(intent);
                });
                holder.setText(R.id.comment_count, String.format(getResources().getString(R.string.like_count), trendsItem.getLike_count()));
                // A zero share count shows empty text instead of a formatted zero.
                if (trendsItem.getShare_count() == 0) {
                    holder.setText(R.id.tv_share_count, "");
                } else {
                    holder.setText(R.id.tv_share_count, String.format(getResources().getString(R.string.share_count), trendsItem.getShare_count()));
                }


            }
        });

        // Comment row type. When the list holds only the two blank entries it matches nothing.
        // Otherwise it matches every position except the first and last; for example, with a size
        // of 5 it matches positions 1, 2 and 3.
        commonAdapter.addItemViewDelegate(1, new ItemViewDelegate<CommentListResult.CommentItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.comment_list_item;
            }

            @Override
            public boolean isForViewType(CommentListResult.CommentItem item, int position) {
                if (commentItemList.size() == 2) {
                    return false;
                } else {
                    return position != 0 && position != commentItemList.size() - 1;
                }
            }

            @Override
            public void convert(ViewHolder holder, CommentListResult.CommentItem commentItem, int position) {
                ImageLoaderLogic.Companion.getLoader()
                        .load(commentItem.getAvatar())
                        .fit()
                        .centerCrop()
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                        .into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_nickname, commentItem.getNickname());
                holder.setText(R.id.tv_comment_time, commentItem.getPost_time());
                // A reply is shown as the reply prefix, the replied-to nickname, a colon and the
                // content, with the nickname drawn in a second colour by PartColorTextView.
                if (Util.isNullOrEmpty(commentItem.getReply_nickname())) {
                    holder.setText(R.id.tv_comment_content, commentItem.getPost_content());
                } else {
                    PartColorTextView partColorTextView = holder.getView(R.id.tv_comment_content);
                    partColorTextView.setPartText(getResources().getString(R.string.trends_comment_reply) + commentItem.getReply_nickname() + ":" + commentItem.getPost_content(), commentItem.getReply_nickname(), getResources().getColor(R.color.title_text), getResources().getColor(R.color.hine_text));
                }
                holder.setText(R.id.tv_like_count, "" + commentItem.getLike_count());
                // Liked comments show the filled icon and no animation background. Unliked ones
                // get the animation-list background that a tap plays. The animation view starts
                // hidden in both cases.
                if (commentItem.is_Like()) {
                    holder.setImageResource(R.id.iv_comment_status, R.drawable.icon_good_dynamic);
                    holder.setBackgroundRes(R.id.iv_comment_status_bre, 0);
                    holder.setVisible(R.id.iv_comment_status_bre,false);
                } else {
                    holder.setImageResource(R.id.iv_comment_status, R.drawable.icon_goodnor_dynamic);
                    holder.setBackgroundRes(R.id.iv_comment_status_bre, R.drawable.wk_widget_trend_comment_like_progress);
                    holder.setVisible(R.id.iv_comment_status_bre,false);
                }
                holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                            return;
                        }
                        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", commentItem.getAccount()).build());
                    }
                });

                holder.setOnClickListener(R.id.iv_comment_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on an already liked comment are ignored, so this button sends at
                        // most one like per comment while it shows as liked.
                        if (commentItem.is_Like()) {
                            return;
                        }
                        ImageView bre = holder.getView(R.id.iv_comment_status_bre);
                        holder.setVisible(R.id.iv_comment_status_bre,true);
                        // The cast relies on the unliked binding above having set an
                        // AnimationDrawable as the background; one-shot makes it play once and
                        // stop on its last frame.
                        AnimationDrawable ad = (AnimationDrawable) bre.getBackground();
                        ad.setOneShot(true);
                        ad.start();
                        comment_id = commentItem.getComment_id();
                        final int likedCommentId = comment_id;
                        // The request is delayed 500 ms so the one-shot like animation can play
                        // first. Each tap sends the id of the comment it was made on.
                        mHandler.postDelayed(() -> mPresenter.likeComment(getViewLifecycleOwner(), trendsItem.getPost_id(), likedCommentId), 500);
                    }
                });

                holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within 1000 ms of the previous one are dropped.
                        if (FastClickUtil.isFastClick(1000)) {
                            return;
                        }
                        // Tapping your own avatar does nothing; any other account opens the
                        // OTHERINFOR route with that account as the extra.
                        if (commentItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                            return;
                        }
                        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", commentItem.getAccount()).build());
                    }
                });
            }

        });

        // Footer row type, matched at the last position. With only the two blank entries, position
        // 1 is this footer and position 0 is the header.
        commonAdapter.addItemViewDelegate(2, new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.trend_info_comment_null_layout;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return position == commentItemList.size() - 1;
            }

            @Override
            public void convert(ViewHolder holder, Object object, int position) {
                holder.setText(R.id.tv_null_data, getResources().getString(R.string.comment_null));
            }
        });

        recycle_info.setAdapter(commonAdapter);
        // Taps on the header and footer are ignored; a tap on a real comment opens the per-comment
        // menu for that index.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position == 0 || position == commentItemList.size() - 1) {
                    return;
                }
                showMoreDialog(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The post-level like button shows a static icon once liked. Otherwise it gets an
        // animation background and no image. The dislike button below follows the same pattern.
        if (trendsItem.is_like()) {
            iv_like_state.setImageResource(R.drawable.icon_approve_dynamic);
            iv_like_state.setBackground(null);
        } else {
            iv_like_state.setBackground(getResources().getDrawable(R.drawable.wk_widget_trend_like_progress));
            iv_like_state.setImageResource(0);
        }
        if (trendsItem.isDislike()) {
            iv_unlike_state.setImageResource(R.drawable.icon_trample_dynamic);
            iv_unlike_state.setBackground(null);
        } else {
            iv_unlike_state.setBackground(getResources().getDrawable(R.drawable.wk_widget_trend_unlike_progress));
            iv_unlike_state.setImageResource(0);
        }

        tv_like.setText("" + trendsItem.getLike_count());
        tv_unlike.setText("" + trendsItem.getDislike_count());

    }

    /**
     * Loads the URL through the placeholder into the shared blurred target, so each call replaces
     * the current background.
     */
    private void setBg(String url) {
        if (mTarget == null)
            mTarget = ImageLoaderLogic.Companion.getBlurryTarget(iv_bg);
        ImageLoaderLogic.Companion.getLoader()
                .load(url)
                .placeholder(R.drawable.ic_panda_default_grey)
                .into(mTarget);
    }

    /**
     * Swaps between the bottom action bar and the comment input as the keyboard opens and closes.
     * Notifications that arrive while rl_input is null do nothing.
     */
    private void setSoftKeyListener() {
        layoutListener = SoftKeyboardUtil.observeSoftKeyboard(getActivity(), new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                LogUtils.d("动态    visible = " + visible);
                if (rl_input != null) {
                    // The visibility checks make repeated notifications for the same keyboard
                    // state no-ops.
                    if (visible && (rl_input.getVisibility() != View.VISIBLE)) {
                        ed_comment.requestFocus();
                        rl_bottom.setVisibility(View.GONE);
                        rl_input.setVisibility(View.VISIBLE);
                    } else if (!visible && (rl_bottom.getVisibility() != View.VISIBLE)) {
                        rl_bottom.setVisibility(View.VISIBLE);
                        rl_input.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * The menu depends on ownership: your own comment offers only delete; someone else's offers
     * reply and report. The picked item is matched by comparing its text with the same resource
     * strings, so the labels here and in the listener must stay identical.
     */
    private void showMoreDialog(int position) {
        ArrayList<String> strings = new ArrayList<>();
        CommentListResult.CommentItem item = commentItemList.get(position);
        // Entries without an account show the no_user toast and open no menu.
        if (item == null || TextUtils.isEmpty(item.getAccount())) {
            Toast.makeText(getContext(), R.string.no_user, Toast.LENGTH_SHORT).show();
            return;
        }
        if (commentItemList.get(position).getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
            strings.add(getResources().getString(R.string.delet));
        } else {
            strings.add(getResources().getString(R.string.trends_comment_reply));
            strings.add(getResources().getString(R.string.dialog_report));
        }
        DialogManager.showBottomVerticallyDialog(getContext(),
                new BottomVerticallyDialog.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int which, String s) {
                        if (s.equals(getResources().getString(R.string.trends_comment_reply))) {
                            // Reply stores the comment id for the next send, puts the nickname in
                            // the hint and opens the input row with focus, which in turn lets the
                            // keyboard observer keep the rows in step.
                            reply_id = commentItemList.get(position).getComment_id();
                            ed_comment.setHint(getResources().getString(R.string.trends_comment_reply) + commentItemList.get(position).getNickname());
                            rl_input.setVisibility(View.VISIBLE);
                            rl_bottom.setVisibility(View.GONE);
                            ed_comment.requestFocus();
                            ed_comment.setFocusable(true);
                            ed_comment.setFocusableInTouchMode(true);
                        } else if (s.equals(getResources().getString(R.string.delet))) {
                            mPresenter.deleteComment(getViewLifecycleOwner(), trendsItem.getPost_id(), commentItemList.get(position).getComment_id());
                        } else {
                            // Report targets the comment author's account, not the comment itself.
                            mPresenter.repoterTrends(getViewLifecycleOwner(), commentItemList.get(position).getAccount());
                        }
                    }
                }, strings, "");
    }


    @OnClick(R.id.iv_close)
    public void close() {
        if ((Build.VERSION.SDK_INT >= 21)) {
            getActivity().getWindow().setStatusBarColor(Color.WHITE);
        }
        dismiss();
    }

    /**
     * Has a one-second fast-click guard and needs an account on the post; it then opens the share,
     * report and delete sheet through the two-argument showMoreDialog.
     */
    @OnClick(R.id.iv_setting)
    public void more() {
        if (FastClickUtil.isFastClick(1000)) {
            return;
        }
        if (trendsItem == null || TextUtils.isEmpty(trendsItem.getAccount())) {
            Toast.makeText(getContext(), R.string.no_user, Toast.LENGTH_SHORT).show();
            return;
        }
        showMoreDialog(trendsItem.getPost_id(), trendsItem.getAccount());
    }

    /**
     * Opens the author's profile. It does nothing when there is no item or account, or when the
     * account is the signed-in one.
     */
    @OnClick({R.id.iv_image, R.id.tv_nickname})
    public void image() {
        if (trendsItem == null)
            return;
        if (TextUtils.isEmpty(trendsItem.getAccount()))
            return;
        if (trendsItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", "")))
            return;
        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", trendsItem.getAccount()).build());
    }

    /**
     * Clears the draft and the reply target so the next comment is top-level, then asks the input
     * method to toggle the keyboard.
     */
    @OnClick({R.id.tv_send_comment, R.id.view_gone_input})
    public void bottom() {
        ed_comment.setText("");
        ed_comment.setHint(getResources().getString(R.string.trends_comments_hint));
        reply_id = 0;
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.tv_send)
    public void send() {
        // Sends within 2000 ms of the last one are dropped, and blank or whitespace-only text is
        // never sent. Otherwise the untrimmed text goes out with reply_id.
        if (FastClickUtil.isFastClick(2000)) {
            return;
        }
        if (Util.isNullOrEmpty(ed_comment.getText().toString().trim())) {
            return;
        }
        mPresenter.comment(getViewLifecycleOwner(), ed_comment.getText().toString(), trendsItem.getPost_id(), reply_id);
    }

    @OnClick(R.id.rl_like)
    public void like() {
        // A post already liked or disliked accepts no further vote from this dialog.
        if (trendsItem != null && (trendsItem.is_like() || trendsItem.isDislike())) {
            return;
        }
        if (FastClickUtil.isFastClick(2000)) {
            return;
        }
        if (trendsItem == null || TextUtils.isEmpty(trendsItem.getAccount())) {
            Toast.makeText(getContext(), R.string.no_user, Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.trendsLike(getViewLifecycleOwner(), trendsItem.getPost_id(), true, trendsItem.getAccount());
    }

    @OnClick(R.id.rl_unlike)
    public void unlike() {
        // Uses the same one-vote rule and account check as like, then sends the dislike request.
        if (trendsItem != null && (trendsItem.is_like() || trendsItem.isDislike())) {
            return;
        }
        if (trendsItem == null || TextUtils.isEmpty(trendsItem.getAccount())) {
            Toast.makeText(getContext(), R.string.no_user, Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.trendsUnLike(getViewLifecycleOwner(), trendsItem.getPost_id(), true, trendsItem.getAccount());
    }

    /**
     * Sizes the dialog window and darkens the status bar each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        int insetTop = 0;
        // The safe top inset is read from the activity's display cutout on API 28 and above. Any
        // exception on that chain, such as missing insets or no cutout, leaves insetTop at 0.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                insetTop = context.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.d("window", "insetTop = 0");
        }
        Window window = getDialog().getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // With a cutout the window takes the full window height. Otherwise it takes the height
        // minus the status bar, and the added insetTop is 0 on that branch. For example, 2000
        // minus 60 gives 1940. BOTTOM gravity then anchors it below the status bar area.
        if (insetTop > 0) {
            window.setLayout(Util.getWindowWidth(context), Util.getWindowHeight(context));
        } else {
            window.setLayout(Util.getWindowWidth(context), Util.getWindowHeight(context) - Util.getStatusBarHeight(context) + insetTop);
        }
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        if ((Build.VERSION.SDK_INT >= 21)) {
            getActivity().getWindow().setStatusBarColor(Color.BLACK);
        }
        // Setting this listener takes the place of the one DialogFragment installs, so it forwards
        // to the fragment's onDismiss to keep the fragment's own dismissal handling after
        // resetting the status bar.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onDismiss(DialogInterface dialog) {
                if ((Build.VERSION.SDK_INT >= 21) && getActivity() != null) {
                    getActivity().getWindow().setStatusBarColor(Color.WHITE);
                }
                TrendInfoDialog.this.onDismiss(dialog);
            }
        });
        Log.d(TAG, "onStart: ");
    }

    /**
     * Returns the window's cutout safe top inset. It returns 0 when the window, its root insets or
     * the cutout is null, or below API M.
     */
    private int getWindowInsets(Window window) {
        if (window == null) {
            return 0;
        }
        Logs.d("windowInsets", "window != null");
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets == null) {
                return 0;
            }
            Logs.d("windowInsets", "windowInsets != null");
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();

            if (displayCutout == null) {
                return 0;
            }

            Logs.d("windowInsets", "displayCutout != null");
            return displayCutout.getSafeInsetTop();
        }
        Logs.d("windowInsets", "SDK < M");

        return 0;
    }

    @Override
    public void setMoreList(List<CommentListResult.CommentItem> trendsItem, boolean isMore) {

    }

    /**
     * Pull-to-refresh and the action callbacks all reload the comment list through here; it needs
     * trendsItem to be set.
     */
    @Override
    public void onRefresh() {
        mPresenter.refleshTrendsList(getViewLifecycleOwner(), trendsItem.getPost_id());
    }


    /**
     * The list is rebuilt from scratch on every call and isReflash is not read. For example, three
     * comments give a size of 5, while a null or empty list gives a size of 2 holding only the
     * header and footer entries.
     */
    @Override
    public void setTrendsList(List<CommentListResult.CommentItem> trendsList, boolean isReflash) {
        // the first and last entries are placeholders for the header and the footer
        if (trendsList == null || trendsList.size() == 0) {
            commentItemList.clear();
            commentItemList.add(new CommentListResult.CommentItem());
            commentItemList.add(new CommentListResult.CommentItem());
        } else {
            commentItemList.clear();
            commentItemList.add(new CommentListResult.CommentItem());
            commentItemList.addAll(trendsList);
            commentItemList.add(new CommentListResult.CommentItem());
        }
        commonAdapter.notifyDataSetChanged();
        if (swipe_refresh_layout != null)
            swipe_refresh_layout.setRefreshing(false);
    }

    /**
     * After a sent comment, reloads the list, resets the input to a top-level comment, hides the
     * keyboard and posts event code 4.
     */
    @Override
    public void commentSuccess() {
        onRefresh();
        ed_comment.setText("");
        ed_comment.setHint(getResources().getString(R.string.trends_comments_hint));
        reply_id = 0;
        Util.hideSoftInput(getContext(), ed_comment);
        EventBus.getDefault().post(new TrendCommentDeletEvent(trendsItem.getPost_id(), 4));
    }

    /**
     * Reloads the list and posts event code 7 for the post.
     */
    @Override
    public void deleteComment(int commentId) {
        onRefresh();
        EventBus.getDefault().post(new TrendCommentDeletEvent(trendsItem.getPost_id(), 7));
    }

    /**
     * Marks every entry with the given id as liked and adds one to its count, then redraws the
     * whole list.
     */
    @Override
    public void likeComment(int commentId) {
        for (int i = 0; i < commentItemList.size(); i++) {
            if (commentItemList.get(i).getComment_id() == commentId) {
                commentItemList.get(i).setIs_Like(true);
                commentItemList.get(i).setLike_count(commentItemList.get(i).getLike_count() + 1);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void repoterSuccess() {
        ToastUtil.show(R.string.dialog_report_success);
    }

    /**
     * Posts event code 1 for the deleted post, restores the white status bar and closes the
     * dialog.
     */
    @Override
    public void deleteSuccess(int post_id) {
        EventBus.getDefault().post(new TrendCommentDeletEvent(post_id, 1));
        if ((Build.VERSION.SDK_INT >= 21)) {
            getActivity().getWindow().setStatusBarColor(Color.WHITE);
        }
        dismiss();
    }

    @Override
    public void likeSuccess(int post_id, boolean is_head) {
        // Relies on the header row having been bound, because tv_comment_count is captured there.
        iv_like_state.setImageResource(R.drawable.icon_approve_dynamic);
        // The shown count is the stored count plus one, e.g. 9 becomes 10.
        int likeCount = trendsItem.getLike_count() + 1;
        tv_like.setText(String.valueOf(likeCount));
        tv_comment_count.setText(String.format(getResources().getString(R.string.like_count), likeCount));
        EventBus.getDefault().post(new TrendCommentDeletEvent(post_id, 2));
        // A feed that handed over this same item raises its count on the event, so the count and
        // the flag are set after it, not raised a second time.
        trendsItem.setLike_count(likeCount);
        trendsItem.setIs_like(true);
    }

    @Override
    public void unlikeSuccess(int post_id, boolean is_head) {
        // Shows the stepped dislike count and posts event code 3.
        iv_unlike_state.setImageResource(R.drawable.icon_trample_dynamic);
        // As in likeSuccess, the count and the flag are set after the event.
        int dislikeCount = trendsItem.getDislike_count() + 1;
        tv_unlike.setText("" + dislikeCount);
        EventBus.getDefault().post(new TrendCommentDeletEvent(post_id, 3));
        trendsItem.setDislike_count(dislikeCount);
        trendsItem.setDislike(true);
    }

    /**
     * Reloads comments, shows the share count plus one, for example 4 becoming 5, posts event code
     * 5, and then redraws so the header re-reads the stored count.
     */
    @Override
    public void shareSuccess(int post_id) {
        onRefresh();
        LogUtils.d("share_success");
        int shareCount = trendsItem.getShare_count() + 1;
        tv_share.setText(String.format(getResources().getString(R.string.share_count), String.valueOf(shareCount)));
        EventBus.getDefault().post(new TrendCommentDeletEvent(post_id, 5));
        // As in likeSuccess, the count is set after the event, not raised a second time.
        trendsItem.setShare_count(shareCount);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses one tip dialog. An error that arrives while it is already showing is dropped.
     * Otherwise the server's title and message are shown with a single confirm button that closes
     * it.
     */
    @Override
    public void commentError(CommentResult content) {
        if (baseTipDialog == null) {
            baseTipDialog = new MyBaseTipDialog(getContext());
        }
        if (baseTipDialog.isShowing()) {
            return;
        }
        baseTipDialog.show();
        baseTipDialog.setMessage(content.getTip_content());
        baseTipDialog.setOkButtonText(R.string.confirm);
        baseTipDialog.setTitleTxt(content.getTip_title());
        baseTipDialog.setOkTextBold();
        baseTipDialog.setOnOkButtonListener(new MyBaseTipDialog.OnOkButtonListener() {
            @Override
            public void onClick() {
                baseTipDialog.dismiss();
            }
        });
        baseTipDialog.setCancelButtonGone();
        baseTipDialog.setCancelable(true);
    }

    /**
     * Presenter callback for the fetch started in onCreateView when no item was supplied; the UI
     * is built only now.
     */
    @Override
    public void setTrendInfo(TrendsItem trendInfo) {
        this.trendsItem = trendInfo;
        inti();
    }

    /**
     * Releases the player, since it was built not to release itself on detach. It then removes the
     * keyboard observer, drops pending delayed like requests and posts TrendInfoCloseEvent so
     * listeners know the dialog is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trendsVideo != null) {
            trendsVideo.release(true);
            trendsVideo = null;
        }
        if (layoutListener != null) {
            SoftKeyboardUtil.removeGlobalLayoutListener(getActivity(), layoutListener);
            layoutListener = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().post(new TrendInfoCloseEvent());
    }

    /**
     * Pauses video through the controller while the fragment is paused; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.isPlay().setValue(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoController != null) {
            videoController.isPlay().setValue(true);
        }
    }

    /**
     * Wires the share sheet's callbacks. Report, delete and share each call the presenter and then
     * close the sheet; an exception is swallowed and leaves the sheet open. The Facebook share
     * calls no presenter method and only posts event code 6 with the title, image URL, text and
     * URL for a receiver elsewhere to act on.
     */
    private void showMoreDialog(int post_id, String account) {
        TrendShareDialog dialog = new TrendShareDialog(getContext(), trendsItem);
        dialog.show();
        dialog.setTrendReptor(new TrendShareDialog.TrendReptor() {
            @Override
            public void trendRepetor() {
                try {
                    mPresenter.repoterTrends(getViewLifecycleOwner(), account);
                    dialog.dismiss();
                }catch (Exception e){

                }
            }
        });
        dialog.setDeleteTrend(new TrendShareDialog.DeleteTrend() {
            @Override
            public void deleteTrend() {
                try {
                    mPresenter.deledtTrend(getViewLifecycleOwner(), post_id);
                    dialog.dismiss();
                }catch (Exception e){

                }
            }
        });
        dialog.setPlayerShareToOk(new TrendShareDialog.PlayerShareToOk() {
            @Override
            public void shareToOk(String url, int pos) {
                try {
                    mPresenter.trendShare(getViewLifecycleOwner(), url, pos);
                    dialog.dismiss();
                }catch (Exception e){

                }
            }
        });

        dialog.setPlayerShareToFaceBook(new TrendShareDialog.PlayerShareToFaceBook() {
            @Override
            public void shareToFacebook(String title, String imageUrl, String text, String url, int post_id) {
                TrendCommentDeletEvent event = new TrendCommentDeletEvent(post_id, 6);
                event.setText(text);
                event.setImageUrl(imageUrl);
                event.setTitle(title);
                event.setUrl(url);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    /**
     * Restores the white status bar after the dialog is dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if ((Build.VERSION.SDK_INT >= 21)) {
            getActivity().getWindow().setStatusBarColor(Color.WHITE);
        }

    }

    @Override
    public void showError() {

    }


    /**
     * Pager over the post's images. Each page view gets its page index as its view id, so
     * destroyItem can find and remove it with findViewById(position).
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return trendsItem.getPost_images().size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.findViewById(position));

        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are inflated with the application context and no parent, then added to the
            // container by hand.
            View view = LayoutInflater.from(FacebookSdk.getApplicationContext()).inflate(R.layout.item_viewpager_switch, null);
            view.setId(position);
            PhotoView image = view.findViewById(R.id.anchor_img);
            ImageLoaderLogic.Companion.getLoader()
                    .load(trendsItem.getPost_images().get(position).getUrl())
                    .fit()
                    .centerCrop()
                    .into(image);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
