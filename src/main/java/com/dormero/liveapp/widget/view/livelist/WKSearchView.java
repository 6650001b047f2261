/*
 * Builds a row of an edit field and a search button in code. A text watcher forwards every change
 * to the listener. The button and the keyboard's search action both call submit, which hides the
 * keyboard and then reports the trimmed text. While no listener is set, changes and searches are
 * dropped.
 */
package com.dormero.liveapp.widget.view.livelist;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormero.liveapp.R;

/**
 * Search box with a search button. Typing reports each change; the button or the keyboard's
 * search key submits the trimmed text.
 */
public class WKSearchView extends LinearLayout {

    private final EditText editText;
    private SearchViewListener listener;

    public WKSearchView(Context context) {
        this(context, null);
    }

    public WKSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(R.string.wk_search_hint);
        // Returning true consumes the search action; any other action gets the default handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submit();
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Called for every change, a programmatic setText included, not only for
                    // typing.
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Width 0 with weight 1 lets the field take the width left over after the button.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView searchButton = new TextView(context);
        searchButton.setText(R.string.wk_search_button);
        searchButton.setPadding(padding, padding, padding, padding);
        searchButton.setOnClickListener(v -> submit());
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void submit() {
        // getSystemService can return null, hence the check below.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden before the text is reported, whether the search came from the
            // button or from the key.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (listener != null) {
            // After trimming, blank input becomes an empty string, which is still reported.
            listener.onSearch(editText.getText().toString().trim());
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public interface SearchViewListener {

        void onSearch(String searchText);

        void onTextChanged(CharSequence s);
    }
}
