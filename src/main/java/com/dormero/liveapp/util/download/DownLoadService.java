/*
 * An Android service that owns one download manager, shared through a static field, and keeps each
 * live replay's download state in a stored list under the key "DOWNLOAD_RECORD". addTask asks the
 * manager to start a download and, if the manager accepts it, appends the record to that list. The
 * inner listener then handles each manager callback the same way: it reloads the list, updates the
 * record with the matching task ID, saves the list and posts a DownloadCallBackEvent over
 * EventBus. The static manager is null before onCreate and after onDestroy, so static callers
 * depend on the service's lifetime. A separate helper registers a file in the media store's video
 * table.
 */
package com.dormero.liveapp.util.download;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.MediaStore;

import com.dormero.liveapp.bean.DownloadCallBackEvent;
import com.dormero.liveapp.bean.LiveRecordBean;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoadService extends Service {
    public static final String TAG = "DownLoadService";
    /**
     * Static so addTask and getDownLoadManager can reach it without a service instance; onCreate
     * sets it and onDestroy clears it.
     */
    private static DownLoadManager downLoadManager;
    public DownLoadService() {
    }

    public static DownLoadManager getDownLoadManager(){ return downLoadManager;}
    @Override
    public void onCreate() {
        super.onCreate();
        Logs.d(TAG, "DownloadRecord    onCreate");
        downLoadManager = new DownLoadManager(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logs.d(TAG, "DownloadRecord    onDestroy");
        // Tasks are stopped before the reference is cleared; afterwards addTask sees null and
        // returns 3.
        downLoadManager.stopAllTask();
        downLoadManager = null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logs.d(TAG, "DownloadRecord    onStart");
        // 开启下载管理器
        if (downLoadManager == null)
            downLoadManager = new DownLoadManager(this);
    }

    //初始化
    public void init() {
        if (downLoadManager == null)
            downLoadManager = new DownLoadManager(this);
        downLoadManager.changeUser("Venus");
        // 设置是否需要断点续传
        downLoadManager.setSupportBreakpoint(true);
        // One listener receives the callbacks for all tasks, and it is what keeps the stored list
        // in step with the manager.
        downLoadManager.setAllTaskListener(new DownloadManagerListener());
    }

    /**
     * Returns 3 if the service is not running and 1 if the manager accepted the task; any other
     * value comes from the manager and is also posted as a DownloadCallBackEvent. The stored list
     * changes only when the result is 1.
     */
    public static int addTask(LiveRecordBean liveInfo){
        if (downLoadManager == null){
            return 3;
        }
        List<LiveRecordBean> liveRecordBeanList = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
        if (liveRecordBeanList == null)
            liveRecordBeanList = new ArrayList<>();
        TaskInfo taskInfo = new TaskInfo();
        // The file name is the title joined directly to the ID, so title "Tour" with ID 42 gives
        // "Tour42"; the same string is passed to the manager below.
        taskInfo.setFileName(liveInfo.getLive_title() + liveInfo.getLive_id());
        // The task ID is the live ID as text, for example "42"; every listener callback finds its
        // record by comparing against this value.
        taskInfo.setTaskID(liveInfo.getLive_id() + "");
        taskInfo.setOnDownloading(true);
        int ret = downLoadManager.addTask(liveInfo.getLive_id() + "",
                liveInfo.getReplay_url(),
                liveInfo.getLive_title() + liveInfo.getLive_id());
        if ( ret == 1){
            liveInfo.setDownload(true);
            liveInfo.setTaskInfo(taskInfo);
            // No check is made for an existing entry, so adding the same live twice stores two
            // records, and the listener updates only the first one it matches.
            liveRecordBeanList.add(liveInfo);
            SpUtil.setLiveRecordDataList("DOWNLOAD_RECORD",liveRecordBeanList);
            return 1;
        }else {
            EventBus.getDefault().post(new DownloadCallBackEvent(ret));
            return ret;
        }

    }

    /**
     * Each callback stores a different state code and posts a different event code: start stores 0
     * and posts 4, progress stores 2 and posts 2, stop stores 1 and posts 3, success stores 4 and
     * posts 1, error stores 3 and posts -1. State and event numbers do not line up.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
            List<LiveRecordBean> liveRecordBeanList = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
            for (LiveRecordBean liveRecordBean:liveRecordBeanList
                 ) {
                // Records without task info are skipped, and only the first matching record is
                // changed.
                if (liveRecordBean.getTaskInfo() != null && liveRecordBean.getTaskInfo().getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    Logs.d(TAG, "Download    onStart ===" + sqlDownLoadInfo.getTaskID());
                    liveRecordBean.getTaskInfo().setState(0);
                    break;
                }
            }
            // The list is saved and the event is posted even when no record matched.
            SpUtil.setLiveRecordDataList("DOWNLOAD_RECORD",liveRecordBeanList);
            EventBus.getDefault().post(new DownloadCallBackEvent(4));
        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {
            List<LiveRecordBean> liveRecordBeanList = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
            for (LiveRecordBean liveRecordBean:liveRecordBeanList
            ) {
                if (liveRecordBean.getTaskInfo() != null && liveRecordBean.getTaskInfo().getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    Logs.d(TAG, "Download    sqlDownLoadInfo.getDownloadSize() ===" + sqlDownLoadInfo.getDownloadSize());
                    Logs.d(TAG, "Download    sqlDownLoadInfo.getFileSize() ===" + sqlDownLoadInfo.getFileSize());
                    // Both sizes are stored so that progress can be worked out from the list, for
                    // example 512 of 2048 bytes is 25 percent.
                    liveRecordBean.getTaskInfo().setDownFileSize(sqlDownLoadInfo.getDownloadSize());
                    liveRecordBean.getTaskInfo().setFileSize(sqlDownLoadInfo.getFileSize());
                    liveRecordBean.getTaskInfo().setState(2);
                    break;
                }
            }
            SpUtil.setLiveRecordDataList("DOWNLOAD_RECORD",liveRecordBeanList);
            EventBus.getDefault().post(new DownloadCallBackEvent(2));
        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {
            List<LiveRecordBean> liveRecordBeanList = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
            for (LiveRecordBean liveRecordBean:liveRecordBeanList
            ) {
                if (liveRecordBean.getTaskInfo() != null && liveRecordBean.getTaskInfo().getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    Logs.d(TAG, "Download    onStop ===" + sqlDownLoadInfo.getTaskID());
                    liveRecordBean.getTaskInfo().setState(1);
                    break;
                }
            }
            SpUtil.setLiveRecordDataList("DOWNLOAD_RECORD",liveRecordBeanList);
            EventBus.getDefault().post(new DownloadCallBackEvent(3));

        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            List<LiveRecordBean> liveRecordBeanList = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
            for (LiveRecordBean liveRecordBean:liveRecordBeanList
            ) {
                if (liveRecordBean.getTaskInfo() != null && liveRecordBean.getTaskInfo().getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    Logs.d(TAG, "Download    onSuccess ===" + sqlDownLoadInfo.getTaskID());
                    liveRecordBean.getTaskInfo().setState(4);
                    break;
                }
            }
            SpUtil.setLiveRecordDataList("DOWNLOAD_RECORD",liveRecordBeanList);
            EventBus.getDefault().post(new DownloadCallBackEvent(1));
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            List<LiveRecordBean> liveRecordBeanList = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
            for (LiveRecordBean liveRecordBean: liveRecordBeanList
            ) {
                if (liveRecordBean.getTaskInfo() != null && liveRecordBean.getTaskInfo().getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    Logs.d(TAG, "Download    onError ===" + sqlDownLoadInfo.getTaskID());
                    liveRecordBean.getTaskInfo().setState(3);
                    break;
                }
            }
            SpUtil.setLiveRecordDataList("DOWNLOAD_RECORD",liveRecordBeanList);
            EventBus.getDefault().post(new DownloadCallBackEvent(-1));
        }
    }

    /**
     * Inserts one row for the file at the given path into the external video table, using the
     * current time for every timestamp.
     */
    public void updateVideo(String path) {// 更新视频数据库
        File file = new File(path);
        final ContentResolver resolver = this.getContentResolver();
        final long dateTaken = System.currentTimeMillis();
        ContentValues values = getVideoContentValues(this, file, dateTaken);
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    //video
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Audio.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Audio.Media.MIME_TYPE, "video/3gp");
        localContentValues.put(MediaStore.Audio.Media.DATE_TAKEN, paramLong);
        localContentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, paramLong);
        localContentValues.put(MediaStore.MediaColumns.DATE_ADDED, paramLong);
        localContentValues.put(MediaStore.Audio.Media.DATA, paramFile.getAbsolutePath());
        // File.length gives 0 for a file that does not exist, so a bad path still inserts a row,
        // with size 0.
        localContentValues.put(MediaStore.Audio.Media.SIZE, paramFile.length());
        return localContentValues;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }
}
