package app.io.vellenor.anim.observer;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.List;

import app.io.vellenor.anim.bean.Gift;

/**
 * What the gift animations ask of the app: its context and window, its texts, images and
 * numbers by key (GiftC), image loading, and the stored gift lists.
 */
public interface GiftObservable {
    Context getAppContext();

    WindowManager getWindowManager1();

    String getStringText(String payload);

    int getImagRes(String payload);

    int getIntText(String payload);

    void loaderImage(ImageView imageView, String payload);

    List<Gift> SPgetGiftDataList(String payload);

    void SPsetGiftDataList(String payload, Object object);
}
