/*
 * Dialog with a title, a text field and confirm/cancel buttons that passes the entered text to a
 * callback. Callers must set msg, title and both listeners before the dialog is first shown,
 * because onCreate reads them once while building the content; later changes are not applied.
 * Neither button dismisses the dialog here, so the listeners decide when it closes.
 */
package com.dormero.liveapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.util.Util;

public class EditDialogFragment extends Dialog {

    TextView tv_title;
    TextView tv_confirm;
    TextView tv_cancel;
    EditText et_password;
    ImageView iv_watch;
    private boolean islook=false;

    private OnCancelClickListener onCancelClickListener;
    private OnOkClickListener onOkClickListener;
    private String msg;
    private int type;
    private String title;

    /**
     * The dialog closes on back press and on a touch outside its window.
     */
    public EditDialogFragment(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener){
        this.onOkClickListener = onOkClickListener;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_start_password);
        tv_cancel = findViewById(R.id.tv_cancel);
        et_password = findViewById(R.id.et_password);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title = findViewById(R.id.tv_title);
        // The field is prefilled only when msg is non-empty, and the header text is replaced only
        // when title is non-empty.
        if (!Util.isNullOrEmpty(msg)) {
            et_password.setText(msg);
        }
        if (!Util.isNullOrEmpty(title)) {
            tv_title.setText(title);
        }
        // A button whose listener was not set before onCreate gets no click handler and does
        // nothing when tapped.
        if (onOkClickListener!=null){
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is read at click time, so it includes the user's edits.
                    onOkClickListener.onClick(et_password.getText().toString());

                }
            });
        }
        if (onCancelClickListener != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClickListener.onClick();
                }
            });
        }
        initView();
        loadData();
    }

    private void loadData() {

    }

    private void initView() {


    }


    public interface OnCancelClickListener {
        void onClick();
    }

    public interface OnOkClickListener {
        void onClick(String text);
    }

}
