/*
 * Shows monthly earnings as a list with one result per month, newest at the top, and loads another
 * month when the list is scrolled to either end. Each load goes through getData, which sends an
 * EarningsApi request for the month held in year and month. The answer arrives in onNext or
 * onError on this activity. Before a scroll load, handDate moves that month one step past the top
 * or bottom entry. Picking a month from the DatePicker resets the list and the request history,
 * and a pick made while a request is out waits in pickPending until that request ends.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dormero.liveapp.R;
import com.dormero.liveapp.api.EarningsApi;
import com.dormero.liveapp.bean.EarningsResult;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.widget.adapter.EarningsAdapter;
import com.dormero.liveapp.widget.scroll.RefreshableRecyclerView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class EarningsActivity extends MyAbsBaseActivity implements HttpOnNextListener<EarningsResult> ,DatePickerDialog.OnDateSetListener
{
    private static final String TAG = "EarningsActivity";

    EarningsAdapter adapter;

    HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * Results ordered newest month first: SCROLL_UP loads insert at index 0 and SCROLL_DOWN loads
     * append at the end.
     */
    List<EarningsResult> list = new ArrayList<>();

    /**
     * Month keys requested since the last pick, in getData's year-plus-two-digit-month form. A key
     * stays here even when its request failed.
     */
    List<String> loadList = new ArrayList<>();

    /**
     * True from the moment a request is sent until onNext or onError runs; scroll loads and picks
     * check it.
     */
    boolean loading = false;

    /**
     * True when a month was picked while a request was out; that response is dropped and the
     * picked month is requested next.
     */
    boolean pickPending = false;

    TextView total;
    TextView title;
    RefreshableRecyclerView recyclerView;
    TextView tv_month;
    TextView tv_time;
    DatePicker picker;
    RelativeLayout pickerContainer;
    TextView OK;
    TextView date_title;
    TextView tv_emo;

    /**
     * The month being requested or last requested, with month counted from 1 to 12.
     */
    int year;
    int month;

    /**
     * When true, the next response replaces the whole list. It starts true, so the first load and
     * each pick begin from an empty list.
     */
    boolean isSelect = true;

    /**
     * Which end the next result is added at; onNext compares it with 0, the value of SCROLL_UP.
     */
    private int scroll_type = SCROLL_DOWN;

    int lastPosition = -1;

    public static final int SCROLL_UP = 0, SCROLL_DOWN = 1;
    Typeface typeface;

    @Override
    protected int getContentViewID()
    {
        return R.layout.activity_earnings;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState)
    {
        Window window = getWindow();
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.earn_activity_status_bar));
        typeface = Typeface.MONOSPACE;
        tv_month.setTypeface(typeface);
        tv_time.setTypeface(typeface);
        total.setTypeface(typeface);
        date_title.setTypeface(typeface);
        OK.setTypeface(typeface);
        title.setTypeface(typeface);
        tv_emo.setTypeface(typeface);

        adapter = new EarningsAdapter(list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The listeners are Kotlin function types, so each Java lambda must return Unit.INSTANCE.
        recyclerView.setOnScrollTopListener(() -> {
            if (loading) return Unit.INSTANCE;
            // With no entries there is no top month to step from; only the bottom listener can
            // load into an empty list.
            if (list.size() == 0) return Unit.INSTANCE;

            Calendar now = Calendar.getInstance();

            // Calendar months are 0-based while stored months run from 1 to 12, so setting the top
            // entry's month yields the month after it. For example, a top entry with month 5
            // becomes Calendar month 5, which is the sixth month, on the same day and time as now.
            // If that next month lies after now, the top entry is already the current month and
            // nothing is loaded.
            Calendar result = (Calendar) now.clone();
            result.set(Calendar.YEAR, list.get(0).getYear());
            result.set(Calendar.MONTH, list.get(0).getMonth());

            if (result.after(now)) return Unit.INSTANCE;

            handDate(SCROLL_UP);
            getData();
            return Unit.INSTANCE;
        });

        recyclerView.setOnScrollBottomListener(() -> {
            if (loading) return Unit.INSTANCE;
            handDate(SCROLL_DOWN);
            getData();
            return Unit.INSTANCE;
        });

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to keep month in the 1 to 12 range used
        // throughout.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);

        tv_time.setText(year + "-" + month);

        // The picker cannot go past today, so a pick never asks for a future month.
        picker.setMaxDate(System.currentTimeMillis());
        // The day column is hidden so the picker selects only a year and month.
        hideDay(picker);
        // Loads the current month first; isSelect is still true, so this result becomes the only
        // entry.
        getData();
    }

    /**
     * On API 21 and later, the day spinner is found through the platform id "day". On older
     * versions it is read by reflection from DatePicker's declared fields named mDaySpinner or
     * mDayPicker. If any lookup fails, the exception is only printed and the day column stays
     * visible.
     */
    private void hideDay(DatePicker datePicker)
    {
        try
        {
            //5.0及以上
            if (Build.VERSION.SDK_INT >= 21)
            {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                // getIdentifier returns 0 when no such id exists, and then nothing is hidden.
                if (daySpinnerId != 0)
                {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null)
                    {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            }
            //5.0以下
            else
            {
                Field[] datePickerfFields = datePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields)
                {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName()))
                    {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try
                        {
                            dayPicker = datePickerField.get(datePicker);
                        }
                        catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hides the day column by the same two paths as hideDay.
     */
    private void hideDay2(DatePicker datePicker)
    {
        try
        {
            //5.0及以上
            if (Build.VERSION.SDK_INT >= 21)
            {
                Field[] datePickerfFields = datePicker.getClass().getDeclaredFields();
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0)
                {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null)
                    {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            }
            //5.0以下
            else
            {
                Field[] datePickerfFields = datePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields)
                {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName()))
                    {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try
                        {
                            dayPicker = datePickerField.get(datePicker);
                        }
                        catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Moves year and month one month past the top entry for SCROLL_UP, or one month before the
     * bottom entry for SCROLL_DOWN, wrapping the year. For example, a top entry of month 12 gives
     * month 1 of the next year, and a bottom entry of month 1 gives month 12 of the year before.
     * With an empty list it steps from the current fields. It then records the direction in
     * scroll_type for onNext.
     */
    void handDate(int type)
    {
        if (type == SCROLL_UP)
        {
            if (list.size() > 0)
            {
                month = list.get(0).getMonth();
                year = list.get(0).getYear();
            }
            if (month <= 11)
                month += 1;
            else
            {
                month = 1;
                year += 1;
            }
        }
        else if (type == SCROLL_DOWN)
        {
            if (list.size() > 0)
            {
                month = list.get(list.size() - 1).getMonth();
                year = list.get(list.size() - 1).getYear();
            }
            if (month >= 2)
                month -= 1;
            else
            {
                month = 12;
                year -= 1;
            }
        }
        scroll_type = type;
    }

    void getData()
    {
        // Months below 10 get a leading zero, so month 3 of year Y is sent as Y followed by 03,
        // and month 11 as Y followed by 11.
        String dataPart2 = String.valueOf(month).length() == 1 ? "0" : "";
        String times = year + dataPart2 + month;
        // A month already requested since the last pick is not sent again, and loading is left as
        // it was.
        if (loadList.contains(times)) return;
        loadList.add(times);
        loading = true;
        showLoadingDialog();
        EarningsApi api = new EarningsApi();
        api.setTime(times);
        // The answer comes back to onNext or onError on this activity.
        MyHttpLogic.getDefault(this).request(api, this);
        Logs.d(TAG, "getData: " + year + "\t" + month);
    }

    @Override
    public void onNext(EarningsResult dataBean)
    {
        loading = false;
        dialogDismissStill();
        // year and month already hold the picked month at this point, so keeping this response
        // would stamp it with the wrong month.
        if (pickPending)
        {
            pickPending = false;
            getData();
            return;
        }
        // The first response after a pick, or the first load, replaces all earlier entries.
        // scroll_type may still hold an old direction, which does not matter with an empty list.
        if (isSelect)
        {
            list.clear();
            isSelect = false;
        }
        if (dataBean != null)
        {
            // The month fields still match the request here: scroll loads wait for loading to
            // clear, and picks made during a load are deferred.
            dataBean.setMonthOfYear(year + "-" + month);
            dataBean.setYear(year);
            dataBean.setMonth(month);


            list.add(scroll_type == 0 ? 0 : list.size(), dataBean);
            // The total shown belongs to the most recently received month, not a sum over the
            // list; a zero total is shown as "0".
            total.setText(dataBean.getTotal_money() == 0 ? "0" : String.valueOf(dataBean.getTotal_money()));
        }
        adapter.notifyDataSetChanged();
    }

    public void click()
    {
        finish();
    }

    public void timeClick()
    {
        // DatePicker months are 0-based, hence month - 1; the day is fixed at 1 because the day
        // column is hidden.
        picker.updateDate(year, month - 1, 1);
        pickerContainer.setVisibility(View.VISIBLE);
    }

    public void ok()
    {
        pickerContainer.setVisibility(View.GONE);
        isSelect = true;
        year = picker.getYear();
        month = picker.getMonth() + 1;
        // Clearing the request history lets months loaded before the pick be requested again once
        // the list is replaced.
        loadList.clear();
        tv_time.setText(year + "-" + month);
        // If a request is out, the picked month waits for it to end; otherwise it is loaded now.
        if (loading) pickPending = true;
        else getData();
    }

    @Override
    public void onError(ApiException e)
    {
        // The loading flag and dialog are reset. The month stays in loadList, so it is not requested
        // again until a new month is picked.
        loading = false;
        dialogDismissStill();
        // A pick made during the failed request is served here too, the same way as in onNext.
        if (pickPending)
        {
            pickPending = false;
            getData();
        }
    }

    /**
     * Does what ok does, but takes the year and 0-based month from the callback instead of reading
     * the picker. The parameters shadow the fields, hence this.year and this.month.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        isSelect = true;
        this.year = year;
        this.month = month + 1;
        loadList.clear();
        tv_time.setText(this.year + "-" + this.month);
        if (loading) pickPending = true;
        else getData();
    }
}
