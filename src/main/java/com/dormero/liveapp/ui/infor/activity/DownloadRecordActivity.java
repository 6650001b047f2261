/*
 * Shows the saved download records as a list, each row with its cover, title, progress, a
 * start/stop control and a delete control, and opens a tapped record for replay. The rows come
 * from SpUtil under the "DOWNLOAD_RECORD" key. Row controls act on the DownLoadManager taken from
 * DownLoadService, and deleting a row also rewrites that stored list. Changes arrive as
 * DownloadCallBackEvent posts on EventBus, and downloadEvent answers them by rereading the stored
 * list into the same list the adapter holds. The activity registers with EventBus in
 * initViewsAndEvents and must unregister in onDestroy.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.DownloadCallBackEvent;
import com.dormero.liveapp.bean.LiveRecordBean;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.ext.ActivityExtKt;
import com.dormero.liveapp.modules.replay.activity.ReplayVideoActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.download.DownLoadManager;
import com.dormero.liveapp.util.download.DownLoadService;
import com.dormero.liveapp.util.download.DownloadLUtils;
import com.dormero.liveapp.util.picasso.RoundedTransformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.LogUtils;

public class DownloadRecordActivity extends MyAbsBaseActivity {

    /**
     * View fields are package-private so DownloadRecordActivity_ViewBinding in the same package
     * can assign them. They are null before binding and after unbind.
     */
    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;

    RecyclerView recy_download;

    LinearLayout ll_null_tip;
    ImageView iv_null_data;
    TextView tv_null_data;

    /**
     * The list instance the adapter is built on. Once the adapter exists, this list is only
     * cleared and refilled, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<LiveRecordBean> mDatas = new ArrayList<>();
    private CommonAdapter<LiveRecordBean> mAdapter;

    /**
     * Taken from DownLoadService and may be null, so each row action checks it before use.
     */
    private DownLoadManager manager;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_download_record;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Registering here lets download events that arrive while the screen is open refresh the
        // list; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        manager = DownLoadService.getDownLoadManager();
        // Assigned before the adapter is built below, so the adapter wraps the loaded list and not
        // the empty initial one.
        mDatas = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
        imageView_title_left.setImageResource(R.drawable.arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        textView_title.setText(getResources().getString(R.string.download));
        tv_null_data.setText(getResources().getString(R.string.comm_no_data));
        iv_null_data.setVisibility(View.INVISIBLE);

        recy_download.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The empty-data tip shows only when there are no stored records; downloadEvent repeats
        // this check after each reload.
        if(mDatas.size()==0){
            ll_null_tip.setVisibility(View.VISIBLE);
        }else{
            ll_null_tip.setVisibility(View.GONE);
        }
        mAdapter=new CommonAdapter<LiveRecordBean>(getApplicationContext(),R.layout.download_list_item,mDatas) {

            // One rounded transform shared by every row the adapter binds.
            private RoundedTransformation transformation = ImageLoaderLogic.Companion.getRoundedTransformation();
            @Override
            protected void convert(ViewHolder holder, final LiveRecordBean liveItemBean, int position)
            {

                ImageLoaderLogic.Companion.getLoader().load(liveItemBean.getLive_cover(), R.drawable.ic_launcher).transform(transformation).into((ImageView)holder.getView(R.id.iv_live_cover));
                holder.setText(R.id.tv_live_title, liveItemBean.getLive_title());

                // The progress area is shown only for records flagged as downloads.
                if (liveItemBean.isDownload()){
                    holder.setVisible(R.id.rl_download,true);
                }else {
                    holder.setVisible(R.id.rl_download,false);
                }
                // Rows without task info skip the progress, the state icon and both click handlers
                // below.
                if (liveItemBean.getTaskInfo()!=null){
                    ((ProgressBar) holder.getView(R.id.progressbar)).setProgress(liveItemBean.getTaskInfo().getProgress());
                    // Progress is shown as a whole percent; for example, a progress of 40 reads
                    // "40%".
                    holder.setText(R.id.file_size, liveItemBean.getTaskInfo().getProgress() + "%");
                    int state = liveItemBean.getTaskInfo().getState();
                    // States -1, 1 and 4 show the start icon, and states 0 and 2 show the stop
                    // icon. This matches the click handler below, which starts a task from -1 or 1
                    // and stops it from 0 or 2. Other states leave the icon as it was.
                    switch (state) {
                        case -1:
                            holder.setImageResource(R.id.iv_state,R.drawable.start_download);
                            break;
                        case 0:
                            holder.setImageResource(R.id.iv_state,R.drawable.stop_download);
                            break;
                        case 1:
                            holder.setImageResource(R.id.iv_state,R.drawable.start_download);
                            break;
                        case 2:
                            holder.setImageResource(R.id.iv_state,R.drawable.stop_download);
                            break;
                        case 4:
                            holder.setImageResource(R.id.iv_state,R.drawable.start_download);
                            break;
                    }


                        holder.setOnClickListener(R.id.iv_state, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The state is read again at click time rather than captured at
                                // bind time, so a tap acts on the task's current state. State 4,
                                // or any value not listed, matches no case and the tap does
                                // nothing.
                                int state = liveItemBean.getTaskInfo().getState();
                                switch (state) {
                                    case -1:
                                    case 1:
                                        if (null != manager) {
                                            manager.startTask(liveItemBean.getTaskInfo().getTaskID());
                                            liveItemBean.getTaskInfo().setOnDownloading(true);
                                        }
                                        break;
                                    case 0:
                                    case 2:
                                        if (null != manager) {
                                            manager.stopTask(liveItemBean.getTaskInfo().getTaskID());
                                            liveItemBean.getTaskInfo().setOnDownloading(false);
                                        }
                                        break;
                                }
                            }
                        });

                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stored list is reread instead of using mDatas, so the removal is
                            // written back from fresh data.
                            List<LiveRecordBean> data = SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD");
                            for (LiveRecordBean item:data){
                                // Entries are matched by task id, and entries without task info
                                // are skipped.
                                if (null != item.getTaskInfo()&&item.getTaskInfo().getTaskID().equals(liveItemBean.getTaskInfo().getTaskID())){
                                    LogUtils.d("Download    delete ==="+liveItemBean.getTaskInfo().getTaskID());
                                    // Removing inside a for-each loop works here only because the
                                    // break below ends the loop before the iterator advances
                                    // again.
                                    data.remove(item);
                                    //删除本地文件
                                    if (liveItemBean.getTaskInfo().getState()==4){
                                        // State 4 is handled as a finished download, so its file
                                        // is deleted directly: the task's file name plus ".mp4"
                                        // under DormeRoRecord in external storage. Any other state
                                        // hands the task to the manager to delete.
                                        DownloadLUtils.delete(new File(Environment.getExternalStorageDirectory() + "/DormeRoRecord",liveItemBean.getTaskInfo().getFileName() + ".mp4"));
                                    }else {
                                        if (manager!=null){
                                            manager.deleteTask(liveItemBean.getTaskInfo().getTaskID());
                                        }
                                    }
                                    break;
                                }
                            }
                            // The list is saved even when no entry matched. Event type 7 then
                            // makes downloadEvent reload the screen from it.
                            SpUtil.setLiveRecordDataList("DOWNLOAD_RECORD", data);
                            EventBus.getDefault().post(new DownloadCallBackEvent(7));
                        }
                    });
                }
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The row's record is passed to ReplayVideoActivity under
                // "EXTRA_INFOR_LIVE_INFOR"; the cast requires each LiveRecordBean to be
                // Parcelable.
                bundle.putParcelable("EXTRA_INFOR_LIVE_INFOR", (Parcelable) mDatas.get(position));
                ActivityExtKt.startActivity(DownloadRecordActivity.this, ReplayVideoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });


        recy_download.setAdapter(mAdapter);
    }

    /**
     * Runs on the main thread because it updates views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(DownloadCallBackEvent event){

        int callBackType = event.getCallBackType();
        // Only event types -1, 7, 1, 2, 3 and 4 trigger a reload; any other type is ignored.
        if (callBackType ==-1 ||callBackType== 7 ||callBackType== 1 ||
                callBackType== 2 || callBackType== 3 ||callBackType== 4) {
            //下载列表更新
            mDatas.clear();
            // Refilling in place keeps the adapter's list reference valid before
            // notifyDataSetChanged redraws the rows.
            mDatas.addAll(SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD"));
            mAdapter.notifyDataSetChanged();

            if(mDatas.size()==0){
                ll_null_tip.setVisibility(View.VISIBLE);
            }else{
                ll_null_tip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the subscriber added in initViewsAndEvents so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The view binding calls this when the left title image is clicked.
     */
    public void back() {
        finish();
    }
}
