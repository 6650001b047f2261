/*
 * Binds the views of an InfoFragment layout to the fragment's fields and routes seven clickable
 * views to its click method. unbind undoes all of it. The constructor looks up each view in source
 * through the Finder, which fails at once if a required id is absent, and keeps its own references
 * to the clickable views. unbind clears the fragment's fields and those listeners, then marks
 * itself spent, so it can run only once.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.floatingButton.FloatingActionButton;
import com.dormero.liveapp.widget.floatingButton.FloatingActionMenu;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the target until unbind; a null target means the bindings were already cleared.
 */
public class InfoFragment_ViewBinding<T extends InfoFragment> implements Unbinder {
  protected T target;

  /**
   * These view fields are kept only so unbind can remove each listener. state, ic_edit and back
   * are also fields of the target, while the four ll_ layouts are held here alone.
   */
  private View stateView;

  private View icEditView;

  private View backView;

  private View levelLayoutView;

  private View fansLayoutView;

  private View followLayoutView;

  private View stepLayoutView;

  /**
   * Each description string names what a lookup is for and appears in the error when that id is
   * missing from source.
   */
  public InfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into a target field where there is one,
    // then stored and given a listener.
    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.id, "field 'tv_id'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.head = finder.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.info, "field 'tv_info'", TextView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.level, "field 'tv_level'", TextView.class);
    target.tv_follow = finder.findRequiredViewAsType(source, R.id.follow, "field 'tv_follow'", TextView.class);
    target.tv_step = finder.findRequiredViewAsType(source, R.id.step, "field 'tv_step'", TextView.class);
    target.tv_fans = finder.findRequiredViewAsType(source, R.id.fans, "field 'tv_fans'", TextView.class);
    // Uses findRequiredView and then castView, not findRequiredViewAsType, because the same plain
    // View also receives a click listener.
    view = finder.findRequiredView(source, R.id.state, "field 'iv_state' and method 'click'");
    target.iv_state = finder.castView(view, R.id.state, "field 'iv_state'", ImageView.class);
    stateView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted re-enable
    // has run, so a rapid double tap calls click once. click gets the tapped view, so one method
    // serves all seven.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.iv_border = finder.findRequiredViewAsType(source, R.id.border, "field 'iv_border'", ImageView.class);
    target.tab = finder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.bg_blur = finder.findRequiredViewAsType(source, R.id.bg_blur, "field 'bg_blur'", ImageView.class);
    target.rv_head = finder.findRequiredViewAsType(source, R.id.rv_head, "field 'rv_head'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ic_edit, "field 'ic_edit' and method 'click'");
    target.ic_edit = finder.castView(view, R.id.ic_edit, "field 'ic_edit'", ImageView.class);
    icEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvFan, tvFollow and tvLevel come from the tv_fans, tv_follow and tv_level ids. These are
    // different ids from fans, follow and level, which were bound above to the fields tv_fans,
    // tv_follow and tv_level.
    target.tvFan = finder.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFan'", TextView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.menu = finder.findRequiredViewAsType(source, R.id.float_action_menu, "field 'menu'", LinearLayout.class);
    target.button_tool_menu = finder.findRequiredViewAsType(source, R.id.button_tool_menu, "field 'button_tool_menu'", FloatingActionMenu.class);
    target.button_black = finder.findRequiredViewAsType(source, R.id.button_black, "field 'button_black'", FloatingActionButton.class);
    target.button_report = finder.findRequiredViewAsType(source, R.id.button_report, "field 'button_report'", FloatingActionButton.class);
    target.button_follow = finder.findRequiredViewAsType(source, R.id.button_follow, "field 'button_follow'", FloatingActionButton.class);
    target.button_bill = finder.findRequiredViewAsType(source, R.id.bill, "field 'button_bill'", FloatingActionButton.class);
    target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // Layout rows bound for clicks only, with no field in the target.
    view = finder.findRequiredView(source, R.id.ll_level, "method 'click'");
    levelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'click'");
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'click'");
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_step, "method 'click'");
    stepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than failing on the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the target from holding views after unbinding.
    target.recyclerView = null;
    target.tv_id = null;
    target.tv_name = null;
    target.head = null;
    target.tv_info = null;
    target.tv_level = null;
    target.tv_follow = null;
    target.tv_step = null;
    target.tv_fans = null;
    target.iv_state = null;
    target.iv_border = null;
    target.tab = null;
    target.pager = null;
    target.bg_blur = null;
    target.rv_head = null;
    target.ic_edit = null;
    target.back = null;
    target.tvFan = null;
    target.tvFollow = null;
    target.tvLevel = null;
    target.menu = null;
    target.button_tool_menu = null;
    target.button_black = null;
    target.button_report = null;
    target.button_follow = null;
    target.button_bill = null;
    target.iv_bg = null;

    // Removing the listeners drops the anonymous classes' hold on the target.
    stateView.setOnClickListener(null);
    stateView = null;
    icEditView.setOnClickListener(null);
    icEditView = null;
    backView.setOnClickListener(null);
    backView = null;
    levelLayoutView.setOnClickListener(null);
    levelLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
    stepLayoutView.setOnClickListener(null);
    stepLayoutView = null;

    // Set last; the null target marks these bindings as cleared.
    this.target = null;
  }
}
