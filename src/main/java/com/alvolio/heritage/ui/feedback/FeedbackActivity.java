/*
 * Lets the user write feedback text, attach up to four images and submit both. Images come back
 * through onActivityResult from the gallery, camera or crop flow. Each is Base64-encoded into a
 * PicUploadRequest and posted by uploadImage, which puts the returned URL at the front of
 * imagePaths, the list the grid adapter renders. imagePaths ends with a "#" placeholder while
 * fewer than four images are attached, and tapping that cell opens the photo picker.
 * submitFeedback sends the text plus every URL except the placeholder, while a text listener keeps
 * a character counter beside the input.
 */
package com.alvolio.heritage.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.ImageResponseModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.FeedbackRequest;
import com.alvolio.heritage.model.request.PicUploadRequest;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommItemDecoration;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.pic.PictureDetailsActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.MediaUtils;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.AvatarPicker;
import com.alvolio.heritage.utils.PreferenceKey;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

/**
 * describe: 意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_feedback_count)
    TextView tv_feedback_count;
    @BindView(R.id.tv_pic_count)
    TextView tv_pic_count;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.rv_pic_content)
    RecyclerView rv_pic_content;

    /**
     * Renders imagePaths directly, so every change to that list has to be followed by
     * notifyDataSetChanged for the grid to match it.
     */
    private FeedbackImageAdapter adapter;
    /**
     * Uploaded image URLs, newest first, followed by the "#" placeholder while fewer than four
     * images are held; uploadImage and the delete handler both keep its size at most four.
     */
    private ArrayList<String> imagePaths;
    /**
     * Created in initViews and dismissed in onDestroy; the placeholder cell calls its
     * showPhotoPicker.
     */
    private PopupWindowManager popupWindowManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void initViews() {
        // 15dp converted to pixels, used both as the grid's left padding and as the last argument
        // to CommItemDecoration.
        int padding = DensityUtils.dip2px(this, 15.0F);
        rv_pic_content.setPadding(padding,0,0,0);
        rv_pic_content.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        rv_pic_content.addItemDecoration(new CommItemDecoration(getApplicationContext(), 0,
                getResources().getColor(R.color.divider_bg),padding));
        // The list starts with only the "#" placeholder, so the grid first shows a single upload
        // cell and the counter logic sees zero images.
        imagePaths = new ArrayList<>();
        imagePaths.add("#");

        //适配器
        adapter = new FeedbackImageAdapter(getApplicationContext(), imagePaths, true);
        rv_pic_content.setAdapter(adapter);

        popupWindowManager = PopupWindowManager.create(this);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickFilter.isFastClick reports as too quick are dropped, so one press
                // does not post the feedback twice.
                if (ClickFilter.isFastClick())
                    return;
                submitFeedback(et_content.getText().toString().trim());
            }
        });
    }

    /**
     * 提交意见反馈
     *
     * @param content
     */
    private void submitFeedback(String content) {
        // Text that is empty after the caller's trim stops here with a prompt, and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请填写问题和意见");
            return;
        }

        FeedbackRequest request = new FeedbackRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setContent(content);
        // A size above one means at least one real URL is present; with only the placeholder, no
        // image list is set on the request. Example: ["u2","u1","#"] gives imageCount 2 and images
        // {"u2","u1"}, while four URLs with no placeholder are all copied.
        if (imagePaths != null && imagePaths.size() > 1) {
            // leave out the trailing "add" placeholder, if present
            int imageCount = imagePaths.size();
            if (TextUtils.equals("#", imagePaths.get(imageCount - 1))) {
                imageCount--;
            }
            String[] images = new String[imageCount];
            for (int i = 0; i < imageCount; i++) {
                images[i] = imagePaths.get(i);
            }
            request.setDescImageList(images);
        }
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(FeedbackActivity.this, "意见反馈") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                // Only status 1 counts as success; a null body or any other status shows the
                // failure toast and returns before the activity is handed to ActivityManager2, so
                // the user can retry.
                if (response == null || response.getStatus() != 1) {
                    ToastUtils.showShort(App.getAppContext(), "反馈失败，请稍后重试");
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());
                ToastUtils.showShort(App.getAppContext(), "反馈成功，感谢您");
                ActivityManager2.getInstance().removeActivity(FeedbackActivity.this);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "反馈失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; for any other result code the request code selects the
        // image source, and super.onActivityResult runs afterwards unless a branch returns early.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Any exception, such as null data on the gallery path, is caught, printed and shown
            // as a toast.
            try {
                switch (requestCode) {
                    // image chosen from the gallery
                    case 0:
                        // The gallery URI is first resolved to a file path, so a missing file
                        // gives a "picture does not exist" toast instead of an upload attempt.
                        if (new File(MediaUtils.getPathFromUri(this, data.getData())).exists()) {
                            loadImageFromUri(data.getData());
                        } else {
                            LogUtils.logInfo("file not exists");
                            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    // photo taken with the camera
                    case 1:
                        // The camera branch does not read the returned Intent; it decodes the
                        // photo at AvatarPicker.photoUri through MediaUtils.decodeSampledBitmap
                        // and Base64-encodes it. A null photoUri skips the upload silently.
                        if (AvatarPicker.photoUri != null) {
                            String imageStr = BitmapUtils.bitmapToBase64(
                                    MediaUtils.decodeSampledBitmap(this, AvatarPicker.photoUri));
                            PicUploadRequest model = new PicUploadRequest();
                            model.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
                            model.setImageStr(imageStr);
                            model.setImageType("jpg");
                            uploadImage(model);
                        }
                        break;
                    // cropped image
                    case 2:
                        // Prefers the URI in the returned Intent and falls back to
                        // AvatarPicker.cropUri; with neither, imageFile stays null and nothing is
                        // uploaded.
                        imageFile = null;
                        if (data != null && data.getData() != null) {
                            imageFile = new File(MediaUtils.getPathFromUri(this, data.getData()));
                        } else if (AvatarPicker.cropUri != null) {
                            imageFile = new File(MediaUtils.getPathFromUri(this, AvatarPicker.cropUri));
                        }
                        if (imageFile == null)
                            return;
                        String path = imageFile.getAbsolutePath();
                        PicUploadRequest model = new PicUploadRequest();
                        model.setImageStr(BitmapUtils.filePathToBase64(path));
                        model.setImageType("jpg");
                        model.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
                        uploadImage(model);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "图片无法获取", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any picker window still open and drops the reference once the activity is
        // destroyed.
        if (popupWindowManager != null) {
            popupWindowManager.dismiss();
            popupWindowManager = null;
        }
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPasswordTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit through the TextWatcher added in FeedbackActivity_ViewBinding. The
        // counter shows the current length against 200; for example, 37 characters gives "37/200".
        LogUtils.logErrorWithTag("onPasswordTextChanged", s.toString() + ", count:" + count);
        String str = s.toString();

        tv_feedback_count.setText(str.length() + "/200");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // A single non-granted entry in grantResults is enough to set hasNoPermission.
            boolean hasNoPermission = false;
            for (int result : grantResults)
                if (result != PackageManager.PERMISSION_GRANTED)
                    hasNoPermission = true;

            if (hasNoPermission) {
                AvatarPicker.startAvatarSelection(this);
            } else {
                // if no permission is lacked, that means permissions have been all granted.
                // So try to show photo hand pick window again.
                popupWindowManager.showPhotoPicker();
            }
        }
    }

    /**
     * Set by both loadImageFromUri and the crop branch of onActivityResult, and reset to null at
     * the start of each, so it only holds the file from the latest attempt.
     */
    private File imageFile;

    /**
     * A null URI falls back to AvatarPicker.cropFile; if both are absent nothing is uploaded.
     * Errors are printed and shown as a toast.
     */
    private void loadImageFromUri(Uri uri) {
        try {
            imageFile = null;
            if (uri != null)
                imageFile = new File(MediaUtils.getPathFromUri(this, uri));
            else if (AvatarPicker.cropFile != null)
                imageFile = AvatarPicker.cropFile;
            if (imageFile == null)
                return;

            String path = imageFile.getAbsolutePath();
            PicUploadRequest model = new PicUploadRequest();
            model.setImageStr(BitmapUtils.filePathToBase64(path));
            model.setImageType("jpg");
            model.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
            uploadImage(model);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片无法获取", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a Base64 image. Only a response with status 1 and non-null data inserts the returned
     * URL at the front of imagePaths and refreshes the counter and grid; any other response shows
     * an upload-failed toast.
     */
    private void uploadImage(PicUploadRequest request) {
        LogUtils.logInfo("字符长度：" + request.getImageStr().length());
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultObjectResponse<ImageResponseModel>>(FeedbackActivity.this, "上传图片") {
                    @Override
                    public void onResponse(ResultObjectResponse<ImageResponseModel> response, int id) {
                        if (response == null || response.getStatus() != 1 || response.getData() == null) {
                            ToastUtils.showWithDuration(FeedbackActivity.this, "图片上传失败", Toast.LENGTH_SHORT);
                            return;
                        }
                        imagePaths.add(0, response.getData().getImageUrl());
                        // Adding a fourth image makes the list five long with "#" last, and
                        // dropping the last entry removes the placeholder, so the upload cell
                        // disappears. Example: ["u3","u2","u1","#"] plus "u4" becomes
                        // ["u4","u3","u2","u1"], and the counter reads 4/4.
                        if (imagePaths.size() > 4)
                            imagePaths.remove(imagePaths.size() - 1);
                        // The counter leaves out the placeholder, so ["u1","#"] shows 1/4.
                        if (TextUtils.equals("#", imagePaths.get(imagePaths.size() - 1))) {
                            tv_pic_count.setText((imagePaths.size() - 1) + "/4");
                        } else {
                            tv_pic_count.setText(imagePaths.size() + "/4");
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logError(e.getMessage() + ", cause : " + e.getCause());
                        // A message containing "413" (HTTP Payload Too Large) gets a specific
                        // "image too big" toast; every other failure gets the generic
                        // upload-failed toast.
                        if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("413")) {
                            ToastUtils.showWithDuration(FeedbackActivity.this, "图片太大啦！", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWithDuration(FeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Binds each string in imagePaths to a grid cell: "#" becomes the upload button, and any other
     * value is loaded by Glide as an image URL with a delete control.
     */
    class FeedbackImageAdapter extends CommonBaseAdapter<String> {

        public FeedbackImageAdapter(Context context, List<String> datas, boolean enableExtraLoadMore) {
            super(context, datas, enableExtraLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_feedback_pic;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final String item, final int position) {
            TextView tv_feedback_image_delete = (TextView) viewHolder.getView(R.id.tv_feedback_image_delete);
            final ImageView iv = (ImageView) viewHolder.getView(R.id.iv);
            // The placeholder cell hides the delete control, shows the upload drawable and opens
            // the photo picker when tapped.
            if (TextUtils.equals(item, "#")) {
                tv_feedback_image_delete.setVisibility(View.GONE);
                Glide.with(FeedbackActivity.this).load(Integer.valueOf(R.drawable.img_feedback_upload)).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindowManager.showPhotoPicker();
                    }
                });
            } else {
                tv_feedback_image_delete.setVisibility(View.VISIBLE);
                Glide.with(FeedbackActivity.this).load(item).into(iv);
                // Tapping an uploaded image opens PictureDetailsActivity with its URL and
                // IS_CHANGE set to false.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.equals(item, "#")) {
                            Intent intent = new Intent(FeedbackActivity.this, PictureDetailsActivity.class);
                            intent.putExtra(PreferenceKey.IMG_URL.name(), item);
                            intent.putExtra(PreferenceKey.IS_CHANGE.name(), false);
                            FeedbackActivity.this.startActivity(intent);
                        }
                    }
                });
                tv_feedback_image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when the cell was bound;
                        // notifyDataSetChanged below rebinds every cell, so the captured positions
                        // match the list again.
                        imagePaths.remove(position);
                        // Restores the placeholder after a delete from a full set. Four URLs minus
                        // one leaves three with no "#", so "#" is appended and the counter reads
                        // 3/4. If the third entry is already "#", the list held fewer images and
                        // keeps its placeholder.
                        if (imagePaths.size() == 3) {
                            if (!TextUtils.equals(imagePaths.get(2), "#"))
                                imagePaths.add("#");
                        }
                        if (TextUtils.equals("#", imagePaths.get(imagePaths.size() - 1))) {
                            tv_pic_count.setText((imagePaths.size() - 1) + "/4");
                        } else {
                            tv_pic_count.setText(imagePaths.size() + "/4");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
