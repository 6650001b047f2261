/*
 * Connects a TrendInfoDialog's view fields to views found by id in source and routes seven clicks
 * to its methods: head image to image(), bottom bar to bottom(), like and unlike icons to like()
 * and unlike(), the send text to send(), and the close and more icons to close() and more(). Each
 * clickable view is kept in a private field so unbind can drop its listener after the dialog's
 * fields are cleared. unbind then nulls target, so it cannot succeed a second time.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class TrendInfoDialog_ViewBinding<T extends TrendInfoDialog>
  implements Unbinder
{
  /**
   * One field per clickable view, including close and more, whose views are not stored on the
   * dialog at all.
   */
  private View view2131296739;
  private View view2131297006;
  private View view2131296745;
  private View view2131296792;
  private View view2131297386;
  private View view2131296719;
  private View view2131296750;
  protected T target;

  public TrendInfoDialog_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // Lookup and cast are split so the same view can be both assigned to the field and given a
    // listener; a missing id or a view of another type ends in an exception carrying the
    // description string.
    View view = finder.findRequiredView(source, R.id.iv_image_head, "field 'iv_image_head' and method 'image'");
    target.iv_image_head = finder.castView(view, R.id.iv_image_head, "field 'iv_image_head'", ImageView.class);
    this.view2131296739 = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before calling the dialog
    // method.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.image();
      }
    });
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, 2131297408, "field 'tv_time'", TextView.class);
    target.recycle_info = finder.findRequiredViewAsType(source, R.id.recycle_info, "field 'recycle_info'", RecyclerView.class);
    // The local view is reused for each clickable lookup, while the matching private field keeps
    // the reference for unbind.
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom' and method 'bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    this.view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.bottom();
      }
    });
    target.rl_input = finder.findRequiredViewAsType(source, R.id.rl_input, "field 'rl_input'", RelativeLayout.class);
    target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    // Like and unlike follow the same pattern: the icon is bound to a field and clicks call like()
    // or unlike(), while the count text views next to them are bound without listeners.
    view = finder.findRequiredView(source, R.id.iv_like_state, "field 'iv_like_state' and method 'like'");
    target.iv_like_state = finder.castView(view, R.id.iv_like_state, "field 'iv_like_state'", ImageView.class);
    this.view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.like();
      }
    });
    target.tv_like = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_unlike_state, "field 'iv_unlike_state' and method 'unlike'");
    target.iv_unlike_state = finder.castView(view, R.id.iv_unlike_state, "field 'iv_unlike_state'", ImageView.class);
    this.view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.unlike();
      }
    });
    target.tv_unlike = finder.findRequiredViewAsType(source, R.id.tv_unlike, "field 'tv_unlike'", TextView.class);
    // The send view is bound to tv_send and clicks call send(); the ed_comment input bound after
    // it has no listener here.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    this.view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.send();
      }
    });
    target.ed_comment = finder.findRequiredViewAsType(source, R.id.ed_comment, "field 'ed_comment'", EditText.class);
    // close has no field on the dialog, so the description names only the method, and this binding
    // is the only holder of the view.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
    this.view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.close();
      }
    });
    // more follows the same method-only pattern as close.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'more'");
    this.view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.more();
      }
    });
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.iv_bg = null;
    target.iv_image_head = null;
    target.tv_nickname = null;
    target.tv_time = null;
    target.recycle_info = null;
    target.rl_bottom = null;
    target.rl_input = null;
    target.swipe_refresh_layout = null;
    target.iv_like_state = null;
    target.tv_like = null;
    target.iv_unlike_state = null;
    target.tv_unlike = null;
    target.tv_send = null;
    target.ed_comment = null;
    // Listeners are removed through the stored views, because the dialog fields were just nulled
    // and close and more never had fields.
    this.view2131296739.setOnClickListener(null);
    this.view2131296739 = null;
    this.view2131297006.setOnClickListener(null);
    this.view2131297006 = null;
    this.view2131296745.setOnClickListener(null);
    this.view2131296745 = null;
    this.view2131296792.setOnClickListener(null);
    this.view2131296792 = null;
    this.view2131297386.setOnClickListener(null);
    this.view2131297386 = null;
    this.view2131296719.setOnClickListener(null);
    this.view2131296719 = null;
    this.view2131296750.setOnClickListener(null);
    this.view2131296750 = null;
    this.target = null;
  }
}
