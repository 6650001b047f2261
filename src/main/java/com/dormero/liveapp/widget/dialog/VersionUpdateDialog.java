/*
 * Update prompt with a message line and one action button. A tap on the button is forwarded to the
 * OnGoogleListener set by the caller and is ignored if none is set.
 */
package com.dormero.liveapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormero.liveapp.R;

public class VersionUpdateDialog extends Dialog {

    private TextView tv_online;
    private OnGoogleListener onGoogleListener;

    public void setOnGoogleListener(OnGoogleListener onGoogleListener) {
        this.onGoogleListener = onGoogleListener;
    }

    public VersionUpdateDialog(Context context) {
        super(context);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        tv_online = findViewById(R.id.tv_online);
        TextView tv_google_update = findViewById(R.id.tv_google_update);
        // The listener is read at click time, so setOnGoogleListener works whether it is called
        // before or after the dialog is shown.
        tv_google_update.setOnClickListener(v -> {
            if (onGoogleListener != null) {
                onGoogleListener.onClick();
            }
        });
    }

    /**
     * Needs onCreate to have run, because tv_online is looked up there and is null before that.
     */
    public void setMessage(String content) {
        tv_online.setText(content);
    }

    public interface OnGoogleListener {
        void onClick();
    }
}
