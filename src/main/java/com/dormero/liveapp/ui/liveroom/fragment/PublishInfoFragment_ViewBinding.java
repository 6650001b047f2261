/*
 * Connects a PublishInfoFragment to the views of its layout and later removes those connections.
 * The constructor finds each view by resource id in source through the Finder and stores it in the
 * matching fragment field. Ten of those views also get a click listener that calls a fragment
 * method. Those ten views are kept in the ViewRef fields so unbind() can remove their listeners.
 * Call unbind() at most once after the constructor: it nulls every fragment field, detaches the
 * listeners and clears target, and a second call throws.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.robinhood.ticker.TickerView;
import com.dormero.liveapp.R;
import com.dormero.liveapp.beauty.EffectBeautyControlView;
import com.dormero.liveapp.widget.view.MarqueeTextView;

/**
 * The type bound T lets subclasses of PublishInfoFragment reuse these bindings, because every
 * field and method used here is reached through T.
 */
public class PublishInfoFragment_ViewBinding<T extends PublishInfoFragment> implements Unbinder
{
    /**
     * Set by the constructor and nulled as the last step of unbind(), so null here means the
     * bindings have already been cleared.
     */
    protected T target;
    /**
     * Each ViewRef field keeps a view that received a click listener. The anonymous listener
     * captures target, so unbind() must reach the view again to remove it.
     */
    private View       rootViewRef;              // field 'root_view' and method 'sendHeadAction'
    private View       anchorHeadViewRef;        // field 'imageView_anchor_head' and method 'showAuthorInfo'
    private View       noticeViewRef;            // field 'tv_notice' and method 'notice'
    private View       closeViewRef;             // field 'imageView_close' and method 'closeAction'
    private View       followViewRef;            // field 'textView_follow' and method 'followAction'
    private View       switchButtonViewRef;      // field 'iv_switch_button' and method 'switchButton'
    private View       ticketsViewRef;           // field 'rl_tickets' and method 'ticketsAction'
    private View       rankViewRef;              // field 'rank_no' and method 'toGoddess'
    private View       audienceViewRef;          // field 'iv_audience' and method 'openAudience'
    private View       audienceListViewRef;      // field 'll_audience' and method 'closeAudience'

    /**
     * All bindings happen in one pass. findRequiredView, findRequiredViewAsType and castView throw
     * an IllegalStateException that includes the description string when an id is missing from
     * source or the view has the wrong type, so a view removed from the layout fails here rather
     * than on first use.
     */
    public PublishInfoFragment_ViewBinding(final T target, Finder finder, Object source)
    {
        this.target = target;

        // One local is reused for every view that needs both a field and a listener. The uncast
        // View gets the listener and goes into the ref field, and the cast copy goes into the
        // fragment field.
        View view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'root_view' and method 'sendHeadAction'");
        target.root_view = view;
        rootViewRef = view;
        // DebouncingOnClickListener ignores further debounced clicks until it re-enables itself,
        // so a quick double tap reaches sendHeadAction only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.sendHeadAction();
            }
        });
        // Fields bound with findRequiredView and no type stay plain View, so only the presence of
        // the id in the layout is checked.
        target.slid_view = finder.findRequiredView(source, R.id.slid_view, "field 'slid_view'");
        view = finder.findRequiredView(source, R.id.imageView_anchor_head, "field 'imageView_anchor_head' and method 'showAuthorInfo'");
        // castView checks that the view already found is an ImageView before storing it, so the
        // field and the listener share one view object.
        target.imageView_anchor_head = finder.castView(view, R.id.imageView_anchor_head, "field 'imageView_anchor_head'", ImageView.class);
        anchorHeadViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.showAuthorInfo();
            }
        });
        target.recyclerView_user_list = finder.findRequiredViewAsType(source, R.id.recyclerView_user_list, "field 'recyclerView_user_list'", RecyclerView.class);
        // The field name and the resource id differ here, as with rl_head, rl_head_1, ll_announce,
        // tv_announce_content, beautyControlView, cancel, animLayout, rank_no and iv_audience
        // below. Renaming a layout id means changing the R.id in this call, not the field.
        target.recyclerView_audience = finder.findRequiredViewAsType(source, R.id.audience_recyclerView,"field 'recyclerView_audience'", RecyclerView.class);
        target.flip = finder.findRequiredViewAsType(source, R.id.flip, "field 'flip'", TickerView.class);
        target.textView_tickets = finder.findRequiredViewAsType(source, R.id.textView_tickets, "field 'textView_tickets'", TextView.class);
        target.textView_time = finder.findRequiredViewAsType(source, R.id.textView_time, "field 'textView_time'", TextView.class);
        target.tv_mychat_pub_person = finder.findRequiredViewAsType(source, R.id.tv_mychat_pub_person, "field 'tv_mychat_pub_person'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'notice'");
        target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'", MarqueeTextView.class);
        noticeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.notice();
            }
        });
        target.rl_notice = finder.findRequiredViewAsType(source, R.id.rl_notice, "field 'rl_notice'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.imageView_close, "field 'imageView_close' and method 'closeAction'");
        target.imageView_close = finder.castView(view, R.id.imageView_close, "field 'imageView_close'", ImageView.class);
        closeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.closeAction();
            }
        });
        view = finder.findRequiredView(source, R.id.textView_follow, "field 'textView_follow' and method 'followAction'");
        target.textView_follow = finder.castView(view, R.id.textView_follow, "field 'textView_follow'", ImageView.class);
        followViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.followAction();
            }
        });
        target.textView_anchor_account = finder.findRequiredViewAsType(source, R.id.textView_anchor_account, "field 'textView_anchor_account'", TextView.class);
        target.tv_mychat_pub_name = finder.findRequiredViewAsType(source, R.id.tv_mychat_pub_name, "field 'tv_mychat_pub_name'", TextView.class);
        target.recyclerView_msg = finder.findRequiredViewAsType(source, R.id.recyclerView_msg, "field 'recyclerView_msg'", RecyclerView.class);
        target.iv_bottom_bg = finder.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'iv_bottom_bg'", ImageView.class);
        // rl_head and rl_head_1 are looked up through layout_1_no and layout_2_no and stay plain
        // Views with no type check.
        target.rl_head = finder.findRequiredView(source, R.id.layout_1_no, "field 'rl_head'");
        target.rl_head_1 = finder.findRequiredView(source, R.id.layout_2_no, "field 'rl_head_1'");
        target.layout_game_slide = finder.findRequiredView(source, R.id.layout_game_slide, "field 'layout_game_slide'");
        target.layout_msg_list_bar = finder.findRequiredView(source, R.id.layout_msg_list_bar, "field 'layout_msg_list_bar'");
        target.toolbar_frame = finder.findRequiredViewAsType(source, R.id.toolbar_frame, "field 'toolbar_frame'", FrameLayout.class);
        target.rl_msg_list = finder.findRequiredViewAsType(source, R.id.rl_msg_list, "field 'rl_msg_list'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.iv_switch_button, "field 'iv_switch_button' and method 'switchButton'");
        target.iv_switch_button = finder.castView(view, R.id.iv_switch_button, "field 'iv_switch_button'", RelativeLayout.class);
        switchButtonViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.switchButton();
            }
        });
        target.rl_internet_bad = finder.findRequiredViewAsType(source, R.id.rl_internet_bad, "field 'rl_internet_bad'", RelativeLayout.class);
        target.ll_announce = finder.findRequiredViewAsType(source, R.id.announce, "field 'll_announce'", LinearLayout.class);
        target.tv_announce_content = finder.findRequiredViewAsType(source, R.id.announce_content, "field 'tv_announce_content'", TextView.class);
        target.ll_beauty = finder.findRequiredViewAsType(source, R.id.ll_beauty, "field 'll_beauty'", LinearLayout.class);
        target.beautyControlView = finder.findRequiredViewAsType(source, R.id.beauty, "field 'beautyControlView'", EffectBeautyControlView.class);
        target.cancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancel'", TextView.class);
        target.animLayout = finder.findRequiredViewAsType(source, R.id.rl_anim, "field 'animLayout'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.rl_tickets, "field 'rl_tickets' and method 'ticketsAction'");
        target.rl_tickets = finder.castView(view, R.id.rl_tickets, "field 'rl_tickets'", RelativeLayout.class);
        ticketsViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.ticketsAction();
            }
        });
        // The description string says rank_no, but the lookup uses R.id.rank. The string only
        // feeds error messages, so R.id.rank is what must exist in the layout.
        view = finder.findRequiredView(source, R.id.rank, "field 'rank_no' and method 'toGoddess'");
        target.rank_no = finder.castView(view, R.id.rank, "field 'rank_no'", TextView.class);
        rankViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.toGoddess();
            }
        });
        // iv_audience triggers openAudience and ll_audience triggers closeAudience, so the two are
        // separate click targets with separate ref fields.
        view = finder.findRequiredView(source, R.id.audience, "field 'iv_audience' and method 'openAudience'");
        target.iv_audience = finder.castView(view, R.id.audience, "field 'iv_audience'", ImageView.class);
        audienceViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.openAudience();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_audience, "field 'll_audience' and method 'closeAudience'");
        target.ll_audience = finder.castView(view, R.id.ll_audience, "field 'll_audience'", RelativeLayout.class);
        audienceListViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.closeAudience();
            }
        });
        // host_pager is bound last and has no listener, so it has no ref field.
        target.host_pager = finder.findRequiredViewAsType(source, R.id.host_pager, "field 'host_pager'", ViewPager.class);
    }

    /**
     * Copies target into a local and checks it first. The last line of this method nulls
     * this.target, so a repeated call throws here before it touches any already-null ref field.
     */
    @Override
    public void unbind()
    {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulls every fragment field bound in the constructor, so the fragment no longer holds
        // these views after unbinding.
        target.root_view = null;
        target.slid_view = null;
        target.imageView_anchor_head = null;
        target.recyclerView_user_list = null;
        target.recyclerView_audience = null;
        target.flip = null;
        target.textView_tickets = null;
        target.textView_time = null;
        target.tv_mychat_pub_person = null;
        target.tv_notice = null;
        target.rl_notice = null;
        target.imageView_close = null;
        target.textView_follow = null;
        target.textView_anchor_account = null;
        target.tv_mychat_pub_name = null;
        target.recyclerView_msg = null;
        target.iv_bottom_bg = null;
        target.rl_head = null;
        target.rl_head_1 = null;
        target.layout_game_slide = null;
        target.layout_msg_list_bar = null;
        target.toolbar_frame = null;
        target.rl_msg_list = null;
        target.iv_switch_button = null;
        target.rl_internet_bad = null;
        target.ll_announce = null;
        target.tv_announce_content = null;
        target.ll_beauty = null;
        target.beautyControlView = null;
        target.cancel = null;
        target.animLayout = null;
        target.rl_tickets = null;
        target.rank_no = null;
        target.iv_audience = null;
        target.ll_audience = null;
        target.host_pager = null;

        // Removes each listener before nulling its ref. The anonymous listener holds target, so
        // leaving it on the view would keep the fragment reachable from the view tree.
        rootViewRef.setOnClickListener(null);
        rootViewRef = null;
        anchorHeadViewRef.setOnClickListener(null);
        anchorHeadViewRef = null;
        noticeViewRef.setOnClickListener(null);
        noticeViewRef = null;
        closeViewRef.setOnClickListener(null);
        closeViewRef = null;
        followViewRef.setOnClickListener(null);
        followViewRef = null;
        switchButtonViewRef.setOnClickListener(null);
        switchButtonViewRef = null;
        ticketsViewRef.setOnClickListener(null);
        ticketsViewRef = null;
        rankViewRef.setOnClickListener(null);
        rankViewRef = null;
        audienceViewRef.setOnClickListener(null);
        audienceViewRef = null;
        audienceListViewRef.setOnClickListener(null);
        audienceListViewRef = null;
        // From here on a second unbind() throws, and a subclass reading this.target after calling
        // super.unbind() sees null.
        this.target = null;
    }
}
