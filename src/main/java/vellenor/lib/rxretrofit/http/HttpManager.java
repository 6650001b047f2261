/*
 * Runs API calls through Retrofit and RxJava from one shared manager. A RetrofitProvider must be
 * set statically before the first call, because each call asks it for the Retrofit that belongs to
 * the given BaseApi. The call's Observable is retried on network errors, its final error is mapped
 * to an ApiException, the work runs on the io scheduler and results are delivered to a
 * ProgressSubscriber on the chosen thread.
 */
package vellenor.lib.rxretrofit.http;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import vellenor.lib.rxretrofit.api.BaseApi;
import vellenor.lib.rxretrofit.api.ServiceCreator;
import vellenor.lib.rxretrofit.exception.FactoryException;
import vellenor.lib.rxretrofit.exception.RetryWhenNetworkException;
import vellenor.lib.rxretrofit.lifecycle.EventBinder;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.rxretrofit.subscribers.ProgressSubscriber;

/**
 * 用于Http接口调用Manager
 */
public class HttpManager {

    private HttpManager() {
    }

    private static HttpManager sHttpManager;

    /**
     * Shared across all calls; doHttpDeal dereferences it without a null check.
     */
    private static RetrofitProvider<BaseApi> sProvider;

    public static void setRetrofitProvider(RetrofitProvider<BaseApi> provider){
        sProvider = provider;
    }

    /**
     * Created lazily on first use and returned for every later call.
     */
    public static HttpManager getInstance() {
        if (sHttpManager == null) {
            sHttpManager = new HttpManager();
        }
        return sHttpManager;
    }

    public void doHttpDeal(BaseApi api, Executor threadExecutor, EventBinder eventBinder, HttpOnNextListener<?> listener) {

        ServiceCreator serviceCreator = getServiceCreator(sProvider.getRetrofit(api));

        Scheduler scheduler;
        // A caller-supplied executor decides where results arrive; without one they arrive on the
        // Android main thread.
        if (threadExecutor != null) {
            scheduler = Schedulers.from(threadExecutor);
        } else {
            scheduler = AndroidSchedulers.mainThread();//指定Subscriber的回调发生在主线程
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(api, listener);
        // The subscriber is tied to the caller's lifecycle binder before the chain is subscribed.
        subscriber.setLifeBinder(eventBinder);
        api.getObservable(serviceCreator)
                .retryWhen(new RetryWhenNetworkException(api.getRetryMode())) //network exception retry
                .onErrorResumeNext(funcException)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(subscriber);

    }

    /**
     * Turns whatever error survives retries into an ApiException via FactoryException before it
     * reaches the subscriber.
     */
    private static Func1 funcException = new Func1<Throwable, Observable<?>>() {
        @Override
        public Observable<?> call(Throwable throwable) {

            return Observable.error(FactoryException.analysisExcetpion(throwable));
        }
    };

    /**
     * Wraps the Retrofit instance so BaseApi builds its service interface without holding Retrofit
     * itself.
     */
    private ServiceCreator getServiceCreator(final Retrofit retrofit) {
        return new ServiceCreator() {
            @Override
            public <T> T create(Class<T> api) {
                return retrofit.create(api);
            }
        };
    }
}
