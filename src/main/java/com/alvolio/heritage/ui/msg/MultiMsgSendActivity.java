/*
 * Sends one text or image to many recipients at once. Recipients come from the intent: either a
 * ContactInfoModel list, where only selected entries count, or, when that list is absent, a
 * MultiMemberModel list where every entry counts. initViews and sendToSelected both apply the same
 * contacts-null rule. The send button and image results feed sendToSelected, which joins the ids
 * with commas and posts a text or base64 image request. On success both this screen and any
 * ChooseMemberActivity are removed.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.emoticonskeyboard.AppBean;
import com.alvolio.heritage.emoticonskeyboard.ChatFuncClickListener;
import com.alvolio.heritage.emoticonskeyboard.SimpleUserDefAppsGridView;
import com.alvolio.heritage.emoticonskeyboard.SimpleUserdefEmoticonsKeyBoard;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.model.ImgUrlModel;
import com.alvolio.heritage.model.MultiMemberModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.SendImgRequest;
import com.alvolio.heritage.model.request.SendTxtRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.AvatarPicker;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.MediaUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import sj.keyboard.widget.FuncLayout;

public class MultiMsgSendActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener {
    @BindView(R.id.tv_all_user)
    TextView tv_all_user;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ek_bar)
    SimpleUserdefEmoticonsKeyBoard ekBar;

    /**
     * Set by OnFuncClose and cleared after the next OnFuncPop, so that pop is told apart from
     * later ones.
     */
    private boolean funcClosing;
    /**
     * Set once the function panel has closed; after that, later pops hide the panel.
     */
    private boolean funcHideable;
    private List<MultiMemberModel> members;
    private ArrayList<ContactInfoModel> contacts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_msg_send;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("群发");

        // memberType or contactType 1 counts as a group chat, and any other value counts as a
        // friend.
        int groupCount = 0, friendCount = 0;
        String users = "";
        contacts= (ArrayList<ContactInfoModel>) getIntent().getSerializableExtra(PreferenceKey.GROUP_LIST.name());
        if (contacts == null) {
            // This branch runs only when no contact list was passed, and every member in it is a
            // recipient.
            members= (List<MultiMemberModel>) getIntent().getSerializableExtra(PreferenceKey.SEND_MSG.name());
            for (MultiMemberModel member : members) {
                if (member.getMemberType() == 1) {
                    groupCount++;
                } else {
                    friendCount++;
                }
                users += member.getMemberName() + "/";
            }
        } else {
            for (ContactInfoModel contact : contacts) {
                if (contact.isSelect()) {
                    if (contact.getContactType() == 1) {
                        groupCount++;
                    } else {
                        friendCount++;
                    }
                    users += contact.getContactName() + "/";
                }
            }
        }

        // Drops the trailing separator, so "A/B/" is shown as "A/B".
        tv_all_user.setText(users.substring(0, users.lastIndexOf("/")));
        // A zero count leaves its part out of the tip, so 2 groups and 0 friends name only the
        // groups.
        String groupStr = groupCount != 0 ? groupCount + "个群聊" : "";
        String friendStr = friendCount != 0 ? friendCount + "位朋友:" : "";
        tv_tip.setText("你将发送消息给" + groupStr + friendStr);

        setupKeyboard();

        funcClosing = false;
        funcHideable= false;
    }

    private void setupKeyboard() {
        ekBar.addOnFuncKeyBoardListener(this);
        // Clicks on the function grid go through MultiMsgSendActivityPermissionsDispatcher, whose
        // permission results are forwarded in onRequestPermissionsResult. onAppBeanClicked handles
        // the click itself.
        ekBar.addFuncView(new SimpleUserDefAppsGridView(this, new ChatFuncClickListener() {

            @Override
            public void onClick(AppBean appBean) {
                MultiMsgSendActivityPermissionsDispatcher.onAppBeanClickedWithPermissionCheck(MultiMsgSendActivity.this, appBean);
            }
        }));

        // 过滤器只创建，未设置到输入框
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[^a-zA-Z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D\\u0020_`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // If any inserted character is outside the allowed class, the whole inserted chunk
                // is replaced with ""; returning null keeps the input as typed.
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };

        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Type 1 sends text. The field is cleared right after the request is posted,
                    // whatever its outcome.
                    sendToSelected(1, ekBar.getEtChat().getText().toString());

                    ekBar.getEtChat().setText("");
            }
        });

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);

    }

    /**
     * Type 1 posts text and any other type posts the message as base64 image data; the callers
     * pass 3 for images.
     */
    private void sendToSelected(int msgType, String message) {
        LogUtils.logError("msg:" + message);

        StringBuilder stringBuilder = new StringBuilder();
        if (contacts != null) {
            for (ContactInfoModel contact : contacts) {
                if (contact.isSelect()) {
                    stringBuilder.append(contact.getId() + ",");
                }
            }
        } else {
            for (MultiMemberModel memberModel : members) {
                stringBuilder.append(memberModel.getMemberId() + ",");
            }
        }
        // Removes the last comma, so ids 5 and 9 give "5,9".
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));

        if (msgType == 1) {
            sendTextRequest(message, stringBuilder.toString());
        } else {
            sendImageRequest(message, stringBuilder.toString());
        }
    }

    @Override
    public void OnFuncClose() {
        LogUtils.logError("OnFuncClose ");
        funcClosing = true;
        funcHideable = true;
    }

    /**
     * Trace: a close sets both flags, and the next pop only clears funcClosing. Any later pop sees
     * funcClosing false and funcHideable true, so it hides the panel.
     */
    @Override
    public void OnFuncPop(int height) {
        LogUtils.logError("OnFuncPop isFocusable:" + ekBar.getEtChat().isFocusable());
        if (!funcClosing) {
            LogUtils.logError("isCloes: " + funcClosing);
            if (funcHideable) {
                ekBar.hideFuncView();
            }
        }
        funcClosing = false;

    }

    public void showPermissionTip() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result goes to super and stops here.
        if (resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Case 0 uses the Uri in the result Intent, case 1 uses AvatarPicker.photoUri, and case 2
        // only works out a file.
        switch (requestCode) {
            case 0:
                try {
                    // Any failure here, including a null Intent or Uri, is caught, printed and
                    // shown to the user. The early return below also skips the super call.
                    if (!new File(MediaUtils.getPathFromUri(this, data.getData())).exists()) {
                        LogUtils.logInfo("file not exists");
                        Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendPickedImage(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(this, "回复失败");
                }
                break;
            case 1:
                try {
                    if (AvatarPicker.photoUri != null) {
                        // The photo is decoded as a sampled bitmap and sent as base64 with type 3.
                        sendToSelected(3, BitmapUtils.bitmapToBase64(MediaUtils.decodeSampledBitmap(this, AvatarPicker.photoUri)));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShort(this, "回复失败");
                }
                break;
            case 2:
                File imgFile = null;
                try {
                    if (data != null && data.getData() != null) {
                        imgFile = new File(MediaUtils.getPathFromUri(this, data.getData()));
                    } else if (AvatarPicker.cropUri != null) {
                        imgFile = new File(MediaUtils.getPathFromUri(this, AvatarPicker.cropUri));
                    }
                    if (imgFile == null) return;
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // When the video player leaves full screen, the back press is used up by that.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MultiMsgSendActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // floatActionBarManager is inherited from BaseActivity and hidden each time the screen
        // starts.
        floatActionBarManager.hideView();
    }

    /**
     * The icon resource decides the action: gallery or camera. Any other icon does nothing.
     */
    public void onAppBeanClicked(AppBean appBean) {
        if (appBean.getIcon() == R.drawable.btn_select_photo_normal) {
            AvatarPicker.startGallery(MultiMsgSendActivity.this);

        } else if (appBean.getIcon() == R.drawable.btn_chart_sticker_photo) {
            AvatarPicker.startCamera(MultiMsgSendActivity.this);

        }
    }

    /**
     * A null Uri falls back to AvatarPicker.cropFile. The file is read as base64 and sent with
     * type 3, and any exception shows the failure toast.
     */
    private void sendPickedImage(Uri imageUri) {
        File imgFile = null;
        try {
            if (imageUri != null) {
                imgFile = new File(MediaUtils.getPathFromUri(this, imageUri));
            } else if (AvatarPicker.cropFile != null) {
                imgFile = AvatarPicker.cropFile;
            }
            if (imgFile == null) return;

            String imageString = BitmapUtils.filePathToBase64(imgFile.getAbsolutePath());
            sendToSelected(3, imageString);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "回复失败");
        }
    }

    private void sendTextRequest(final String msgContent, String memIds) {
        SendTxtRequest txtRequest = new SendTxtRequest();
        txtRequest.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        txtRequest.setContent(msgContent);
        txtRequest.setSendMemberIds(memIds);

        HttpManager.getInstance(App.getInstance())
                .postRequest(txtRequest, new ResponseCallback<ResponseBase>(this, "群发文本消息接口") {
                    @Override
                    public void onResponse(ResponseBase resBase, int id) {
                        // Only status 1 counts as sent; a null body or any other status shows the
                        // failure toast and the screen stays open.
                        if (resBase == null || resBase.getStatus() != 1) {
                            ToastUtils.showShort(getContext(), "回复失败");
                            return;
                        }
                        ToastUtils.showShort(App.getAppContext(), "发送成功");
                        // Closes the recipient selection screens and this one, so the user goes
                        // back past the whole send flow.
                        ActivityManager2.getInstance().removeActivitiesOfClass(ChooseMemberActivity.class);
                        ActivityManager2.getInstance().removeActivity(MultiMsgSendActivity.this);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), MultiMsgSendActivity.this.getResources().getString(R.string.network_error_text));
                    }
                });
    }

    private void sendImageRequest(final String base64String, String memIds) {
        SendImgRequest imgRequest = new SendImgRequest();
        imgRequest.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        imgRequest.setImageStr(base64String);
        // The type is always "jpg", whatever format the picked file has.
        imgRequest.setImageType("jpg");
        imgRequest.setSendMemberIds(memIds);

        HttpManager.getInstance(App.getInstance())
                .postRequest(imgRequest, new ResponseCallback<ResultObjectResponse<ImgUrlModel>>(this, "群发图片消息接口") {
                    @Override
                    public void onResponse(ResultObjectResponse<ImgUrlModel> resObj, int id) {
                        // Same success rule as for text: only status 1, and the returned image URL
                        // is not read.
                        if (resObj == null || resObj.getStatus() != 1) {
                            ToastUtils.showShort(getContext(), "回复失败");
                            return;
                        }
                        ToastUtils.showShort(App.getAppContext(), "发送成功");
                        ActivityManager2.getInstance().removeActivitiesOfClass(ChooseMemberActivity.class);
                        ActivityManager2.getInstance().removeActivity(MultiMsgSendActivity.this);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), MultiMsgSendActivity.this.getResources().getString(R.string.network_error_text));
                    }
                });
    }
}
