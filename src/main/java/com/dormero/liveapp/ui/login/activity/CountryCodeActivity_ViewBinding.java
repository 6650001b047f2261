/*
 * Binds a CountryCodeActivity to its layout. The constructor looks up seven views by id, stores
 * each one in a field of the activity, and sends debounced clicks on the left title image to
 * back(). Each lookup through findRequiredView or findRequiredViewAsType fails if the id is absent
 * or the view has the wrong type, so the layout must hold all seven. Only the left title view is
 * also kept here, because it is the one view with a listener to remove. unbind nulls every field,
 * detaches that listener and clears target, so a second call throws IllegalStateException.
 */
package com.dormero.liveapp.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.view.sortlistview.ClearEditText;
import com.dormero.liveapp.widget.view.sortlistview.SideBar;

public class CountryCodeActivity_ViewBinding<T extends CountryCodeActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  public CountryCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.clearEditText = finder.findRequiredViewAsType(source, R.id.clearEditText, "field 'clearEditText'", ClearEditText.class);
    // Field names and ids differ here: recyclerView is found under id list, sideBar under sidrbar
    // and show_sortLetters under dialog.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.show_sortLetters = finder.findRequiredViewAsType(source, R.id.dialog, "field 'show_sortLetters'", TextView.class);
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clearEditText = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.show_sortLetters = null;
    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
