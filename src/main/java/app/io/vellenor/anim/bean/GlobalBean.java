/*
 * Mutable live-room state: play URL, HTML text, background, live id, high-res avatar, role,
 * account and a horizontal flag. Each field has a plain getter and setter that store and return it
 * unchanged, with no checks, so unset strings read as null, ints as 0 and the flag as false.
 */
package app.io.vellenor.anim.bean;

public class GlobalBean {
    private String liveFlvUrl;
    private String htmlText;
    private int background;
    private int liveId;
    // 高清头像
    private String pic_head_high;
    /**
     * Read and written through getRole and setRole, which drop the m prefix of the field name.
     */
    private int mRole;
    // 用户id
    private String account;
    // 直播间宽高
    private boolean is_horizontal;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Boolean getter named after the field itself, not in the isHorizontal form.
     */
    public boolean is_horizontal() {
        return is_horizontal;
    }

    public void setIs_horizontal(boolean is_horizontal) {
        this.is_horizontal = is_horizontal;
    }

    public String getLiveFlvUrl() {
        return liveFlvUrl;
    }

    public void setLiveFlvUrl(String liveFlvUrl) {
        this.liveFlvUrl = liveFlvUrl;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getBackground() {
        return background;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setPic_head_high(String pic_head_high) {
        this.pic_head_high = pic_head_high;
    }

    public String getPic_head_high() {
        return pic_head_high;
    }

    public void setRole(int mRole) {
        this.mRole = mRole;
    }

    public int getRole() {
        return mRole;
    }
}
