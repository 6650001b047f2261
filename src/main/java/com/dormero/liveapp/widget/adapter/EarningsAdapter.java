/*
 * Lists earnings month by month, with one row per EarningsResult followed by a single footer row.
 * getItemViewType picks the row kind: the last position is the footer, a month with entries
 * becomes an item row that nests an EarningsItemAdapter over those entries, and a month whose
 * entry list is null or empty gets a placeholder row. Both month rows show a month label. Only the
 * first row can show a drag view, and whether it does depends on comparing that row's month with
 * the current month.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.EarningsResult;

import java.util.Calendar;
import java.util.List;

public class EarningsAdapter extends RecyclerView.Adapter {
    private static final int HEADER = 0; // 头部
    private static final int ITEM = 1; // 内容部分
    private static final int NULL = 3; // 空数据
    private static final int FOOTER = 2; // 底部
    List<EarningsResult> list;
    Context context;

    public EarningsAdapter(List<EarningsResult> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * getItemViewType yields only ITEM, FOOTER or NULL; NULL, and any other type, falls through to
     * the placeholder layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_earning_parent, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_more, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_earnings_null, parent, false);
            holder = new NullViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            EarningsResult result = list.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.recyclerView.setNestedScrollingEnabled(false);// 禁止嵌套recyclerView 滑动
            // A fresh layout manager and inner adapter are built on every bind, so a recycled row
            // never shows another month's entries.
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            EarningsItemAdapter adapter = new EarningsItemAdapter(result.getList(), context);
            viewHolder.recyclerView.setAdapter(adapter);
            if (result.getList() != null && result.getList().size() != 0) {
                String date = result.getList().get(0).getDate();
                // The label takes characters 4-5 of the first entry's date, the MM of the yyyyMMdd
                // form that EarningsItemAdapter formats; a null or shorter date falls back to the
                // zero-padded month field, so month 3 gives 03月.
                String month = date != null && date.length() >= 6
                        ? date.substring(4, 6) : String.format("%02d", result.getMonth());
                viewHolder.month.setText(month + "月");
            }

            // 月份补零，保证年月拼接后可按数值比较
            String current_datetime = "" + Calendar.getInstance().get(Calendar.YEAR)
                    + String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
            String datetime = "" + result.getYear() + String.format("%02d", result.getMonth());
            int current = Integer.parseInt(current_datetime);
            int datetime_int = Integer.parseInt(datetime);
            // Only the first row can show the drag view, and only when its year-month is earlier
            // than now; for example, a row with month 5 of the current year, bound while the
            // current month is 7, compares as smaller, so the view shows.
            if (position == 0 && datetime_int < current) {
                viewHolder.drag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.drag.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {

        } else {
            // Placeholder rows show the month field unpadded, giving 3月 rather than 03月.
            EarningsResult result = list.get(position);
            NullViewHolder viewHolder = (NullViewHolder) holder;
            viewHolder.month.setText(result.getMonth() + "月");

            // Unlike item rows, only the month number is compared with now, ignoring the year
            // (Calendar.MONTH is zero-based, hence + 1), so any other month on position 0 shows
            // the drag view.
            if (position == 0 && Calendar.getInstance().get(Calendar.MONTH) + 1 != result.getMonth()) {
                viewHolder.drag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.drag.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still shows the footer alone; the
        // list itself must be non-null.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {


        // Equivalent to position == list.size(), which makes the last position the footer.
        if ((position + 1) == (list.size() + 1)) {
            return FOOTER;
        }

        // Rows with at least one entry get the nested-list layout, and rows whose entry list is
        // null or empty get the placeholder.
        if (position < list.size() && list.get(position).getList() != null && list.get(position).getList().size() > 0) {
            return ITEM;
        }

        if (position < list.size() && (list.get(position).getList() == null || list.get(position).getList().size() == 0)) {
            return NULL;
        }

        return ITEM;


    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds the nested RecyclerView for one month's entries, plus the month label and the drag
     * view.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView month;
        LinearLayout drag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            month = itemView.findViewById(R.id.tag_month);
            drag = itemView.findViewById(R.id.lv_drag);
        }
    }

    static class NullViewHolder extends RecyclerView.ViewHolder {

        TextView month;
        LinearLayout drag;

        public NullViewHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.tag_month);
            drag = itemView.findViewById(R.id.drag);

        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView more;

        public FooterViewHolder(View itemView) {
            super(itemView);

            more = itemView.findViewById(R.id.tv_more);
        }
    }
}
