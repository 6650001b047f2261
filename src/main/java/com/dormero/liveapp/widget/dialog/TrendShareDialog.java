/*
 * Bottom dialog that shows share and action items for a trend in a four-column grid and routes
 * taps to share channels or host callbacks. initView builds two parallel lists, icons and labels,
 * under one condition: the trend's owner gets a fifth delete item, except under the recommend
 * type. Taps are dispatched by icon resource, not by position. Share title, text, image and link
 * come from the trend item and stored preferences. The host receives Facebook, share-channel,
 * report and delete events through four optional listener interfaces.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.share.BaseShareMethod;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrendShareDialog extends BaseBottomDialog {


    private List<String> stringList = new ArrayList<>();
    private int[] imageRes;
    private RecyclerView recycle_share;
    private CommonAdapter<String> stringCommonAdapter;
    /**
     * Created at the end of initView, before any tap can reach the Line item.
     */
    private BaseShareMethod share;

    private String title;
    private String imageUrl;

    private String text;
    private String linkUrl;

    private PlayerShareToFaceBook playerShareToFaceBook;

    private PlayerShareToOk playerShareToOk;
    private TrendsItem trendsItem;
    private TrendReptor trendReptor;
    private DeleteTrend deleteTrend;
    /**
     * Last chosen channel name (facebook, line or other), passed to shareToOk.
     */
    private String share_type;

    /**
     * Type that hides the delete item even from the trend's owner; the two-argument constructor
     * leaves type at 0, so that path shows delete to owners.
     */
    public final static int RECOMMEND_TYPE = 1;
    private int type;


    public TrendShareDialog(Context context, TrendsItem trendsItem) {
        super(context);
        this.trendsItem = trendsItem;

    }

    public TrendShareDialog(Context context, TrendsItem trendsItem, int type) {
        super(context);
        this.trendsItem = trendsItem;
        this.type = type;

    }

    public void setPlayerShareToFaceBook(PlayerShareToFaceBook playerShareToFaceBook) {
        this.playerShareToFaceBook = playerShareToFaceBook;
    }

    public void setPlayerShareToOk(PlayerShareToOk playerShareToOk) {
        this.playerShareToOk = playerShareToOk;
    }

    public void setTrendReptor(TrendReptor trendReptor) {
        this.trendReptor = trendReptor;
    }

    public void setDeleteTrend(DeleteTrend deleteTrend) {
        this.deleteTrend = deleteTrend;
    }

    @Override
    protected void doBusiness() {
        initView();

    }

    private void initView() {

        // Owner check compares the trend's account with the stored ACCOUNT preference;
        // getAccount() must not return null.
        if (trendsItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
            if (type == RECOMMEND_TYPE) {
                imageRes = new int[]{R.drawable.icon_facebook_share, R.drawable.icon_line_share, R.drawable.icon_more_share,
                        R.drawable.icon_report_share};
            } else {
                imageRes = new int[]{R.drawable.icon_facebook_share, R.drawable.icon_line_share, R.drawable.icon_more_share,
                        R.drawable.icon_report_share, R.drawable.icon_delete_share};
            }
        } else {
            imageRes = new int[]{R.drawable.icon_facebook_share, R.drawable.icon_line_share, R.drawable.icon_more_share,
                    R.drawable.icon_report_share};
        }

        stringList.add(getContext().getResources().getString(R.string.facebook));
        stringList.add(getContext().getResources().getString(R.string.line));
        stringList.add(getContext().getResources().getString(R.string.moretext));
        stringList.add(getContext().getResources().getString(R.string.dialog_report));
        // Same condition as the icon choice above, so the label count equals the icon count: 5 for
        // an owner outside the recommend type, 4 otherwise.
        if (trendsItem.getAccount().equals(SpUtil.getStringValue("ACCOUNT", "")) && type != RECOMMEND_TYPE) {
            stringList.add(getContext().getResources().getString(R.string.delet));
        }
        recycle_share = (RecyclerView) findViewById(R.id.recycle_share);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 4);
        recycle_share.setLayoutManager(gridLayoutManager);
        stringCommonAdapter = new CommonAdapter<String>(getContext().getApplicationContext(), R.layout.start_live_item, stringList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_name, item);
                holder.setImageResource(R.id.iv_image, imageRes[position]);
            }
        };
        recycle_share.setAdapter(stringCommonAdapter);


        stringCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Switching on the icon id ties each action to its icon, whatever its grid
                // position.
                switch (imageRes[position]) {
                    case R.drawable.icon_facebook_share:
                        share_type = "facebook";
                        // Facebook sharing is left wholly to the host; no shareToOk call is made
                        // here.
                        if (playerShareToFaceBook != null) {
                            playerShareToFaceBook.shareToFacebook(title, imageUrl, text, linkUrl, trendsItem.getPost_id());
                        }
                        break;
                    // Line and more share by themselves, then report the channel and post id
                    // through shareToOk if a listener is set.
                    case R.drawable.icon_line_share:
                        share_type = "line";
                        share.shareToLine(getContext(), title, text, imageUrl, linkUrl);
                        if (playerShareToOk != null) {
                            playerShareToOk.shareToOk(share_type, trendsItem.getPost_id());
                        }
                        break;

                    case R.drawable.icon_more_share:
                        share_type = "other";
                        sharemore();
                        if (playerShareToOk != null) {
                            playerShareToOk.shareToOk(share_type, trendsItem.getPost_id());
                        }
                        break;

                    // Report and delete only call the host's listener; the dialog stays open.
                    case R.drawable.icon_report_share:
                        if (trendReptor != null) {
                            trendReptor.trendRepetor();
                        }
                        break;

                    case R.drawable.icon_delete_share:

                        if (deleteTrend != null) {
                            deleteTrend.deleteTrend();
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // These values are filled after the click listener is set but before any tap can run it,
        // so every share path sees them.
        share = new BaseShareMethod();
        // Title is the stored nickname followed by the stored trend share message, or by the
        // share_trend_msg string when none is stored.
        title = SpUtil.getStringValue("LOGIN_NICK_NAME", "") +
                SpUtil.getStringValue("SHARE_URL_TREND_MSG", getContext().getString(R.string.share_trend_msg));
        text = trendsItem.getPost_content();
        // Type 1 uses the first image's low-resolution URL, or the item's avatar when there are no
        // images. Other types use the first video's URL, so they need at least one post_video
        // entry.
        if (trendsItem.getType() == 1) {
            if (trendsItem.getPost_images().size() == 0) {
                imageUrl = trendsItem.getAvatar();
            } else {
                imageUrl = trendsItem.getPost_images().get(0).getLow_url();
            }
        } else {
            imageUrl = trendsItem.getPost_video().get(0).getVideo_url();
        }
        // For post 42 this gives C.H5_URL + "dynamic_detail.html?post_id=42&lang=" followed by
        // what Util.reaschLanguage returns.
        linkUrl = C.H5_URL + "dynamic_detail.html?post_id=" + trendsItem.getPost_id() + "&lang=" + Util.reaschLanguage(getContext());
    }

    @Override
    protected int getContentView() {
        return R.layout.trend_share_dialog_layout;
    }


    /**
     * Optional host hooks; each tap checks for null, so an unset listener makes that item do
     * nothing beyond any built-in share.
     */
    public interface PlayerShareToFaceBook {
        void shareToFacebook(String title, String imageUlr, String text, String linkUrl, int post_id);
    }

    public interface PlayerShareToOk {
        void shareToOk(String share_type, int post_id);
    }

    public interface TrendReptor {
        void trendRepetor();
    }

    public interface DeleteTrend {
        void deleteTrend();
    }

    private void sharemore() {
        // Plain-text ACTION_SEND carrying the title and link on two lines, started from the
        // dialog's context.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = title + "\n" + linkUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().startActivity(shareIntent);
    }
}
