/*
 * Butterknife binding for BaseAnimFragment. The constructor looks up five required views by id in
 * the source and stores them in the fragment's fields; unbind sets those fields and the target to
 * null.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class BaseAnimFragment_ViewBinding<T extends BaseAnimFragment> implements Unbinder {
    protected T target;

    public BaseAnimFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView throws, naming the field, when the id is absent, so while bound the
        // fragment can treat these fields as non-null.
        target.mAnimBaseFl = finder.findRequiredViewAsType(source, R.id.anim_base_fl, "field 'mAnimBaseFl'", FrameLayout.class);
        target.ll_gift_anim = finder.findRequiredView(source, R.id.small_anim_gift_anim1, "field 'll_gift_anim'");
        target.ll_gift_anim2 = finder.findRequiredView(source, R.id.small_anim_gift_anim2, "field 'll_gift_anim2'");
        target.rl_anim_gift1 = finder.findRequiredViewAsType (source,R.id.rl_anim_gift1,"field 'rl_anim_gift1'", RelativeLayout.class);
        target.rl_anim_gift2 = finder.findRequiredViewAsType (source,R.id.rl_anim_gift2,"field 'rl_anim_gift2'", RelativeLayout.class);}

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnimBaseFl = null;
        target.ll_gift_anim = null;
        target.ll_gift_anim2 = null;
        target.rl_anim_gift1 =null;
        target.rl_anim_gift2 =null;

        this.target = null;
    }
}
