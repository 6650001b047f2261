/*
 * Looks up the five row views of a FansListHolder by id and stores them in its fields, then sets
 * them back to null on unbind. All lookups happen at once in the constructor, and unbind can run
 * only once because it drops its reference to the holder.
 */
package com.dormero.liveapp.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class FansListAdapter$FansListHolder_ViewBinding<T extends FansListAdapter.FansListHolder> implements Unbinder {
  protected T target;

  public FansListAdapter$FansListHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has another type, so any layout change must keep these ids and types.
    target.mIvImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mIvFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvLevel = finder.findRequiredViewAsType(source, R.id.tv_seek_level, "field 'mTvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImg = null;
    target.mIvFollow = null;
    target.mTvName = null;
    target.mTvSign = null;
    target.mTvLevel = null;

    // Clearing the reference is what makes a second unbind throw.
    this.target = null;
  }
}
