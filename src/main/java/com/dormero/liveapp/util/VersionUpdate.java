/*
 * Keeps one shared updater that shows the new-version prompt, downloads the APK with OkHttp into
 * the public Downloads folder, shows progress in a notification and, for forced updates, in a
 * blocking dialog, then opens the system installer. The usual path is showVersionDialog storing
 * the response bean, then checkPermission or doUpdate, which call downloadAPK. downloadAPK calls
 * initData and then enqueues a MyCallback whose onResponse writes the file and calls installAPK.
 * The notification fields, the isUpdating flag and the current callback are shared between the
 * caller's thread and OkHttp's callback thread. getInstance must supply the application first,
 * because most methods dereference mApp.
 */
package com.dormero.liveapp.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.GetVersionRespond;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;
import com.dormero.liveapp.widget.dialog.VersionDownloadDialog;
import com.dormero.liveapp.widget.dialog.VersionUpdateDialog;

import io.vellenor.common.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionUpdate {
    /**
     * Created eagerly; every getInstance call overwrites mApp, so the most recent application
     * passed in is the one used.
     */
    private static VersionUpdate instance = new VersionUpdate();
    BaseApplication mApp;
    OkHttpClient mOkHttpClient = new OkHttpClient();
    VersionDownloadDialog downloadDialog;
    VersionUpdateDialog versionUpdateDialog;
    MyBaseTipDialog baseTipDialog;
    GetVersionRespond bean;
    /**
     * Callback of the latest download; cancel paths flag it so its read loop stops at the next
     * percent change.
     */
    MyCallback callback;

    /**
     * Fixed id, so each notify call replaces the same status-bar entry instead of adding a new
     * one.
     */
    private static final int pushId = 1;
    private Notification mNotification;
    private NotificationManager manager;
    private Context context;
    /**
     * Set true when a request is enqueued and cleared by the callback on failure, completion or
     * cancel; the download dialog's key listener reads it.
     */
    private boolean isUpdating = false;

    private VersionUpdate() {
    }

    public static VersionUpdate getInstance(BaseApplication app) {
        instance.mApp = app;
        return instance;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    /**
     * Stores the bean so doUpdate can later read its url and must fields; the dialog is built
     * inside a runnable posted to App.mHandler.
     */
    public void showVersionDialog(GetVersionRespond bean, Context context) {
        this.bean = bean;
        App.mHandler.post(() -> {
            versionUpdateDialog = new VersionUpdateDialog(mApp.getCurrentActivity());
            versionUpdateDialog.show();
            // update_msg carries the two characters backslash and n as text; for example
            // "Fix\\nNew" becomes "Fix", a line break, then "New".
            String msg = bean.update_msg.replace("\\n", "\n");
            versionUpdateDialog.setMessage(msg);
            versionUpdateDialog.setOnGoogleListener(new VersionUpdateDialog.OnGoogleListener() {
                @Override
                public void onClick() {
                    launchAppDetail(context.getPackageName(), "com.android.vending", context);
                }
            });

            versionUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Only a forced update closes every activity on cancel; an optional one just
                    // closes the dialog.
                    if (bean.must) {
                        if (callback != null)
                            callback.cancel();
                        mApp.finishAllActivities();
                    }
                }
            });
        });
    }

    /**
     * An empty appPkg returns silently, and an empty marketPkg lets any app handling market URIs
     * open it; a failure such as no matching activity shows a toast instead of crashing.
     */
    public void launchAppDetail(String appPkg, String marketPkg, Context context) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // Needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.update_null_client);
        }
    }

    /**
     * On Android M and above without write permission, this only requests it with code 102 and
     * returns, so no download starts in this call.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(App.getAppContext().getCurrentActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        102);
                return;
            }
            doUpdate();
        } else
            doUpdate();
    }

    /**
     * Does nothing until showVersionDialog has set bean; a forced update gets a blocking progress
     * dialog, an optional one downloads with only the notification.
     */
    public void doUpdate() {
        if (bean == null)
            return;
        if (bean.must) {
            if (baseTipDialog != null)
                baseTipDialog.dismiss();
            showDownloadDialog(bean.url);
        } else {
            if (baseTipDialog != null)
                baseTipDialog.dismiss();
            downloadAPK(bean.url);
        }
    }

    private void showDownloadDialog(String downloadApkUrl) {
        downloadDialog = new VersionDownloadDialog(mApp.getCurrentActivity());
        downloadDialog.setCanceledOnTouchOutside(false);
        // The download is enqueued before the dialog is shown; its listeners are attached
        // afterwards.
        downloadAPK(downloadApkUrl);

        downloadDialog.show();
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, not only a user cancel, stops the download and closes all
                // activities.
                if (callback != null)
                    callback.cancel();
                mApp.finishAllActivities();
            }
        });
        downloadDialog.setOnKeyListener((new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Fires for any key; while downloading it sends the task to the background and
                // consumes the event, so the dialog is not closed and the app does not exit.
                if (isUpdating) {
                    mApp.getCurrentActivity().moveTaskToBack(false);
                    return true;
                }
                return false;
            }
        }));
    }


    class MyCallback implements Callback {
        /**
         * Read only by the download loop; set from whichever thread calls cancel().
         */
        public boolean cancel = false;

        public void cancel() {
            cancel = true;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Relies on mNotification and manager having been set by initData in downloadAPK.
            mNotification.contentView.setTextViewText(R.id.tv_title, App.getAppContext().getResources().getString(R.string.loading_faild));
            manager.notify(pushId, mNotification);
            isUpdating = false;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            FileOutputStream fos = null;
            String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // Fixed file name, so each download deletes and replaces the previous APK.
            File file = new File(savePath, "Venus.apk");
            try {
                is = response.body().byteStream();
                // A non-2xx status is turned into an exception, so the catch block shows the
                // failure text.
                if (!response.isSuccessful())
                    throw new IOException("HTTP " + response.code());
                long total = response.body().contentLength();
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file);
                long sum = 0;
                int schedule = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // Percent of bytes so far; for example 512000 of 2048000 bytes gives 0.25 *
                    // 100 = 25.
                    int progress = (int) (sum * 1.0f / total * 100);
                    // 下载中
                    if (schedule != progress) {
                        if (downloadDialog != null)
                            mApp.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadDialog.setCurProgress(progress);
                                }
                            });

                        mNotification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
                        manager.notify(pushId, mNotification);
                        // Cancelled: stop without installing the partial file
                        if (cancel) return;
                    }
                    schedule = progress;
                }
                fos.flush();
                // 下载完成
                installAPK(file);
            } catch (Exception e) {
                mNotification.contentView.setTextViewText(R.id.tv_title, App.getAppContext().getResources().getString(R.string.loading_faild));
                manager.notify(pushId, mNotification);
            } finally {
                // Runs on every exit, including the cancel return, so isUpdating is cleared
                // whenever the download stops.
                isUpdating = false;
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * From Android N on, the file is shared through a FileProvider content URI with a read grant;
     * getUriForFile needs a provider declared for that authority. Older versions pass a plain file
     * URI.
     */
    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(mApp,
                    "com.dormero.liveapp.fileprovider",
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is set above because this starts an activity from the application context.
        mApp.startActivity(intent);
    }

    /**
     * Builds a new notification for each download; FLAG_NO_CLEAR keeps the user from swiping it
     * away while it shows progress.
     */
    private void initData() {
        // 1.获取通知管理器
        manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

        // 2.创建通知

        mNotification = new Notification(R.drawable.ic_launcher, mApp.getResources().getString(R.string.version_title), System.currentTimeMillis());
        final String packageName = App.getAppContext().getPackageName();
        //3.给状态栏通知定义一个布局(自定义View)
        mNotification.contentView = new RemoteViews(packageName, R.layout.notification_version);
        // 4.让通知无法被删除
        mNotification.flags = Notification.FLAG_NO_CLEAR;
    }

    /**
     * 开启工作线程，下载APK
     */
    public void downloadAPK(String downloadApkUrl) {

        // Must run before the request is built, because both the bad-URL path and the callback use
        // the notification.
        initData();

        Request request;

        try {
            // OkHttp's Request.Builder.url throws IllegalArgumentException for a malformed URL.
            request = new Request.Builder().url(downloadApkUrl).build();
        } catch (IllegalArgumentException e) {
            // 获取不到数据 , 修改错误信息 , 然后到原点
            mNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            mNotification.contentView.setTextViewText(R.id.tv_title, mApp.getResources().getString(R.string.loading_faild));
            manager.notify(pushId, mNotification);
            e.printStackTrace();
            return;
        }

        // A new callback for each download, so the cancel paths, which go through this field,
        // reach only the latest one.
        callback = new MyCallback();
        isUpdating = true;
        // Returns at once; the response is handled on OkHttp's thread.
        mOkHttpClient.newCall(request).enqueue(callback);

    }

    /**
     * After this, mApp is null, so getInstance must be called again before any method that uses
     * the application.
     */
    public void release() {
        mApp = null;
        downloadDialog = null;
        baseTipDialog = null;
    }
}
