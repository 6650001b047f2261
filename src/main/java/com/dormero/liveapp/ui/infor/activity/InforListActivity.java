/*
 * Shows a pull-to-refresh list of users for one account, either fans or follows, and lets each row
 * toggle its follow state or open that user's profile. Type and account come from intent extras.
 * onResume asks the presenter for the first page every time the screen comes forward, and the
 * presenter reports back through setInforData, setLoadMoreData, onError, showMsg and
 * setFollowSuccess. mDatas is the list given to the adapter and indexed by the click and follow
 * callbacks, so each update changes it in place and then notifies the adapter.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.InforListBean;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.infor.presenter.InforListContract;
import com.dormero.liveapp.ui.infor.presenter.InforListPresenter;
import com.dormero.liveapp.ui.main.fragment.DividerItemDecoration;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

public class InforListActivity extends MyAbsSwipePBackActivity<InforListPresenter> implements InforListContract.View {

    public String type = "1";  // 当前Infor列表类型， 1：粉丝  其他：关注
    public String account = "";  // 用户ID

    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;

    RecyclerView infor_list_recycler;

    PullToRefreshView pullView;

    TextView tv_null_data;

    LinearLayout ll_null_tip;


    /**
     * Positions given to the row callbacks and to setFollowSuccess are indexes into this list, so
     * it must stay in step with what the adapter shows.
     */
    private List<InforListBean> mDatas = new ArrayList<>();
    private CommonAdapter<InforListBean> mAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_infor_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The defaults match the field initialisers, so missing extras leave type "1" and
                // an empty account.
                type = bundle.getString("EXTRA_INFOR_LIST_TYPE", "1");
                account = bundle.getString("EXTRA_INFOR_LIST_ACCOUNT", "");
            }
        }

        // An empty account only shows a toast: the screen still builds, and onResume then skips
        // loading, so the list stays empty.
        if (TextUtils.isEmpty(account)) {
           ToastUtil.show(R.string.no_user);
        }

        initView();
    }

    private void initView() {
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);

        // Title and empty-state text are chosen once here from type; any value other than "1" gets
        // the follow texts.
        if ("1".equals(type)) {
            textView_title.setText(getResources().getString(R.string.fans));
            tv_null_data.setText(getResources().getString(R.string.null_data_fans));

        } else {
            textView_title.setText(getResources().getString(R.string.follow));
            tv_null_data.setText(getResources().getString(R.string.null_data_follow));
        }

        infor_list_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DividerItemDecoration recyclerItemDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        infor_list_recycler.addItemDecoration(recyclerItemDecoration);

        // Each row uses R.layout.item_live_seek_list; convert fills it from one bean, so every
        // bound view id must exist in that layout.
        mAdapter = new CommonAdapter<InforListBean>(getApplicationContext(), R.layout.item_live_seek_list, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final InforListBean inforListBean, final int position) {
                ImageView iv_img = holder.getView(R.id.iv_img);
                ImageLoaderLogic.Companion.getLoader()
                        .load(inforListBean.getPic_head_low())
                        .fit()
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                        .into(iv_img);

                TextView tv_level = holder.getView(R.id.tv_seek_level);
                LevelUtils.setInforLevel(getApplicationContext(), tv_level, inforListBean.getLevel());

                holder.setText(R.id.tv_name, inforListBean.getNickname());
                holder.setText(R.id.tv_sign, inforListBean.getSignature());

                // follow_state 0 shows icon_follow_me, and any other value shows icon_followok_me.
                if (0 == inforListBean.getFollow_state()) {
                    holder.setImageResource(R.id.iv_follow, R.drawable.icon_follow_me);
                } else {
                    holder.setImageResource(R.id.iv_follow, R.drawable.icon_followok_me);
                }

                // sex 0 picks icon_sex_b_me, and every other value picks icon_sex_g_me.
                if(0 == inforListBean.getSex()) {
                    holder.setImageResource(R.id.iv_sex, R.drawable.icon_sex_b_me);
                } else {
                    holder.setImageResource(R.id.iv_sex, R.drawable.icon_sex_g_me);
                }

                holder.setOnClickListener(R.id.iv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FastClickUtil.isFastClick(1)) {
                            return;
                        }

                        // Asks for the opposite state: 0 becomes 1, and any non-zero state becomes
                        // 0. The row position is passed so setFollowSuccess can update that same
                        // row.
                        mPresenter.setFollowState(InforListActivity.this,  0 == inforListBean.getFollow_state() ? 1 : 0, inforListBean.getAccount(), position, inforListBean.getNickname());
                    }
                });
            }
        };

        // 下拉刷新
        pullView.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both refresh and load-more use the current type and account fields, the same
                // values onResume uses.
                mPresenter.refleshInforList(InforListActivity.this, type, account);
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore(InforListActivity.this, type, account);
            }
        });

        // Item点击监听
        infor_list_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Rejects a stale position, for example 5 after a refresh has shrunk mDatas to 3
                // items, so get() cannot go out of range.
                if (null == mDatas || -1 >= position || position >= mDatas.size()) {
                    return;
                }
                InforListBean inforListBean = mDatas.get(position);
                if(inforListBean != null) {
                    WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", inforListBean.getAccount()).build());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    public void back() {
        finish();
    }

    @Override
    protected View getLoadingTargetView() {
        // pullView is the view this screen reports to the base class as its loading target.
        return pullView;
    }

    /**
     * 设置InforList数据
     * @param inforListBeans
     */
    @Override
    public void setInforData(List<InforListBean> inforListBeans) {
        restoreView();
        dialogDismiss();

        infor_list_recycler.setVisibility(View.VISIBLE);

        // An empty result hides the list area and shows ll_null_tip, whose text was set in
        // initView to the fans or follow message.
        if(inforListBeans.size() == 0) {
            pullView.setVisibility(View.GONE);
            ll_null_tip.setVisibility(View.VISIBLE);
        } else {
            pullView.setVisibility(View.VISIBLE);
            ll_null_tip.setVisibility(View.GONE);
        }

        // clear() and then addAll() make a refresh replace every row, so rows from earlier loaded
        // pages do not survive it.
        if (null != mDatas) {
            mDatas.clear();
            mDatas.addAll(inforListBeans);
            mAdapter.notifyDataSetChanged();
        }

        // The refresh indicator is ended whether the new list was empty or not.
        pullView.onFinishLoading();
    }

    /**
     * 加载更多数据
     * @param inforListBeans
     */
    @Override
    public void setLoadMoreData(List<InforListBean> inforListBeans) {
        // Appends only: it neither dismisses the loading dialog nor touches the empty tip, and an
        // empty page adds nothing and keeps the current rows.
        restoreView();

        infor_list_recycler.setVisibility(View.VISIBLE);

        if (null != mDatas) {
            mDatas.addAll(inforListBeans);
            mAdapter.notifyDataSetChanged();
        }

        pullView.onFinishLoading();
    }


    /**
     * 界面错误数据
     */
    @Override
    public void onError() {
        // The callback may come back after the screen has started closing; returning then avoids
        // changing views that are going away.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        // The refresh indicator is stopped and the list hidden before the network error is shown,
        // so no stale rows stay on screen behind it.
        pullView.onFinishLoading();
        infor_list_recycler.setVisibility(View.GONE);
        dialogDismiss();
        showNetError(); //显示网络错误
    }

    /**
     * 显示提示消息
     * @param msg
     */
    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void setFollowSuccess(int follow_state, int position) {

        // Uses the same bounds check as the item click. For example, position 1 with follow_state
        // 1 changes that bean only, and the redraw shows icon_followok_me on that row.
        if (-1 >= position || position >= mDatas.size()) {
            return;
        }
        mDatas.get(position).setFollow_state(follow_state);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and on every return, for example after a profile opened from this
        // list; the dialog shown here is dismissed in setInforData or onError.
        if (!TextUtils.isEmpty(account)) {
            showLoadingDialog();
            mPresenter.refleshInforList(InforListActivity.this, this.type, this.account);
        }
    }

}
