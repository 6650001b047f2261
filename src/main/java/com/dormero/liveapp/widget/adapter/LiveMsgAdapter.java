/*
 * Renders live-room chat messages (ImBean) in a RecyclerView. Every row uses the same layout, and
 * the holder subclass picked from getItemViewType changes only the row background for guard and
 * manager messages. onBindViewHolder first clears the listeners and drawables a recycled row may
 * carry. It then styles the row in one of three ways: a plain system line, a code-7000 line with
 * the nickname colored, or a user line with a level badge, a colored name prefix and a first-line
 * indent matching the badge width. Name and level clicks pass the message's account to the
 * ListenerCallback set through setListener.
 */
package com.dormero.liveapp.widget.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.Util;

import java.util.List;

public class LiveMsgAdapter extends RecyclerView.Adapter<LiveMsgViewHolder> {
    /**
     * View type codes returned by getItemViewType and mapped to holder classes in
     * onCreateViewHolder.
     */
    private static final int MANUAL_TYPE = 0;
    private static final int GUARD_TYPE = 1;
    private static final int MANAGER_TYPE = 2;
    private static final int ENTER_TYPE = 3;

    private List<ImBean> msgList;
    private Activity activity;

    public interface ListenerCallback {
        void call(String account);
    }

    /**
     * Called without a null check from the click lambdas, so it must be set before rows with click
     * handlers are tapped.
     */
    private ListenerCallback listener;

    /**
     * The list is kept by reference; the caller adds messages to it and then notifies the adapter.
     */
    public LiveMsgAdapter(List<ImBean> msgList, Activity activity) {
        this.msgList = msgList;
        this.activity = activity;
    }


    @Override
    public LiveMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates the same layout; the holder constructors differ only in the
        // background they apply.
        if (viewType == GUARD_TYPE) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_room_msg_list, parent, false);
            return new GuardViewHolder(itemView);
        } else if (viewType == MANAGER_TYPE) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_room_msg_list, parent, false);
            return new ManagerViewHolder(itemView);
        } else if (viewType == ENTER_TYPE) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_room_msg_list, parent, false);
            return new EnterViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_room_msg_list, parent, false);
        return new ManualViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveMsgViewHolder holder, int position) {
        ImBean msg = msgList.get(position);

        // Recycled holders may still carry click listeners and a like icon from an earlier
        // message, so these are reset before styling.
        holder.name.setOnClickListener(null);
        holder.level.setOnClickListener(null);
        holder.name.setCompoundDrawables(null, null, null, null);


        // A system message without an account shows only its text in white, with no level badge
        // and no click handling.
        if (msg.isSys && Util.isNullOrEmpty(msg.account)) {
            holder.level.setVisibility(View.GONE);
            holder.name.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.name.setText(msg.msg);

        } else if (msg.im_code == 7000) {
            holder.level.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString(msg.msg);
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.im_name)),
                    2, msg.nickname.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.name.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.name.setText(spannableString);
            holder.name.setOnClickListener(view -> listener.call(msg.account));
            holder.level.setOnClickListener(view -> listener.call(msg.account));
        } else {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText("Lv" + msg.level);
            LevelUtils.setInforLevel(activity, holder.level, msg.level);
            holder.name.setOnClickListener(view -> listener.call(msg.account));
            holder.level.setOnClickListener(view -> listener.call(msg.account));
            holder.name.setText(": " + msg.msg);
            int nameColor = msg.is_guard ? activity.getResources().getColor(R.color.im_name) : activity.getResources().getColor(R.color.im_name);
            SpannableString spannableString;
            int nameLen;
            // User lines read "nickname : text" and nameLen covers the nickname plus " :", e.g.
            // "Ann : hi" gives nameLen 5 and colors "Ann :". A null nickname prints as "null" with
            // nameLen 0, so no name color is applied.
            if (!msg.isSys) {
                spannableString = new SpannableString(msg.nickname + " : " + msg.msg);
                nameLen = msg.nickname != null ? msg.nickname.length() + 2 : 0;
            } else {
                // System lines that have an account read "nickname text", and only the nickname
                // itself is colored.
                spannableString = new SpannableString(msg.nickname + " " + msg.msg);
                nameLen = msg.nickname != null ? msg.nickname.length() : 0;
            }
            spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, nameLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Measuring with UNSPECIFIED gives the badge's natural width for its current text and
            // style. That width becomes the first-line indent of a span on the first character, so
            // the text starts beside the badge and the following lines start at 0.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            holder.level.measure(w, h);
            spannableString.setSpan(new LeadingMarginSpan.Standard(holder.level.getMeasuredWidth(), 0),
                    0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            int msgColor = msg.isSys ? activity.getResources().getColor(R.color.colorWhite) : activity.getResources().getColor(R.color.colorWhite);
            // The rest of the text, from nameLen to the end, is colored separately from the name
            // part.
            spannableString.setSpan(new ForegroundColorSpan(msgColor),
                    nameLen, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spannableString);
            // 点赞
            if (msg.im_code == 1005) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_like_live);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.name.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.name.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Guard status is checked before manager status, so a message with both flags gets the
        // guard background.
        if (msgList.get(position).is_guard) {
            return GUARD_TYPE;
        } else if (msgList.get(position).is_manager) {
            return MANAGER_TYPE;
        } else {
            return MANUAL_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    static class ManualViewHolder extends LiveMsgViewHolder {
        public ManualViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class EnterViewHolder extends LiveMsgViewHolder {
        public EnterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ManagerViewHolder extends LiveMsgViewHolder {
        public ManagerViewHolder(View itemView) {
            super(itemView);
            relativeLayout.setBackgroundResource(R.drawable.icon_guardframe);
        }
    }

    static class GuardViewHolder extends LiveMsgViewHolder {
        public GuardViewHolder(View itemView) {
            super(itemView);
            relativeLayout.setBackgroundResource(R.drawable.shape_guard_msg);
        }
    }

    public void setListener(ListenerCallback listener) {
        this.listener = listener;
    }
}
