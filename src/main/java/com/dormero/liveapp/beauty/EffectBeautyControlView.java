/*
 * Builds a vertical panel of labelled sliders in code and keeps one cached value per control in
 * levels, seeded from Beauty's getters before any slider exists. A user drag runs setLevel, which
 * writes the cache and Beauty, then notifyLevel, which sends the cached value to the listener when
 * one is set. Levels changed while no listener is set are kept and go out when a listener arrives.
 */
package com.dormero.liveapp.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;

/**
 * Beauty panel of the broadcaster: one slider per skin and face level. Each change is saved
 * through Beauty and passed to the renderer's listener.
 */
public class EffectBeautyControlView extends LinearLayout {

    /**
     * Indices into LABELS and levels; both switches match on them, with CHEEK taken by default, so
     * a new control needs a label, an index and a case in each switch.
     */
    private static final int BLUR = 0, COLOR = 1, RED = 2, EYE = 3, CHEEK = 4;
    private static final int[] LABELS = {R.string.beauty_blur, R.string.beauty_white, R.string.beauty_red,
            R.string.beauty_eye_enlarge, R.string.beauty_cheek_thin};

    private final Beauty beauty = new Beauty();
    /**
     * Current level of each control as a fraction; its slider shows it times 100.
     */
    private final float[] levels = new float[LABELS.length];
    private OnFaceUnityControlListener listener;

    public EffectBeautyControlView(Context context) {
        this(context, null);
    }

    public EffectBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels: at density 2.0 this is 24 px on the left, right and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, padding);
        // Filled before the sliders are added, since addSlider reads levels for each starting
        // position.
        levels[BLUR] = beauty.getmFaceBeautyBlurLevel();
        levels[COLOR] = beauty.getmFaceBeautyColorLevel();
        levels[RED] = beauty.getmFaceBeautyRedLevel();
        levels[EYE] = beauty.getmFaceBeautyEnlargeEye();
        levels[CHEEK] = beauty.getmFaceBeautyCheekThin();
        for (int i = 0; i < LABELS.length; i++) {
            addSlider(i);
        }
    }

    private void addSlider(final int control) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(getContext());
        label.setText(LABELS[control]);
        label.setTextColor(0xFFFFFFFF);
        // The same 72 dp minimum on every label lines the sliders up at one x.
        label.setMinWidth((int) (72 * getResources().getDisplayMetrics().density));
        row.addView(label);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        // A level of 0.35 starts the slider at 35; progress runs 0 to 100.
        seekBar.setProgress(Math.round(levels[control] * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are saved and reported; progress set in code is not.
                if (fromUser) {
                    // Progress 70 becomes the level 0.7.
                    setLevel(control, progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 lets the slider fill the row beside the label.
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Cache first, then Beauty, then the listener, so notifyLevel reads the new value.
     */
    private void setLevel(int control, float level) {
        levels[control] = level;
        switch (control) {
            case BLUR:
                beauty.setmFaceBeautyBlurLevel(level);
                break;
            case COLOR:
                beauty.setmFaceBeautyColorLevel(level);
                break;
            case RED:
                beauty.setmFaceBeautyRedLevel(level);
                break;
            case EYE:
                beauty.setmFaceBeautyEnlargeEye(level);
                break;
            default:
                beauty.setmFaceBeautyCheekThin(level);
                break;
        }
        notifyLevel(control);
    }

    /**
     * Without a listener nothing is sent; the value stays in levels for later.
     */
    private void notifyLevel(int control) {
        if (listener == null) {
            return;
        }
        float level = levels[control];
        switch (control) {
            case BLUR:
                listener.onBlurLevelSelected(level);
                break;
            case COLOR:
                listener.onColorLevelSelected(level);
                break;
            case RED:
                listener.onRedLevelSelected(level);
                break;
            case EYE:
                listener.onEyeEnlargeSelected(level);
                break;
            default:
                listener.onCheekThinSelected(level);
                break;
        }
    }

    /**
     * The listener first gets every saved level, so the renderer starts from them.
     */
    public void setOnFaceUnityControlListener(OnFaceUnityControlListener listener) {
        this.listener = listener;
        for (int i = 0; i < LABELS.length; i++) {
            notifyLevel(i);
        }
    }
}
