/*
 * Shows user entries as rows, each with an avatar, a level, a name, a signature and a follow
 * toggle, and sends follow or unfollow requests from that toggle. Callers fill the backing list
 * through setData or addData, and each of these redraws the whole list. onBindViewHolder reads
 * entries by position and attaches a FollowApi request to the toggle; when the request succeeds,
 * the entry's follow_state flips and the list redraws again. A request goes through MyHttpLogic
 * only when the adapter's context is a LifecycleOwner.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.InforListBean;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.FansListHolder> {

    private final Context mContext;
    /**
     * The adapter owns this list and changes it in place; getmList returns this same instance, so
     * changes made from outside appear only after a notify call.
     */
    private List<InforListBean> mList = new ArrayList<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;


    public FansListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<InforListBean> getmList() {
        return mList;
    }

    /**
     * Replaces the contents, not the list object, so a reference taken from getmList stays valid;
     * the redraw happens inside addData.
     */
    public void setData(List<InforListBean> list) {
        mList.clear();
        addData(list);

    }

    /**
     * Appends after the existing rows; a null list throws from addAll before any notify.
     */
    public void addData(List<InforListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FansListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        return new FansListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_seek_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FansListHolder holder, int position) {

        // Null entries clear the row's views and click listener, then return early.
        InforListBean item = mList.get(position);
        if (item == null) {
            holder.mIvImg.setImageDrawable(null);
            holder.mTvLevel.setText("");
            holder.mTvName.setText("");
            holder.mTvSign.setText("");
            holder.mIvFollow.setImageDrawable(null);
            holder.mIvFollow.setOnClickListener(null);
            return;
        }

        // Loads the URL from getPic_head_high into the avatar view, cropped by the loader's circle
        // transformation.
        ImageLoaderLogic.Companion.getLoader().load(item.getPic_head_high()).transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(holder.mIvImg);

        holder.mTvLevel.setText("Lv. " + item.getLevel());

        holder.mTvName.setText(item.getNickname());

        holder.mTvSign.setText(item.getSignature());

        // Read once per bind. The click handler below uses this copy, not the entry, so the row
        // must be rebound after the entry changes before a second click can send the new state.
        int follow_state = item.getFollow_state();
        if (follow_state == 0) {
            holder.mIvFollow.setImageResource(R.drawable.taren_ic_follow);
        } else if (follow_state == 1) {
            holder.mIvFollow.setImageResource(R.drawable.taren_ic_followed);
        }
        holder.mIvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FollowApi followApi = new FollowApi();
                followApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
                // The row's current state is sent as the follow type: a row in state 0 shows the
                // follow icon, and a successful request moves it to 1.
                followApi.setFollow_type(follow_state);
                followApi.setTo_account(item.getAccount());

                // If the context is not a LifecycleOwner, the click sends nothing.
                if (mContext instanceof LifecycleOwner) {
                    MyHttpLogic.getDefault((LifecycleOwner) mContext).request(followApi, new HttpOnNextListener<FollowStateResult>() {
                        @Override
                        public void onNext(FollowStateResult result) {
                            // A null result or a nonzero code leaves both the entry and the icon
                            // unchanged.
                            if (result == null) {
                                return;
                            }
                            if (result.getCode() != 0) {
                                return;
                            }

                            // The follow event is logged only when the server reports a nonzero
                            // follow_state. Each side is written as account(nickname), and the
                            // local side is read from saved preferences.
                            if (result.getFollow_state() != 0) {
                                FacebookUtil.logFollowEvent(SpUtil.getStringValue("ACCOUNT", "") + "(" + SpUtil.getStringValue("LOGIN_NICK_NAME", "") + ")"
                                        , item.getAccount() + "(" + item.getNickname() + ")", App.getAppContext());
                            }

                            // Example: a row bound with state 0 is clicked, the request succeeds,
                            // the entry becomes 1 and the icon shows followed; a later click on
                            // the rebound row sends 1 and flips the entry back to 0.
                            if (follow_state == 1) {
                                item.setFollow_state(0);
                                holder.mIvFollow.setImageResource(R.drawable.taren_ic_follow);
                            } else if (follow_state == 0) {
                                item.setFollow_state(1);
                                holder.mIvFollow.setImageResource(R.drawable.taren_ic_followed);
                            }

                            // Rebinds every row, so each row's captured follow_state and click
                            // handler take up the entry's new value.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Failures are only logged under the tag "fans", and the row keeps its
                            // old state.
                            Logs.d("fans", "关注失败  " + e);
                        }
                    });
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        if (mList.size() != 0 && mList != null) {
            return mList.size();
        }
        return 0;
    }


    /**
     * The fields are package-visible so the binding class in this package can assign them;
     * ButterKnife.bind in the constructor fills them from itemView.
     */
    public static class FansListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.iv_follow)
        ImageView mIvFollow;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_sign)
        TextView mTvSign;
        @BindView(R.id.tv_seek_level)
        TextView mTvLevel;

        public FansListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
