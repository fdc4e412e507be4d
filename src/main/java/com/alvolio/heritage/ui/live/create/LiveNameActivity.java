/*
 * Lets the user type a room name and hands the trimmed name back to the caller under the room_name
 * extra with RESULT_OK. A text watcher shows the clear icon only while the field holds text, and
 * tapping the icon empties the field, which in turn hides the icon. Confirming blank or all-space
 * input shows a toast and keeps the screen open, while back closes it without setting a result.
 */
package com.alvolio.heritage.ui.live.create;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ToastUtils;


public class LiveNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @Override
    protected void initViews() {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on the untrimmed text, so a name made only of spaces still shows the
                // icon.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_confirm,R.id.iv_back,R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                // Trimmed for the check and again for the result, so leading and trailing spaces
                // never reach the caller.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())){
                    ToastUtils.showShort(App.getAppContext(), "请输入房间名称");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("room_name",et_name.getText().toString().trim());
                setResult(RESULT_OK,intent);
                ActivityManager2.getInstance().removeActivity(LiveNameActivity.this);
                break;
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(LiveNameActivity.this);
                break;
            case R.id.iv_clear:
                // Clearing fires the watcher above, which hides the icon.
                et_name.setText("");
                break;
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_name;
    }
}
