/*
 * Shows, in a single TextView, the workshop evaluation text received under the "evaluate" Intent
 * extra, as sent by StudentOrderActivity when an evaluation row is tapped.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;

/**
 * 工作坊评价页面
 */
public class WorkShopEvaluateActivity extends BaseActivity {

    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    String evaluateContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_shop_evaluate;
    }

    @Override
    protected void initViews() {
        evaluateContent = getIntent().getStringExtra("evaluate");
        // Without that extra the text is null and the view shows nothing.
        tv_evaluate.setText(evaluateContent);
    }

}
