/*
 * Shows one list on a user's home page, either live-broadcast records or trend posts, chosen by
 * list_type, for the user named by account; both setters must be called before the views are
 * initialised. loadData asks the presenter for the matching list, and the presenter answers
 * through setLiveRecordList, setTrendsList, showError or likeSuccess. Records get a fresh adapter
 * on each result, while trend posts share one adapter built in init over trendsList, which is
 * refilled in place. For trends, scroll events and scrollStat pass the first and last visible
 * positions to a visibility calculator that picks one active item. An empty result shows a
 * placeholder whose text and button depend on the list type and on whether account matches the
 * stored account.
 */
package com.dormero.liveapp.ui.infor.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveRecordBean;
import com.dormero.liveapp.bean.LiveRecordResult;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.ext.ActivityExtKt;
import com.dormero.liveapp.modules.replay.activity.ReplayVideoActivity;
import com.dormero.liveapp.ui.infor.presenter.UserHomePageContract;
import com.dormero.liveapp.ui.infor.presenter.UserHomePagePresenter;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.picasso.RoundedTransformation;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class UserHomePageListFragment extends MyAbsBasePFragment<UserHomePagePresenter> implements UserHomePageContract.View, TrendsItem.ItemCallback {

  RecyclerView recycle_list;
  LinearLayout ll_null_tip;
  TextView tv_null_data;
  Button btn_null;
  NestedScrollView nest_scroll;

  private CommonAdapter<LiveRecordBean> liveItemBeanCommonAdapter;
  private CommonAdapter<TrendsItem> trendsItemCommonAdapter;
  /**
   * Only these two values trigger a load; any other list_type sends no request and leaves the list
   * empty.
   */
  public static final int TREND_LIST = 1;
  public static final int RECORD_LIST = 3;

  private String account;
  private int list_type;

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  /**
   * Both the trends adapter and the visibility calculator hold this list, so it is cleared and
   * refilled rather than replaced.
   */
  private List<TrendsItem> trendsList = new ArrayList<>();
  private LinearLayoutManager linearLayoutManager;
  private ItemsPositionGetter mItemsPositionGetter;
  private ListItemsVisibilityCalculator mListItemVisibilityCalculator;
  /**
   * Holds the latest scroll state from onScrollStateChanged, which is passed to the calculator on
   * each onScrolled call.
   */
  private int mScrollState;

  public int getList_type() {
    return list_type;
  }

  public void setList_type(int list_type) {
    this.list_type = list_type;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.user_home_page_list_fragment;
  }

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    tv_null_data.setVisibility(View.GONE);

    // Both list types get the same button label; any other type keeps the layout's text.
    switch (list_type) {
      case RECORD_LIST:
        btn_null.setText(getResources().getString(R.string.null_btn_publish));
        break;
      case TREND_LIST:
        btn_null.setText(getResources().getString(R.string.null_btn_publish));
        break;
      default:
        break;
    }

    // init, scrollStat and the scroll listener all read visible positions from this manager.
    linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
    recycle_list.setLayoutManager(linearLayoutManager);

    // Height: window minus status bar minus the 105dp header area
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        Util.getWindowHeight(FacebookSdk.getApplicationContext()) - Util.getStatusBarHeight(FacebookSdk.getApplicationContext()) - UIUtil.dip2px(FacebookSdk.getApplicationContext(), 105));
    // For example, a 1920px window with a 60px status bar on a 3x-density screen gives 1920 - 60 -
    // 315 = 1545px.
    nest_scroll.setLayoutParams(params);
  }

  @Override
  protected void loadData() {
    switch (list_type) {
      case RECORD_LIST:
        mPresenter.getLiveList(getViewLifecycleOwner(),account);
        break;
      case TREND_LIST:
        // init must run before the request so that the trends adapter exists when setTrendsList or
        // likeSuccess call notifyDataSetChanged on it.
        init();
        mPresenter.getTrendsList(getViewLifecycleOwner(),account);
        break;
    }
  }

  /**
   * Builds the trends view: a calculator that picks the active item from trendsList, a scroll
   * listener that drives it, the position getter it reads rows through, and the adapter bound to
   * trendsList.
   */
  private void init() {
    mListItemVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), trendsList);
    recycle_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        mScrollState = newState;
        Logs.d("Trend", "TREND mScrollState ======" + newState);
        // Only an idle list that has items is measured here; while the list is moving, the
        // calculator gets onScroll calls instead.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !trendsList.isEmpty()) {
          // Stops when the layout reports a position past the end of trendsList, so the calculator
          // is never given a position outside the list.
          if (linearLayoutManager.findLastVisibleItemPosition() >= trendsList.size()) {
            return;
          }

          // Any exception from the calculator is caught here, so a failed measurement does not
          // escape the scroll callback.
          try {
            mListItemVisibilityCalculator.onScrollStateIdle(
                mItemsPositionGetter,
                linearLayoutManager.findFirstVisibleItemPosition(),
                linearLayoutManager.findLastVisibleItemPosition());
          } catch (Exception e) {
            e.fillInStackTrace();
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!trendsList.isEmpty()) {
          if (linearLayoutManager.findLastVisibleItemPosition() >= trendsList.size()) {
            return;
          }

          try {
            // The third argument is the number of visible rows: with first 2 and last 5 it is 5 -
            // 2 + 1 = 4.
            mListItemVisibilityCalculator.onScroll(
                mItemsPositionGetter,
                linearLayoutManager.findFirstVisibleItemPosition(),
                linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1,
                mScrollState);
          } catch (Exception e) {
            e.fillInStackTrace();
          }
        }
      }
    });

    // The listener reads this field each time it fires, so it only has to be set before the first
    // scroll event.
    mItemsPositionGetter = new RecyclerViewItemPositionGetter(linearLayoutManager, recycle_list);

    trendsItemCommonAdapter = new CommonAdapter<TrendsItem>(getContext().getApplicationContext(), R.layout.trend_list_item, trendsList) {
      @Override
      protected void convert(ViewHolder holder, TrendsItem trendsItem, int position) {
      }
    };

    recycle_list.setAdapter(trendsItemCommonAdapter);
  }

  @Override
  public void setLiveRecordList(LiveRecordResult recordResult) {
    // A null or empty live list shows the placeholder instead of an empty adapter.
    if (recordResult.getLive_list() != null && recordResult.getLive_list().size() != 0) {
      setLiveRecordUI(recordResult.getLive_list());
    } else {
      showNullUI();
    }
  }

  @Override
  public void setTrendsList(List<TrendsItem> list) {
    if (list != null && list.size() != 0) {
      setTrendsListUI(list);
    } else {
      showNullUI();
    }
  }

  @Override
  public void likeSuccess(int post_id, boolean is_like) {
    // Every item with a matching post_id gets the new like flag, and its count moves by one in
    // that direction: a count of 5 becomes 6 on a like and 4 on an unlike.
    for (int i = 0; i < trendsList.size(); i++) {
      if (post_id == trendsList.get(i).getPost_id()) {
        trendsList.get(i).setIs_like(is_like);
        if (trendsList.get(i).is_like()) {
          trendsList.get(i).setLike_count(trendsList.get(i).getLike_count() + 1);
        } else {
          trendsList.get(i).setLike_count(trendsList.get(i).getLike_count() - 1);
        }
      }
    }

    // After the rows redraw, the active-item pass runs again on the updated list.
    trendsItemCommonAdapter.notifyDataSetChanged();
    scrollStat();
  }

  /**
   * What the placeholder shows depends on two checks: whether account equals the value stored
   * under "ACCOUNT", and the list type.
   */
  private void showNullUI() {
    ll_null_tip.setVisibility(View.VISIBLE);

    // For a different account, the button is hidden and a message for the list type is shown.
    if (!account.equals(SpUtil.getStringValue("ACCOUNT", ""))) {
      btn_null.setVisibility(View.GONE);
      tv_null_data.setVisibility(View.VISIBLE);
      switch (list_type) {
        case RECORD_LIST:
          tv_null_data.setText(getResources().getString(R.string.null_live_record));
          break;
        case TREND_LIST:
          tv_null_data.setText(getResources().getString(R.string.null_trends_data));
          break;
        default:
          break;
      }
    } else {
      // For a matching account, records still show only a message, while trends show the button
      // that leads to toPublish.
      if (list_type == RECORD_LIST) {
        btn_null.setVisibility(View.GONE);
        tv_null_data.setVisibility(View.VISIBLE);
        tv_null_data.setText(getResources().getString(R.string.null_live_record));
      } else {
        btn_null.setVisibility(View.VISIBLE);
      }
    }

    nest_scroll.setVisibility(View.VISIBLE);
  }

  @Override
  public void showError() {
    // Does nothing once the fragment is detached, because getResources would throw there.
    if (isAdded()) {
      ll_null_tip.setVisibility(View.VISIBLE);
      tv_null_data.setText(getResources().getString(R.string.live_internet_bad));
      tv_null_data.setVisibility(View.VISIBLE);
      btn_null.setVisibility(View.GONE);
    }
  }

  @Override
  public void makeToast(String msg) {

  }

  /**
   * Each call builds a new adapter over the given list and installs it, replacing any adapter
   * already on recycle_list.
   */
  private void setLiveRecordUI(final List<LiveRecordBean> live_list) {
    (liveItemBeanCommonAdapter = new CommonAdapter<LiveRecordBean>(FacebookSdk.getApplicationContext(), R.layout.user_live_record_item, live_list) {
      // All rows of this adapter share one rounded transformation.
      private RoundedTransformation transformation = ImageLoaderLogic.Companion.getRoundedTransformation();

      @Override
      protected void convert(ViewHolder holder, final LiveRecordBean liveRecordBean, int position) {
        ImageLoaderLogic.Companion.getLoader().load(liveRecordBean.getLive_cover())
            .fit()
            .transform(transformation)
            .into((ImageView) holder.getView(R.id.iv_live_cover));
        holder.setText(R.id.tv_live_title, liveRecordBean.getLive_title());
        holder.setText(R.id.tv_live_audience, liveRecordBean.getAudience_num() + "");
        holder.setText(R.id.tv_live_time, Util.TimeToString(liveRecordBean.getLive_start()));
        holder.setText(R.id.tv_live_long, liveRecordBean.getDiff());
        // A status of 2 shows the iv_hide marker and any other status hides it, which also resets
        // recycled rows.
        if (liveRecordBean.getStatus() == 2) {
          holder.setVisible(R.id.iv_hide, true);
        } else {
          holder.setVisible(R.id.iv_hide, false);
        }
      }
    }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Bundle bundle = new Bundle();
        // The clicked bean, taken from live_list by adapter position, goes to the replay screen
        // under "EXTRA_INFOR_LIVE_INFOR".
        bundle.putParcelable("EXTRA_INFOR_LIVE_INFOR", (Parcelable) live_list.get(position));
        ActivityExtKt.startActivity(UserHomePageListFragment.this, ReplayVideoActivity.class, bundle);
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
      }
    });

    recycle_list.setAdapter(liveItemBeanCommonAdapter);
  }

  private void setTrendsListUI(final List<TrendsItem> list) {
    trendsList.clear();
    for (int i = 0; i < list.size(); i++) {
      // Each incoming item is wrapped in a new TrendsItem with this fragment as its ItemCallback.
      trendsList.add(new TrendsItem(list.get(i), this));
    }

    trendsItemCommonAdapter.notifyDataSetChanged();
    scrollStat();
  }

  /**
   * The measurement is posted to the list so it runs after the new rows are laid out, when visible
   * positions are valid.
   */
  public void scrollStat() {
    if (!trendsList.isEmpty()) {
      recycle_list.post(new Runnable() {
        @Override
        public void run() {
          // A negative position means no row is laid out yet, so there is nothing to measure.
          if (linearLayoutManager.findLastVisibleItemPosition() < 0) {
            return;
          }
          if (linearLayoutManager.findLastVisibleItemPosition() >= trendsList.size()) {
            return;
          }
          mListItemVisibilityCalculator.onScrollStateIdle(mItemsPositionGetter,
              linearLayoutManager.findFirstVisibleItemPosition(),
              linearLayoutManager.findLastVisibleItemPosition());
        }
      });
    }
  }

  @Override
  public void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition) {
  }

  /**
   * Only trend lists open the editor; for any other list type a click does nothing.
   */
  public void toPublish() {
    if (list_type == TREND_LIST) {
      EditTrendsActivity.startAction(getActivity(), null, 2, "", 0);
    }
  }
}
