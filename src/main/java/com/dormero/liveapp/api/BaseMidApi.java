/*
 * Sets C.BASE_URL as the base URL for every request class that extends it.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.C;

import vellenor.lib.rxretrofit.api.BaseApi;

public abstract class BaseMidApi  extends BaseApi{

    public BaseMidApi(){
        setBaseUrl(C.BASE_URL);
    }

}
