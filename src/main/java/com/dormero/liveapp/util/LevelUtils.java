/*
 * Styles a TextView as a level badge: a rounded left-to-right gradient and an icon chosen by level
 * tier, plus the level number in a bundled font.
 */
package com.dormero.liveapp.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.dormero.liveapp.R;

import kotlin.ranges.RangesKt;

public class LevelUtils {

    private static final int[] LEVEL_1 = {Color.parseColor("#23e889"), Color.parseColor("#00ffae")};
    private static final int[] LEVEL_2 = {Color.parseColor("#23b3e8"), Color.parseColor("#00d8ff")};
    private static final int[] LEVEL_3 = {Color.parseColor("#113fb2"), Color.parseColor("#3a7eda")};
    private static final int[] LEVEL_4 = {Color.parseColor("#ffbe71"), Color.parseColor("#ffd29d")};
    private static final int[] LEVEL_5 = {Color.parseColor("#ff9c00"), Color.parseColor("#ffcc5e")};
    private static final int[] LEVEL_6 = {Color.parseColor("#ff62be"), Color.parseColor("#ff97cf")};
    private static final int[] LEVEL_7 = {Color.parseColor("#ff005a"), Color.parseColor("#ff5c96")};
    private static final int[] LEVEL_8 = {Color.parseColor("#009cff"), Color.parseColor("#00ffc0")};
    private static final int[] LEVEL_9 = {Color.parseColor("#ff0000"), Color.parseColor("#ffa200")};
    private static final int[] LEVEL_10 = {Color.parseColor("#5100da"), Color.parseColor("#8648db")};

    /**
     * LEVEL_COLORS and DRAWABLE are indexed in parallel, and tier i covers levels 10i+1 to 10i+10.
     */
    private static final int[][] LEVEL_COLORS = {LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7,
            LEVEL_8, LEVEL_9, LEVEL_10};

    private static final int[] DRAWABLE = {
            R.drawable.level1x10_live, R.drawable.level11x20_live,
            R.drawable.level21x30_live, R.drawable.level31x40_live,
            R.drawable.level41x50_live, R.drawable.level51x60_live,
            R.drawable.level61x70_live, R.drawable.level71x80_live,
            R.drawable.level81x90_live, R.drawable.level91x100_live};


    public static void setInforLevel(Context context, TextView view, int value) {
        // Integer division truncates toward zero and the result is clamped to 0..9. So 1 and 10
        // give 0, 11 gives 1, 100 gives 9, 150 gives 14 then 9, and 0 or -15 give 0.
        int index = RangesKt.coerceIn((value - 1) / 10, 0, 9);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                LEVEL_COLORS[index]);
        drawable.setCornerRadius(30);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        Drawable drawable1 = context.getResources().getDrawable(DRAWABLE[index]);
        // setCompoundDrawables draws with the drawable's bounds, so the icon gets its minimum size
        // here or it would not be sized.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        view.setBackground(drawable);
        view.setCompoundDrawables(drawable1, null, null, null);
        view.setText(String.format("%d", value));
        // The font is loaded from assets on every call.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/comicbd.ttf"));
    }
}
