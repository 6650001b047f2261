/*
 * Serves as the shared application base. At startup it starts the logger, installs a process-wide
 * handler for uncaught exceptions, runs an upgrade hook when the app version differs from the one
 * stored in the BaseConfig preferences, registers a connectivity receiver and tracks activities
 * through lifecycle callbacks. The static activity set and mCurrentActivity are the shared state
 * that the finish methods and exit read and clear. exit finishes every activity and runs
 * onBeforeExit. It then stops the main service if a subclass names one, and kills the process
 * unless that service's own teardown will. Subclasses supply the SQLite creator and updater, the
 * name, the device type and the broadcast permission.
 */
package io.vellenor.common.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import io.vellenor.common.enums.DeviceType;
import io.vellenor.common.log.Logger;
import io.vellenor.common.sql.DatabaseHelper;
import io.vellenor.common.sql.SQLiteCreator;
import io.vellenor.common.sql.SQLiteHelper;
import io.vellenor.common.sql.SQLiteUpdater;
import io.vellenor.common.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 基础应用类<br>
 * 该类为app共用类，不要写其他代码
 */
public abstract class BaseApplication extends MultiDexApplication {
    private static final String TAG = "BaseApplication";
    /**
     * 主进程内基础配置sp文件名
     */
    private static final String APP_BASE_SHARED_PREFERENCES = "BaseConfig";
    public static BaseApplication sApplicationContext;
    /**
     * 应用程序的所有界面堆栈
     */
    protected static CopyOnWriteArraySet<Activity> mActivitySet = new CopyOnWriteArraySet<Activity>();
    /**
     * 当前前台显示界面，如果没有，则为null
     */
    public volatile Activity mCurrentActivity = null;
    /**
     * 数据库名称
     */
    private String mDbName = null;
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * Marker passed as exit's only argument so that a crash on the main thread kills the process
     * even when stopping the main service succeeded.
     */
    private static final String FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD = "FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD";
    /**
     * Milliseconds the crash toast stays up before the timer thread calls exit.
     */
    private static final int WAIT_TIME_BEFORE_UNEXPECTED_QUIT = 2000;
    /**
     * Set by the first uncaught exception, so later ones neither show another toast nor start
     * another exit.
     */
    private volatile boolean mShowUncaughtMessage = false;
    /**
     * Makes exit run its body once; every later call returns at once.
     */
    private volatile boolean mCalledExit = false;
    /**
     * Looper of the thread showing the crash toast; the timer thread quits it and clears it before
     * exiting.
     */
    private Looper mLooper;

    /**
     * Connectivity receiver registered in onCreate and unregistered by the default onBeforeExit.
     */
    private BaseBroadcastReceiver mNetworkChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.start(this, "Application.Logger");
        // The handler becomes the default for every thread in the process, so any uncaught crash
        // ends in showUncaughtMessage.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                BaseApplication.this.uncaughtException(thread, ex);
            }
        });
        // 升级
        SharedPreferences baseSP = this.getBaseSharedPreferences();
        // When no version is stored yet, the default "" comes back, so onUpgrade receives "" as
        // the old version. For example, stored "1.0" and installed "1.1" call onUpgrade("1.0",
        // "1.1") and then store "1.1".
        String dbVersion = baseSP.getString(KeyConsts.SP_KEY_VERSION, "");
        String appVersion = Util.getApplicaionVersionName(this);
        if (!appVersion.equals(dbVersion)) {
            this.onUpgrade(dbVersion, appVersion);
            // 如果版本发生变化，升级,则保存
            SharedPreferences.Editor editor = baseSP.edit();
            editor.putString(KeyConsts.SP_KEY_VERSION, appVersion);
            // commit writes synchronously, so the version is saved before onCreate goes on.
            // onUpgrade runs first, so if it throws, nothing is saved and the upgrade runs again
            // on the next start.
            editor.commit();
        }
        // 注册广播
        this.registerReciver();
        // Every activity joins the screen stack when created and leaves it when destroyed; the
        // one last created or resumed is the current one.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
                // Clears the current activity only when it is the one being destroyed, so a newer
                // activity that has already resumed stays current.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Receivers registered through this application pass through here. With a permission set,
        // only senders holding it can deliver broadcasts, and the null scheduler keeps onReceive
        // on the main thread.
        String broadcastPermission = this.getBroadcastPermission();
        if (Util.isNullOrEmpty(broadcastPermission)) {
            return super.registerReceiver(receiver, filter);
        }
        return super.registerReceiver(receiver, filter, broadcastPermission, null);
    }

    public abstract SQLiteCreator getSQLiteCreator();

    public abstract SQLiteUpdater getSQLiteUpdater();

    /**
     * 应用安装名称
     *
     * @return
     */
    public abstract String getName();

    public abstract DeviceType getDeviceType();

    public String getDbName() {
        return mDbName;
    }

    public void setDbName(String dbName) {
        this.mDbName = dbName;
    }

    public SharedPreferences getBaseSharedPreferences() {
        return this.getSharedPreferences(APP_BASE_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * 子类需要重载，以获得数据恢复
     *
     * @param activity 需要恢复数据的Activity
     */
    public void restoreData(Activity activity) {
    }

    public Activity getCurrentActivity() {
        return this.mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    /**
     * 添加activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // A new activity becomes current as soon as it is created, before it resumes.
        this.setCurrentActivity(activity);
        BaseApplication.mActivitySet.add(activity);
    }

    /**
     * 移除activity
     *
     * @param activity
     */
    public boolean removeActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Returns false for null or for an activity that is not in the set.
        return BaseApplication.mActivitySet.remove(activity);
    }

    /**
     * 关闭所有的activity
     */
    public final void finishAllActivities() {
        List<Activity> activitys = null;
        Activity tempActivity;
        // Takes a snapshot first, so removing and finishing activities cannot change the list
        // being walked.
        synchronized (mActivitySet) {
            activitys = new ArrayList<Activity>(mActivitySet);
        }

        for (Activity aActivity : activitys) {
            tempActivity = aActivity;
            removeActivity(tempActivity);
            tempActivity.finish();
        }
        // Unlike the excluding overload, this one also clears the current activity.
        mCurrentActivity = null;
    }

    /**
     * 关闭除别出外的所有activity
     *
     * @param excludeActivitys 要排除的activity
     */
    public final void finishAllActivities(Activity... excludeActivitys) {
        List<Activity> activitys = null;
        Activity tempActivity;
        synchronized (mActivitySet) {
            activitys = new ArrayList<Activity>(mActivitySet);
        }
        // A null or empty exclusion list finishes every tracked activity. Excluded activities are
        // dropped from the copy only, so they stay in the set and stay current if they were.
        if (excludeActivitys != null && excludeActivitys.length > 0) {
            for (Activity aExcludeActivitys : excludeActivitys) {
                activitys.remove(aExcludeActivitys);
            }
        }

        for (Activity aActivity : activitys) {
            tempActivity = aActivity;
            removeActivity(tempActivity);
            tempActivity.finish();
        }
    }

    /**
     * 获取所有的activitys
     *
     * @return
     */
    public CopyOnWriteArraySet<Activity> getActivitySet() {
        return mActivitySet;
    }

    /**
     * 获取当前登录用户的id
     *
     * @return 成功登录则返回id；没有登陆，则返回null
     */
    public String getUserId_2() {
        return mUserId;
    }

    /**
     * 设置当前登录用户的id
     *
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * 权限管理 <br>
     * 为防止非法接收相关广播，需要在AndroidManifest.xml中的Application元素中增加如下内容：<br>
     * &lt;permission <br>
     * android:name="<font color="red"><b>{完整包名}</b></font>.permission" <br>
     * android:protectionLevel="signature"&gt;&lt;/permission&gt; <br>
     * 其中"<font color="red"><b>{完整包名}</b></font>"需要用具体的应用包名替换
     *
     * @return 若如上述设置，则本函数应返回"<font color="red"><b>{完整包名}</b></font>.permission"字符串
     */
    public abstract String getBroadcastPermission();

    /**
     * Returns null by default, in which case exit stops no service.
     */
    @SuppressWarnings("unchecked")
    public Class<? extends BaseMainService> getMainServiceClass() {
        return null;
    }

    /**
     * 获取程序未捕获异常时提示信息
     *
     * @return 信息
     */
    protected String getUncaughtMessage() {
        // Returning null, the default, skips the toast and exits straight away.
        return null;
    }

    /**
     * 获取程序OutOfMemoryError异常时提示信息
     *
     * @return 信息
     */
    protected String getOutOfMemoryMessage() {
        // Returning null keeps the general uncaught message for out-of-memory errors as well.
        return null;
    }

    public final void exit(Object... params) {
        if (mCalledExit) {
            return;
        }
        mCalledExit = true;
        // 关闭所有activity
        try {
            // Each step is wrapped so that a failure in one still lets the later steps run and the
            // process still ends.
            this.finishAllActivities();
        } catch (Exception e) {
            Logger.e(TAG, "Failed to finish all activities.", e);
        }

        try {
            onBeforeExit(params);
        } catch (Exception e) {
            Logger.e(TAG, "onBeforeExit error.", e);
        }
        boolean stopService = false;
        Class<? extends BaseMainService> serviceClazz = this.getMainServiceClass();
        if (serviceClazz != null) {
            // stopService returns true only when the service was running. In that case
            // BaseMainService.onDestroy stops the logger and kills the process, so exit does not
            // kill it below.
            stopService = this.stopService(new Intent(this, serviceClazz));
        }
        // A main-thread crash kills the process here even if the service was stopped, without
        // waiting for its onDestroy.
        if (params != null && params.length == 1 && params[0] instanceof String
                && FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD.equalsIgnoreCase((String) params[0])) {
            Logger.stop();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (!stopService) {
            Logger.stop();
            // shutdown vm
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Overrides should call super, or the connectivity receiver stays registered.
     */
    protected void onBeforeExit(Object... params) {
        this.unRegisterReciver();
    }

    private void uncaughtException(final Thread thread, final Throwable ex) {
        Logger.e(TAG, "Thread name is : " + thread.getName(), ex);
        // Comparing against the main looper's thread tells a main-thread crash apart from a
        // background one.
        boolean isUiThread = thread == Looper.getMainLooper().getThread();
        boolean isOoM = ex instanceof OutOfMemoryError;
        this.showUncaughtMessage(isUiThread, isOoM);
    }

    private void showUncaughtMessage(final boolean isUiThread, final boolean isOoM) {
        if (this.mShowUncaughtMessage) {
            return;
        }
        this.mShowUncaughtMessage = true;
        String uncaughtMessage = this.getUncaughtMessage();
        if (uncaughtMessage == null) {
            // With no message to show, exit runs on the crashing thread straight away.
            this.exit(isUiThread ? FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD : null);
            return;
        }
        // For an OutOfMemoryError the specific message wins when one is supplied. For example, a
        // general "Error" with an out-of-memory "Low memory" shows "Low memory".
        if (isOoM) {
            String msg = this.getOutOfMemoryMessage();
            if (msg != null) {
                uncaughtMessage = msg;
            }
        }
        final String msg = uncaughtMessage;

        // Timer thread: after 2000 ms it ends the toast thread's loop and calls exit, passing the
        // main-thread flag when the crash was there.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(WAIT_TIME_BEFORE_UNEXPECTED_QUIT);
                } catch (InterruptedException e) {
                    // nothing to do
                }
                // mLooper is still null if the toast thread has not stored it yet; then no loop is
                // quit.
                if (mLooper != null) {
                    try {
                        mLooper.quit();
                    } catch (Exception e) {
                        // nothing to do
                    }
                    mLooper = null;
                }
                BaseApplication.this.exit(isUiThread ? FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD : null);
            }
        }.start();

        // Toast.makeText needs a Looper on the calling thread, so this thread prepares one and
        // stores it in mLooper. It then shows the toast and loops until the timer thread quits it.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mLooper = Looper.myLooper();
                Toast mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 获取SQLiteHelper
     *
     * @return SQLiteHelper
     */
    public SQLiteHelper getSQLiteHelper() {
        return DatabaseHelper.getInstance(this);
    }

    /**
     * Disposes the shared helper only when a subclass supplies a creator, and skips a null helper.
     */
    public void disposeDatabase() {
        if (getSQLiteCreator() != null && Build.VERSION.SDK_INT < Integer.MAX_VALUE) {
            SQLiteHelper db = this.getSQLiteHelper();
            if (db != null) {
                db.dispose();
            }
        }
    }

    /**
     * Called from onCreate with the stored and current version names whenever they differ, before
     * the new name is saved.
     */
    protected void onUpgrade(String oldVer, String newVer) {
        // nothing to do
    }

    private void registerReciver() {
        mNetworkChangeReceiver = new BaseBroadcastReceiver() {
            @Override
            protected boolean checkUser(Context context, Intent intent) {
                return true;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mNetworkChangeReceiver, filter);
    }

    private void unRegisterReciver() {
        if (mNetworkChangeReceiver != null) {
            this.unregisterReceiver(mNetworkChangeReceiver);
            mNetworkChangeReceiver = null;
        }
    }

    /*
     * 重载这个方法，用于初始化MultiDex
     *
     * @param base
     *
     * @see android.content.ContextWrapper#attachBaseContext(android.content.Context)
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }
}
