package vellenor.lib.rxretrofit.listener.upload;

/**
 * Told how many bytes of an upload have been written so far.
 */
public interface UploadProgressListener {
    void onProgress(long currentBytesCount, long totalBytesCount);
}
