package vellenor.lib.rxretrofit.listener;

import vellenor.lib.rxretrofit.exception.ApiException;

/**
 * Receives the result of one request, or the error it ended with.
 */
public interface HttpOnNextListener<T> {

    void onNext(T t);

    void onError(ApiException e);
}
