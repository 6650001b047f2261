/*
 * Looks up the root layout, level badge and name text of a chat row by id and stores them in the
 * LiveMsgViewHolder fields; unbind sets them back to null. The binding holds its target until
 * unbind, which can run only once.
 */
package com.dormero.liveapp.widget.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LiveMsgViewHolder_ViewBinding<T extends LiveMsgViewHolder>
    implements Unbinder {
  protected T target;

  public LiveMsgViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when an id is missing or has another view type,
    // so item_room_msg_list must provide all three.
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.root_view, "field 'relativeLayout'", ConstraintLayout.class);
    target.level = finder.findRequiredViewAsType(source, R.id.textView_level, "field 'level'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.textView_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayout = null;
    target.level = null;
    target.name = null;

    this.target = null;
  }
}
