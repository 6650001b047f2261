/*
 * Lets ButterKnife bind LikeListActivity's views by creating a LikeListActivity_ViewBinding for
 * the given target and source.
 */
package com.dormero.liveapp.ui.trends.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LikeListActivity_ViewBinder implements ViewBinder<LikeListActivity> {
    @Override
    public Unbinder bind(Finder finder, LikeListActivity target, Object source) {
        return new LikeListActivity_ViewBinding<>(target, finder, source);
    }
}
