package com.dormero.liveapp.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Invites a new user to publish a first trend; tapping the guide opens the trend editor in guide
 * mode.
 */
public class TrendGuideDialog extends DialogFragment {

    private Unbinder mUnBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_trend_guide, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    public void guide() {
        // Photo post (type 1) with the guide flag set.
        EditTrendsActivity.startAction(getActivity(), null, 1, "", 1);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }
}
