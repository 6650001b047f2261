/*
 * Lets the user compose a trend post from up to nine images or one video, pick an optional time
 * limit, and optionally share the result to Facebook. Images and videos come back from picker
 * activities through onActivityResult, which fills list or sets videoUri, and trendType records
 * which kind is active. Publishing is a chain of callbacks. For images, publish compresses
 * position 0, compressImage hands each ConpressImageEvent to the presenter, and loadSuccess
 * compresses the next position until the last one is uploaded. For a video, the stream upload
 * reaches loadVedio, which compresses the thumbnail into that same image path. publishTrend then
 * sends the collected ImageBean JSON, and publishSuccess either shares or finishes the activity.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.anthony.imagepicker.ImageDataSource;
import com.anthony.imagepicker.ImagePicker;
import com.anthony.imagepicker.bean.ImageFolder;
import com.anthony.imagepicker.bean.ImageItem;
import com.anthony.imagepicker.loader.ImageLoader;
import com.anthony.imagepicker.ui.ImageCropActivity;
import com.anthony.imagepicker.ui.ImageGridActivity;
import com.lanlaza.WKRouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.maps.model.LatLng;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.UploadFileResult;
import com.dormero.liveapp.bean.event.ConpressImageEvent;
import com.dormero.liveapp.bean.event.EditTrendBackEvent;
import com.dormero.liveapp.bean.event.PublishTrendEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.ext.BitmapExtKt;
import com.dormero.liveapp.modules.platform.facebook.FaceBookShareUtils;
import com.dormero.liveapp.ui.trends.presenter.EditTrendsContract;
import com.dormero.liveapp.ui.trends.presenter.EditTrendsPresenter;
import com.dormero.liveapp.util.CompressImageUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.manager.DialogManager;
import com.dormero.liveapp.util.share.BaseShareMethod;
import com.dormero.liveapp.widget.RatioLayout;
import com.dormero.liveapp.widget.Switchbutton;
import com.dormero.liveapp.widget.adapter.TrendEditAdapter;
import com.dormero.liveapp.widget.dialog.BottomVerticallyDialog;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;
import com.dormero.liveapp.widget.view.MyGridView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.FastClickUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import kotlin.Unit;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.baseUI.AbsBaseActivity;

public class EditTrendsFragment extends MyAbsBasePFragment<EditTrendsPresenter> implements TrendEditAdapter.OnAddImageClick,
        TrendEditAdapter.OnDeleteImageClick, TrendEditAdapter.OnItemImageClick, EditTrendsContract.View {

    /**
     * Argument keys read back in initViews; the publish code and guide flag are passed unchanged
     * to publishTrends.
     */
    private static final String PUBLISH_CODE = "PUBLISH_CODE";
    private static final String PUBLISH_GUIDE = "PUBLISH_GUIDE";

    public final static String TAG = "EditTrend";
    /**
     * Request codes tell the image grid picker and the system video picker apart in
     * onActivityResult; any other code is forwarded to the Facebook callbackManager.
     */
    private static final int REQUEST_CODE = 0x111;
    private static final int REQUEST_VIDEO_CODE = 0x112;
    private static final String IMAGE_URL = "IMAGE_URL";
    private static final String TYPE = "TYPE";
    private TrendEditAdapter trendEditAdapter;
    private BaseShareMethod baseShareMethod;
    /**
     * Chosen image Uris in display order; openPic limits the picker so this holds at most 9
     * entries.
     */
    private ArrayList<Uri> list = new ArrayList<>();
    private Uri imageUrl;
    private CallbackManager callbackManager;
    private FaceBookShareUtils faceBookShareUtils;
    @BindView(R.id.gridView_edit_image)
    MyGridView gridView_edit_image;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.imageView_title_left)
    ImageView imageView_title_left;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_title_right)
    ImageView imageView_title_right;
    @BindView(R.id.radio)
    RatioLayout radio;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_vedio_image)
    ImageView iv_vedio_image;
    @BindView(R.id.iv_time_cancel)
    ImageView iv_time_cancel;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.rl_local_photo)
    RelativeLayout rl_local_photo;
    @BindView(R.id.recyler_local_photo)
    RecyclerView recyler_local_photo;
    @BindView(R.id.facebook_switch)
    Switchbutton facebook_switch;

    /**
     * Width and height of the most recently compressed bitmap, written by compressImage and copied
     * into each ImageBean by loadSuccess.
     */
    private int imageWidth;
    private int imageHeight;

    private MyBaseTipDialog baseTipDialog;
    private CommonAdapter<String> commonAdapter;
    private ImagePicker imagePicker;
    private ArrayList<String> pototList = new ArrayList<>();//本地相册图片路径
    private LatLng mLatLng;//经纬度
    /**
     * 30 * 1000 = 30000 ms; compressVideo rejects longer videos.
     */
    private int maxTime = 30*1000;//单位毫秒
    /**
     * Compared against the size in whole megabytes after two integer divisions by 1024, so
     * fractions are dropped before the check.
     */
    private int maxCount = 30;//最大上传视频为30M
    private int minCount = 5;//超过5M的视频需要压缩
    private Bitmap videoThumb;//视频缩略图
    private int screenWidth;
    private int screenHeight;
    /**
     * Uri.EMPTY means no video is chosen; publish, play, shareTrend and onDestroy all test for it.
     */
    private Uri videoUri = Uri.EMPTY;
    /**
     * Remote address of the uploaded video, set in loadVedio and used for the ImageBean video_url
     * and for the Facebook share.
     */
    private String serverVideoUrl = "";
    private String videoRawPath = "";
    /**
     * True only when videoUri points at a compressed copy in the external cache dir, which
     * onDestroy then deletes.
     */
    private boolean isFromCompress = false;

    /**
     * 0未选择 1代表图片 2代表视频
     * */
    private int trendType = 0;
    private String time_name = "";
    /**
     * Chosen limit from limit(): 30, 60, 360, 720 or 1440 by dialog index, and 0 while none is
     * picked.
     */
    private int publish_time = 0 ;
    /**
     * Whether the time-limit option is on; limit() opens its dialog only when this is true.
     */
    private boolean is_limit;
    private List<String> timeList = new ArrayList<>();

    private String publish_code;
    private int is_guide;

    /**
     * image may be null; initViews then uses type to choose what opens first: 1 is the image
     * picker, 0 the video picker, 3 the local photo strip. A non-null image starts the post in
     * image mode with that one Uri.
     */
    public static EditTrendsFragment newInstance(Uri image,int type, String publishCode, int isGuide) {
        EditTrendsFragment trendsFragment = new EditTrendsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(IMAGE_URL,image);
        bundle.putInt(TYPE,type);
        bundle.putString(PUBLISH_CODE,publishCode);
        bundle.putInt(PUBLISH_GUIDE,isGuide);
        trendsFragment.setArguments(bundle);
        return trendsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_trends_layout;
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Needed for the ConpressImageEvent and EditTrendBackEvent subscribers; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        WindowManager wm = getActivity().getWindowManager();
        // screenWidth later sizes the video preview in compressSuccess.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        baseShareMethod = new BaseShareMethod();
        publish_code = getArguments().getString(PUBLISH_CODE);
        is_guide = getArguments().getInt(PUBLISH_GUIDE);

        // Only a non-zero guide flag makes the presenter run opterate.
        if(is_guide!=0){
            mPresenter.opterate(getViewLifecycleOwner());
        }
        initView();
        initDate();
        // The TYPE switch runs only when no image Uri was passed; types other than 0, 1 and 3 open
        // nothing.
        if (getArguments().get(IMAGE_URL)==null){

            if((int)getArguments().get(TYPE)==1){

                openPic();
            }else if ((int)getArguments().get(TYPE)==0){

                addVideo();
            }else if((int)getArguments().get(TYPE)==3){

                initLocalPhoto();
            }
        }else {

            // A passed image counts as an image post, so addImage goes straight to openPic
            // afterwards.
            trendType = 1;
            imageUrl = getArguments().getParcelable(IMAGE_URL);
            list.add(imageUrl);
            trendEditAdapter.setData(list);
        }

        facebook_switch.setOnClickListener(new Switchbutton.OnClickListener() {
            @Override
            public void onClick() {
                // Starts a Facebook login only if the switch reads off at click time and
                // C.FBis_authority has not yet been set by a successful login.
                if (!facebook_switch.readSwitchButtonState()){
                    if (!C.FBis_authority){
                        authorityFacebook();
                    }
                }
            }
        });

    }

    private void initLocalPhoto() {
        // The strip stays hidden until getLocalPhoto finds at least one folder.
        rl_local_photo.setVisibility(View.GONE);
        imagePicker = ImagePicker.getInstance();
        // ImagePicker is a shared singleton, so earlier selections are cleared before it is reused
        // here.
        imagePicker.clear();
        imagePicker.addOnImageSelectedListener(new ImagePicker.OnImageSelectedListener() {
            @Override
            public void onImageSelected(int position, ImageItem item, boolean isAdd) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyler_local_photo.setLayoutManager(layoutManager);
        commonAdapter = new CommonAdapter<String>(FacebookSdk.getApplicationContext(),R.layout.edit_local_photo_layout_item,pototList) {
            @Override
            protected void convert(ViewHolder holder, String path, int position) {
                ImageView imageView = holder.getView(R.id.iv_photo);
                // Each thumbnail is a square 20% of the window width, e.g. 1080 px wide gives 216
                // x 216 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(Util.getWindowWidth(FacebookSdk.getApplicationContext())*0.2),(int)(Util.getWindowWidth(FacebookSdk.getApplicationContext())*0.2));
                layoutParams.topMargin = UIUtil.dip2px(App.getAppContext(),5);
                layoutParams.rightMargin = UIUtil.dip2px(App.getAppContext(),5);
                imageView.setLayoutParams(layoutParams);
                ImageLoaderLogic.Companion.getLoader().load(path).transform(ImageLoaderLogic.Companion.getRoundedTransformation()).into((ImageView) holder.getView(R.id.iv_photo));

            }
        };
        recyler_local_photo.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked strip index is used directly as an index into the picker's current
                // folder items, so the strip order must match that folder's order. Only one image
                // stays selected at a time.
                imagePicker.clearSelectedImages();
                imagePicker.addSelectedImageItem(position,imagePicker.getCurrentImageFolderItems().get(position),true);
                // The cropped result returns under ImagePicker.REQUEST_CODE_CROP. If crop is off,
                // the click only changes the picker selection.
                if (imagePicker.isCrop()) {
                    Intent intent = new Intent(getContext(), ImageCropActivity.class);
                    startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        getLocalPhoto();
    }



    //查询本地相册图片
    private void getLocalPhoto() {
        new ImageDataSource(getActivity(), null, new ImageDataSource.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(List<ImageFolder> imageFolders) {
                // The folders are stored in the picker so the crop step and item lookups can find
                // the images.
                imagePicker.setImageFolders(imageFolders);
                if (imageFolders.size()==0){
                    rl_local_photo.setVisibility(View.GONE);
                }else {
                    rl_local_photo.setVisibility(View.VISIBLE);
                    pototList.clear();
                    for (ImageItem imageItem:imageFolders.get(0).images){
                        pototList.add(imageItem.path);
                        // The strip is capped at the first 10 photos of the first folder; the
                        // adapter is still told of them below.
                        if (pototList.size()>=10){
                            break;
                        }
                    }
                    commonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /*授权 FB*/
    public void authorityFacebook(){
        // The manager must exist before the login result arrives, because onActivityResult
        // forwards unknown request codes to it.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Stored in C, so later switch clicks skip the login.
                        C.FBis_authority = true;
                        Logs.d(TAG,"授权========loginResult==" + loginResult.getRecentlyGrantedPermissions());
                    }

                    @Override
                    public void onCancel() {
                        Logs.d(TAG,"授权========onCancel==");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Logs.d(TAG,"授权========onError==" + error.getMessage());
                    }
                });
    }

    /**
     * The order of these five labels must match the index switch in limit(), which maps index 0..4
     * to 30..1440.
     */
    private void initDate() {
        timeList.add(getString(R.string.time_one));
        timeList.add(getString(R.string.time_two));
        timeList.add(getString(R.string.time_three));
        timeList.add(getString(R.string.time_four));
        timeList.add(getString(R.string.time_five));
    }

    private void initView() {
        imageView_title_left.setImageResource(R.drawable.icon_back_dynamic);
        imageView_title_right.setImageResource(R.drawable.icon_publish_dynamic);
        textView_title.setText(getResources().getString(R.string.publish_trends));
        trendEditAdapter = new TrendEditAdapter(FacebookSdk.getApplicationContext(),0.2,1,9);
        gridView_edit_image.setAdapter(trendEditAdapter);
        gridView_edit_image.setNumColumns(4);

        trendEditAdapter.setOnAddImageClick(this);
        trendEditAdapter.setOnDeleteImageClick(this);
        trendEditAdapter.setOnItemImageClick(this);
    }


    @Override
    public void addImage() {

        // With nothing chosen yet the user picks camera, album or video. Once images are present
        // only more images can be added. In video mode the grid holding the add button is hidden.
        if (trendType == 0){
            showTypeDialog();
        }else {
            openPic();
        }

    }

    public void showTypeDialog() {
        ArrayList<String> strays = new ArrayList<>();
        strays.add(getResources().getString(R.string.camera));
        strays.add(getResources().getString(R.string.album));
        strays.add(getResources().getString(R.string.trend_video));

        DialogManager.showBottomVerticallyDialog(getContext(), new BottomVerticallyDialog.OnItemClickListener() {
            @Override
            public void OnItemClick(int index, String name) {

                switch (index){
                    // Camera and album both open the same image grid picker.
                    case 0:
                        openPic();
                        break;
                    case 1:
                        openPic();
                        break;
                    case 2:
                            addVideo();
                        break;
                }
            }
        }, strays, "");
    }

    public void openPic() {
        ImagePicker.getInstance().setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, ImageItem path, ImageView imageView, int width, int height) {
                ImageLoaderLogic.Companion.getLoader()
                        .load(path.uri)
                        .fit()
                        .centerCrop()
                        .into(imageView);            }

            @Override
            public void clearMemoryCache() {

            }
        });
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);//裁剪
        // Remaining slots out of 9, e.g. 3 images already chosen gives a limit of 6.
        ImagePicker.getInstance().setSelectLimit(9 - list.size());
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void addVideo(){
        Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_VIDEO_CODE);
    }

    @Override
    public void delete(int position) {
        // After the last image is removed, trendType goes back to 0 so the next add asks for the
        // media type again.
        list.remove(position);
        trendEditAdapter.setData(list);
        if (list.size()==0){
            trendType = 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case REQUEST_CODE:
                // A cancelled picker returns null data; the early return keeps trendType
                // unchanged.
                if (data == null) { return; }
                trendType = 1;
                // Picked items are appended to the existing list rather than replacing it, and the
                // adapter is refreshed with the whole list.
                ArrayList<ImageItem> cameraImageFiles = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (cameraImageFiles != null && cameraImageFiles.size() > 0) {

                    for (int i = 0; i < cameraImageFiles.size(); i++) {
                        list.add(cameraImageFiles.get(i).uri);
                    }
                }
                trendEditAdapter.setData(list);
                break;
            case REQUEST_VIDEO_CODE:
                if (data == null) { return; }
                compressVideo(data);
                break;
            // Cropped images from the local photo strip are handled the same way as grid picks.
            case ImagePicker.REQUEST_CODE_CROP://裁剪
                if (data == null) { return; }
                trendType = 1;
                ArrayList<ImageItem> cameraImageFile = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (cameraImageFile != null && cameraImageFile.size() > 0) {

                    for (int i = 0; i < cameraImageFile.size(); i++) {
                        list.add(cameraImageFile.get(i).uri);
                    }
                }
                trendEditAdapter.setData(list);
                break;
            default:
                // Only set once authorityFacebook or shareFacebook has run.
                if (callbackManager !=null){
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
        }



    }

    /**
     * Reads the file path and byte size from the media store and the duration from
     * MediaMetadataRetriever. It then rejects videos over 30 s or over 30 MB, compresses anything
     * over 5 MB into the external cache, and uses the original Uri otherwise.
     */
    private void compressVideo(@NonNull Intent data) {
        Uri uri = data.getData();
        ContentResolver resolver =  getContext().getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            String videoRawPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            this.videoRawPath = videoRawPath;

            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getContext(), uri);
            long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Logs.d(TAG,"前imagePath===" + imagePath);
            Logs.d(TAG,"前videoPath===" + videoRawPath);
            Logs.d(TAG,"前duration===" + duration);
            // Bytes to whole MB by integer division, e.g. 7,340,032 bytes becomes 7168 KB, then 7
            // MB, which is over minCount and gets compressed. A 5.9 MB file becomes 5 and is used
            // as is.
            size = size/1024;
            size = size/1024;
            Logs.d(TAG,"前size===" + size+"MB");
            // The thumbnail frame is taken before the checks so both branches below can show it
            // and keep it for upload.
            Bitmap bitmap = mmr.getFrameAtTime();
            if (duration > maxTime){
                ToastUtil.show(R.string.load_video_time);
                return;
            }
            if (size>maxCount){
                ToastUtil.show(R.string.load_video_size);
                return;
            }
            if (size>minCount){
                File videoCompress = new File(videoRawPath);
                String videoRawName = videoCompress.getName();
                // The compressed copy keeps the original file name, inside the app's external
                // cache dir.
                File dstFile = new File(getContext().getExternalCacheDir(),videoRawName);
                CompressImageUtil.compressVideo2(getContext(), uri, dstFile, b -> {
                    // The callback can arrive after the fragment is detached, so it stops without
                    // touching views when there is no activity.
                    if(getActivity() == null){
                        return Unit.INSTANCE;
                    }
                    // UI updates are posted to the main thread. The Kotlin callback must return
                    // Unit.INSTANCE.
                    getActivity().runOnUiThread(() -> {
                        if (b){
                            iv_vedio_image.setImageBitmap(bitmap);
                            videoThumb = bitmap;
                            // The file Uri of the compressed copy replaces the picked Uri, and
                            // isFromCompress marks it for deletion in onDestroy.
                            this.videoUri = Uri.fromFile(dstFile);
                            isFromCompress = true;
                            compressSuccess();
                        }else {
                            Toast.makeText(getContext(),R.string.compress_error,Toast.LENGTH_SHORT).show();
                        }
                    });
                    return Unit.INSTANCE;
                });

            }else {
                this.videoUri = uri;
                videoThumb = bitmap;
                iv_vedio_image.setImageBitmap(bitmap);
                isFromCompress = false;
                compressSuccess();
            }
        }
        cursor.close();
    }

    /**
     * Switches the screen into video mode: it shows the preview box at 32% by 30% of the screen
     * width, e.g. 345 x 324 px on a 1080 px screen, with 20 dp margins, and hides the image grid.
     */
    private void compressSuccess(){
        trendType = 2;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (screenWidth*0.32),(int) (screenWidth*0.3));
        linearParams.topMargin = UIUtil.dip2px(App.getAppContext(),20);
        linearParams.rightMargin = UIUtil.dip2px(App.getAppContext(),20);
        linearParams.leftMargin = UIUtil.dip2px(App.getAppContext(),20);
        linearParams.bottomMargin = UIUtil.dip2px(App.getAppContext(),20);
        radio.setLayoutParams(linearParams);
        radio.setVisibility(View.VISIBLE);
        gridView_edit_image.setVisibility(View.GONE);
    }

    @OnClick(R.id.imageView_title_left)
    public void back() {
        showFinshDialog();

    }

    private void showFinshDialog() {
        // A single dialog is reused. If it is already showing, nothing is done, so the title back
        // button and the back event cannot stack two dialogs.
        if(baseTipDialog == null) {
            baseTipDialog = new MyBaseTipDialog(getContext());
        }
        if(baseTipDialog.isShowing()) {
            return ;
        }
        baseTipDialog.show();
        baseTipDialog.setMessage(getResources().getString(R.string.abandon_edit_trends));
        baseTipDialog.setOkButtonText(R.string.edit_trends_abandon);
        baseTipDialog.setTitleTxt(R.string.tishi);
        baseTipDialog.setOkTextBold();
        baseTipDialog.setOnOkButtonListener(new MyBaseTipDialog.OnOkButtonListener() {
            @Override
            public void onClick() {
                baseTipDialog.dismiss();
                getActivity().finish();
            }
        });
        baseTipDialog.setCancelButtonText(R.string.edit_trends_continue);
        baseTipDialog.setOnCancelListener(new MyBaseTipDialog.OnCancelListener() {
            @Override
            public void onClick() {
                baseTipDialog.dismiss();
            }
        });
        // Without this, touching outside or pressing back would close the prompt without either
        // choice.
        baseTipDialog.setCancelable(false);
    }

    @OnClick(R.id.imageView_title_right)
    public void publish() {

        // Taps within 2000 ms of the last one are ignored, so one post is not uploaded twice.
        if (FastClickUtil.isFastClick(2000)) {
            return;
        }

        // Video path: the loading dialog goes up, the stream from videoUri is uploaded under the
        // original file's name, and loadVedio continues the chain. The early return means any
        // image list is ignored.
        if (!videoUri.equals(Uri.EMPTY)){
            ((AbsBaseActivity)getActivity()).showLoadingDialog();
            ((MyAbsBaseActivity)getActivity()).setDialogText(getResources().getString(R.string.uploading));
            if (getView()==null){
                return;
            }
            if (getContext().getContentResolver()==null){
                return;
            }
            try {
                InputStream stream = getContext().getContentResolver().openInputStream(videoUri);
                mPresenter.uploadVideo(getViewLifecycleOwner(),stream,new File(videoRawPath).getName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }

        // Image path: only position 0 is compressed here; loadSuccess compresses each following
        // position after the previous upload succeeds.
        if (list.size()==0){
            ToastUtil.show(R.string.edit_null_trends);
            return;
        }
        // Cleared so a repeated publish does not send beans left over from an earlier attempt.
        imageBeanList.clear();
        ((AbsBaseActivity)getActivity()).showLoadingDialog();
        try {
            Bitmap imageBitmap =  BitmapExtKt.getBitmap(list.get(0), getContext().getContentResolver(), true);
            CompressImageUtil.compressBitmap(imageBitmap, System.currentTimeMillis()+".jpg", 0);
        }catch (Exception e){
            e.printStackTrace();
            ((AbsBaseActivity)getActivity()).dialogDismiss();
            ToastUtil.show(R.string.upload_image_faild);
        }
    }

    /**
     * Collects one bean per finished upload in upload order; publishTrend serialises it as the
     * images JSON.
     */
    private List<TrendsItem.ImageBean> imageBeanList = new ArrayList<>();

    @OnClick(R.id.iv_play)
    public void play() {
        // Opens the video player route only when a video is chosen.
        if (!videoUri.equals(Uri.EMPTY)){
            WKRouter.go("TRENDS_VEDIO", new ExtraData("TRENDS_VEDIO_URL",videoUri.toString()).build());
        }
    }

    @OnClick({R.id.tv_limit})
    public void limit(){

        if (!is_limit){
            return;
        }

        DialogManager.showBottomVerticallyDialog(getContext(), new BottomVerticallyDialog.OnItemClickListener() {
            @Override
            public void OnItemClick(int index, String name) {
                // Picking a time also ticks the checkbox and shows the chosen label.
                iv_time_cancel.setImageResource(R.drawable.icon_check_s_shop);
                time_name = name;
                tv_limit.setText(name);
                switch (index){
                    case 0:
                        publish_time = 30;
                        break;
                    case 1:
                        publish_time = 60;
                        break;
                    case 2:
                        publish_time = 360;
                        break;
                    case 3:
                        publish_time = 720;
                        break;
                    case 4:
                        publish_time = 1440;
                        break;
                }
            }
        }, timeList, "", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the dialog without ever choosing a time unticks the checkbox again;
                // is_limit itself is not changed.
                if (publish_time ==0){
                    iv_time_cancel.setImageResource(R.drawable.icon_check_nor_shop);
                }

            }
        });

    }

    @OnClick({R.id.iv_time_cancel})
    public void timeCancel(){

        // Toggles is_limit. Turning it on with no time yet opens the picker, and turning it on
        // with an earlier time restores that label. Turning it off only resets the label and icon,
        // and publish_time keeps its value so turning it on again restores it.
        if (!is_limit){
            is_limit = !is_limit;
            if (publish_time ==0){
                limit();
            }else {
                iv_time_cancel.setImageResource(R.drawable.icon_check_s_shop);
                tv_limit.setText(time_name);
            }
        }else {
            is_limit = !is_limit;
            tv_limit.setText(getResources().getString(R.string.limit_time));
            iv_time_cancel.setImageResource(R.drawable.icon_check_nor_shop);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the compressed cache copy is deleted; a video used from its original media-store
        // Uri is left alone.
        if (isFromCompress && !videoUri.equals(Uri.EMPTY) && getContext() != null){
            String path = videoUri.getPath();
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        EventBus.getDefault().unregister(this);

    }

    // 上传成功
    @Override
    public void loadSuccess(int position, UploadFileResult uploadFileResult) {

        TrendsItem.ImageBean imageBean = new TrendsItem.ImageBean();
        imageBean.setUrl(uploadFileResult.getBig_filename());
        imageBean.setH(imageHeight);
        imageBean.setW(imageWidth);

        if (trendType == 2){
            imageBean.setVideo_url(serverVideoUrl);
        }

        imageBeanList.add(imageBean);

        if (trendType == 2){

            publishTrend();

        }else {

            Logs.d(TAG,"动态   上传成功 ===== position ===" + position);
            // Positions are zero-based, e.g. with 3 images the uploads report 0, 1 and 2, and
            // after 2 the check 3 == 3 publishes.
            if ((position+1) == list.size()){
                publishTrend();
            }else {
                try {
                    // Compresses the next image, which continues the chain through compressImage
                    // and back into this method.
                    Bitmap nextBitmap = BitmapExtKt.getBitmap(list.get(position + 1), getContext().getContentResolver(), true);
                    CompressImageUtil.compressBitmap(nextBitmap, System.currentTimeMillis()+".jpg", position+1);
                }catch (Exception e){
                    ((AbsBaseActivity)getActivity()).dialogDismiss();
                    ToastUtil.show(R.string.upload_image_faild);
                }
            }
        }
    }

    private void publishTrend() {
        String content = edit_content.getText().toString();
        // The bean list becomes the JSON array passed as the images argument to publishTrends
        // along with text, type, location, limit time, publish code and guide flag.
        String result = JSON.toJSONString(imageBeanList);
        Logs.d(TAG,"动态   上传成功 ===== images ===" + result);
        mPresenter.publishTrends(getViewLifecycleOwner(),content,result,"",trendType,mLatLng,publish_time,publish_code,is_guide);
    }

    @Override
    public void publishSuccess(int postId) {
        ((AbsBaseActivity)getActivity()).dialogDismiss();
        ToastUtil.show(R.string.edit_success);
        // Posts PublishTrendEvent for other subscribers before the optional share.
        EventBus.getDefault().post(new PublishTrendEvent());
        if (facebook_switch.readSwitchButtonState()){
            shareTrend(postId);
        }else{
            getActivity().finish();
        }
    }

    /**
     * A video post shares the server video URL; an image post shares the first local image Uri, or
     * Uri.EMPTY if the list is empty.
     */
    private void shareTrend(int postId){
        if (!videoUri.equals(Uri.EMPTY)){
            if (facebook_switch.readSwitchButtonState()) {
                shareFacebook(postId,Uri.parse(serverVideoUrl));
            }
        }else {
            if (facebook_switch.readSwitchButtonState()){
                List<Uri> uriList = new ArrayList<>(list);
                Uri shareUri;
                if (uriList.size()==0){
                    shareUri = Uri.EMPTY;
                }else{
                    shareUri = uriList.get(0);
                }
                shareFacebook(postId,shareUri);
            }
        }
    }

    private void shareFacebook(int postId,Uri shareUri) {
        // The title is the saved nickname followed by the stored share message, with the string
        // resource used when none is stored. The link points to the post's detail page in the
        // current language.
        String share_title = SpUtil.getStringValue("LOGIN_NICK_NAME","") + SpUtil.getStringValue("SHARE_URL_TREND_MSG",getString(R.string.share_trend_msg));
        String share_desc = edit_content.getText().toString();
        String share_url =  C.H5_URL+"dynamic_detail.html?post_id="+postId+"&lang="+((MyAbsBaseActivity)getActivity()).reaschLanguage();
        // A new manager replaces any login one, so the share result reaches it through
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        faceBookShareUtils = new FaceBookShareUtils(getActivity(), callbackManager,
                new FacebookCallback() {
                    // Success, cancel and error all close the activity, so a post is never left on
                    // screen after publishing.
                    @Override
                    public void onSuccess(Object o) {
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel() {
                        getActivity().finish();

                    }

                    @Override
                    public void onError(FacebookException e) {
                        getActivity().finish();

                    }
                });
        faceBookShareUtils.shareSubmit(share_title, shareUri, share_desc, share_url);
    }

    // 上传失败
    @Override
    public void showMsg(String mag) {
        ((AbsBaseActivity)getActivity()).dialogDismiss();
        ToastUtil.show(R.string.upload_image_faild);
    }

    @Override
    public void loadVedio(UploadFileResult uploadFileResult) {
        Logs.d(TAG,"动态   上传成功 ===== path ===" + uploadFileResult.getBig_filename());
        serverVideoUrl = uploadFileResult.getBig_filename();
        if (videoThumb != null){
            CompressImageUtil.compressBitmap(videoThumb,videoRawPath,0);
        }
    }

    @Override
    public void loadError() {
        if(getActivity() != null) {
            ((AbsBaseActivity)getActivity()).dialogDismiss();
            ToastUtil.show(R.string.upload_image_faild);
        }
    }


    /**
     * Runs on the main thread for each compressed image. It uploads the bytes with the event's
     * position and the type string "3", then records the bitmap's size for the bean built in
     * loadSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compressImage(final ConpressImageEvent events) {
        Logs.d(TAG,"图片大小 ======="+events.getContent().length/1024);
        mPresenter.upLoadImage(getViewLifecycleOwner(),events.getFileImage(),events.getContent(),"3",events.getPosition());
        imageWidth = events.getBitmap().getWidth();
        imageHeight = events.getBitmap().getHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pressBack(EditTrendBackEvent backEvent) {
        showFinshDialog();
    }

    @Override
    public void image(AdapterView<?> parent, int position, View v) {
    }
}
