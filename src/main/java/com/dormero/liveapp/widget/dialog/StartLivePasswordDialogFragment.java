/*
 * A dialog fragment with a password field. The caller sets the type, title and password before the
 * view is created, and onCreateView copies the title and password into the views. The window is
 * sized and centred in onStart. Confirming reads the field and posts an event on EventBus's
 * default bus, then dismisses the dialog. The view bindings are released in onDestroyView.
 */
package com.dormero.liveapp.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.StartLivePasswordEvent;
import com.dormero.liveapp.util.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the broadcaster for the room password. Confirming posts the trimmed entry, tagged with the
 * type given by the caller, as a StartLivePasswordEvent.
 */
public class StartLivePasswordDialogFragment extends DialogFragment {

    /**
     * Package-private so that Butter Knife's binding can assign them.
     */
    EditText et_password;
    Button btn_in;
    TextView tv_title;

    private Unbinder mUnBinder;
    private int type;
    private String title;
    private String password;

    /**
     * Copied into each posted event; it stays 0 if never set.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Like setPassword, read only when the view is created.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, using the app's transparent dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as a plain view rather than a dialog, so
        // the window setup is skipped.
        if (null == getDialog()) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Wrap content in both directions, centred, so the dialog takes the layout's own size.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout params are ignored, so the window size set in
        // onStart decides the dialog's size.
        View view = inflater.inflate(R.layout.dialog_start_live_password, null);
        mUnBinder = ButterKnife.bind(this, view);
        // A null or empty title keeps the layout's text.
        if (!Util.isNullOrEmpty(title)) {
            tv_title.setText(title);
        }
        if (!Util.isNullOrEmpty(password)) {
            et_password.setText(password);
            // Puts the cursor after the prefilled text; for example, "abcd" sets the selection to
            // 4.
            et_password.setSelection(password.length());
        }
        return view;
    }

    /**
     * Bound to btn_in. An empty entry is posted too: it clears the password the caller holds.
     */
    public void confirm() {
        // trim turns " 1234 " into "1234", and a field holding only spaces becomes empty.
        StartLivePasswordEvent event = new StartLivePasswordEvent(et_password.getText().toString().trim());
        event.setType(type);
        EventBus.getDefault().post(event);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }
}
