/*
 * Lists the png files in one animation folder under the app's download cache directory on a
 * background thread, then hands the list to a single static listener. The folder is scanned off
 * the calling thread. The file count is checked and the list is sorted and delivered through a
 * Handler post. A global load id makes sure only the most recent call to getFileToBitmap reports a
 * result. Calling release clears the listener, so any reads still pending report nothing.
 */
package com.dormero.liveapp.util.download;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import vellenor.lib.utils.DirectoryUtil;
import vellenor.lib.utils.LogUtils;

/**
 * @Describe 读取动画文件夹内的png文件并按文件名排序
 */
public class ReadFileUtils {

    //interface
    private static ReadFIleListener listener;
    /**
     * Each call increments this and keeps its own copy, and a result is delivered only while the
     * copy still matches. It is volatile because it is read on both the worker thread and the
     * handler thread.
     */
    private static volatile int sLoadId;
    /**
     * Created when the class is first initialised, so posted work runs on the looper of the thread
     * that first touched this class.
     */
    private static Handler mHandler = new Handler();

    /**
     * @param resSize  动画个数
     * @param fileName 動畫資源文件夾名
     * @param ifc      监听
     * @Describe 读取动画文件夹内的images
     */
    public static void getFileToBitmap(final String fileName, final int resSize, ReadFIleListener ifc) {
        // The listener is static, so a newer call replaces it; results of an earlier read still
        // running are dropped.
        listener = ifc;
        // Token for this call; if a second call starts before this one finishes, the id moves on
        // and this call's results are dropped.
        final int loadId = ++sLoadId;
        final ArrayList<File> mList = new ArrayList<>();
        TreeMap<String, File>pngTree = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int index1 = o1.indexOf('_');
                int index2 = o1.indexOf('.');
                int index3 = o2.indexOf('_');
                int index4 = o2.indexOf('.');

                int i1 = Integer.parseInt(o1.substring(index1 + 1, index2));
                int i2 = Integer.parseInt(o2.substring(index3 + 1, index4));

                if (i1 < i2) {
                    return -1;
                } else if (i1 > i2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File parent = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
                    // The folder is the cache Downloads directory string joined with
                    // C.Download.COMPLETE_FLIE, with fileName as a child directory.
                    String fileDirPath = new File(parent + C.Download.COMPLETE_FLIE).getAbsolutePath();
                    File dir = new File(fileDirPath, fileName);
                    // listFiles returns null when the folder is missing or not a directory, so
                    // files.length throws and the catch below reports onError.
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file.isFile()) {
                            // Takes the text after the last dot; the match is case-sensitive, so
                            // "x_1.PNG" is skipped.
                            String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                            if (suffix.equals("png")) {
                                mList.add(file);
                            }
                        }
                    }

                    // The count check, sort and callback run on the handler's thread rather than
                    // the worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("gift","readSize: "+resSize);

                            // Exactly resSize + 1 png files are required. For example, resSize 24
                            // needs 25 frames, and 24 or 26 frames give onError.
                            if (mList.size() == (resSize + 1)) {
                                if (listener != null && loadId == sLoadId) {
                                    // Shorter names first, then string order, so "a_2.png"
                                    // comes before "a_10.png".
                                    Collections.sort(mList, (f1, f2) -> f1.getName().length() != f2.getName().length() ? f1.getName().length() - f2.getName().length() : f1.getName().compareTo(f2.getName()));
                                    listener.onNext(mList);
                                }
                            } else {
                                if (listener != null && loadId == sLoadId) listener.onError();
                            }
                        }
                    });


                } catch (Exception e) {
                    // Failures while listing are reported directly on the worker thread, not
                    // through mHandler.
                    mList.clear();
                    if (listener != null && loadId == sLoadId) listener.onError();
                }
            }
        }).start();
    }


    private static BitmapFactory.Options getBitmapOption(final int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Both result paths check for a non-null listener, so after this call any read still running
     * stays silent.
     */
    public static void release() {
        listener = null;
    }

    /**
     * onNext receives the sorted png File objects rather than decoded bitmaps; onError covers a
     * missing folder and a wrong frame count.
     */
    public interface ReadFIleListener {

        void onNext(ArrayList<File>bitmaps);

        void onError();
    }


    private static void bubbleSort(List<File>arr) {
        for (int i = 0; i < arr.size() - 1; i++) {
            int index2 = arr.get(i).getName().indexOf("_");
            int index3 = arr.get(i).getName().indexOf(".");
            int min = Integer.parseInt(arr.get(i).getName().substring(index2 + 1, index3));
            int index = i;
            for (int j = i + 1; j< arr.size(); j++)  {
                int index4 = arr.get(j).getName().indexOf("_");
                int index5 = arr.get(j).getName().indexOf(".");
                int n = Integer.parseInt(arr.get(j).getName().substring(index4 + 1, index5));
                if(n<min){
                    index=j;
                    min = n;
                }
            }
            Log.d("BubbleSort", "id: " + min);

            if(index != i){
                File temp = arr.get(i);
                arr.set(i,arr.get(index));
                arr.set(index,temp);
            }
        }
        Log.d("BubbleSort", "sorted");
        for (File file:arr) {
            Log.d("BubbleSort", "filename: " + file.getName());
        }
    }
}
