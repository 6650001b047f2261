package vellenor.lib.rxretrofit.api;

import rx.Observable;
import vellenor.lib.rxretrofit.retry.HttpRetryMode;

/**
 * One request: the base URL it goes to, how it is retried, and the call it makes through the
 * service interfaces that a ServiceCreator builds.
 */
public abstract class BaseApi {
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public HttpRetryMode getRetryMode() {
        return HttpRetryMode.getDefault();
    }

    public abstract Observable getObservable(ServiceCreator creator);
}
