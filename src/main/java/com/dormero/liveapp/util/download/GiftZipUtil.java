/*
 * Keeps a locally stored gift list in step with a server GiftListResult and drives the download
 * and unzip of each gift's animation package. downloadImageList splits gifts that have level
 * effects into one entry per level, compares the result with the list stored under ANIM_LIST_TAG,
 * and calls downloadImage for new, changed or missing packages. downloadImage goes through
 * DownloadLUtils.saveAdv on two static single-thread executors, and its onNext callback runs
 * unZipGift. unZipGift extracts temp/<id> into complete/<id>, marks the stored gift
 * isDownloadSuccess and sets its DB record to FINISH. downloadImageList refuses to start while
 * either executor has work running or queued.
 */
package com.dormero.liveapp.util.download;

import android.os.Environment;

import app.io.vellenor.anim.bean.Gift;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import vellenor.lib.rxretrofit.downlaod.DownInfo;
import vellenor.lib.rxretrofit.downlaod.DownState;
import vellenor.lib.rxretrofit.utils.DbDownUtil;
import vellenor.lib.utils.DirectoryUtil;

public class GiftZipUtil {

    private static final String TAG = "download";
    public static final int loginDownload = 0;
    public static final int otherDownload = 1;


    // 下載專用ThreadPool
    private static ThreadPoolExecutor sDownloadService = new ThreadPoolExecutor(1, 1,
            90, TimeUnit.SECONDS, new LinkedBlockingQueue<>());


    // 解壓檔ThreadPool
    private static ThreadPoolExecutor sUnZipExecutor = new ThreadPoolExecutor(1, 1,
            90, TimeUnit.SECONDS, new LinkedBlockingQueue<>());


    /**
     * Synchronized on the class, so two sync passes never run at once; the busy check below also
     * skips a pass while earlier downloads or unzips are pending.
     */
    public static synchronized void downloadImageList(GiftListResult result, int type) {

        // Counts running plus queued tasks on both executors; e.g. one unzip running and two
        // downloads queued gives 3, so the call logs and returns.
        if (sDownloadService.getActiveCount() + sDownloadService.getQueue().size() +
                sUnZipExecutor.getActiveCount() + sUnZipExecutor.getQueue().size() > 0) {
            Logs.d(TAG, "DownloadUtils    gift downloading !!!, wait size: " +
                    (sDownloadService.getActiveCount() + sDownloadService.getQueue().size()
                            + sUnZipExecutor.getActiveCount() + sUnZipExecutor.getQueue().size()));
            return;
        }

        // Builds a new list holding the same Gift objects, so the expansion below leaves
        // result.list unchanged.
        GiftListResult data = new GiftListResult();
        data.setList(new ArrayList(result.list));
        // Stores the server list under ANIM_LIST_NAME before the expansion, while ANIM_LIST_TAG
        // holds the expanded, tracked list.
        SpUtil.setGiftDataList(C.Download.ANIM_LIST_NAME, data.list);

        // Reads the tracked list before any changes, to compare against the new data.
        List<Gift> giftList = (List<Gift>) SpUtil.getGiftDataList(C.Download.ANIM_LIST_TAG);
        if (data.list.size() == 0) {
            return;
        }

        List<Gift> deleteList = new ArrayList<>();
        // Each level becomes its own Gift of type 2 that keeps the parent id as level_gift_id and
        // takes an id made by joining the two as text, e.g. parent 12 and level num 5 give "125",
        // then 125.
        for (int i = 0; i < data.list.size(); i++) {
            if (data.list.get(i).getEffect_url_array() != null && data.list.get(i).getEffect_url_array().size() != 0) {
                deleteList.add(data.list.get(i));
                for (int j = 0; j < data.list.get(i).getEffect_url_array().size(); j++) {
                    Gift.LevelGift levelGift = (Gift.LevelGift) data.list.get(i).getEffect_url_array().get(j);
                    Gift levelGiftList = new Gift(data.list.get(i).name, data.list.get(i).pic_url);
                    levelGiftList.setType(2);
                    levelGiftList.setLevel_gift_id(data.list.get(i).getGift_id());
                    levelGiftList.setGift_image(data.list.get(i).gift_image);
                    levelGiftList.setPrice(data.list.get(i).price);
                    levelGiftList.setTag(data.list.get(i).tag);
                    levelGiftList.setGift_id(Integer.valueOf(data.list.get(i).getGift_id() + "" + levelGift.num));
                    levelGiftList.setDownload_url(((Gift.LevelGift) data.list.get(i).getEffect_url_array().get(j)).getDownload_url());

                    // The loop bound re-reads size(), so appended level entries are visited too;
                    // they are expanded only if their own effect array is non-null and non-empty.
                    data.list.add(levelGiftList);
                }
            }
        }

        // List.remove(Object) drops the first element equal to each parent, so only its level
        // entries stay in the list.
        for (int i = 0; i < deleteList.size(); i++) {
            data.list.remove(deleteList.get(i));
        }

        // With no tracked list yet, it stores the expanded list and downloads every package with
        // isFromOpen true, which makes saveAdv discard any old record.
        if (giftList == null) {
            SpUtil.setGiftDataList(C.Download.ANIM_LIST_TAG, data.list);
            try {
                downloadAllImage(data.list, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!isHaveImageDir()) {
            SpUtil.setGiftDataList(C.Download.ANIM_LIST_TAG, data.list);
            downloadAllImage(data.list, true);
        } else {
            // An empty tracked list returns here, so nothing downloads and nothing is saved on
            // this pass.
            if (giftList.size() == 0) {
                return;
            }

            // For each new entry, scans the tracked list for the same id; a match with no URL is
            // only marked as existing.
            for (int i = 0; i < data.list.size(); i++) {
                boolean exist = false;
                for (int j = 0; j < giftList.size(); j++) {
                    try {
                        if (data.list.get(i).getGift_id() == giftList.get(j).getGift_id()) {
                            exist = true;
                            if (!Util.isNullOrEmpty(data.list.get(i).getDownload_url())) {
                                // 動畫檔案更改
                                if (!data.list.get(i).getDownload_url().equals(giftList.get(j).getDownload_url())) {
                                    deleteSameId(giftList, giftList.get(j).gift_id);
                                    giftList.add(data.list.get(i));
                                    SpUtil.setGiftDataList(C.Download.ANIM_LIST_TAG, giftList);
                                    DownloadLUtils.deleteCompleteFile(data.list.get(i).getGift_id() + "");

                                    Logs.d(TAG, "id equal but url different. ");
                                    downloadImage(data.list.get(i).getDownload_url(), data.list.get(i).getGift_id());
                                } else {
                                    // url相同情況
                                    if (!giftList.get(j).isDownloadSuccess) {
                                        // 沒下載成功，重新下載
                                        DownloadLUtils.deleteCompleteFile(data.list.get(i).getGift_id() + "");
                                        DownloadLUtils.deleteDownInfo(data.list.get(i).getGift_id());
                                        downloadImage(data.list.get(i).getDownload_url(), data.list.get(i).getGift_id());
                                        Logs.d(TAG, j + "  Download State false " + " " + giftList.get(j).getDownload_url());
                                    } else {
                                        // Makes the DB agree with the success flag, adding a
                                        // FINISH record or updating the stored one; any exception
                                        // is ignored.
                                        try {
                                            // DB資料狀態判斷下載成功，但沒有檔案，重新下載

                                            DbDownUtil mDbUtil = DbDownUtil.getInstance();

                                            DownInfo downInfo = mDbUtil.queryDownBy(giftList.get(j).getGift_id());

                                            if (downInfo == null) {
                                                Logs.d(TAG, "downInfo == null");
                                                DownInfo info = new DownInfo(giftList.get(j).getDownload_url()
                                                );
                                                info.setId(giftList.get(j).getGift_id());
                                                info.setState(DownState.FINISH);

                                                mDbUtil.save(info);
                                            } else {
                                                if (downInfo.getState() != DownState.FINISH) {
                                                    downInfo.setState(DownState.FINISH);

                                                    mDbUtil.update(downInfo);
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                        // A success flag with no complete/<id> folder means the
                                        // files were removed, so the entry is replaced, cleared
                                        // and downloaded again.
                                        if (!isHaveImageFile(giftList.get(j).getGift_id())) {
                                            deleteSameId(giftList, giftList.get(j).gift_id);
                                            giftList.add(data.list.get(i));

                                            DownloadLUtils.deleteCompleteFile(data.list.get(i).getGift_id() + "");
                                            DownloadLUtils.deleteDownInfo(data.list.get(i).getGift_id());
                                            downloadImage(data.list.get(i).getDownload_url(), data.list.get(i).getGift_id());
                                            Logs.d(TAG, j + "   Download State true but deleted " + " " + giftList.get(j).getDownload_url());
                                        }
                                    }
                                }
                            }
                            exist = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 動畫不在清單裡
                if (!exist) {
                    deleteSameId(giftList, data.list.get(i).gift_id);
                    giftList.add(data.list.get(i));
                    SpUtil.setGiftDataList(C.Download.ANIM_LIST_TAG, giftList);
                    if (!Util.isNullOrEmpty(data.list.get(i).getDownload_url())) {
                        downloadImage(data.list.get(i).getDownload_url(), data.list.get(i).getGift_id());
                    }
                }
            }
            // Saves the merged list, including the isDownloadSuccess flags that were kept on the
            // entries already tracked.
            SpUtil.setGiftDataList(C.Download.ANIM_LIST_TAG, giftList);
        }
    }

    /**
     * Removes every entry with this id, not only the first; iterator.remove avoids a
     * ConcurrentModificationException.
     */
    private static void deleteSameId(List<Gift> giftList, int id) {
        Iterator<Gift> iterator = giftList.iterator();
        while (iterator.hasNext()) {
            Gift mGift = iterator.next();
            if (mGift.gift_id == id) {
                iterator.remove();
            }
        }
    }

    /**
     * The file is named "<id>.zip", and isFromOpen goes to saveAdv as isDownLoad, where true
     * forces the old record to be deleted and the package downloaded again.
     */
    private static void downloadImage(String url, int id, boolean isFromOpen) {
        Logs.d(TAG, "DownloadUtils " + "id---" + id + "---url---" + url);
        DownloadLUtils.saveAdv(url, id + ".zip", id, isFromOpen, sDownloadService, sUnZipExecutor, new DownloadLUtils.DownloadListener() {
            @Override
            public void onNext(DownInfo downInfo) {
                Logs.d(TAG, "DownloadLUtils     onNext: " + downInfo.getId());
                try {

                    // Extraction starts from the onNext callback; failures are printed and the
                    // download is not retried here.
                    unZipGift(downInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(DownInfo downInfo) {
                Logs.d(TAG, "DownloadLUtils     onStart: " + downInfo.getId());
            }

            @Override
            public void onComplete(DownInfo downInfo) {
                Logs.d(TAG, "DownloadLUtils     onComplete: " + downInfo.getId());
            }

            @Override
            public void onError(DownInfo downInfo) {
                Logs.d(TAG, "DownloadUtils    onError, id: " + downInfo.getId());
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                Logs.d("updateProgress", "updateProgress readLength  " + readLength + " countLength  " + countLength);
            }
        });
    }

    /**
     * Passes isFromOpen false, so the stored record's state decides whether a download starts.
     */
    public static void downloadImage(String url, int id) {
        downloadImage(url, id, false);
    }

    /**
     * True once the complete root folder exists; it does not look at what is inside.
     */
    public static boolean isHaveImageDir() {
        File cacheDirectory = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
        if (!cacheDirectory.exists()) {
            return false;
        }
        File file = new File(cacheDirectory + C.Download.COMPLETE_FLIE);
        if (!file.exists()) {
            return false;
        }

        return true;
    }

    /**
     * Checks only that the complete/<id> folder exists, not that configuration.json is in it as
     * DownloadLUtils.shouldSendGift requires.
     */
    public static boolean isHaveImageFile(int id) {
        File cacheDirectory = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
        File file = new File(cacheDirectory + C.Download.COMPLETE_FLIE + "/" + id);
        if (!file.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each gift with a URL is downloaded with isFromOpen true, so even finished packages are
     * fetched again.
     */
    public static void downloadAllImage(List<Gift> list, boolean isBeg) {
        for (Gift gift : list) {
            if (!Util.isNullOrEmpty(gift.getDownload_url())) {
                downloadImage(gift.getDownload_url(), gift.getGift_id(), true);
            }

        }
    }

    /**
     * The download id names both the temp/<id> folder to read and the complete/<id> folder to
     * fill.
     */
    public static void unZipGift(DownInfo downinfo) {
        long downLoadId = downinfo.getId();
        String id = downLoadId + "";

        File cacheDirectory = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
        File f = new File(cacheDirectory + C.Download.TEMP_FLIE + "/" + id);
        File[] files = f.listFiles();
        // If the temp folder is empty or missing, deleting the record lets a later saveAdv start
        // again from scratch.
        if (files == null || files.length == 0) {
            DownloadLUtils.deleteDownInfo(Integer.valueOf(id));
            return;
        }
        // Takes the first entry listFiles returns, whose order is unspecified, so the temp folder
        // is expected to hold just one file.
        File file = files[0];
        String path = file.getAbsolutePath();
        try {
            // mkdir creates a single level, so the complete root is made before its <id> folder.
            f = new File(cacheDirectory + C.Download.COMPLETE_FLIE);

            if (!f.exists()) {
                f.mkdir();
            }
            f = new File(cacheDirectory + C.Download.COMPLETE_FLIE, id);
            if (!f.exists()) {
                f.mkdir();
            }
            String folderPath = f.getAbsolutePath();

            ZIPUtil.UnZipFolder(path, folderPath, new ZIPUtil.ZIPListener() {
                @Override
                public void erorr() {
                    Logs.d(TAG, "DownloadLUtils1     解压失败");
                }

                @Override
                public void succeed() {
                    // On success it removes the temp zip and sets isDownloadSuccess on the first
                    // tracked entry with this id; if none matches, the list is saved unchanged.
                    DownloadLUtils.deleteTempFile(id);
                    List<Gift> giftList = (List<Gift>) SpUtil.getGiftDataList(C.Download.ANIM_LIST_TAG);
                    for (int i = 0; i < giftList.size(); i++) {
                        if (giftList.get(i).getGift_id() == Integer.valueOf(id)) {
                            int giftIdSame = giftList.get(i).getGift_id();
                            giftList.get(i).isDownloadSuccess = true;
                            Logs.d(TAG, "id: " + giftIdSame + " isDownloadSuccess");
                            break;
                        }
                    }

                    try {

                        DbDownUtil mDbUtil = DbDownUtil.getInstance();

                        DownInfo downInfo = mDbUtil.queryDownBy(downLoadId);

                        // Brings the DB record to FINISH, saving the given DownInfo when no record
                        // exists, so later sync passes and DownloadLUtils.shouldSendGift see the
                        // package as finished.
                        if (downInfo != null) {
                            if (downInfo.getState() != DownState.FINISH) {
                                downInfo.setState(DownState.FINISH);

                                mDbUtil.update(downInfo);
                            }
                        } else {
                            downinfo.setState(DownState.FINISH);
                            mDbUtil.save(downinfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SpUtil.setGiftDataList(C.Download.ANIM_LIST_TAG, giftList);
                    Logs.d(TAG, "DownloadLUtils1     解壓成功, id: " + downLoadId);
                    Logs.d(TAG, "current thread---zip---" + Thread.currentThread().getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logs.d(TAG, "DownloadLUtils  解壓失敗   giftId: " + id + " unzip failure");
        }
    }

}
