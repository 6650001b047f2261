/*
 * A mutable record of one download that HttpDownManager and its progress callback update as bytes
 * arrive. readLength becomes the start of the RANGE header on the next request, and countLength is
 * set from the content length reported by progress. HttpDownManager uses the instance itself as
 * the key of its set and map; as equals is not overridden, that is by identity.
 */
package vellenor.lib.rxretrofit.downlaod;

import vellenor.lib.rxretrofit.listener.HttpDownOnNextListener;

/**
 * One download: where it comes from and goes to, how far it got, and who hears about it. The
 * listener is not kept by DbDownUtil.
 */
public class DownInfo {
    private long id;
    private String url;
    private String savePath;
    /**
     * Bytes already saved; a later startDown asks for the file from this byte on.
     */
    private long readLength;
    private long countLength;
    /** Connect timeout in seconds. */
    private final int connectonTime = 6;
    /**
     * New records start in START.
     */
    private DownState state = DownState.START;
    private HttpDownOnNextListener listener;

    public DownInfo(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public int getConnectonTime() {
        return connectonTime;
    }

    public DownState getState() {
        return state;
    }

    public void setState(DownState state) {
        this.state = state;
    }

    public HttpDownOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpDownOnNextListener listener) {
        this.listener = listener;
    }
}
