/*
 * A title string plus a select flag, both settable after construction. The no-argument constructor
 * leaves title null and select false.
 */
package com.dormero.liveapp.bean;

public class TitleItem {
    private String title;
    private boolean select;

    public TitleItem() {
    }

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
