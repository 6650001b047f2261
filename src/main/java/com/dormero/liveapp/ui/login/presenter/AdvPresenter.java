/*
 * Loads an ad for one of two slots and drives the view from what an earlier call cached. getAdv
 * first shows the cached choice, then requests fresh data; onNext only writes SharedPreferences
 * and, for non-image ads, queues a video download, so a new ad is shown on the next call rather
 * than this one. Type 1 uses the ADV_WELCOME_* keys and download id 559240; any other type uses
 * the ADV_LOGIN_* keys and id 559241. mType and dbUtil are shared between calls and callbacks.
 */
package com.dormero.liveapp.ui.login.presenter;

import android.os.Environment;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.api.AdvApi;
import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;

import java.io.File;

import vellenor.lib.rxretrofit.downlaod.DownInfo;
import vellenor.lib.rxretrofit.downlaod.DownState;
import vellenor.lib.rxretrofit.downlaod.HttpDownManager;
import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.rxretrofit.utils.DbDownUtil;
import vellenor.lib.utils.DirectoryUtil;

public class AdvPresenter extends AdvContract.Presenter implements HttpOnNextListener<AdvResult> {

    private static final String TAG = AdvPresenter.class.getSimpleName();
    /**
     * Slot chosen by the latest getAdv and read by every later callback and helper, so a reply
     * that arrives after another getAdv is filed under the newer slot.
     */
    private int mType;

    @Override
    public void getAdv(LifecycleOwner lifecycleOwner, int type) {
        mType = type;
        // Shows the cached ad at once, so the view has content while the request is in flight.
        getCacheData();
        AdvApi api = new AdvApi();
        api.setType(type);
        MyHttpLogic.getDefault(lifecycleOwner).request(api, this);
    }

    @Override
    public void onNext(AdvResult result) {
        if (result.getAdv_list() == null || result.getAdv_list().size() < 0) return;
        // An empty list stores type 2, which getCacheData answers with showNormal on the next
        // call.
        if (result.getAdv_list().size() == 0){
            if (mType == 1) {
                SpUtil.setIntValue("ADV_WELCOME_TYPE", 2);
            } else {
                SpUtil.setIntValue("ADV_LOGIN_TYPE", 2);
            }
            return;
        }
        // Only the first entry is used; adv_type 0 is stored as an image, and any other value is
        // passed to saveAdv as a video URL.
        AdvResult.Adv adv = (AdvResult.Adv) result.getAdv_list().get(0);
        if (mType == 1) {
            SpUtil.setIntValue("ADV_WELCOME_TYPE", adv.getAdv_type());
        } else {
            SpUtil.setIntValue("ADV_LOGIN_TYPE", adv.getAdv_type());
        }

        if (adv.getAdv_type() == 0) {
            if (mType == 1) {
                SpUtil.setStringValue("ADV_WELCOME_IMAGE_URL", adv.getImg_url());
                SpUtil.setStringValue("ADV_WELCOME_IMAGE_LINK_URL", adv.getLink_url());
                SpUtil.setStringValue("ADV_WELCOME_IMAGE_LINK_URL_TITLE", adv.getTitle());
            } else {
                SpUtil.setStringValue("ADV_LOGIN_IMAGE_URL", adv.getImg_url());
            }
        } else {
            if (mType == 1) {
                SpUtil.setStringValue("ADV_WELCOME_VIDEO_LINK_URL", adv.getLink_url());
                SpUtil.setStringValue("ADV_WELCOME_IMAGE_LINK_URL_TITLE", adv.getTitle());
            }
            saveAdv(adv.getImg_url());
        }

    }

    @Override
    public void onError(ApiException e) {
        // On failure the cached state is shown again, so the view receives a second show call for
        // the same data.
        getCacheData();
        e.printStackTrace();
    }

    private DbDownUtil dbUtil;


    private void saveAdv(String url) {
        // dbUtil is assigned here and reused by downLoadAdv, so downLoadAdv must only run after
        // this assignment.
        dbUtil = new DbDownUtil();
        DownInfo downInfo;
        if (mType == 1)
            downInfo = dbUtil.queryDownBy(559240L);
        else
            downInfo = dbUtil.queryDownBy(559241L);
        if (downInfo == null) {
            downLoadAdv(url);
        } else {
            // A record is kept only when it has the same URL and reached FINISH; otherwise it is
            // deleted and downloaded again. For example, the same URL with state START restarts
            // the download.
            if (!url.equals(downInfo.getUrl()) || downInfo.getState() != DownState.FINISH) {
                dbUtil.deleteDowninfo(downInfo);
                downLoadAdv(url);
            }
        }
    }

    private void downLoadAdv(String url) {
        File baseFile = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_MOVIES);
        DownInfo downInfo = new DownInfo(url);
        File saveFile;
        if (mType == 1) {
            saveFile = new File(baseFile, "move_adv_welcome");
            downInfo.setId(559240L);
        } else {
            saveFile = new File(baseFile, "move_adv_login");
            downInfo.setId(559241L);
        }
        downInfo.setState(DownState.START);
        downInfo.setSavePath(saveFile.getAbsolutePath());
        // The record is saved with state START before the download begins, so a download that
        // never finishes fails the FINISH check next time and is retried.
        dbUtil.save(downInfo);
        HttpDownManager.getInstance().startDown(downInfo);
    }

    private void getCacheData() {
        int cacheType = 2;
        String cacheUrl = "";
        if (mType== 1) {
            cacheType = SpUtil.getIntValue("ADV_WELCOME_TYPE", 2);
            cacheUrl = SpUtil.getStringValue("ADV_WELCOME_IMAGE_URL", "");
        } else {
            cacheType = SpUtil.getIntValue("ADV_LOGIN_TYPE", 2);
            cacheUrl = SpUtil.getStringValue("ADV_LOGIN_IMAGE_URL", "");
        }

        // An image is shown only with a non-empty URL; type 0 without a URL, type 2 and any
        // unknown type all fall back to showNormal.
        if (cacheType == 0 && !Util.isNullOrEmpty(cacheUrl)) {
            mView.showAdvImage(cacheUrl);
        } else if (cacheType == 1) {
            mView.showAdvVideo();
        } else {
            mView.showNormal();
        }
    }
}
