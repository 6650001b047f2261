/*
 * Butterknife view binder for BaseAnimFragment; bind creates the binding that fills the fragment's
 * view fields from the given source.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseAnimFragment_ViewBinder implements ViewBinder<BaseAnimFragment> {

    @Override
    public Unbinder bind(Finder finder, BaseAnimFragment target, Object source) {
        return new BaseAnimFragment_ViewBinding<BaseAnimFragment>(target, finder, source);
    }
}
