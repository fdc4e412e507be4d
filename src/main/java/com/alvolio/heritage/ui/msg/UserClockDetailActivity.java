/*
 * Shows one user's check-in details. It sets the title bar, reads a serialized ClockUserInfoModel
 * from the "user" intent extra, and fills the avatar, name, clock time and content from it.
 */
package com.alvolio.heritage.ui.msg;

import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.model.ClockUserInfoModel;
import com.alvolio.heritage.view.CircleImageView;

public class UserClockDetailActivity extends BaseActivity {

    @BindView(R.id.baseTitleBar)
    BaseTitleBar baseTitleBar;
    @BindView(R.id.civ_user_head)
    CircleImageView civ_user_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_set_time)
    TextView tv_set_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    private ClockUserInfoModel clockInfo;

    @Override
    protected void initViews() {
        baseTitleBar.setTitle("打卡详情");
        clockInfo = (ClockUserInfoModel) getIntent().getSerializableExtra("user");
        // Without the "user" extra the views keep their layout defaults, and only the title is
        // set.
        if (clockInfo != null) {
            // Glide is tied to this activity, so the load follows its lifecycle; the default head
            // icon shows until the image arrives.
            Glide.with(UserClockDetailActivity.this).load(clockInfo.getUserImage()).placeholder(R.drawable.defalut_head_icon).into(civ_user_head);
            tv_name.setText(clockInfo.getUserName());
            tv_set_time.setText(clockInfo.getClockTime());
            tv_content.setText(clockInfo.getClockContent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_clock_detail;
    }
}
