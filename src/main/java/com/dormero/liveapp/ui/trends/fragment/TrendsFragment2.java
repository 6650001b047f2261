/*
 * Shows a scrolling feed of trend posts, loads its pages through the presenter, and keeps each
 * row's counters and states in step with presenter callbacks and event-bus messages. initViews
 * reads the arguments, registers on the bus and builds the list. setData and setUserVisibleHint
 * then decide when initDatas asks for the first page, and the load-more footer asks for later
 * pages starting after load_post_id. Results come back through the contract's View methods, which
 * edit trendItemList in place and notify the wrapping adapter. The row adapter and the visibility
 * calculator share that one list instance, so it is cleared and refilled but never replaced.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.io.vellenor.anim.bean.Gift;

import butterknife.BindView;

import com.lanlaza.WKRouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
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
import com.dormero.liveapp.ui.trends.presenter.TrendsContract;
import com.dormero.liveapp.ui.trends.presenter.TrendsPresenter;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.MyURLSpan;
import com.dormero.liveapp.widget.dialog.TrendShareDialog;
import com.dormero.liveapp.widget.dialog.TrendShareInviteDialogFragment;
import com.dormero.liveapp.widget.view.sortlistview.Banner;
import com.dormero.liveapp.widget.view.sortlistview.HomeTitleViewPage;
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
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.LogUtils;

/**
 * Acts as the presenter's view, as the swipe-to-refresh listener, and as the item callback that
 * setTrendsList and setMoreList pass into every wrapped TrendsItem.
 */
public class TrendsFragment2 extends MyAbsBasePFragment<TrendsPresenter> implements SwipeRefreshLayout.OnRefreshListener, TrendsContract.View
        , TrendsItem.ItemCallback {

    /**
     * These feed kinds are compared against both type and load_type. type picks the screen
     * behaviour: only NEW_TRENDS waits for visibility before loading and asks for title images.
     * load_type picks which presenter request initDatas sends for the first page.
     */
    public static final int NEW_TRENDS = 1;
    public static final int FOLLOW_TRENDS = 2;
    public static final int HOT_TRENDS = 3;
    public static final int RECOMMEND_TRENDS = 4;

    /**
     * These are the keys newInstance writes into the arguments bundle. initViews reads the list
     * and position entries through string literals that equal these constants.
     */
    private final static String TREND_LIST_ACCOUNT = "TREND_LIST_ACCOUNT";
    private final static String TREND_LIST_TYPE = "TREND_LIST_TYPE";
    private final static String TREND_LIST_LIST = "TREND_LIST_LIST";
    private final static String TREND_LIST_POSITION = "TREND_LIST_POSITION";
    private final static String TREND_LIST_LOAD_TYPE = "TREND_LIST_LOAD_TYPE";

    private String account;
    /**
     * This is the cursor for load-more: the post id of the last item in trendItemList. initDatas
     * resets it to 0, so a refresh starts from the first page.
     */
    private int load_post_id;
    /**
     * The adapter and the visibility calculator were both built on this instance. Code therefore
     * mutates it in place, through clear, add and remove, and never assigns a new list to it.
     */
    private List<TrendsItem> trendItemList = new ArrayList<>();
    /**
     * Picks the single active row among the visible ones. It gets first and last visible positions
     * from the scroll listener and from scrollStat.
     */
    private final ListItemsVisibilityCalculator mListItemVisibilityCalculator
            = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), trendItemList);
    private ItemsPositionGetter mItemsPositionGetter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last state reported by onScrollStateChanged, and passes it to the calculator on
     * every onScrolled call.
     */
    private int mScrollState;
    private CommonAdapter<TrendsItem> commonAdapter;

    private HomeTitleViewPage mViewPage;
    /**
     * The like and dislike taps store their target here, and the delayed runnable sends it 500 ms
     * later. A second tap on another row within that delay overwrites it. shareContent also hands
     * this value to the invite dialog.
     */
    private int post_id;
    /**
     * Account of the post last liked or disliked. It is sent together with post_id by the like and
     * unlike runnables.
     */
    private String click_account;
    protected Handler mHandler;
    private AdvResult advResult;
    private FaceBookShareUtils faceBookShareUtils;
    private CallbackManager callbackManager;
    private boolean isShowGiftBox;
    /**
     * Wraps commonAdapter and adds the load-more footer. It is the adapter set on the
     * RecyclerView, so every data change is notified through it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private int screenHeight, screenWidth;
    private int type;
    private int load_type;
    /**
     * Row the list scrolls to in setData when a preloaded list came in through newInstance.
     */
    private int recommendPosition;
    /**
     * Latest value passed to setUserVisibleHint. A publish event triggers a refresh only while
     * this is true.
     */
    private boolean isUserVis;
    /**
     * For the NEW_TRENDS type, this marks that the first visible load decision has been made.
     * setData then loads, and later visible calls skip the decision.
     */
    private boolean isLoadDate;
    /**
     * Set only when the five-argument newInstance supplied a list. setData shows it instead of
     * requesting a first page.
     */
    private List<TrendsItem> recommendList;

    @BindView(R.id.recycler_view_trends)
    RecyclerView recycler_view_trends;

    @BindView(R.id.view_load)
    View view_load;

    /**
     * Builds a fragment that loads its own first page. account, type and load_type travel in the
     * arguments bundle, so they are still there when the fragment is recreated.
     */
    public static TrendsFragment2 newInstance(String account, int type, int load_type) {
        TrendsFragment2 fragment = new TrendsFragment2();
        Bundle args = new Bundle();
        args.putString(TREND_LIST_ACCOUNT, account);
        args.putInt(TREND_LIST_TYPE, type);
        args.putInt(TREND_LIST_LOAD_TYPE, load_type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also passes an already loaded list and a start row. The cast needs trendsList to be an
     * ArrayList instance, or a ClassCastException is thrown.
     */
    public static TrendsFragment2 newInstance(String account, int type, int load_type, List<TrendsItem> trendsList, int recommendPosition) {
        TrendsFragment2 fragment = new TrendsFragment2();
        Bundle args = new Bundle();
        args.putString(TREND_LIST_ACCOUNT, account);
        args.putInt(TREND_LIST_TYPE, type);
        args.putInt(TREND_LIST_LOAD_TYPE, load_type);
        args.putParcelableArrayList(TREND_LIST_LIST, (ArrayList<? extends Parcelable>) trendsList);
        args.putInt(TREND_LIST_POSITION, recommendPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The arguments are read before initView, because the row adapter and the click handlers
        // read type.
        account = (String) getArguments().get(TREND_LIST_ACCOUNT);
        type = (int) getArguments().get(TREND_LIST_TYPE);
        load_type = (int) getArguments().get(TREND_LIST_LOAD_TYPE);
        // The list and position entries exist only when the five-argument factory was used.
        if (getArguments().get("TREND_LIST_LIST") != null) {
            recommendList = (List<TrendsItem>) getArguments().get("TREND_LIST_LIST");
            recommendPosition = (int) getArguments().get("TREND_LIST_POSITION");
        }
        // The isRegistered check stops a repeated initViews call from registering twice. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trends_layout2;
    }

    @Override
    public void showGiftBox(ArrayList<Gift> normalGiftShowList) {

    }

    @Override
    protected void loadData() {

    }

    /**
     * For the NEW_TRENDS type, data loads here only if setUserVisibleHint has already set
     * isLoadDate. For other types, a preloaded list gives its size to the presenter's index, is
     * shown, and is scrolled to recommendPosition. Without a preloaded list, the first page is
     * requested.
     */
    @Override
    protected void setData() {
        super.setData();
        if (type == NEW_TRENDS) {
            if (isLoadDate) {
                LogUtils.d("setUserVisibleHint  initDatas  =  isLoadDate = " + isLoadDate + ",load_type = " + load_type);
                initDatas();
            }
        } else {
            if (recommendList != null) {
                // The index is set before the list is shown. The size, such as 20 items, is handed
                // over while the list the presenter later pages from stays unchanged.
                mPresenter.setIndex(recommendList.size());
                setTrendsList(recommendList, false);
                recycler_view_trends.scrollToPosition(recommendPosition);
            } else {
                initDatas();
            }
        }
    }


    @Override
    protected View getLoadingTargetViewChild() {
        return super.getLoadingTargetViewChild();
    }

    /**
     * Reads type and load_type from the arguments itself, because this can run before initViews
     * has set them. Only the NEW_TRENDS type reacts, and only on a visible call while isLoadDate
     * is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isUserVis = isVisibleToUser;
        type = (int) getArguments().get(TREND_LIST_TYPE);
        if (type == NEW_TRENDS) {
            load_type = (int) getArguments().get(TREND_LIST_LOAD_TYPE);
            if (isVisibleToUser) {
                if (!isLoadDate) {
                    // If the saved IS_SHOW_RECOMMEND flag is set, RECOMMEND_TRENDS leaves loading
                    // to setData and every other load_type loads now. Both cases set isLoadDate.
                    // If the flag is not set, HOT_TRENDS only sets isLoadDate. Other load_types
                    // load but leave isLoadDate false, so every later visible call loads again.
                    if (SpUtil.getBooleanValue("IS_SHOW_RECOMMEND", false)) {
                        if (load_type == RECOMMEND_TRENDS) {
                            LogUtils.d("setUserVisibleHint  isVisibleToUser = " + isVisibleToUser
                                    + " , load_type=" + load_type + ", isLoadDate = " + isLoadDate);
                        } else {
                            LogUtils.d("setUserVisibleHint  isVisibleToUser = " + isVisibleToUser
                                    + " , load_type=" + load_type + ", isLoadDate = " + isLoadDate);
                            initDatas();
                        }
                        isLoadDate = true;
                    } else {
                        if (load_type == HOT_TRENDS) {
                            LogUtils.d("setUserVisibleHint  isVisibleToUser = " + isVisibleToUser
                                    + " , load_type=" + load_type + ", isLoadDate = " + isLoadDate);
                            isLoadDate = true;
                        } else {
                            initDatas();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the list in this order: a linear layout manager, the row adapter with its listeners,
     * the scroll listener, the position getter the calculator reads, and finally the load-more
     * wrapper, which is the adapter actually attached.
     */
    private void initView() {
        mHandler = new Handler();
        WindowManager manager = getActivity().getWindowManager();
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
        linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recycler_view_trends.setLayoutManager(linearLayoutManager);

        // Binds one row. Rows are recycled, so each branch sets the visibility of every view it
        // touches rather than relying on the layout's defaults.
        commonAdapter = new CommonAdapter<TrendsItem>(getActivity(), R.layout.trend_list_item, trendItemList) {

            @Override
            protected void convert(ViewHolder holder, TrendsItem finalTrendItem, int position) {
                LogUtils.d("文字   position====" + position);
                TextView tv_expandOrCollapse = holder.getView(R.id.tv_expandOrCollapse);

                int type = TrendsFragment2.this.type;
                // An item of type 7 shows only the fl_adv frame and hides the post body. Every
                // other type shows the post body and hides the frame.
                if (finalTrendItem.getType() == 7) {
                    holder.setVisible(R.id.ll_root, false);
                    holder.setVisible(R.id.fl_adv, true);
                } else {
                    holder.setVisible(R.id.ll_root, true);
                    holder.setVisible(R.id.fl_adv, false);
                    holder.setVisible(R.id.ll_root, true);
                    holder.setVisible(R.id.fl_adv, false);
                    // Empty or null content hides the text and clears any text left from a
                    // recycled row.
                    if (Util.isNullOrEmpty(finalTrendItem.getPost_content())) {
                        tv_expandOrCollapse.setVisibility(View.GONE);
                        tv_expandOrCollapse.setText("");
                        holder.setVisible(R.id.tv_expandOrCollapse, false);
                    } else {
                        tv_expandOrCollapse.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.tv_expandOrCollapse, true);
                        tv_expandOrCollapse.setText(finalTrendItem.getPost_content());
                        // This is only true when the TextView keeps its text as a Spannable, which
                        // depends on how the view is set up. The URL spans are then read from the
                        // current text and all spans are cleared on a copy. Each URL is set again
                        // as a MyURLSpan over its original start and end.
                        if (tv_expandOrCollapse.getText() instanceof Spannable) {
                            int end = tv_expandOrCollapse.getText().length();
                            Spannable textView = (Spannable) tv_expandOrCollapse.getText();
                            URLSpan[] urlSpans = textView.getSpans(0, (end - 1), URLSpan.class);
                            Spannable spansB = (Spannable) tv_expandOrCollapse.getText();
                            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(tv_expandOrCollapse.getText());
                            stylesBuilder.clearSpans();  // should clear old spans
                            for (URLSpan url : urlSpans) {
                                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                                stylesBuilder.setSpan(myURLSpan, spansB.getSpanStart(url), spansB.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            tv_expandOrCollapse.setText(stylesBuilder);
                        }


                    }


                    holder.setOnClickListener(R.id.tv_expandOrCollapse, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });


                    // Type 1 posts show the image block. One image fills a single-column grid. Two
                    // images fill a two-column grid. With three or more, the first two go into the
                    // grid and the rest into a banner. For example, five images put indexes 0 and
                    // 1 in the grid and 2, 3 and 4 in the banner.
                    if (finalTrendItem.getType() == 1) {
                        holder.setVisible(R.id.frame_video, false);
                        holder.setVisible(R.id.rl_image, true);
                        if (finalTrendItem.getPost_images() != null) {
                            List<TrendsItem.ImageBean> imgBeanList = new ArrayList<>();
                            RecyclerView img_recycle = holder.getView(R.id.img_recycle);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 1);
                            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // With no images the block is hidden, but img_recycle still gets an
                            // adapter over an empty list.
                            if (finalTrendItem.getPost_images().size() == 0) {
                                holder.setVisible(R.id.rl_image, false);
                            } else if (finalTrendItem.getPost_images().size() == 1) {
                                holder.setVisible(R.id.card_banner, false);
                                gridLayoutManager.setSpanCount(1);
                                imgBeanList = finalTrendItem.getPost_images();
                            } else if (finalTrendItem.getPost_images().size() <= 2) {
                                holder.setVisible(R.id.card_banner, false);
                                gridLayoutManager.setSpanCount(2);
                                imgBeanList = finalTrendItem.getPost_images().subList(0, 2);
                            } else {
                                // The card_banner visibility is set in every non-empty branch, so
                                // a recycled row never keeps a banner from a previous post.
                                holder.setVisible(R.id.card_banner, true);
                                gridLayoutManager.setSpanCount(2);
                                imgBeanList = finalTrendItem.getPost_images().subList(0, 2);

                                // The banner size comes from the window width: 92 percent wide and
                                // 90 percent tall. A 1080 px window gives 993 by 972 px, placed
                                // below the grid.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((int) (Util.getWindowWidth(FacebookSdk.getApplicationContext()) * 0.92)), ((int) (Util.getWindowWidth(FacebookSdk.getApplicationContext()) * 0.9)));
                                layoutParams.addRule(RelativeLayout.BELOW, R.id.img_recycle);

                                // images after the first two go into the banner
                                List<String> imgList = new ArrayList<>();
                                for (int i = 0; i < finalTrendItem.getPost_images().size(); i++) {
                                    if (i >= 2) {
                                        imgList.add(finalTrendItem.getPost_images().get(i).getUrl());
                                    }
                                }
                                final Banner more_banner = holder.getView(R.id.more_banner);
                                more_banner.setScaleType(1);
                                more_banner.setLayoutParams(layoutParams);
                                more_banner.setImages(imgList).setImageLoader(new MyGlideImageLoader())
                                        .setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                // Banner page 0 holds the third image, so 2 is added
                                                // to get its index in the full image list. Tapping
                                                // banner page 1 opens the detail dialog at image 3.
                                                if (FastClickUtil.isFastClick(1000)) {
                                                    return;
                                                }
                                                // 放大图片 finalTrendItem
                                                showTrendInfo(finalTrendItem, position + 2);

                                            }
                                        }).setBannerAnimation(DefaultTransformer.class).setScaleType(1).start();
                            }
                            // A new grid adapter is created on every bind, so it always shows the
                            // current item's images and never ones left over from a recycled row.
                            img_recycle.setLayoutManager(gridLayoutManager);
                            CommonAdapter imgAdapter = new CommonAdapter<TrendsItem.ImageBean>(FacebookSdk.getApplicationContext(), R.layout.trend_item_image_layout, imgBeanList) {
                                @Override
                                protected void convert(ViewHolder holder, TrendsItem.ImageBean imageBean, int position) {
                                    ImageView iv_image = holder.getView(R.id.iv_image);
                                    ImageLoaderLogic.Companion.getLoader().load(imageBean.getUrl()).into(iv_image);

                                }
                            };
                            imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    if (FastClickUtil.isFastClick(1000)) {
                                        return;
                                    }
                                    // The grid holds the leading images in order, so its position
                                    // already equals the image index.
                                    showTrendInfo(finalTrendItem, position);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            img_recycle.setAdapter(imgAdapter);
                            img_recycle.setNestedScrollingEnabled(false);
                        }
                    }

                    // The author avatar is loaded with a circle transformation. The three counters
                    // are turned into text by appending an empty string.
                    ImageLoaderLogic.Companion.getLoader().load(finalTrendItem.getAvatar()).transform(ImageLoaderLogic.Companion.getCircleTransformation())
                            .into((ImageView) holder.getView(R.id.iv_image_icon));
                    holder.setText(R.id.tv_nickname, finalTrendItem.getNickname());
                    holder.setText(R.id.tv_message, finalTrendItem.getComment_count() + "");
                    holder.setText(R.id.tv_like, finalTrendItem.getLike_count() + "");
                    holder.setText(R.id.tv_unlike, finalTrendItem.getDislike_count() + "");

                    // A follow_state of 1 shows the followed icon. Any other value shows the
                    // not-followed icon.
                    if (finalTrendItem.getFollow_state() == 1) {
                        holder.setImageResource(R.id.iv_follow, R.drawable.icon_follow_dynamic);
                    } else {
                        holder.setImageResource(R.id.iv_follow, R.drawable.icon_follownor_dynamic);
                    }
                    // A liked post shows a static icon with no background. An unliked post gets
                    // the like progress drawable as its background and no image. The tap handler
                    // casts that background to AnimationDrawable, so the two must stay paired. The
                    // dislike icon follows the same scheme.
                    if (finalTrendItem.is_like()) {
                        holder.setImageResource(R.id.iv_like_state, R.drawable.icon_approve_dynamic);
                        holder.setBackgroundRes(R.id.iv_like_state, 0);
                    } else {
                        holder.setBackgroundRes(R.id.iv_like_state, R.drawable.wk_widget_trend_like_progress);
                        holder.setImageResource(R.id.iv_like_state, 0);
                    }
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

                            // Sends the opposite state: 0 becomes 1, and any other value becomes
                            // 0. The icon changes only once followSuccess updates the item.
                            mPresenter.follow(getViewLifecycleOwner(), finalTrendItem.getAccount(), finalTrendItem.getFollow_state() == 0 ? 1 : 0);

                        }
                    });

                    // Shows a nested preview of the comments attached to the item. It gets a fresh
                    // layout manager and adapter on each bind, and is hidden when the list is null
                    // or empty.
                    if (finalTrendItem.getComment_list() != null && finalTrendItem.getComment_list().size() != 0) {

                        holder.setVisible(R.id.comment_recycle, true);
                        RecyclerView commentRecycler = holder.getView(R.id.comment_recycle);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
                        commentRecycler.setLayoutManager(layoutManager);
                        CommonAdapter commonAdapter = new CommonAdapter<CommentListResult.CommentItem>(FacebookSdk.getApplicationContext(), R.layout.trend_list_comment_item_layout, finalTrendItem.getComment_list()) {
                            @Override
                            protected void convert(ViewHolder holder, CommentListResult.CommentItem comment_item, int i) {
                                holder.setText(R.id.tv_nickname, comment_item.getNickname() + ": ");
                                holder.setText(R.id.tv_comment, comment_item.getPost_content());
                            }
                        };
                        commentRecycler.setAdapter(commonAdapter);


                    } else {
                        holder.setVisible(R.id.comment_recycle, false);
                    }


                    // Does nothing while the post is already liked or disliked, so only one of the
                    // two states can be set from the list. Otherwise it plays the one-shot
                    // animation and stores the target in the shared fields. The like request is
                    // sent through the handler 500 ms later, which lets the animation run first.
                    holder.setOnClickListener(R.id.iv_like_state, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastClickUtil.isFastClick(1000)) {
                                return;
                            }
                            if (finalTrendItem.is_like()) {
                                return;
                            }
                            if (finalTrendItem.isDislike()) {
                                return;
                            }
                            // This cast works only while the unliked branch above has set the
                            // animation as the background. A liked post returns earlier, so it
                            // never gets here.
                            AnimationDrawable drawable = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_like_state)).getBackground();
                            drawable.setOneShot(true);
                            drawable.start();
                            post_id = finalTrendItem.getPost_id();
                            click_account = finalTrendItem.getAccount();
                            mHandler.postDelayed(like, 500);

                        }
                    });


                    // This mirrors the like tap. The checks run in the reverse order but block the
                    // same cases, and the unlike runnable is sent after 500 ms.
                    holder.setOnClickListener(R.id.iv_unlike_state, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (FastClickUtil.isFastClick(1000)) {
                                return;
                            }
                            if (finalTrendItem.isDislike()) {
                                return;
                            }
                            if (finalTrendItem.is_like()) {
                                return;
                            }
                            AnimationDrawable drawable = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_unlike_state)).getBackground();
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
                            if (FastClickUtil.isFastClick(1000)) {
                                return;
                            }
                            showMoreDialog(finalTrendItem);
                        }
                    });

                    // Tapping your own avatar does nothing; the check compares against the saved
                    // ACCOUNT value. Any other author opens the OTHERINFOR route with the post's
                    // account as its extra, whatever the type.
                    holder.setOnClickListener(R.id.iv_image_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastClickUtil.isFastClick(1000)) {
                                return;
                            }
                            // 进入别人的资料
                            if (finalTrendItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                                return;
                            }
                            if (type == NEW_TRENDS) {
                                WKRouter.go("OTHERINFOR",
                                        new ExtraData("EXTRA_OTHERINFOR_ACCOUNT",
                                                finalTrendItem.getAccount()).build());
                            } else {
                                WKRouter.go("OTHERINFOR",
                                        new ExtraData("EXTRA_OTHERINFOR_ACCOUNT",
                                                finalTrendItem.getAccount()).build());
                            }

                        }
                    });
                    // Both type branches show the same confirmation dialog before hiding the post.
                    holder.setOnClickListener(R.id.iv_hide, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TrendsFragment2.this.type == NEW_TRENDS) {
                                hideTrend(finalTrendItem.getPost_id());
                            } else {
                                hideTrend(finalTrendItem.getPost_id());
                            }

                        }
                    });


                }
            }
        };
        // Tapping a row opens the detail dialog at image 0. A negative adapter position, which
        // means the row is no longer bound, is ignored.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                if (FastClickUtil.isFastClick(1000)) {
                    return;
                }
                if (position < 0) {
                    return;
                }
                if (type == NEW_TRENDS) {
                    // The list has no header row, so every type indexes trendItemList with the
                    // clicked adapter position directly.
                    showTrendInfo(trendItemList.get(position), 0);
                } else {

                    showTrendInfo(trendItemList.get(position), 0);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Both callbacks skip the calculator when the list is empty or when the last visible
        // position is at or past trendItemList's size. That happens while the footer row that the
        // wrapper adds after the items is on screen, and the calculator only knows about the
        // items.
        recycler_view_trends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                LogUtils.d("TREND mScrollState ======" + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (trendItemList.isEmpty()) {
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
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    // Any vertical movement is posted on the bus before the guards, so it is
                    // broadcast even for an empty list.
                    EventBus.getDefault().post(new TrendListScollEvent());
                }
                if (trendItemList.isEmpty()) {
                    return;
                }
                if (linearLayoutManager.findLastVisibleItemPosition() >= trendItemList.size()) {
                    return;
                }
                try {
                    // The third argument is the number of visible rows. With first visible 3 and
                    // last visible 6, it passes 4.
                    mListItemVisibilityCalculator.onScroll(mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1,
                            mScrollState);
                } catch (Exception e) {
                    // Exceptions from the calculator are caught here so a scroll frame never ends
                    // in a crash. The stack trace is only refilled, not logged.
                    e.fillInStackTrace();
                }
            }
        });
        // The scroll callbacks and scrollStat read this getter. It is built from the same layout
        // manager and RecyclerView they query.
        mItemsPositionGetter = new RecyclerViewItemPositionGetter(linearLayoutManager, recycler_view_trends);
        mLoadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        recycler_view_trends.setAdapter(mLoadMoreWrapper);

        // Load-more always calls loadMoreTrends with the load_post_id cursor and 0, whatever
        // load_type chose for the first page. The lambda reads the field on each call, so it gets
        // the cursor as updated by the last page.
        mLoadMoreWrapper.setOnLoadMoreListener(() -> mPresenter.loadMoreTrends(getViewLifecycleOwner(), account, load_post_id, 0));
    }

    /**
     * Returns without loading if the presenter is not available yet. Otherwise it resets the
     * cursor and picks the first-page request by load_type. NEW_TRENDS and HOT_TRENDS share
     * refleshTrendsList with a last argument of 0 and 1. FOLLOW_TRENDS and RECOMMEND_TRENDS have
     * their own calls, and any other value requests nothing.
     */
    private void initDatas() {
        if (mPresenter == null) {
            return;
        }
        load_post_id = 0;

        if (type == NEW_TRENDS) {
            // Only the NEW_TRENDS type asks for title images, passing 5. The result reaches
            // setTitleImgList.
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

    /**
     * Only the positive button sends the hide request. The list changes only when hideSuccess is
     * later called with that id.
     */
    private void hideTrend(int post_id) {
        new AlertDialog.Builder(getContext()).setMessage(getString(R.string.hide_trend)).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.hideTrend(getViewLifecycleOwner(), post_id);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * This is the only place mViewPage is assigned. setTitleImgList forwards images to it only
     * when it is not null.
     */
    private void initHeaderAndFooter() {
        mViewPage = new HomeTitleViewPage(getActivity());
    }

    /**
     * Runs 500 ms after a like tap. It returns if the fragment has no view, because
     * getViewLifecycleOwner throws when there is no view.
     */
    Runnable like = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) {
                return;
            }
            mPresenter.trendsLike(getViewLifecycleOwner(), post_id, true, click_account);
        }
    };
    /**
     * The dislike counterpart of like. It has the same view check and sends the stored post_id and
     * click_account.
     */
    Runnable unlike = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) {
                return;
            }
            mPresenter.trendsUnLike(getViewLifecycleOwner(), post_id, true, click_account);
        }
    };

    /**
     * Connects the dialog's report, delete, share and Facebook-share actions to this fragment.
     * Report and delete also close the dialog. Its own share calls trendShare with 0 as the last
     * argument, and its Facebook share goes through shareFacebook with 0.
     */
    private void showMoreDialog(TrendsItem trendsItem) {
        TrendShareDialog trendShareDialog = new TrendShareDialog(getContext(), trendsItem);
        trendShareDialog.show();
        trendShareDialog.setTrendReptor(new TrendShareDialog.TrendReptor() {
            @Override
            public void trendRepetor() {
                mPresenter.repoterTrends(getViewLifecycleOwner(), trendsItem.getAccount());
                trendShareDialog.dismiss();
            }
        });
        trendShareDialog.setDeleteTrend(new TrendShareDialog.DeleteTrend() {
            @Override
            public void deleteTrend() {
                mPresenter.deledtTrend(getViewLifecycleOwner(), trendsItem.getPost_id());
                trendShareDialog.dismiss();
            }
        });
        trendShareDialog.setPlayerShareToOk(new TrendShareDialog.PlayerShareToOk() {
            @Override
            public void shareToOk(String type, int post_id) {
                mPresenter.trendShare(getViewLifecycleOwner(), type, post_id, 0);
            }
        });
        trendShareDialog.setPlayerShareToFaceBook(new TrendShareDialog.PlayerShareToFaceBook() {
            @Override
            public void shareToFacebook(final String title, final String imageUrl, final String text, final String url, final int post_id) {
                shareFacebook(title, imageUrl, text, url, post_id, 0);
            }
        });

    }


    /**
     * Creates a new CallbackManager for each share and keeps it in the field, so onActivityResult
     * can pass the SDK its result. On success the share is recorded with isLike, unless post_id is
     * -1. shareContent passes -1 for invite shares, so those are never recorded. Cancel and error
     * do nothing.
     */
    private void shareFacebook(final String title, final String imageUrl, final String text, final String url, final int post_id, int isLike) {
        callbackManager = CallbackManager.Factory.create();
        faceBookShareUtils = new FaceBookShareUtils(getActivity(), callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                if (post_id == -1) {
                    return;
                }
                mPresenter.trendShare(getViewLifecycleOwner(), "facebook", post_id, isLike);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
        faceBookShareUtils.share(title, imageUrl, text, url);
    }

    /**
     * When the server reports no more data, the footer gets layout 0. Otherwise it gets the
     * default loading layout.
     */
    private void setLoadMoreViewInner(boolean isNoData) {
        if (isNoData) {
            mLoadMoreWrapper.setLoadMoreView(0);
        } else {
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }
    }

    /**
     * position is the index of the image the detail dialog opens on. Row taps pass 0, and grid and
     * banner taps pass the image's index.
     */
    private void showTrendInfo(TrendsItem trendsItem, int position) {
        TrendInfoDialog trendInfoDialog = new TrendInfoDialog();
        trendInfoDialog.setTrendsItem(trendsItem);
        trendInfoDialog.setPosition(position);
        trendInfoDialog.show(getFragmentManager(), "trend");
    }

    /**
     * Replaces the whole list. Each incoming item is wrapped in a new TrendsItem with this
     * fragment as its callback, and the cursor becomes the last post's id. A null or empty list
     * shows the empty message and keeps the old items and cursor. The footer is updated in both
     * cases.
     */
    @Override
    public void setTrendsList(List<TrendsItem> list, boolean isNoData) {
        setLoadMoreViewInner(isNoData);
        if (list != null && list.size() != 0) {
            restoreView();
            trendItemList.clear();
            for (int i = 0; i < list.size(); i++) {
                trendItemList.add(new TrendsItem(list.get(i), this));
                LogUtils.d("文字   nickname====" + list.get(i).getNickname());
                if (list.get(i).getType() == 7) {
                    Log.d("Admob", "" + list.get(i).getAd_unit_id());
                }

            }
            // If the page ends with post 812, the next load-more request sends 812.
            load_post_id = trendItemList.get(trendItemList.size() - 1).getPost_id();
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            showEmpty(getString(R.string.null_trends_data));
        }
        scrollStat();
    }

    /**
     * Appends to the list instead of clearing it. An empty page updates only the footer and keeps
     * the cursor. list must not be null here, because its size is read directly.
     */
    @Override
    public void setMoreList(List<TrendsItem> list, boolean isNoData) {
        setLoadMoreViewInner(isNoData);
        if (list.size() != 0) {

            for (int i = 0; i < list.size(); i++) {
                trendItemList.add(new TrendsItem(list.get(i), this));
                LogUtils.d("文字   nickname====" + list.get(i).getNickname());
                if (list.get(i).getType() == 7) {
                    Log.d("Admob", "" + list.get(i).getAd_unit_id());
                }
            }
            load_post_id = trendItemList.get(trendItemList.size() - 1).getPost_id();
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        scrollStat();

    }

    /**
     * Updates every item with this id. The count moves one step toward the new state: with isLike
     * true a count of 4 becomes 5, and with false it becomes 3. An id of 0 is ignored.
     */
    @Override
    public void likeSuccess(int post_id, boolean isLike) {
        if (post_id == 0) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (post_id == trendItemList.get(i).getPost_id()) {
                trendItemList.get(i).setIs_like(isLike);
                if (trendItemList.get(i).is_like()) {
                    trendItemList.get(i).setLike_count(trendItemList.get(i).getLike_count() + 1);
                } else {
                    trendItemList.get(i).setLike_count(trendItemList.get(i).getLike_count() - 1);
                }
            }
        }
        mLoadMoreWrapper.notifyDataSetChanged();
        scrollStat();
    }

    /**
     * Dislike counterpart of likeSuccess. It sets the state on every item with this id and moves
     * dislike_count by one in the same direction.
     */
    @Override
    public void unlikeSuccess(int post_id, boolean isUnLike) {
        if (post_id == 0) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (post_id == trendItemList.get(i).getPost_id()) {
                trendItemList.get(i).setDislike(isUnLike);
                if (trendItemList.get(i).isDislike()) {
                    trendItemList.get(i).setDislike_count(trendItemList.get(i).getDislike_count() + 1);
                } else {
                    trendItemList.get(i).setDislike_count(trendItemList.get(i).getDislike_count() - 1);
                }
            }
        }
        mLoadMoreWrapper.notifyDataSetChanged();
        scrollStat();
    }

    /**
     * Removes the items with this id and refreshes the list. An id of 0 is ignored. It is called
     * through the contract or by bus events of type 1.
     */
    @Override
    public void deleteSuccess(int post_id) {
        if (post_id == 0) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id) {
                trendItemList.remove(i);
            }
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Called only by bus events of type 4. It adds one to the comment count of every item with
     * this id.
     */
    private void commentSuccess(int post_id) {
        if (post_id == 0) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id) {
                trendItemList.get(i).setComment_count(trendItemList.get(i).getComment_count() + 1);
            }
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Called only by bus events of type 7. It subtracts one from the comment count of every item
     * with this id.
     */
    private void commentDeleteSuccess(int post_id) {
        if (post_id == 0) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == post_id) {
                trendItemList.get(i).setComment_count(trendItemList.get(i).getComment_count() - 1);
            }
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Removes the footer, shows the network message and empties the list, so the next
     * setTrendsList starts fresh.
     */
    @Override
    public void showError() {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.setLoadMoreView(0);
        }
        showEmpty(getString(R.string.null_internet));
        trendItemList.clear();
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void repoterSuccess() {
        ToastUtil.show(R.string.dialog_report_success);
    }

    @Override
    public void setTitleImgList(AdvResult result) {
        // The result is kept even when mViewPage is null.
        advResult = result;
        if (mViewPage != null) {
            mViewPage.setImgList(result);
        }

    }

    /**
     * Adds one to the share count of every item with this id. This method does not notify the
     * adapter.
     */
    @Override
    public void shareSuccess(int postId) {
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == postId) {
                trendItemList.get(i).setShare_count(trendItemList.get(i).getShare_count() + 1);
            }
        }
    }

    /**
     * Applies the new state to every post by this account, because the feed can hold several posts
     * from one author. Null or empty accounts are ignored.
     */
    @Override
    public void followSuccess(int state, String acc) {
        if (Util.isNullOrEmpty(acc)) {
            return;
        }
        for (int i = 0; i < trendItemList.size(); i++) {
            if (acc.equals(trendItemList.get(i).getAccount())) {
                trendItemList.get(i).setFollow_state(state);
            }
        }
        mLoadMoreWrapper.notifyDataSetChanged();

    }

    /**
     * Opens the invite dialog for the post_id last stored by a like or dislike tap. Its Facebook
     * share passes -1 as the id and 1 as isLike, so no trendShare call follows.
     */
    @Override
    public void shareContent(TrendsLikeResult.ShareContent shareContent) {
        TrendShareInviteDialogFragment shareInviteDialogFragment = new TrendShareInviteDialogFragment();
        shareInviteDialogFragment.setShareContent(shareContent);
        shareInviteDialogFragment.setPost_id(post_id);
        shareInviteDialogFragment.setPlayerShareToFaceBook(new TrendShareInviteDialogFragment.PlayerShareToFaceBook() {
            @Override
            public void shareToFacebook(String title, String imageUrl, String text, String url) {
                shareFacebook(title, imageUrl, text, url, -1, 1);

            }
        });
        shareInviteDialogFragment.show(getFragmentManager(), "trendShareInviteDialogFragment");
    }

    /**
     * Removes the hidden post from the list and refreshes it, with the same matching rule as
     * deleteSuccess.
     */
    @Override
    public void hideSuccess(int postId) {
        for (int i = 0; i < trendItemList.size(); i++) {
            if (trendItemList.get(i).getPost_id() == postId) {
                trendItemList.remove(i);
            }
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void makeToast(String s) {
        ToastUtil.show(s);
    }

    @Override
    protected View getLoadingTargetView() {
        return view_load;
    }

    /**
     * The retry action of the loading view reloads the first page through onRefresh.
     */
    @Override
    protected void reyTry() {
        onRefresh();
    }

    /**
     * Runs the visible-item check again when the screen returns, because the active row may have
     * changed while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollStat();
    }

    /**
     * Posts to the RecyclerView so the check runs after the pending layout pass, when the visible
     * positions match the new data. It skips when no row is laid out (position -1) or when the
     * footer row is visible.
     */
    public void scrollStat() {
        if (trendItemList.isEmpty()) {
            return;
        }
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

    /**
     * A publish event reloads the first page only when this page is the one marked visible, so
     * pages that are not showing are left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSuspensionWindow(PublishTrendEvent object) {
        if (isUserVis) {
            LogUtils.d("setUserVisibleHint    PublishTrendEvent =,load_type = " + load_type);
            onRefresh();
        }
    }

    /**
     * Sends bus events on by type code: 1 deletes, 2 likes, 3 dislikes, 4 adds a comment, 5 counts
     * a share, 6 shares the event's content to Facebook with isLike 0, and 7 removes a comment.
     * Other codes are ignored. Codes 2 and 3 always pass true, so they only add to the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTrend(TrendCommentDeletEvent trendCommentDeletEvent) {
        switch (trendCommentDeletEvent.getType()) {
            case 1:
                deleteSuccess(trendCommentDeletEvent.getPost_id());
                break;
            case 2:
                likeSuccess(trendCommentDeletEvent.getPost_id(), true);
                break;
            case 3:
                unlikeSuccess(trendCommentDeletEvent.getPost_id(), true);
                break;
            case 4:
                commentSuccess(trendCommentDeletEvent.getPost_id());
                break;
            case 5:
                shareSuccess(trendCommentDeletEvent.getPost_id());
                break;
            case 6:
                shareFacebook(trendCommentDeletEvent.getTitle(), trendCommentDeletEvent.getImageUrl()
                        , trendCommentDeletEvent.getText(), trendCommentDeletEvent.getUrl(), trendCommentDeletEvent.getPost_id(), 0);
                break;
            case 7:
                commentDeleteSuccess(trendCommentDeletEvent.getPost_id());
                break;
        }
    }

    /**
     * Unregisters from the bus registration made in initViews. Setting mHandler to null does not
     * cancel runnables that are already posted; the like and unlike runnables check getView
     * themselves.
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
    public void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition) {

    }

    /**
     * Swipe-to-refresh, retry and publish events all come here, and each reloads the first page
     * through initDatas.
     */
    @Override
    public void onRefresh() {
        initDatas();
    }

    /**
     * Passes the result to the CallbackManager from the last shareFacebook call, so the Facebook
     * SDK can reach that call's callback. Nothing is forwarded before any share has been started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
