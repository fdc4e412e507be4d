/*
 * Shows a lesson's content in a list and, when a job is passed in, lets the user reply with text,
 * a photo, a gallery image or a recorded video. The static start method stores the entry type and
 * puts a plan or job into the Intent. initViews reads them back and sends a detail request; on
 * success it builds the adapter and dismisses the loading dialog. For a job whose response has a
 * reply count above zero, the input bar is wired up. Typing swaps the function icon and change
 * link for the send button, and either the button or the keyboard's send action posts the trimmed
 * text. Picked, captured and recorded media come back through onActivityResult. Images are
 * Base64-encoded and posted as reply type 3 with the userJobId that only the job response sets,
 * while a video path is handed on. Once the adapter exists, pause, rotation, destroy and back are
 * forwarded to its helper.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.JobModel;
import com.alvolio.heritage.model.LessonItemModel;
import com.alvolio.heritage.model.MusicLessonModel;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.model.ReplyModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.JobDetailRequest;
import com.alvolio.heritage.model.request.PlanDetailRequest;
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

import java.io.File;

import okhttp3.Call;

import sj.keyboard.widget.FuncLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 功能：课程描述 / 课程回复
 */
public class LessonDetailActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener {

    /**
     * Static, so start sets it before the Intent fires and every instance reads the same value.
     * Type 3 makes start use startActivityForResult with code 2000. It also makes a finished reply
     * or video set RESULT_OK and close, instead of opening LessonReplyActivity.
     */
    private static int enterType = 0;
    /**
     * These fields are left non-private because the generated binding class assigns them directly
     * and nulls them again on unbind.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.iv_func)
    ImageView iv_func;
    @BindView(R.id.ll_tv_change)
    LinearLayout ll_tv_change;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Created lazily by showLoadingDialog and set back to null by dismissLoadingDialog, so a later
     * show builds a fresh dialog.
     */
    private ProgressDialog loadingDialog;
    /**
     * Set only by a successful job-detail response; until then sendReply posts whatever value this
     * holds.
     */
    private String userJobId;
    /**
     * Holds the latest successful detail. In the job path its reply count decides whether the
     * input bar is shown.
     */
    private LessonItemModel lessonItem;
    /**
     * Read from the Intent in initViews. It is passed on to LessonReplyActivity, and the change
     * link does nothing while it is null.
     */
    private JobModel jobModel;
    /**
     * Null until a detail request succeeds, which is why every lifecycle callback checks it before
     * touching its helper.
     */
    private LessonDetailAdapter adapter;

    /**
     * 页面入口
     */
    public static void start(Activity activity, PlanModel planModel, JobModel jobModel, int type) {
        // Stored before the Intent is built so the new instance's initViews and result handling
        // see the same value.
        enterType = type;
        Intent intent = new Intent(activity, LessonDetailActivity.class);
        intent.putExtra(PreferenceKey.PLAN_DETAIL.name(), planModel);
        intent.putExtra(PreferenceKey.JOB_DETAIL.name(), jobModel);
        // Only type 3 expects a result back, under request code 2000; other types open without
        // one.
        if (enterType == 3) {
            activity.startActivityForResult(intent, 2000);
        } else {
            activity.startActivity(intent);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the camera or video screen, so the floating
        // view is hidden each time.
        floatActionBarManager.hideView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_task_content2;
    }

    /**
     * Built in initViews from the entry type and whichever of plan or job was found; stays null
     * when the Intent has neither.
     */
    private MusicLessonModel musicLesson;

    @Override
    protected void initViews() {
        // Must run before bindCollapsingTitle, whose listener reads the support action bar that
        // initToolbar sets.
        initToolbar();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Shown before any request; dismissed when the load ends, or at once if nothing is
        // loaded.
        showLoadingDialog();
        // A plan takes precedence over a job. With neither, no request is made and musicLesson
        // stays null, so getMusicLesson returns null.
        PlanModel planModel
                = (PlanModel) getIntent().getSerializableExtra(PreferenceKey.PLAN_DETAIL.name());
        jobModel
                = (JobModel) getIntent().getSerializableExtra(PreferenceKey.JOB_DETAIL.name());
        // A plan gets no input bar; the list's margins are reset to zero so it can use the bar's
        // space.
        if (planModel != null) {
            ll_input.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(rv_content.getLayoutParams());
            layoutParam.setMargins(0, 0, 0, 0);
            rv_content.setLayoutParams(layoutParam);
            //加载任务内容
            loadPlanDetail(planModel);
            tv_title.setText(planModel.getJobName());
            bindCollapsingTitle(planModel.getJobName());
            musicLesson = new MusicLessonModel();
            musicLesson.setEnterType(enterType);
            musicLesson.setPlanModel(planModel);
        } else if (jobModel != null) {
            loadJobDetail(jobModel.getJobId());
            tv_title.setText(jobModel.getJobName());
            bindCollapsingTitle(jobModel.getJobName());
            musicLesson = new MusicLessonModel();
            musicLesson.setEnterType(enterType);
            musicLesson.setJobModel(jobModel);
        } else {
            dismissLoadingDialog();
        }

        // Runs in all three branches; the change link only acts when jobModel is non-null.
        bindClickListeners(planModel);

    }

    /**
     * Returns null when neither a plan nor a job came with the Intent.
     */
    public MusicLessonModel getMusicLesson() {

        return musicLesson;
    }

    /**
     * CollapsingTitle 随着页面滚动显示与隐藏
     */
    private void bindCollapsingTitle(String title) {

        // The listener fires on every app bar scroll step for as long as the activity lives.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // At full collapse the offset equals action bar height minus app bar height. For
                // example, 56 px minus 200 px gives -144, so at an offset of -144 the title is
                // set, centered and shown.
                if (getSupportActionBar().getHeight() - appBarLayout.getHeight() == verticalOffset) {
                    //完全折叠时显示标题
                    collapsingToolbarLayout.setTitle(title);
                    collapsingToolbarLayout.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    collapsingToolbarLayout.setTitleEnabled(true);
                }

                // Hides the title whenever the bar is not fully collapsed. At -100, 56 + 100 = 156
                // is below 200, so it is hidden; at -144, 200 is not below 200, so it stays shown.
                if (getSupportActionBar().getHeight() - verticalOffset < appBarLayout.getHeight()) {
                    collapsingToolbarLayout.setTitleEnabled(false);

                }
            }

        });
    }

    /**
     * 初始化 ToolBar
     */
    private void initToolbar() {
        // The toolbar must become the support action bar before getSupportActionBar is called
        // below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //隐藏 ActionBar 标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsingToolbarLayout.setTitleEnabled(false);
        // The navigation arrow goes through ActivityManager2.removeActivity rather than
        // onBackPressed, so the video fullscreen checks there are not run.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager2.getInstance().removeActivity(LessonDetailActivity.this);
            }
        });

    }

    /**
     * Reuses the current dialog if there is one; after a dismiss cleared the field, a new one is
     * created.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在获取任务...");
        }
        loadingDialog.show();
    }

    public void showPermissionTip() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
    }

    /**
     * Code 3 comes from the video screen started in showFuncPopup; the case comments mark 0 as a
     * picked image, 1 as a photo and 2 as a crop. The camera and video actions pause CallManager
     * before launching, so for codes 1 and 3 the success branch, the cancel branch and the catch
     * each resume it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A cancelled result is otherwise ignored; only codes 1 and 3 resume the call here.
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case 0:
                        // 选择的图片
                        File pickedFile = new File(MediaUtils.getPathFromUri(this, data.getData()));
                        if (!pickedFile.exists()) {
                            LogUtils.logInfo("file not exists");
                            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        handleMediaUri(data.getData());
                        break;
                    case 1:
                        // 拍照
                        if (AvatarPicker.photoUri != null) {
                            String base64 =
                                    BitmapUtils.bitmapToBase64(MediaUtils.decodeSampledBitmap(this,
                                            AvatarPicker.photoUri));
                            sendReplyIfNotEmpty(3, base64);
                        }
                        CallManager.getInstance().resume();
                        break;
                    case 2:
                        // 裁剪
                        File file = null;
                        if (data != null && data.getData() != null) {
                            file = new File(MediaUtils.getPathFromUri(this, data.getData()));
                        } else if (AvatarPicker.cropUri != null) {
                            file = new File(MediaUtils.getPathFromUri(this, AvatarPicker.cropUri));
                        }
                        if (file == null) {
                            return;
                        }
                        break;
                    case 3:
                        // 拍摄视频
                        LogUtils.logError(" 文件路径 path:" + data.getStringExtra("path"));
                        if (enterType == 3) {
                            setResult(RESULT_OK, data);
                            ActivityManager2.getInstance().removeActivity(this);
                        } else {
                            LessonReplyActivity.start(this, jobModel, data.getStringExtra("path"), enterType);
                        }
                        CallManager.getInstance().resume();
                        break;
                }

            } else if (requestCode == 1 || requestCode == 3) {
                CallManager.getInstance().resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (requestCode == 1 || requestCode == 3) {
                CallManager.getInstance().resume();
            }
            ToastUtils.showShort(this, "回复失败");
        }

        // Reached after every branch except the early returns inside the try, such as a missing
        // picked file.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // First leaves fullscreen in the adapter's player. backFromWindowFull returns true when it
        // used this back press to leave its own full window, and then the activity stays open.
        if (null != adapter) {
            adapter.getHelper().exitFullscreen();
        }
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != adapter) {
            // Passes rotation on to the adapter's helper, which is only possible once the adapter
            // exists.
            adapter.getHelper().onConfigurationChanged(newConfig);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also dismissed here so a dialog still showing for an unfinished request does not outlive
        // the activity's window.
        dismissLoadingDialog();
        if (null != adapter) {
            adapter.getHelper().releaseResources();
        }
    }

    @Override
    public void onPause() {
        if (null != adapter) {
            // Playback is paused before super.onPause runs.
            adapter.getHelper().pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //   请求指定权限码的回调
        LessonDetailPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * ----------------------回复任务-----------------
     */
    private int lastKeyboardBottom;
    /**
     * Built on the first showFuncPopup call and reused after that.
     */
    private ActionPopupWindow funcPopup;


    /**
     * 上拉列表展示
     */
    public void showFuncPopup() {
        if (funcPopup == null) {
            funcPopup = new ActionPopupWindow(this,
                    new PopupActionListener() {
                        @Override
                        public void onFirstItemClick() {
                            // The camera and video actions pause CallManager, and onActivityResult
                            // resumes it for codes 1 and 3. The gallery action does not pause it.
                            CallManager.getInstance().pause();
                            AvatarPicker.startCamera(LessonDetailActivity.this);
                            funcPopup.dismiss();
                        }

                        @Override
                        public void onSecondItemClick() {
                            AvatarPicker.startGallery(LessonDetailActivity.this);
                            funcPopup.dismiss();
                        }

                        @Override
                        public void onThirdItemClick() {
                            CallManager.getInstance().pause();
                            AudioPlayer2.get().pausePlayer();
                            Intent intent = new Intent(LessonDetailActivity.this, TakeVideoActivity.class);
                            // Request code 3 is handled by the video case in onActivityResult.
                            startActivityForResult(intent, 3);
                            funcPopup.dismiss();
                        }


                    });
        }

        // Anchored above the function icon, centered, with a vertical offset of minus 8 dp
        // converted to pixels for this device's density.
        funcPopup.showOnAnchor(iv_func, RelativePopupWindow.VerticalPosition.ABOVE, RelativePopupWindow.HorizontalPosition.CENTER, 0, -DensityUtils.dip2px(App.getAppContext(), 8.0F), false);
    }

    @Override
    public void OnFuncClose() {

    }

    @Override
    public void OnFuncPop(int height) {

    }

    /**
     * 告知服务器回复结果
     */
    private void sendReply(final int replyType, String content) {
        SendMsgRequest request = new SendMsgRequest();
        // The user id is read from shared preferences, with an empty string as the default.
        request.setUserId((String) SharedPrefUtils.getSharedValue(LessonDetailActivity.this, PreferenceKey.USER_ID.name(), ""));
        // Sent as text; within this class, 1 is used for typed text and 3 for Base64 images.
        request.setReplyType(replyType + "");
        request.setUserJobId(userJobId);
        request.setReplyContent(content);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request,
                        new ResponseCallback<ResultObjectResponse<ReplyModel>>(LessonDetailActivity.this, "回复任务") {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                                ToastUtils.showShort(getContext(), getResources().getString(R.string.rong_file_not_exists));
                            }

                            @Override
                            public void onResponse(ResultObjectResponse<ReplyModel> response, int id) {
                                // Success needs status 1 and non-null data. With type 3 the screen
                                // returns RESULT_OK with no data and closes; other types open
                                // LessonReplyActivity with no video path.
                                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                                    if (enterType == 3) {

                                        setResult(RESULT_OK, null);
                                        ActivityManager2.getInstance().removeActivity(LessonDetailActivity.this);
                                    } else {
                                        LessonReplyActivity.start(LessonDetailActivity.this, jobModel, null, enterType);
                                    }
                                    LogUtils.logErrorWithTag(tag, response.getMessage());
                                } else {
                                    ToastUtils.showShort(getContext(), "回复失败");
                                }
                            }
                        });
    }

    private void bindClickListeners(PlanModel planModel) {
        iv_func.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for permissions; the outcome comes back through
                // onRequestPermissionsResult.
                LessonDetailPermissionHelper.requestPermissions(LessonDetailActivity.this);
            }
        });
        ll_tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With type 3 this just closes back to the caller. Other types open
                // LessonReplyActivity with type 4, not the current entry type.
                if (null != jobModel) {
                    if (enterType == 3) {
                        ActivityManager2.getInstance().removeActivity(LessonDetailActivity.this);
                    } else {
                        LessonReplyActivity.start(LessonDetailActivity.this, jobModel, null, 4);
                    }
                }
            }
        });
    }

    /**
     * 发送
     */
    private void sendReplyIfNotEmpty(int replyType, String content) {
        // Null or empty content sends nothing. For example, text of only spaces trims to empty,
        // and an encoding that returns empty text is dropped.
        if (!TextUtils.isEmpty(content)) {
            sendReply(replyType, content);
        }
    }

    /**
     * 加载任务内容
     */
    private void loadJobDetail(String jobId) {
        JobDetailRequest request = new JobDetailRequest();
        // The job request carries the stored user id and the given job id.
        request.setUserId((String) SharedPrefUtils.getSharedValue(LessonDetailActivity.this, PreferenceKey.USER_ID.name(), ""));
        request.setJobId(jobId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request,
                        new ResponseCallback<ResultObjectResponse<LessonItemModel>>(LessonDetailActivity.this, "任务内容展示") {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onResponse(ResultObjectResponse<LessonItemModel> response, int id) {
                                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                                    LogUtils.logErrorWithTag(tag, response.getMessage());
                                    // Stored before any reply can be sent, because sendReply reads
                                    // it for every reply type.
                                    userJobId = response.getData().getUserJobId();//获取userjobid
                                    lessonItem = response.getData();
                                    //UI显示是否可回复
                                    if (lessonItem.getReplyCount() > 0) {
                                        ll_input.setVisibility(View.VISIBLE);
                                        // Bounds are set here because setCompoundDrawables, unlike
                                        // the WithIntrinsicBounds variant, draws with the bounds
                                        // the drawable already has.
                                        final Drawable drawable = getResources().getDrawable(R.drawable.add);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        et_input.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // Any insertion removes the add icon. Deletions
                                                // leave it in place until afterTextChanged sees
                                                // empty text and puts it back.
                                                if (count != 0) {
                                                    et_input.setCompoundDrawables(null, null, null, null);
                                                }

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // Empty text restores the function icon, the change
                                                // link and the add drawable, and hides send. Any
                                                // text shows only the send button.
                                                if (TextUtils.isEmpty(s)) {
                                                    iv_func.setVisibility(View.VISIBLE);
                                                    ll_tv_change.setVisibility(View.VISIBLE);
                                                    btn_send.setVisibility(View.GONE);
                                                    et_input.setCompoundDrawables(drawable, null, null, null);
                                                } else {
                                                    iv_func.setVisibility(View.GONE);
                                                    ll_tv_change.setVisibility(View.GONE);
                                                    btn_send.setVisibility(View.VISIBLE);

                                                }

                                            }
                                        });
                                        btn_send.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Sends the trimmed text, then clears the field; the
                                                // clear makes the watcher restore the empty-state
                                                // controls.
                                                sendReplyIfNotEmpty(1, et_input.getText().toString().trim());
                                                et_input.setText("");
                                            }
                                        });
                                        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                            @Override
                                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                if (actionId == EditorInfo.IME_ACTION_SEND) {
                                                    sendReplyIfNotEmpty(1, et_input.getText().toString().trim());
                                                    et_input.setText("");
                                                }
                                                // Returning false lets the editor's default handling
                                                // of the action run as well.
                                                return false;
                                            }
                                        });
                                        et_input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {

                                                final Rect r = new Rect();

                                                // Compares the root view height with the visible
                                                // frame bottom to see whether the keyboard is up.
                                                // For example, a root of 1920 px and a bottom of
                                                // 1100 px give 820, which is above 200.
                                                et_input.getWindowVisibleDisplayFrame(r);

                                                int heightDiff = et_input.getRootView().getHeight()
                                                        - r.bottom;
                                                LogUtils.logError("onGlobalLayout heightDiff:" + heightDiff);
                                                // Both branches do the same thing: if the bottom
                                                // moved and a popup exists, it is dismissed, then
                                                // the new bottom is stored. The 200 px threshold
                                                // only chooses which branch runs.
                                                if (heightDiff > 200) {

                                                    if (lastKeyboardBottom != r.bottom &&

                                                            funcPopup != null) {

                                                        funcPopup.dismiss();

                                                    }

                                                    lastKeyboardBottom = r.bottom;

                                                } else {

                                                    if (lastKeyboardBottom != r.bottom &&

                                                            null != funcPopup) {

                                                        funcPopup.dismiss();

                                                    }

                                                    lastKeyboardBottom = r.bottom;

                                                }
                                            }
                                        });
                                        // The reply count is shown as plain text in tv_change.
                                        tv_change.setText(lessonItem.getReplyCount() + "");
                                    } else {
                                        ll_input.setVisibility(View.GONE);
                                        // Copies only the current size into new RelativeLayout
                                        // params with zero margins, as the plan path in initViews
                                        // does.
                                        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(rv_content.getLayoutParams());
                                        layoutParam.setMargins(0, 0, 0, 0);
                                        rv_content.setLayoutParams(layoutParam);
                                    }

                                    // Built from the same data; setupAdapter also dismisses the
                                    // loading dialog.
                                    setupAdapter(response.getData());
                                } else {
                                    // Failure paths dismiss the dialog themselves because
                                    // setupAdapter is not reached.
                                    dismissLoadingDialog();
                                    ToastUtils.showShort(getContext(), "获取数据失败");
                                }
                            }
                        });
    }


    /**
     * 加载任务详情
     */
    private void loadPlanDetail(PlanModel model) {
        PlanDetailRequest request = new PlanDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(LessonDetailActivity.this, PreferenceKey.USER_ID.name(), ""));
        // The plan request carries the user id plus the group id, job id and week number from the
        // PlanModel.
        request.setGroupId(model.getGroupId());
        request.setJobId(model.getJobId());
        request.setWeekNum(model.getWeekNum());
        HttpManager.getInstance(App.getInstance())
                .postRequest(request,
                        new ResponseCallback<ResultObjectResponse<LessonItemModel>>(LessonDetailActivity.this, "获取教案详情数据") {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onResponse(ResultObjectResponse<LessonItemModel> response, int id) {
                                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                                    LogUtils.logErrorWithTag(tag, response.getMessage());
                                    // Unlike the job path, this does not set userJobId or change
                                    // the input bar, which initViews already hid.
                                    lessonItem = response.getData();
                                    setupAdapter(response.getData());
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtils.showShort(getContext(), "获取数据失败");
                                }
                            }
                        });

    }

    /**
     * adapter绑定
     */
    private void setupAdapter(LessonItemModel data) {
        // A new adapter replaces any earlier one, and from then on the lifecycle callbacks use its
        // helper.
        adapter = new LessonDetailAdapter(this, data);
        rv_content.setAdapter(adapter);
        dismissLoadingDialog();

    }

    private void dismissLoadingDialog() {
        if (null != loadingDialog) {
            // Clearing the field means the next show builds a new dialog and a repeated dismiss
            // does nothing.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 发送图片回复
     */
    private void handleMediaUri(Uri uri) {
        File file = null;
        try {
            // Uses the given URI first, then AvatarPicker.cropFile; with neither, nothing is sent.
            // The file is Base64-encoded and sent as reply type 3, and any error shows a failure
            // toast.
            if (uri != null) {
                file = new File(MediaUtils.getPathFromUri(this, uri));
            } else if (AvatarPicker.cropFile != null) {
                file = AvatarPicker.cropFile;
            }
            if (file == null) {
                return;
            }
            String base64 = BitmapUtils.filePathToBase64(file.getAbsolutePath());
            sendReplyIfNotEmpty(3, base64);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "回复失败");
        }

    }
}
