/*
 * Displays the complaints screen from R.layout.activity_complaints; initViews sets up nothing, so
 * the layout is shown as it is.
 */
package com.alvolio.heritage.ui.feedback;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;

/**
 * describe: 投诉
 */

public class ComplaintsActivity extends BaseActivity {
    @Override
    protected void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaints;
    }
}
