/*
 * Gives ButterKnife a ViewBinder for ToolBarPlayerFragment; bind builds a
 * ToolBarPlayerFragment_ViewBinding, whose constructor does every view lookup at once.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ToolBarPlayerFragment_ViewBinder implements ViewBinder<ToolBarPlayerFragment>
{
    @Override
    public Unbinder bind(Finder finder, ToolBarPlayerFragment target, Object source)
    {
        return new ToolBarPlayerFragment_ViewBinding<>(target, finder, source);
    }
}
