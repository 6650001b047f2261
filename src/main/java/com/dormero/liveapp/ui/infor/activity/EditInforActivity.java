/*
 * Shows the user's profile for editing (nickname, sex, signature and a photo grid), all read from
 * the public result field when the screen opens. Taps and long presses open pickers, dialogs or
 * EditNicknameActivity, and their answers go to the presenter, which reports back through the
 * EditInforContract.View methods here. Photo edits keep their target in isUpdate, updatePosition
 * and updateAlbumBean, set before the picker opens and read again when the upload returns, so
 * these must not change in between. Each confirmed change is applied to result's data and the
 * views, then posted on the EventBus as an UpdateUserDataEvent.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthony.imagepicker.ImagePicker;
import com.anthony.imagepicker.bean.ImageItem;
import com.anthony.imagepicker.loader.ImageLoader;
import com.anthony.imagepicker.ui.ImageGridActivity;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.UpdateUserDataEvent;
import com.dormero.liveapp.bean.UploadFileResult;
import com.dormero.liveapp.bean.event.MoreImageEvent;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.infor.presenter.EditInforContract;
import com.dormero.liveapp.ui.infor.presenter.EditInforPresenter;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.manager.DialogManager;
import com.dormero.liveapp.widget.adapter.AlbumAdapter;
import com.dormero.liveapp.widget.dialog.BottomVerticallyDialog;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;
import com.dormero.liveapp.widget.enlargeimage.ViewPagerFragment;
import com.dormero.liveapp.widget.view.MyGridView;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInforActivity extends MyAbsSwipePBackActivity<EditInforPresenter> implements EditInforContract.View {
    /**
     * Package-private so EditInforActivity_ViewBinding can assign them; they are null before
     * binding and after unbind.
     */
    TextView textView_title;
    ImageView imageView_title_left, imageView_title_right;
    /**
     * initDate reads it, so it is expected to be assigned before initViewsAndEvents; its photo
     * list is changed in place by the save, update and delete callbacks.
     */
    public InforResult result;
    TextView tv_nickname, tv_sex, tv_sign;
    /**
     * Request codes for the image picker, the nickname editor and the signature editor;
     * onActivityResult switches on them.
     */
    private final static int REQUEST_CODE = 0x111;
    private final static int REQUEST_EDIT_NICKNAME = 0x112;
    private final static int REQUEST_EDIT_SIGN = 0x113;
    /**
     * Local path of the picked image, kept from showCover until loadImageSuccess, where replacing
     * position 0 stores it in preferences and as the photo URL.
     */
    private String mFilePath;
    private UploadFileResult uploadFileResult;
    private AlbumAdapter albumAdapter;
    MyGridView grid_album;
    private int max = 6;
    /**
     * True when the pick replaces the photo at updatePosition, false when it adds a new one; read
     * by showCover and loadImageSuccess.
     */
    private boolean isUpdate;
    private int updatePosition;
    /**
     * Index that deleteSuccess removes, which assumes the list has not changed since the delete
     * request.
     */
    private int deletePosition;
    private InforResult.AlbumBean updateAlbumBean;
    private boolean isUpSix;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_edit_infor;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Lets moreImageEvent receive MoreImageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initDate();
    }

    private void initDate() {
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        textView_title.setText(getResources().getString(R.string.infor_edit));
        try {
            if (result != null && result.getNickname() != null) {
                tv_nickname.setText(result.getNickname());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sex 1 shows man, 0 shows woman, any other value hides the field. If result is null
            // this call throws and the catch skips the whole grid setup below.
            if (result.getSex() == 1) {
                tv_sex.setText(getText(R.string.man));
            } else if (result.getSex() == 0) {
                tv_sex.setText(getText(R.string.women));
            } else {
                tv_sex.setVisibility(View.GONE);
            }
            tv_sign.setText(result.getSignature());
            // Places the grid below tv_1 with a 10dp margin on every side, converted to pixels for
            // the device density.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_1);
            layoutParams.topMargin = UIUtil.dip2px(getApplicationContext(), 10);
            layoutParams.bottomMargin = UIUtil.dip2px(getApplicationContext(), 10);
            layoutParams.leftMargin = UIUtil.dip2px(getApplicationContext(), 10);
            layoutParams.rightMargin = UIUtil.dip2px(getApplicationContext(), 10);
            grid_album.setLayoutParams(layoutParams);
            grid_album.setNumColumns(4);
            albumAdapter = new AlbumAdapter(getApplicationContext(), max);
            // Each photo callback below passes result's photo list to setData again after changing
            // it.
            albumAdapter.setData(result.getPhoto_list());
            grid_album.setAdapter(albumAdapter);
            albumAdapter.setOnAddImageClick(new AlbumAdapter.OnAddImageClick() {
                @Override
                public void addImage() {
                    // Ignores a rapid repeat tap so a second picker is not opened.
                    if (FastClickUtil.isFastClick()) return;
                    isUpdate = false;
                    openPic();
                }
            });
            albumAdapter.setItemLongClick(new AlbumAdapter.OnItemLongClick() {
                @Override
                public void itemLongClick(int position) {
                    showEdit(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers replace for every photo and delete for all but position 0, so the first photo, whose
     * replacement writes the HEAD_ preference keys, can only be replaced.
     */
    private void showEdit(int position) {
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.edit_photo_update));
        if (position != 0) list.add(getResources().getString(R.string.delet));
        DialogManager.showBottomVerticallyDialog(EditInforActivity.this, new BottomVerticallyDialog.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos, String item) {
                List<InforResult.AlbumBean> photoList = result.getPhoto_list();
                // The list may have shrunk since the dialog opened, so an index past its end shows
                // a toast instead of throwing.
                if (position >= photoList.size()) {
                    ToastUtil.show(getString(R.string.image_already_not_exist));
                } else {
                    InforResult.AlbumBean bean = photoList.get(position);
                    switch (pos) {
                        // Item 0 is replace: the target is remembered in fields that showCover and
                        // loadImageSuccess read after the picker returns.
                        case 0:
                            isUpdate = true;
                            updatePosition = position;
                            updateAlbumBean = bean;
                            openPic();
                            break;
                        // Item 1 is delete, present only when position is not 0; the list itself
                        // changes in deleteSuccess, not here.
                        case 1:
                            deletePosition = position;
                            showLoadingDialog();
                            mPresenter.deleteUserData(EditInforActivity.this, bean.getId());
                            break;
                    }

                }
            }
        }, list, "");
    }

    public void back() {
        finish();
    }

    public void sex() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.man));
        list.add(getResources().getString(R.string.women));
        DialogManager.showBottomVerticallyDialog(EditInforActivity.this, new BottomVerticallyDialog.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, String item) {
                // Item 0 sends "1" and item 1 sends "0", the values initDate and updateSuccess map
                // to man and woman; type 1 marks a sex update.
                switch (position) {
                    case 0:
                        mPresenter.setUpdate(EditInforActivity.this, "1", 1, false);
                        break;
                    case 1:
                        mPresenter.setUpdate(EditInforActivity.this, "0", 1, false);
                        break;
                }
            }
        }, list, "");
    }

    public void nickname() {
        // When result is null or isUpdateNickname() returns true the tap does nothing; otherwise
        // the current label text is the editor's starting value.
        if (result != null && !result.isUpdateNickname()) {
            Intent intent = new Intent(this, EditNicknameActivity.class);
            intent.putExtra("type", EditNicknameActivity.NICKNAME);
            intent.putExtra("data", tv_nickname.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_NICKNAME);
        }
    }

    public void sign() {
        Intent intent = new Intent(this, EditNicknameActivity.class);
        intent.putExtra("type", EditNicknameActivity.SIGN);
        intent.putExtra("data", tv_sign.getText().toString());
        startActivityForResult(intent, REQUEST_EDIT_SIGN);
    }

    /**
     * The third argument is "1" only when replacing position 0, and "10" for every other replace
     * and for adds.
     */
    private void showCover(String path) {
        mFilePath = path;
        showLoadingDialog();
        setDialogText(getResources().getString(R.string.uploading));
        if (isUpdate) {
            if (updatePosition == 0) mPresenter.loadImage(this, mFilePath, "1");
            else mPresenter.loadImage(this, mFilePath, "10");
        } else {
            mPresenter.loadImage(this, mFilePath, "10");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // An editor closed without saving returns no Intent, so each case returns early on
                // null data.
                if (data == null) return;
                // Single-select mode is set in openPic, so only the first returned path is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0)
                    showCover(images.get(0).path);

                break;
            case REQUEST_EDIT_NICKNAME:
                if (data == null) return;
                data.getStringExtra("result");
                // The nickname label is not changed here; updateSuccess sets it once the presenter
                // reports success.
                mPresenter.setUpdate(EditInforActivity.this, data.getStringExtra("result"), 0, false);
                break;
            case REQUEST_EDIT_SIGN:
                if (data == null) return;
                // The signature label is set at once and again by updateSuccess.
                if (data.getStringExtra("result") != null) tv_sign.setText(data.getStringExtra("result"));
                mPresenter.setUpdate(EditInforActivity.this, data.getStringExtra("result"), 2, false);
                break;
            default:
                break;

        }
    }


    /**
     * Replacing position 0 makes no further server call: the local path goes into both HEAD_ keys,
     * a type 4 event is posted and updateUserSuccess runs with a one-item list. Other replacements
     * send the bean id and uploaded big filename to updateUserData; adds send the big filename to
     * saveUserData.
     */
    @Override
    public void loadImageSuccess(UploadFileResult result) {
        uploadFileResult = result;
        if (isUpdate) {
            if (updatePosition == 0) {
                SpUtil.setStringValue("HEAD_LOW_URL", mFilePath);
                SpUtil.setStringValue("HEAD_HIGH_URL", mFilePath);
                UpdateUserDataEvent updateUserDataEvent = new UpdateUserDataEvent();
                updateUserDataEvent.setType(4);
                EventBus.getDefault().post(updateUserDataEvent);
                List<InforResult.AlbumBean> list = new ArrayList<>();
                // updateAlbumBean was taken from result's photo list, so this also changes that
                // entry.
                updateAlbumBean.setUrl(mFilePath);
                list.add(updateAlbumBean);
                updateUserSuccess(list);
            } else {
                mPresenter.updateUserData(this, updateAlbumBean.getId(), result.getBig_filename());
            }
        } else mPresenter.saveUserData(this, 1, uploadFileResult.big_filename);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * type uses the codes passed to setUpdate: 0 nickname, 1 sex ("1" man, anything else woman), 2
     * signature. The event is posted for any type, carrying the raw value.
     */
    @Override
    public void updateSuccess(String data, int type) {
        switch (type) {
            case 0:
                tv_nickname.setText(data);
                break;
            case 1:
                if ("1".equals(data)) {
                    tv_sex.setText(getResources().getString(R.string.man));
                } else {
                    tv_sex.setText(getResources().getString(R.string.women));
                }
                break;
            case 2:
                tv_sign.setText(data);
                break;
        }
        UpdateUserDataEvent updateUserDataEvent = new UpdateUserDataEvent();
        updateUserDataEvent.setType(type);
        updateUserDataEvent.setInfor(data);
        EventBus.getDefault().post(updateUserDataEvent);
    }

    /**
     * Shows content in a tip dialog; OK resends infor as a nickname update (type 0) with the last
     * argument true, cancel only closes it.
     */
    @Override
    public void updateSuccessBuy(String infor, String content) {
        final MyBaseTipDialog dialog = new MyBaseTipDialog(this);
        dialog.show();
        dialog.setMessage(content);
        dialog.setOkButtonText(R.string.confirm);
        dialog.setTitleTxt(R.string.tishi);
        dialog.setOkTextBold();
        dialog.setOnOkButtonListener(new MyBaseTipDialog.OnOkButtonListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                mPresenter.setUpdate(EditInforActivity.this, infor, 0, true);
            }
        });
        dialog.setOnCancelListener(new MyBaseTipDialog.OnCancelListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Appends the saved photos to result's list, refreshes the grid and posts the whole list as a
     * type 3 event.
     */
    @Override
    public void SaveSuccess(List<InforResult.AlbumBean> list) {
        dialogDismiss();
        this.result.getPhoto_list().addAll(list);
        albumAdapter.setData(result.getPhoto_list());
        UpdateUserDataEvent updateUserDataEvent = new UpdateUserDataEvent();
        updateUserDataEvent.setAlbumBeanList(result.getPhoto_list());
        updateUserDataEvent.setType(3);
        EventBus.getDefault().post(updateUserDataEvent);

    }

    /**
     * Copies the first URL in list to the entry at updatePosition, so list must hold at least one
     * item; an index past the end changes nothing.
     */
    @Override
    public void updateUserSuccess(List<InforResult.AlbumBean> list) {
        dialogDismiss();
        for (int i = 0; i < result.getPhoto_list().size(); i++) {
            if (i == updatePosition) result.getPhoto_list().get(i).setUrl(list.get(0).getUrl());
        }
        albumAdapter.setData(result.getPhoto_list());
        UpdateUserDataEvent updateUserDataEvent = new UpdateUserDataEvent();
        updateUserDataEvent.setAlbumBeanList(result.getPhoto_list());
        updateUserDataEvent.setType(3);
        EventBus.getDefault().post(updateUserDataEvent);
    }

    @Override
    public void deleteSuccess() {
        dialogDismiss();
        // remove(int) drops by index; position 0 never reaches here because showEdit offers no
        // delete for it.
        this.result.getPhoto_list().remove(deletePosition);
        albumAdapter.setData(result.getPhoto_list());
        UpdateUserDataEvent updateUserDataEvent = new UpdateUserDataEvent();
        updateUserDataEvent.setAlbumBeanList(result.getPhoto_list());
        updateUserDataEvent.setType(3);
        EventBus.getDefault().post(updateUserDataEvent);
    }

    @Override
    public void Error() {
        dialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The picker's loader is a shared singleton set in openPic; clearing it drops the
        // anonymous loader, which holds a reference to this activity.
        ImagePicker.getInstance().setImageLoader(null);
    }

    /**
     * Sets the shared ImagePicker to one image with cropping and opens its grid; the pick comes
     * back to onActivityResult under REQUEST_CODE.
     */
    public void openPic() {
        //选择图片，如果图片需要裁剪，修改相关属性
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoader() {  //自定义图片加载器
            @Override
            public void clearMemoryCache() {
            }

            @Override
            public void displayImage(Activity activity, ImageItem imageItem, ImageView imageView, int width, int height) {
                // Loads the thumbnail from the item's uri, filled and center-cropped; width and
                // height are not used.
                ImageLoaderLogic.Companion.getLoader().load(imageItem.uri).fit().centerCrop().into(imageView);
            }
        });
        imagePicker.setMultiMode(false);    //单选模式
        imagePicker.setCrop(true);
        Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Type 3 shows ViewPagerFragment in frame_photo with the event's bundle and adds it to the
     * back stack so Back removes it; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreImageEvent(MoreImageEvent event) {
        switch (event.getType()) {
            case 3:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_photo, ViewPagerFragment.getInstance(event.getBundle()), "ViewPagerFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                break;
        }
    }
}
