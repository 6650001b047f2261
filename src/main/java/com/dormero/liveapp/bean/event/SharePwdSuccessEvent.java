/*
 * Carries the share_type string given at construction; the setter can replace it, and null is
 * stored as is.
 */
package com.dormero.liveapp.bean.event;

public class SharePwdSuccessEvent {

    /**
     * 分享成功事件
     */
    private String share_type;

    public SharePwdSuccessEvent(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }
}
