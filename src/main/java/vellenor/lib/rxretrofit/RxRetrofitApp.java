package vellenor.lib.rxretrofit;

import android.app.Application;

/**
 * What the network layer needs from the app: its Application (for resources and headers) and
 * the listener told when the server reports the token as invalid.
 */
public class RxRetrofitApp {
    private static final RxRetrofitApp INSTANCE = new RxRetrofitApp();

    private Application application;
    private LoginListener loginListener;

    public static RxRetrofitApp getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface LoginListener {
        void logout();
    }
}
