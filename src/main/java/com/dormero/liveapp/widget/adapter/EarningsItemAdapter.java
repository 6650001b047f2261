/*
 * Binds one month's earnings entries to item_earning rows, each showing a description, a price and
 * a reformatted date.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.EarningsResult;

import java.util.List;

public class EarningsItemAdapter extends RecyclerView.Adapter<EarningsItemAdapter.ItemViewHolder> {


    List<EarningsResult.EarningsBean> list;
    Context context;

    /**
     * The list is kept by reference and must be non-null, since getItemCount and onBindViewHolder
     * read it directly. EarningsAdapter builds this adapter only for item rows, whose entry lists
     * are non-empty.
     */
    public EarningsItemAdapter(List<EarningsResult.EarningsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earning, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        EarningsResult.EarningsBean bean = list.get(position);
        // The description goes to the view held as tv_time (id time) and the price to tv_count,
        // while the date goes to tv_date below.
        holder.tv_time.setText(bean.getDescription());
        holder.tv_count.setText(bean.getPrice());
        String time = bean.getDate();
        // Only dates of at least 8 characters are shown; the first 8 are rewritten as yyyy-MM-dd.
        // Shorter or null dates clear tv_date.
        if (time != null && time.length() >= 8) {
            // Characters after the eighth are dropped, so "12345678xx" becomes "1234-56-78".
            time = time.substring(0, 8);
            time = String.format("%s-%s-%s", time.substring(0, 4), time.substring(4, 6), time.substring(6, 8));
            holder.tv_date.setText(time);
        } else {
            holder.tv_date.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time, tv_date, tv_count;

        /**
         * Looks up the three text views once per inflated row, so binds reuse them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.date);
            tv_time = itemView.findViewById(R.id.time);
            tv_count = itemView.findViewById(R.id.count);
        }
    }
}
