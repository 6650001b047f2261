/*
 * Lists the users who liked a trend, one row per LikeBean in the list given to the constructor.
 * Binding a row fills the avatar, name, signature, sex and follow icons and the level. An avatar
 * tap routes to OTHERINFOR with the account, and a follow tap asks the presenter to flip the
 * follow state. The adapter never changes the beans itself, so the follow icon only updates once
 * the data is changed and the row is rebound.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LikeListResult;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.trends.presenter.LikeListPresenter;
import com.dormero.liveapp.util.LevelUtils;

import io.vellenor.common.util.FastClickUtil;

import java.util.List;

import vellenor.lib.utils.LogUtils;

public class TrendLikeAdapter extends RecyclerView.Adapter<TrendLikeAdapter.ViewHolder> {
    Context ctx;
    List<LikeListResult.LikeBean> list;
    LikeListPresenter presenter;

    /**
     * The list is kept by reference, so getItemCount and binding read the caller's current
     * contents.
     */
    public TrendLikeAdapter(List<LikeListResult.LikeBean> likeBeanList, Context context, LikeListPresenter likeListPresenter) {
        this.list = likeBeanList;
        this.ctx = context;
        this.presenter = likeListPresenter;
    }

    public TrendLikeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trend_like, viewGroup, false));
    }

    public void onBindViewHolder(final TrendLikeAdapter.ViewHolder viewHolder, int i) {
        final LikeListResult.LikeBean likeBean = this.list.get(i);
        ImageLoaderLogic.Companion.getLoader().load(likeBean.getPic_head_low()).transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(viewHolder.head);
        viewHolder.name.setText(likeBean.getNickname());
        viewHolder.same.setText(likeBean.getSignature());
        viewHolder.head.setOnClickListener(view -> WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", likeBean.getAccount()).build()));
        // Sex 0 picks icon_sex_g_me; any other value, including unexpected ones, picks
        // icon_sex_b_me.
        viewHolder.sex.setImageResource(likeBean.getSex() == 0 ? R.drawable.icon_sex_g_me : R.drawable.icon_sex_b_me);
        viewHolder.follow.setImageResource(likeBean.getFollow_state() == 0 ? R.drawable.icon_follow_me : R.drawable.icon_followok_me);
        // The level arrives as a string and must be a decimal integer, otherwise parseInt throws
        // during binding.
        LevelUtils.setInforLevel(this.ctx, viewHolder.level, Integer.parseInt(likeBean.getLevel()));
        viewHolder.follow.setOnClickListener(v -> {
            if (!FastClickUtil.isFastClick(1)) {
                LogUtils.d("follow_state1  " + likeBean.getFollow_state() + "---position---" + i);
                // The requested state is the opposite of the current one: 0 becomes 1, and any
                // nonzero value, such as 1 or 2, becomes 0. Without a lifecycle-owning context,
                // the presenter gets null.
                presenter.setFollowState(ctx instanceof LifecycleOwner ? (LifecycleOwner) ctx : null,
                        likeBean.getFollow_state() == 0 ? 1 : 0,
                        likeBean.getAccount(),
                        i,
                        likeBean.getNickname());
            }
        });
    }

    public int getItemCount() {
        return this.list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView follow;
        ImageView head;
        TextView level;
        TextView name;
        TextView same;
        ImageView sex;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
