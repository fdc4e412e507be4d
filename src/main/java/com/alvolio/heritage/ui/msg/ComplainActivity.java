/*
 * Lets the user submit a complaint. The text of et_content is trimmed, checked for emptiness and
 * posted as a FeedbackRequest with the stored user id. On a status-1 response the activity is
 * handed to ActivityManager2.removeActivity. Any other status, or a network error, shows a retry
 * toast and leaves the screen as it is, so the text can be sent again. The back view only calls
 * onBackPressed.
 */
package com.alvolio.heritage.ui.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.FeedbackRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import okhttp3.Call;

public class ComplainActivity extends BaseActivity {

  @BindView(R.id.et_content)
  EditText et_content;

  @Override
  protected void initViews() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_complain;
  }

  private void submitFeedback(String msg){
    // Empty or whitespace-only input never reaches the network, because the caller trims it before
    // this check; a prompt toast is shown instead.
    if (TextUtils.isEmpty(msg)){
      ToastUtils.showShort(this,"请说明投诉原因");
      return;
    }

    FeedbackRequest request = new FeedbackRequest();
    request.setUserId(
        (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
    request.setContent(msg);

    HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(this,"意见反馈") {
      @Override
      public void onResponse(ResponseBase response, int id) {
        if (response != null && response.getStatus() == 1 ){
          LogUtils.logErrorWithTag(tag,response.getMessage());
          ToastUtils.showShort(App.getAppContext(),"投诉成功");
          ActivityManager2.getInstance().removeActivity(ComplainActivity.this);
        }else {
          ToastUtils.showShort(App.getAppContext(),"投诉失败，请稍后重试");
        }
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtils.logErrorWithTag(tag,"出错了!!!" +  (e== null?"":e.getMessage()));
        ToastUtils.showShort(App.getAppContext(),"投诉失败，请稍后重试");
      }
    });
  }

  @OnClick({R.id.iv_back,R.id.btn_commit})
  public void onClick(View view){
    // Both ids are wired through @OnClick; any other id falls through the switch without effect.
    switch (view.getId()){
      case R.id.btn_commit:
        submitFeedback(et_content.getText().toString().trim());
        break;
      case R.id.iv_back:
        onBackPressed();
        break;
    }
  }
}
