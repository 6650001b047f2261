/*
 * A LiveData of GoddessTabResult whose overrides only call super, so storing, posting and reading
 * values work exactly as in plain LiveData.
 */
package com.dormero.liveapp.ui.main.fragment;

import androidx.lifecycle.LiveData;

import com.dormero.liveapp.bean.GoddessTabResult;

public class GoddessTabLiveData extends LiveData<GoddessTabResult> {
    @Override
    protected void postValue(GoddessTabResult value) {
        super.postValue(value);
    }

    @Override
    protected void setValue(GoddessTabResult value) {
        super.setValue(value);
    }

    @Override
    public GoddessTabResult getValue() {
        return super.getValue();
    }
}
