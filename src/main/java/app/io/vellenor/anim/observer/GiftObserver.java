/*
 * Keeps one GiftObservable in a static field and forwards each static call straight to it.
 * registerObserver must run before any other method, since each one dereferences sObservable
 * without a check.
 */
package app.io.vellenor.anim.observer;

import android.widget.ImageView;

/**
 * Holds the app's GiftObservable and hands the animations' calls on to it.
 */
public class GiftObserver {
    private static GiftObservable sObservable;

    /**
     * A second registration replaces the first.
     */
    public static void registerObserver(GiftObservable observable) {
        sObservable = observable;
    }

    public static String getStringText(String payload) {
        return sObservable.getStringText(payload);
    }

    public static int getImagRes(String payload) {
        return sObservable.getImagRes(payload);
    }

    public static int getIntText(String payload) {
        return sObservable.getIntText(payload);
    }

    public static void loaderImage(ImageView imageView, String payload) {
        sObservable.loaderImage(imageView, payload);
    }
}
