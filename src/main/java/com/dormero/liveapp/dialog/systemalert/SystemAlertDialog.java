/*
 * Shows a title-less alert dialog that the user can close only with its OK button. The layout is
 * inflated in onCreateView, which also captures the display metrics; the button is wired in
 * onViewCreated. onStart then sizes the window from those metrics, so it depends on onCreateView
 * having run first, which the fragment lifecycle ensures.
 */
package com.dormero.liveapp.dialog.systemalert;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dormero.liveapp.R;

public class SystemAlertDialog extends DialogFragment implements View.OnClickListener {
    private Button mBtnOk;
    private DisplayMetrics displayMetrics;

    public static SystemAlertDialog newInstance() {
        return new SystemAlertDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.LiveNoBgDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayMetrics = getResources().getDisplayMetrics();
        View view = inflater.inflate(R.layout.dialog_system_alert, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnOk = view.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        // Back-press and outside-touch dismissal are turned off, so the OK button is the only way
        // out.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Three quarters of the screen width: a 1080-pixel-wide screen gives an 810-pixel
            // dialog, and the height follows the content.
            int width = (int) (displayMetrics.widthPixels * 0.75);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk) {
            dismiss();
        }
    }
}
