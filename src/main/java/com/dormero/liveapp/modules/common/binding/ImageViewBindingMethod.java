/*
 * Static helpers that load an image URL or resource into an ImageView through the shared Picasso
 * loader, scaled to the view and optionally cropped to a circle.
 */
package com.dormero.liveapp.modules.common.binding;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;

public class ImageViewBindingMethod {

    public static void bindImageUrl(ImageView imageView, String url) {
        bindImageWithImageLoader(imageView, url, false);
    }

    public static void bindImageRes(ImageView imageView, int res) {
        bindImageWithImageLoader(imageView, res, false);
    }

    public static void bindImageWithImageLoader(ImageView imageView, Object imageObj, boolean isCircle) {
        // fit() waits until the view has been measured, then scales the image to the view's size.
        RequestCreator loader = ImageLoaderLogic.Companion.getLoader().load(imageObj).fit();
        if (isCircle) {
            // The circle transform is applied only when asked; both public entry points pass
            // false.
            loader.transform(ImageLoaderLogic.Companion.getCircleTransformation());
        }
        loader.into(imageView);
    }
}
