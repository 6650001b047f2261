package vellenor.lib.rxretrofit.listener;

/**
 * Events of one download, in order: onStart, updateProgress while bytes arrive, onNext with the
 * written file's record, then onComplete; or onError.
 */
public abstract class HttpDownOnNextListener<T> {

    public abstract void onNext(T t);

    public abstract void onStart(T t);

    public abstract void onComplete(T t);

    public abstract void updateProgress(long readLength, long countLength);

    public void onError(Throwable e, T t) {
    }
}
