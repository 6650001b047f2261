/*
 * Fetches the activity list and groups it for the view under the ACTIVE, WILL and END keys, with
 * the presenter itself as the HTTP listener. Each host goes to the first status it matches, active
 * before will, and all others go to END. Only the END group is reordered, newest end time first;
 * the other groups keep server order. A missing or empty list, or a request error, calls setError.
 * Every view call is skipped when no view is attached.
 */
package com.dormero.liveapp.ui.main.presenter;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.HostApi;
import com.dormero.liveapp.bean.HostResult;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.Logs;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class HostPresenter extends HostContract.Presenter implements HttpOnNextListener<HostResult> {

    /**
     * Map keys under which setHost delivers each group.
     */
    public static final String ACTIVE="active";
    public static final String WILL="will";
    public static final String END="end";

    @Override
    public void getHost(LifecycleOwner lifecycleOwner) {
        HostApi hostApi = new HostApi();
        MyHttpLogic.getDefault(lifecycleOwner).request(hostApi, this);
    }



    @Override
    public void onNext(HostResult hostResult) {
        if(hostResult!=null && hostResult.getActivity_list()!=null && hostResult.getActivity_list().size()!=0){
            Logs.d("Host","data not empty");
            // Kotlin's groupBy keeps server order inside each group and creates only keys that
            // have items, so END may be absent from the map.
            Map<String, List<HostResult.Host>> listMap = CollectionsKt.groupBy(hostResult.getActivity_list(), host -> {
                if (host.isActive()) {
                    return ACTIVE;
                } else if (host.isWill()) {
                    return WILL;
                } else {
                    //过去的
                    return END;
                }
            });
            List<HostResult.Host> hostList = listMap.get(END);

            if (hostList != null) {
                //order by endTime desc
                Comparator<HostResult.Host> comparator = (o1, o2) -> (int) (o2.getEnd_time() - o1.getEnd_time());
                // List.sort needs API 24. Older devices copy the list into an array, sort the
                // array, and write the items back through a ListIterator, so the list held in the
                // map is the one reordered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hostList.sort(comparator);
                } else {
                    int i = 0;
                    HostResult.Host[] a = new HostResult.Host[hostList.size()];
                    for (HostResult.Host v : hostList) {
                        a[i++] = v;
                    }
                    Arrays.sort(a, comparator);
                    ListIterator<HostResult.Host> iterator = hostList.listIterator();
                    for (HostResult.Host v : a) {
                        iterator.next();
                        iterator.set(v);
                    }
                }
            }

            if(mView!=null){
                mView.setHost(listMap);
            }
        }else {
            if(mView!=null){
                mView.setError();
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        if(mView!=null){
            mView.setError();
        }
        e.printStackTrace();
    }
}
