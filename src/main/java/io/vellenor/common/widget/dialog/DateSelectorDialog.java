/*
 * Shows year, month and day wheels and reports the chosen date through OnOkButtonListener. The
 * chained setters must run before the dialog is created, because doBusiness reads these fields
 * then. Wheel positions are offsets: the year index is the year minus minYear, and month and day
 * indexes are the value minus one. When the year or month wheel stops scrolling, the shared
 * listener rebuilds the day wheel with that month's length.
 */
package io.vellenor.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.vellenor.common.R;
import io.vellenor.common.widget.wheelview.OnWheelScrollListener;
import io.vellenor.common.widget.wheelview.WheelView;
import io.vellenor.common.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 带布局的Dialog
 */
public class DateSelectorDialog extends BaseTipDialog {
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * The defaults become the initial wheel positions, for example 1988 with minYear 1950 gives
     * year index 38.
     */
    private int defaultYear = 1988;
    private int defaultMonth = 8;
    private int defaultDay = 8;

    /**
     * The constructor overwrites this with the current year, so only a later setMaxYear call
     * changes it.
     */
    private int maxYear = 2016;
    private int minYear = 1950;
    /**
     * A color resource id: it is resolved with ContextCompat.getColor for the buttons and handed
     * to the wheels as is.
     */
    private int lineColor = R.color.core_main_blue;
    private OnOkButtonListener mOnOkButtonListener;

    public DateSelectorDialog(Context context) {
        super(context);
        maxYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    public DateSelectorDialog setDefaultYear(int defaultYear) {
        this.defaultYear = defaultYear;
        return this;
    }

    public DateSelectorDialog setDefaultMonth(int defaultMonth) {
        this.defaultMonth = defaultMonth;
        return this;
    }

    public DateSelectorDialog setDefaultDay(int defaultDay) {
        this.defaultDay = defaultDay;
        return this;
    }

    public DateSelectorDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    public DateSelectorDialog setMinYear(int minYear) {
        this.minYear = minYear;
        return this;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    protected void doBusiness() {
        wv_year = findViewById(R.id.wv_year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, minYear, maxYear);
        wv_year.setViewAdapter(numericWheelAdapter1);
        wv_year.addScrollingListener(scrollListener);/* 添加change事件 */
        // The position is relative to minYear, so defaultYear below minYear gives a negative
        // index.
        wv_year.setCurrentItem(defaultYear - minYear);
        wv_year.setVisibleItems(3);
        wv_year.setLineColor(lineColor);
        // month
        wv_month = findViewById(R.id.wv_month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        wv_month.setViewAdapter(numericWheelAdapter2);
        wv_month.addScrollingListener(scrollListener);
        wv_month.setCurrentItem(defaultMonth - 1);
        wv_month.setVisibleItems(3);
        wv_month.setLineColor(lineColor);
        // day
        wv_day = findViewById(R.id.wv_day);
        // The day wheel is sized from the default year and month before its position is set; month
        // 8 gives 31 days, and default day 8 lands on index 7.
        initDay(defaultYear, defaultMonth);
        wv_day.setCurrentItem(defaultDay - 1);
        wv_day.setVisibleItems(3);
        wv_day.setLineColor(lineColor);

        TextView button = findViewById(R.id.tv_button_ok);
        button.setTextColor(ContextCompat.getColor(context, lineColor));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts wheel indexes back to values, the reverse of the offsets used when
                // setting positions.
                int year = wv_year.getCurrentItem() + minYear;
                int month = wv_month.getCurrentItem() + 1;
                int day = wv_day.getCurrentItem() + 1;
                // setOnOkButtonListener must have been called before OK is tapped, because the
                // listener is invoked directly; OK does not dismiss the dialog, so the listener
                // decides that.
                mOnOkButtonListener.onClick(year, month, day);
            }
        });
        button = findViewById(R.id.tv_button_cancel);
        button.setTextColor(ContextCompat.getColor(context, lineColor));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.core_dialog_date_seletor;
    }

    private void initDay(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, getDay(year, month), "%02d");
        wv_day.setViewAdapter(numericWheelAdapter);
    }

    /**
     * A leap year is decided by year % 4 alone, so February 2024 gives 29 days and February 2023
     * gives 28; months not listed fall through to 30.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    //监听事件 对应的 xml控件
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        // The year and month wheels both use this listener, so stopping either one recomputes the
        // day count; for example, moving the month to 2 in 2023 rebuilds the day wheel with 28
        // entries.
        @Override
        public void onScrollingFinished(WheelView wheel) {
            // 年，月改变，更改显示的标签
            int n_year = wv_year.getCurrentItem() + minYear;// 年
            int n_month = wv_month.getCurrentItem() + 1;// 月

            //重置天
            initDay(n_year, n_month);

        }
    };

    public void setOnOkButtonListener(OnOkButtonListener onOkButtonListener) {
        mOnOkButtonListener = onOkButtonListener;
    }

    public interface OnOkButtonListener {
        void onClick(int year, int month, int day);
    }

}
