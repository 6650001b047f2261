/*
 * Starts downloads and keeps their records, one DownInfo per download id, in a DbDownUtil
 * database, and hands each job to the shared HttpDownManager. saveAdv reads the stored record's
 * state to decide whether to download, and downLoadAdv builds and saves a new record, wraps the
 * caller's DownloadListener and starts the job. Files live in per-id folders under the temp and
 * complete subpaths of the app's Downloads cache directory, and the delete helpers remove those
 * folders recursively. shouldSendGift uses the stored gift list, the record state and a
 * configuration.json file to tell whether a gift is ready. The static mDbUtil handle is shared by
 * the methods that touch records.
 */
package com.dormero.liveapp.util.download;

import android.os.Environment;

import app.io.vellenor.anim.bean.Gift;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import vellenor.lib.rxretrofit.downlaod.DownInfo;
import vellenor.lib.rxretrofit.downlaod.DownState;
import vellenor.lib.rxretrofit.downlaod.HttpDownManager;
import vellenor.lib.rxretrofit.listener.HttpDownOnNextListener;
import vellenor.lib.rxretrofit.utils.DbDownUtil;
import vellenor.lib.utils.DirectoryUtil;
import vellenor.lib.utils.LogUtils;

public class DownloadLUtils {

    /**
     * Makes the same decision as the full overload, but passes no download or unzip executors.
     */
    public static void saveAdv(String bannerurl, String bannerid, long giftId, boolean isDownLoad, DownloadListener downloadListener) {
        saveAdv(bannerurl, bannerid, giftId, isDownLoad, null, null, downloadListener);
    }

    /**
     * Decides from the stored record: with no record it downloads; isDownLoad true drops the
     * record and downloads again whatever its state; DOWN or START means a job is under way, so it
     * returns; ERROR drops the record and retries; any other state, FINISH included, does nothing.
     * bannerid becomes the saved file name, and mDbUtil is replaced with a fresh DbDownUtil on
     * every call.
     */
    public static void saveAdv(final String bannerurl, final String bannerid, final long downLoadId, final boolean isDownLoad, final ThreadPoolExecutor sDownloadService, final ThreadPoolExecutor sUnZipExecutor, final DownloadListener downloadListener) {
        mDbUtil = new DbDownUtil();
        DownInfo downInfo = mDbUtil.queryDownBy(downLoadId);
        if (downInfo == null) {
            downLoadAdv(bannerurl, false, downLoadId, bannerid, sDownloadService, sUnZipExecutor, downloadListener);
        } else if (isDownLoad) {
            mDbUtil.deleteDowninfo(downInfo);
            downLoadAdv(bannerurl, false, downLoadId, bannerid, sDownloadService, sUnZipExecutor, downloadListener);
        } else if (downInfo.getState().getState() == DownState.DOWN.getState()) {
            return;
        } else if (downInfo.getState().getState() == DownState.START.getState()) {
            return;
        } else if (downInfo.getState().getState() == DownState.ERROR.getState()) {
            mDbUtil.deleteDowninfo(downInfo);
            downLoadAdv(bannerurl, false, downLoadId, bannerid, sDownloadService, sUnZipExecutor, downloadListener);
        }
    }

    private static String mFliePath;

    /**
     * Saves to the temp path for this id, e.g. id 42 and key "42.zip" give cacheDir + TEMP_FLIE +
     * "/42/42.zip", so unZipGift can find the file by id alone.
     */
    private static void downLoadAdv(String bannerurl, boolean isUpdate, long downLoadId, String downLoadKey, final ThreadPoolExecutor sDownloadService, final ThreadPoolExecutor sUnZipExecutor, final DownloadListener mListener) {

        final DownInfo downInfo = new DownInfo(bannerurl);
        downInfo.setState(DownState.START);

        String fileName = downLoadKey;
        File cacheDirectory = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);

        File file = new File(cacheDirectory + C.Download.TEMP_FLIE + "/" + downLoadId, fileName);
        LogUtils.d("downLoadAdv: " + file.getAbsolutePath());

        // An id of 0 or less returns before anything is saved or started, so such ids never
        // download.
        if (downLoadId <= 0 || file.getAbsolutePath() == null) {
            return;
        }
        downInfo.setId(downLoadId);
        downInfo.setSavePath(file.getAbsolutePath());
        // Forwards every callback to mListener. The state moves to DOWN on start and to FINISH on
        // complete only when a listener is set, but it becomes ERROR on every failure.
        downInfo.setListener(new HttpDownOnNextListener<DownInfo>() {

            @Override
            public void onNext(DownInfo o) {
                if (mListener != null) {
                    mListener.onNext(o);
                }
            }

            @Override
            public void onStart(DownInfo downInfo) {
                if (mListener != null) {
                    downInfo.setState(DownState.DOWN);
                    LogUtils.d("current thread---start---" + Thread.currentThread().getId());
                    mListener.onStart(downInfo);
                }
            }

            @Override
            public void onComplete(DownInfo downInfo) {
                if (mListener != null) {
                    downInfo.setState(DownState.FINISH);
                    LogUtils.d("current thread---complete---" + Thread.currentThread().getId());
                    mListener.onComplete(downInfo);

                }
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                if (mListener != null) {
                    mListener.updateProgress(readLength, countLength);
                }
            }

            @Override
            public void onError(Throwable e, DownInfo downInfo) {
                downInfo.setState(DownState.ERROR);
                e.printStackTrace();
                if (mListener != null) {
                    mListener.onError(downInfo);
                }

                super.onError(e, downInfo);
            }

        });

        // Every call in this file passes false, so the record is always saved first; a failed save
        // is only printed, and the download still starts.
        if (!isUpdate) {
            try {
                mDbUtil.save(downInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HttpDownManager.getInstance().startDown(downInfo, sDownloadService, sUnZipExecutor);
    }

    /**
     * Shared by saveAdv, which always replaces it, and by deleteDownInfo and shouldSendGift, which
     * create it only when it is still null.
     */
    private static DbDownUtil mDbUtil;

    /**
     * Callbacks that downLoadAdv forwards from HttpDownManager; onError gets only the record, not
     * the Throwable.
     */
    public interface DownloadListener {
        void onNext(DownInfo downInfo);

        void onStart(DownInfo downInfo);

        void onComplete(DownInfo downInfo);

        void onError(DownInfo downInfo);

        void updateProgress(long readLength, long countLength);

    }

    /**
     * Removing the record makes the next saveAdv for this id see no record and start a fresh
     * download.
     */
    public static void deleteDownInfo(int id) {
        if (mDbUtil == null) {
            mDbUtil = new DbDownUtil();
        }
        DownInfo downInfo = mDbUtil.queryDownBy(id);
        if (downInfo != null) {
            mDbUtil.deleteDowninfo(downInfo);
        }
    }

    public static void stopAllDown() {
        HttpDownManager.getInstance().stopAllDown();
    }

    /**
     * Copies the manager's current set before stopping everything, then restarts each job with the
     * overload that takes no executors.
     */
    public static void startAllDown() {
        Set<DownInfo> downInfos = HttpDownManager.getInstance().getDownInfos();
        HttpDownManager.getInstance().stopAllDown();
        for (DownInfo downInfo : downInfos) {
            HttpDownManager.getInstance().startDown(downInfo);
        }
    }

    /**
     * Passes isDownLoad false, so the stored record's state still decides whether this id starts
     * again.
     */
    public static void stopAllAndStartOne(String bannerurl, String bannerid, long id, DownloadListener downloadListener) {
        HttpDownManager.getInstance().stopAllDown();
        saveAdv(bannerurl, bannerid, id, false, downloadListener);
    }

    /**
     * Empties the complete/<id> folder through delete, which recurses into subfolders, then
     * removes the folder itself; if the path is a plain file, the final delete removes it.
     */
    public static void deleteCompleteFile(String id) {
        Logs.d("Download", "delete complete file: " + id);

        File cacheDirectory = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
        File file = new File(cacheDirectory + C.Download.COMPLETE_FLIE, id);
        if (file.exists()) {
            if (file.isDirectory()) {
                if (file.listFiles() != null) {
                    File[] files = file.listFiles();
                    for (File file1 : files) {
                        if (file1.exists()) {
                            delete(file1);
                        }
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Removes the temp/<id> entry the same way: a plain file is deleted at once, and a folder is
     * emptied first.
     */
    public static void deleteTempFile(String id) {
        File cacheDirectory = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
        File f;
        f = new File(cacheDirectory + C.Download.TEMP_FLIE, id);
        if (f.isFile()) {
            f.delete();
            return;
        }
        if (f.isDirectory()) {
            File[] fileArray = f.listFiles();
            if (fileArray == null || fileArray.length == 0) {
                f.delete();
            } else {
                for (int i = 0; i < fileArray.length; i++) {
                    delete(fileArray[i]);
                }
                f.delete();
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty folder. When listFiles returns
     * null or nothing, it tries to delete the folder directly.
     */
    public static void delete(File f) {
        if (f.isFile()) {
            f.delete();
            LogUtils.d("压缩   删除");
            return;
        }
        if (f.isDirectory()) {
            File[] fileArray = f.listFiles();
            if (fileArray == null || fileArray.length == 0) {
                f.delete();
            } else {
                for (int i = 0; i < fileArray.length; i++) {
                    delete(fileArray[i]);
                }
                f.delete();
                LogUtils.d("压缩   删除");
            }
        }
    }

    /**
     * Returns true when no stored gift with this id has a download URL, since no animation is
     * needed. Otherwise it needs a FINISH record and the configuration file, e.g. id 7 with a URL
     * and a FINISH record but no configuration.json gives false.
     */
    public static boolean shouldSendGift(long id) {
        if (mDbUtil == null) {
            mDbUtil = new DbDownUtil();
        }
        DownInfo downInfo = mDbUtil.queryDownBy(id);
        boolean hasDownloadInfo = false;

        List<Gift> downloadGiftList = (List<Gift>) SpUtil.getGiftDataList(C.Download.ANIM_LIST_TAG);
        // The loop does not break, so a later match for the same id only sets the flag again.
        for (Gift gift : downloadGiftList) {
            if (id == gift.getGift_id()) {
                if (!Util.isNullOrEmpty(gift.getDownload_url())){
                    hasDownloadInfo = true;
                }
            }
        }

        if (!hasDownloadInfo){
            return true;
        }

        if (downInfo == null) {
            return false;
        } else {
            if (downInfo.getState().getState() == DownState.FINISH.getState()) {
                return hasConfigFile(id) ;
            } else {
                return false;
            }
        }
    }

    /**
     * Checks cacheDir + COMPLETE_FLIE + "/<id>/configuration.json"; a missing cache folder, a
     * missing file or any exception gives false.
     */
    private static boolean hasConfigFile(long id){
        // 確認本地文件存不存在
        try {
            File cacheDirectory = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
            if (cacheDirectory == null || !cacheDirectory.exists()) {
                LogUtils.d("gift", "getGiftInfo, download folder not exist");
                return false;
            }

            File configFile = new File(cacheDirectory + C.Download.COMPLETE_FLIE + "/" + id + "/configuration.json");
            if (!configFile.exists()) {
                LogUtils.d("gift", "getGiftInfo, gift config file not exist: " + configFile.getAbsolutePath());
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
