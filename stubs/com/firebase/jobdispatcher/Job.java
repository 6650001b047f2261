/*
 * Stands in for Job of Firebase JobDispatcher (com.firebase.jobdispatcher): a unit of work, run by
 * a JobService and named by a tag.
 */
package com.firebase.jobdispatcher;

/**
 * Holds only a service and a tag. The library's Job also carries a trigger, constraints and
 * extras, which this stub lacks.
 */
public final class Job {
    private final Class<? extends JobService> mService;
    private final String mTag;

    private Job(Builder builder) {
        mService = builder.mService;
        mTag = builder.mTag;
    }

    public Class<? extends JobService> getService() {
        return mService;
    }

    public String getTag() {
        return mTag;
    }

    public static final class Builder {
        private Class<? extends JobService> mService;
        private String mTag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Job build() {
            if (mService == null || mTag == null) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
