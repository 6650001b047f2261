/*
 * Stands in for ImagePicker of the image picker library (com.anthony.imagepicker): the shared
 * settings and selection of the picker screens (ui.ImageGridActivity, ui.ImageCropActivity).
 */
package com.anthony.imagepicker;

import com.anthony.imagepicker.bean.ImageFolder;
import com.anthony.imagepicker.bean.ImageItem;
import com.anthony.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePicker {
    public static final int REQUEST_CODE_CROP = 1002;
    /** The picked images, as an ArrayList of ImageItem, in the result intent. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker sInstance;

    private boolean mMultiMode = true;
    private int mSelectLimit = 9;
    private boolean mCrop = true;
    private ImageLoader mImageLoader;
    private List<ImageFolder> mImageFolders = new ArrayList<>();
    private final ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private final List<OnImageSelectedListener> mImageSelectedListeners = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public void setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }

    public boolean isCrop() {
        return mCrop;
    }

    public void setCrop(boolean crop) {
        mCrop = crop;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        mImageFolders = imageFolders == null ? new ArrayList<>() : imageFolders;
    }

    /** The images of the first folder, which holds all images. */
    public List<ImageItem> getCurrentImageFolderItems() {
        return mImageFolders.isEmpty() ? Collections.emptyList() : mImageFolders.get(0).images;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            mSelectedImages.add(item);
        } else {
            mSelectedImages.remove(item);
        }
        for (OnImageSelectedListener listener : new ArrayList<>(mImageSelectedListeners)) {
            listener.onImageSelected(position, item, isAdd);
        }
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        mImageSelectedListeners.add(listener);
    }

    /** Forgets the listeners, the selection and the loaded folders. */
    public void clear() {
        mImageSelectedListeners.clear();
        mSelectedImages.clear();
        mImageFolders = new ArrayList<>();
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }
}
