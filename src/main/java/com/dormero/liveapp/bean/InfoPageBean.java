/*
 * Pairs an int imgSrc with a description text; the constructor fixes both, and afterwards they are
 * only read.
 */
package com.dormero.liveapp.bean;

public class InfoPageBean {
    private int imgSrc;
    private String desc;

    public InfoPageBean(int imgSrc, String desc) {
        this.imgSrc = imgSrc;
        this.desc = desc;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public String getDesc() {
        return desc;
    }
}
