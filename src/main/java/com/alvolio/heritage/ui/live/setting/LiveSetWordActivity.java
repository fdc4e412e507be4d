/*
 * Edits one text setting of a live room, either its name or its notice, chosen by the SHOW_TYPE
 * intent extra. Type 1 shows the name field, limited to 30 characters, with a clear button; type 2
 * shows the notice field, limited to 150 characters. setupScreen reads the room id, the type and
 * the current value from the intent and prefills the visible field. Tapping save sends the trimmed
 * text and the stored user id in a LiveSettingRequest, and a status of 1 closes the screen. Any
 * other type configures neither field and sends a request with neither a name nor a notice.
 */
package com.alvolio.heritage.ui.live.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.LiveSettingRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import okhttp3.Call;
import com.jaeger.library.StatusBarUtil;

/**
 * 设置文字内容界面（房间名称或者公告）
 */
public class LiveSetWordActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.et_notice)
    EditText et_notice;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String liveId;
    /**
     * showType is replaced by the intent extra, which defaults to 0 when it is absent.
     */
    private int showType = 0;//1 房间名称，2 房间公告

    private void setupScreen() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
        // The status bar is tinted white.
        StatusBarUtil.setColor(LiveSetWordActivity.this, getResources().getColor(R.color.white), 0);
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 0);
        String data = getIntent().getStringExtra(PreferenceKey.LIVE_DATA.name());

        if (showType == 1) {//房间名称
            tv_title.setText("房间名称");
            et_notice.setVisibility(View.GONE);
            et_title.setVisibility(View.VISIBLE);
            // lastText is whatever beforeTextChanged received most recently, and afterTextChanged
            // checks it after each edit.
            et_title.addTextChangedListener(new TextWatcher() {
                private int selectionStart;
                private int selectionEnd;
                private CharSequence lastText;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    lastText = charSequence;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.length();
                    selectionStart = et_title.getSelectionStart();
                    selectionEnd = et_title.getSelectionEnd();
                    // The clear button is visible only while the text holds something other than
                    // whitespace.
                    if (TextUtils.isEmpty(lastText.toString().trim())) {//输入为空的时候
                        iv_clear.setVisibility(View.GONE);
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                    }


                    // Past 30 characters, the character just before the cursor is deleted, so a
                    // typed 31st character is undone. setText runs this watcher again, and it
                    // stops once the length is back within the limit or the cursor is at the start.
                    if (lastText.length() > 30 && selectionStart > 0) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        int cursor = selectionStart;
                        et_title.setText(editable);
                        et_title.setSelection(cursor);

                    }
                }
            });
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text fires the watcher, which then hides the clear button.
                    et_title.setText("");
                }
            });
            if (!TextUtils.isEmpty(data)) {
                et_title.setText(data);
                // The clear button is shown for a prefilled name.
                iv_clear.setVisibility(View.VISIBLE);
            }
        } else if (showType == 2) {//直播公告
            tv_title.setText("房间公告");
            et_title.setVisibility(View.GONE);
            et_notice.setVisibility(View.VISIBLE);

            et_notice.addTextChangedListener(new TextWatcher() {
                private int selectionStart;
                private int selectionEnd;
                private CharSequence lastText;
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    lastText = charSequence;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.length();
                    selectionStart = et_notice.getSelectionStart();
                    selectionEnd = et_notice.getSelectionEnd();

                    // Same rule as the name field, with a limit of 150 and no clear button: past
                    // 150 characters, the character before the cursor is removed.
                    if (lastText.length() > 150 && selectionStart > 0) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        int cursor = selectionStart;
                        et_notice.setText(editable);
                        et_notice.setSelection(cursor);
                    }
                }
            });
            if (!TextUtils.isEmpty(data)) {
                // The notice is prefilled only when the intent carries a non-empty value.
                et_notice.setText(data);
            }
        }
    }

    private void saveSetting() {

        LiveSettingRequest request = new LiveSettingRequest();
        // The user id comes from shared preferences and defaults to an empty string.
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        // Only the field that matches showType is sent, so each save changes either the name or
        // the notice, never both.
        if (showType == 1) {//房间名称
            request.setName(et_title.getText().toString().trim());
        } else if (showType == 2) {//直播公告
            request.setNotice(et_notice.getText().toString().trim());
        }
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "修改直播室设置") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                // Status 1 shows a confirmation and closes the screen. Any other status shows the
                // server's message and keeps the screen open. A null response shows a generic
                // failure toast.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    ToastUtils.showShort(getContext(), "保存成功");
                    ActivityManager2.getInstance().removeActivity(LiveSetWordActivity.this);
                } else if (response != null)
                    ToastUtils.showShort(getContext(), response.getMessage());
                else {
                    ToastUtils.showShort(getContext(), "保存失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is only logged; the screen stays open with the text unchanged.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });


    }

    @Override
    protected void initViews() {
        // All setup happens in setupScreen; a save happens only when the save button is tapped.
        setupScreen();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_set_word;
    }


    /**
     * Clicks arrive through the binding's listeners. Back closes the screen without saving.
     */
    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
               ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_save:
                saveSetting();
                break;
            default:
                break;
        }
    }
}
