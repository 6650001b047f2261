/*
 * Supplies the retryWhen handler that retries a request after network-type failures. Each error
 * from the source is zipped with an attempt index, and a Wrapper turns that index and the
 * configured HttpRetryMode into a delay. A timer after that delay makes the source resubscribe.
 * Other errors, or any error once the attempts are used up, are re-emitted so the stream fails.
 */
package vellenor.lib.rxretrofit.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

import vellenor.lib.rxretrofit.retry.HttpRetryMode;

/**
 * 失败后的retry配置
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * The no-argument constructor keeps this default mode; the other constructor replaces it.
     */
    private HttpRetryMode mRetryMode = HttpRetryMode.getDefault();

    public RetryWhenNetworkException() {
    }

    public RetryWhenNetworkException(HttpRetryMode retryMode) {
        mRetryMode = retryMode;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        // Each failure is paired with an attempt index from 0 up to getMaxRetry(); with maxRetry 3
        // the indices 0, 1 and 2 retry and index 3 passes the error on.
        return observable.zipWith(Observable.range(0, mRetryMode.getMaxRetry() + 1), new Func2<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper call(Throwable throwable, Integer integer) {
                return new Wrapper(throwable, integer, mRetryMode);
            }
        }).flatMap(new Func1<Wrapper, Observable<?>>() {
            @Override
            public Observable<?> call(Wrapper wrapper) {
                // Only connection failures and socket or plain timeouts are retried; an HTTP error
                // or parse error fails on its first occurrence.
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException)
                    &&
                    wrapper.index < mRetryMode.getMaxRetry()) {
                    //when this Observable calls onNext, the current Observable will
                    //resubscribe the source Observable
                    return Observable.timer(wrapper.getDelayTimeInMs(), TimeUnit.MILLISECONDS);
                }
                // Emitting an error here ends the retry loop and passes the throwable downstream
                // to the error handler.
                return Observable.error(wrapper.throwable);
            }
        });
    }

    /**
     * Pairs one failure with its attempt index and works out how long to wait before the next try.
     */
    private class Wrapper {
        /**
         * Delay used for modes other than the three known ones, or for a negative index.
         */
        public static final int DEFAULT_TIMES = 3000;
        private int index;
        private Throwable throwable;

        private HttpRetryMode mRetryMode;

        public Wrapper(Throwable throwable, int index, HttpRetryMode retryMode) {
            this.index = index;
            this.throwable = throwable;
            this.mRetryMode = retryMode;
        }

        public int getDelayTimeInMs() {
            if (mRetryMode instanceof HttpRetryMode.Const) {
                return ((HttpRetryMode.Const) mRetryMode).getTimeInMs();
            }

            if (mRetryMode instanceof HttpRetryMode.Linear) {
                HttpRetryMode.Linear linear = (HttpRetryMode.Linear) mRetryMode;
                // Delay grows with each attempt: with base 1000 ms and step 500 ms, index 2 waits
                // 1000 + 2 × 500 = 2000 ms.
                return linear.getTimeInMs() + index * linear.getEveryDelay();
            }

            if (mRetryMode instanceof HttpRetryMode.Custom) {
                int[] timeArray = ((HttpRetryMode.Custom) mRetryMode).getTimeArray();
                // Indices beyond maxRetry reuse the last array entry; within range the entry at
                // the attempt index is used, so index 0 takes timeArray[0].
                if (index > mRetryMode.getMaxRetry()) {
                    return timeArray[timeArray.length - 1];
                }
                if (index > -1)
                    return timeArray[index];
            }

            return DEFAULT_TIMES;
        }
    }
}
