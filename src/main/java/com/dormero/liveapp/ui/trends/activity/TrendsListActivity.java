/*
 * Shows a trends feed for one account inside a hosted TrendsFragment and adds a slide-out bar of
 * three publish shortcuts. Callers use one of the startAction overloads, which pack the account
 * and, optionally, a prepared list and start position into the Intent that initViewsAndEvents
 * reads back. The bar's height is animated open or closed by publish, with isSHowPublish recording
 * which way the next tap goes, and a tapped shortcut opens EditTrendsActivity. From
 * initViewsAndEvents until onDestroy the activity is registered on EventBus, so MoreImageEvent
 * posts of type 4 can stack an image-viewer fragment over the feed.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.event.MoreImageEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.ui.trends.fragment.TrendsFragment;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.enlargeimage.ViewPagerFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.ActivityUtils;

public class TrendsListActivity extends MyAbsBaseActivity {

    RecyclerView recycle_publish;

    LinearLayout ll_publish;

    ProgressBar pb_load_3;
    /**
     * Filled from the "List" extra; stays null when the activity was started by the two-argument
     * startAction.
     */
    private List<TrendsItem> list = new ArrayList<>();
    private String account;
    private int position;
    /**
     * True while the publish bar is open; each publish call picks its animation direction from it
     * and then flips it.
     */
    private boolean isSHowPublish;
    CommonAdapter<Integer> publishAdapter;
    private List<Integer> imageRes = new ArrayList<>();

    /**
     * Account value that makes the feed receive the caller's list and start position instead of
     * only the account.
     */
    public static final String RECOMMEND = "RECOMMEND";
    /**
     * Open height of the publish bar in pixels, set once in initPublish.
     */
    private int publish_Height;

    public static void startAction(Activity activity, String account, List<TrendsItem> list, int position) {
        Intent intent = new Intent(activity, TrendsListActivity.class);

        intent.putExtra("List", (ArrayList) list);
        intent.putExtra("Position", position);
        intent.putExtra("Account", account);
        activity.startActivity(intent);
    }

    /**
     * With no list or position in the Intent, the activity starts with a null list and position 0.
     */
    public static void startAction(Activity activity, String account) {
        Intent intent = new Intent(activity, TrendsListActivity.class);

        intent.putExtra("Account", account);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_trends_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The "Account" extra must be present, since equals is called on it below, both for the
        // publish toggle and for choosing the fragment.
        account = getIntent().getStringExtra("Account");
        list = getIntent().getParcelableArrayListExtra("List");
        position = getIntent().getIntExtra("Position", 0);

        // pb_load_3 carries the publish click in the view binding, so hiding it removes the
        // publish toggle for any account other than the one stored under "ACCOUNT".
        if (!account.equals(SpUtil.getStringValue("ACCOUNT", ""))) {
            pb_load_3.setVisibility(View.GONE);
        }
        initPublish();
        // Paired with the unregister in onDestroy; without this call moreImageEvent is never
        // invoked.
        EventBus.getDefault().register(this);
        TrendsFragment trendsFragment;
        // For RECOMMEND the caller's list and start position are handed to the fragment; any other
        // account passes only the account, with 1 instead of 4 as the third argument.
        if (account.equals(RECOMMEND)) {
            trendsFragment = TrendsFragment.newInstance(account, 4, 4, list, position);
        } else {
            trendsFragment = TrendsFragment.newInstance(account, 4, 1);
        }

        // Replaces whatever fragment is in contentframe, so the feed is the only fragment there.
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                trendsFragment, R.id.contentframe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it commits a fragment transaction; event types other
     * than 4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreImageEvent(MoreImageEvent moreImageEvent) {
        switch (moreImageEvent.getType()) {
            case 4:
                // Added to the back stack, so Back first removes the image viewer from frame_photo
                // before it finishes the activity.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_photo, ViewPagerFragment.getInstance(moreImageEvent.getBundle()), "ViewPagerFragment").addToBackStack(null).commit();
                break;
        }
    }

    public void back() {
        finish();
    }

    /**
     * When open, the bar shrinks from its current height to 0; when closed, it grows from 0 to
     * publish_Height over 500 ms. The bar is made visible in both branches, so a closed bar stays
     * visible at height 0.
     */
    public void publish() {
        if (isSHowPublish) {
            ll_publish.setVisibility(View.VISIBLE);
            anim(ll_publish, ll_publish.getHeight(), 0, 500);
        } else {
            ll_publish.setVisibility(View.VISIBLE);
            anim(ll_publish, 0, publish_Height, 500);
        }
        isSHowPublish = !isSHowPublish;
    }

    private void initPublish() {
        // 50 dp converted to pixels, e.g. 100 px on a screen with density 2.0.
        publish_Height = UIUtil.dip2px(getApplicationContext().getApplicationContext(), 50);

        // This order is the left-to-right order of the shortcuts; clicks are matched on the
        // drawable value, not the index, so reordering does not change what each shortcut opens.
        imageRes.add(R.drawable.icon_camera_dynamic);
        imageRes.add(R.drawable.icon_addphoto_dynamic);
        imageRes.add(R.drawable.icon_addvideo_dynamic);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_publish.setLayoutManager(layoutManager);

        publishAdapter = new CommonAdapter<Integer>(getApplicationContext(), R.layout.trend_publish_item_layout, imageRes) {
            @Override
            protected void convert(ViewHolder viewHolder, Integer o, int position) {
                viewHolder.setImageResource(R.id.iv_image, imageRes.get(position));
            }
        };

        recycle_publish.setAdapter(publishAdapter);
        publishAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Camera and add-photo open the editor with 1 as the third argument, add-video
                // with 0; a drawable matching no case does nothing.
                switch (imageRes.get(position)) {
                    case R.drawable.icon_addphoto_dynamic:
                        EditTrendsActivity.startAction(TrendsListActivity.this, null, 1, "", 0);
                        break;
                    case R.drawable.icon_camera_dynamic:
                        EditTrendsActivity.startAction(TrendsListActivity.this, null, 1, "", 0);
                        break;
                    case R.drawable.icon_addvideo_dynamic:
                        EditTrendsActivity.startAction(TrendsListActivity.this, null, 0, "", 0);
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Drives the view's height from start to end over duration milliseconds by writing each
     * animated int into its layout params. The params are cast to LinearLayout.LayoutParams, so
     * the view must sit inside a LinearLayout.
     */
    public static void anim(View view, int start, int end, int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "view", start, end).setDuration(duration);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = value;
                // Setting the params again makes the changed height take effect in the next layout
                // pass.
                view.setLayoutParams(params);
            }
        });
    }
}
