/*
 * Callback contract for download lifecycle events, each receiving the SQLDownLoadInfo record of
 * the affected download; stop and progress events also carry a flag.
 */
package com.dormero.liveapp.util.download;

import com.dormero.liveapp.util.download.dbcontrol.bean.SQLDownLoadInfo;

public interface DownLoadListener {

    public void onStart(SQLDownLoadInfo sqlDownLoadInfo);

    public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isStop);

    public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo);

    public void onError(SQLDownLoadInfo sqlDownLoadInfo);

    public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isChange);
}
