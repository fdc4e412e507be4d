/*
 * Shows a two-option sex picker whose initial choice comes from the "sex" intent extra: 1 or a
 * missing extra selects the man option, and any other value selects the woman option. Tapping the
 * other option switches the check marks at once and posts a SexChangeRequest with the stored user
 * id. On a status-1 response the new value goes back to the caller with result code 2003; on any
 * other status or an error the previous check marks are restored.
 */
package com.alvolio.heritage.ui.resetpw;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.SexChangeRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import okhttp3.Call;

public class ChangeSexActivity extends BaseActivity {

  @BindView(R.id.iv_man_choose)
  ImageView iv_man_choose;

  @BindView(R.id.iv_woman_choose)
  ImageView iv_woman_choose;


  @Override
  public int getLayoutId() {
    return R.layout.activity_change_sex;
  }

  @Override
  protected void initViews() {

    int sex = getIntent().getIntExtra("sex", 1);
    if (sex == 1){
      iv_man_choose.setVisibility(View.VISIBLE);
      iv_woman_choose.setVisibility(View.GONE);
    }else {
      iv_woman_choose.setVisibility(View.VISIBLE);
      iv_man_choose.setVisibility(View.GONE);
    }


  }


  @OnClick({R.id.ll_man_click, R.id.ll_woman_click})
  public void onClick(View view) {
    // A tap is dropped before any state changes whenever ClickFilter.isFastClick() returns true.
    if (ClickFilter.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.ll_man_click:
        // Tapping the option already shown as chosen returns without a request, so only real
        // changes reach the server.
        if (iv_man_choose.getVisibility()== View.VISIBLE){
          return;
        }
        // The check marks switch before the request is sent; the callbacks in updateSex undo this
        // on failure.
        iv_man_choose.setVisibility(View.VISIBLE);
        iv_woman_choose.setVisibility(View.GONE);
        updateSex(1);

        break;
      case R.id.ll_woman_click:
        if (iv_woman_choose.getVisibility()== View.VISIBLE){
          return;
        }
        iv_woman_choose.setVisibility(View.VISIBLE);
        iv_man_choose.setVisibility(View.GONE);
        updateSex(2);
        break;
    }
  }


  /**
   *  更新性别请求
   */
  private void updateSex(final int sex){

    SexChangeRequest request = new SexChangeRequest();
    // The user id is read from shared preferences under the PreferenceKey.USER_ID name.
    request.setUserId((String) SharedPrefUtils.getSharedValue(ChangeSexActivity.this, PreferenceKey.USER_ID.name(), ""));
    request.setSex(sex);

    HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(this, "修改性别") {
      @Override
      public void onResponse(ResponseBase response, int id) {
        // Only a non-null response with status 1 counts as success; a null response or any other
        // status falls through to the rollback branch.
        if (response != null && response.getStatus() == 1) {
          LogUtils.logErrorWithTag(tag, response.getMessage());

          ToastUtils.showShort(App.getAppContext(),"修改成功");
          Intent intent = new Intent();
          // The caller receives the chosen sex in the "sex" extra with result code 2003, set
          // before removeActivity is called.
          intent.putExtra("sex",sex);
          setResult(2003,intent);
          ActivityManager2.getInstance().removeActivity(ChangeSexActivity.this);


        } else {
          // Rollback inverts the requested value: after a failed switch to 1, the man mark is
          // hidden and the woman mark shown again, and the reverse after a failed switch to 2.
          iv_man_choose.setVisibility(sex == 1 ? View.GONE : View.VISIBLE);
          iv_woman_choose.setVisibility(sex == 1 ? View.VISIBLE : View.GONE);
          ToastUtils.showShort(App.getAppContext(), "修改失败，请稍后重试");
        }
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
        iv_man_choose.setVisibility(sex == 1 ? View.GONE : View.VISIBLE);
        iv_woman_choose.setVisibility(sex == 1 ? View.VISIBLE : View.GONE);
        ToastUtils.showShort(App.getAppContext(), "修改失败，请稍后重试");
      }
    });
  }
}
