/*
 * Shows a ranking list for a tag. It sends ActionRankApi with the stored access token and tagName,
 * then fills a RecyclerView from the reply. The top three rows are taller, with larger avatars and
 * rank images, and the other rows are compact. Pull-down refresh repeats the same request, pull-up
 * is disabled, and tapping a row opens that user's profile through the router. An empty reply
 * hides the list and shows the no-data tip.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.ActionRankApi;
import com.dormero.liveapp.bean.ActionRankResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.main.fragment.DividerItemDecoration;
import com.dormero.liveapp.util.SpUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActionRankActivity extends MyAbsSwipeBackActivity {

    /**
     * Sent as the tag name with every request.
     */
    public String tagName;
    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    PullToRefreshView pullView;
    RecyclerView infor_list_recycler;
    LinearLayout ll_null_tip;
    TextView tv_null_data;

    /**
     * Backing list shared with the adapter; it is replaced in place, so the adapter shows new rows
     * after notifyDataSetChanged.
     */
    private List<ActionRankResult.ActionRankItem> mDatas = new ArrayList<ActionRankResult.ActionRankItem>();
    private CommonAdapter<ActionRankResult.ActionRankItem> mAdapter;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tv_null_data.setText(getString(R.string.live_list_no_data));

        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        textView_title.setText(getResources().getString(R.string.infor_rank_list));
        infor_list_recycler.setLayoutManager(new LinearLayoutManager(this));

        infor_list_recycler.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        // Starts the first load; its results land in mDatas, the list the adapter below is built
        // on.
        getDatas();
        mAdapter = new CommonAdapter<ActionRankResult.ActionRankItem>(getApplicationContext(), R.layout.item_action_rank_list, mDatas) {

            @Override
            protected void convert(ViewHolder holder, ActionRankResult.ActionRankItem item, int position) {

                Display display = getWindow().getWindowManager().getDefaultDisplay();
                RelativeLayout.LayoutParams params;
                // Holders are recycled, so both branches set every size, margin and the rank
                // image's visibility; otherwise a top-three layout could carry over to a later
                // row.
                if (position == 0 || position == 1 || position == 2) {
                    // Top rows use the full display width by 240 px, with a 200x200 avatar box
                    // placed 20 px right of the order text and centered vertically.
                    params = new RelativeLayout.LayoutParams(display.getWidth(), 240);
                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(200,200);
                    rl_params.setMargins(20,0,0,0);
                    rl_params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_order);
                    rl_params.addRule(RelativeLayout.CENTER_VERTICAL);

                    holder.getView(R.id.rl_item).setLayoutParams(params);
                    holder.getView(R.id.rl_image).setLayoutParams(rl_params);


                    holder.setVisible(R.id.iv_rank, true);
                    if (position == 0) {
                        // Positions 0, 1 and 2 each get their own rank drawable.
                        holder.setImageResource(R.id.iv_rank, R.drawable.ic_ui);
                    } else if (position == 1) {
                        holder.setImageResource(R.id.iv_rank, R.drawable.ic_uj);
                    } else {
                        holder.setImageResource(R.id.iv_rank, R.drawable.ic_uk);

                    }
                } else {

                    holder.setVisible(R.id.iv_rank, false);
                    // Other rows are 160 px tall, with a 100x100 avatar box and a 40 px left
                    // margin.
                    params = new RelativeLayout.LayoutParams(display.getWidth(), 160);
                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(100,100);
                    rl_params.setMargins(40,0,0,0);
                    rl_params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_order);
                    rl_params.addRule(RelativeLayout.CENTER_VERTICAL);

                    holder.getView(R.id.rl_item).setLayoutParams(params);
                    holder.getView(R.id.rl_image).setLayoutParams(rl_params);

                }

                // The avatar from getPic_head_low is drawn with the circle transformation.
                ImageLoaderLogic.Companion.getLoader().load(item.getPic_head_low())
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                        .into((ImageView) holder.getView(R.id.iv_imagehead));
                holder.setText(R.id.tv_nickname, item.getNickname());
                holder.setText(R.id.tv_number, item.getAccount());
                holder.setText(R.id.tv_order, item.getOrder());
            }

        };

        pullView.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refleshInforList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Only pull-down refresh is used; onLoadMore stays empty because pull-up is off.
        pullView.setPullUpEnable(false);
        infor_list_recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the profile screen for the tapped row's account, read from mDatas at that
                // position.
                WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", mDatas.get(position).getAccount()).build());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void getDatas() {
        ActionRankApi actionLiveApi = new ActionRankApi();
        actionLiveApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        actionLiveApi.setTagName(tagName);
        MyHttpLogic.getDefault(this).request(actionLiveApi, new HttpSuccessListener<ActionRankResult>() {
            @Override
            public void onNext(ActionRankResult result) {
                // A null reply, a non-zero code or a missing list stops the dialog and the refresh
                // spinner and keeps the rows already shown.
                if (result == null || result.getCode() != 0 || result.getList() == null) {
                    dialogDismiss();
                    pullView.onFinishLoading();
                    return;
                }
                setInforData(result.getList());
            }
        });
    }


    public void setInforData(List<ActionRankResult.ActionRankItem> result) {
        dialogDismiss();
        // An empty list hides the pull view and shows the no-data tip; the list is still cleared
        // below.
        if (result.size() == 0) {
            pullView.setVisibility(View.GONE);
            ll_null_tip.setVisibility(View.VISIBLE);
        }
        // Contents are replaced as a whole, e.g. a refresh returning 5 items leaves exactly those
        // 5 rows.
        if (mDatas != null) {
            mDatas.clear();
            mDatas.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
        // Ends the refresh animation; restoreView from the base class runs afterwards.
        pullView.onFinishLoading();
        restoreView();
    }

    private void refleshInforList() {
        // Refresh reuses the same request as the first load.
        getDatas();
    }

    public void back() {
        finish();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_action_rank;
    }
}
