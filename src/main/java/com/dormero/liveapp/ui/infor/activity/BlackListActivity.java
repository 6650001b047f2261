/*
 * Shows the blacklist as a pull-to-refresh list. Tapping a row routes to "OTHERINFOR" with the
 * row's account, and a long press offers removal. All loading goes through BlackListPresenter.
 * onResume and pull-to-refresh ask for a fresh list, pulling up asks for more rows, and the
 * presenter answers through setBlackList, loadMore, deleteSuccess and onErro. mDatas is the one
 * list that the adapter and the click handlers share, so a clicked position is used directly as an
 * index into it.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.BlackListResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.infor.presenter.BlackListContract;
import com.dormero.liveapp.ui.infor.presenter.BlackListPresenter;
import com.dormero.liveapp.ui.main.fragment.DividerItemDecoration;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListActivity extends MyAbsSwipePBackActivity<BlackListPresenter> implements BlackListContract.View {

    ImageView imageView_title_left;
    ImageView imageView_title_right;
    TextView textView_title;
    PullToRefreshView pullView;
    TextView tv_null_data;
    RecyclerView infor_list_recycler;
    LinearLayout ll_null_tip;

    /**
     * The adapter is built over mDatas, and each change to mDatas is followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter<BlackListResult.BlackItem> mAdapter;
    private List<BlackListResult.BlackItem> mDatas = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initView();

    }

    private void initView() {

        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        textView_title.setText(getResources().getString(R.string.im_setting_black));
        imageView_title_right.setVisibility(View.INVISIBLE);

        tv_null_data.setText(getResources().getString(R.string.null_push_black));

        infor_list_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        infor_list_recycler.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        // Each row uses item_live_seek_list and shows a round avatar, the level badge and the
        // nickname; the row's follow icon is hidden.
        mAdapter = new CommonAdapter<BlackListResult.BlackItem>(getApplicationContext(), R.layout.item_live_seek_list, mDatas) {
            @Override
            protected void convert(ViewHolder holder, BlackListResult.BlackItem item, int position) {
                ImageView imageView = holder.getView(R.id.iv_img);
                ImageLoaderLogic.Companion.getLoader().load(item.getPic_head_low())
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(imageView);
                LevelUtils.setInforLevel(getApplicationContext(), holder.getView(R.id.tv_seek_level), item.getLevel());

                holder.setText(R.id.tv_name, item.getNickname());
                holder.setVisible(R.id.iv_follow, false);
            }
        };
        // A pull down reloads the whole list, and a pull up asks the presenter for the next rows.
        pullView.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refleshInforList(BlackListActivity.this);
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore(BlackListActivity.this);
            }
        });
        infor_list_recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position indexes mDatas, which holds the same rows the adapter
                // shows.
                WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT",
                        mDatas.get(position).getAccount()).build());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // A long press asks for confirmation before anything is sent.
                new AlertDialog.Builder(BlackListActivity.this)
                        .setMessage(getString(R.string.im_setting_is_black))
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is looked up when confirm is tapped, using the position
                                // captured when the dialog was shown.
                                mPresenter.deleteBlack(BlackListActivity.this, mDatas.get(position).getAccount(), "2");
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
                // Returning true reports the long press as handled.
                return true;
            }
        });
    }

    public void back() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void setBlackList(List<BlackListResult.BlackItem> listResults) {
        // Replaces the whole list. An empty result hides pullView and shows the empty tip, and any
        // rows show the list again. It also closes the loading dialog and stops the pull
        // indicator.
        dialogDismiss();
        if (listResults.size() == 0) {
            pullView.setVisibility(View.GONE);
            ll_null_tip.setVisibility(View.VISIBLE);
        } else {
            pullView.setVisibility(View.VISIBLE);
            ll_null_tip.setVisibility(View.GONE);
        }
        if (mDatas != null) {
            mDatas.clear();
            mDatas.addAll(listResults);
            mAdapter.notifyDataSetChanged();
        }

        pullView.onFinishLoading();
        restoreView();
    }

    @Override
    public void loadMore(List<BlackListResult.BlackItem> results) {
        if (mDatas != null) {
            mDatas.addAll(results);
            mAdapter.notifyDataSetChanged();
        }
        pullView.onFinishLoading();
    }

    @Override
    public void deleteSuccess(final String account) {

            // Removes the rows whose account equals the one the presenter reports as deleted.
            for (int x = 0; x < mDatas.size(); x++) {
                if (mDatas.get(x).getAccount().equals(account)) {
                    mDatas.remove(x);
                }
            }

        // Removing the last row switches to the empty tip; remaining rows leave the visibility as
        // it was.
        if (mDatas.size() == 0) {
            pullView.setVisibility(View.GONE);
            ll_null_tip.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErro() {
        dialogDismiss();
        // Ends the refresh or load-more indicator, so the list can be pulled again.
        pullView.onFinishLoading();
        showNetError();
    }

    @Override
    protected View getLoadingTargetView() {
        return pullView;
    }

    @Override
    protected void onResume() {
        // The list is fetched again each time the screen comes back to the front. The dialog shown
        // here is closed by setBlackList or onErro.
        super.onResume();
        showLoadingDialog();
        mPresenter.refleshInforList(this);
    }
}
