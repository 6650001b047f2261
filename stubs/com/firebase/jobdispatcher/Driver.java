/*
 * Stands in for Driver of Firebase JobDispatcher (com.firebase.jobdispatcher): what runs the jobs a
 * FirebaseJobDispatcher schedules.
 */
package com.firebase.jobdispatcher;

public interface Driver {

    void schedule(Job job);
}
