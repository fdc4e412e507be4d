/*
 * Screen for creating a check-in entry. The user types a title and content, picks a repeat type
 * and a start time, and may attach either up to three uploaded images or one video. picList drives
 * the grid adapter, and "#" stands for the add tile. A picked image is uploaded as base64 and its
 * returned URL is inserted into the list. A picked video is shown by its local path and uploaded
 * through UploadCallback, whose runnables write uploadedVideoUrl, isUploading and uploadCall back
 * on the UI thread. submitClock reads the fields, picList and uploadedVideoUrl to post the
 * request, then posts an EventBus event and closes the screen.
 */
package com.alvolio.heritage.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.ClockOperationModel;
import com.alvolio.heritage.model.ImageResponseModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CreateNewClockRequest;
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

/**
 * 创建打卡
 **/

public class CreateClockActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_clock_repeat)
    TextView tv_clock_repeat;
    @BindView(R.id.tv_clock_time)
    TextView tv_clock_time;
    @BindView(R.id.tv_title_count)
    TextView tv_title_count;
    @BindView(R.id.tv_title_total)
    TextView tv_title_total;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;
    @BindView(R.id.rv_pic_content)
    RecyclerView rv_pic_content;
    @BindView(R.id.tool_right_txt)
    TextView tool_right_txt;

    /**
     * Adapter over picList; it also holds the video pause, release and fullscreen helpers that the
     * lifecycle methods call.
     */
    private ClockPicAdapter picAdapter;
    /**
     * Tile list shared with the adapter: "#" marks the add tile, entries containing "/image" are
     * uploaded image URLs, and any other entry is a local video path. It starts as ["#"] and
     * uploadImage trims it to three entries.
     */
    private ArrayList<String> picList;
    private PopupWindowManager popupWindowManager;
    private PickerUtils timePicker;
    /**
     * Group id from the launching intent's "groupId" extra, sent unchanged in the submit request.
     */
    private String groupId;
    /**
     * Keyed by currentVideoKey and read by getCurrentPlayer; while the map is empty, the adapter's
     * pause, release and config calls reach no player.
     */
    private HashMap<String, StandardLayoutVideo> videoPlayers; //视频播放器
    private String currentVideoKey = null;
    private CustomOrientationUtils orientationUtils;//视频旋转
    private boolean fullScreenEnabled;
    private boolean videoPaused;//横屏之后点击暂停按钮，返回竖屏不播放
    /**
     * Server URL of the uploaded video, set by ResponseRunnable; null or empty means there is no
     * video to submit. When non-empty, it replaces the image list in submitClock.
     */
    String uploadedVideoUrl;
    /**
     * Pending video upload call; deleting a tile cancels it, and the response and failure
     * runnables clear it.
     */
    Call uploadCall;
    /**
     * True from uploadVideo until that upload's response or failure runnable runs; while true, the
     * finish button only shows a wait toast.
     */
    boolean isUploading = false;

    @Override
    protected void initViews() {
        // Read first so submitClock can send it; it is null if the extra is absent.
        groupId = getIntent().getStringExtra("groupId");
        // 15dp converted to pixels is used both as the grid's left padding and as the item
        // decoration's spacing.
        int margin = DensityUtils.dp2px(this, 15);
        rv_pic_content.setPadding(margin, 0, 0, 0);
        // Three columns, matching the three-tile limit that uploadImage enforces.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, OrientationHelper.VERTICAL, false);
        rv_pic_content.setLayoutManager(gridLayoutManager);
        rv_pic_content.addItemDecoration(new CommItemDecoration(getApplicationContext(), LinearLayout.HORIZONTAL, getResources().getColor(R.color.white), margin));
        picList = new ArrayList<>();
        videoPlayers = new LinkedHashMap<>();
        // Starting with the add tile as the only entry makes showMediaPicker offer both images and
        // videos.
        picList.add("#");
        picAdapter = new ClockPicAdapter(this, picList, true);
        rv_pic_content.setAdapter(picAdapter);
        popupWindowManager = PopupWindowManager.create(this);
        timePicker = new PickerUtils();
        uploadCall = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_clock;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only a cancelled picker is ignored; super still receives every result.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Code 4 comes from the mixed image/video picker and code 0 from the image-only
            // picker, both opened in showMediaPicker.
            switch (requestCode) {
                case 4: {
                    // 图片或视频选择
                    try {
                        LogUtils.logError("视频地址：" + data.getStringExtra("path"));
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() != 0) {
                            LocalMedia media = selectList.get(0);
                            LogUtils.logError("图片视频选择：" + media.getPath() + ", type:" + media.getPictureType());
                            String cropPath;
                            // The cut path wins when it is non-empty; otherwise the original path
                            // is used.
                            if (TextUtils.isEmpty(media.getCutPath())) {
                                cropPath = media.getPath();
                            } else {
                                cropPath = media.getCutPath();
                            }
                            File cropFile = new File(cropPath);
                            // Results given as content or file URIs are resolved to a filesystem
                            // path so the upload can open the file; plain paths pass through
                            // unchanged.
                            if (cropPath.startsWith("content") || cropPath.startsWith("file")) {
                                if (data != null) {
                                    Uri outputUri = Uri.parse(cropPath);
                                    cropFile = new File(MediaUtils.getPathFromUri(this, outputUri));
                                } else {
                                    //没有返回 data 时使用已保存的文件
                                    if (AvatarPicker.cropFile != null) {
                                        cropFile = AvatarPicker.cropFile;
                                    }
                                }
                                if (cropFile == null) {
                                    return;
                                }
                                cropPath = cropFile.getAbsolutePath();
                            }
                            LogUtils.logError("完全路径：" + cropPath + " ");
                            // A picture type containing "image" goes to the base64 upload; any
                            // other type is handled as a video.
                            if (media.getPictureType().contains("image")) {
                                uploadImageFile(cropPath);
                            } else {
                                LogUtils.logError("完全路径：" + cropPath + " ");
                                // The video replaces the add tile, so ["#"] becomes
                                // ["/path/clip.mp4"]; the mixed picker only opens when "#" is the
                                // sole entry. The tile therefore sits at index 0, the position
                                // UploadCallback is given.
                                picList.add(0, cropPath);
                                picList.remove(picList.size() - 1);
                                // The upload starts before the refresh; its runnables find the
                                // tile at position 0 once it has been bound.
                                uploadVideo(cropPath);
                                picAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(this, "图片或视频无法获取", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片或视频无法获取", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 0: {
                    // 图片选择
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() != 0) {
                            LocalMedia media = selectList.get(0);
                            LogUtils.logError("图片视频选择：" + media.getPath() + ", type:" + media.getPictureType());
                            String cropPath;
                            if (TextUtils.isEmpty(media.getCutPath())) {
                                cropPath = media.getPath();
                            } else {
                                cropPath = media.getCutPath();
                            }
                            File cropFile = new File(cropPath);
                            if (cropPath.startsWith("content") || cropPath.startsWith("file")) {
                                if (data != null) {
                                    Uri outputUri = Uri.parse(cropPath);
                                    cropFile = new File(MediaUtils.getPathFromUri(this, outputUri));
                                } else {
                                    //没有返回 data 时使用已保存的文件
                                    if (AvatarPicker.cropFile != null) {
                                        cropFile = AvatarPicker.cropFile;
                                    }
                                }
                                if (cropFile == null) {
                                    return;
                                }
                                cropPath = cropFile.getAbsolutePath();
                            }
                            // The image-only branch uploads straight away; a tile appears only
                            // when uploadImage gets a URL back from the server.
                            uploadImageFile(cropPath);
                        } else {
                            Toast.makeText(this, "图片无法获取", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片无法获取", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);//执行里面的onConfigurationChanged
        // Forwarded so that a playing fullscreen video can follow the rotation.
        picAdapter.onConfigChanged(newConfig);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating bar view each time this screen starts.
        floatActionBarManager.hideView();
    }


    @Override
    public void onBackPressed() {
        // Leaves fullscreen before the normal back handling closes the screen.
        picAdapter.exitFullscreen();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (popupWindowManager != null) {
            popupWindowManager.dismiss();
            popupWindowManager = null;
        }
        // The player and orientation listener are released after the popup is dismissed and before
        // the superclass teardown.
        picAdapter.releaseVideo();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        picAdapter.pausePlayback();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //使用PermissionHelper 帮助类处理申请结果
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Handles the repeat and time pickers and the back and finish taps. Both picker callbacks
     * re-run updateSubmitEnabled, since the button's state depends on their text.
     */
    @OnClick({R.id.rl_clock_repeat, R.id.rl_clock_time, R.id.tool_right_txt, R.id.tool_back_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clock_repeat://重复类型
                popupWindowManager.showWheelPicker(new PopupWindowManager.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int index) {
                        // Wheel index 0 maps to the daily label and every other index to
                        // once-only; submitClock later maps the daily label to repeat type 2 and
                        // anything else to 1.
                        tv_clock_repeat.setText(index == 0 ? "每日" : "仅一次");
                        updateSubmitEnabled(et_title.getText().toString().trim(), et_content.getText().toString().trim());
                    }
                });
                break;
            case R.id.rl_clock_time: //日期
                timePicker.showDateTimePicker(this, new PickerUtils.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String dateTime) {
                        tv_clock_time.setText(dateTime);
                        updateSubmitEnabled(et_title.getText().toString().trim(), et_content.getText().toString().trim());
                    }
                });
                break;
            case R.id.tool_back_layout://返回
                // This path removes the activity through ActivityManager2 and skips onBackPressed,
                // so exitFullscreen is not called here.
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tool_right_txt://完成
                // Submit is blocked during a video upload so the request is not sent before
                // uploadedVideoUrl is set.
                if (isUploading) {
                    ToastUtils.showShort(this, "视频正在上传中，请稍等");
                    return;
                }
                submitClock();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_title, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTitleTextChanged(CharSequence text, int start, int before, int count) {
        LogUtils.logErrorWithTag("et_title", text.toString() + ", count:" + count);
        String title = text.toString();
        tv_title_count.setText(title.length() + "");
        // The count and total labels are hidden together when the title is empty.
        if (title.length() == 0) {
            tv_title_count.setVisibility(View.GONE);
            tv_title_total.setVisibility(View.GONE);
        } else {
            tv_title_count.setVisibility(View.VISIBLE);
            tv_title_total.setVisibility(View.VISIBLE);
        }
        updateSubmitEnabled(title.trim(), et_content.getText().toString().trim());

    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onContentTextChanged(CharSequence text, int start, int before, int count) {
        LogUtils.logErrorWithTag("et_content", text.toString() + ", count:" + count);
        String content = text.toString();
        tv_content_count.setText(content.length() + "");
        // The whole content counter row is hidden when the content is empty.
        if (content.length() == 0) {
            ll_content.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
        }
        updateSubmitEnabled(et_title.getText().toString().trim(), content.trim());
    }

    /**
     * Binds picList entries to tiles; the third constructor argument is passed straight to
     * CommonBaseAdapter.
     */
    class ClockPicAdapter extends CommonBaseAdapter<String> {

        public ClockPicAdapter(Context ctx, List<String> list, boolean multiSelect) {
            super(ctx, list, multiSelect);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_clock_pic;
        }

        /**
         * 获取当前播放器
         */
        private MyGSYVideoPlayer getCurrentPlayer() {
            // Prefers the current entry's full-window player, since that is the one on screen in
            // fullscreen. Otherwise it returns the entry itself, or null when the map is empty.
            if (videoPlayers != null && videoPlayers.size() != 0) {
                //这里判断是否为全屏
                if (videoPlayers.get(currentVideoKey) != null && videoPlayers.get(currentVideoKey).getFullWindowPlayer() != null) {
                    return videoPlayers.get(currentVideoKey).getFullWindowPlayer();
                }
                return videoPlayers.get(currentVideoKey);
            }
            return null;
        }

        /**
         * 暂停当前页面的视频
         */
        private void pauseCurrentVideo() {
            if (getCurrentPlayer() != null) {
                getCurrentPlayer().onVideoPause();
            }
            // The flag is set even when no player exists, so onConfigChanged skips rotation after
            // any pause.
            videoPaused = true;
        }

        /**
         * Sets each tile's visibility and clicks from the kind of entry. "#" shows the add icon
         * and opens the picker through PermissionHelper. "/image" entries show the picture and
         * open the detail screen. Other entries show a video frame with a play icon and open
         * VideoActivity. Every tile except "#" gets a delete button.
         */
        @Override
        protected void convert(BaseViewHolder holder, final String item, final int position) {
            TextView tv_upload_failed = holder.getView(R.id.tv_upload_failed);
            ImageView iv_image = holder.getView(R.id.iv_image);
            ImageView iv_play = holder.getView(R.id.iv_play);
            ImageView iv_delete = holder.getView(R.id.iv_delete);
            CustomCircleProgressBar uploadProgressbar = holder.getView(R.id.progress_upload);
            // The failed label and progress ring are hidden only for "#" and image tiles; video
            // tiles keep whatever state the upload runnables set.
            if (TextUtils.equals(item, "#")) {
                iv_play.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                tv_upload_failed.setVisibility(View.GONE);
                uploadProgressbar.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                Glide.with(CreateClockActivity.this).load(R.drawable.cl_upgrade_add).into(iv_image);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionHelper.showMediaPickerWithCheck(CreateClockActivity.this);
                    }
                });
            } else {
                if (item.contains("/image")) {
                    iv_play.setVisibility(View.GONE);
                    iv_image.setVisibility(View.VISIBLE);
                    tv_upload_failed.setVisibility(View.GONE);
                    uploadProgressbar.setVisibility(View.GONE);
                    Glide.with(CreateClockActivity.this).load(item).into(iv_image);
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.equals(item, "#")) {
                                Intent intent = new Intent(CreateClockActivity.this, PictureDetailsActivity.class);
                                intent.putExtra(PreferenceKey.IMG_URL.name(), item);
                                intent.putExtra(PreferenceKey.IS_CHANGE.name(), false);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    iv_play.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.VISIBLE);
                    // Glide decodes the frame at 200 microseconds into the local video as the
                    // thumbnail.
                    Glide.with(CreateClockActivity.this).load(item)
                            .frame(200L).placeholder(R.drawable.default_video_load).into(iv_image);
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                            // A video tile passes its local path as the LIVE_ID extra, with empty
                            // LIVE_DATA and auto_play set to true.
                            intent.putExtra(PreferenceKey.LIVE_ID.name(), item);
                            intent.putExtra(PreferenceKey.LIVE_DATA.name(), "");
                            intent.putExtra("auto_play", true);
                            startActivity(intent);
                        }
                    });
                }
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured at bind time; the notifyDataSetChanged call below
                        // rebinds every tile, so later deletes use fresh positions.
                        picList.remove(position);
                        // Deleting any tile, not only the video tile, clears a stored video URL.
                        if (!TextUtils.isEmpty(uploadedVideoUrl)) {
                            uploadedVideoUrl = "";
                            isUploading = false;
                        }
                        // Restores the add tile: [] becomes ["#"], and a full ["u3","u2","u1"]
                        // minus its first tile becomes ["u2","u1","#"]. ["u1","#"] is left as it
                        // is, because it already ends with "#".
                        if (picList.size() == 0) {
                            picList.add("#");
                        } else if (picList.size() == 2 && !TextUtils.equals(picList.get(1), "#")) {
                            picList.add("#");
                        }
                        // Cancels any running video upload; FailureRunnable treats a cancelled
                        // call as silent and shows no toast.
                        if (uploadCall != null) {
                            uploadCall.cancel();
                            uploadCall = null;
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * 释放正在播放的视频
         */
        public void releaseVideo() {
            // The player is released only when fullscreen is enabled; the orientation listener is
            // released whenever it exists.
            if (fullScreenEnabled && getCurrentPlayer() != null) {
                getCurrentPlayer().release();
            }

            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }

        /**
         * 退出全屏
         */
        public void exitFullscreen() {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
        }

        /**
         * 配置改变
         */
        public void onConfigChanged(Configuration newConfig) {
            // All four conditions must hold; otherwise the change is ignored here.
            if (fullScreenEnabled && !videoPaused && !TextUtils.isEmpty(currentVideoKey) && videoPlayers.get(currentVideoKey) != null) {
                videoPlayers.get(currentVideoKey).onConfigurationChanged(CreateClockActivity.this, newConfig, orientationUtils, true, true);
            }
        }

        /**
         * 暂停当前播放器
         */
        public void pausePlayback() {
            pauseCurrentVideo();
        }
    }

    /**
     * 更新提交按钮能否点击
     */
    public void updateSubmitEnabled(String title, String content) {
        boolean enabled = false;
        // Callers pass the title and content already trimmed, while the repeat and time labels are
        // read as shown. The button is enabled only when all four are non-empty, and disabled
        // otherwise.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(tv_clock_repeat.getText().toString()) && !TextUtils.isEmpty(tv_clock_time.getText().toString())) {
            enabled = true;
        }
        tool_right_txt.setEnabled(enabled);
    }

    /**
     * 上传视频
     */
    final void uploadVideo(String videoPath) {
        // Set before the request starts so a quick finish tap is already blocked.
        isUploading = true;
        RequestBase request = new VideoUploadRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        // Position 0 matches the index where onActivityResult inserted the video tile. The
        // returned call is kept so that deleting the tile can cancel it. The user id defaults to
        // "" when none is stored.
        uploadCall = HttpManager.getInstance(App.getInstance()).uploadFile(request, new File(videoPath), new UploadCallback(this, 0, videoPath));
    }

    private void submitClock() {
        CreateNewClockRequest clockRequest = new CreateNewClockRequest();
        clockRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        clockRequest.setTitle(et_title.getText().toString().trim());
        clockRequest.setContent(et_content.getText().toString().trim());
        clockRequest.setStartTime(tv_clock_time.getText().toString());
        clockRequest.setGroupId(groupId);
        // The daily label maps to 2; anything else maps to 1.
        clockRequest.setRepeatType(TextUtils.equals(tv_clock_repeat.getText().toString().trim(), "每日") ? 2 : 1);
        String imgList = "";
        // Builds a comma list of image URLs with a trailing comma: ["u/image/a","u/image/b","#"]
        // gives "u/image/a,u/image/b,". Local video paths and "#" are skipped.
        for (String imgUrl : picList) {
            if (!TextUtils.equals("#", imgUrl) && imgUrl.contains("/image")) {
                imgList += imgUrl + ",";
            }
        }
        // A non-empty video URL replaces the whole list, so the request carries either the images
        // or the video.
        if (!TextUtils.isEmpty(uploadedVideoUrl)) {
            imgList = uploadedVideoUrl;
        }
        LogUtils.logError("imageList:" + imgList);
        clockRequest.setImageList(imgList);
        HttpManager.getInstance(App.getInstance()).postRequest(clockRequest, new ResponseCallback<ResponseBase>(App.getAppContext(), "创建新的打卡") {

            @Override
            public void onResponse(ResponseBase response, int id) {
                // Only status 1 counts as created. An operation model with type 1 is then posted
                // on EventBus for its subscribers, and the screen is removed.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    //发送成功就刷新
                    ClockOperationModel operationModel = new ClockOperationModel();
                    operationModel.setOpearatuonType(1);
                    EventBus.getDefault().post(operationModel);
                    ActivityManager2.getInstance().removeActivity(CreateClockActivity.this);
                } else {
                    ToastUtils.showShort(getContext(), "创建失败");
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                String content = "出错了!!!" + (exception == null ? "" : exception.getMessage());
                LogUtils.logErrorWithTag(tag, content);
                ToastUtils.showShort(getContext(), "创建失败");
            }
        });
    }

    /**
     * 打开相册选择图片或视频
     */
    public void showMediaPicker() {
        // Exactly ["#"] opens images and videos with code 4. Otherwise only images open with code
        // 0, and only if some entry contains "/image"; if none does, nothing opens.
        if (picList.size() == 1 && TextUtils.equals("#", picList.get(0))) {
            // Single selection with no camera, GIFs, crop or compression, and a 120-second video
            // limit; the result returns with code 4.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .isCamera(false)// 是否显示拍照按钮
                    .enablePreviewAudio(false)
                    .maxSelectNum(1)// 最大图片选择数量
                    .videoMaxSecond(120)
                    .isGif(false)// 是否显示gif图片
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .forResult(4);//结果回调onActivityResult code
        } else {
            boolean isImage = false;
            for (String imgUrl : picList) {
                if (imgUrl.contains("/image")) {
                    isImage = true;
                    break;
                }
            }
            if (isImage) {
                // Same settings but images only; the result returns with code 0.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(false)// 是否显示拍照按钮
                        .enablePreviewAudio(false)
                        .maxSelectNum(1)// 最大图片选择数量
                        .isGif(false)// 是否显示gif图片
                        .enableCrop(false)// 是否裁剪
                        .compress(false)// 是否压缩
                        .forResult(0); //结果回调onActivityResult code
            }
        }
    }

    /**
     * 提示需要允许权限
     */
    public void onPermissionDenied() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
    }

    /**
     * Reads the whole response body once and parses it as VideoUrlModel. It returns the URL when
     * status is 1 and data is present, "" for any other parsed reply, and null if reading or
     * parsing throws.
     */
    public String parseVideoUrl(Response networkResponse) {
        try {
            String json = networkResponse.body().string();
            LogUtils.logErrorWithTag("false parseNetworkResponse", json + "");
            //解析查看返回是否是需要的类型
            Gson gson = new Gson();
            VideoUrlModel upLoadVideoRes = gson.fromJson(json, VideoUrlModel.class);
            if (upLoadVideoRes != null && upLoadVideoRes.getStatus() == 1 && upLoadVideoRes.getData() != null) {
                return upLoadVideoRes.getData().getUrl();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encodes the file to base64 and sets the type to "jpg" whatever the file is. Errors while
     * encoding or building the request show the failure toast, and nothing is sent.
     */
    private void uploadImageFile(String filePath) {
        try {
            PicUploadRequest picUploadRequest = new PicUploadRequest();
            picUploadRequest.setImageStr(BitmapUtils.filePathToBase64(filePath));
            picUploadRequest.setImageType("jpg");
            picUploadRequest.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
            uploadImage(picUploadRequest);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showWithDuration(this, "图片上传失败", Toast.LENGTH_SHORT);
        }
    }

    private void uploadImage(final PicUploadRequest picUploadRequest) {
        LogUtils.logInfo("字符长度：" + picUploadRequest.getImageStr().length());
        HttpManager.getInstance(App.getInstance()).postRequest(picUploadRequest, new ResponseCallback<ResultObjectResponse<ImageResponseModel>>(this, "上传图片") {

            @Override
            public void onResponse(ResultObjectResponse<ImageResponseModel> response, int id) {
                // On success, the new URL goes first and the list is cut to three entries:
                // ["u1","#"] becomes ["u2","u1","#"], and ["u2","u1","#"] becomes
                // ["u3","u2","u1"], which drops the add tile.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    picList.add(0, response.getData().getImageUrl());
                    int maxSize = 3;
                    if (picList.size() > maxSize) {
                        picList.remove(picList.size() - 1);
                    }
                    picAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showWithDuration(CreateClockActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                LogUtils.logError(exception.getMessage() + ", cause : " + exception.getCause());
                // A message containing "413", the HTTP status for an oversized body, gets the
                // too-large toast; every other error gets the generic one.
                if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().contains("413")) {
                    ToastUtils.showWithDuration(CreateClockActivity.this, "图片太大啦！", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showWithDuration(CreateClockActivity.this, "上传失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
