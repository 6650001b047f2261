/*
 * Binds the fragment's tag RecyclerView by id on construction and clears that field on unbind. A
 * null target marks the binding as already released.
 */
package com.dormero.liveapp.widget.dialog;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class ChoiceLiveTagDialogFragment_ViewBinding<T extends ChoiceLiveTagDialogFragment> implements Unbinder {
  protected T target;

  public ChoiceLiveTagDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.recyclerView_tags = finder.findRequiredViewAsType(source, R.id.recyclerView_tags, "field 'recyclerView_tags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_tags = null;

    this.target = null;
  }
}
