package com.dormero.liveapp.widget;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.dormero.liveapp.ui.H5.LoadWebActivity;

/**
 * A link in a post: drawn without underline and opened in the app's own web page.
 */
public class MyURLSpan extends URLSpan {

    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        LoadWebActivity.startAction(widget.getContext(), "", "", "", "", getURL(), 0, "");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
