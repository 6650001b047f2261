/*
 * Shows a feed of trend posts in a RecyclerView, loads it through the presenter, and handles the
 * actions users take on each post. Refreshes replace the contents of trendItemList, and load-more
 * requests append to it, using the post id of the last row as the cursor. Actions (like, dislike,
 * follow, hide, delete, report, share, gift) go to the presenter. Its success callbacks mostly
 * re-broadcast a TrendCommentDeletEvent, which deleteTrend then applies to the list, so every
 * registered instance of this fragment updates the same post. The adapter and the visibility
 * calculator both read trendItemList, and the calculator picks one active row whose video gets
 * played. The click handlers store post_id and click_account in fields that later callbacks read.
 * initViews must run first, since it reads the arguments, registers with EventBus and builds the
 * views before setData or any visibility change triggers loading.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.io.vellenor.anim.bean.Gift;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.lanlaza.WKRouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.CommentListResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.TrendsLikeResult;
import com.dormero.liveapp.bean.event.PublishTrendEvent;
import com.dormero.liveapp.bean.event.TrendCommentDeletEvent;
import com.dormero.liveapp.bean.event.TrendListScollEvent;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.platform.facebook.FaceBookShareUtils;
import com.dormero.liveapp.modules.trend.dialog.TrendGiftDialogFragment;
import com.dormero.liveapp.ui.trends.presenter.TrendsContract;
import com.dormero.liveapp.ui.trends.presenter.TrendsPresenter;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.MyURLSpan;
import com.dormero.liveapp.widget.dialog.TrendShareDialog;
import com.dormero.liveapp.widget.dialog.TrendShareInviteDialogFragment;
import com.dormero.liveapp.widget.view.sortlistview.Banner;
import com.dormero.liveapp.widget.view.sortlistview.MyGlideImageLoader;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.example.widget.media.custom.PlayerController;
import tv.danmaku.ijk.media.example.widget.media.custom.SeekBarSource;
import tv.danmaku.ijk.media.example.widget.media.custom.SimpleVideoLayout;
import tv.danmaku.ijk.media.example.widget.media.custom.factory.PlayerFactory;

//TrendsPresenter 关联
public class TrendsFragment extends MyAbsBasePFragment<TrendsPresenter>
        implements
        SwipeRefreshLayout.OnRefreshListener,
        TrendsContract.View,
        TrendsItem.ItemCallback {
    /**
     * Used as the log tag and as the fragment-manager tag of the detail dialog opened by
     * showTrendInfo.
     */
    public static final String TAG = "trend";

    /**
     * Argument keys written by the newInstance factories and read back in initViews and
     * setUserVisibleHint.
     */
    private static final String TREND_LIST_ACCOUNT = "TREND_LIST_ACCOUNT";
    private static final String TREND_LIST_TYPE = "TREND_LIST_TYPE";
    private static final String TREND_LIST_LOAD_TYPE = "TREND_LIST_LOAD_TYPE";

    /**
     * Only the second factory sets these two keys, so initViews treats a present list as "show
     * these items instead of fetching".
     */
    private static final String TREND_LIST_LIST = "TREND_LIST_LIST";
    private static final String TREND_LIST_POSITION = "TREND_LIST_POSITION";

    /**
     * These codes are used both for type and for load_type. type decides whether the top button
     * shows and whether loading waits for visibility. load_type picks which presenter request
     * fills the list.
     */
    public static final int NEW_TRENDS = 1;
    public static final int FOLLOW_TRENDS = 2;
    public static final int HOT_TRENDS = 3;
    public static final int RECOMMEND_TRENDS = 4;

    /**
     * Preloaded items from the arguments; when non-null, setData shows them and scrolls to
     * recommendPosition instead of sending a request.
     */
    private List<TrendsItem> recommendList;
    private int recommendPosition;

    private String account;
    private int type;
    private int load_type;
    /**
     * Only used for the NEW_TRENDS type. It becomes true the first time the fragment turns
     * visible, and setData only loads when it is already true.
     */
    private boolean isLoadDate;
    private boolean isShowGiftBox;
    /**
     * Last visibility hint received; hideSuspensionWindow refreshes only while this is true.
     */
    private boolean isUserVis;
    private LinearLayoutManager linearLayoutManager;

    /**
     * These views are used directly by initView, so they must be bound before initViews calls it.
     */
    RecyclerView recycler_view_trends;
    PullToRefreshView swipe_refresh_layout;
    ImageView iv_top;
    View view_load;

    /**
     * The single list shared by the adapter and the visibility calculator (handed over by
     * reference on the next field). The code clears and refills it rather than reassigning it, so
     * both keep seeing the same list.
     */
    private List<TrendsItem> trendItemList = new ArrayList<>();
    private CommonAdapter<TrendsItem> commonAdapter;

    /**
     * Paging cursor: the post id of the last row, sent with each load-more request and reset to 0
     * by initDatas.
     */
    private int load_post_id;

    /**
     * Post most recently touched by a like, dislike or gift click. It is read later by the
     * like/unlike runnables, showGiftBox and shareContent, so they see whatever value it holds
     * when they run.
     */
    private int post_id;

    /**
     * Account of the post behind the last like/dislike click, passed along with post_id by the
     * delayed runnables.
     */
    private String click_account;

    /**
     * Wrapper around the row view the calculator last made active; playActiveView starts or stops
     * the video in it.
     */
    private ViewHolder activeViewHolder;
    /**
     * Picks the single most visible row among trendItemList on scroll and on idle. The change
     * reaches onActiveViewChangedActive through the TrendsItem wrappers, which are built with this
     * fragment as their callback.
     */
    private final ListItemsVisibilityCalculator mListItemVisibilityCalculator =
            new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), trendItemList);
    private ItemsPositionGetter mItemsPositionGetter;
    /**
     * Latest RecyclerView scroll state, forwarded to the calculator's onScroll.
     */
    private int mScrollState;

    /**
     * Without a preloaded list, setData fetches the feed itself once the fragment is ready (or,
     * for NEW_TRENDS, once visible).
     */
    public static TrendsFragment newInstance(String account, int type, int load_type) {

        Bundle args = new Bundle();
        args.putString(TREND_LIST_ACCOUNT, account);
        args.putInt(TREND_LIST_TYPE, type);
        args.putInt(TREND_LIST_LOAD_TYPE, load_type);
        TrendsFragment fragment = new TrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList of
     * parcelable items. position is the row setData scrolls to after showing them.
     */
    public static TrendsFragment newInstance(String account, int type, int load_type, List<TrendsItem> trendsItems, int position) {

        Bundle args = new Bundle();
        args.putString(TREND_LIST_ACCOUNT, account);
        args.putInt(TREND_LIST_TYPE, type);
        args.putInt(TREND_LIST_LOAD_TYPE, load_type);
        args.putParcelableArrayList(TREND_LIST_LIST, (ArrayList<? extends Parcelable>) trendsItems);
        args.putInt(TREND_LIST_POSITION, position);
        TrendsFragment fragment = new TrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trends_layout;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The unboxing casts assume the fragment was built through newInstance; a missing key
        // would fail here.
        account = (String) getArguments().get(TREND_LIST_ACCOUNT);
        type = (int) getArguments().get(TREND_LIST_TYPE);
        load_type = (int) getArguments().get(TREND_LIST_LOAD_TYPE);

        if ((getArguments()).get(TREND_LIST_LIST) != null) {
            recommendList = (List<TrendsItem>) getArguments().get(TREND_LIST_LIST);
            recommendPosition = (int) getArguments().get(TREND_LIST_POSITION);
        }
        // The check avoids a second registration when the view is rebuilt; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after the arguments are read because initView branches on type.
        initView();
    }

    /**
     * Loading happens in setData and setUserVisibleHint instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void setData() {
        super.setData();
        // NEW_TRENDS pages load lazily. If the page has already been shown once (isLoadDate), load
        // now; otherwise setUserVisibleHint starts the load later.
        if (type == NEW_TRENDS) {
            if (isLoadDate) {
                initDatas();
            }
        } else {
            if (recommendList != null) {
                // Tells the presenter how many preloaded items exist before they are shown, so
                // later paging requests start after them.
                mPresenter.setIndex(recommendList.size());
                setTrendsList(recommendList, false);
                // Jumps to the row the caller was viewing when it passed the list.
                recycler_view_trends.scrollToPosition(recommendPosition);
            } else {
                initDatas();
            }
        }

    }

    /**
     * This can be called before initViews, so type and load_type are read from the arguments
     * rather than from fields that may still be unset.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isUserVis = isVisibleToUser;
        type = (int) getArguments().get(TREND_LIST_TYPE);
        if (type == NEW_TRENDS) {
            load_type = (int) getArguments().get(TREND_LIST_LOAD_TYPE);
            if (isVisibleToUser && !isLoadDate) {//可见并且没加载

                // For HOT_TRENDS the page is only marked as loaded here, and the request is left
                // to setData. Other load types request at once, and initDatas itself does nothing
                // if the presenter or the view is not ready yet.
                if (load_type == HOT_TRENDS) {
                    isLoadDate = true;
                } else {
                    isLoadDate = true;
                    initDatas();
                }
            }
        }

        // Stops the active video whenever the page leaves view.
        if (!isVisibleToUser) {
            playActiveView(false);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The top button only appears on the NEW_TRENDS type.
        if (type == NEW_TRENDS) {
            iv_top.setVisibility(View.VISIBLE);

        } else {
            iv_top.setVisibility(View.GONE);
        }
        // Handler used to delay the like/unlike requests; onDestroy sets it back to null.
        mHandler = new Handler();
        this.getActivity().getWindowManager();
        linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        // Makes detached children get recycled, which runs onViewRecycled below and releases their
        // players when the list leaves the window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recycler_view_trends.setHasFixedSize(true);
        recycler_view_trends.setLayoutManager(linearLayoutManager);
        // The adapter binds trendItemList itself, so every change to that list must be followed by
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<TrendsItem>(getActivity(), R.layout.trend_list_item, trendItemList) {

            // Releasing on both recycle and detach means no off-screen row keeps a player.
            @Override
            public void onViewRecycled(@NonNull ViewHolder holder) {
                super.onViewRecycled(holder);
                SimpleVideoLayout svl = holder.getView(R.id.video_item_player);
                svl.release(true);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                SimpleVideoLayout svl = holder.getView(R.id.video_item_player);
                svl.release(true);
            }

            // Each time a non-image row is attached, a new player is built for its first video.
            // prepareAsync gets true only for the row at position 0.
            @Override
            public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
                Logs.d(TAG, "onViewAttachedToWindow");
                List<TrendsItem> list = getDatas();
                int pos = holder.getLayoutPosition();

                // The layout position can be -1, or out of range after the list changed, so it is
                // checked before indexing.
                if (pos >= 0 && pos < list.size()) {
                    TrendsItem trendsItem = list.get(pos);
                    if (trendsItem == null) return;

                    // Any type other than 1 and 7 is bound as a video and reads the first entry of
                    // getPost_video, so such items need at least one video.
                    if (trendsItem.getType() != 1 && trendsItem.getType() != 7) {
                        SimpleVideoLayout svl = holder.getView(R.id.video_item_player);
                        if (svl == null) return;
                        svl.createBuilder()
                                .setPlayerFactory(PlayerFactory.AndroidPlayer.INSTANCE)
                                .setPlayerController(holder.getView(R.id.vcl_controller))
                                .ready()
                                .setPath(Uri.parse(trendsItem.getPost_video().get(0).getVideo_url()))
                                .prepareAsync(pos == 0);

                        // When playback completes the surface is hidden; playActiveView makes it
                        // visible again the next time this row becomes active.
                        svl.setOnCompleteListener(p -> {
                            svl.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        });
                    }
                }
            }

            // Holders are reused between rows, so every branch below sets both the shown and the
            // hidden state of the views it touches.
            @Override
            protected void convert(final ViewHolder holder, final TrendsItem finalTrendItem, final int i) {
                final TextView tv_expandOrCollapse = holder.getView(R.id.tv_expandOrCollapse); //全文和收起

                // Rows of type 7 show only the fl_adv container and return early, so none of the
                // listeners below are attached to them.
                if (finalTrendItem.getType() == 7) {
                    holder.setVisible(R.id.ll_root, false);
                    holder.setVisible(R.id.fl_adv, true);
                    return;
                }
                holder.setVisible(R.id.ll_root, true);
                holder.setVisible(R.id.fl_adv, false);


                // Empty or missing content hides the text and clears any text left from a previous
                // row.
                if (Util.isNullOrEmpty(finalTrendItem.getPost_content())) {
                    tv_expandOrCollapse.setVisibility(View.GONE);
                    tv_expandOrCollapse.setText("");
                    holder.setVisible(R.id.tv_expandOrCollapse, false);

                } else {
                    tv_expandOrCollapse.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.tv_expandOrCollapse, true);

                    tv_expandOrCollapse.setText(finalTrendItem.getPost_content());
                    // getText comes back as a Spannable only when the view's setup, such as
                    // autoLink, has turned the text into spans; otherwise the plain text stays as
                    // set.
                    if (tv_expandOrCollapse.getText() instanceof Spannable) {
                        int end = tv_expandOrCollapse.getText().length() - 1;
                        Spannable sp = (Spannable) tv_expandOrCollapse.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        Spannable spa = (Spannable) tv_expandOrCollapse.getText();
                        // Copies the text and drops every span. Only the URL ranges get back a
                        // span, as MyURLSpan with the same start and end; any other span is lost.
                        SpannableStringBuilder spanText = new SpannableStringBuilder(tv_expandOrCollapse.getText());
                        spanText.clearSpans();

                        // replace every URLSpan with the app's own link span
                        for (URLSpan url : urls) {
                            MyURLSpan myUrlSpan = new MyURLSpan((url).getURL());
                            spanText.setSpan(myUrlSpan, spa.getSpanStart(url),
                                    spa.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tv_expandOrCollapse.setText(spanText);
                    }
                }
                // Setting a listener, even an empty one, makes the text view clickable, so a tap
                // on the text is consumed there and does not fire the row's item click.
                holder.setOnClickListener(R.id.tv_expandOrCollapse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


                // Type 1 is the image layout; every other type reaching this point is laid out as
                // video.
                if (finalTrendItem.getType() == 1) { //1 图片
                    holder.setVisible(R.id.frame_video, false);
                    holder.setVisible(R.id.video_item_player, false);
                    holder.setVisible(R.id.rl_image, true);


                    if (finalTrendItem.getPost_images() != null) {
                        List<TrendsItem.ImageBean> data = new ArrayList<>();
                        RecyclerView img_recycle = holder.getView(R.id.img_recycle);
                        RecyclerView.LayoutManager layoutManager = img_recycle.getLayoutManager();
                        GridLayoutManager gridLayoutManager;
                        // A recycled row already has a GridLayoutManager from an earlier bind, and
                        // it is reused with only the span count changed.
                        if (layoutManager instanceof GridLayoutManager) {
                            gridLayoutManager = (GridLayoutManager) layoutManager;
                        } else {
                            gridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 1);
                            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        }

                        // Layout by image count: 0 hides the image area; 1 uses one column; 2
                        // shows both in two columns; 3 or more shows the first two in the grid and
                        // the rest in the banner. The "<= 2" branch is only reached with exactly
                        // 2.
                        if (finalTrendItem.getPost_images().size() == 0) { //没有数据就隐藏
                            holder.setVisible(R.id.rl_image, false);

                        } else if (finalTrendItem.getPost_images().size() == 1) {//只有一张广告牌
                            holder.setVisible(R.id.card_banner, false);
                            gridLayoutManager.setSpanCount(1);
                            data = finalTrendItem.getPost_images();

                        } else if (finalTrendItem.getPost_images().size() <= 2) {
                            holder.setVisible(R.id.card_banner, false);
                            gridLayoutManager.setSpanCount(2);
                            data = finalTrendItem.getPost_images().subList(0, 2);

                        } else { //大于2张广告牌
                            holder.setVisible(R.id.card_banner, true);
                            gridLayoutManager.setSpanCount(2);
                            data = finalTrendItem.getPost_images().subList(0, 2);

                            // The banner is 92% of the window width wide and 90% of it tall,
                            // placed under the grid.
                            RelativeLayout.LayoutParams layoutParams =
                                    new RelativeLayout.LayoutParams((int) (0.92 * Util.getWindowWidth(FacebookSdk.getApplicationContext()))
                                            , (int) (0.9 * Util.getWindowWidth(FacebookSdk.getApplicationContext())));
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.img_recycle);

                            List<String> imgs = new ArrayList<>();
                            // Indexes 0 and 1 are already in the grid, so the banner holds the
                            // rest; with 5 images it gets indexes 2, 3 and 4.
                            for (int index = 0; index < finalTrendItem.getPost_images().size(); index++) {//小于2时已处理
                                if (index >= 2) {
                                    imgs.add(finalTrendItem.getPost_images().get(index).getUrl());
                                }
                            }

                            Banner two_img_banner = holder.getView(R.id.more_banner);
                            two_img_banner.setScaleType(1);

                            two_img_banner.setLayoutParams(layoutParams);

                            two_img_banner.setImages(imgs)
                                    .setImageLoader(new MyGlideImageLoader())
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            if (FastClickUtil.isFastClick(1000)) return;
                                            // Adding 2 maps the banner index back to the full
                                            // image list: banner position 1 of a 5-image post
                                            // opens image 3.
                                            showTrendInfo(finalTrendItem, position + 2);
                                        }
                                    })
                                    .setBannerAnimation(DefaultTransformer.class)
                                    .setScaleType(1)
                                    .start();
                        }

                        // A new image adapter is built on every bind, over at most the first two
                        // images.
                        img_recycle.setLayoutManager(gridLayoutManager);
                        CommonAdapter imgAdapter = new CommonAdapter<TrendsItem.ImageBean>(FacebookSdk.getApplicationContext(), R.layout.trend_item_image_layout, data) {

                            @Override
                            protected void convert(ViewHolder holder, TrendsItem.ImageBean trendImg, int i) {
                                ImageLoaderLogic.Companion.getLoader().load(trendImg.getUrl())
                                        .fit()
                                        .centerCrop()
                                        .into((ImageView) holder.getView(R.id.iv_image));

                            }
                        };
                        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                if (FastClickUtil.isFastClick(1000)) return;
                                if (position < 0) return;
                                showTrendInfo(finalTrendItem, position);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        img_recycle.setAdapter(imgAdapter);
                    }
                } else { //video
                    // This branch expects at least one entry in getPost_video; its low_url is used
                    // as the thumbnail.
                    final RelativeLayout rl_video = holder.getView(R.id.rl_video);
                    final ImageView iv_video_thumbnail = holder.getView(R.id.iv_video_thumbnail);
                    holder.setVisible(R.id.frame_video, true);
                    holder.setVisible(R.id.rl_image, false);

                    // The video box is a square whose side is 92% of the window width.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (0.92 * Util.getWindowWidth(FacebookSdk.getApplicationContext())), (int) (0.92 * Util.getWindowWidth(FacebookSdk.getApplicationContext())));
                    rl_video.setLayoutParams(layoutParams);

                    ImageLoaderLogic.Companion.getLoader().load(finalTrendItem.getPost_video().get(0).getLow_url()).fit().centerCrop().into(iv_video_thumbnail);

                }


                ImageLoaderLogic.Companion.getLoader().load(finalTrendItem.getAvatar()).fit()
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                        .into((ImageView) holder.getView(R.id.iv_image_icon));
                holder.setText(R.id.tv_nickname, finalTrendItem.getNickname());
                holder.setText(R.id.tv_message, finalTrendItem.getComment_count() + "");
                holder.setText(R.id.tv_like, finalTrendItem.getLike_count() + "");
                holder.setText(R.id.tv_unlike, finalTrendItem.getDislike_count() + "");
                // Follow state 1 shows the followed icon; any other value shows the not-followed
                // icon.
                if (finalTrendItem.getFollow_state() == 1) {
                    //已经关注
                    holder.setImageResource(R.id.iv_follow, R.drawable.icon_follow_dynamic);
                } else {
                    holder.setImageResource(R.id.iv_follow, R.drawable.icon_follownor_dynamic);
                }
                // A liked post shows a static image with no background. Otherwise the background
                // is the progress drawable, which the like click handler casts to
                // AnimationDrawable; that handler returns early for liked posts, so the cast only
                // runs in this second state.
                if (finalTrendItem.is_like()) {
                    //已经赞过
                    holder.setImageResource(R.id.iv_like_state, R.drawable.icon_approve_dynamic);
                    holder.setBackgroundRes(R.id.iv_like_state, 0);
                } else {
                    holder.setBackgroundRes(R.id.iv_like_state, R.drawable.wk_widget_trend_like_progress);
                    holder.setImageResource(R.id.iv_like_state, 0);

                }
                // Same scheme as the like icon, for dislikes.
                if (finalTrendItem.isDislike()) {
                    holder.setImageResource(R.id.iv_unlike_state, R.drawable.icon_trample_dynamic);
                    holder.setBackgroundRes(R.id.iv_unlike_state, 0);
                } else {
                    holder.setBackgroundRes(R.id.iv_unlike_state, R.drawable.wk_widget_trend_unlike_progress);
                    holder.setImageResource(R.id.iv_unlike_state, 0);
                }
                holder.setText(R.id.tv_post_time, finalTrendItem.getPost_time());

                holder.setOnClickListener(R.id.iv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles: state 0 asks the presenter to follow (1), and any other state
                        // asks to unfollow (0). followSuccess then broadcasts the result.
                        mPresenter.follow(getViewLifecycleOwner(), finalTrendItem.getAccount(), finalTrendItem.getFollow_state() == 0 ? 1 : 0);
                    }
                });


                // Comments carried on the item are listed in a nested list; an empty or missing
                // list hides it.
                if (finalTrendItem.getComment_list() != null && finalTrendItem.getComment_list().size() != 0) {
                    holder.setVisible(R.id.comment_recycle, true);
                    RecyclerView rv_comment = holder.getView(R.id.comment_recycle);
                    rv_comment.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                    rv_comment.setAdapter(new CommonAdapter<CommentListResult.CommentItem>(FacebookSdk.getApplicationContext(), R.layout.trend_list_comment_item_layout, finalTrendItem.getComment_list()) {
                        @Override
                        protected void convert(ViewHolder holder, CommentListResult.CommentItem data, int position) {
                            holder.setText(R.id.tv_nickname, data.getNickname() + ": ");
                            holder.setText(R.id.tv_comment, data.getPost_content());

                        }
                    });


                } else {
                    holder.setVisible(R.id.comment_recycle, false);
                }

                // A post can be liked only if it is neither liked nor disliked. The click plays
                // the one-shot animation, stores the post in the shared fields and sends the
                // request 500 ms later through the like runnable, so the animation has time to
                // play.
                holder.setOnClickListener(R.id.iv_like_state, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastClick(1000)) return;
                        if (finalTrendItem.is_like()) return;
                        if (finalTrendItem.isDislike()) return;
                        ImageView iv_like_state = holder.getView(R.id.iv_like_state);
                        AnimationDrawable drawable = (AnimationDrawable) iv_like_state.getBackground();

                        drawable.setOneShot(true);
                        drawable.start();
                        post_id = finalTrendItem.getPost_id();
                        click_account = finalTrendItem.getAccount();
                        mHandler.postDelayed(like, 500);

                    }
                });
                // Mirror of the like click, for dislikes, using the unlike runnable.
                holder.setOnClickListener(R.id.iv_unlike_state, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastClick(1000)) return;
                        if (finalTrendItem.isDislike()) return;
                        if (finalTrendItem.is_like()) return;
                        ImageView iv_unlike_state = holder.getView(R.id.iv_unlike_state);
                        AnimationDrawable drawable = (AnimationDrawable) iv_unlike_state.getBackground();

                        drawable.setOneShot(true);
                        drawable.start();
                        post_id = finalTrendItem.getPost_id();
                        click_account = finalTrendItem.getAccount();
                        mHandler.postDelayed(unlike, 500);
                    }
                });


                holder.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastClick(1000)) return;
                        showMoreDialog(finalTrendItem);
                    }
                });

                // Opens the poster's profile. A post without an account shows a toast, and the
                // user's own posts (matched against the account stored under "ACCOUNT") do
                // nothing; both type branches use the same route.
                holder.setOnClickListener(R.id.iv_image_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastClick(1000)) return;
                        if (TextUtils.isEmpty(finalTrendItem.getAccount())) {
                            Toast.makeText(getContext(), R.string.no_user, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (finalTrendItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", "")))
                            return;
                        if (type == 1) {

                            WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", finalTrendItem.getAccount()).build());
                        } else {
                            WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", finalTrendItem.getAccount()).build());
                        }


                    }
                });

                // Asks for confirmation first; the presenter result comes back through
                // hideSuccess.
                holder.setOnClickListener(R.id.iv_hide, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideTrend(finalTrendItem.getPost_id());

                    }
                });
                // The gift button shows only on other users' posts, and only while the stored
                // ENABLE_SEND_POST_GIFT flag is true.
                boolean canSendGift=false;
                if (!SpUtil.getStringValue("ACCOUNT", "").equals(finalTrendItem.getAccount())&&SpUtil.getBooleanValue("ENABLE_SEND_POST_GIFT",false)){
                    canSendGift=true;
                }
                holder.setVisible(R.id.iv_gift,canSendGift);

                final boolean finalCanSendGift = canSendGift;
                holder.setOnClickListener(R.id.iv_gift, v -> {
                    if (FastClickUtil.isFastClick()) return;
                    if(!finalCanSendGift)return;
                    if (TextUtils.isEmpty(finalTrendItem.getAccount())) {
                        Toast.makeText(v.getContext(), R.string.no_user, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    post_id = finalTrendItem.getPost_id();
                    // The gift list is fetched once and cached in mGifts by showGiftBox. post_id
                    // is set first because showGiftBox uses it to find the row whose nickname it
                    // shows.
                    if (mGifts == null || mGifts.isEmpty()) {
                        mPresenter.getGiftBox(TrendsFragment.this);//loadGifts
                    } else {
                        showGiftBox(mGifts);
                    }
                });
            }

        };


        //add trend item click event listener
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (FastClickUtil.isFastClick(1000)) return;
                if (position < 0) return;
                showTrendInfo(trendItemList.get(position), 0);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recycler_view_trends.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                // When scrolling stops, the calculator picks the active row. It is skipped if the
                // last visible position is not inside trendItemList, since the calculator indexes
                // that list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !trendItemList.isEmpty()) {
                    if (linearLayoutManager.findLastVisibleItemPosition() >= trendItemList.size()) {
                        return;
                    }
                    mListItemVisibilityCalculator.onScrollStateIdle(
                            mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any vertical movement is broadcast as a TrendListScollEvent.
                if (dy != 0) {
                    EventBus.getDefault().post(new TrendListScollEvent());
                }
                if (!trendItemList.isEmpty()) {
                    try {
                        if (linearLayoutManager.findLastVisibleItemPosition() >= trendItemList.size()) {
                            return;
                        }
                        // The visible count is last minus first plus one: with rows 3 to 5 on
                        // screen it is 3. Exceptions from the calculator are caught so scrolling
                        // goes on.
                        mListItemVisibilityCalculator.onScroll(
                                mItemsPositionGetter,
                                linearLayoutManager.findFirstVisibleItemPosition(),
                                linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1,
                                mScrollState);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
            }
        });

        // Created before the adapter is attached, so it exists before the first scroll callback
        // can run.
        mItemsPositionGetter = new RecyclerViewItemPositionGetter(linearLayoutManager, recycler_view_trends);
        recycler_view_trends.setAdapter(commonAdapter);


        swipe_refresh_layout.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDatas();
            }

            @Override
            public void onLoadMore() {
                // Load-more picks the same request family as initDatas and passes the cursor. The
                // last argument is 0 for NEW_TRENDS and 1 for HOT_TRENDS, and the recommend list
                // takes no cursor.
                if (load_type == NEW_TRENDS) {
                    mPresenter.loadMoreTrends(getViewLifecycleOwner(), account, load_post_id, 0);
                } else if (load_type == FOLLOW_TRENDS) {
                    mPresenter.loadMoreFollowTrends(getViewLifecycleOwner(), account, load_post_id);
                } else if (load_type == HOT_TRENDS) {
                    mPresenter.loadMoreTrends(getViewLifecycleOwner(), account, load_post_id, 1);
                } else if (load_type == RECOMMEND_TRENDS) {
                    mPresenter.loadMoreRecommendList(getViewLifecycleOwner());
                }

            }
        });

    }

    /**
     * Does nothing until both the presenter and the view exist. Otherwise it resets the cursor to
     * 0 and issues the refresh request for load_type, whose result arrives in setTrendsList or
     * showError.
     */
    private void initDatas() {
        if (mPresenter != null && getView() != null) {
            load_post_id = 0;
            if (type == NEW_TRENDS) {
                // Only the NEW_TRENDS page requests title images, 5 of them.
                mPresenter.loadTitleImgList(getViewLifecycleOwner(), 5);
            }
            if (load_type == NEW_TRENDS) {
                mPresenter.refleshTrendsList(getViewLifecycleOwner(), account, load_post_id, 0);
            } else if (load_type == FOLLOW_TRENDS) {
                mPresenter.refleshFollowTrendsList(getViewLifecycleOwner(), account, load_post_id);
            } else if (load_type == HOT_TRENDS) {
                mPresenter.refleshTrendsList(getViewLifecycleOwner(), account, load_post_id, 1);
            } else if (load_type == RECOMMEND_TRENDS) {
                mPresenter.refreshRecommendList(getViewLifecycleOwner());
            }
        }

    }

    /**
     * Only the positive button sends the hide request; cancel just closes the dialog.
     */
    private void hideTrend(final int post_id) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.hide_trend))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.hideTrend(getViewLifecycleOwner(), post_id);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Replaced on every Facebook share; onActivityResult forwards results to whichever manager was
     * created last.
     */
    private CallbackManager callbackManager;
    private FaceBookShareUtils faceBookShareUtils;

    /**
     * The dialog is only opened for posts with an account. Each action calls the presenter, and
     * report and delete also close the dialog.
     */
    private void showMoreDialog(final TrendsItem trendsItem) {
        if (trendsItem == null || TextUtils.isEmpty(trendsItem.getAccount())) {
            Toast.makeText(getContext(), R.string.no_user, Toast.LENGTH_SHORT).show();
            return;
        }

        final TrendShareDialog moreDialog = new TrendShareDialog(getContext(), trendsItem);
        moreDialog.show();
        moreDialog.setTrendReptor(new TrendShareDialog.TrendReptor() {
            @Override
            public void trendRepetor() {
                mPresenter.repoterTrends(getViewLifecycleOwner(), trendsItem.getAccount());
                moreDialog.dismiss();
            }
        });
        moreDialog.setDeleteTrend(new TrendShareDialog.DeleteTrend() {
            @Override
            public void deleteTrend() {
                mPresenter.deledtTrend(getViewLifecycleOwner(), trendsItem.getPost_id());
                moreDialog.dismiss();
            }
        });
        moreDialog.setPlayerShareToOk(new TrendShareDialog.PlayerShareToOk() {
            @Override
            public void shareToOk(String shareType, int post_id) {
                // Shares from this dialog always pass 0 as the last argument, as does the Facebook
                // path below.
                mPresenter.trendShare(getViewLifecycleOwner(), shareType, post_id, 0);

            }
        });

        moreDialog.setPlayerShareToFaceBook(new TrendShareDialog.PlayerShareToFaceBook() {

            @Override
            public void shareToFacebook(String shareTitle, String shareUrl, String shareDesp, String shareType, int post_id) {

                shareFacebook(shareTitle, shareUrl, shareDesp, shareType, post_id, 0);

            }

        });
    }

    /**
     * A post_id of -1 means a successful share is not reported to the presenter; shareContent uses
     * that. ifLike is forwarded as is. Cancel and error are ignored.
     */
    private void shareFacebook(String shareTitle, String shareUrl, String shareDesp, String shareType, final int post_id, final int ifLike) {

        callbackManager = CallbackManager.Factory.create();
        faceBookShareUtils = new FaceBookShareUtils(getActivity(), callbackManager, new FacebookCallback() {

            @Override
            public void onSuccess(Object o) {
                if (post_id == -1) return;
                mPresenter.trendShare(getViewLifecycleOwner(), "facebook", post_id, ifLike);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
        faceBookShareUtils.share(shareTitle, shareUrl, shareDesp, shareType);

    }

    /**
     * pos is the image index the detail dialog opens at: 0 for a row tap, the image index for
     * image taps.
     */
    private void showTrendInfo(TrendsItem item, int pos) {
        //跳转到动态详情
        TrendInfoDialog dialog = new TrendInfoDialog();
        dialog.setTrendsItem(item);
        dialog.setPosition(pos);
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * Replaces the contents of the list with the new page, wrapping each item with this fragment
     * as its callback. A null or empty page shows the empty view and leaves the old rows and
     * cursor as they were.
     */
    @Override
    public void setTrendsList(List<TrendsItem> trendsItems, boolean hasmore) {
        setLoadMoreViewInner(hasmore);
        if (trendsItems != null && trendsItems.size() != 0) {
            restoreView();
            trendItemList.clear();

            for (int i = 0; i < trendsItems.size(); i++) {
                trendItemList.add(new TrendsItem(trendsItems.get(i), this));
                if (trendsItems.get(i).getType() == 7) {
                    Log.d("Admob", "" + trendsItems.get(i).getAd_unit_id());
                }
            }

            // The cursor becomes the last row's post id: for ids 40, 38 and 35 it is 35.
            load_post_id = trendItemList.get(trendItemList.size() - 1).getPost_id();
            commonAdapter.notifyDataSetChanged();
        } else {
            showEmpty(getString(R.string.null_trends_data));
        }

        if (null != swipe_refresh_layout) {
            swipe_refresh_layout.onFinishLoading();
        }

        // Recomputes the active row once the new rows are laid out.
        scrollStat();
    }

    /**
     * Appends a page. trendsItems must not be null, and an empty page leaves the rows and the
     * cursor unchanged.
     */
    @Override
    public void setMoreList(List<TrendsItem> trendsItems, boolean hasmore) {
        setLoadMoreViewInner(hasmore);
        if (trendsItems.size() != 0) {
            for (int i = 0; i < trendsItems.size(); i++) {
                trendItemList.add(new TrendsItem(trendsItems.get(i), this));
                if (trendsItems.get(i).getType() == 7) {
                    Log.d("Admob", "" + trendsItems.get(i).getAd_unit_id());
                }
            }
            load_post_id = trendItemList.get(trendItemList.size() - 1).getPost_id();
            commonAdapter.notifyDataSetChanged();

        }

        if (null != swipe_refresh_layout) {
            swipe_refresh_layout.onFinishLoading();
        }
        scrollStat();

    }

    /**
     * Does not touch the list directly. It posts event type 2, which deleteTrend applies through
     * changeLikeState in every registered instance; clickLikeOk is not used here, since the event
     * handler always passes true.
     */
    @Override
    public void likeSuccess(int post_id, boolean clickLikeOk) {
        if (post_id == 0) {
            return;
        }
        EventBus.getDefault().post(new TrendCommentDeletEvent(post_id, 2));
        scrollStat();

    }

    /**
     * Updates only the first row with that id. If the row already has the wanted state, the count
     * is left alone, so a repeated event cannot add twice.
     */
    private void changeLikeState(int post_id, boolean clickLikeOk) {
        for (int i = 0; i < trendItemList.size(); i++) {
            if (post_id != trendItemList.get(i).getPost_id()) continue;
            if (trendItemList.get(i).is_like() == clickLikeOk) break;
            trendItemList.get(i).setIs_like(clickLikeOk);
            if (trendItemList.get(i).is_like()) {
                trendItemList.get(i).setLike_count(trendItemList.get(i).getLike_count() + 1);
            } else {
                trendItemList.get(i).setLike_count(trendItemList.get(i).getLike_count() - 1);
            }
            break;
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void unlikeSuccess(int post_id, boolean clickUnLikeOk) {
        if (post_id == 0) {
            return;
        }
        EventBus.getDefault().post(new TrendCommentDeletEvent(post_id, 3));
        scrollStat();
    }

    /**
     * Same rule as changeLikeState, for the dislike flag and its count.
     */
    private void changeDislikeState(int post_id, boolean clickUnLikeOk) {
        for (int i = 0; i < trendItemList.size(); i++) {
            if (post_id != trendItemList.get(i).getPost_id()) continue;
            if (trendItemList.get(i).isDislike() == clickUnLikeOk) break;
            trendItemList.get(i).setDislike(clickUnLikeOk);
            if (trendItemList.get(i).isDislike()) {
                trendItemList.get(i).setDislike_count(trendItemList.get(i).getDislike_count() + 1);
            } else {
                trendItemList.get(i).setDislike_count(trendItemList.get(i).getDislike_count() - 1);
            }
            break;
        }
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Removal happens when the broadcast type 1 event reaches deletePost; post id 0 is ignored.
     */
    @Override
    public void deleteSuccess(int post_id) {
        if (post_id == 0) {
            return;
        }
        EventBus.getDefault().post(new TrendCommentDeletEvent(post_id, 1));

    }

    /**
     * Removes only the first row with that id, through the iterator so the list can change while
     * it is walked.
     */
    private void deletePost(int post_id) {
        for (Iterator<TrendsItem> iterator = trendItemList.iterator(); iterator.hasNext(); ) {
            TrendsItem trendsItem = iterator.next();
            if (trendsItem.getPost_id() == post_id) {
                iterator.remove();
                break;
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one to the comment count of the first matching row; post id 0 is ignored.
     */
    private void commentSuccess(int post_id) {
        if (post_id == 0) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id) {
                trendItemList.get(i).setComment_count(trendItemList.get(i).getComment_count() + 1);
                break;
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Takes one from the comment count of the first matching row; post id 0 is ignored.
     */
    private void commentDeleteSuccess(int post_id) {
        if (post_id == 0) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id) {
                trendItemList.get(i).setComment_count(trendItemList.get(i).getComment_count() - 1);
                break;
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Jumps straight to the first row, without animation.
     */
    public void top() {
        recycler_view_trends.scrollToPosition(0);
    }

    @Override
    public void setTitleImgList(AdvResult titleImgBean) {
    }

    /**
     * Returns early when detached from an activity. Otherwise it ends the pull/load animation,
     * shows the network error view and empties the list.
     */
    @Override
    public void showError() {
        if (null == getActivity()) return;
        if (null != swipe_refresh_layout) {
            swipe_refresh_layout.onFinishLoading();
        }
        showEmpty(getString(R.string.null_internet));
        trendItemList.clear();
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void repoterSuccess() {
        ToastUtil.show(R.string.dialog_report_success);
    }

    /**
     * Adds one to the share count of every row with that id and does not refresh the adapter.
     */
    @Override
    public void shareSuccess(int post_id) {
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id)
                trendItemList.get(i).setShare_count(trendItemList.get(i).getShare_count() + 1);
        }
    }

    /**
     * Broadcasts event type 8 with the account and new status; deleteTrend decides what each page
     * does with it.
     */
    @Override
    public void followSuccess(int follow_status, String account) {
        if (Util.isNullOrEmpty(account)) return;
        EventBus.getDefault().post(new TrendCommentDeletEvent(account, 8, follow_status));
    }

    /**
     * The invite dialog gets the post_id from the last click. Its Facebook share passes -1 and 1,
     * so a successful share there is not reported back to the presenter.
     */
    @Override
    public void shareContent(TrendsLikeResult.ShareContent shareContent) {
        TrendShareInviteDialogFragment dialog = new TrendShareInviteDialogFragment();
        dialog.setShareContent(shareContent);
        dialog.setPost_id(post_id);
        dialog.setPlayerShareToFaceBook(new TrendShareInviteDialogFragment.PlayerShareToFaceBook() {

            @Override
            public void shareToFacebook(String shareTitle, String shareUrl, String shareDesp, String shareType) {

                shareFacebook(shareTitle, shareUrl, shareDesp, shareType, -1, 1);

            }

        });

        dialog.show(getFragmentManager(), "trendShareInviteDialogFragment");

    }

    // 打赏
    private ArrayList<Gift> mGifts;
    /**
     * Caches the gifts so later gift clicks skip the request, then opens the gift dialog for the
     * row matching post_id. If no row matches, nothing is shown; a null nickname is sent as an
     * empty string.
     */
    @Override
    public void showGiftBox(ArrayList<Gift> gifts) {
        mGifts = gifts;

        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id) {
                String nickname = trendItemList.get(i).getNickname();
                if (nickname == null) nickname = "";
                TrendGiftDialogFragment.getInstance(gifts, post_id, nickname)
                        .show(getParentFragmentManager(), "trend_gift");
                break;
            }
        }
    }

    /**
     * Removes rows carrying that id, then refreshes the adapter.
     */
    @Override
    public void hideSuccess(int post_id) {
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id) {
                trendItemList.remove(i);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }


    @Override
    public void makeToast(String msg) {
        ToastUtil.show(msg);
    }

    private void setLoadMoreViewInner(boolean hasMore) {
    }

    /**
     * Called when the calculator activates a row. The same view again does nothing; a different
     * one stops the old video, wraps the new view and starts it.
     */
    @Override
    public void onActiveViewChangedActive(View view, int i) {
        Logs.d(TAG, "onActiveViewChangedActive, p: " + i);
        if (activeViewHolder != null) {
            if (activeViewHolder.getConvertView() == view) return;
            playActiveView(false);
        }
        activeViewHolder = new ViewHolder(view.getContext(), view);

        playActiveView(true);

    }

    /**
     * Does nothing before any row is active. Playing hides the surface at once and shows it 500 ms
     * later; stopping hides it after 500 ms. The delayed step is skipped once the fragment has no
     * view.
     */
    private void playActiveView(boolean play) {
        if (activeViewHolder == null) return;
        SimpleVideoLayout svl = activeViewHolder.getView(R.id.video_item_player);
        PlayerController controller = activeViewHolder.getView(R.id.vcl_controller);
        controller.isPlay().setValue(play);
        if (play) svl.setVisibility(View.GONE);
        App.mHandler.postDelayed(() -> {
            if (getView() == null) return;
            svl.setVisibility(play ? View.VISIBLE : View.GONE);
        }, 500);
        if (play) {
            // Each start resets the seek bar to 0, as a user seek.
            controller.getSeekBarProgress().setValue(new SeekBarSource.User(0));
        }
    }

    protected Handler mHandler;

    @Override
    protected View getLoadingTargetView() {
        return view_load;
    }

    /**
     * Retry from the loading or empty view runs a full refresh.
     */
    @Override
    protected void reyTry() {
        onRefresh();
    }

    /**
     * Picks the active row again when the page comes back, so its video can play.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollStat();
    }

    /**
     * Posted to the RecyclerView so it runs after the pending layout and sees the new visible
     * positions. It is skipped when nothing is visible (-1) or the last visible position falls
     * outside trendItemList.
     */
    public void scrollStat() {
        if (!trendItemList.isEmpty()) {
            recycler_view_trends.post(new Runnable() {
                @Override
                public void run() {
                    if (linearLayoutManager.findLastVisibleItemPosition() < 0) {
                        return;
                    }
                    if (linearLayoutManager.findLastVisibleItemPosition() >= trendItemList.size()) {
                        return;
                    }
                    mListItemVisibilityCalculator.onScrollStateIdle(
                            mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition());
                }
            });
        }
    }

    /**
     * After a new post is published, only a page the user is currently viewing reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSuspensionWindow(PublishTrendEvent event) {
        if (isUserVis) {
            onRefresh();
        }
    }

    /**
     * Applies broadcast results to this page's list by event type: 1 delete, 2 like, 3 dislike, 4
     * comment added, 5 share count, 6 Facebook share, 7 comment removed, 8 follow change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTrend(TrendCommentDeletEvent event) {
        switch (event.getType()) {
            case 1://删除动态
                deletePost(event.getPost_id());
                break;
            case 2://点赞
                changeLikeState(event.getPost_id(), true);
                break;
            case 3://不喜欢
                changeDislikeState(event.getPost_id(), true);
                break;
            case 4://回复
                commentSuccess(event.getPost_id());
                break;
            case 5://分享
                shareSuccess(event.getPost_id());
                break;
            case 6://分享
                // The event's fields go to shareFacebook in this order: title, image url, text,
                // url, with post id and 0.
                shareFacebook(event.getTitle(), event.getImageUrl(), event.getText(), event.getUrl(), event.getPost_id(), 0);
                break;
            case 7://删除回复
                commentDeleteSuccess(event.getPost_id());
                break;
            case 8://关注
                // On the follow feed, a follow (status 1) reloads the whole feed, and any other
                // status removes every post by that account. Other feeds only update the follow
                // icon.
                if (load_type == FOLLOW_TRENDS) {
                    if (event.getFollow_status() == 1) {
                        initDatas();
                        break;
                    }
                    deletePost(event.getAccount());
                } else {
                    changeFollowState(event.getFollow_status(), event.getAccount());
                }

                break;
        }
    }

    /**
     * Updates every row of that account, not just the first.
     */
    private void changeFollowState(int follow_status, String account) {
        for (TrendsItem item : trendItemList) {
            // Items without an account never match.
            if (TextUtils.equals(item.getAccount(), account)) {
                item.setFollow_state(follow_status);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the id-based deletePost, this removes every row of the account.
     */
    private void deletePost(String account) {
        for (Iterator<TrendsItem> iterator = trendItemList.iterator(); iterator.hasNext(); ) {
            TrendsItem trendsItem = iterator.next();
            // As in changeFollowState, items without an account never match.
            if (TextUtils.equals(trendsItem.getAccount(), account)) {
                iterator.remove();
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Reads post_id and click_account when it runs, not when it was posted, and skips the request
     * if the view is already gone. The like is always sent as true.
     */
    Runnable like = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) return;
            mPresenter.trendsLike(getViewLifecycleOwner(), post_id, true, click_account);
        }
    };

    /**
     * Same as like, for the dislike request.
     */
    Runnable unlike = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) return;
            mPresenter.trendsUnLike(getViewLifecycleOwner(), post_id, true, click_account);
        }
    };

    /**
     * Unregisters from EventBus and drops the handler; the posted runnables check getView before
     * calling the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        initDatas();
    }

    /**
     * Passes results on to the Facebook CallbackManager so the share callbacks in shareFacebook
     * get called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops the active video when the fragment is hidden while still added.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && isAdded()) {
            playActiveView(false);
        }
    }

}
