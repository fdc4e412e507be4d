/*
 * Loads an existing clock record by the "clockId" intent extra and lets the user edit and save it,
 * or close it for good. It shows the record's title, content, start time and repeat label, and its
 * media in a three-column grid. The grid is backed by imageList, whose entries are server URLs
 * (told apart by "/image" or "/video"), a local video path, or "#" for the add tile. A picked
 * picture is uploaded as base64 and its returned URL is put at the front. A picked video is put in
 * the grid locally and uploaded through VideoUploadCallback, whose runnables set isUploading,
 * uploadCall and uploadedVideoUrl on the UI thread. A successful save or close posts a
 * ClockOperationModel on EventBus and removes the activity.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.ConfirmDialog;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.ClockListItemModel;
import com.alvolio.heritage.model.ClockOperationModel;
import com.alvolio.heritage.model.ImageResponseModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ClockCloseRequest;
import com.alvolio.heritage.model.request.ClockDetailRequest;
import com.alvolio.heritage.model.request.EditClockRequest;
import com.alvolio.heritage.model.request.PicUploadRequest;
import com.alvolio.heritage.model.request.VideoUploadRequest;
import com.alvolio.heritage.model.response.VideoUrlModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommItemDecoration;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.VideoActivity;
import com.alvolio.heritage.ui.pic.PictureDetailsActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.AvatarPicker;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.MediaUtils;
import com.alvolio.heritage.utils.PickerUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;
import com.alvolio.heritage.view.CustomCircleProgressBar;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ClockEditActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_title_count)
    TextView tv_title_count;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_title_total)
    TextView tv_title_total;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;
    @BindView(R.id.tool_right_txt)
    TextView tool_right_txt;


    @BindView(R.id.rv_pic_content)
    RecyclerView rv_pic_content;
    /**
     * Created only in fillClockData once the detail arrives, so it is null before that; the
     * lifecycle callbacks check it first.
     */
    private PicAdapter picAdapter;
    /**
     * Grid data shared by the adapter, the pickers and saveClock; "#" marks the add tile, and a
     * picture upload trims it back to three entries.
     */
    private ArrayList<String> imageList;



    @BindView(R.id.tv_clock_time)
    TextView tv_clock_time;
    @BindView(R.id.tv_clock_repeat)
    TextView tv_clock_repeat;

    private PopupWindowManager popupManager;

    /**
     * Identifies the record in the detail, save and close requests; null when the intent has no
     * such extra.
     */
    private String clockId;

    private CustomOrientationUtils orientationUtils;
    private boolean isFullScreen;
    private boolean isVideoPaused; // 标记全屏观看时，页面是否优先执行了onPause
    private HashMap<String, StandardLayoutVideo> videoPlayerMap; // 缓存视频
    private String currentVideoKey = null;


    /**
     * Built once in initViews and reused on every close tap.
     */
    private ConfirmDialog confirmDialog;
    @Override

    public int getLayoutId() {
        return R.layout.activity_clock_edit;
    }

    @Override
    protected void initViews() {
        clockId = getIntent().getStringExtra("clockId");
        // The same 15dp spacing is used as the grid's left padding and as the decoration gap, so
        // the edge gap matches the gap between tiles.
        int spacing = DensityUtils.dp2px(this, 15.0F);
        rv_pic_content.setPadding(spacing,0,0,0);
        rv_pic_content.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        rv_pic_content.addItemDecoration(new CommItemDecoration(this.getApplicationContext(), GridLayoutManager.HORIZONTAL, this.getResources().getColor(R.color.divider_color_line), spacing));
        imageList = new ArrayList<>();
        videoPlayerMap = new LinkedHashMap<>();

        popupManager = PopupWindowManager.create(this);
        confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("关闭打卡后将无法再次开启");
        confirmDialog.setMessage("");
        confirmDialog.setButtonTexts("取消", "确认");
        // Confirming runs closeClock; cancel has no action here.
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                closeClock();
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }
        });
        new PickerUtils();
        uploadCall = null;
        // Started last because its success callback appends to imageList and sets the adapter, so
        // imageList must already exist.
        loadClockDetail();
    }

    /**
     * Closes the record on the server. On status 1 it toasts, posts a ClockOperationModel with
     * type 2 and removes the activity. Any other status shows nothing, and a network error is only
     * logged, so the page stays open.
     */
    private void closeClock() {
        ClockCloseRequest request = new ClockCloseRequest();
        // Reads the stored user id, with "" as the default when none is saved; each request
        // repeats this lookup.
        String userId = (String)SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setId(clockId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(this, "关闭打卡信息") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(App.getAppContext(), "关闭成功");
                            ClockOperationModel model = new ClockOperationModel();
                            model.setOpearatuonType(2);
                            EventBus.getDefault().post(model);
                            ActivityManager2.getInstance().removeActivity(ClockEditActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "关闭打卡 出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * 保存打卡信息
     */
    private void saveClock() {
        // Refuses to save while a video upload is running; see isUploading for when that flag
        // changes.
        if (isUploading) {
            ToastUtils.showShort(this, "视频正在上传中，请稍等");
            return;
        }
        EditClockRequest request = new EditClockRequest();
        String userId = (String)SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setTitle(et_title.getText().toString().trim());
        request.setContent(et_content.getText().toString().trim());
        // The start time is sent as the text on screen, which fillClockData copied unchanged from
        // the server.
        request.setStartTime(tv_clock_time.getText().toString());
        request.setId(clockId);
        // Sends 2 for the label "每日" and 1 for anything else. This mirrors fillClockData, which
        // shows "仅一次" for 1 and "每日" for any other value, so a stored repeatType of 3 is shown as
        // "每日" and saved back as 2.
        request.setRepeatType(TextUtils.equals("每日", tv_clock_repeat.getText().toString().trim()) ? 2 : 1);
        // Builds a comma-joined list of server image URLs, skipping the "#" slot. An existing
        // server video URL (containing "/video") is sent on its own, and other entries are
        // skipped. A trailing comma is kept, e.g. [u1, u2, "#"] gives "u1,u2,".
        String images = "";
        for (String imgUrl : imageList) {
            if (!TextUtils.equals("#", imgUrl)) {
                if (imgUrl.contains("/image")) {
                    images += imgUrl + ",";
                } else if (imgUrl.contains("/video")) {
                    images = imgUrl;
                }
            }
        }
        // A video uploaded on this page replaces whatever the loop built. After picking a video,
        // imageList is just [localPath], which the loop skips, so images becomes the returned URL.
        if (!TextUtils.isEmpty(uploadedVideoUrl)) {
            images = uploadedVideoUrl;
        }
        LogUtils.logError("imageList:" + images);
        request.setImageList(images);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "修改打卡信息") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ClockOperationModel model = new ClockOperationModel();
                            model.setOpearatuonType(3);
                            EventBus.getDefault().post(model);
                            ActivityManager2.getInstance().removeActivity(ClockEditActivity.this);
                        } else {
                            ToastUtils.showShort(getContext(), "修改失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), "修改失败");
                    }
                });
    }
    /**
     * Fetches the record, and fillClockData runs only when the status is 1 and data is present.
     * Every other outcome, including a network error, toasts and removes the activity instead of
     * leaving a page with no grid.
     */
    public void loadClockDetail() {
        ClockDetailRequest request = new ClockDetailRequest();
        String userId = (String)SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setId(clockId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ClockListItemModel>>(this, "编辑获取打卡详情信息") {
                    @Override
                    public void onResponse(ResultObjectResponse<ClockListItemModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ClockListItemModel model = response.getData();
                            fillClockData(model);
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "请求失败");
                            ActivityManager2.getInstance().removeActivity(ClockEditActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "打卡详情 出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "请求失败");
                        ActivityManager2.getInstance().removeActivity(ClockEditActivity.this);
                    }
                });
    }

    public void onPermissionDenied() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
    }

    /**
     * Request codes passed to forResult and matched in onActivityResult: 0 adds one picture beside
     * existing pictures, and 4 is the first pick, which may be a picture or a video.
     */
    private final int REQUEST_CODE_CHOOSE = 0;
    private final int REQUEST_CODE_VIDEO = 4;
    /**
     * When the grid holds only the add tile, the gallery offers pictures and videos: one item,
     * with videos up to 120 seconds. Otherwise it offers only pictures, and only if some entry
     * contains "/image". If no entry contains "/image", for example when the grid holds only a
     * video, no picker opens.
     */
    public void openMediaPicker() {
        if (imageList.size() == 1 && TextUtils.equals("#", imageList.get(0))) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .isCamera(false)
                    .enablePreviewAudio(false)
                    .maxSelectNum(1)
                    .videoMaxSecond(120)
                    .isGif(false)
                    .enableCrop(false)
                    .compress(false)
                    .forResult(REQUEST_CODE_VIDEO);
        } else {
            boolean hasImage = false;
            for (String item : imageList) {
                if (item.contains("/image")) {
                    hasImage = true;
                    break;
                }
            }
            if (hasImage) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(false)
                        .enablePreviewAudio(false)
                        .maxSelectNum(1)
                        .isGif(false)
                        .enableCrop(false)
                        .compress(false)
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than a cancel is processed, and both branches take only the first
        // selected item.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList == null || selectList.size() == 0) {
                            Toast.makeText(ClockEditActivity.this, "图片无法获取", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LocalMedia localMedia = selectList.get(0);
                        LogUtils.logError("图片视频选择：" + localMedia.getPath() + ", type:" + localMedia.getPictureType());
                        // Uses the cut path when the selector set one, and the original path
                        // otherwise.
                        String picPath = TextUtils.isEmpty(localMedia.getCutPath()) ? localMedia.getPath() : localMedia.getCutPath();
                        File f = new File(picPath);
                        // Paths starting with "content" or "file" are parsed as URIs and resolved
                        // to a file path through MediaUtils; other paths are used as they are.
                        if (picPath.startsWith("content") || picPath.startsWith("file")) {
                            if (data != null) {
                                Uri uri = Uri.parse(picPath);
                                f = new File(MediaUtils.getPathFromUri(ClockEditActivity.this, uri));
                            } else if (AvatarPicker.cropFile != null) {
                                f = AvatarPicker.cropFile;
                            }
                            if (f == null) {
                                return;
                            }
                            picPath = f.getAbsolutePath();
                        }
                        // The grid changes only after the server returns the picture URL, in
                        // uploadImageRequest.
                        uploadPicture(picPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ClockEditActivity.this, "图片无法获取", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_VIDEO:
                    try {
                        // A null data intent throws here, and the catch below turns that into the
                        // failure toast.
                        LogUtils.logError("视频地址：" + data.getStringExtra("path"));
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList == null || selectList.size() == 0) {
                            Toast.makeText(ClockEditActivity.this, "图片或视频无法获取", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LocalMedia localMedia = selectList.get(0);
                        LogUtils.logError("图片视频选择：" + localMedia.getPath() + ", type:" + localMedia.getPictureType());
                        String picPath = TextUtils.isEmpty(localMedia.getCutPath()) ? localMedia.getPath() : localMedia.getCutPath();
                        File f = new File(picPath);
                        if (picPath.startsWith("content") || picPath.startsWith("file")) {
                            if (data != null) {
                                Uri uri = Uri.parse(picPath);
                                f = new File(MediaUtils.getPathFromUri(ClockEditActivity.this, uri));
                            } else if (AvatarPicker.cropFile != null) {
                                f = AvatarPicker.cropFile;
                            }
                            if (f == null) {
                                return;
                            }
                            picPath = f.getAbsolutePath();
                        }
                        LogUtils.logError("完全路径：" + picPath + " " );
                        // A picture chosen from the mixed picker goes through the same upload as
                        // REQUEST_CODE_CHOOSE.
                        if (localMedia.getPictureType().contains("image")) {
                            uploadPicture(picPath);
                        } else {
                            LogUtils.logError("完全路径：" + picPath + " " );
                            // This picker opens only when imageList is exactly ["#"], so inserting
                            // the path and dropping the last entry swaps the add tile for the
                            // video: ["#"] becomes [path, "#"] and then [path]. The path now sits
                            // at position 0, the position VideoUploadCallback is given.
                            imageList.add(0, picPath);
                            imageList.remove(imageList.size() - 1);
                            uploadVideo(picPath);
                            picAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ClockEditActivity.this, "图片或视频无法获取", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.all_m, R.id.all3, R.id.tool_right_txt, R.id.tool_right_img, R.id.layout_close_clock})
    public void onClick(View v) {
        // Drops taps that ClickFilter counts as too fast, before any case runs.
        if (ClickFilter.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tool_right_img:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tool_right_txt: // 发布
                saveClock();
                break;
            case R.id.layout_close_clock:
                // Flushes pending fragment transactions so isAdded sees a show() committed by an
                // earlier tap, which keeps the dialog from being added twice.
                getSupportFragmentManager().executePendingTransactions();
                if (!confirmDialog.isAdded()) {
                    confirmDialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (picAdapter != null) {
            picAdapter.handleConfigChange(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup and releases video playback before the base class tears the activity
        // down.
        if (popupManager != null) {
            popupManager.dismiss();
            popupManager = null;
        }
        if (picAdapter != null) {
            picAdapter.releaseVideo();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (picAdapter != null) {
            picAdapter.onHostPause();
        }
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Returns the video to portrait through orientationUtils when it is set, then lets the
        // default back handling run.
        if (picAdapter != null) {
            picAdapter.exitFullScreen();
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to CameraPermissionHelper, the same helper the add tile uses to request
        // permissions.
        CameraPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        floatActionBarManager.hideView();
    }

    @OnTextChanged(value = R.id.et_title, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTitleTextChanged(CharSequence cs, int start, int before, int count) {
        LogUtils.logErrorWithTag("et_title", cs.toString() + ", count:" + count);
        String content = cs.toString();
        tv_title_count.setText(content.length() + "");
        if (content.length() == 0) {
            tv_title_count.setVisibility(View.GONE);
            tv_title_total.setVisibility(View.GONE);
        } else {
            tv_title_count.setVisibility(View.VISIBLE);
            tv_title_total.setVisibility(View.VISIBLE);
        }
        updateSaveButtonState(content.trim(), et_content.getText().toString().trim());
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onContentTextChanged(CharSequence cs, int start, int before, int count) {
        LogUtils.logErrorWithTag("et_content", cs.toString() + ", count:" + count);
        String content = cs.toString();
        tv_content_count.setText(content.length() + "");
        if (content.length() == 0) {
            ll_content.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
        }
        updateSaveButtonState(et_title.getText().toString().trim(), content.trim());
    }

    /**
     * 填充打卡详情；已有图片且不足三张时保留添加入口
     */
    private void fillClockData(ClockListItemModel model) {
        // setText fires the OnTextChanged handlers, so the counters and the save button reflect
        // the loaded text.
        et_title.setText(model.getTitle());
        et_content.setText(model.getContent());
        int mediaType = 0;
        if (!TextUtils.isEmpty(model.getImageList())) {
            // Empty pieces are skipped, so "u1,,u2," yields two entries.
            String[] urls = model.getImageList().split(",");
            if (urls != null) {
                int type = 0;
                // mediaType ends as the kind of the last URL containing "/image" or "/video". URLs
                // with neither are still added but leave it unchanged, e.g. "a/image/1,b/video/2"
                // gives 2.
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        imageList.add(url);
                        if (url.contains("/image")) {
                            type = 1;
                        } else if (url.contains("/video")) {
                            type = 2;
                        }
                    }
                }
                mediaType = type;
            }
        }
        // The add tile follows pictures only while fewer than three are loaded, and it also fills
        // an empty grid. Two pictures give [u1, u2, "#"], three give no tile, and one video gives
        // [v] with no tile.
        if (mediaType == 1 && imageList.size() < 3) {
            imageList.add("#");
        } else if (imageList.size() == 0) {
            imageList.add("#");
        }
        picAdapter = new PicAdapter(this, imageList, true);
        rv_pic_content.setAdapter(picAdapter);
        tv_clock_time.setText(model.getStartTime());
        // Repeat type 1 shows "仅一次"; every other value shows "每日".
        tv_clock_repeat.setText(model.getRepeatType() == 1 ? "仅一次" : "每日");
    }

    public void updateSaveButtonState(String title, String content) {
        boolean enable = !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content);
        tool_right_txt.setEnabled(enable);
    }

    /**
     * The running video upload, kept so deleting a tile can cancel it. uploadVideo sets it, and
     * the response and failure runnables clear it.
     */
    Call uploadCall;
    /**
     * Set from parseVideoUrl on a 2xx upload reply and sent by saveClock in place of the image
     * list; deleting a tile clears it.
     */
    String uploadedVideoUrl;
    /**
     * Called with the local path from onActivityResult and again from both retry listeners, and
     * each call replaces uploadCall. Position 0 matches where onActivityResult inserted the path.
     */
    final void uploadVideo(String videoPath) {
        VideoUploadRequest request = new VideoUploadRequest();
        String userId = (String)SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        uploadCall = HttpManager.getInstance(App.getInstance())
            .uploadFile(request, new File(videoPath), new VideoUploadCallback(this, 0, videoPath));
    }
    /**
     * Set true by each progress report, not when uploadVideo is called. It is set false by the
     * response and failure runnables and by deleting a tile after a finished upload.
     */
    boolean isUploading = false;

    /**
     * Reads the whole body as a string, so the body cannot be read again, and maps it with Gson.
     * It returns the data URL when the status is 1 and data is present, "" for any other reply,
     * and null if reading or parsing throws.
     */
    public String parseVideoUrl(Response response) {
        try {
            String responseBody = response.body().string();
            LogUtils.logErrorWithTag("false parseNetworkResponse", responseBody + "");
            Gson gson = new Gson();

            VideoUrlModel videoUrlModel;
            videoUrlModel = gson.fromJson(responseBody, VideoUrlModel.class);
            if (videoUrlModel != null && videoUrlModel.getStatus() == 1 && videoUrlModel.getData() != null) {
                return videoUrlModel.getData().getUrl();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The whole file is sent base64-encoded and always labelled "jpg". On any exception nothing
     * is uploaded and a failure message is shown.
     */
    private void uploadPicture(String picPath) {
        try {
            PicUploadRequest request = new PicUploadRequest();
            request.setImageStr(BitmapUtils.filePathToBase64(picPath));
            request.setImageType("jpg");
            String userId = (String)SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
            request.setUserId(userId);
            uploadImageRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showWithDuration(ClockEditActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
        }
    }
    private void uploadImageRequest(PicUploadRequest request) {
        LogUtils.logInfo("字符长度：" + request.getImageStr().length());
        HttpManager.getInstance(App.getInstance())
            .postRequest(request, new ResponseCallback<ResultObjectResponse<ImageResponseModel>>(this, "上传图片") {
                @Override
                public void onResponse(ResultObjectResponse<ImageResponseModel> response, int id) {
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        // New URLs go to the front, and a fourth entry pushes out the last one,
                        // which is the add tile when present. [u1, u2, "#"] becomes [u3, u1, u2,
                        // "#"] and then [u3, u1, u2], so the add tile disappears at three
                        // pictures.
                        imageList.add(0, response.getData().getImageUrl());
                        if (imageList.size() > 3) {
                            imageList.remove(imageList.size() - 1);
                        }
                        picAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showWithDuration(ClockEditActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.logError(e.getMessage() + ", cause : " + e.getCause());
                    // An error whose message contains "413" (HTTP Payload Too Large) gets the "too
                    // big" toast; any other error gets a generic one.
                    if (e != null && !TextUtils.isEmpty(e.getMessage())
                        && e.getMessage().contains("413")) {
                        ToastUtils.showWithDuration(ClockEditActivity.this, "图片太大啦！", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showWithDuration(ClockEditActivity.this, "上传失败", Toast.LENGTH_SHORT);
                    }
                }
            });
    }

    /**
     * Binds imageList to grid tiles: "#" is the add tile, an entry with "/image" is a picture, and
     * any other entry, including a local path still uploading, is a video.
     */
    class PicAdapter extends CommonBaseAdapter<String> {

        public PicAdapter(Context context, List<String> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }


        /**
         * Returns the full-window player of the cached player for currentVideoKey when there is
         * one, and that cached player otherwise. Returns null when the map is empty or has no
         * entry for the key.
         */
        private MyGSYVideoPlayer getFullScreenPlayer() {
            if (videoPlayerMap == null || videoPlayerMap.size() == 0) {
                return null;
            }
            if (videoPlayerMap.get(currentVideoKey) != null) {
                MyGSYVideoPlayer player = videoPlayerMap.get(currentVideoKey).getFullWindowPlayer();
                if (player != null) {
                    return player;
                } else {
                    return videoPlayerMap.get(currentVideoKey);
                }
            } else {
                return null;
            }
        }
        private void pauseFullScreenVideo() {
            if (getFullScreenPlayer() != null)
                getFullScreenPlayer().onVideoPause();
            // Sets the flag even when no player exists, which makes handleConfigChange skip
            // forwarding later configuration changes.
            isVideoPaused = true;
        }
        public void handleConfigChange(Configuration newConfig) {
            // Forwards a configuration change only while full screen, not paused, and with a
            // cached player for currentVideoKey.
            if (isFullScreen && !isVideoPaused && !TextUtils.isEmpty(currentVideoKey) && videoPlayerMap.get(currentVideoKey) != null) {
                videoPlayerMap.get(currentVideoKey).onConfigurationChanged(ClockEditActivity.this, newConfig, orientationUtils, true, true);
            }
        }
        public void releaseVideo() {
            if (isFullScreen) {
                if (getFullScreenPlayer() != null)
                    getFullScreenPlayer().release();
            }
            if (orientationUtils != null)
                orientationUtils.releaseListener();
        }
        public void onHostPause() {
            pauseFullScreenVideo();
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, final int position) {
            TextView tvContent = (TextView) holder.getView(R.id.tv_title);
            ImageView viewPic = (ImageView) holder.getView(R.id.iv_cover);
            ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);
            ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
            CustomCircleProgressBar progressBar = (CustomCircleProgressBar)holder.getView(R.id.circle_progress_bar);
            // Holders are recycled, so the delete icon is hidden first and shown again only for
            // media tiles.
            ivDelete.setVisibility(View.GONE);
            if (TextUtils.equals(item, "#")) {
                ivPlay.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                viewPic.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Glide.with(ClockEditActivity.this).load(Integer.valueOf(R.mipmap.ic_clock_add)).into(viewPic);
                viewPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile asks CameraPermissionHelper for permissions rather than
                        // opening the picker directly.
                        CameraPermissionHelper.requestPermissions(ClockEditActivity.this);
                    }
                });
            } else {
                if (item.contains("/image")) {
                    ivPlay.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    viewPic.setVisibility(View.VISIBLE);
                    Glide.with(ClockEditActivity.this).load(item).into(viewPic);
                    viewPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.equals(item, "#")) {
                                Intent intent = new Intent(ClockEditActivity.this, PictureDetailsActivity.class);
                                intent.putExtra(PreferenceKey.IMG_URL.name(), item);
                                intent.putExtra(PreferenceKey.IS_CHANGE.name(), false);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    ivPlay.setVisibility(View.VISIBLE);
                    viewPic.setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(ClockEditActivity.this).load(item).frame(200L)).placeholder(R.mipmap.ic_yuanxing)).into(viewPic);
                    viewPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the player with the URL or local path as LIVE_ID, an empty
                            // LIVE_DATA and auto_play set.
                            Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                            intent.putExtra(PreferenceKey.LIVE_ID.name(), item);
                            intent.putExtra(PreferenceKey.LIVE_DATA.name(), "");
                            intent.putExtra("auto_play", true);
                            startActivity(intent);
                        }
                    });
                }
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position captured at bind time; the steps below
                        // then rebuild the upload state and the add tile.
                        imageList.remove(position);
                        // When a video URL was already uploaded, it and isUploading are cleared so
                        // saveClock stops sending that URL.
                        if (!TextUtils.isEmpty(uploadedVideoUrl)) {
                            uploadedVideoUrl = "";
                            isUploading = false;
                        }
                        // Restores the add tile: an empty list becomes ["#"], and two entries
                        // whose second is not "#" get one appended. Deleting u3 from [u1, u2, u3]
                        // gives [u1, u2, "#"], while [u2, "#"] is left as is.
                        if (imageList.size() == 0) {
                            imageList.add("#");
                        } else if (imageList.size() == 2 && !TextUtils.equals(imageList.get(1), "#")) {
                            imageList.add("#");
                        }
                        // UploadFailureRunnable checks isCanceled, so a call cancelled here skips
                        // its toast and retry prompt.
                        if (uploadCall != null) {
                            uploadCall.cancel();
                            uploadCall = null;
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Every tile kind uses this one layout, and convert toggles its views.
            return R.layout.item_plan_image_pic;
        }

        public void exitFullScreen() {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
        }
    }
}
