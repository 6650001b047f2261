/*
 * Forwards the items and errors of an RxJava subscription to an HttpOnNextListener, unless an
 * attached EventBinder's checkEvent returns true, in which case the subscriber unsubscribes
 * instead of delivering. Errors reach the listener as ApiException: one that already has that type
 * passes through unchanged, a HttpTimeException is wrapped with code 5, and any other throwable is
 * wrapped with code 4.
 */
package vellenor.lib.rxretrofit.subscribers;

import rx.Subscriber;

import vellenor.lib.rxretrofit.api.BaseApi;
import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.exception.HttpTimeException;
import vellenor.lib.rxretrofit.lifecycle.EventBinder;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private HttpOnNextListener<T> mOnNextListener;
    private BaseApi api;
    private EventBinder mBinder;

    public ProgressSubscriber(BaseApi api, HttpOnNextListener<T> listener) {
        this.api = api;
        this.mOnNextListener = listener;
    }

    /**
     * Optional; while it is null, every item and every error goes straight to the listener.
     */
    public void setLifeBinder(EventBinder binder) {
        this.mBinder = binder;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }

    /**
     * 对错误进行统一处理
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        if (mBinder != null && mBinder.checkEvent()) {
            unsubscribe();
        } else {
            errorDo(e);
        }
    }

    /**
     * 相应错误处理
     *
     * @param e
     */
    private void errorDo(Throwable e) {
        // With no listener the error is dropped, just as onNext skips delivery when the listener
        // is null.
        if (mOnNextListener == null) return;
        if (e instanceof ApiException) {
            mOnNextListener.onError((ApiException) e);
        } else if (e instanceof HttpTimeException) {
            mOnNextListener.onError(new ApiException(e, 5,
                    e.getMessage()));
        } else {
            mOnNextListener.onError(new ApiException(e, 4,
                    e.getMessage()));
        }

    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        if (mBinder != null && mBinder.checkEvent()) {
            unsubscribe();
        } else if (mOnNextListener != null) {
            mOnNextListener.onNext(t);
        }
    }
}
