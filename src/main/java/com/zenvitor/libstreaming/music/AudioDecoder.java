/*
 * Decodes audio with MediaExtractor and MediaCodec on a background thread and hands out PCM
 * through a bounded queue. createDefaultDecoder opens the file and selects its first audio track;
 * startDecode starts the thread; getAudioBuffer drains chunks without blocking; reset stops the
 * thread and then rewinds or releases the extractor. When the queue is full, the decode thread
 * blocks until a reader polls or reset interrupts it. The decodeThread field acts as an ownership
 * token: a thread that has been replaced leaves its loop and does not touch the shared state.
 */
package com.zenvitor.libstreaming.music;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zenvitor.libstreaming.tools.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Decodes the first audio track of a file to PCM on its own thread. Decoded chunks wait in a queue
 * of bounded length, so decoding pauses while nobody takes them.
 */
class AudioDecoder {
    /**
     * Each dequeue waits at most 10 ms, so the loop checks running at least that often unless it
     * is blocked on the queue.
     */
    private static final long TIMEOUT_US = 10_000;

    private final MediaExtractor extractor;
    private final MediaFormat format;
    private final LinkedBlockingQueue<byte[]> pcmQueue;
    private OnAudioDecoderListener listener;
    private volatile Thread decodeThread;
    private volatile boolean running;

    private AudioDecoder(MediaExtractor extractor, MediaFormat format, int maxQueuedChunks) {
        this.extractor = extractor;
        this.format = format;
        // LinkedBlockingQueue rejects a capacity below 1 with IllegalArgumentException, so
        // maxQueuedChunks must be at least 1.
        this.pcmQueue = new LinkedBlockingQueue<>(maxQueuedChunks);
    }

    /**
     * maxQueuedChunks bounds the decoded chunks held before getAudioBuffer takes them.
     */
    static AudioDecoder createDefaultDecoder(AssetFileDescriptor fileDescriptor, int maxQueuedChunks) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            // Reads only the asset's byte range. On failure the extractor is released before the
            // exception is rethrown.
            extractor.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
        } catch (IOException | RuntimeException e) {
            extractor.release();
            throw e;
        }
        // The first track whose MIME type starts with "audio/" wins; any later audio tracks are
        // ignored.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                return new AudioDecoder(extractor, format, maxQueuedChunks);
            }
        }
        // With no audio track the extractor is released and IOException is thrown, so a caller
        // never gets a decoder without a track.
        extractor.release();
        throw new IOException("no audio track");
    }

    void setOnAudioDecoderListener(OnAudioDecoderListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized with reset so that neither sees the other's half-made changes. A second call
     * while running does nothing.
     */
    synchronized void startDecode() {
        if (running) {
            return;
        }
        running = true;
        decodeThread = new Thread(this::decode, "AudioDecoder");
        decodeThread.start();
    }

    /**
     * Concatenates up to maxUnitCnt decoded chunks; null when none is ready.
     */
    byte[] getAudioBuffer(int maxUnitCnt) {
        // poll never blocks. When maxUnitCnt is 0 or less, or nothing is queued, the result is
        // null rather than an empty array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < maxUnitCnt; i++) {
            byte[] chunk = pcmQueue.poll();
            if (chunk == null) {
                break;
            }
            out.write(chunk, 0, chunk.length);
        }
        return out.size() == 0 ? null : out.toByteArray();
    }

    /**
     * Stops decoding and drops what is queued. With rewind the file is kept and starts again from
     * its beginning at the next startDecode; without it the file is closed.
     */
    void reset(boolean rewind) {
        Thread thread;
        // The fields are cleared under the lock first, so the old thread sees that it no longer
        // owns decodeThread.
        synchronized (this) {
            running = false;
            thread = decodeThread;
            decodeThread = null;
        }
        // A thread cannot join itself, so when reset runs on the decode thread it only clears the
        // fields. The interrupt wakes a put that is blocked on a full queue.
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt flag if the join was interrupted.
                Thread.currentThread().interrupt();
            }
        }
        // The queue is cleared only after the join, so the stopped thread cannot add a chunk
        // afterwards.
        pcmQueue.clear();
        if (rewind) {
            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        } else {
            extractor.release();
        }
    }

    private void decode() {
        boolean finished = false;
        boolean first = true;
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            // A reset, or a restart from onDataFinish, makes this thread no longer the decode thread.
            while (running && decodeThread == Thread.currentThread()) {
                if (!inputDone) {
                    // Input is fed only until end of stream is queued; after that the loop drains
                    // output until the codec returns the same flag.
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(inIndex), 0);
                        // readSampleData returns a negative size once input runs out; an empty
                        // buffer flagged as end of stream is then queued.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex < 0) {
                    // Negative indexes are timeouts or format or buffer-change notices, and they
                    // carry no data.
                    continue;
                }
                ByteBuffer output = codec.getOutputBuffer(outIndex);
                // Copies info.size bytes from info.offset so the codec buffer can be returned
                // right away.
                byte[] pcm = new byte[info.size];
                output.position(info.offset);
                output.get(pcm);
                codec.releaseOutputBuffer(outIndex, false);
                if (pcm.length > 0) {
                    // Blocks while the queue is full; an interrupt from reset lands in the
                    // InterruptedException handler.
                    pcmQueue.put(pcm);
                    if (listener != null) {
                        listener.onDecode(pcm, info.presentationTimeUs / 1_000_000.0);
                        // onDataReady fires once, after the first non-empty chunk, and only if a
                        // listener was set at that moment.
                        if (first) {
                            listener.onDataReady();
                        }
                    }
                    first = false;
                }
                // Reaching end of stream is the only case that makes onDataFinish run.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    finished = true;
                    break;
                }
            }
        } catch (InterruptedException e) {
            // reset() stops a decode waiting on a full queue.
        } catch (Exception e) {
            LogTools.e("AudioDecoder, decode failed: " + e);
        } finally {
            if (codec != null) {
                try {
                    // stop can throw if the codec never started; that error is ignored so that
                    // release still runs.
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
        }
        synchronized (this) {
            // Only the owning thread clears the state, so a thread replaced by a reset and a new
            // startDecode leaves the new thread's fields untouched.
            if (decodeThread == Thread.currentThread()) {
                running = false;
                decodeThread = null;
            }
        }
        if (finished && listener != null) {
            // Called after the codec is released and outside the lock, so the listener can call
            // startDecode or reset from here.
            listener.onDataFinish();
        }
    }

    interface OnAudioDecoderListener {
        void onDecode(byte[] audioData, double pts);

        void onDataReady();

        void onDataFinish();
    }
}
