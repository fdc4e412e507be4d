/*
 * Shows one image full screen with zoom and, when changing it is allowed, lets the user replace it
 * as their avatar. A tap on the right toolbar button opens the photo picker popup, and the chosen
 * image comes back through onActivityResult. That method starts a crop, then encodes the cropped
 * file as Base64 and passes it to uploadAvatar. A successful upload reloads the displayed image
 * from the returned URL and sets an activity result carrying that URL. Crop state is shared
 * through the static photoUri and cropUri fields of AvatarPicker.
 */
package com.alvolio.heritage.ui.pic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.UserPicRequest;
import com.alvolio.heritage.model.response.ImgModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.AvatarPicker;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.UriPathUtils;


import java.io.File;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片详情页面
 * 点击查看大图
 */
public class PictureDetailsActivity extends BaseActivity {

    @BindView(R.id.common_back_ll)
    public LinearLayout common_back_ll;
    @BindView(R.id.tool_right_lay)
    public LinearLayout tool_right_lay;
    @BindView(R.id.title_bar_tv)
    public TextView title_bar_tv;
    @BindView(R.id.image)
    public ImageView image;
    //弹出菜单管理
    private PopupWindowManager popupManager;

    /**
     * Passing isChange as false hides the toolbar's right button and title; the URL and the flag
     * travel as extras keyed by the PreferenceKey names that initViews reads back.
     */
    public static void launch(Activity activity, String imgUrl, boolean isChange) {
        Intent intent = new Intent(activity, PictureDetailsActivity.class);
        intent.putExtra(PreferenceKey.IMG_URL.name(), imgUrl);
        intent.putExtra(PreferenceKey.IS_CHANGE.name(), isChange);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        popupManager = PopupWindowManager.create(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra(PreferenceKey.IMG_URL.name());
        // A missing extra defaults to true, so the change controls stay visible unless a caller
        // explicitly passes false.
        Boolean isChange = intent.getBooleanExtra(PreferenceKey.IS_CHANGE.name(), true);
        if (!isChange) {
            tool_right_lay.setVisibility(View.GONE);
            title_bar_tv.setVisibility(View.GONE);
        }
        PhotoViewAttacher attacher = new PhotoViewAttacher(image);
        // Lets the user zoom in up to ten times the fitted size.
        attacher.setMaximumScale(10.0F);
        loadImage(url);
    }

    private void loadImage(String remotePath) {
        // The upload callback reaches this method asynchronously, so the check skips loading once
        // the activity has been destroyed.
        if (!isDestroyed()) {
            Glide.with(App.getAppContext()).load(remotePath).placeholder(R.drawable.img_rangle_default_user_head).into(image);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results of any request code fall straight through to the super call; otherwise
        // the request code picks the step of the pick, crop and upload chain.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    //选中图片后进行裁剪
                    try {
                        // The picked Uri is resolved to a file path first; if no file exists
                        // there, a toast is shown and no crop starts.
                        File file = new File(UriPathUtils.getPathFromUri(this, data.getData()));
                        if (!file.exists()) {
                            LogUtils.logInfo("file not exists");
                            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            AvatarPicker.startCrop(this, data.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    //裁剪photoUri指向的图片
                    try {
                        // A null photoUri leaves this step with nothing to crop.
                        if (AvatarPicker.photoUri != null) {
                            AvatarPicker.startCrop(this, AvatarPicker.photoUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        //裁剪图片完成
                        File file = null;
                        // The cropped image is taken from the returned Uri when there is one, else
                        // from AvatarPicker.cropUri; with neither, nothing is uploaded.
                        if (data != null && data.getData() != null) {
                            file = new File(UriPathUtils.getPathFromUri(this, data.getData()));
                        } else {
                            if (AvatarPicker.cropUri != null) {
                                file = new File(UriPathUtils.getPathFromUri(this, AvatarPicker.cropUri));
                            }
                        }
                        if (file == null) {
                            return;
                        }
                        // Any failure in path lookup, encoding or the upload call is caught below
                        // and only printed.
                        String encodeImage = BitmapUtils.fileToBase64(file);
                        //上传图片
                        this.uploadAvatar(encodeImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tool_right_lay, R.id.common_back_ll})
    public void onClick(View v) {
        // Both bound views share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.tool_right_lay:
                popupManager.showPhotoPicker();
                break;
            case R.id.common_back_ll:
                // Back hands this activity to ActivityManager2 rather than calling finish here.
                ActivityManager2.getInstance().removeActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The back button is shown only in portrait; this runs only for configuration changes the
        // activity is declared to handle itself.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            common_back_ll.setVisibility(View.VISIBLE);
        } else {
            common_back_ll.setVisibility(View.GONE);
        }
    }

    private void uploadAvatar(String base64Img) {
        UserPicRequest request = new UserPicRequest();
        // The user id comes from shared preferences and is an empty string when none is stored;
        // the image type is always sent as jpg.
        String userId = (String) SharedPrefUtils.getSharedValue(PictureDetailsActivity.this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setUserImageStr(base64Img);
        request.setUserImageType("jpg");
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ImgModel>>(this, "上传用户头像") {
            @Override
            public void onResponse(ResultObjectResponse<ImgModel> response, int id) {
                // Success requires a non-null response with status 1 and non-null data; any other
                // outcome shows a failure toast and leaves the image unchanged.
                if (null != response && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    loadImage(response.getData().getUserImage());
                    Intent intent = new Intent();
                    intent.putExtra(PreferenceKey.IMG_URL.name(), response.getData().getUserImage());
                    // Result code 101 carries the new image URL under the same IMG_URL key used
                    // for launching, for whichever activity started this one for a result.
                    setResult(101, intent);
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged, and the user sees no message.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_details;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled: any denied permission leads to
        // AvatarPicker.startAvatarSelection, while a full grant reopens the photo picker popup.
        switch (requestCode) {
            case 1:
                // anyDenied becomes true when any permission was not granted; an empty result array
                // leaves it false and leads to showPhotoPicker.
                boolean anyDenied = false;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        anyDenied = true;
                    }
                }
                if (anyDenied) {
                    AvatarPicker.startAvatarSelection(this);
                } else {
                    popupManager.showPhotoPicker();
                }
                break;
        }
    }
}
