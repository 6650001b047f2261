/*
 * Contract between the post-editing screen and its presenter: the presenter uploads images or a
 * video and publishes the post, and reports back through the View callbacks. A finished image
 * upload goes to loadSuccess with the slot position that was passed in. Failures go to loadError
 * or showMsg, and a published post returns its server id.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.model.LatLng;
import com.dormero.liveapp.bean.UploadFileResult;

import java.io.InputStream;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface EditTrendsContract {
    interface View extends BaseView {
        void loadError();

        void loadSuccess(int type, UploadFileResult bean);

        void loadVedio(UploadFileResult result);

        void publishSuccess(int postId);

        void showMsg(String message);
    }

    abstract class Presenter extends BasePresenter<EditTrendsContract.View> {

        public abstract void upLoadImage(LifecycleOwner owner, String path,byte[] bytes, String type, int position);

        public abstract void upLoadImage(LifecycleOwner owner, String path, String type, int position);

        public abstract void publishTrends(LifecycleOwner owner, String content, String images,
            String city, int type, LatLng latLng, int expiry_time, String act, int isGuide);

        public abstract void uploadVideo(LifecycleOwner owner, InputStream inputStream,String type);

        public abstract void opterate(LifecycleOwner owner);
    }

}
