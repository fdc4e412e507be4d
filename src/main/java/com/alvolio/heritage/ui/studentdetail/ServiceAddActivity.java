/*
 * Records a service entry for one student. It collects a class choice, a week number, a
 * guidance-point text, optional remarks and up to six uploaded photos, then posts them as one
 * request. Photos go from the gallery picker through onActivityResult, are Base64-encoded and
 * uploaded one at a time, and each returned URL goes into imagePaths. The nested adapter renders
 * that list with a trailing "#" slot that acts as the add button. The class arrives as a
 * ServiceClassModel over EventBus, so the activity registers in initViews and unregisters in
 * onDestroy. refreshSubmitEnabled gates the confirm button on the three required fields, and
 * submitService reads every field, joins the photo URLs and, on success, posts a RefreshModel and
 * closes the screen.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.PicUploadRequest;
import com.alvolio.heritage.model.request.ServiceAddRequest;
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

/**
 * 添加服务详情记录
 */

public class ServiceAddActivity extends BaseActivity {

    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_follow)
    EditText et_follow;
    @BindView(R.id.et_service_target)
    EditText et_service_target;
    @BindView(R.id.et_complete)
    EditText et_complete;
    @BindView(R.id.tv_class_choose)
    TextView tv_class_choose;
    @BindView(R.id.et_point)
    EditText et_point;
    @BindView(R.id.et_week)
    EditText et_week;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.et_calm)
    EditText et_calm;
    @BindView(R.id.et_comm)
    EditText et_comm;
    @BindView(R.id.et_summary)
    EditText et_summary;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_point_tip)
    TextView tv_point_tip;
    @BindView(R.id.tv_class_tip)
    TextView tv_class_tip;
    @BindView(R.id.tv_week_tip)
    TextView tv_week_tip;

    /**
     * Photo list shared with the adapter: uploaded image URLs followed by the "#" placeholder that
     * renders as the add tile. It holds at most six entries; once six photos exist the placeholder
     * is dropped, and deleting one brings it back.
     */
    private ArrayList<String> imagePaths;
    /**
     * Adapter bound to imagePaths; every change to the list is followed by notifyDataSetChanged on
     * it.
     */
    private ServiceAddAdapter picAdapter;
    /**
     * Class chosen through the dialog, set only in updateUI; submitService dereferences it,
     * relying on confirm being enabled only after a class label is shown.
     */
    private ServiceClassModel selectedClass;
    private ServiceClassDialog classDialog;
    /**
     * Id of the student the record is for, read from the launching intent under the USER_ID key;
     * distinct from the logged-in user's id, which both requests read from shared preferences.
     */
    private String studentId;
    /**
     * True while the submit request is in flight; onClick skips submitService while it is set, and
     * both response callbacks clear it.
     */
    private boolean submitting = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_add;
    }

    @Override
    protected void initViews() {

        studentId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());

        // Registered here so updateUI receives the chosen ServiceClassModel; paired with
        // unregister in onDestroy, without which the bus would keep a reference to the destroyed
        // activity.
        EventBus.getDefault().register(this);

        // One dialog instance is reused; each open replaces its arguments before show.
        classDialog = new ServiceClassDialog();

        imagePaths = new ArrayList<>();
        // Start with only the placeholder, so the grid shows a single upload tile and no photos.
        imagePaths.add("#");

        // 16dp inner padding and a 4dp gap between tiles, converted to pixels for the current
        // screen density.
        int padding = DensityUtils.dpToPx(ServiceAddActivity.this,16);
        int decorOffset = DensityUtils.dpToPx(ServiceAddActivity.this,4);

        rv_pic.setPadding(padding, padding, padding, padding);
        // Four photos per row. Decorations are added for both orientations with a 4dp offset.
        rv_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, OrientationHelper.VERTICAL, false));
        rv_pic.addItemDecoration(new CommItemDecoration(getApplicationContext(), RecyclerView.HORIZONTAL,
                getResources().getColor(R.color.divider_bg), decorOffset));
        rv_pic.addItemDecoration(new CommItemDecoration(getApplicationContext(), RecyclerView.VERTICAL,
                getResources().getColor(R.color.divider_bg), decorOffset));
        picAdapter = new ServiceAddAdapter(ServiceAddActivity.this,imagePaths,false);
        rv_pic.setAdapter(picAdapter);

        // Required-field labels; the parenthesised required marker is drawn in a separate colour
        // through Html.fromHtml.
        tv_class_tip.setText(Html.fromHtml("班级<font color='#576A94' >（必填）</font>"));
        tv_week_tip.setText(Html.fromHtml("周数<font color='#576A94' >（必填）</font>"));
        tv_point_tip.setText(Html.fromHtml("指导点<font color='#576A94' >（必填）</font>"));

        // Sets the confirm state from the initial field contents, before any text or class event
        // fires.
        refreshSubmitEnabled();

    }

    /**
     * Toast telling the user that permissions are needed for the feature to work.
     */
    public void showPermissionDenied() {
        ToastUtils.showShort(ServiceAddActivity.this, "为保证功能完整，请允许相关权限");
    }


    /**
     * Opens the PictureSelector gallery for one still image, with no camera, crop or compression;
     * request code 0 is what onActivityResult matches.
     */
    public void openGallery() {
        PictureSelector.create(ServiceAddActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .enablePreviewAudio(false)
                .maxSelectNum(1)
                .isGif(false)
                .enableCrop(false)
                .compress(false)//是否压缩
                .forResult(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片选择结果回调
        if (resultCode != RESULT_CANCELED) {
            // Only request code 0, the one openGallery uses, is handled; every result still
            // reaches super at the end.
            if (requestCode == 0) {
                try {
                    // Reads the picker's selection from the result intent; any exception here or
                    // below ends in the same image-unavailable toast.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() != 0) {
                        // Only the first item is used, matching maxSelectNum(1).
                        LocalMedia media = selectList.get(0);
                        LogUtils.logDebug("图片视频选择：" + media.getPath() + ", type:" + media.getPictureType());

                        String path = "";

                        // Prefer the cropped path when the picker set one, else the original path.
                        if (!TextUtils.isEmpty(media.getCutPath())) {
                            path = media.getCutPath();
                        } else {
                            path = media.getPath();
                        }

                        File resultFile = new File(path);
                        // URI-style paths are resolved to a filesystem path through MediaUtils;
                        // without a result intent, AvatarPicker.cropFile is used instead. A plain
                        // path such as /storage/x.jpg skips this block and is passed on unchanged.
                        if (path.startsWith("content") || path.startsWith("file")) {
                            if (data != null) {
                                Uri uri = Uri.parse(path);
                                path = MediaUtils.getPathFromUri(ServiceAddActivity.this, uri);
                                resultFile = new File(path);
                            } else if (AvatarPicker.cropFile != null) {
                                resultFile = AvatarPicker.cropFile;
                            }
                            // Stop without uploading when no file could be resolved.
                            if (resultFile == null) {
                                return;
                            }
                            path = resultFile.getAbsolutePath();
                        }

                        // The list only grows once the server returns a URL for this upload.
                        uploadImagePath(path);

                    } else {
                        Toast.makeText(ServiceAddActivity.this, "图片无法获取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ServiceAddActivity.this, "图片无法获取", Toast.LENGTH_SHORT).show();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to ServiceAddPermissions, the same helper the add tile calls
        // to request permissions.
        ServiceAddPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.tv_class_choose, R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        // ClickFilter drops rapid repeat taps on all three views.
        if (ClickFilter.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;

            case R.id.tv_class_choose:
                // The dialog gets the current class id under GROUP_LIST when one is chosen, plus
                // the student id under "stuId"; setArguments runs before show on the reused
                // instance.
                Bundle bundle = new Bundle();
                if (selectedClass != null) {
                    bundle.putString(PreferenceKey.GROUP_LIST.name(), selectedClass.getId());
                }
                bundle.putString("stuId", studentId);
                classDialog.setArguments(bundle);
                classDialog.show(getSupportFragmentManager(), "");
                break;

            case R.id.tv_confirm:
                if (!submitting) {
                    submitService();
                }
                break;
        }
    }

    /**
     * Shows a toast on every change while the trimmed remark exceeds 500 characters; the text is
     * not cut, and submitService sends it as typed. The follow, target, complete, calm, comm and
     * summary watchers below keep the same rule and do not touch the confirm button.
     */
    @OnTextChanged(value = R.id.et_remark,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onRemarkTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }

    }

    @OnTextChanged(value = R.id.et_follow,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onFollowTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }

    }

    @OnTextChanged(value = R.id.et_service_target,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTargetTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }

    }

    @OnTextChanged(value = R.id.et_complete,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCompleteTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }

    }

    /**
     * Guidance point is required: over 500 characters only warns, otherwise the confirm state is
     * recomputed. Example: deleting the last character leaves it empty, so refreshSubmitEnabled
     * disables confirm.
     */
    @OnTextChanged(value = R.id.et_point,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPointTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }
        else {
            refreshSubmitEnabled();
        }


    }

    @OnTextChanged(value = R.id.et_calm,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCalmTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }

    }

    @OnTextChanged(value = R.id.et_comm,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCommTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }

    }

    @OnTextChanged(value = R.id.et_summary,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onSummaryTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        if (text.toString().trim().length() > 500) {
            ToastUtils.showShort(App.getAppContext(), "不可超过五百字");
        }

    }

    /**
     * Week is required, so every change recomputes the confirm state, with no length check.
     */
    @OnTextChanged(value = R.id.et_week,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onweekTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());

        String week = text.toString();
        refreshSubmitEnabled();

    }


    /**
     * Receives every object posted on the default bus, on the main thread. Only a
     * ServiceClassModel is acted on: it becomes the selected class, and its name becomes the label
     * that refreshSubmitEnabled checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object e) {

        if (e instanceof ServiceClassModel) {
            ServiceClassModel classModel = (ServiceClassModel) e;
            LogUtils.logInfo("选择的班组：" + classModel.getId());
            selectedClass = classModel;
            tv_class_choose.setText(selectedClass != null ? classModel.getName() : "");
            refreshSubmitEnabled();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the file at path, Base64-encodes it and tags it as jpg with the logged-in user id from
     * shared preferences, or an empty string when unset. A failure to read or encode shows the
     * upload-failed toast and sends nothing.
     */
    private void uploadImagePath(String path) {
        try {
            PicUploadRequest picRequest = new PicUploadRequest();
            picRequest.setImageStr(BitmapUtils.filePathToBase64(path));
            picRequest.setImageType("jpg");
            picRequest.setUserId((String) SharedPrefUtils.getSharedValue(ServiceAddActivity.this, PreferenceKey.USER_ID.name(), ""));

            uploadPicture(picRequest);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showWithDuration(ServiceAddActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
        }
    }

    private void uploadPicture(PicUploadRequest picRequest) {
        LogUtils.logInfo("字符长度：" + picRequest.getImageStr().length());

        HttpManager.getInstance(App.getInstance()).postRequest(picRequest, new ResponseCallback<ResultObjectResponse<ImageResponseModel>>(ServiceAddActivity.this, "上传图片") {
            @Override
            public void onResponse(ResultObjectResponse<ImageResponseModel> response, int requestId) {

                // On status 1 with data, the returned URL goes to index 0, keeping "#" last.
                // Example: ["#"] after five uploads is [u5,u4,u3,u2,u1,"#"]. A sixth upload makes
                // seven entries, so the last one, the placeholder, is removed, leaving six photos
                // and no add tile.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    imagePaths.add(0, response.getData().getImageUrl());
                    if (imagePaths.size() > 6) {
                        imagePaths.remove(imagePaths.size() - 1);
                    }
                    picAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showWithDuration(ServiceAddActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                LogUtils.logDebug(e.getMessage() + ", cause : " + e.getCause());

                // A message containing 413, the HTTP status for a payload that is too large, gets
                // its own image-too-large toast; any other error shows a generic failure.
                if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("413")) {
                    ToastUtils.showWithDuration(ServiceAddActivity.this, "图片太大啦！", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showWithDuration(ServiceAddActivity.this, "上传失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void submitService() {

        // Set before building the request so confirm taps during the round trip are ignored.
        submitting = true;

        ServiceAddRequest request = new ServiceAddRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(studentId);
        // Reads selectedClass and parses the week as an int, relying on confirm having been
        // enabled only with a class and a week filled in.
        request.setClassId(selectedClass.getId());
        request.setWeekNum(Integer.parseInt(et_week.getText().toString().trim()));
        request.setRemarkTeach(et_point.getText().toString().trim());
        // Optional remarks are set only when non-empty after trimming, so blank fields stay unset
        // in the request.
        if (!TextUtils.isEmpty(et_follow.getText().toString().trim())) {
            request.setRemarkFollow(et_follow.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_service_target.getText().toString().trim())) {
            request.setRemarkTarget(et_service_target.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_complete.getText().toString().trim())) {
            request.setRemarkReach(et_complete.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_remark.getText().toString().trim())) {
            request.setRemarkClass(et_remark.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(et_calm.getText().toString().trim())) {
            request.setRemarkCalm(et_calm.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(et_comm.getText().toString().trim())) {
            request.setRemarkCommunicate(et_comm.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(et_summary.getText().toString().trim())) {
            request.setRemarkMeeting(et_summary.getText().toString().trim());
        }

        String feedbackImage = "";

        // Join uploaded URLs with commas, skipping the placeholder. Example: [a, b, "#"] builds
        // "a,b,", and cutting at the last comma leaves "a,b". With no photos the string stays
        // empty and no image field is set.
        for (String s : imagePaths) {
            if (!TextUtils.equals("#", s)) {
                feedbackImage += s + ",";
            }
        }

        if (!TextUtils.isEmpty(feedbackImage)) {
            feedbackImage = feedbackImage.substring(0, feedbackImage.lastIndexOf(","));
            request.setRemarkFeedbackImage(feedbackImage);
        }

        HttpManager.getInstance(App.getInstance()).postRequest(request, new
                ResponseCallback<ResponseBase>(App.getAppContext(), "新增服务记录数据") {
                    @Override
                    public void onResponse(ResponseBase response, int requestId) {

                        // On status 1 a RefreshModel with needFresh true is posted for other bus
                        // subscribers, then this screen is removed; any other status shows a
                        // failure toast and keeps the form open.
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());

                            RefreshModel model = new RefreshModel();
                            model.setNeedFresh(true);
                            EventBus.getDefault().post(model);

                            ActivityManager2.getInstance().removeActivity(ServiceAddActivity.this);

                        } else {
                            ToastUtils.showShort(getContext(), "新增服务记录失败");
                        }

                        submitting = false;

                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        // Network errors are only logged; the form stays open and submitting is
                        // cleared so confirm can be tried again.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (null == e ? "" : e.getMessage()));

                        submitting = false;
                    }
                });


    }

    /**
     * Grid adapter over imagePaths. The "#" entry renders the upload icon and starts the
     * permission request; every other entry is an image URL with a preview tap and a delete
     * button.
     */
    class ServiceAddAdapter extends CommonBaseAdapter<String> {

        public ServiceAddAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_service_add_pic;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, int position) {

            TextView tv_pic_count = (TextView) holder.getView(R.id.tv_pic_count);
            ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
            ImageView ivDeletePic = (ImageView) holder.getView(R.id.iv_delete);

            // Views are recycled, so the delete icon is hidden first and shown again only for
            // photo tiles.
            ivDeletePic.setVisibility(View.GONE);

            if (TextUtils.equals("#", item)) {
                tv_pic_count.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);

                Glide.with(ServiceAddActivity.this)
                        .load(Integer.valueOf(R.drawable.icon_service_pic_upload))
                        .into(iv_image);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceAddPermissions.requestPermissions(ServiceAddActivity.this);
                    }
                });
            } else {

                iv_image.setVisibility(View.VISIBLE);

                Glide.with(ServiceAddActivity.this)
                        .load(item)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(ServiceAddActivity.this, 2))))
                        .into(iv_image);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.equals(item, "#")) {
                            // Opens the full-size viewer with this URL and IS_CHANGE set to false.
                            Intent intent = new Intent(ServiceAddActivity.this, PictureDetailsActivity.class);
                            intent.putExtra(PreferenceKey.IMG_URL.name(), item);
                            intent.putExtra(PreferenceKey.IS_CHANGE.name(), false);
                            startActivity(intent);
                        }
                    }
                });
                ivDeletePic.setVisibility(View.VISIBLE);
                ivDeletePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped entry, then restores the add tile when needed.
                        // Example: with six photos and no placeholder, deleting one leaves size 5
                        // with a URL at index 4, so "#" is appended. With [u1..u4, "#"], deleting
                        // one leaves four entries and nothing is added.
                        imagePaths.remove(position);
                        if (imagePaths.size() == 0) {
                            imagePaths.add("#");
                        } else if (imagePaths.size() == 5) {
                            if (!TextUtils.equals(imagePaths.get(4), "#")) {
                                imagePaths.add("#");
                            }
                        }

                        picAdapter.notifyDataSetChanged();
                    }
                });

            }

        }
    }

    /**
     * Confirm is enabled only when the class label, week and guidance point are all non-empty
     * after trimming; optional remarks and photos do not affect it.
     */
    private void refreshSubmitEnabled(){

        boolean enabled = !TextUtils.isEmpty(tv_class_choose.getText().toString().trim())
                && !TextUtils.isEmpty(et_week.getText().toString().trim())
                && !TextUtils.isEmpty(et_point.getText().toString().trim());

        tv_confirm.setEnabled(enabled);

    }



}
