/*
 * Shows a scrolling wheel of country names and, on confirm, passes the matching CountryBean to the
 * registered listener. The constructor copies each bean's name into arrays and records the index
 * whose id equals the given id. doBusiness then fills the wheel from arrays, wires the confirm and
 * cancel buttons and scrolls to that index. setOnOkButtonListener must be called before the user
 * confirms, because the confirm handler calls the listener directly.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.CountryBean;
import com.dormero.liveapp.util.Util;

import io.vellenor.common.widget.dialog.BaseTipDialog;
import io.vellenor.common.widget.wheelview.WheelView;
import io.vellenor.common.widget.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class BaseInfoSelectorDialog extends BaseTipDialog {
    private WheelView heightWheelView;
    private OnOkButtonListener mOnOkButtonListener;
    private int mType;
    private String selectResult = "";
    private List<CountryBean> list;

    /**
     * Names are copied in list order, so wheel position i always matches list element i. When
     * several ids match, the last match wins. When none match and id is non-empty, currentIndex
     * keeps its default of 0. Example: ids "a","b","c" with id "b" gives currentIndex 1.
     */
    public BaseInfoSelectorDialog(Context context, List<CountryBean> list, String id) {
        super(context);
        this.list = list;
        arrays = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i).getName();
            if (id != null && id.equals(list.get(i).getId())) {
                currentIndex = i;
            }
        }
        // A null or empty id always selects the first entry, whatever the loop found.
        if (Util.isNullOrEmpty(id))
            currentIndex = 0;
    }

    private String[] arrays;
    private int currentIndex;

    @Override
    protected void doBusiness() {
        heightWheelView = (WheelView) findViewById(R.id.wheel_view);
        ArrayWheelAdapter<String> heightWheelViewAdapter = new ArrayWheelAdapter<>(context, arrays);
        heightWheelView.setViewAdapter(heightWheelViewAdapter);
        heightWheelView.setCyclic(false);

        TextView okBtn = (TextView) findViewById(R.id.tv_ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectResult = arrays[heightWheelView.getCurrentItem()];
                CountryBean entity = new CountryBean();
                // The bean is found again by name rather than by wheel index, so if two entries
                // share a name the last one in list is returned. If no name matches, a new empty
                // CountryBean is passed on.
                for (int i = 0; i < list.size(); i++) {
                    if (selectResult.equals(list.get(i).getName())) {
                        entity = list.get(i);
                    }
                }
                mOnOkButtonListener.onClick(entity);
            }
        });
        TextView tv_cancelBtn = (TextView) findViewById(R.id.tv_cancel_btn);
        tv_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs after the adapter is set so the wheel opens on the entry chosen in the constructor.
        heightWheelView.setCurrentItem(currentIndex);
    }

    public void setOnOkButtonListener(OnOkButtonListener listener) {
        mOnOkButtonListener = listener;
    }

    public interface OnOkButtonListener {
        void onClick(CountryBean result);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_selector;
    }
}
