/*
 * Shows a feed of recommended posts in a three-column grid: the first row is a header that draws
 * the first three posts as two small tiles and one large tile, and every later row holds
 * single-cell posts. Pull-down and load-more go through the presenter, and refreshList and
 * loadMoreList, the contract's view callbacks, fill three lists. trendsItemList backs the adapter,
 * recommendItemList is the full ordered list handed to TrendsListActivity on a tap, and mlist
 * feeds the header and receives like, dislike and follow updates from EventBus. load_post_id
 * carries the last post id from one page to the next load-more request, and EventBus registration
 * runs from initViews to onDestroy.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.event.TrendCommentDeletEvent;
import com.dormero.liveapp.bean.event.TrendListScollEvent;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.trends.activity.TrendsListActivity;
import com.dormero.liveapp.ui.trends.presenter.RecommendTrendContract;
import com.dormero.liveapp.ui.trends.presenter.RecommendTrendPresenter;
import com.dormero.liveapp.util.Util;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.LogUtils;

public class TrendRecommendFragment extends MyAbsBasePFragment<RecommendTrendPresenter> implements RecommendTrendContract.View {

    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshView swipe_refresh_layout;
    @BindView(R.id.recycler_view_trends)
    RecyclerView recycler_view_trends;

    @BindView(R.id.view_load)
    View view_load;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    /**
     * Adapter over trendsItemList; view type 0 is the header at position 0, and type 1 is every
     * later row.
     */
    private MultiItemTypeAdapter<TrendsItem> multiItemCommonAdapter;
    /**
     * Rows the adapter shows. After a refresh with more than three posts, it holds the page minus
     * its first and third entries, so adapter position p > 0 maps to recommendItemList index p +
     * 2.
     */
    private List<TrendsItem> trendsItemList = new ArrayList<>();
    /**
     * Every post in server order, handed to TrendsListActivity together with the index of the
     * tapped tile.
     */
    private List<TrendsItem> recommendItemList = new ArrayList<>();
    /**
     * Same posts as recommendItemList; the header reads its first three, and the like, dislike and
     * follow handlers change its entries.
     */
    private List<TrendsItem> mlist = new ArrayList<>();

    /**
     * Post id of the last item of the latest non-empty page, sent as the cursor for the next
     * load-more request; it is 0 until a page arrives.
     */
    private int load_post_id;

    public static TrendRecommendFragment newInstance() {
        TrendRecommendFragment fragment = new TrendRecommendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The guard matters because EventBus throws if one subscriber registers twice, which would
        // happen if initViews ran again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One placeholder item, added three times, gives the adapter a header row and two cells
        // before the first page arrives; the header reads mlist, not this item, so its tiles stay
        // empty until data comes.
        TrendsItem trendsItem = new TrendsItem(new TrendsItem.ItemCallback() {
            @Override
            public void makeToast(String message) {

            }

            @Override
            public void onActiveViewChangedActive(View v, int position) {

            }
        });
        trendsItemList.add(trendsItem);
        trendsItemList.add(trendsItem);
        trendsItemList.add(trendsItem);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 3);
        recycler_view_trends.setLayoutManager(gridLayoutManager);
        // Position 0 takes all three spans, so the header fills its row; every other position
        // takes one span, giving three cells per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        multiItemCommonAdapter = new MultiItemTypeAdapter<TrendsItem>(getContext().getApplicationContext(), trendsItemList);
        // Header delegate: it claims position 0 whatever the item there is, and draws from mlist
        // rather than from its own item.
        multiItemCommonAdapter.addItemViewDelegate(0, new ItemViewDelegate<TrendsItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recommend_trends_head_item;
            }

            @Override
            public boolean isForViewType(TrendsItem item, int position) {
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, TrendsItem trendsItem, int position) {
                RelativeLayout rl_one = holder.getView(R.id.rl_one);
                RelativeLayout rl_two = holder.getView(R.id.rl_two);
                RelativeLayout rl_three = holder.getView(R.id.rl_three);
                ImageView iv_one = holder.getView(R.id.iv_one);
                ImageView iv_two = holder.getView(R.id.iv_two);
                ImageView iv_three = holder.getView(R.id.iv_three);
                ImageView iv_one_video = holder.getView(R.id.iv_one_video);
                ImageView iv_three_video = holder.getView(R.id.iv_three_video);
                ImageView iv_two_video = holder.getView(R.id.iv_two_video);

                // Tile side in pixels is the window width minus 27dp of gaps, split in three. At
                // 1080px wide and density 3, 27dp is 81px, so each tile is (1080 - 81) / 3 =
                // 333px.
                int itemWidth = (Util.getWindowWidth(getContext()) - UIUtil.dip2px(getContext(), 27)) / 3;
                // Each tile is set only when mlist has a post for it, so with fewer than three
                // posts the remaining tiles are left as this call found them.
                if (mlist.size() >= 1) {
                    //图片  视频 大图情况的处理
                    rl_one.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
                    //类型指的是 图片 视频  大图
                    if (mlist.get(0).getPost_images() == null && mlist.get(0).getPost_video() == null) {
                        holder.setImageResource(R.id.iv_one, R.drawable.ic_panda_default_grey);
                    } else if (mlist.get(0).getType() == 1) {
                        // Type 1 posts show their first image and hide the video badge; every
                        // other type falls to the branch below, which loads the first video's url
                        // and shows the badge.
                        if (mlist.get(0).getPost_images().size() != 0) {
                            // RGB_565 stores no alpha and uses half the memory of ARGB_8888 per
                            // pixel.
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(mlist.get(0).getPost_images().get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .config(Bitmap.Config.RGB_565)
                                    .into(iv_one);
                            holder.setVisible(R.id.iv_one_video, false);
                        } else {
                            holder.setImageResource(R.id.iv_one, R.drawable.ic_panda_default_grey);
                        }
                    } else {
                        if (mlist.get(0).getPost_video().size() != 0) {
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(mlist.get(0).getPost_video().get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .config(Bitmap.Config.RGB_565)
                                    .into(iv_one);
                            holder.setVisible(R.id.iv_one_video, true);
                        } else {
                            holder.setImageResource(R.id.iv_one, R.drawable.ic_panda_default_grey);
                        }
                    }

                }
                // The third post goes to rl_three, a small tile below rl_one with a 5dp gap, so
                // the left column holds posts one and three.
                if (mlist.size() >= 3) {

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_one);
                    layoutParams.topMargin = UIUtil.dip2px(getContext(), 5);
                    rl_three.setLayoutParams(layoutParams);
                    if (mlist.get(2).getPost_images() == null && mlist.get(2).getPost_video() == null) {
                        holder.setImageResource(R.id.iv_three, R.drawable.ic_panda_default_grey);
                    } else if (mlist.get(2).getType() == 1) {
                        if (mlist.get(2).getPost_images().size() != 0) {
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(mlist.get(2).getPost_images().get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .into(iv_three);
                            holder.setVisible(R.id.iv_three_video, false);
                        } else {
                            holder.setImageResource(R.id.iv_three, R.drawable.ic_panda_default_grey);
                        }
                    } else {
                        if (mlist.get(2).getPost_video().size() != 0) {
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(mlist.get(2).getPost_video().get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .into(iv_three);
                            holder.setVisible(R.id.iv_three_video, true);
                        } else {
                            holder.setImageResource(R.id.iv_three, R.drawable.ic_panda_default_grey);
                        }
                    }
                }
                // The second post goes to rl_two, right of rl_one. Its side is two tiles plus the
                // 5dp gap, so it spans the left column's full height: 2 * 333 + 15 = 681px in the
                // example above.
                if (mlist.size() >= 2) {
                    RelativeLayout.LayoutParams layoutParams;
                    layoutParams = new RelativeLayout.LayoutParams(itemWidth * 2 + UIUtil.dip2px(getContext(), 5), itemWidth * 2 + UIUtil.dip2px(getContext(), 5));
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_one);
                    layoutParams.leftMargin = UIUtil.dip2px(getContext(), 5);
                    rl_two.setLayoutParams(layoutParams);
                    if (mlist.get(1).getPost_images() == null && mlist.get(1).getPost_video() == null) {
                        holder.setImageResource(R.id.iv_two, R.drawable.ic_panda_default_grey);
                    } else if (mlist.get(1).getType() == 1) {
                        if (mlist.get(1).getPost_images().size() != 0) {
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(mlist.get(1).getPost_images().get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .into(iv_two);
                            holder.setVisible(R.id.iv_two_video, false);
                        } else {
                            holder.setImageResource(R.id.iv_two, R.drawable.ic_panda_default_grey);
                        }
                    } else {
                        if (mlist.get(1).getPost_video().size() != 0) {
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(mlist.get(1).getPost_video().get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .into(iv_two);
                            holder.setVisible(R.id.iv_two_video, true);
                        } else {
                            holder.setImageResource(R.id.iv_two, R.drawable.ic_panda_default_grey);
                        }
                    }
                }
                // mlist is read when the tile is pressed, not when it is bound, so the dialog gets
                // whatever item is at that index then, and a tile with no item opens nothing.
                rl_one.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mlist.size() >= 1) openDialog(mlist.get(0));
                        // Returning true consumes the long press, so the click listener does not
                        // also run when the finger lifts.
                        return true;
                    }
                });
                rl_two.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mlist.size() >= 2) openDialog(mlist.get(1));
                        return true;
                    }
                });
                rl_three.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mlist.size() >= 3) openDialog(mlist.get(2));
                        return true;
                    }
                });

                // A tap passes the tile's index into recommendItemList, which refreshList fills in
                // the same order as mlist.
                rl_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrendsListActivity.startAction(getActivity(), "RECOMMEND", recommendItemList, 0);
                    }
                });
                rl_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrendsListActivity.startAction(getActivity(), "RECOMMEND", recommendItemList, 1);
                    }
                });
                rl_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrendsListActivity.startAction(getActivity(), "RECOMMEND", recommendItemList, 2);
                    }
                });
            }
        });
        // Cell delegate: every position after the header, one post per grid cell.
        multiItemCommonAdapter.addItemViewDelegate(1, new ItemViewDelegate<TrendsItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recommend_trends_item;
            }

            @Override
            public boolean isForViewType(TrendsItem item, int position) {
                return position > 0;
            }

            @Override
            public void convert(ViewHolder holder, TrendsItem trendsItem, int position) {
                RelativeLayout rl = holder.getView(R.id.rl);
                ImageView iv_image = holder.getView(R.id.iv_image);
                FrameLayout adcontainer = holder.getView(R.id.fl_adv);

                // Same size as the header's small tiles, so three cells fill a row under the
                // header.
                int itemWidth = (Util.getWindowWidth(getContext()) - UIUtil.dip2px(getContext(), 27)) / 3;
                rl.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));

                // A type 7 row shows an empty cell with the ad container hidden. It drops the
                // listeners a recycled cell still holds and returns before any listener is set.
                if (trendsItem.getType() == 7) {
                    rl.setVisibility(View.VISIBLE);
                    adcontainer.setVisibility(View.GONE);
                    rl.setOnLongClickListener(null);
                    rl.setOnClickListener(null);
                    return;
                } else {
                    rl.setVisibility(View.VISIBLE);
                    adcontainer.setVisibility(View.GONE);
                    // Loading mirrors the header, except that video cells use the video's low_url,
                    // and a type other than 1 or 2 loads nothing.
                    if (trendsItem.getPost_images() == null && trendsItem.getPost_video() == null) {
                        // no image or video to show
                    } else if (trendsItem.getType() == 1) {
                        if (trendsItem.getPost_images().size() != 0) {
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(trendsItem.getPost_images().get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .into(iv_image);
                            holder.setVisible(R.id.iv_video, false);
                        } else {
                            holder.setImageResource(R.id.iv_two, R.drawable.ic_panda_default_grey);
                        }
                    } else if (trendsItem.getType() == 2) {
                        if (trendsItem.getPost_video().size() != 0) {
                            ImageLoaderLogic.Companion.getLoader()
                                    .load(trendsItem.getPost_video().get(0).getLow_url())
                                    .fit()
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.ic_panda_default_grey)
                                    .into(iv_image);
                            holder.setVisible(R.id.iv_video, true);
                        } else {
                            holder.setImageResource(R.id.iv_two, R.drawable.ic_panda_default_grey);
                        }
                    }
                }
                // The listeners capture this row's item and position when it is bound; a recycled
                // cell gets new ones on each bind.
                rl.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        openDialog(trendsItem);
                        return true;
                    }
                });
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adapter position p shows recommendItemList[p + 2], because refreshList
                        // drops the first and third posts from the adapter's list. With posts A B
                        // C D E, the rows are B, D, E, and row 1 shows D and opens index 3, which
                        // is D.
                        TrendsListActivity.startAction(getActivity(), "RECOMMEND", recommendItemList, position + 2);
                    }
                });
            }
        });
        recycler_view_trends.setAdapter(multiItemCommonAdapter);
        // Any vertical scroll, up or down, posts a TrendListScollEvent; purely horizontal movement
        // posts nothing.
        recycler_view_trends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.d("Recommend", dy + "");
                if (dy != 0)
                    EventBus.getDefault().post(new TrendListScollEvent());
            }
        });
        // Pull-down reloads from cursor 0; pulling up asks for the page after load_post_id.
        swipe_refresh_layout.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshRecommendList(getViewLifecycleOwner(), 0);
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMoreRecommendList(getViewLifecycleOwner(), load_post_id);
            }
        });

    }

    /**
     * Creates a fresh dialog for each long press and shows it under a fixed tag.
     */
    private void openDialog(TrendsItem trendsItem) {
        RecommendTrendDialogFragment dialogFragment = new RecommendTrendDialogFragment();
        dialogFragment.setTrendsItem(trendsItem);
        dialogFragment.show(getFragmentManager(), "RecommendTrendDialogFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trends_recommend_layout;
    }

    @Override
    protected void loadData() {
        initDatas();
    }

    private void initDatas() {
        mPresenter.refreshRecommendList(getViewLifecycleOwner(), 0);
    }

    @Override
    public void refreshList(List<TrendsItem> list, boolean disableFooter) {
        // A null or empty page clears only the adapter rows and shows the empty-state text.
        if (list == null || list.size() == 0) {
            trendsItemList.clear();
            showEmpty(getString(R.string.null_trends_data));
        } else {
            trendsItemList.clear();
            // Both full copies must be taken before the removals below, because those removals
            // change the passed list itself.
            recommendItemList.clear();
            recommendItemList.addAll(list);
            mlist.clear();
            mlist.addAll(list);
            // More than three posts: remove index 0, then index 1 of the shortened list, which was
            // index 2 before. Posts A B C D E leave B D E, so B sits at the header position and D
            // and E become cells, while the header draws A, B and C from mlist.
            if (list.size() > 3) {
                list.remove(0);
                list.remove(1);
                trendsItemList.addAll(list);
            } else {
                trendsItemList.add(list.get(0));
            }
            // Logs each nickname, plus the ad unit id for type 7 posts.
            for (int i = 0; i < list.size(); i++) {
                LogUtils.d("文字   nickname====" + list.get(i).getNickname());
                if (list.get(i).getType() == 7) {
                    Log.d("Admob", "" + list.get(i).getAd_unit_id());
                }
            }
            //记录请求的pos
            load_post_id = list.get(list.size() - 1).getPost_id();
        }
        // Both paths redraw every row and stop the pull indicator.
        multiItemCommonAdapter.notifyDataSetChanged();
        swipe_refresh_layout.onFinishLoading();
    }

    @Override
    public void loadMoreList(List<TrendsItem> list, boolean disableLoadMore) {
        // An empty page leaves load_post_id unchanged, so the next load-more sends the same cursor
        // again.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                LogUtils.d("文字   nickname====" + list.get(i).getNickname());
                if (list.get(i).getType() == 7) {
                    Log.d("Admob", "" + list.get(i).getAd_unit_id());
                }
            }
            load_post_id = list.get(list.size() - 1).getPost_id();
        }
        trendsItemList.addAll(list);
        recommendItemList.addAll(list);
        mlist.addAll(list);
        multiItemCommonAdapter.notifyDataSetChanged();
        swipe_refresh_layout.onFinishLoading();
    }

    /**
     * Called from the iv_top click, which the view binding wires up.
     */
    public void top() {
        recycler_view_trends.scrollToPosition(0);
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTrend(TrendCommentDeletEvent event) {
        // Delivered on the main thread, the thread that also binds the rows. Type 2 marks a like,
        // type 3 a dislike and type 8 a follow change; other types are ignored.
        switch (event.getType()) {
            case 2:
                likeSuccess(event.getPost_id(), true);
                break;
            case 3:
                unlikeSuccess(event.getPost_id(), true);
                break;
            case 8:    //关注或取消关注
                follow(event.getAccount(), event.getFollow_status());
                break;
            default:
                break;
        }
    }

    /**
     * 点踩成功
     */
    public void unlikeSuccess(int post_id, boolean isdow) {
        // Post id 0 is ignored. Every mlist entry with the id is marked, not only the first. The
        // other two lists hold the same item objects, since addAll copies references, so they see
        // the change; no redraw is requested.
        if (post_id == 0) {
            return;
        }
        for (int x = 0; x < mlist.size(); x++) {
            if (post_id == mlist.get(x).getPost_id()) {
                mlist.get(x).setDislike(isdow);
                mlist.get(x).isDislike();
            }
        }
    }

    /**
     * 点赞成功
     */
    public void likeSuccess(int post_id, boolean islike) {
        // Same matching as unlikeSuccess, setting the like flag instead.
        if (post_id == 0) {
            return;
        }
        for (int x = 0; x < mlist.size(); x++) {
            if (post_id == mlist.get(x).getPost_id()) {
                mlist.get(x).setIs_like(islike);
                mlist.get(x).is_like();
            }
        }
    }

    /**
     * 关注成功
     */
    public void follow(String account, int follow_status) {
        // Returns for an account that Util.isNullOrEmpty rejects; otherwise it sets the follow
        // state on every post by that account.
        if (Util.isNullOrEmpty(account)) {
            return;
        }
        for (int i = 0; i < mlist.size(); i++) {
            if (account.equals(mlist.get(i).getAccount())) {
                mlist.get(i).setFollow_state(follow_status);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
