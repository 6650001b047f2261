/*
 * Full-screen dialog anchored at the bottom that loads live tags from the server and lets the user
 * pick one. A pick is posted on EventBus as a SetTagEvent carrying the tag with a leading "#", and
 * the dialog then closes. onCreateView binds views, builds the adapter over mDatas and only then
 * starts the request. The response appends to that same list and notifies the adapter, so initView
 * must run before loadData.
 */
package com.dormero.liveapp.widget.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.api.GetLiveTagsApi;
import com.dormero.liveapp.bean.GetLiveTagsResult;
import com.dormero.liveapp.bean.event.SetTagEvent;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceLiveTagDialogFragment extends DialogFragment {
    RecyclerView recyclerView_tags;
    private Unbinder mUnBinder;
    /**
     * The adapter is given this list object, so tags the network callback appends show up once
     * notifyDataSetChanged is called.
     */
    private List<String> mDatas = new ArrayList<>();
    private CommonAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.LiveLoadingDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart; it is sized to the display's full width and height
        // in pixels and given bottom gravity.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(dm.widthPixels, dm.heightPixels);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    protected void loadData() {
        GetLiveTagsApi getLiveTagsApi = new GetLiveTagsApi();
        // The saved access token, or an empty string when none is stored, is sent with the
        // request.
        getLiveTagsApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        // The request is tied to the fragment's view lifecycle through getViewLifecycleOwner.
        MyHttpLogic.getDefault(getViewLifecycleOwner())
                .request(getLiveTagsApi, new HttpSuccessListener<GetLiveTagsResult>() {
                    @Override
                    public void onNext(GetLiveTagsResult val) {

                        // A null result leaves the list unchanged. Each response appends, so tags
                        // are never cleared between loads.
                        if (val == null) return;
                        mDatas.addAll(val.list);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_live_choice_tag, null);
        //绑定ButterKnife
        mUnBinder = ButterKnife.bind(this, contentView);
        initView();
        loadData();
        return contentView;
    }

    protected void initView() {
        recyclerView_tags.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        mAdapter = new CommonAdapter<String>(getContext().getApplicationContext(), R.layout.item_choice_tags, mDatas) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Shown with a "#" prefix, the same prefix the click handler posts. For example,
                // tag "music" is shown and posted as "#music".
                holder.setText(R.id.textView_tag_name, "#" + s);
            }
        };
        recyclerView_tags.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                EventBus.getDefault().post(new SetTagEvent("#" + mDatas.get(position)));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings and clears the reference so a second onDestroyView does not
        // unbind twice.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }
}
