/*
 * Stands in for FirebaseJobDispatcher of Firebase JobDispatcher (com.firebase.jobdispatcher):
 * builds jobs and hands them to its driver.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final Driver mDriver;

    public FirebaseJobDispatcher(Driver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        mDriver.schedule(job);
    }
}
