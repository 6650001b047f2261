/*
 * Carries the data for switching to another live room: target live id, play URL, high-res avatar,
 * role, horizontal flag and account. The constructor sets every field; pic_head_high is final with
 * no setter, while the others can be changed later.
 */
package app.io.vellenor.anim.bean.event;

/**
 * 说明: 更换直播间
 */
public class switchLiveEvent {

    private String playUrl;

    private int enter_live_id;

    private final String pic_head_high;

    private int role;

    private boolean is_horizontal;

    private String account;

    /**
     * The live id comes first, then three String arguments in the order playUrl, pic_head_high,
     * account; swapping them still compiles, so callers must keep this order.
     */
    public switchLiveEvent(int enter_live_id, String playUrl, String pic_head_high, int role, boolean is_horizontal, String account) {
        this.playUrl = playUrl;
        this.enter_live_id = enter_live_id;
        this.pic_head_high = pic_head_high;
        this.role = role;
        this.is_horizontal = is_horizontal;
        this.account = account;
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean is_horizontal() {
        return is_horizontal;
    }

    public void setIs_horizontal(boolean is_horizontal) {
        this.is_horizontal = is_horizontal;
    }

    public int getRole() {
        return role;
    }


    public void setRole(int role) {
        this.role = role;
    }

    public String getPic_head_high() {
        return pic_head_high;
    }

    public int getEnter_live_id() {
        return enter_live_id;
    }

    public void setEnter_live_id(int enter_live_id) {
        this.enter_live_id = enter_live_id;
    }


    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
