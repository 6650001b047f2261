/*
 * Gathers the settings for starting a live broadcast into one mutable holder. The constructor
 * fills six of them: title, tag, cover, live type, ticket and orientation. The other four,
 * program_slogan, live_pwd, game_stream_id and category_id, stay null or 0 until their setters are
 * called.
 */
package com.dormero.liveapp.bean.event;

public class StartLiveEvent {

    private String title;
    private String tag;

    public String getProgram_slogan() {
        return program_slogan;
    }

    public void setProgram_slogan(String program_slogan) {
        this.program_slogan = program_slogan;
    }

    /**
     * Not set by the constructor; stays null unless setProgram_slogan is called.
     */
    private String program_slogan;
    private String cover;

    public String getLive_pwd() {
        return live_pwd;
    }

    public void setLive_pwd(String live_pwd) {
        this.live_pwd = live_pwd;
    }

    /**
     * Also outside the constructor; null until setLive_pwd assigns it.
     */
    private String live_pwd;

    public String getGame_stream_id() {
        return game_stream_id;
    }

    public void setGame_stream_id(String game_stream_id) {
        this.game_stream_id = game_stream_id;
    }

    /**
     * Remains null unless setGame_stream_id is called.
     */
    private String game_stream_id;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    /**
     * Defaults to 0 when setCategory_id is never called.
     */
    private int category_id;

    public boolean is_horizontal() {
        return is_horizontal;
    }

    public void setIs_horizontal(boolean is_horizontal) {
        this.is_horizontal = is_horizontal;
    }

    private boolean is_horizontal;

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    private int live_type;

    public int getLive_ticket() {
        return live_ticket;
    }

    public void setLive_ticket(int live_ticket) {
        this.live_ticket = live_ticket;
    }

    private int live_ticket;

    /**
     * Arguments run title, tag, cover, then the ints live_type and live_ticket, then
     * is_horizontal. Swapping the two ints, or title and tag, still compiles.
     */
    public StartLiveEvent(String title, String tag, String cover, int live_type, int live_ticket, boolean is_horizontal) {
        this.title = title;
        this.tag = tag;
        this.cover = cover;
        this.live_type = live_type;
        this.live_ticket = live_ticket;
        this.is_horizontal = is_horizontal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
