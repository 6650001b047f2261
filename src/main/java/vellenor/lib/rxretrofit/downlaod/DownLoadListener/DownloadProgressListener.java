package vellenor.lib.rxretrofit.downlaod.DownLoadListener;

/**
 * Receives byte counts while a body is read or written; done marks the last call.
 */
public interface DownloadProgressListener {

    /**
     * update progress.
     *
     * @param bytesRead      already read or write bytes.
     * @param contentLength  read or write length.
     * @param done           is done.
     */
    void update(long bytesRead, long contentLength, boolean done);
}
