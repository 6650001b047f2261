/*
 * Base Fragment with a fixed setup order and the same loading, empty and network-error helpers as
 * AbsBaseActivity. onCreate records the class name, reads url and title from the arguments and
 * runs initPresenter. onCreateView returns getLayoutView if a subclass supplies one, else it
 * inflates getLayoutId. onViewCreated binds ButterKnife to that view, then calls initViews and
 * loadData in that order. The binding is released in onDestroyView.
 */
package vellenor.lib.baseUI;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import vellenor.lib.baseUI.dialog.IVaryViewHelperController;

public abstract class AbsBaseFragment extends Fragment {
    //Log tag
    protected static String TAG_LOG;
    /**
     * Never assigned here; a subclass must set it before the show methods, restoreView or
     * showNetError, which throw IllegalStateException while it is null.
     */
    protected IVaryViewHelperController mVaryViewHelperController;
    /**
     * Filled from the EXTRA_URL argument in onCreate or by setFragmentUrl.
     */
    private String mUrl;

    private String mTitle;

    private Unbinder mUnBinder;


    protected abstract int getLayoutId();

    /**
     * onCreateView calls this twice and returns the result of the second call.
     */
    public View getLayoutView() {
        return null;
    }

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void loadData();


    protected void initPresenter() {
    }


    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Returns null without a target view or a parent. Otherwise it appends a new blank
     * MATCH_PARENT view to the target's parent on each call. getActivity must be non-null here, so
     * the fragment has to be attached.
     */
    protected View getLoadingTargetViewChild() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getLoadingTargetView() == null) return null;
        ViewGroup parent = (ViewGroup) getLoadingTargetView().getParent();
        if (parent == null) return null;
        View view = new View(getActivity().getApplication());
        view.setLayoutParams(layoutParams);
        parent.addView(view);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG_LOG is static and shared by all subclasses, so it holds the name of the fragment
        // created last.
        TAG_LOG = getClass().getSimpleName();
        // Arguments are optional; without them mUrl and mTitle stay null.
        if (getArguments() != null) {
            mUrl = getArguments().getString(EXTRA_URL);
            mTitle = getArguments().getString(EXTRA_TITLE);
        }
        // This runs before onCreateView, so no view exists yet when the presenter is created.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutView() != null) {
            return getLayoutView();
        } else if (getLayoutId() != 0) {
            // The layout is inflated with a null root, so it is not attached to the container. If
            // getLayoutId returns 0, the call falls through to Fragment's default.
            return inflater.inflate(getLayoutId(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view passed in is the one returned by onCreateView, so binding finds views in that
        // layout before initViews and loadData run.
        mUnBinder = ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            // Cleared after unbinding so repeated onDestroyView calls do not unbind twice.
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    /**
     * These keys are read from the arguments in onCreate.
     */
    public static String EXTRA_URL = "url";

    public static String EXTRA_TITLE = "title";


    public void showLoading() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showLoading();
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void restoreView() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.restore();
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showNetError() {
        if (mVaryViewHelperController != null) {
            // On click, the content is restored before retry runs.
            mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    restoreView();
                    retry();
                }
            });
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }


    public void showEmptyButtonRes(String message, int micon, int textRes) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmptyImg(micon, textRes, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showEmptyButtonRes(String message, int micon, int textRes, View.OnClickListener listener) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmptyImg(micon, textRes, message, listener);
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showEmpty(String message) {
        showEmpty(message, 0);
    }

    public void showEmpty(String message, int res) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmpty(message, res, false);
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showEmpty(String text1, String text2, int micon) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmpty(text1, text2, micon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    public void showEmpty(String text1, String text2, int imageRes, View.OnClickListener listener) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmpty(text1, text2, imageRes, listener);
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    /**
     * Hook reached from the retry click listeners; empty by default.
     */
    protected void retry() {

    }

    public String getFragmentUrl() {
        return mUrl;
    }

    public void setFragmentUrl(String url) {
        this.mUrl = url;
    }

}
