/*
 * Two linked wheels, a parent list and a child list, with OK reporting both selected strings. The
 * parent array comes from the constructor and is bound when the dialog is created. The child list
 * is supplied later through initChild, for example from a listener added with
 * addFatherScrollingListener. Methods that touch the wheels or the title need the views that
 * doBusiness finds, so they work only after onCreate has run.
 */
package io.vellenor.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.vellenor.common.R;
import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.util.ArrayUtils;
import io.vellenor.common.widget.wheelview.OnWheelScrollListener;
import io.vellenor.common.widget.wheelview.WheelView;
import io.vellenor.common.widget.wheelview.adapter.ArrayWheelAdapter;

/**
 * 带布局的Dialog
 */
public class ExpandableDialog extends BaseTipDialog {
    private WheelView wv_father;
    private WheelView wv_child;
    private int lineColor = R.color.core_main_blue;
    private TextView titleTextView;
    /**
     * Used only to resolve button colors; with the BaseApplication constructor it is the
     * application context, while the dialog itself is built on the current activity.
     */
    private Context mContent;
    private OnOkButtonListener mOnOkButtonListener;
    private String[] fatherArray;
    private String[] childArray;
    private ArrayWheelAdapter<String> fatherWheelAdapter;
    private ArrayWheelAdapter<String> childWheelAdapter;

    public ExpandableDialog(Context context, int normalType) {
        super(context, normalType);
        // Needed because the two-argument base constructor leaves context unset, and the adapters
        // read it.
        this.context = context;
        mContent = context;
    }

    /**
     * Going through the one-argument base constructor sets context to the current activity, which
     * the adapters then use.
     */
    public ExpandableDialog(BaseApplication baseApplication, String[] fatherArray) {
        super(baseApplication.getCurrentActivity());
        mContent = baseApplication.getApplicationContext();
        this.fatherArray = fatherArray;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * wv_father exists only after doBusiness, so calling this before the dialog is created fails.
     */
    public void setFatherDefaultValue(String defaultValue) {
        int position = ArrayUtils.getItemIndexOfArray(fatherArray, defaultValue);
        wv_father.setCurrentItem(position);
    }

    /**
     * Needs both doBusiness and initChild to have run, since childArray and wv_child are set
     * there.
     */
    public void setChildDefaultValue(String defaultValue) {
        int position = ArrayUtils.getItemIndexOfArray(childArray, defaultValue);
        wv_child.setCurrentItem(position);
    }

    @Override
    protected void doBusiness() {
        titleTextView = findViewById(R.id.tv_title);
        wv_father = findViewById(R.id.wv_father);
        wv_child = findViewById(R.id.wv_child);
        wv_father.setLineColor(lineColor);
        wv_child.setLineColor(lineColor);

        initFather(fatherArray);

        TextView button = findViewById(R.id.tv_button_ok);
        button.setTextColor(ContextCompat.getColor(mContent, lineColor));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int father = wv_father.getCurrentItem();
                int child = wv_child.getCurrentItem();

                // Reads the text through the adapters, so initChild must have created
                // childWheelAdapter before OK is tapped.
                mOnOkButtonListener.onClick(fatherWheelAdapter.getItemText(father).toString(), childWheelAdapter.getItemText(child).toString());
            }
        });
        button = findViewById(R.id.tv_button_cancel);
        button.setTextColor(ContextCompat.getColor(mContent, lineColor));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public String getFatherCurrentItemContent() {
        // Indexes fatherArray directly, which matches the wheel because initFather binds this same
        // array.
        return fatherArray[wv_father.getCurrentItem()];
    }

    public int getFatherCurrentItem() {
        return wv_father.getCurrentItem();
    }

    /**
     * titleTextView is found in doBusiness, so the title can be set only after the dialog is
     * created.
     */
    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }

    @Override
    protected int getContentView() {
        return R.layout.core_dialog_expandable_seletor;
    }

    public void addFatherScrollingListener(OnWheelScrollListener fatherScrollingListener) {
        wv_father.addScrollingListener(fatherScrollingListener);
    }

    private void initFather(String[] custom) {
        fatherWheelAdapter = new ArrayWheelAdapter<>(context, custom);
        wv_father.setViewAdapter(fatherWheelAdapter);
    }

    /**
     * Each call replaces the child adapter and keeps the array so that setChildDefaultValue can
     * look values up in it.
     */
    public void initChild(String[] custom) {
        childArray = custom;
        childWheelAdapter = new ArrayWheelAdapter<>(context, custom);
        wv_child.setViewAdapter(childWheelAdapter);
    }

    public void setOnOkButtonListener(OnOkButtonListener onOkButtonListener) {
        mOnOkButtonListener = onOkButtonListener;
    }

    public interface OnOkButtonListener {
        void onClick(String father, String child);
    }

}
