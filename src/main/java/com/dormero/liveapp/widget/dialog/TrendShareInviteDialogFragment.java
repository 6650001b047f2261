/*
 * Shows a centered share dialog with the item's title, a rotating background image and a grid of
 * share icons, and sends a tap either to a caller-supplied callback or to a BaseShareMethod
 * helper. setShareContent must be called before the view is created, because initView reads it at
 * once; setPlayerShareToFaceBook is optional. onCreate picks the style, onCreateView inflates and
 * binds the views and then runs initView, and onStart sizes and centers the window. The title,
 * text, imageUrl and linkUrl fields are filled at the end of initView and are read only when a
 * grid item is tapped.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TrendsLikeResult;
import com.dormero.liveapp.util.share.BaseShareMethod;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrendShareInviteDialogFragment extends DialogFragment {

    /**
     * Filled by the ButterKnife binding inside onCreateView and null before that.
     */
    RecyclerView recycle_share;
    ImageView iv_bg;
    TextView tv_share_content;
    private Unbinder mUnBinder;
    private BaseShareMethod share;
    /**
     * Sets the grid's item count; entry i lines up with imageRes[i].
     */
    private List<String> stringList = new ArrayList<>();
    private CommonAdapter<String> stringCommonAdapter;
    private String title;
    private String text;
    private String imageUrl;
    private String linkUrl;
    private PlayerShareToFaceBook playerShareToFaceBook;
    /**
     * Icons in the same order as stringList; the click handler switches on the icon id, so the
     * icon decides the share target.
     */
    private int[] imageRes;

    private int post_id;
    private TrendsLikeResult.ShareContent shareContent;

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public TrendsLikeResult.ShareContent getShareContent() {
        return shareContent;
    }

    public void setShareContent(TrendsLikeResult.ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public void setPlayerShareToFaceBook(PlayerShareToFaceBook playerShareToFaceBook) {
        this.playerShareToFaceBook = playerShareToFaceBook;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingCenterDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, after the dialog exists, and forces wrap-content
        // size with centered gravity.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(wlp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trend_share_content_dialog_layout, null);
        // Must come before initView, which uses the bound views.
        mUnBinder = ButterKnife.bind(this, view);
        share = new BaseShareMethod();
        initView();
        return view;
    }

    private void initView() {
        // Throws if setShareContent was not called before the view was created.
        tv_share_content.setText(shareContent.getTitle());

        imageRes = new int[]{
                R.drawable.icon_facebook_share,
                R.drawable.icon_line_share};

        stringList.add(getContext().getResources().getString(R.string.facebook));
        stringList.add(getContext().getResources().getString(R.string.line));

        // With 4 spans and 2 items, both icons sit in one row and the other two cells stay empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 4);
        recycle_share.setLayoutManager(gridLayoutManager);
        stringCommonAdapter = new CommonAdapter<String>(getContext().getApplicationContext(), R.layout.start_live_item, stringList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Hides the label, so only the icon shows and the strings in stringList are never
                // displayed.
                holder.setVisible(R.id.tv_name, false);
                holder.setImageResource(R.id.iv_image, imageRes[position]);
            }
        };
        recycle_share.setAdapter(stringCommonAdapter);

        stringCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Picks the branch by drawable id. For example, position 1 gives icon_line_share
                // and calls shareToLine, and an id not listed does nothing.
                switch (imageRes[position]) {
                    case R.drawable.icon_facebook_share:
                        // With no callback set, a Facebook tap is ignored.
                        if (playerShareToFaceBook != null) {
                            // The argument order here is title, imageUrl, text, link, which
                            // differs from the shareToLine call below.
                            playerShareToFaceBook.shareToFacebook(title, imageUrl, text, linkUrl);
                        }
                        break;
                    case R.drawable.icon_line_share:
                        share.shareToLine(getContext(), title, text, imageUrl, linkUrl);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Title and text both take the content field, while getTitle feeds only the heading view.
        // These fields are set before any tap can arrive, so the click handler sees them filled.
        title = shareContent.getContent();
        text = shareContent.getContent();
        imageUrl = shareContent.getIcon_url();
        linkUrl = shareContent.getLink_url();


        // A linear interpolator keeps the rotation at a constant rate instead of easing at the
        // ends.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.game_qian_dao_rotate_bg);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_bg.setAnimation(operatingAnim);
        iv_bg.startAnimation(operatingAnim);
    }

    /**
     * Handler supplied by the host for the Facebook target, so this dialog does not perform that
     * share itself.
     */
    public interface PlayerShareToFaceBook {
        void shareToFacebook(String title, String imageUrl, String text, String link);
    }

}
