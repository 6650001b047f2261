/*
 * Lays out a stack of centered cards for a swipe deck: at most three adapter items are shown, with
 * lower cards shrunk and pushed down so their edges show beneath the top card. Views are added
 * from the deepest item upward, so the top card, adapter position 0, is the last child and is
 * drawn above the others. Only the top card gets a touch listener, and it starts an
 * ItemTouchHelper swipe by hand. The ItemTouchHelper callback relies on this child order and these
 * scale and offset values when it animates the cards during a swipe.
 */
package com.dormero.liveapp.widget.cardview;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager{

    private RecyclerView mRecyclerView;
    /**
     * Used to start swipes by hand, because the callback turns off swipe-on-touch for item views.
     */
    private ItemTouchHelper mItemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.mRecyclerView = recyclerView;
        this.mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The view holder comes from the RecyclerView given to the constructor, so the view
            // must be a child of that list.
            RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(v);
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                {
                    mItemTouchHelper.startSwipe(childViewHolder);
                }
                break;
            }
            // Returning false leaves the event unconsumed, so click handling and ItemTouchHelper
            // still see the rest of the gesture.
            return false;
        }
    };

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Every pass rebuilds the stack from scratch, so a notifyDataSetChanged after a swipe puts
        // the next item on top.
        removeAllViews();
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        /*
         * 如果是两层效果，则设置DEFAULT_SHOW_ITEM = 2, 总共需要绘制三层
         * If it is a two-layer effect, set DEFAULT_SHOW_ITEM = 2 and a total of three layers.
         */
        if (itemCount > CardConfig.DEFAULT_SHOW_ITEM) {
            // Goes from position 2 down to 0, so the top card is added last and drawn above the
            // others.
            for (int layoutPosition = CardConfig.DEFAULT_SHOW_ITEM; layoutPosition >= 0; layoutPosition--) {
                final View view = recycler.getViewForPosition(layoutPosition);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                // Each card is centered in the list. Example: a 1080px-wide list and a 900px card
                // give a left edge of 90.
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2
                                + getDecoratedMeasuredHeight(view));
                //第三层按照第二层处理
                if(layoutPosition == CardConfig.DEFAULT_SHOW_ITEM){
                    // The third layer is given the second layer's transform (level 1), so it sits
                    // exactly behind it and only shows once the second card starts moving up
                    // during a swipe.
                    int level = layoutPosition - 1;
                    float scale = 1.0f - level * CardConfig.DEFAULT_SCALE;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // This is integer arithmetic, so the offset is truncated. Example: a 700px
                    // card gives 1 * 700 / 14 = 50px.
                    view.setTranslationY(level * view.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y);
                    continue;
                } else if (layoutPosition > 0) { //第二层
                    float scale = 1.0f - layoutPosition * CardConfig.DEFAULT_SCALE;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Position 1 gets a scale of 0.9 and is pushed down by a fourteenth of its
                    // height.
                    view.setTranslationY(layoutPosition * view.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y);
                } else { // 第一层
                    view.setOnTouchListener(mOnTouchListener);
                }
            }
        } else {
            //不超过两层时，按实际数量排列
            for (int layoutPosition = itemCount-1; layoutPosition >=0 ; layoutPosition--) {
                final View view = recycler.getViewForPosition(layoutPosition);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));
                if (layoutPosition > 0) { //第二层
                    float scale = 1.0f - layoutPosition * CardConfig.DEFAULT_SCALE;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setTranslationY(layoutPosition * view.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y);
                } else { // 第一层
                    // Only the top card can start a swipe.
                    view.setOnTouchListener(mOnTouchListener);
                }
            }
        }
    }
}
