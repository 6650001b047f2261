/*
 * Drives a pager title's colour and scale from the indicator's callbacks. The setters keep local
 * copies of both colours for blending. onEnter and onLeave interpolate colour and scale by the
 * scroll fraction, while onSelected and onDeselected snap the scale to 1 or to mMinScale.
 */
package com.dormero.liveapp.widget.navigator;

import android.animation.ArgbEvaluator;
import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title that blends from the normal to the selected colour and grows from minScale to full
 * size as its page comes in, and back as it leaves.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private float mMinScale = 0.75f;
    private int mNormal;
    private int mSelected;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void setNormalColor(int normalColor) {
        super.setNormalColor(normalColor);
        // Kept here because onEnter and onLeave blend between the two stored colours.
        mNormal = normalColor;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        super.setSelectedColor(selectedColor);
        mSelected = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(mMinScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormal, mSelected));
        // Example with mMinScale 0.75: an enterPercent of 0.4 gives 0.75 + 0.25 × 0.4 = 0.85.
        setScale(mMinScale + (1f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelected, mNormal));
        // The reverse of onEnter: a leavePercent of 0.4 gives 1 − 0.25 × 0.4 = 0.9.
        setScale(1f + (mMinScale - 1f) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setMinScale(float minScale) {
        // Takes effect at the next callback; the current scale is left as it is.
        mMinScale = minScale;
    }
}
