/*
 * Wires LoginActivity's login views to its fields and click handlers through ButterKnife. The
 * constructor finds each required view and casts it into the matching target field. For the six
 * clickable views, it installs a DebouncingOnClickListener that forwards to a target method. It
 * keeps its own reference to each clickable view so that unbind can remove those listeners. unbind
 * then nulls the eight target fields and the target itself, so a second call throws.
 */
package com.dormero.liveapp.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.login.widget.LoginButton;
import com.dormero.liveapp.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View agreementView;
  private View wechatLoginView;

  private View kakaoLoginView;

  private View facebookLoginView;

  private View emailLoginView;

  private View fbView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView comes before castView because the same view is used both as a field and as
    // a click source. The description string is used when the id cannot be found.
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'agreement'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreement();
      }
    });
    // tv_login_more and loginButton are bound as fields only, so no listener is stored or cleared
    // for them.
    target.tv_login_more = finder.findRequiredViewAsType(source, R.id.tv_login_more, "field 'tv_login_more'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_kakao_login, "field 'img_kakao_login' and method 'kakao'");
    target.img_kakao_login = finder.castView(view, R.id.img_kakao_login, "field 'img_kakao_login'", ImageView.class);
    kakaoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kakao();
      }
    });
    view = finder.findRequiredView(source, R.id.img_facebook_login, "field 'img_facebook_login' and method 'facebook'");
    target.img_facebook_login = finder.castView(view, R.id.img_facebook_login, "field 'img_facebook_login'", ImageView.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebook();
      }
    });
    view = finder.findRequiredView(source, R.id.img_email_login, "field 'img_email_login' and method 'email'");
    target.img_email_login = finder.castView(view, R.id.img_email_login, "field 'img_email_login'", ImageView.class);
    emailLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.email();
      }
    });
    // The img_wx_login view triggers wechat, the only handler here that shows a loading dialog
    // before asking for storage permission.
    view = finder.findRequiredView(source, R.id.img_wx_login, "field 'img_wx_login' and method 'wechat'");
    target.img_wx_login = finder.castView(view, R.id.img_wx_login, "field 'img_wx_login'", ImageView.class);
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechat();
      }
    });
    target.loginButton = finder.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
    // The fb layout and img_facebook_login lead to the same path, since toFacebook and facebook
    // each set login type 3 and request permission.
    view = finder.findRequiredView(source, R.id.fb, "field 'fb' and method 'toFacebook'");
    target.fb = finder.castView(view, R.id.fb, "field 'fb'", LinearLayout.class);
    fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFacebook();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_agreement = null;
    target.tv_login_more = null;
    target.img_kakao_login = null;
    target.img_facebook_login = null;
    target.img_email_login = null;
    target.img_wx_login = null;
    target.loginButton = null;
    target.fb = null;

    // Listeners are cleared from the retained views so those views no longer call into the
    // activity after unbinding.
    agreementView.setOnClickListener(null);
    agreementView = null;
    kakaoLoginView.setOnClickListener(null);
    kakaoLoginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    emailLoginView.setOnClickListener(null);
    emailLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    fbView.setOnClickListener(null);
    fbView = null;

    this.target = null;
  }
}
