/*
 * Stands in for ImageDataSource of the image picker library (com.anthony.imagepicker): reads the
 * images of the MediaStore off the main thread and hands them back by folder.
 */
package com.anthony.imagepicker;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.anthony.imagepicker.bean.ImageFolder;
import com.anthony.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageDataSource {

    /**
     * @param path only images under this directory, or all images when null
     */
    public ImageDataSource(final FragmentActivity activity, final String path, final OnImagesLoadedListener listener) {
        new Thread(() -> {
            final List<ImageFolder> folders = load(activity, path);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    listener.onImagesLoaded(folders);
                }
            });
        }, "ImageDataSource").start();
    }

    /** The first folder holds every image; the others one directory each. */
    private static List<ImageFolder> load(FragmentActivity activity, String path) {
        List<ImageFolder> folders = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        String selection = path == null ? null : MediaStore.Images.Media.DATA + " LIKE ?";
        String[] args = path == null ? null : new String[]{path + "%"};
        ImageFolder all = new ImageFolder();
        Map<String, ImageFolder> byDirectory = new LinkedHashMap<>();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(1);
                item.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                all.images.add(item);
                String directory = item.path == null ? null : new File(item.path).getParent();
                ImageFolder folder = byDirectory.get(directory);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.path = directory;
                    byDirectory.put(directory, folder);
                }
                folder.images.add(item);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (!all.images.isEmpty()) {
            folders.add(all);
            folders.addAll(byDirectory.values());
        }
        return folders;
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
