/*
 * Connects a GuardDialogFragment to the views of its inflated layout and routes its taps back into
 * the fragment. The constructor looks up each view by id in `source` through the Finder and stores
 * it straight into a package-visible field of the target. For six views it also attaches a click
 * listener that calls a target method: guardInfo, close, rule, reduce, add or rob. `unbind`
 * reverses all of this: it nulls every field it set, removes each listener and then marks the
 * binding as cleared. The target must not use these fields before the constructor runs or after
 * unbind.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

/**
 * T lets the same binding serve GuardDialogFragment or any subclass, since it only touches fields
 * and methods declared on the base type.
 */
public class GuardDialogFragment_ViewBinding<T extends GuardDialogFragment> implements Unbinder {

    /**
     * Holds the fragment until unbind; a null value means the bindings are already cleared, and
     * unbind uses that to reject a second call.
     */
    protected T target;
    /**
     * The clickable views are kept here so unbind can detach their listeners; the reduce, add and
     * rob views exist only here, with no field on the target.
     */
    private View viewIvHeadImage;
    private View viewIvClose;
    private View viewIvRule;
    private View viewIvReduce;
    private View viewIvAdd;
    private View viewTvRobGuard;

    public GuardDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent from `source` or the view has another
        // class; the quoted text names the field in that error.
        target.recy_guard_privilege = finder.findRequiredViewAsType(source, R.id.recy_guard_privilege, "field 'recy_guard_privilege'", RecyclerView.class);
        target.recy_guard_before = finder.findRequiredViewAsType(source, R.id.recy_guard_before, "field 'recy_guard_before'", RecyclerView.class);
        target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.rl_time = finder.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_guard_time = finder.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'tv_guard_time'", TextView.class);
        // The field is filled with an EditText, so the target must declare it with that type or a
        // supertype, whatever its name suggests.
        target.tv_guard_price = finder.findRequiredViewAsType(source, R.id.tv_guard_price, "field 'tv_guard_price'", EditText.class);
        // One lookup serves both the field and the click handler; castView then checks the type
        // with its own description for errors.
        view = finder.findRequiredView(source, R.id.iv_head_image, "field 'iv_head_image' and method 'guardInfo'");
        target.iv_head_image = finder.castView(view, R.id.iv_head_image, "field 'iv_head_image'", ImageView.class);
        viewIvHeadImage = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
        // guardInfo once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.guardInfo();
            }
        });
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.iv_guard_image = finder.findRequiredViewAsType(source, R.id.iv_guard_image, "field 'iv_guard_image'", ImageView.class);
        target.rl_guard_rob = finder.findRequiredViewAsType(source, R.id.rl_guard_rob, "field 'rl_guard_rob'", RelativeLayout.class);
        target.rl_root_view = finder.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rl_root_view'", RelativeLayout.class);
        target.rl_rule = finder.findRequiredViewAsType(source, R.id.rl_rule, "field 'rl_rule'", RelativeLayout.class);
        target.rl_info = finder.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
        target.rl_guard_privilege = finder.findRequiredViewAsType(source, R.id.rl_guard_privilege, "field 'rl_guard_privilege'", RelativeLayout.class);
        target.rl_guard_before = finder.findRequiredViewAsType(source, R.id.rl_guard_before, "field 'rl_guard_before'", RelativeLayout.class);
        target.recycle_rule = finder.findRequiredViewAsType(source, R.id.recycle_rule, "field 'recycle_rule'", RecyclerView.class);
        target.fl_image = finder.findRequiredViewAsType(source, R.id.fl_image, "field 'fl_image'", FrameLayout.class);
        view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'close'");
        target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_rule, "field 'iv_rule' and method 'rule'");
        target.iv_rule = finder.castView(view, R.id.iv_rule, "field 'iv_rule'", ImageView.class);
        viewIvRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rule();
            }
        });
        // Only the listener is bound here; the target keeps no reference to this view.
        view = finder.findRequiredView(source, R.id.iv_reduce, "method 'reduce'");
        viewIvReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reduce();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add, "method 'add'");
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.add();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rob_guard, "method 'rob'");
        viewTvRobGuard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rob();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the fragment from keeping views alive once its layout is
        // destroyed.
        target.recy_guard_privilege = null;
        target.recy_guard_before = null;
        target.tv_nickname = null;
        target.tv_level = null;
        target.tv_sign = null;
        target.rl_time = null;
        target.tv_guard_time = null;
        target.tv_guard_price = null;
        target.iv_head_image = null;
        target.iv_sex = null;
        target.iv_guard_image = null;
        target.rl_guard_rob = null;
        target.rl_root_view = null;
        target.rl_rule = null;
        target.rl_info = null;
        target.rl_guard_privilege = null;
        target.rl_guard_before = null;
        target.recycle_rule = null;
        target.fl_image = null;
        target.iv_close = null;
        target.iv_rule = null;

        // Removing the listeners drops the anonymous classes that capture `target`, so the views
        // no longer hold the fragment either.
        viewIvHeadImage.setOnClickListener(null);
        viewIvHeadImage = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvRule.setOnClickListener(null);
        viewIvRule = null;
        viewIvReduce.setOnClickListener(null);
        viewIvReduce = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewTvRobGuard.setOnClickListener(null);
        viewTvRobGuard = null;

        // Set last, so the check at the top of unbind only fails after a full cleanup.
        this.target = null;
    }
}
