/*
 * Edits one text value, nickname or signature, chosen by the "type" extra, and returns it under
 * "result" to the activity that started it. Nickname mode shows et_name and a hint and hides
 * et_edit and the counter; signature mode uses et_edit, whose watcher keeps the counter label
 * current. Save asks for confirmation first in nickname mode, then returns the text with
 * RESULT_OK; back finishes without setting a result, so the caller gets no Intent.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.util.DialogExtKt;

import kotlin.Unit;

public class EditNicknameActivity extends MyAbsSwipeBackActivity {
    EditText et_edit, et_name;
    TextView textView_title;
    ImageView imageView_title_left, imageView_title_right;
    TextView tv_words_count, textview_right,mNicknameHint;

    private InputMethodManager manager;
    /**
     * Counter limit: 15 for nickname, 500 for signature, 0 if type is neither; only the label uses
     * it.
     */
    private int max_count;
    public static final int NICKNAME = 1;
    public static final int SIGN = 2;
    private int type;
    private int word;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Looked up here, before initExtraData makes it visible in nickname mode.
        mNicknameHint = findViewById(R.id.tv_nickname_hint);
        initExtraData();
        initDate();
    }

    private void initExtraData() {
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        // Any other value, including a missing extra (0), leaves type and max_count at 0 and sets
        // no title.
        if (getIntent().getIntExtra("type", 0) == NICKNAME) {
            type = NICKNAME;
            textView_title.setText(getResources().getString(R.string.infor_nickname));
            max_count = 15;
            tv_words_count.setVisibility(View.GONE);
            et_edit.setVisibility(View.GONE);
            et_name.setVisibility(View.VISIBLE);
            et_name.setText(getIntent().getStringExtra("data"));
            et_name.setSelection(et_name.getText().toString().length());
            mNicknameHint.setVisibility(View.VISIBLE);
        } else if (getIntent().getIntExtra("type", 0) == SIGN) {
            type = SIGN;
            textView_title.setText(getResources().getString(R.string.infor_sign));
            max_count = 500;

        }
        textview_right.setText(getResources().getString(R.string.infor_save));
        textview_right.setVisibility(View.VISIBLE);
    }

    private void initDate() {
        // The watcher is added before setText, so loading the starting text already updates the
        // counter; the label is set once more below.
        et_edit.addTextChangedListener(mTextWatcher);
        et_edit.setText(getIntent().getStringExtra("data"));
        et_edit.setSelection(et_edit.getText().toString().length());
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // For example, 20 characters in signature mode give a label ending in 480/500.
        tv_words_count.setText(String.valueOf(getResources().getString(R.string.infor_max_edit) + (max_count - et_edit.getText().length()) + "/" + max_count));
    }

    public void back() {
        finish();
    }

    public void save() {
        if (type == NICKNAME) {
            // Nickname saves go through a confirm dialog with the update_once message; the Kotlin
            // lambda must return Unit.INSTANCE.
            DialogExtKt.showConfirmMsg(this, getString(R.string.update_once), () -> {
                backResult();
                return Unit.INSTANCE;
            });
        } else {
            backResult();
        }
    }

    private void backResult() {
        Intent intent = getIntent();
        // The starting Intent is reused as the result, so its "type" and "data" extras go back
        // too.
        intent.putExtra("result", type == NICKNAME ? et_name.getText().toString() : et_edit.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            tv_words_count.setText(getResources().getString(R.string.infor_max_edit) + (max_count - length) + "/" + max_count);

        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches no view consumed reach here; a press hides the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) manager = null;
    }


}
