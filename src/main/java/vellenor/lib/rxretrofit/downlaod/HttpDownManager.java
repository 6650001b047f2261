/*
 * Keeps one instance that tracks running downloads by their DownInfo. startDown asks the
 * provider's Retrofit for the file from the stored read length, writes the body with
 * AppUtil.writeCache on the download scheduler while a progress callback updates the DownInfo, and
 * hands the DownInfo to a DownSubscriber on the result scheduler. Its end paths go through ended,
 * which drops the download from both collections and stores its state through DbDownUtil;
 * stopAllDown cancels all and stores how far each got. The methods that touch the collections are
 * synchronized on the instance.
 */
package vellenor.lib.rxretrofit.downlaod;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.ResponseBody;

import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import vellenor.lib.rxretrofit.downlaod.DownLoadListener.DownloadProgressListener;
import vellenor.lib.rxretrofit.exception.RetryWhenNetworkException;
import vellenor.lib.rxretrofit.http.RetrofitProvider;
import vellenor.lib.rxretrofit.listener.HttpDownOnNextListener;
import vellenor.lib.rxretrofit.utils.AppUtil;
import vellenor.lib.rxretrofit.utils.DbDownUtil;

/**
 * Runs downloads: each DownInfo is fetched from its read length on into its save path, its
 * listener hears start, progress, the written record and the end, and its record in DbDownUtil
 * is brought up to date when it ends or is stopped.
 */
public class HttpDownManager {
    private static HttpDownManager sInstance;
    /**
     * Must be set through setRetrofitProvider before the first startDown.
     */
    private static RetrofitProvider<DownInfo> sProvider;

    /**
     * The set and the map hold the same DownInfos; the map also keeps each subscription so
     * stopAllDown can cancel it.
     */
    private final Set<DownInfo> downInfos = new HashSet<>();
    private final Map<DownInfo, Subscriber<DownInfo>> subscribers = new HashMap<>();

    private HttpDownManager() {
    }

    public static void setRetrofitProvider(RetrofitProvider<DownInfo> provider) {
        sProvider = provider;
    }

    public static synchronized HttpDownManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpDownManager();
        }
        return sInstance;
    }

    public void startDown(DownInfo info) {
        startDown(info, null, null);
    }

    /**
     * The file is fetched and written on downloadExecutor (the IO scheduler when null); the
     * listener gets the record and the end on resultExecutor (the main thread when null).
     */
    public synchronized void startDown(final DownInfo info, ThreadPoolExecutor downloadExecutor,
                                       ThreadPoolExecutor resultExecutor) {
        // A DownInfo already in subscribers is ignored, so a second startDown on a running
        // download opens no second request.
        if (info == null || subscribers.containsKey(info)) return;
        Scheduler download = downloadExecutor != null ? Schedulers.from(downloadExecutor) : Schedulers.io();
        Scheduler result = resultExecutor != null ? Schedulers.from(resultExecutor) : AndroidSchedulers.mainThread();
        DownSubscriber subscriber = new DownSubscriber(info);
        // Both are registered before subscribing, so an end path that runs early finds them to
        // remove.
        downInfos.add(info);
        subscribers.put(info, subscriber);

        // The offset is taken once: with 1000 bytes saved the header is "bytes=1000-", and 500
        // bytes read on this response set readLength to 1500.
        final long start = info.getReadLength();
        final DownloadProgressListener progress = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // The progress callback is passed into AppUtil.writeCache inside map, ahead of
                // observeOn, and sets info's fields directly rather than through the result
                // scheduler.
                info.setState(DownState.DOWN);
                info.setReadLength(start + bytesRead);
                info.setCountLength(contentLength);
                HttpDownOnNextListener listener = info.getListener();
                if (listener != null) listener.updateProgress(info.getReadLength(), contentLength);
            }
        };
        // sProvider must be set before this point, or this line throws a NullPointerException.
        sProvider.getRetrofit(info).create(HttpDownService.class)
                .download("bytes=" + start + "-", info.getUrl())
                .subscribeOn(download)
                .unsubscribeOn(download)
                .retryWhen(new RetryWhenNetworkException())
                .map(new Func1<ResponseBody, DownInfo>() {
                    @Override
                    public DownInfo call(ResponseBody body) {
                        try {
                            AppUtil.writeCache(body, new File(info.getSavePath()), info, progress);
                        } catch (IOException e) {
                            // Exceptions.propagate wraps the checked IOException so Rx carries it
                            // to onError.
                            throw Exceptions.propagate(e);
                        }
                        return info;
                    }
                })
                .observeOn(result)
                .subscribe(subscriber);
    }

    /**
     * Stops every download and keeps how far each got, so a later startDown goes on from there.
     */
    public synchronized void stopAllDown() {
        // Unsubscribing calls neither onCompleted nor onError, so ended does not run; the record
        // is stored here instead with the state and read length reached.
        for (Map.Entry<DownInfo, Subscriber<DownInfo>> entry : subscribers.entrySet()) {
            entry.getValue().unsubscribe();
            DbDownUtil.getInstance().update(entry.getKey());
        }
        subscribers.clear();
        downInfos.clear();
    }

    /**
     * The downloads running now (a copy).
     */
    public synchronized Set<DownInfo> getDownInfos() {
        // A copy, so callers can iterate it while downloads end on other threads.
        return new HashSet<>(downInfos);
    }

    /**
     * Runs on the result scheduler's thread, so it takes the same lock as startDown and
     * stopAllDown.
     */
    private synchronized void ended(DownInfo info, DownState state) {
        info.setState(state);
        subscribers.remove(info);
        downInfos.remove(info);
        DbDownUtil.getInstance().update(info);
    }

    private class DownSubscriber extends Subscriber<DownInfo> {
        private final DownInfo info;

        DownSubscriber(DownInfo info) {
            this.info = info;
        }

        @Override
        public void onStart() {
            // In RxJava 1 onStart runs on the thread calling subscribe, inside startDown, before
            // the request is sent.
            info.setState(DownState.START);
            if (info.getListener() != null) info.getListener().onStart(info);
        }

        @Override
        public void onNext(DownInfo downInfo) {
            if (info.getListener() != null) info.getListener().onNext(downInfo);
        }

        @Override
        public void onCompleted() {
            // The record is stored before the listener hears of the end.
            ended(info, DownState.FINISH);
            if (info.getListener() != null) info.getListener().onComplete(info);
        }

        @Override
        public void onError(Throwable e) {
            ended(info, DownState.ERROR);
            if (info.getListener() != null) info.getListener().onError(e, info);
        }
    }
}
