/*
 * Shows the replies to one lesson job in a list and lets the user add text, camera photo, gallery
 * image or video replies. initViews reads the JobModel from the intent and calls loadJobReplies,
 * which builds lessonItem with two index-parallel lists (job entries and reply entries) and
 * installs the adapter. Each new reply is inserted at index 0 of both lists, and the list then
 * scrolls to the top. Text and image replies go through sendReply, while video files are shown at
 * once and then uploaded by uploadVideo, whose VideoUploadCallback updates the row at position 0
 * and clears the uploading flag. While uploading is set, both back paths ask before cancelling the
 * upload and leaving.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.JobModel;
import com.alvolio.heritage.model.LessonItemModel;
import com.alvolio.heritage.model.ReplyDetailModel;
import com.alvolio.heritage.model.ReplyModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.model.request.JobReplyRequest;
import com.alvolio.heritage.model.request.JobVideoReplyRequest;
import com.alvolio.heritage.model.request.SendMsgRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.AvatarPicker;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.MediaUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class LessonReplyActivity extends BaseActivity {
    /**
     * Static, so the type passed to start is shared by every instance and lasts until the next
     * start call. The value 4 makes the ll_tv_change button only close this screen.
     */
    private static int replyMode;
    @BindView(R.id.rv_cotent)
    RecyclerView rv_content;
    @BindView(R.id.iv_main_func)
    ImageView iv_func;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.ll_tv_change)
    LinearLayout ll_tv_change;
    @BindView(R.id.btn_send)
    Button btn_send;
    private LessonItemModel lessonItem;
    private LessonReplyAdapter adapter;
    private ProgressDialog loadingDialog;
    /**
     * Package-visible so the upload runnables can clear it. uploadVideo sets it, and while it is
     * true, leaving goes through confirmExit.
     */
    boolean uploading;
    /**
     * Built lazily on the first showActionMenu call and reused afterwards. The layout listener
     * also dismisses it when the visible frame's bottom changes.
     */
    private ActionPopupWindow actionMenu;
    /**
     * Bottom of the visible window frame from the last layout pass. A different value on the next
     * pass means the keyboard was shown or hidden.
     */
    private int keyboardBottom;
    /**
     * Copied from job in initViews. It is used as the user job id for text replies, reloads and
     * uploads.
     */
    private String jobId;
    private JobModel job;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_reply;
    }


    /**
     * Leaving path when no upload is running. If backFromWindowFull reports it handled a
     * full-screen player, only that mode is exited and the screen stays. Otherwise the adapter's
     * playback is released and the activity is removed through ActivityManager2.
     */
    private void releaseResources() {
        if (GSYVideoManager.backFromWindowFull(this)) return;
        if (adapter != null) {
            adapter.getHelper().releaseResources();
        }
        ActivityManager2.getInstance().removeActivity(LessonReplyActivity.this);

    }

    /**
     * Redraws the whole list. After the next layout pass it scrolls to the newest entry at index 0
     * and puts the entry count in the title, so 3 entries give "留言(3)". With no loaded item or an
     * empty job list, only the redraw happens.
     */
    private void refreshReplyList() {
        adapter.notifyDataSetChanged();
        rv_content.post(new Runnable() {
            @Override
            public void run() {
                if (lessonItem == null || lessonItem.getJobList() == null || lessonItem.getJobList().size() == 0)
                    return;
                rv_content.scrollToPosition(0);
                titleBar.setTitle("留言(" + lessonItem.getJobList().size() + ")");
            }
        });
    }

    /**
     * Asks before leaving mid-upload. Declining only closes the dialog.
     */
    private void confirmExit() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("")
                .setMessage("视频上传中，退出页面将终止上传")
                .setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Requests tagged upLoadFile are cancelled and playback released before
                        // the full-screen check. If a full-screen player is open, the upload is
                        // stopped but the page stays.
                        HttpManager.getInstance(App.getInstance()).cancelRequestsByTag("upLoadFile");
                        if (adapter != null) {
                            adapter.getHelper().releaseResources();
                        }
                        if (GSYVideoManager.backFromWindowFull(LessonReplyActivity.this)) return;
                        ActivityManager2.getInstance().removeActivity(LessonReplyActivity.this);
                        dialog.dismiss();
                    }
                }).setNegativeButton("再等等", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        // The dialog's buttons are looked up only after show(), and then recoloured.
        Button positiveBt = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveBt.setTextColor(getResources().getColor(R.color.red));
        Button nagetiveBt = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nagetiveBt.setTextColor(getResources().getColor(R.color.color_text_medium));
    }

    /**
     * Reuses the current dialog if one exists. dismissLoadingDialog drops it, so the next call
     * builds a new one.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在获取...");
        }
        loadingDialog.show();
    }

    @Override
    protected void initViews() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Shown before the request. Every loadJobReplies callback path ends by dismissing it,
        // directly or through setupAdapter.
        showLoadingDialog();
        // Precondition: the intent carries a serialized JobModel under JOB_DETAIL, as start
        // provides.
        job = (JobModel) getIntent().getSerializableExtra(PreferenceKey.JOB_DETAIL.name());
        jobId = job.getJobId();
        loadJobReplies(job.getJobId());
        uploading = false;
        // Permission handling for the add button goes to LessonReplyPermissionHelper. Its results
        // come back through onRequestPermissionsResult below.
        iv_func.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LessonReplyPermissionHelper.requestPermissions(LessonReplyActivity.this);
            }
        });
        // setCompoundDrawables draws nothing without bounds, so the add icon is sized once to its
        // minimum size and reused whenever the field empties.
        final Drawable drawable = getResources().getDrawable(R.drawable.main_circle_add_small);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any insertion removes the left icon. afterTextChanged puts it back only when the
                // field becomes empty again.
                if (count != 0) {
                    et_input.setCompoundDrawables(null, null, null, null);
                }
            }

            // An empty field shows the add and switch controls and hides send. Any text does the
            // reverse.
            @Override
            public void afterTextChanged(Editable s) {
                //输入框有文字就隐藏图标
                if (TextUtils.isEmpty(s)) {
                    iv_func.setVisibility(View.VISIBLE);
                    ll_tv_change.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                    et_input.setCompoundDrawables(drawable, null,
                            null, null);
                } else {
                    iv_func.setVisibility(View.GONE);
                    ll_tv_change.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                }
            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts. Returning false leaves the editor's default
                // handling in place. The text is trimmed, so whitespace-only input sends nothing
                // but is still cleared.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendIfNotEmpty(1, et_input.getText().toString().trim());
                    et_input.setText("");
                }
                return false;
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is the text reply type sent to the server. The field is cleared whether
                // or not anything was sent.
                sendIfNotEmpty(1, et_input.getText().toString().trim());
                et_input.setText("");
            }
        });

        // Detects keyboard changes by comparing the root view height with the visible frame's
        // bottom. For example, a root of 1920 and a bottom of 1100 give a difference of 820, which
        // is above 200 and counts as keyboard shown.
        et_input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                et_input.getWindowVisibleDisplayFrame(r);
                int screenHeight = et_input.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                LogUtils.logError("et_input bottom:" + r.bottom);
                LogUtils.logError("onGlobalLayout heightDiff:" + heightDifference);
                // Both branches act the same way: any change of bottom since the last pass
                // dismisses the action menu, which is anchored to iv_func, and the new bottom is
                // stored.
                if (heightDifference > 200) {
                    if (keyboardBottom != r.bottom && actionMenu != null) { // 键盘显示状态发生变化
                        actionMenu.dismiss();
                    }
                    keyboardBottom = r.bottom;
                } else { // 键盘收起
                    if (keyboardBottom != r.bottom && actionMenu != null) { // 键盘显示状态发生变化
                        actionMenu.dismiss();
                    }
                    keyboardBottom = r.bottom;
                }
            }
        });
        ll_tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With replyMode 4, set by start, the button only removes this activity. Any other
                // mode opens LessonDetailActivity for the same job with type 3.
                if (replyMode == 4) {
                    ActivityManager2.getInstance().removeActivity(LessonReplyActivity.this);
                } else {
                    LessonDetailActivity.start(LessonReplyActivity.this, null, job, 3);
                }
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as onBackPressed: ask first while an upload runs, otherwise leave
                // directly.
                if (uploading) {
                    confirmExit();
                } else {
                    releaseResources();
                }
            }
        });
    }

    public void showPermissionTip() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
    }

    /**
     * Shows a three-entry menu above the add button, and each entry dismisses it. The photo and
     * video entries enter CallManager capture mode, which onActivityResult leaves for request
     * codes 1 and 3.
     */
    public void showActionMenu() {
        if (actionMenu == null) {
            actionMenu = new ActionPopupWindow(LessonReplyActivity.this, new PopupActionListener() {
                @Override
                public void onFirstItemClick() {
                    //拍照
                    CallManager.getInstance().enterCaptureMode();
                    // Camera photo. Its result is read from AvatarPicker.photoUri in
                    // onActivityResult's request 1 branch.
                    AvatarPicker.startCamera(LessonReplyActivity.this);
                    actionMenu.dismiss();
                }

                // Gallery pick with request code 4. Only one item can be chosen (images, or videos
                // up to 150 seconds), with no crop or compression, so onActivityResult reads only
                // the first entry.
                @Override
                public void onSecondItemClick() {
                    //本地
                    PictureSelector.create(LessonReplyActivity.this)
                            .openGallery(PictureMimeType.ofAll())
                            .isCamera(false)
                            .enablePreviewAudio(false) // 是否可播放音频
                            .maxSelectNum(1)// 最大图部分选择数量 int
                            .videoMaxSecond(150)//显示多少秒以内的视频or音频也可适用 int
                            .isGif(false)// 是否显示gif图片 true or false
                            .enableCrop(false)// 是否裁剪 true or false
                            .compress(false)// 是否压缩 true or false
                            .forResult(4);//结果回调onActivityResult code
                    actionMenu.dismiss();
                }

                @Override
                public void onThirdItemClick() {
                    //摄像
                    AudioPlayer2.get().pausePlayer();
                    // Audio playback is paused before recording starts in TakeVideoActivity. Its
                    // path comes back under request code 3.
                    CallManager.getInstance().enterCaptureMode();
                    Intent intent = new Intent(LessonReplyActivity.this, TakeVideoActivity.class);
                    startActivityForResult(intent, 3);
                    actionMenu.dismiss();
                }
            });
        }
        // 8 dp converted to pixels and passed negated to showOnAnchor.
        int verticalOffset = DensityUtils.dip2px(App.getAppContext(), 8.0f);
        // The menu goes above iv_func, centred horizontally and lifted by 8 dp. At density 3.0
        // that is 24 px.
        actionMenu.showOnAnchor(iv_func, RelativePopupWindow.VerticalPosition.ABOVE, RelativePopupWindow.HorizontalPosition.CENTER, 0, -verticalOffset, false);
    }

    /**
     * Null or empty content is dropped without a request.
     */
    private void sendIfNotEmpty(int type, String content) {
        if (!TextUtils.isEmpty(content)) {
            sendReply(type, content);
        }
    }

    /**
     * Posts a reply of the given type for jobId; callers pass 1 for text and 3 for a Base64 image.
     * On success the server's ReplyModel is inserted at index 0 of both lessonItem lists and the
     * list refreshes. A bad status or missing data only shows a toast.
     */
    private void sendReply(final int type, final String content) {
        SendMsgRequest msgRequest = new SendMsgRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        msgRequest.setUserId(userId);
        // The type is sent as a string, so 3 becomes "3".
        msgRequest.setReplyType(type + "");
        msgRequest.setUserJobId(jobId);
        msgRequest.setReplyContent(content);
        HttpManager.getInstance(App.getInstance()).postRequest(msgRequest, new ResponseCallback<ResultObjectResponse<ReplyModel>>(LessonReplyActivity.this, "回复任务") {
            @Override
            public void onResponse(ResultObjectResponse<ReplyModel> response, int id) {
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(getContext(), "回复失败");
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());
                ReplyModel model = response.getData();
                // If the list never loaded, the whole list is fetched again from the server
                // instead of inserting locally.
                if (lessonItem == null) {
                    loadJobReplies(LessonReplyActivity.this.jobId);
                    return;
                }
                TaskDetailModel taskDetailModel = new TaskDetailModel();
                taskDetailModel.setJobContentType(model.getReplyType());
                // The job and reply lists are parallel by index, so the same reply goes to
                // position 0 of both. This job entry carries only the content type.
                lessonItem.getJobList().add(0, taskDetailModel);
                ReplyDetailModel replyDetailModel = new ReplyDetailModel();
                replyDetailModel.setSendName(model.getUserName());
                replyDetailModel.setSendImage(model.getUserImage());
                replyDetailModel.setReplyContent(model.getReplyContent());
                replyDetailModel.setReplyType(model.getReplyType());
                replyDetailModel.setReplyTime(model.getReplyTime());
                // The reply list is created if absent, so the insert below has a list to add to.
                if (lessonItem.getReplyList() == null) lessonItem.setReplyList(new ArrayList<ReplyDetailModel>());
                lessonItem.getReplyList().add(0, replyDetailModel);
                refreshReplyList();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), LessonReplyActivity.this.getResources().getString(R.string.str_error));
            }
        });
    }

    /**
     * A cancelled result only leaves capture mode, and only for requests 1 and 3. Any exception
     * while handling a result is logged and the result is dropped; a picked image or video that
     * can't be read also shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            try {
                switch (requestCode) {
                    // Request 3 is a recorded video from TakeVideoActivity. Its path extra is
                    // shown and uploaded through sendFileReply.
                    case 3:
                        CallManager.getInstance().exitCaptureMode();
                        String filePath = data.getStringExtra("path");
                        sendFileReply(filePath);
                        break;
                    // Request 1 is a camera photo. The image at photoUri is decoded downsampled,
                    // Base64 encoded and sent as a type 3 reply. Capture mode is left even when
                    // photoUri is null.
                    case 1:
                        if (AvatarPicker.photoUri != null) {
                            Bitmap bitmap = MediaUtils.decodeSampledBitmap(this, AvatarPicker.photoUri);
                            String base64Str = BitmapUtils.bitmapToBase64(bitmap);
                            sendIfNotEmpty(3, base64Str);
                        }
                        CallManager.getInstance().exitCaptureMode();
                        break;
                    case 4: {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList == null || selectList.size() == 0) {
                            Toast.makeText(this, "图片或视频无法获取", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LocalMedia localMedia = selectList.get(0);
                        LogUtils.logError("图片视频选择：" + localMedia.getPath() + ", type:" + localMedia.getPictureType());
                        String path;
                        // A cropped path, when present, takes precedence over the original path.
                        if (TextUtils.isEmpty(localMedia.getCutPath())) {
                            path = localMedia.getPath();
                        } else {
                            path = localMedia.getCutPath();
                        }
                        File cropFile = new File(path);

                        // Paths starting with content or file are turned into a filesystem path
                        // through MediaUtils, or taken from AvatarPicker.cropFile when there is no
                        // result intent. Plain paths are used as they are.
                        if (path.startsWith("content") || path.startsWith("file")) {
                            if (data != null) {
                                cropFile = new File(MediaUtils.getPathFromUri(this, Uri.parse(path)));
                            } else if(AvatarPicker.cropFile != null) {
                                cropFile = AvatarPicker.cropFile;
                            }
                            if (cropFile == null) {
                                return;
                            }
                            path = cropFile.getAbsolutePath();
                        }

                        // The picture type decides the route: a type containing "image" is sent
                        // Base64 as a type 3 reply, and anything else becomes a file upload.
                        if (localMedia.getPictureType().contains("image")) {
                            sendImageReply(path);
                        } else {

                            LogUtils.logError("完全路径：" + path + " ");
                            sendFileReply(path);
                        }
                        break;
                    }
                    // Request 2000: a returned path is uploaded. Without a result intent, the list
                    // is reloaded under the loading dialog.
                    case 2000:
                        if (data != null) {
                            sendFileReply(data.getStringExtra("path"));
                        } else {
                            showLoadingDialog();
                            loadJobReplies(job.getJobId());
                        }
                        break;
                    case 2:
                        File avatarFile = null;
                        if (data != null && data.getData() != null) {
                            avatarFile = new File(MediaUtils.getPathFromUri(this, data.getData()));
                        } else {
                            if (AvatarPicker.cropUri != null) {
                                avatarFile = new File(MediaUtils.getPathFromUri(this, AvatarPicker.cropUri));
                            }
                        }
                        if (avatarFile == null) {
                            return;
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (requestCode == 4) Toast.makeText(this, "图片或视频无法获取", Toast.LENGTH_SHORT).show();
                if (requestCode == 1 || requestCode == 3) {
                    CallManager.getInstance().exitCaptureMode();
                }
            }
        } else {
            try {
                if (requestCode == 1 || requestCode == 3) {
                    CallManager.getInstance().exitCaptureMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a video reply before uploading it, then starts uploadVideo. Because the row is
     * inserted at index 0, it matches the position 0 that the upload callback updates. Requires
     * lessonItem to be loaded.
     */
    private void sendFileReply(String filePath) {
        LogUtils.logError(" 文件路径 path:" + filePath);
        ReplyModel model = new ReplyModel();
        model.setReplyContent("file://" + filePath);
        model.setReplyType(24);
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();
        model.setReplyTime(new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date()));
        model.setId(userId);
        // When the chat SDK has no avatar for the current user, the contact info is fetched to
        // fill its cache, and this entry is built without a name or image. Otherwise both are
        // taken from the cached UserInfo.
        if (userInfo == null || userInfo.getPortraitUri() == null || TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
            fetchContactInfo(userId);
        } else {
            model.setUserName(userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                model.setUserImage(userInfo.getPortraitUri().toString());
            } else {
                model.setUserImage("");
            }

        }
        TaskDetailModel taskDetailModel = new TaskDetailModel();
        taskDetailModel.setJobContentType(model.getReplyType());
        taskDetailModel.setJobContent(model.getReplyContent());
        lessonItem.getJobList().add(0, taskDetailModel);
        ReplyDetailModel replyDetailModel = new ReplyDetailModel();
        replyDetailModel.setSendName(model.getUserName());
        replyDetailModel.setSendImage(model.getUserImage());
        replyDetailModel.setReplyContent(model.getReplyContent());
        replyDetailModel.setReplyType(model.getReplyType());
        replyDetailModel.setReplyTime(model.getReplyTime());
        if (lessonItem.getReplyList() == null) lessonItem.setReplyList(new ArrayList<ReplyDetailModel>());
        lessonItem.getReplyList().add(0, replyDetailModel);
        refreshReplyList();
        uploadVideo(jobId, filePath);
    }

    /**
     * Requests a user's profile with type 1 and stores the name and avatar in RongIM's user cache.
     * Rows already on screen are not touched, and failures are only logged.
     */
    private void fetchContactInfo(final String userId) {
        ContactInfoRequest request = new ContactInfoRequest();
        String currentUserId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(currentUserId);
        request.setId(userId);
        request.setType(1);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(this, "获取其他联系人或群组信息") {
            @Override
            public void onResponse(ResultObjectResponse<UserTokenModel> response, int id) {
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());
                UserTokenModel tokenModel = response.getData();
                // A missing avatar becomes an empty string, so Uri.parse never receives null.
                String userImage = TextUtils.isEmpty(tokenModel.getUserImage()) ? "" : tokenModel.getUserImage();
                UserInfo userInfo = new UserInfo(tokenModel.getId(), tokenModel.getName(), Uri.parse(userImage));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Encodes the image file as Base64 and sends it as a type 3 reply. An empty encoding sends
     * nothing.
     */
    private void sendImageReply(String filePath) {
        sendIfNotEmpty(3, BitmapUtils.filePathToBase64(filePath));
    }

    /**
     * Entry point. It stores type in the shared static replyMode and passes the job plus an
     * optional video path. A non-empty path is uploaded automatically once the replies have
     * loaded.
     */
    public static void start(Activity activity, JobModel jobModel, String filePath, int type) {
        replyMode = type;
        Intent intent = new Intent(activity, LessonReplyActivity.class);
        intent.putExtra(PreferenceKey.JOB_DETAIL.name(), jobModel);
        intent.putExtra("video_path", filePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        floatActionBarManager.hideView();
    }

    /**
     * Replaces lessonItem with a fresh one built from the server's replies. Each reply is mirrored
     * into the job list as an entry with the same type and content, so index i means the same
     * reply in both lists. A new adapter is then installed and any pending video_path extra is
     * sent once.
     */
    private void loadJobReplies(final String jobId) {
        JobReplyRequest request = new JobReplyRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setJobId(jobId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ReplyDetailModel>>(this, "任务回复展示") {
            @Override
            public void onResponse(ResultResponse<ReplyDetailModel> response, int id) {
                // On failure a toast is shown and the dialog dismissed, and any earlier lessonItem
                // and adapter stay as they were.
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    dismissLoadingDialog();
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());
                lessonItem = new LessonItemModel();
                List<ReplyDetailModel> replyDetailList = response.getData();
                lessonItem.setJobList(new ArrayList<TaskDetailModel>());
                lessonItem.setReplyList(replyDetailList);
                // An empty reply list hides the input bar, so no reply can be typed from this
                // screen.
                if (replyDetailList != null && replyDetailList.size() != 0) {
                    for (int index = 0; index < replyDetailList.size(); index++) {
                        ReplyDetailModel replyDetailModel = replyDetailList.get(index);
                        TaskDetailModel taskDetailModel = new TaskDetailModel();
                        taskDetailModel.setJobContentType(replyDetailModel.getReplyType());
                        taskDetailModel.setJobContent(replyDetailModel.getReplyContent());
                        lessonItem.getJobList().add(taskDetailModel);
                    }
                } else {
                    ll_input.setVisibility(View.GONE);
                }
                setupAdapter(lessonItem);
                String path = getIntent().getStringExtra("video_path");
                if(!TextUtils.isEmpty(path)) {
                    // Removed before sending, so a later reload, such as request 2000 without
                    // data, does not upload the same file again.
                    getIntent().removeExtra("video_path");
                    sendFileReply(path);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setupAdapter(LessonItemModel lessonItem) {
        // A new adapter is created on every successful load, replacing the previous one.
        adapter = new LessonReplyAdapter(LessonReplyActivity.this, lessonItem);
        rv_content.setAdapter(adapter);
        refreshReplyList();
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Set to null so the next showLoadingDialog builds a fresh dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Goes through the same choice as the title bar's back. super is not called, so leaving always
     * runs through releaseResources or confirmExit.
     */
    @Override
    public void onBackPressed() {
        if (uploading) {
            confirmExit();
        } else {
            releaseResources();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter exists only after the first successful load. Before that, configuration
        // changes are not passed on.
        if (adapter == null) return;
        adapter.getHelper().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter == null) return;
        adapter.getHelper().releaseResources();
    }

    @Override
    public void onPause() {
        // Video playback is paused before super.onPause.
        if (adapter != null) {
            adapter.getHelper().pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the helper that requested them.
        LessonReplyPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 上传视频文件
     */
    final void uploadVideo(String jobId, String filePath) {
        // Package-visible so the retry listeners can call it again with the stored job id and
        // path. It sets uploading, then uploads the file with the user and job ids. The callback
        // targets adapter position 0, the row sendFileReply has just inserted.
        uploading = true;
        JobVideoReplyRequest request = new JobVideoReplyRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setUserJobId(jobId);
        HttpManager.getInstance(App.getInstance()).uploadFile(request,
                new File(filePath), new VideoUploadCallback(LessonReplyActivity.this, 0, jobId, filePath));
    }
}
