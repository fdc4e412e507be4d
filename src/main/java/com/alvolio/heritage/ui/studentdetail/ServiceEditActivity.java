/*
 * Edits an existing service record for a student: fields are prefilled from the ServiceDetailModel
 * passed in the launching intent, and a ServiceEditRequest is posted to the server on confirm. The
 * class is chosen in a ServiceClassDialog, and the choice comes back through EventBus as a
 * ServiceClassModel handled in updateUI. Feedback pictures go through PictureSelector,
 * onActivityResult, uploadImage and sendImageUpload, whose callback puts the returned URL into
 * feedbackImages. That list is the same instance the grid adapter shows, and saveServiceRecord
 * joins it into one comma-separated string. EventBus registration in initViews is paired with
 * unregistration in onDestroy.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ImageResponseModel;
import com.alvolio.heritage.model.RefreshModel;
import com.alvolio.heritage.model.ServiceClassModel;
import com.alvolio.heritage.model.ServiceDetailModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.PicUploadRequest;
import com.alvolio.heritage.model.request.ServiceEditRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommItemDecoration;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.pic.PictureDetailsActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.AvatarPicker;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.MediaUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ServiceEditActivity extends BaseActivity {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_class_choose)
    TextView tv_class_choose;
    @BindView(R.id.tv_class_tip)
    TextView tv_class_tip;
    @BindView(R.id.tv_week_tip)
    TextView tv_week_tip;
    @BindView(R.id.tv_point_tip)
    TextView tv_point_tip;
    @BindView(R.id.et_week)
    EditText et_week;
    @BindView(R.id.et_point)
    EditText et_point;
    @BindView(R.id.et_follow)
    EditText et_follow;
    @BindView(R.id.et_service_target)
    EditText et_service_target;
    @BindView(R.id.et_complete)
    EditText et_complete;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_calm)
    EditText et_calm;
    @BindView(R.id.et_comm)
    EditText et_comm;
    @BindView(R.id.et_summary)
    EditText et_summary;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;

    /**
     * Read from the intent extra keyed by USER_ID; sent as the request's parentUserId and passed
     * to the class dialog as "stuId".
     */
    private String studentId;

    /**
     * Seeded from detailModel when one is given, then replaced by every ServiceClassModel event;
     * its id is what saveServiceRecord sends as classId.
     */
    private ServiceClassModel selectedClass;
    private ServiceClassDialog classDialog;
    /**
     * Uploaded image URLs plus at most one "#" entry that the adapter draws as the add-picture
     * tile; the adapter holds this same list, so every mutation must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> feedbackImages;
    private ServiceImageAdapter imageAdapter;
    /**
     * The record being edited; its id is copied into the request so the server updates that
     * record.
     */
    private ServiceDetailModel detailModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_edit;
    }

    @Override
    protected void initViews() {
        // The student id is carried under the USER_ID preference key name, the same key later used
        // for the logged-in user id in shared preferences.
        studentId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        detailModel = (ServiceDetailModel) getIntent().getSerializableExtra("detailModel");

        // Registered before the dialog can be opened, so the class choice it posts is received by
        // updateUI.
        EventBus.getDefault().register(this);

        feedbackImages = new ArrayList<>();
        // Pixel sizes for 16dp padding and 4dp gaps, computed from the screen density.
        int space_16 = DensityUtils.dp2px(this, 16.0F);
        int space_4 = DensityUtils.dp2px(this, 4.0F);

        rv_pic.setPadding(space_16, space_16, space_16, space_16);

        // Four thumbnails per row.
        rv_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false));
        // White 4dp dividers in both directions form the gaps between grid cells.
        rv_pic.addItemDecoration(new CommItemDecoration(getApplicationContext(), RecyclerView.HORIZONTAL, getResources().getColor(R.color.commColorWhite), space_4));
        rv_pic.addItemDecoration(new CommItemDecoration(getApplicationContext(), RecyclerView.VERTICAL, getResources().getColor(R.color.commColorWhite), space_4));
        // The adapter is handed feedbackImages itself, not a copy, which is why later add/remove
        // calls on the list show up in the grid.
        imageAdapter = new ServiceImageAdapter(this, feedbackImages, false);
        rv_pic.setAdapter(imageAdapter);

        classDialog = new ServiceClassDialog();

        // Each required label gets a coloured suffix via inline HTML.
        tv_class_tip.setText(Html.fromHtml("班级<font color='#576A94' >（必填）</font>"));
        tv_week_tip.setText(Html.fromHtml("周数<font color='#576A94' >（必填）</font>"));
        tv_point_tip.setText(Html.fromHtml("指导点<font color='#576A94' >（必填）</font>"));

        if(detailModel != null) {
            tv_class_choose.setText(detailModel.getClassName());
            // Appending "" turns the numeric week into text for the EditText.
            et_week.setText(detailModel.getWeekNum() + "");
            et_point.setText(detailModel.getRemarkTeach());
            et_follow.setText(detailModel.getRemarkFollow());
            et_service_target.setText(detailModel.getRemarkTarget());
            et_complete.setText(detailModel.getRemarkReach());
            et_remark.setText(detailModel.getRemarkClass());
            et_calm.setText(detailModel.getRemarkCalm());
            et_comm.setText(detailModel.getRemarkCommunicate());
            et_summary.setText(detailModel.getRemarkMeeting());

            // A ServiceClassModel is built from the record so saving works without reopening the
            // class dialog; setSelect(true) marks it as the current pick.
            selectedClass = new ServiceClassModel();
            selectedClass.setId(detailModel.getClassId());
            selectedClass.setName(detailModel.getClassName());
            selectedClass.setSelect(true);

            // The stored images are one comma-separated string; empty pieces are skipped, so
            // "a.jpg,,b.jpg," yields two entries.
            if(!TextUtils.isEmpty(detailModel.getRemarkFeedbackImage())) {
                for(String s : detailModel.getRemarkFeedbackImage().split(",")){
                    if(!TextUtils.isEmpty(s)) {
                        feedbackImages.add(s);
                    }
                }
            }
        }
        // "#" is the placeholder entry shown as the add-picture button
        if(feedbackImages.size() < 6) {
            // With 3 stored images the list becomes [u1,u2,u3,"#"]; with 6 or more no placeholder
            // is added, so the add tile is not shown.
            feedbackImages.add(feedbackImages.size(), "#");
        }

        imageAdapter.notifyDataSetChanged();
        // Runs once after prefilling, because setText on the fields happens before the button
        // state is first set.
        updateConfirmButton();
    }

    public void showPermissionDenied() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
    }

    /**
     * Single-image pick from the gallery with camera, GIF, crop and compression all off; request
     * code 0 is the one onActivityResult handles.
     */
    public void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .enablePreviewAudio(false)
                .maxSelectNum(1)
                .isGif(false)
                .enableCrop(false)
                .compress(false)
                .forResult(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker does nothing except pass the result on to the superclass.
        if (resultCode != RESULT_CANCELED) {
            // Request code 0 matches forResult(0) in openGallery.
            if (requestCode == 0) {
                try {
                    // PictureSelector unpacks the chosen media from the result intent; only the
                    // first item is used, matching maxSelectNum(1).
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() != 0) {
                        LocalMedia media = selectList.get(0);
                        LogUtils.logError("图片视频选择：" + media.getPath() + ", type:" + media.getPictureType());
                        String url;
                        // A cut path is used when present, otherwise the original path.
                        if (!TextUtils.isEmpty(media.getCutPath())) {
                            url = media.getCutPath();
                        } else {
                            url = media.getPath();
                        }

                        File compfile = new File(url);
                        // Paths given as "content" or "file" URI strings are turned into an
                        // absolute file path via MediaUtils; if there is no result intent,
                        // AvatarPicker.cropFile is used instead.
                        if (url.startsWith("content") || url.startsWith("file")) {
                            if (data != null) {
                                Uri uri = Uri.parse(url);
                                String absolutePath = MediaUtils.getPathFromUri(this, uri);
                                compfile = new File(absolutePath);
                            } else if (AvatarPicker.cropFile != null) {
                                compfile = AvatarPicker.cropFile;
                            }
                            if (compfile == null) {
                                return;
                            }
                            url = compfile.getAbsolutePath();
                        }

                        uploadImage(url);
                    } else {
                        Toast.makeText(this, "图片无法获取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片无法获取", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The superclass is called on every path except the early returns inside the request-0
        // branch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded to ServiceEditPermissions, which also issues the
        // request from the add tile.
        ServiceEditPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Encodes the file as base64 and sends it with a fixed "jpg" type and the user id from shared
     * preferences (empty string if absent). Errors while encoding show a toast here; network
     * results are handled in sendImageUpload.
     */
    private void uploadImage(String path) {
        try {
            PicUploadRequest request = new PicUploadRequest();
            String base64Str = BitmapUtils.filePathToBase64(path);
            request.setImageStr(base64Str);
            request.setImageType("jpg");
            request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));

            sendImageUpload(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showWithDuration(ServiceEditActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Blocks a second save while one is in flight; set in saveServiceRecord and cleared in both
     * network callbacks.
     */
    private boolean submitting = false;
    @OnClick({R.id.tv_class_choose, R.id.tv_confirm, R.id.iv_back})
    public void onClick(View v) {
        // ClickFilter debounces all three buttons, so a quick second tap is dropped before any
        // case runs.
        if(ClickFilter.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_class_choose: {
                // The current class id goes in under the GROUP_LIST key so the dialog can mark it,
                // along with the student id; the one dialog instance is reused and gets new
                // arguments each time.
                Bundle args = new Bundle();
                if(selectedClass != null) {
                    args.putString(PreferenceKey.GROUP_LIST.name(), selectedClass.getId());
                }
                args.putString("stuId",studentId);
                classDialog.setArguments(args);
                classDialog.show(getSupportFragmentManager(), "");
                break;
            }
            case R.id.tv_confirm:
                if(submitting) {
                    return;
                }

                saveServiceRecord();
                break;
        }
    }

    /**
     * Copies the form into a ServiceEditRequest and posts it. The week, guidance point and class
     * are always set; the other remarks are set only when they are non-blank.
     */
    private void saveServiceRecord() {
        submitting = true;
        ServiceEditRequest request = new ServiceEditRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(studentId);
        request.setClassId(selectedClass.getId());
        // Week text is trimmed and parsed as a decimal int.
        request.setWeekNum(Integer.parseInt(et_week.getText().toString().trim()));
        request.setRemarkTeach(et_point.getText().toString().trim());

        request.setId(detailModel.getId());

        // Blank optional remarks are left unset on the request, not sent as empty strings.
        if(!TextUtils.isEmpty(et_follow.getText().toString().trim())) {
            request.setRemarkFollow(et_follow.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(et_service_target.getText().toString().trim())) {
            request.setRemarkTarget(et_service_target.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(et_complete.getText().toString().trim())) {
            request.setRemarkReach(et_complete.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(et_remark.getText().toString().trim())) {
            request.setRemarkClass(et_remark.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(et_calm.getText().toString().trim())) {
            request.setRemarkCalm(et_calm.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(et_comm.getText().toString().trim())) {
            request.setRemarkCommunicate(et_comm.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(et_summary.getText().toString().trim())) {
            request.setRemarkMeeting(et_summary.getText().toString().trim());
        }

        // For example, ["u1","u2","#"] builds "u1,u2,"; the text after the last comma is cut,
        // giving "u1,u2". If only "#" is present, the empty string is sent.
        String upload_urls = "";
        for (String s : feedbackImages) {
            if (!TextUtils.equals("#", s)) {
                upload_urls += s + ",";
            }
        }
        if(TextUtils.isEmpty(upload_urls)) {
            request.setRemarkFeedbackImage(upload_urls);
        } else {
            request.setRemarkFeedbackImage(upload_urls.substring(0, upload_urls.lastIndexOf(",")));
        }

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "修改服务记录数据") {

            @Override
            public void onResponse(ResponseBase response, int id) {
                // Status 1 means success. A RefreshModel is posted so listening screens reload,
                // then the activity is handed to ActivityManager2 for removal.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    RefreshModel refreshModel = new RefreshModel();
                    refreshModel.setNeedFresh(true);
                    EventBus.getDefault().post(refreshModel);
                    ActivityManager2.getInstance().removeActivity(ServiceEditActivity.this);
                } else {
                    ToastUtils.showShort(getContext(), "新增服务记录失败");
                }
                // Reset on both outcomes so the user can retry after a failed save.
                submitting = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                String errorMessage;
                if (e == null) {
                    errorMessage = "";
                } else {
                    errorMessage = e.getMessage();
                }
                LogUtils.logErrorWithTag(tag, "出错了!!!" + errorMessage);
                submitting = false;
            }
        });
    }

    /**
     * The week field is one of the three required inputs, so each edit re-checks the confirm
     * button.
     */
    @OnTextChanged(value = R.id.et_week, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onweekTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        updateConfirmButton();
    }

    @OnTextChanged(value = R.id.et_point, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPointTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        // Over 500 trimmed characters shows a warning and skips the button update; the text itself
        // is not cut.
        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
            return;
        }

        updateConfirmButton();
    }

    /**
     * Optional fields only warn past 500 trimmed characters; they have no effect on whether
     * confirm is enabled.
     */
    @OnTextChanged(value = R.id.et_follow, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onFollowTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
    }

    @OnTextChanged(value = R.id.et_service_target, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTargetTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
    }

    /**
     * Same 500-character warning as the other optional remark fields.
     */
    @OnTextChanged(value = R.id.et_complete, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCompleteTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
    }

    @OnTextChanged(value = R.id.et_remark, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onRemarkTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
    }

    @OnTextChanged(value = R.id.et_calm, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCalmTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
    }

    @OnTextChanged(value = R.id.et_comm, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCommTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
    }

    /**
     * Same 500-character warning as the other optional remark fields.
     */
    @OnTextChanged(value = R.id.et_summary, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onSummaryTextChanged(CharSequence s, int start, int before, int count) {
        String inputTxt = s.toString();
        LogUtils.logErrorWithTag("onPasswordTextChanged", inputTxt);

        if(s.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
    }

    /**
     * Confirm is enabled only when the class label, week and guidance point are all non-blank
     * after trimming; otherwise it is disabled.
     */
    private void updateConfirmButton() {
        boolean enabled = false;
        if(!TextUtils.isEmpty(tv_class_choose.getText().toString().trim())
                && !TextUtils.isEmpty(et_week.getText().toString().trim())
                && !TextUtils.isEmpty(et_point.getText().toString().trim())) {
            enabled = true;
        }
        tv_confirm.setEnabled(enabled);
    }

    /**
     * Receives every object posted on the default EventBus, on the main thread. The RefreshModel
     * this screen posts arrives here too and is ignored, because only ServiceClassModel is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object model) {
        if (model instanceof ServiceClassModel) {
            ServiceClassModel classModel = (ServiceClassModel) model;

            LogUtils.logInfo("选择的班组：" + classModel.getId());
            selectedClass = classModel;

            // Setting the label also feeds updateConfirmButton, which reads the class from this
            // label and not from selectedClass.
            tv_class_choose.setText(selectedClass == null ? "" : classModel.getName());
            updateConfirmButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Grid adapter over feedbackImages: a "#" item becomes the add tile, and any other item is
     * treated as an image URL with view and delete actions.
     */
    class ServiceImageAdapter extends CommonBaseAdapter<String> {

        public ServiceImageAdapter(Context context, List<String> mDatas, boolean isOpenLoadMore) {
            super(context, mDatas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.table_item_pic;
        }

        @Override
        protected void convert(BaseViewHolder holder, final String item, final int position) {
            TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
            ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);

            // Hidden first because views are reused; only real images turn the delete icon back
            // on.
            iv_delete.setVisibility(View.GONE);
            if (TextUtils.equals(item, "#")) {
                tv_tag.setVisibility(View.GONE);
                iv_pic.setVisibility(View.VISIBLE);
                Glide.with(ServiceEditActivity.this)
                        .load(Integer.valueOf(R.drawable.btn_image_add_normal))
                        .into(iv_pic);
                iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the add tile starts the permission flow through
                        // ServiceEditPermissions.
                        ServiceEditPermissions.requestPermissions(ServiceEditActivity.this);
                    }
                });
            } else {
                iv_pic.setVisibility(View.VISIBLE);
                // Thumbnails are loaded by URL with 2dp rounded corners.
                Glide.with(ServiceEditActivity.this)
                        .load(item)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(ServiceEditActivity.this, 2.0F))))
                        .into(iv_pic);
                iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.equals(item, "#")) {
                            // Opens the full picture with IS_CHANGE false.
                            Intent intent = new Intent(ServiceEditActivity.this, PictureDetailsActivity.class);
                            intent.putExtra(PreferenceKey.IMG_URL.name(), item);
                            intent.putExtra(PreferenceKey.IS_CHANGE.name(), false);
                            startActivity(intent);
                        }
                    }
                });

                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the index captured when the row was bound. The later checks
                        // restore the add tile: [a,b,c,d,e,f] minus c gives five images with "f"
                        // at index 4, so "#" is appended. [a,b,c,d,e,"#"] minus a already ends in
                        // "#" at index 4, so nothing is added.
                        feedbackImages.remove(position);
                        if(feedbackImages.size() == 0) {
                            feedbackImages.add("#");
                        } else if(feedbackImages.size() == 5 && !TextUtils.equals(feedbackImages.get(4), "#")) {
                            feedbackImages.add("#");
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Posts the base64 image; the log line records the encoded length.
     */
    private void sendImageUpload(PicUploadRequest picUploadRequest) {

        LogUtils.logInfo("字符长度：" + picUploadRequest.getImageStr().length());
        HttpManager.getInstance(App.getInstance()).postRequest(picUploadRequest, new ResponseCallback<ResultObjectResponse<ImageResponseModel>>(ServiceEditActivity.this, "上传图片") {

            @Override
            public void onResponse(ResultObjectResponse<ImageResponseModel> response, int id) {
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showWithDuration(ServiceEditActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
                } else {
                    // New URLs go to the front. For example, [a,b,c,d,e,"#"] plus x is 7 long, so
                    // the last entry, the "#", is dropped, leaving six images and no add tile.
                    feedbackImages.add(0, response.getData().getImageUrl());
                    if(feedbackImages.size() > 6) {
                        feedbackImages.remove(feedbackImages.size() - 1);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logError(e.getMessage() + ", cause : " + e.getCause());
                // A message containing "413" (HTTP Payload Too Large) shows the "image too big"
                // toast; any other error shows a generic upload-failed toast.
                if (e == null || TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains("413")) {
                    ToastUtils.showWithDuration(ServiceEditActivity.this, "上传失败", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showWithDuration(ServiceEditActivity.this, "图片太大啦！", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
