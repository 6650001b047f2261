/*
 * Wires the toolbar fragment's views and click handlers through Butter Knife, keeping the clicked
 * views so unbind can detach their listeners. The constructor assigns four view fields and routes
 * three debounced clicks to methods on the target; unbind clears all of them and may run only
 * once.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class BaseToolBarFragment_ViewBinding<T extends BaseToolBarFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored in
   * target.imageView_danmu.
   */
  private View viewDanmu;

  private View viewChat;

  private View viewSendChat;

  public BaseToolBarFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.imageView_danmu, "field 'imageView_danmu' and method 'danmuAction'");
    target.imageView_danmu = finder.castView(view, R.id.imageView_danmu, "field 'imageView_danmu'", ImageView.class);
    viewDanmu = view;
    // The debounced listener suppresses rapid repeat clicks before it calls the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.danmuAction();
      }
    });
    target.editText_chat_input = finder.findRequiredViewAsType(source, R.id.editText_chat_input, "field 'editText_chat_input'", EditText.class);
    target.layout_toolbar = finder.findRequiredView(source, R.id.layout_toolbar, "field 'layout_toolbar'");
    target.layout_input_bar = finder.findRequiredView(source, R.id.layout_input_bar, "field 'layout_input_bar'");
    // The chat view has no field on the target, so only its click is bound.
    view = finder.findRequiredView(source, R.id.chat, "method 'charAction'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charAction();
      }
    });
    view = finder.findRequiredView(source, R.id.textView_send_chat, "method 'sentChatMsg'");
    viewSendChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sentChatMsg();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView_danmu = null;
    target.editText_chat_input = null;
    target.layout_toolbar = null;
    target.layout_input_bar = null;

    viewDanmu.setOnClickListener(null);
    viewDanmu = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewSendChat.setOnClickListener(null);
    viewSendChat = null;

    this.target = null;
  }
}
