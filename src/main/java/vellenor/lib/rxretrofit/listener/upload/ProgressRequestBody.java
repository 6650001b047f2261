/*
 * Wraps a RequestBody so that writing it reports progress. writeTo sends the wrapped body's bytes
 * through a forwarding sink that adds up each chunk's byteCount. It then calls the listener with
 * that running total and the length read before writing began.
 */
package vellenor.lib.rxretrofit.listener.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Writes the wrapped body and reports each chunk written to the listener.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final UploadProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, UploadProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once, before any bytes are written, from the wrapped body, so the listener's total
        // is whatever that body reports.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counts only after the forward returns, so a chunk whose write throws is never
                // reported.
                super.write(source, byteCount);
                written += byteCount;
                progressListener.onProgress(written, total);
            }
        });
        requestBody.writeTo(counting);
        // Without this flush, bytes still held in the buffer would reach neither the real sink nor
        // the counter before writeTo returns.
        counting.flush();
    }
}
