/*
 * Looks up the share dialog's three required views by id, stores them in its package-visible
 * fields, and clears them again in unbind.
 */
package com.dormero.liveapp.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class TrendShareInviteDialogFragment_ViewBinding<T extends TrendShareInviteDialogFragment> implements Unbinder {
  protected T target;

  public TrendShareInviteDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout and these fields must stay in step.
    target.recycle_share = finder.findRequiredViewAsType(source, R.id.recycle_share, "field 'recycle_share'", RecyclerView.class);
    target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_share_content = finder.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tv_share_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle_share = null;
    target.iv_bg = null;
    target.tv_share_content = null;

    this.target = null;
  }
}
