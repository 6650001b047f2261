/*
 * Binds the three views AnimationFragment declares with @BindView, on top of the base class
 * bindings. The constructor runs the base lookups first, then requires rl_anim, iv_send_head and
 * tv_nickname in the source as their declared types; a missing id throws. unbind releases the base
 * bindings and then nulls these three fields.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class AnimationFragment_ViewBinding<T extends AnimationFragment> extends BaseAnimFragment_ViewBinding<T> {
  public AnimationFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.rl_anim = finder.findRequiredViewAsType(source, R.id.rl_anim, "field 'rl_anim'", RelativeLayout.class);
    target.iv_send_head = finder.findRequiredViewAsType(source, R.id.iv_send_head, "field 'iv_send_head'", ImageView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.rl_anim = null;
    target.iv_send_head = null;
    target.tv_nickname = null;
  }
}
