/*
 * Extends the base toolbar binding with the player toolbar's own views. The base constructor binds
 * its views first; then this one binds iv_gift and three click-only views, whose listeners call
 * imageView_gift, share, clear and screen on the fragment. unbind() lets the base clear its part
 * first, then clears the field and listeners added here.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class ToolBarPlayerFragment_ViewBinding<T extends ToolBarPlayerFragment> extends BaseToolBarFragment_ViewBinding<T>
{
    /**
     * The share, clear and screen views have no fragment field. Their refs exist only so unbind()
     * can remove their listeners.
     */
    private View    giftViewRef;         // field 'iv_gift' and method 'imageView_gift'
    private View    shareViewRef;        // method 'share'
    private View    clearViewRef;        // method 'clear'
    private View    screenViewRef;       // method 'screen'

    public ToolBarPlayerFragment_ViewBinding(final T target, Finder finder, Object source)
    {
        super(target, finder, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_gift, "field 'iv_gift' and method 'imageView_gift'");
        target.iv_gift = finder.castView(view, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
        giftViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.imageView_gift();
            }
        });
        view = finder.findRequiredView(source, R.id.share, "method 'share'");
        shareViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.share();
            }
        });
        view = finder.findRequiredView(source, R.id.clear, "method 'clear'");
        clearViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.clear();
            }
        });
        // The screen handler is attached to R.id.root_child, so tapping that view is what posts
        // the screen event.
        view = finder.findRequiredView(source, R.id.root_child, "method 'screen'");
        screenViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.screen();
            }
        });
    }

    @Override
    public void unbind()
    {
        // target is read before super.unbind() because the base nulls this.target. A second call
        // throws in the base before anything here runs.
        T target = this.target;
        super.unbind();

        target.iv_gift = null;

        giftViewRef.setOnClickListener(null);
        giftViewRef = null;
        shareViewRef.setOnClickListener(null);
        shareViewRef = null;
        clearViewRef.setOnClickListener(null);
        clearViewRef = null;
        screenViewRef.setOnClickListener(null);
        screenViewRef = null;
    }
}
