/*
 * Stands in for JobParameters of Firebase JobDispatcher (com.firebase.jobdispatcher): the job a
 * JobService is asked to run.
 */
package com.firebase.jobdispatcher;

public final class JobParameters {
    private final String mTag;

    JobParameters(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
