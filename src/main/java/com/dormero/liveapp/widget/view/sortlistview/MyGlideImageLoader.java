/*
 * Adapts the banner's ImageLoader callback to the app's ImageLoaderLogic loader and loads each
 * path into its ImageView behind a placeholder resource. The no-argument constructor keeps
 * ic_panda_default_grey as that placeholder, and the other constructor replaces it.
 */
package com.dormero.liveapp.widget.view.sortlistview;

import android.content.Context;
import android.widget.ImageView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.youth.banner.loader.ImageLoader;

public class MyGlideImageLoader extends ImageLoader{

    private int mPlaceHolderRes = R.drawable.ic_panda_default_grey;

    public MyGlideImageLoader(int placeHolderRes) {
        mPlaceHolderRes = placeHolderRes;
    }

    public MyGlideImageLoader(){

    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderLogic.Companion.getLoader().load(path, mPlaceHolderRes)
                .placeholder(mPlaceHolderRes)
                .fit()
                .into(imageView);
    }
}
