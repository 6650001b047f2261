/*
 * Shows LiveItemBean entries in a RecyclerView, each row inflating one icon-and-text layout and
 * loading the item's pic_head_high into the icon. The text is set from getDiff() only when type is
 * 2. setData keeps the given list by reference and does not notify, so the caller must trigger a
 * refresh. A click on the icon passes the row's item to the listener that was set when the row was
 * bound.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;

import java.util.List;

public class LinearLayoutAdapter extends RecyclerView.Adapter<LinearLayoutAdapter.ViewHolder> {

    private static final String TAG = "LinearLayoutAdapter";



    /**
     * Fixed at construction; the value 2 enables the text line in onBindViewHolder.
     */
    private final int type;
    private List<LiveItemBean> datas;
    private final Context mContext;
    private final LayoutInflater mFrom;
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must call a notify method
     * afterwards.
     */
    public void setData(List<LiveItemBean> datas) {
        this.datas = datas;
    }

    public LinearLayoutAdapter(Context context,int type) {
        this.type = type;
        mContext = context;
        mFrom = LayoutInflater.from(context);
    }

    @Override
    public LinearLayoutAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = mFrom.inflate(R.layout.item_live_linear_icon, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder dankuViewHolder, int i) {

        LiveItemBean item = datas.get(i);
        // A null entry returns early, leaving a recycled row with the image, text and listener
        // from its previous item.
        if (item == null)   return;

        ImageLoaderLogic.Companion.getLoader()
                .load(item.pic_head_high)
                .into(dankuViewHolder.mItemLiveBaseViewIcon);

        // For other types the text view is not touched, so it keeps whatever the layout or a
        // previous bind left in it.
        if (type == 2) {
            dankuViewHolder.mItemLiveBaseViewText.setText(item.getDiff());
        }

        // Only attached when a listener is set at bind time; rows bound earlier without one stay
        // without a click handler.
        if (onItemClickListener != null) {
            dankuViewHolder.mItemLiveBaseViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called before setData.
        return (datas == null || datas.size() == 0) ? 0 : datas.size();
    }

    /**
     * The fields are filled by ButterKnife.bind through
     * LinearLayoutAdapter$ViewHolder_ViewBinding, matched by id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mItemLiveBaseViewIcon;
        TextView mItemLiveBaseViewText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LiveItemBean item);
    }
}
