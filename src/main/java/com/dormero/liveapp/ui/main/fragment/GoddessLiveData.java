/*
 * A LiveData of GoddessResult whose overrides only call super, so values, threading and observers
 * behave as in plain LiveData.
 */
package com.dormero.liveapp.ui.main.fragment;

import androidx.lifecycle.LiveData;

import com.dormero.liveapp.bean.GoddessResult;

public class GoddessLiveData extends LiveData<GoddessResult> {


    @Override
    protected void postValue(GoddessResult value) {
        super.postValue(value);
    }

    @Override
    protected void setValue(GoddessResult value) {
        super.setValue(value);
    }

    @Override
    public GoddessResult getValue() {
        return super.getValue();
    }
}
