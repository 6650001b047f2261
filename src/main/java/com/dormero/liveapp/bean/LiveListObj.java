/*
 * Plain holder for a list of LiveItemBean with code, title and type, set through public fields.
 */
package com.dormero.liveapp.bean;

import java.util.List;

public class LiveListObj {
    public int code;
    public List<LiveItemBean> live_list;
    public String title;
    public int type;
}
