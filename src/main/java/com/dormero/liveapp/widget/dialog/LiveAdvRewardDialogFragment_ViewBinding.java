/*
 * Fills LiveAdvRewardDialogFragment's button, emo count, background and message fields from
 * `source` and makes a button tap call `back`. Each lookup is required, so a layout missing any of
 * these ids makes binding fail. `unbind` nulls the four fields and removes the button listener,
 * then refuses any second call.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LiveAdvRewardDialogFragment_ViewBinding<T extends LiveAdvRewardDialogFragment> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the button's click listener.
     */
    private View viewBtnIn;

    public LiveAdvRewardDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The btn_in view is stored in the field named `button`, and the same view receives the
        // listener for `back`.
        view = finder.findRequiredView(source, R.id.btn_in, "field 'button' and method 'back'");
        target.button = finder.castView(view, R.id.btn_in, "field 'button'", Button.class);
        viewBtnIn = view;
        // A debounced listener, so rapid repeat taps do not call back (and dismiss) more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_emo_count = finder.findRequiredViewAsType(source, R.id.tv_emo_count, "field 'tv_emo_count'", TextView.class);
        target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.tv_msg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.button = null;
        target.tv_emo_count = null;
        target.iv_bg = null;
        target.tv_msg = null;

        // Detaching the listener releases the captured target from the view.
        viewBtnIn.setOnClickListener(null);
        viewBtnIn = null;

        this.target = null;
    }
}
