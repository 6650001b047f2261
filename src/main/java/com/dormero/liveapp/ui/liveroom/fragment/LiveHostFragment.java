/*
 * Shows one host activity card: its image, which opens a web page on tap, and a countdown to its
 * end time that refreshes about once a second. setData must supply the host before the view is
 * built, since initViews and every timer tick read it. A java.util.Timer fires a lifecycle-aware
 * task off the main thread, and the task hops to the UI thread to render. When the countdown
 * reaches zero the timer stops and the listener receives this card's position. onDestroyView
 * cancels the timer and the task.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.HostResult;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.format.TimeKt;
import com.dormero.liveapp.modules.common.timer.LifecycleAwareTimerTask;
import com.dormero.liveapp.ui.H5.LoadWebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LiveHostFragment extends MyAbsBaseFragment {

    ImageView imageView;
    TextView time;

    HostResult.Host host;
    Timer timer;
    TimerTask timerTask;
    LiveHostListener listener;
    int position;

    /**
     * position is passed back unchanged through LiveHostListener when the countdown ends.
     */
    void setData(HostResult.Host host, int position) {
        this.host = host;
        this.position = position;

    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        String finalTitle = "";
        // A failed image load or a missing host is only logged, which leaves the title empty so no
        // title extra is sent.
        try {
            ImageLoaderLogic.Companion.getLoader().load(host.getImage_url()).fit().into(imageView);
            finalTitle = host.getActivity_title();
        } catch (Exception e) {
            e.printStackTrace();
        }

        timer = new Timer();

        // 当fragment 销毁的时候，不再调用展示
        timerTask = new LifecycleAwareTimerTask(getViewLifecycleOwner(), () -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                if (getContext() == null) return;

                // If the end time cannot be parsed, date2Timestamp gives 0, so autoTime is
                // negative and the card shows as over at once.
                long endTime = date2Timestamp(host.getEnd_time());
                long current = new Date().getTime();
                long autoTime = endTime - current;

                // Both handles are nulled after cancelling, so the later null checks here and in
                // onDestroyView skip them.
                if (autoTime <= 0) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    if (listener != null) {
                        listener.callback(position);
                    }
                    time.setText(getString(R.string.host_over));
                    return;
                }

                Long[] form = TimeKt.getDayTime(autoTime);
                String d = String.format(getString(R.string.live_host_time), form[0], form[1], form[2], form[3]);
                time.setText(d);
            });
        });

        // The first tick comes after 50 ms, then one every 1000 ms.
        timer.schedule(timerTask, 50, 1000);

        // The click listener needs an effectively final variable, so it captures this copy.
        String finalTitle1 = finalTitle;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), LoadWebActivity.class);
                intent.putExtra("EXTRA_LAOD_WEB_URI", host.getJump_url());
                if (!TextUtils.isEmpty(finalTitle1)) {
                    intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", finalTitle1);
                }
                getContext().startActivity(intent);
            }
        });

    }
    @Override
    protected void loadData() {

    }
    public static LiveHostFragment newInstance() {
        LiveHostFragment liveHostFragment = new LiveHostFragment();
        return liveHostFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_host;
    }

    public void setListener(LiveHostListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        super.onDestroyView();
    }

    /**
     * Reads the long as 14 digits laid out as yyyyMMddHHmmss, parses them in the device's default
     * time zone and returns epoch milliseconds, or 0 when parsing fails.
     */
    private long date2Timestamp(long date) {
        long timestamp = 0;
        String date_str = String.valueOf(date);
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            timestamp = ft.parse(date_str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }
}
