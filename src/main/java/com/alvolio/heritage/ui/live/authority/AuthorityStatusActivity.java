/*
 * Shows the outcome of a live-streaming permission application and lets the user apply again.
 * initViews reads the status and the failure reason from the launching intent and passes them to
 * showApplyStatus. That method picks an icon and texts for status 0 (under review), 1 (passed) or
 * 2 (failed, with the passed reason as the description). Tapping the apply-again text opens
 * AuthorityApplyActivity with the same status, then removes this screen.
 */
package com.alvolio.heritage.ui.live.authority;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.utils.ActivityManager2;

public class AuthorityStatusActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_dec)
    TextView tv_dec;
    @BindView(R.id.tv_apply_again)
    TextView tv_apply_again;

    /**
     * Any status other than 0, 1 or 2 matches no branch and leaves the layout's own icon and
     * texts. This includes the -1 default used when the extra is missing.
     */
    private void showApplyStatus(int status,String reason) {
        if (status == 0) {
            iv_icon.setImageResource(R.mipmap.ic_under_review);
            tv_tip.setText("审核中");
            tv_dec.setText("我们将在3个工作日内完成审核\n请留意审核结果");
        } else if (status == 1) {
            iv_icon.setImageResource(R.mipmap.ic_pass_review);
            tv_tip.setText("审核通过");
            tv_dec.setText("你的直播权限申请已通过审核");
        } else if (status == 2) {
            iv_icon.setImageResource(R.mipmap.ic_fail_review);
            tv_tip.setText("审核失败");

            tv_dec.setText(reason);

        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_authority_status;
    }

    @Override
    protected void initViews() {
        // The -1 default is carried on to the apply screen at the click below, so that screen also
        // sees -1 when no status was given.
        int applyStatus = getIntent().getIntExtra("apply_status",-1);
        String errorReason = getIntent().getStringExtra("fail_reason");
        showApplyStatus(applyStatus,errorReason);
        tv_apply_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthorityStatusActivity.this, AuthorityApplyActivity.class);
                intent.putExtra("again_apply", true);
                intent.putExtra("apply_status", applyStatus);
                startActivity(intent);
                // Runs after startActivity, so the apply screen is launched before this one is
                // handed to ActivityManager2 for removal.
                ActivityManager2.getInstance().removeActivity(AuthorityStatusActivity.this);
            }
        });
    }
}
