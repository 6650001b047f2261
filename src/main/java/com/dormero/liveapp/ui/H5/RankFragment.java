/*
 * Displays ranking lists in a RecyclerView. Position 0 uses a highlighted top-entry layout and
 * later rows use a numbered row layout, while a bottom bar shows the viewer's own entry. Callers
 * set ranking_type, account, live_id, sort, csort and the two in-room flags before the view is
 * built, because initLayout and loadData read them. loadData picks one presenter request, and the
 * presenter answers through setRankResult, setGuardResult or setRankList. Those callbacks cache
 * the result per sort key, refill the one list the adapter shares, pad it to three entries and
 * notify the adapter. The `loading` flag and setError gate the extra pages that only ranking_type
 * 6 requests.
 */
package com.dormero.liveapp.ui.H5;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlaza.WKRouter;
import com.facebook.FacebookSdk;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.GuardRankResult;
import com.dormero.liveapp.bean.RankListResult;
import com.dormero.liveapp.bean.event.RankTypeEvent;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.H5.presenter.RankContract;
import com.dormero.liveapp.ui.H5.presenter.RankPresenter;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.dialog.GuardDialogFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ROOM_MONTH, 直播间本月排行榜
 *ROOM_ALL, 直播间总排行榜
 *CONSUME, 消费排行榜
 *FANS, 粉丝排行榜
 *INCOME, 收益排行榜
 */


public class RankFragment extends MyAbsBasePFragment<RankPresenter> implements RankContract.View {

    private static final String TAG = "RankFragment";

    View indicator;
    LinearLayout tabLayout;
    TextView tv_tab0;
    TextView tv_tab1;
    TextView tv_tab2;
    /**
     * Guard area; initLayout shows it only for the guard ranking (type 5) seen in a room for
     * someone else's account.
     */
    RelativeLayout guard;
    ImageView iv_rank_id;
    /**
     * Bottom-bar views that setSelf fills with the viewer's own rank, name, level, amount and
     * avatar.
     */
    TextView my_rank_id;
    ImageView my_image_head;
    TextView tv_my_nickname;
    TextView tv_my_level;
    TextView tv_my_consume_count;
    TextView tv_my_consume;
    LinearLayout ll_null_tip;
    TextView tv_null_data;
    boolean isFirst = true;
    /**
     * Tab index that animX last moved the indicator to. It starts at -1, so the first animX(1),
     * with oneWidth 120 and offset 10, slides from -110 to 130.
     */
    int lastIndex = -1;
    int tabWidth;
    /**
     * Horizontal step per tab in pixels; animX places the indicator at index * oneWidth + offset.
     */
    int oneWidth;

    /**
     * Each of these keys is sent to the presenter and also keys the map and selfmap caches;
     * getRankList builds one from a ranking type and a period.
     */
    private static final String CONSUME_MONTH = "CONSUME_MONTH";
    private static final String CONSUME_WEAK = "CONSUME_WEAK";
    private static final String CONSUME_DAY = "CONSUME_DAY";

    private static final String FANS_MONTH = "FANS_MONTH";
    private static final String FANS_WEAK = "FANS_WEAK";
    private static final String FANS_DAY = "FANS_DAY";

    private static final String INCOME_MONTH = "INCOME_MONTH";
    private static final String INCOME_WEAK = "INCOME_WEAK";
    private static final String INCOME_DAY = "INCOME_DAY";

    private static final String ROOM_MONTH = "ROOM_MONTH";  //主播本场
    private static final String ROOM_ALL = "ROOM_ALL";  //主播总排行
    /**
     * Sort key used for the guard ranking request in loadData, and passed back to setGuardResult
     * as its sort.
     */
    private static final String GUARD = "GUARD";
    /**
     * Two candidates for position 0 in guard mode. setGuardResult fills both, and setGuardSwift
     * puts one of them into list according to isSelectGuard.
     */
    RankListResult.RankItem guardRankItem;
    RankListResult.RankItem oneRankItem;
    boolean isSelectGuard;

    private int rank_list_type;


    public int getRank_list_type() {
        return rank_list_type;
    }

    public void setRank_list_type(int rank_list_type) {
        this.rank_list_type = rank_list_type;
    }

    /**
     * Set by showGuardDialog so that the next onResume reloads the data once and then clears it.
     */
    private boolean isGuard = false;
    private boolean isInRoomOrOut = false;//区分库排行和直播间排行
    private boolean isInRoomOrAll = false;//判断是总库排行还是本场排行

    public void setRanking_type(int ranking_type) {
        this.ranking_type = ranking_type;
    }

    /**
     * Selects the ranking shown. 2, 3 and 4 pick the CONSUME, FANS and INCOME keys and labels, 5
     * is the guard ranking and 6 is the paged room ranking. rankType events can also change it
     * later.
     */
    int ranking_type;

    public boolean isInRoomOrAll() {
        return isInRoomOrAll;
    }

    public void setInRoomOrAll(boolean inRoomOrAll) {
        isInRoomOrAll = inRoomOrAll;
    }

    RecyclerView recycler_view_rank_list;
    /**
     * Period passed to getRankList: 1 maps to the MONTH key, 5 to WEAK, and any other value to
     * DAY.
     */
    private int sort;
    Typeface typeface;

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Extra parameter forwarded to the presenter with every overall room-ranking request; it
     * defaults to 3.
     */
    int csort = 3;

    public void setCsort(int csort) {
        this.csort = csort;
    }

    public void setInRoomOrOut(boolean isInRoomOrOut) {
        this.isInRoomOrOut = isInRoomOrOut;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Account whose ranking is shown. It is compared with the stored "ACCOUNT" value to hide the
     * bottom bar and the guard area for the viewer's own account.
     */
    private String account;

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    private int live_id;

    RelativeLayout rl_bottom;
    /**
     * Starts true so the load-more callback cannot send a second request before the first page
     * arrives. setRankList and setError reset it to false.
     */
    private boolean loading = true;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroyView, so rankType events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        // The font is loaded once and reused by the bottom bar and by every row delegate bound
        // later.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "MYoyoHK-Medium.ttf");
        tv_my_consume_count.setTypeface(typeface);
        tv_my_consume.setTypeface(typeface);
        tv_my_nickname.setTypeface(typeface);
        initLayout();
    }

    int headHeight = -1;
    /**
     * Pixel offset added to every indicator position in animX.
     */
    int offset;

    private MultiItemTypeAdapter<RankListResult.RankItem> multiItemTypeAdapter;

    int indicatorWidth;

    private void initLayout() {
        // The viewer needs no separate self row when the ranking shown is their own.
        if (!Util.isNullOrEmpty(account) && SpUtil.getStringValue("ACCOUNT", "").equals(account)) {
            rl_bottom.setVisibility(View.GONE);
        }
        // All five conditions must hold: guard ranking, not the overall variant, inside a room, a
        // known account, and not the viewer's own account.
        if (ranking_type == 5 && !isInRoomOrAll && isInRoomOrOut && !TextUtils.isEmpty(account) && !account.equals(SpUtil.getStringValue("ACCOUNT", ""))) {
            guard.setVisibility(View.VISIBLE);
        } else {
            guard.setVisibility(View.GONE);
        }
        tv_null_data.setText(getResources().getString(R.string.rank_null_data));
        recycler_view_rank_list.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        // The adapter wraps the same list object that setRankList clears and refills, so that
        // field must keep this instance; replacing it would leave the adapter showing stale data.
        multiItemTypeAdapter = new MultiItemTypeAdapter<RankListResult.RankItem>(FacebookSdk.getApplicationContext(), list);
        // Top entry of the list
        multiItemTypeAdapter.addItemViewDelegate(0, new ItemViewDelegate<RankListResult.RankItem>() {
            // Delegate for view type 0, the large top entry.
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_rank_drawer_guard;
            }

            @Override
            public boolean isForViewType(RankListResult.RankItem item, int position) {
                // Only position 0 matches here and the other delegate matches every other
                // position, so exactly one delegate applies to each row.
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, final RankListResult.RankItem rankListResult, int position) {
                Logs.d("rank", "SHOUHU====" + isSelectGuard + "==" + (rankListResult == guardRankItem));
                // Only the last row shows the bottom spacer.
                if (position == list.size() - 1) {
                    holder.setVisible(R.id.bottom_placeholder, true);
                } else {
                    holder.setVisible(R.id.bottom_placeholder, false);
                }
                // A null or empty account renders as an empty slot: grey default avatar, the
                // rank_null name, and hidden level and amount.
                if (Util.isNullOrEmpty(rankListResult.getAccount())) {
                    holder.setVisible(R.id.tv_my_level, false);
                    holder.setVisible(R.id.tv_my_consume, false);
                    holder.setVisible(R.id.tv_my_consume_count, false);
                    holder.setImageResource(R.id.my_image_head, R.drawable.ic_panda_default_grey);
                    holder.setText(R.id.tv_my_nickname, getResources().getString(R.string.rank_null));
                } else {
                    holder.setVisible(R.id.tv_my_level, true);
                    holder.setVisible(R.id.tv_my_consume, true);
                    holder.setVisible(R.id.tv_my_consume_count, true);
                    LevelUtils.setInforLevel(FacebookSdk.getApplicationContext(), holder.getView(R.id.tv_my_level), rankListResult.getLevel());
                    holder.setText(R.id.tv_my_nickname, list.get(position).getNickname());
                    holder.setText(R.id.tv_my_consume_count, list.get(position).getQty());
                    ImageView actorImage1 = holder.getView(R.id.my_image_head);
                    ImageLoaderLogic.Companion.getLoader().load(list.get(position).getAvatar())
                            .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(actorImage1);
                    if (!rankListResult.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                        rankListResult.getFollow_state();
                    }
                }

                // Tapping the avatar opens the profile route for that account. Empty slots and the
                // viewer's own entry are ignored.
                holder.setOnClickListener(R.id.my_image_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Util.isNullOrEmpty(rankListResult.getAccount())) {
                            return;
                        }
                        if (rankListResult.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                            return;
                        }
                        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", rankListResult.getAccount()).build());
                    }
                });
                // The amount label depends on ranking_type at bind time, so a type changed by
                // rankType shows after the next notify; other values keep the layout's own text.
                switch (ranking_type) {
                    case 4:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_income));
                        break;
                    case 3:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_fans));
                        break;
                    case 2:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_consume));
                        break;
                    case 5:
                        Logs.d("rank", guardRankItem + ";;;;;SHOUHU" + guardRankItem.getAccount() + ";;;;;;");
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_guard));
                        break;
                    case 6:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_contribution));
                        break;
                    default:
                        break;
                }

            }
        });
        // Delegate for every position after 0, using the numbered row layout.
        multiItemTypeAdapter.addItemViewDelegate(1, new ItemViewDelegate<RankListResult.RankItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.rank_list_item;
            }

            @Override
            public boolean isForViewType(RankListResult.RankItem item, int position) {
                return position != 0;
            }

            @Override
            public void convert(ViewHolder holder, final RankListResult.RankItem rankListResult, int position) {

                TextView tv_position = holder.getView(R.id.tv_position);
                ImageView iv_position = holder.getView(R.id.iv_position);
                TextView tv_my_nickname = holder.getView(R.id.tv_my_nickname);
                TextView tv_my_consume = holder.getView(R.id.tv_my_consume);
                TextView tv_my_consume_count = holder.getView(R.id.tv_my_consume_count);
                tv_my_nickname.setTypeface(typeface);
                tv_my_consume.setTypeface(typeface);
                tv_my_consume_count.setTypeface(typeface);
                if (position == list.size() - 1) {
                    holder.setVisible(R.id.bottom_placeholder, true);
                } else {
                    holder.setVisible(R.id.bottom_placeholder, false);
                }
                // Position 0 never reaches this delegate, so this branch covers positions 1 and 2
                // only: position 1 gets the silver image and position 2 the bronze.
                if (position <= 2) {
                    tv_position.setVisibility(View.INVISIBLE);
                    iv_position.setVisibility(View.VISIBLE);
                    if (position == 1) {
                        holder.setImageResource(R.id.iv_position, R.drawable.rank_silver);

                    } else {
                        holder.setImageResource(R.id.iv_position, R.drawable.rank_bronze);
                    }

                } else {
                    tv_position.setVisibility(View.VISIBLE);
                    iv_position.setVisibility(View.INVISIBLE);
                    // Rows from position 3 on show a one-based number; position 3 shows "4".
                    holder.setText(R.id.tv_position, (position + 1) + "");
                    TextView tv_position1 = holder.getView(R.id.tv_position);
                }

                // Same empty-slot handling as the top entry, for rows whose account is null or
                // empty.
                if (Util.isNullOrEmpty(rankListResult.getAccount())) {
                    holder.setVisible(R.id.tv_my_level, false);
                    holder.setVisible(R.id.tv_my_consume, false);
                    holder.setVisible(R.id.tv_my_consume_count, false);
                    holder.setImageResource(R.id.my_image_head, R.drawable.ic_panda_default_grey);
                    holder.setText(R.id.tv_my_nickname, getResources().getString(R.string.rank_null));
                } else {
                    holder.setVisible(R.id.tv_my_level, true);
                    holder.setVisible(R.id.tv_my_consume, true);
                    holder.setVisible(R.id.tv_my_consume_count, true);
                    LevelUtils.setInforLevel(FacebookSdk.getApplicationContext(), holder.getView(R.id.tv_my_level), rankListResult.getLevel());
                    holder.setText(R.id.tv_my_nickname, list.get(position).getNickname());
                    holder.setText(R.id.tv_my_consume_count, list.get(position).getQty());
                    ImageView actorImage1 = holder.getView(R.id.my_image_head);
                    ImageLoaderLogic.Companion.getLoader().load(list.get(position).getAvatar())
                            .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(actorImage1);
                    if (!rankListResult.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                        rankListResult.getFollow_state();
                    }
                }

                // Same profile navigation as the top entry, with the same guards for empty and own
                // accounts.
                holder.setOnClickListener(R.id.my_image_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Util.isNullOrEmpty(rankListResult.getAccount())) {
                            return;
                        }
                        if (rankListResult.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                            return;
                        }
                        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", rankListResult.getAccount()).build());
                    }
                });
                // Same label choice as the top entry.
                switch (ranking_type) {
                    case 4:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_income));
                        break;
                    case 3:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_fans));
                        break;
                    case 2:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_consume));
                        break;
                    case 5:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_guard));
                        break;
                    case 6:
                        holder.setText(R.id.tv_my_consume, getResources().getString(R.string.rank_contribution));
                        break;
                    default:
                        break;
                }
            }
        });
        // Only ranking_type 6 gets the LoadMoreWrapper. For other types `more` stays unset, which
        // is why setRankList touches it only when ranking_type is 6.
        if (ranking_type == 6) {
            more = new LoadMoreWrapper(multiItemTypeAdapter);
            more.setLoadMoreView(R.layout.default_loading);
            // The load-more request mirrors loadData's room branches and checks `loading` first so
            // overlapping scrolls send one request. The out-of-room platform list (isInRoomOrAll
            // false) never asks for more.
            more.setOnLoadMoreListener(() -> {
                if (isInRoomOrOut) {
                    if (!loading) {
                        loading = true;
                        if (isInRoomOrAll) {
                            getRoomRank(live_id);
                        } else {
                            getRoomAllRank(account);
                        }
                    }
                }
                if (!isInRoomOrOut) {
                    if (isInRoomOrAll) {
                        if (!loading) {
                            loading = true;
                            getRoomAllRank(account);
                        }
                    }
                }
            });

            recycler_view_rank_list.setAdapter(more);
        } else {

            recycler_view_rank_list.setAdapter(multiItemTypeAdapter);
        }
    }

    LoadMoreWrapper more;

    /**
     * Slides iv_anima so that its centre lines up with v's centre, scaling it from start to end
     * over 250 ms. The three animators start together and run in parallel. With v at x 100 and
     * width 200, and iv_anima at x 300 and width 100, the target is -((300-100) - (100-50)) =
     * -150. Integer division halves odd widths downward.
     */
    final void setAnimBig(View v, View iv_anima, float start, float end) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int[] location1 = new int[2];
        iv_anima.getLocationOnScreen(location1);

        int width = v.getWidth();
        int width1 = iv_anima.getWidth();
        Logs.d("rank", "SHOUHU====width =" + width + " ==== " + width1);


        ObjectAnimator tranX = ObjectAnimator.ofFloat(
                iv_anima,
                "translationX",
                0f,
                -(((location1[0] - location[0]) - ((width / 2) - (width1 / 2)))));

        tranX.setDuration(250);
        tranX.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleX",
                start,
                end);
        scaleX.setDuration(250);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleY",
                start,
                end);
        scaleY.setDuration(250);
        scaleY.start();
    }


    /**
     * Starts iv_anima at an offset built from the two positions and returns it to translation 0
     * while scaling. With the same numbers as setAnimBig, (200 - 50) + 100 = 250 is the starting
     * translation.
     */
    final void setAnimBigBack(View v, View iv_anima, float start, float end) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int[] location1 = new int[2];
        iv_anima.getLocationOnScreen(location1);

        int width = v.getWidth();
        int width1 = iv_anima.getWidth();
        Logs.d("rank", "SHOUHU====width =" + width + " ==== " + width1);


        ObjectAnimator tranX = ObjectAnimator.ofFloat(
                iv_anima,
                "translationX",
                ((location1[0] - location[0]) - (width1 / 2)) + width / 2,
                0);
        tranX.setDuration(250);
        tranX.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleX",
                start,
                end);
        scaleX.setDuration(250);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleY",
                start,
                end);
        scaleY.setDuration(250);
        scaleY.start();
    }


    /**
     * Computes the same centre-aligning translation as setAnimBig; only the caller's start and end
     * scale values set the two apart.
     */
    final void setAnimsmall(View v, View iv_anima, float start, float end) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int[] location1 = new int[2];
        iv_anima.getLocationOnScreen(location1);

        int width = v.getWidth();
        int width1 = iv_anima.getWidth();
        Logs.d("rank", "SHOUHU====width =" + width + " ==== " + width1);


        ObjectAnimator tranX = ObjectAnimator.ofFloat(
                iv_anima,
                "translationX",
                0f,
                -(((location1[0] - location[0]) - ((width / 2) - (width1 / 2)))));

        tranX.setDuration(250);
        tranX.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleX",
                start,
                end);
        scaleX.setDuration(250);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleY",
                start,
                end);
        scaleY.setDuration(250);
        scaleY.start();
    }


    /**
     * Like setAnimBigBack, but the start offset uses 2.2 times iv_anima's own width instead of v's
     * width. For width 100 and a 200 px gap this gives (200 - 50) + 220 / 2 = 260.
     */
    final void setAnimsmallBack(View v, View iv_anima, float start, float end) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int[] location1 = new int[2];
        iv_anima.getLocationOnScreen(location1);

        int width = v.getWidth();
        int width1 = iv_anima.getWidth();
        Logs.d("rank", "SHOUHU====width =" + width + " ==== " + width1);


        ObjectAnimator tranX = ObjectAnimator.ofFloat(
                iv_anima,
                "translationX",
                ((location1[0] - location[0]) - (width1 / 2)) + (int) (2.2 * width1) / 2,
                0);
        tranX.setDuration(250);
        tranX.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleX",
                start,
                end);
        scaleX.setDuration(250);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                iv_anima,
                "scaleY",
                start,
                end);
        scaleY.setDuration(250);
        scaleY.start();
    }


    @Override
    public void setError() {
        // Reopens load-more after a failed page, as setRankList does after a page arrives.
        loading = false;
    }

    /**
     * Picks one request. Type 5 always loads the guard ranking. Inside a room, isInRoomOrAll
     * selects the per-session ROOM_MONTH list, otherwise the overall ROOM_ALL list. Outside a
     * room, isInRoomOrAll selects ROOM_ALL, otherwise the platform list for ranking_type and sort.
     * onResume calls it again after the guard dialog.
     */
    @Override
    protected void loadData() {
        if (ranking_type == 5) {
            mPresenter.getGuardRank(getViewLifecycleOwner(), account, GUARD);
        } else {
            if (isInRoomOrOut) {
                if (isInRoomOrAll) {
                    getRoomRank(live_id);
                } else {
                    getRoomAllRank(account);
                }
            } else {
                if (isInRoomOrAll) {
                    getRoomAllRank(account);
                } else {
                    getRankList(ranking_type, sort);
                }
            }
        }
    }

    /**
     * 获取全平台排行榜
     *
     * @param type
     * @param sortt
     */
    final void getRankList( int type, int sortt) {
        String sort;
        // Builds the cache key from type and period. For example, type 4 with sortt 5 gives
        // INCOME_WEAK. Any type other than 2 or 4 falls to FANS, and any period other than 1 or 5
        // falls to DAY.
        if (type == 2) {
            if (sortt == 1) {
                sort = CONSUME_MONTH;
            } else if (sortt == 5) {
                sort = CONSUME_WEAK;
            } else {
                sort = CONSUME_DAY;
            }
        } else if (type == 4) {
            if (sortt == 1) {
                sort = INCOME_MONTH;
            } else if (sortt == 5) {
                sort = INCOME_WEAK;
            } else {
                sort = INCOME_DAY;
            }
        } else {
            if (sortt == 1) {
                sort = FANS_MONTH;
            } else if (sortt == 5) {
                sort = FANS_WEAK;
            } else {
                sort = FANS_DAY;
            }
        }
        // A cached list for this key is replayed without a network call, and an empty cached list
        // still counts as cached. The cached self entry may be null.
        List<RankListResult.RankItem> listResults = map.get(sort);
        RankListResult.RankItem selfResult = selfmap.get(sort);
        if (listResults != null) {
            setRankList(listResults, selfResult, sort, false);
            setSelf(selfResult, sort);
            return;
        }
        // On a cache miss the presenter fetches the list and answers through setRankResult or
        // setRankList with this same key.
        mPresenter.getRoomList(getViewLifecycleOwner(), sort, type, sortt);
    }

    /**
     * 获取主播总排行
     *
     * @param account
     */
    private void getRoomAllRank(String account) {
        // The ROOM_ALL key comes back with the result, and setRankList uses it to choose the
        // accumulating list.
        mPresenter.getRoomAllRank(getViewLifecycleOwner(), ROOM_ALL, account, csort);
    }

    /**
     * 获取主播本场排行
     *
     * @param live_id
     */
    private void getRoomRank(int live_id) {
        // The ROOM_MONTH key comes back with the result and routes the page into
        // monthLiveRankList.
        mPresenter.getRoomRank(getViewLifecycleOwner(), ROOM_MONTH, live_id);
    }


    @Override
    public void setRankResult(RankListResult rankResult, String sort) {
        // Passing false for isNotify keeps the loading footer for ranking_type 6.
        setRankList(rankResult.getList(), rankResult.getSelf(), sort, false);
    }

    /**
     * Last list received per sort key, read by getRankList to skip repeat requests; selfmap holds
     * the matching self entry for each key.
     */
    private Map<String, List<RankListResult.RankItem>> map = new HashMap<>();
    private Map<String, RankListResult.RankItem> selfmap = new HashMap<>();
    /**
     * Backing list shared with the adapter and mutated in place by setRankList, setGuardSwift and
     * setFollowSuccess.
     */
    List<RankListResult.RankItem> list = new ArrayList<>();

    /**
     * Records the entry before the null check, so a missing self is cached too. The early return
     * leaves the bottom bar with whatever it showed before.
     */
    private void setSelf(RankListResult.RankItem rankItem, String type) {
        selfmap.put(type, rankItem);
        if (rankItem == null) {
            return;
        }
        tv_my_nickname.setText(rankItem.getNickname());
        LevelUtils.setInforLevel(FacebookSdk.getApplicationContext(), tv_my_level, rankItem.getLevel());
        tv_my_consume_count.setText(rankItem.getQty());
        ImageLoaderLogic.Companion.getLoader().load(rankItem.getAvatar())
                .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(my_image_head);
        // Order "0" means unranked and shows the rank_null_id text. "1" to "3" show the gold,
        // silver and bronze images. Any other value shows text such as "NO.15" in the comicbd
        // font, which is loaded from assets on each call.
        if (rankItem != null && rankItem.getOrder() != null) {
            if (rankItem.getOrder().equals("0")) {
                iv_rank_id.setVisibility(View.GONE);
                my_rank_id.setVisibility(View.VISIBLE);
                my_rank_id.setText(getResources().getString(R.string.rank_null_id));
                my_rank_id.setTypeface(typeface);
            } else if (rankItem.getOrder().equals("1")) {
                iv_rank_id.setVisibility(View.VISIBLE);
                my_rank_id.setVisibility(View.GONE);
                iv_rank_id.setImageResource(R.drawable.rank_gold);
            } else if (rankItem.getOrder().equals("2")) {
                iv_rank_id.setVisibility(View.VISIBLE);
                my_rank_id.setVisibility(View.GONE);
                iv_rank_id.setImageResource(R.drawable.rank_silver);
            } else if (rankItem.getOrder().equals("3")) {
                iv_rank_id.setVisibility(View.VISIBLE);
                my_rank_id.setVisibility(View.GONE);
                iv_rank_id.setImageResource(R.drawable.rank_bronze);
            } else {
                iv_rank_id.setVisibility(View.GONE);
                my_rank_id.setVisibility(View.VISIBLE);
                my_rank_id.setText("NO." + rankItem.getOrder());
                my_rank_id.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/comicbd.ttf"));
            }
            // Type 6 has no case here, so the bottom-bar label keeps its layout text for the room
            // ranking.
            switch (ranking_type) {
                case 4:
                    tv_my_consume.setText(getResources().getString(R.string.rank_income));
                    break;
                case 3:
                    tv_my_consume.setText(getResources().getString(R.string.rank_fans));
                    break;
                case 2:
                    tv_my_consume.setText(getResources().getString(R.string.rank_consume));
                    break;
                case 5:
                    tv_my_consume.setText(getResources().getString(R.string.rank_guard));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pages for ranking_type 6 are kept per room key. Each callback appends its page, so the list
     * shown grows with every load-more.
     */
    private List<RankListResult.RankItem> allLiveRankList = new ArrayList<>();
    private List<RankListResult.RankItem> monthLiveRankList = new ArrayList<>();

    @Override
    public void setRankList(List<RankListResult.RankItem> list, RankListResult.RankItem selfResult, String type, boolean isNotify) {
        map.put(type, list);
        selfmap.put(type, selfResult);
        setSelf(selfResult, type);
        this.list.clear();
        if (ranking_type == 6) {
            switch (type) {
                case ROOM_MONTH:
                    // The accumulated pages are copied and padded with blank items up to three, so
                    // the top entry and the two medal rows always exist; with one entry, two
                    // blanks are added.
                    monthLiveRankList.addAll(list);
                    if (monthLiveRankList.size() < 3) {
                        this.list.addAll(monthLiveRankList);
                        for (int i = 0; i < 3 - monthLiveRankList.size(); i++) {
                            RankListResult.RankItem rankItem = new RankListResult.RankItem();
                            this.list.add(rankItem);
                        }
                    } else {
                        this.list.addAll(monthLiveRankList);
                    }
                    break;
                case ROOM_ALL:
                    allLiveRankList.addAll(list);
                    if (allLiveRankList.size() < 3) {
                        this.list.addAll(allLiveRankList);
                        for (int i = 0; i < 3 - allLiveRankList.size(); i++) {
                            RankListResult.RankItem rankItem = new RankListResult.RankItem();
                            this.list.add(rankItem);
                        }
                    } else {
                        this.list.addAll(allLiveRankList);
                    }
                    break;
            }
            // isNotify true sets a footer layout id of 0, so the wrapper drops its footer and
            // stops offering more pages; false restores the loading footer.
            if (isNotify) {
                more.setLoadMoreView(0);
            } else {
                more.setLoadMoreView(R.layout.default_loading);
            }
            more.notifyDataSetChanged();
        } else {
            // list was cleared just above, so this test always holds. The loop then adds 3 -
            // list.size() blanks: one result gets two blanks, and five results get none.
            if (this.list.size() < 3) {
                this.list.addAll(list);
                for (int i = 0; i < 3 - list.size(); i++) {
                    RankListResult.RankItem rankItem = new RankListResult.RankItem();
                    this.list.add(rankItem);
                }
            } else {
                this.list.addAll(list);
            }
            // The guard ranking replaces position 0 before notifying, so the top entry shows
            // either the guard or the first-ranked user.
            if (ranking_type == 5) {
                setGuardSwift();
            } else {
                multiItemTypeAdapter.notifyDataSetChanged();

            }
        }
        // Reopens load-more now that this page is applied.
        loading = false;
    }

    /**
     * Works because setRankList has already padded list to at least three entries. guardRankItem
     * and oneRankItem must be set first, which setGuardResult does before it calls setRankList.
     */
    public void setGuardSwift() {
        if (isSelectGuard) {
            list.set(0, guardRankItem);
        } else {
            list.set(0, oneRankItem);
        }
        multiItemTypeAdapter.notifyDataSetChanged();
    }


    @Override
    public void setGuardResult(GuardRankResult guardRankResult, String sort) {

        // A missing guard gets a blank item, which the top-entry delegate renders as an empty slot
        // instead of dropping the row.
        if (guardRankResult.getGuard_info() != null) {
            guardRankItem = guardRankResult.getGuard_info();
        } else {
            guardRankItem = (new RankListResult.RankItem());
        }
        // An empty list likewise gets a blank first entry.
        if (guardRankResult.getList().size() > 0) {
            oneRankItem = guardRankResult.getList().get(0);
        } else {
            oneRankItem = (new RankListResult.RankItem());
        }
        // This call must come after both items are assigned, because it leads to setGuardSwift,
        // which reads them.
        setRankList(guardRankResult.getList(), guardRankResult.getSelf(), sort, false);
    }


    @Override
    public void setFollowSuccess(int follow, int selectPosition) {
        // selectPosition indexes the padded list the adapter shows, not the raw server list.
        list.get(selectPosition).setFollow_state(follow);
        multiItemTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread. It switches the type and reloads the platform list with the
     * current period; a key already in map is replayed from the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rankType(RankTypeEvent rankTypeEvent) {
        ranking_type = rankTypeEvent.getRank_type();
        getRankList(ranking_type, sort);
    }

    public void animX(int i) {
        // Slides the indicator from the last tab's position to tab i over 200 ms. Tab text colours
        // change only when the animation ends.
        moveX = ObjectAnimator.ofFloat(indicator, "translationX",
                lastIndex * oneWidth + offset, i * oneWidth + offset);
        moveX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Index i selects the highlighted tab and greys the other two; values outside 0 to
                // 2 leave the colours unchanged.
                switch (i) {
                    case 0:
                        tv_tab0.setTextColor(getResources().getColor(R.color.indicator_select));
                        tv_tab1.setTextColor(getResources().getColor(R.color.indicator_no_select));
                        tv_tab2.setTextColor(getResources().getColor(R.color.indicator_no_select));
                        break;
                    case 1:
                        tv_tab1.setTextColor(getResources().getColor(R.color.indicator_select));
                        tv_tab0.setTextColor(getResources().getColor(R.color.indicator_no_select));
                        tv_tab2.setTextColor(getResources().getColor(R.color.indicator_no_select));
                        break;
                    case 2:
                        tv_tab2.setTextColor(getResources().getColor(R.color.indicator_select));
                        tv_tab0.setTextColor(getResources().getColor(R.color.indicator_no_select));
                        tv_tab1.setTextColor(getResources().getColor(R.color.indicator_no_select));
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveX.setDuration(200);
        moveX.start();
        // lastIndex changes as soon as the animation starts, so a second call during the slide
        // starts from the new tab position.
        lastIndex = i;
    }

    ObjectAnimator moveX;


    /**
     * account must be non-null here, since equals is called on it. is_author is true when the
     * stored "ACCOUNT" matches. isGuard makes the next onResume reload the ranking.
     */
    public void showGuardDialog() {
        GuardDialogFragment dialogFragment = new GuardDialogFragment();
        dialogFragment.setAccount(account);
        dialogFragment.setIs_author(account.equals(SpUtil.getStringValue("ACCOUNT", "")));
        dialogFragment.setParent(this);
        dialogFragment.show(getFragmentManager(), "GuardDialogFragment");
        isGuard = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs once per dialog, because the flag is cleared before loadData.
        if (isGuard) {
            isGuard = false;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initViews, so no events reach this fragment after its view is
        // gone.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list_layout;
    }
}
