/*
 * Keeps one slot in the target's parent: mTarget is the last target seen and mShown whatever now
 * fills its place. Each public call runs attach to resync with the target, builds a state view in
 * code and hands it to show, which swaps it into the same child index with the target's layout
 * params. stateLayout keeps its main text view in mIcon, which dissmissIcon clears.
 */
package com.dormero.liveapp.common.inter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormero.liveapp.R;

/**
 * Shows the loading, network-error and empty states in place of a screen's loading target view
 * (a placeholder over its content), and puts the placeholder back on restore. The target is
 * asked for at each call, so a recreated view is followed; without a target nothing is shown.
 */
public class VaryViewHelperController implements MyIVaryViewHelperController {

    /**
     * Asked for the target on every call, so it may return a new view or null.
     */
    public interface TargetView {
        View get();
    }

    private final TargetView mTargetView;
    private View mTarget;
    /**
     * The view now in the slot: the target itself or a state view.
     */
    private View mShown;
    /**
     * Main text of the latest state layout, which also carries its picture.
     */
    private TextView mIcon;

    public VaryViewHelperController(TargetView targetView) {
        mTargetView = targetView;
    }

    @Override
    public void restore() {
        // Putting mTarget back swaps out any state view; if the target is already shown nothing
        // happens.
        if (attach()) {
            show(mTarget);
        }
    }

    @Override
    public void showLoading() {
        if (!attach()) {
            return;
        }
        FrameLayout layout = new FrameLayout(mTarget.getContext());
        layout.addView(new ProgressBar(mTarget.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(layout);
    }

    @Override
    public void showNetworkError(View.OnClickListener onClickListener) {
        if (!attach()) {
            return;
        }
        // No picture here; the whole layout takes the retry click.
        LinearLayout layout = stateLayout(mTarget.getContext().getString(R.string.net_error), null, 0);
        layout.setOnClickListener(onClickListener);
        show(layout);
    }

    @Override
    public void showEmpty(String message, int imageRes, boolean showButton) {
        if (attach()) {
            show(stateLayout(message, null, imageRes));
        }
    }

    @Override
    public void showEmpty(String text1, String text2, int imageRes, View.OnClickListener onClickListener) {
        if (!attach()) {
            return;
        }
        LinearLayout layout = stateLayout(text1, text2, imageRes);
        layout.setOnClickListener(onClickListener);
        show(layout);
    }

    @Override
    public void showEmptyImg(int imageRes, int buttonTextRes, String message, View.OnClickListener onClickListener) {
        if (!attach()) {
            return;
        }
        LinearLayout layout = stateLayout(message, null, imageRes);
        // 0 means no button; its 24 px top padding separates it from the text.
        if (buttonTextRes != 0) {
            TextView button = new TextView(mTarget.getContext());
            button.setText(buttonTextRes);
            button.setTextColor(mTarget.getContext().getResources().getColor(R.color.theme_color));
            button.setPadding(0, 24, 0, 0);
            button.setOnClickListener(onClickListener);
            layout.addView(button);
        }
        show(layout);
    }

    /**
     * Hides the picture of the empty state shown now.
     */
    @Override
    public void dissmissIcon(String method) {
        // Acts on the last state layout built.
        if (mIcon != null) {
            mIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private boolean attach() {
        View target = mTargetView.get();
        // A different target drops the old slot: the new one counts as shown, so a state view
        // built for the old target is never swapped back.
        if (target != mTarget) {
            mTarget = target;
            mShown = target;
        }
        // False when there is no target or the shown view has no ViewGroup parent; every public
        // call then does nothing.
        return mShown != null && mShown.getParent() instanceof ViewGroup;
    }

    private void show(View view) {
        // Showing the view already in the slot is a no-op.
        if (!attach() || view == mShown) {
            return;
        }
        ViewGroup parent = (ViewGroup) mShown.getParent();
        int index = parent.indexOfChild(mShown);
        parent.removeViewAt(index);
        // The same index and the target's own layout params keep position and size in the parent.
        parent.addView(view, index, mTarget.getLayoutParams());
        mShown = view;
    }

    private LinearLayout stateLayout(String text1, String text2, int imageRes) {
        Context context = mTarget.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        mIcon = new TextView(context);
        mIcon.setGravity(Gravity.CENTER);
        mIcon.setText(text1);
        mIcon.setTextColor(context.getResources().getColor(R.color.hine_text));
        // An imageRes of 0 sets no picture.
        mIcon.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        layout.addView(mIcon);
        // With text2 null the layout holds only the main text.
        if (text2 != null) {
            TextView second = new TextView(context);
            second.setGravity(Gravity.CENTER);
            second.setText(text2);
            second.setTextColor(context.getResources().getColor(R.color.hine_text));
            layout.addView(second);
        }
        return layout;
    }
}
