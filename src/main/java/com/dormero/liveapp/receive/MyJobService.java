/*
 * Job service for FirebaseJobDispatcher that only logs when it starts. Returning false from
 * onStartJob reports the work as already finished, and false from onStopJob asks that a stopped
 * job not be rescheduled.
 */
package com.dormero.liveapp.receive;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
