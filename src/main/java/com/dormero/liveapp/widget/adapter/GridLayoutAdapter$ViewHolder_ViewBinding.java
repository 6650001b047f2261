/*
 * Fills a GridLayoutAdapter.ViewHolder's icon and text fields by looking up ids in the source
 * view, and sets them back to null on unbind.
 */
package com.dormero.liveapp.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class GridLayoutAdapter$ViewHolder_ViewBinding<T extends GridLayoutAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GridLayoutAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.mItemLiveBaseViewIcon = finder.findRequiredViewAsType(source, R.id.item_live_base_view_icon, "field 'mItemLiveBaseViewIcon'", ImageView.class);
    target.mItemLiveBaseViewText = finder.findRequiredViewAsType(source, R.id.item_live_base_view_text, "field 'mItemLiveBaseViewText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once; a second call finds the reference cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemLiveBaseViewIcon = null;
    target.mItemLiveBaseViewText = null;

    this.target = null;
  }
}
