package com.dormero.liveapp.widget.view.cardView;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of a horizontal card gallery: each card is narrower than the list, so the
 * neighbouring cards show at its sides, and the first and last cards are inset from the list's
 * edges so they can scroll to the middle.
 */
public class CardAdapterHelper {
    private static final int PAGE_PADDING_DP = 15;
    private static final int SHOW_WIDTH_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        if (parent.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = parent.getWidth() - 2 * dp(parent, PAGE_PADDING_DP + SHOW_WIDTH_DP);
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int gap = dp(itemView, PAGE_PADDING_DP) / 2;
        int edge = dp(itemView, PAGE_PADDING_DP + SHOW_WIDTH_DP);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        lp.setMargins(position == 0 ? edge : gap, 0, position == itemCount - 1 ? edge : gap, 0);
        itemView.setLayoutParams(lp);
    }

    private static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
