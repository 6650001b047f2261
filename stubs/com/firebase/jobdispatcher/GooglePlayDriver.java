/*
 * Stands in for GooglePlayDriver of Firebase JobDispatcher (com.firebase.jobdispatcher): starts
 * each scheduled job's JobService at once, with the job's tag.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver implements Driver {
    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void schedule(Job job) {
        Intent intent = new Intent(mContext, job.getService());
        intent.putExtra(JobService.EXTRA_TAG, job.getTag());
        mContext.startService(intent);
    }
}
