/*
 * Fills LiveRoomScreenDialog's screenshot image, back button and share list fields from `source`,
 * and makes the back button call `back`. Each lookup is required, so a layout missing any of these
 * ids fails binding. `unbind` nulls the three fields, detaches the back listener and rejects a
 * second call.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LiveRoomScreenDialog_ViewBinding<T extends LiveRoomScreenDialog> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can remove the back button's listener.
     */
    private View viewIvBack;

    public LiveRoomScreenDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.iv_shot_image = finder.findRequiredViewAsType(source, R.id.iv_shot_image, "field 'iv_shot_image'", ImageView.class);
        // One lookup provides the iv_back field and the view that receives the debounced handler
        // for `back`.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.recycler_share_list = finder.findRequiredViewAsType(source, R.id.recycler_share_list, "field 'recycler_share_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared binding throws rather than running its cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_shot_image = null;
        target.iv_back = null;
        target.recycler_share_list = null;

        // Removing the listener stops the back view from keeping a reference to the dialog.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        this.target = null;
    }
}
