package com.dormero.liveapp.widget.enlargeimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that can open the big-photo viewer: getInfo tells the viewer where it sits on the
 * screen.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageInfo getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new ImageInfo(location[0], location[1], getWidth(), getHeight());
    }
}
