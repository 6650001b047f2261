/*
 * A URLSpan that keeps its link target but draws its text in the paint's link color without an
 * underline.
 */
package com.dormero.liveapp.widget.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoUnderlineSpan extends URLSpan {

    public NoUnderlineSpan(String url) {
        super(url);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds != null) {
            ds.setColor(ds.linkColor);   // 设置文本颜色。这里设置为系统默认的链接颜色
            ds.setUnderlineText(false);  // 设置下划线为false，就不会有下划线
        }
    }
}
