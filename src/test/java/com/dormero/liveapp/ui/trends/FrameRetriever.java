package com.dormero.liveapp.ui.trends;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Robolectric's media retriever, where getFrameAtTime() also answers the frame added for its time
 * (-1, the nearest key frame): on this SDK it goes to a native that Robolectric leaves out.
 */
@Implements(MediaMetadataRetriever.class)
public class FrameRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
