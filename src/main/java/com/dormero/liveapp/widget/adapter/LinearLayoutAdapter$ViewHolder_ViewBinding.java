/*
 * Fills the icon and text fields of a LinearLayoutAdapter.ViewHolder from the source view by id,
 * and clears them again on unbind.
 */
package com.dormero.liveapp.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LinearLayoutAdapter$ViewHolder_ViewBinding<T extends LinearLayoutAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public LinearLayoutAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so the item layout must contain both views.
    target.mItemLiveBaseViewIcon = finder.findRequiredViewAsType(source, R.id.item_live_base_view_icon, "field 'mItemLiveBaseViewIcon'", ImageView.class);
    target.mItemLiveBaseViewText = finder.findRequiredViewAsType(source, R.id.item_live_base_view_text, "field 'mItemLiveBaseViewText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding can happen only once, because target is cleared at the end and a second call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemLiveBaseViewIcon = null;
    target.mItemLiveBaseViewText = null;

    this.target = null;
  }
}
