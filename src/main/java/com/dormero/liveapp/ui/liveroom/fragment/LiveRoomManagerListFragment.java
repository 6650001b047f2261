/*
 * Lists either the room's managers or its banned users, chosen by the type argument, in a
 * RecyclerView whose rows show avatar, nickname and level with a delete action. loadData reads the
 * arguments and asks the presenter for the list. The presenter returns it through setListView,
 * which appends it to the shown rows. Deleting a row tells the presenter to act on that account
 * and removes the row locally straight away.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.GetManagerListResult;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.liveroom.presenter.LiveRoomManagerListContract;
import com.dormero.liveapp.ui.liveroom.presenter.LiveRoomManagerListPresenter;
import com.dormero.liveapp.ui.main.fragment.DividerItemDecoration;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonSlideAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomManagerListFragment extends MyAbsBasePFragment<LiveRoomManagerListPresenter> implements LiveRoomManagerListContract.View {

    RecyclerView recycler_view;
    TextView tv_renshu;
    LinearLayout null_layout;
    TextView tv_null;

    private List<GetManagerListResult.Manager> mDatas = new ArrayList<>();
    private CommonSlideAdapter<GetManagerListResult.Manager> mAdapter;

    private static final String EXT_LIVE_ID = "EXT_LIVE_ID";
    private static final String EXT_LIVE_STREAM_ID = "EXT_LIVE_STREAM_ID";

    /**
     * type 0 means the manager list and any other value means the banned list, which changes both
     * the delete call and the header text.
     */
    private int live_id=0;
    private int type = 0 ;
    private String live_stream_id;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_manager;
    }

    /**
     * Packs the stream id, room id and list type into the arguments, which loadData reads back.
     */
    public static LiveRoomManagerListFragment newInstance(String liveStreamId, int liveId,int type) {
        LiveRoomManagerListFragment liveRoomCategoryFragment = new LiveRoomManagerListFragment();
        Bundle args = new Bundle();
        args.putInt(EXT_LIVE_ID, liveId);
        args.putString(EXT_LIVE_STREAM_ID, liveStreamId);
        args.putInt("EXTRA_LIVE_ROOM_MB_TYPE", type);
        liveRoomCategoryFragment.setArguments(args);
        return liveRoomCategoryFragment;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        recycler_view.addItemDecoration(new DividerItemDecoration(getContext().getApplicationContext(), 1));
        // mDatas is the adapter's backing list, so every change to it must be followed by a notify
        // call to refresh the rows.
        mAdapter = new CommonSlideAdapter<GetManagerListResult.Manager>(getContext().getApplicationContext(),
                R.layout.item_live_room_manager_list, mDatas) {
            @Override
            protected void convert(ViewHolder holder, GetManagerListResult.Manager user, int position) {
                ImageLoaderLogic.Companion.getLoader().load(user.pic_head_low)
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                        .into((ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.textView_nickname, user.nickname);
                LevelUtils.setInforLevel(getContext(),holder.getView(R.id.tv_level),user.level);
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is looked up by object rather than by the bound position, which
                        // may be stale after earlier removals; an item that is already gone gives
                        // -1 and the click is ignored.
                        int index = mDatas.indexOf(user);
                        if (index < 0) return;
                        // type decides which presenter call runs; the row is then removed locally
                        // without waiting for the presenter.
                        if (type == 0){
                            mPresenter.setManager(getViewLifecycleOwner(),live_id, live_stream_id,user.account,false);
                        }else {
                            mPresenter.cancelBaned(getViewLifecycleOwner(),SpUtil.getStringValue("ACCESS_TOKEN",""), live_stream_id,user.account,live_id, false);
                        }
                        mDatas.remove(index);
                        mAdapter.notifyDataSetChanged();
                        // Refreshes the header text, which depends only on type and not on how
                        // many rows are left.
                        setTip();
                    }
                });
            }
        };
        recycler_view.setAdapter(mAdapter);
        // Tapping a row only shows a toast, and a long press is not consumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ToastUtil.show("click....");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // The arguments are read here, not in initViews, so live_id, live_stream_id and type keep
        // their defaults until loadData runs.
        live_id = getArguments().getInt(EXT_LIVE_ID);
        live_stream_id = getArguments().getString(EXT_LIVE_STREAM_ID);
        type = getArguments().getInt("EXTRA_LIVE_ROOM_MB_TYPE");
        mPresenter.getList(getViewLifecycleOwner(),live_id,type);
    }

    private void setTip(){
        if (type == 0){
            tv_renshu.setText(getString(R.string.live_room_manger_list_tip));
        }else {
            tv_renshu.setText(getString(R.string.live_room_baned_list_tip));
        }
    }

    @Override
    public void setListView(List<GetManagerListResult.Manager> mList) {
        // Non-empty results are added to the rows already listed, so a repeated call appends
        // rather than replaces; a null or empty list shows the no-data layout instead.
        if (mList != null && mList.size()>0){
            mDatas.addAll(mList);
            mAdapter.notifyDataSetChanged();
            setTip();
        }else {
            null_layout.setVisibility(View.VISIBLE);
            tv_null.setText(getString(R.string.comm_no_data));
        }
    }

}
