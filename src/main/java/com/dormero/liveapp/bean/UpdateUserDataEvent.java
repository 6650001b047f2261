/*
 * A mutable event that carries a type code, an infor string and a list of InforResult.AlbumBean
 * entries. All three are set through setters after no-argument construction.
 */
package com.dormero.liveapp.bean;

import java.util.List;

public class UpdateUserDataEvent {
    private int type;
    private String infor;
    private List<InforResult.AlbumBean> albumBeanList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfor() {
        return infor;
    }

    public void setInfor(String infor) {
        this.infor = infor;
    }

    /**
     * Stores the given list, not a copy, so later changes by the sender show through.
     */
    public void setAlbumBeanList(List<InforResult.AlbumBean> albumBeanList) {
        this.albumBeanList = albumBeanList;
    }
}
