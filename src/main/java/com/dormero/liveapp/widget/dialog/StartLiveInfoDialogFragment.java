/*
 * Small transparent dialog showing one message, with a confirm button and a cancel icon; back or a
 * touch outside also closes it. Views are looked up in onCreate, so setMessage works only after
 * the dialog has been shown once. The cancel icon always dismisses, while the confirm button only
 * calls the registered listener and leaves dismissing to it.
 */
package com.dormero.liveapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.R;

public class StartLiveInfoDialogFragment extends Dialog{

    private OnOkButtonListener onOkButtonListener;
    private TextView tv_message;
    private TextView tv_confirm;
    private ImageView iv_cancel;

    public StartLiveInfoDialogFragment(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_start_live_info);
        tv_message = findViewById(R.id.tv_message);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, confirm does nothing and the dialog stays open.
                if(onOkButtonListener != null){
                    onOkButtonListener.onClick();
                }
            }
        });
    }

    public void setMessage(String message){
        tv_message.setText(message);
    }

    public void setOnOkButtonListener(OnOkButtonListener onOkButtonListener) {
        this.onOkButtonListener = onOkButtonListener;
    }

    public interface OnOkButtonListener {
        void onClick();
    }
}
