/*
 * Holds the root layout, level badge and name text of a chat row. ButterKnife.bind fills them
 * through LiveMsgViewHolder_ViewBinding inside the constructor, so subclasses can use them right
 * after super.
 */
package com.dormero.liveapp.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class LiveMsgViewHolder extends RecyclerView.ViewHolder {
    ConstraintLayout relativeLayout;

    TextView level;

    TextView name;

    public LiveMsgViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
