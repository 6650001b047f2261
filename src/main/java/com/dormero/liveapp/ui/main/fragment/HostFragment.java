/*
 * Shows hosts in up to three labelled groups, read from the "active", "will" and "end" keys, in a
 * RecyclerView with pull-to-refresh. A once-per-second tick goes to the active and will items.
 * onViewCreated starts the tick, builds an empty adapter and asks the presenter for data; results
 * come back through setHost or setError. setHost rebuilds both the row list and the observer list
 * while holding the mObservers lock, and the timer task walks that list on every tick. The task
 * ends with the view, the Timer with the fragment.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.HostResult;
import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItem;
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataBindingAdapter;
import com.dormero.liveapp.modules.common.timer.LifecycleAwareTimerTask;
import com.dormero.liveapp.modules.host.viewmodel.HostItemViewModelImpl;
import com.dormero.liveapp.modules.host.viewmodel.LabelImpl;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.ui.main.presenter.HostContract;
import com.dormero.liveapp.ui.main.presenter.HostPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * 主持人列表
 */

public class HostFragment extends Fragment implements HostContract.View, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "Host";

    private HostContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefresh;
    private RecyclerViewDataBindingAdapter mAdapter;
    private View emptyView;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Item view models that receive the tick. The timer task shares this list, so every read and
     * rewrite holds its monitor.
     */
    private final List<Observer<Unit>> mObservers;

    /**
     * The presenter and the Timer are created once per fragment instance and outlive re-creation
     * of the view; only the TimerTask is tied to a single view.
     */
    public HostFragment() {
        mPresenter = new HostPresenter();
        mTimer = new Timer();
        mObservers = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    @Override
    public void onViewCreated(final @NonNull View view, @Nullable Bundle savedInstanceState) {
        mRefresh = view.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        // Calls every observer's onChanged with Unit under the lock, so a tick never sees setHost
        // halfway through swapping the list. The task is scheduled with no initial delay and a
        // period of 1000 ms.
        mTask = new LifecycleAwareTimerTask(getViewLifecycleOwner(), () -> {
            synchronized (mObservers) {
                for (Observer<Unit> observer : mObservers) {
                    observer.onChanged(Unit.INSTANCE);
                }
            }
        });
        mTimer.schedule(mTask, 0, 1000);
        mAdapter = new RecyclerViewDataBindingAdapter(new ArrayList<>(), getViewLifecycleOwner());
        RecyclerView rvHostList = view.findViewById(R.id.rv_host_list);
        rvHostList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rvHostList.setAdapter(mAdapter);
        // The view must be set before getHost, since results arrive through setHost or setError.
        mPresenter.setView(this);
        mPresenter.getHost(getViewLifecycleOwner());
    }

    @Override
    public void onRefresh() {
        mPresenter.getHost(getViewLifecycleOwner());
    }

    @Override
    public void setHost(@NonNull Map<String, List<HostResult.Host>> hostList) {
        // Drops results that arrive before the view exists or after the fragment has lost its
        // context.
        if (mRefresh == null || getContext() == null) {
            return;
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        mRefresh.setRefreshing(false);

        List<RecyclerViewBindingItem<?>> data = new ArrayList<>();
        synchronized (mObservers) {
            mObservers.clear();
            // Example: active has two hosts, will is missing and end has one. The rows become
            // [Active label, a1, a2, End label, e1] and the observers [a1, a2]; end items never
            // join the tick list.
            List<HostItemViewModelImpl> active = transData(hostList.get("active"));
            if (active != null) {
                data.add(new LabelImpl.Active(getContext()));
                data.addAll(active);
                mObservers.addAll(active);
            }
            List<HostItemViewModelImpl> will = transData(hostList.get("will"));
            if (will != null) {
                data.add(new LabelImpl.Will(getContext()));
                data.addAll(will);
                mObservers.addAll(will);
            }
            List<HostItemViewModelImpl> end = transData(hostList.get("end"));
            if (end != null) {
                data.add(new LabelImpl.End(getContext()));
                data.addAll(end);
            }
        }
        mAdapter.updateData(data);
    }

    /**
     * A null list stays null, so setHost skips both the group and its label. An empty list gives
     * an empty result, so the label shows with no rows under it. Each item gets the shared hint
     * and a click action that opens LoadWebActivity with the host's title, image URL and jump URL.
     */
    private List<HostItemViewModelImpl> transData(List<HostResult.Host> list) {
        if (list == null) {
            return null;
        }
        return CollectionsKt.map(list, host -> new HostItemViewModelImpl(host, hint,
                () -> {
                    LoadWebActivity.startAction(getContext(), host.getActivity_title(), host.getImage_url(), host.getActivity_title(), "", host.getJump_url(), 0, host.getActivity_title());
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void setError() {
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards. Later errors
        // therefore reuse the kept emptyView and only change its visibility.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (getView() != null) {
            emptyView = ((ViewStub) getView().findViewById(R.id.stub_null)).inflate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The empty view belongs to the destroyed view; clearing it lets the next view inflate its
        // own stub.
        emptyView = null;
        if (mTask != null) {
            // Cancelling the task stops the ticks for this view only; the Timer stays usable for a
            // new view.
            mTask.cancel();
            mTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // A cancelled Timer can never schedule again, so it is cancelled only when the
            // fragment itself ends.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Supplies the countdown text for the items. Each method returns an empty string while
     * detached, because getString needs an attached context.
     */
    private HostItemViewModelImpl.TimeHint hint = new HostItemViewModelImpl.TimeHint() {

        @NonNull
        @Override
        public String getTheEnd() {
            if (getContext() == null) {
                return "";
            }
            return getString(R.string.host_over);
        }

        @NonNull
        @Override
        public String getCountDown(Long[] time) {
            if (getContext() == null) {
                return "";
            }
            // time must hold at least four values, which fill the four placeholders of host_time
            // in order; getWillStart reads three.
            return getString(R.string.host_time, time[0], time[1], time[2], time[3]);
        }

        @NonNull
        @Override
        public String getWillStart(String[] time) {
            if (getContext() == null) {
                return "";
            }
            return getString(R.string.host_will, time[0], time[1], time[2]);
        }

    };

}
