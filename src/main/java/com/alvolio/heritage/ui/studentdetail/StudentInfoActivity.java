/*
 * Shows one student's detail screen from a ContactInfoModel passed in the launching Intent under
 * "contactBean": a collapsing header with avatar and name above four tabbed pages, each built from
 * the student's id. initViews reads that model first, so the pager, header and click handler all
 * depend on the extra being present. A ButterKnife binding fills the view fields and routes six
 * buttons to onClick. That handler either opens a private chat or starts one of several activities
 * with the student id under PreferenceKey.USER_ID. The collapse listener shows or clears the
 * toolbar title as the header scrolls away.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.ui.studentdetail.fragments.ServiceRecordFragment;
import com.alvolio.heritage.ui.studentdetail.fragments.StudentDocFragment;
import com.alvolio.heritage.ui.studentdetail.fragments.StudentSpaceFragment;
import com.alvolio.heritage.ui.studentdetail.fragments.StudyTaskFragment;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.live.CallManager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 学员详细信息页面
 */
public class StudentInfoActivity extends BaseActivity {

    /**
     * Tab labels, index-aligned with fragments: pager position i shows fragments.get(i) under
     * tabTitles.get(i).
     */
    private List<String> tabTitles;

    /**
     * The four pages, created once in initViews and held for the activity's life; the adapter
     * reads this list directly, so its order fixes the tab order.
     */
    private List<BaseFragment> fragments;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.head_layout)
    RelativeLayout headLayout;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.iv_uphead)
    CircleImageView userHead;

    @BindView(R.id.tv_username)
    TextView userName;

    @BindView(R.id.tv_doc)
    TextView tv_doc;

    @BindView(R.id.viewpager)
    ViewPager view_pager;

    @BindView(R.id.collapseTitle)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Student shown on this screen, taken from the Intent; its id keys every page and every
     * activity launched from onClick.
     */
    private ContactInfoModel contactInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_info;
    }

    // 设置滑动监听
    private void setupCollapseListener(final String title) {
        // Fires on every AppBarLayout offset change; verticalOffset is 0 when fully expanded and
        // grows more negative as the header scrolls up.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Treats the header as collapsed once it has scrolled past half its height: with a
                // 400 px head layout, offsets of -200 or lower show the title in the collapsed
                // colour while the expanded title is drawn transparent.
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    collapsingToolbarLayout.setTitle(title);
                    toolbar.setNavigationIcon(R.drawable.icon_back);
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.collapsed_title_text));
                } else {
                    // Above the halfway point the title is cleared, leaving only the header
                    // content visible.
                    collapsingToolbarLayout.setTitle("");
                    toolbar.setNavigationIcon(R.drawable.icon_back);
                }
            }
        });
    }

    private void initToolbar() {
        // The toolbar must become the support action bar before getSupportActionBar() is called on
        // the next line, otherwise that call has no bar to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation goes through ActivityManager2.removeActivity rather than a
                // direct finish(), so closing this screen follows whatever that shared registry
                // does.
                ActivityManager2.getInstance().removeActivity(StudentInfoActivity.this);
            }
        });
    }

    @Override
    protected void initViews() {

        // 初始化标题栏
        initToolbar();

        // 设置监听器
        setupCollapseListener("");

        // The caller must put a serializable ContactInfoModel under "contactBean"; the lines below
        // read its id, image and name directly.
        contactInfo = (ContactInfoModel) getIntent().getSerializableExtra("contactBean");

        tabTitles = new ArrayList<>();
        tabTitles.add("学员动态");
        tabTitles.add("学员档案");
        tabTitles.add("服务记录");
        tabTitles.add("学习任务");

        fragments = new ArrayList<>();
        // Each page is given only the student id.
        fragments.add(StudentSpaceFragment.newInstance(contactInfo.getId()));
        fragments.add(StudentDocFragment.newInstance(contactInfo.getId()));
        fragments.add(ServiceRecordFragment.newInstance(contactInfo.getId()));
        fragments.add(StudyTaskFragment.newInstance(contactInfo.getId()));

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Returns an empty label for a position without a title; with four titles and four
                // fragments every position 0–3 has one.
                if (tabTitles.size() > position) {
                    return tabTitles.get(position);
                }
                return "";
            }
        };
        view_pager.setAdapter(adapter);
        // A limit of 4 with only four pages keeps every page alive once created, so switching tabs
        // does not rebuild any fragment.
        view_pager.setOffscreenPageLimit(4);
        // Builds one tab per adapter page, takes labels from getPageTitle and keeps tab and pager
        // selection in sync.
        tabLayout.setupWithViewPager(view_pager);

        ((RequestBuilder) Glide.with(App.getAppContext()).load(contactInfo.getContactImage()).placeholder(R.drawable.img_default_user_head)).into(userHead);
        userName.setText(contactInfo.getContactName());
    }

    /**
     * One handler for all six header buttons; the switch on the view id picks the action.
     */
    @OnClick({R.id.btn_communion, R.id.tv_history, R.id.tv_contact, R.id.tv_order, R.id.tv_addService, R.id.btn_evalution})
    protected void onClick(View v) {

        // Drops the click when ClickFilter.isFastClick() reports a rapid repeat, on top of the
        // debouncing done by the binding's listener.
        if (ClickFilter.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // 发送消息
            case R.id.btn_communion:
                // The privacy-consent flag defaults to false, so until PRIVATE_READ has been
                // stored as true the chat is refused with a toast.
                Boolean readStatus = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                if (!readStatus) {
                    ToastUtils.showShort(App.getAppContext(), "发送消息需要获取用户信息，请先同意隐私政策");
                    return;
                }
                // Chat opens only for a non-empty student id, using the displayed name as the
                // conversation title; an empty id does nothing.
                if (!TextUtils.isEmpty(contactInfo.getId())) {
                    RongIM.getInstance().startPrivateChat(StudentInfoActivity.this, contactInfo.getId(), userName.getText().toString());
                }
                break;
            // 电话历史
            case R.id.tv_history:
                Intent historyIntent = new Intent(StudentInfoActivity.this, PhoneHistoryActivity.class);
                historyIntent.putExtra(PreferenceKey.USER_ID.name(), contactInfo.getId());
                startActivity(historyIntent);
                break;
            // 服务电话
            case R.id.tv_contact:
                // Same consent gate as the chat button, checked before the live-session check so
                // the consent toast takes precedence.
                if (!(Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false)) {
                    ToastUtils.showShort(App.getAppContext(), "服务电话需要获取用户信息，请先同意隐私政策");
                    return;
                }

                // No call screen is opened while CallManager reports a live session in progress.
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    return;
                }

                Intent intent = new Intent(StudentInfoActivity.this, MultiConnActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), contactInfo.getId());
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                startActivity(intent);
                break;
            // 下单记录
            case R.id.tv_order:
                Intent orderIntent = new Intent(StudentInfoActivity.this, StudentOrderActivity.class);
                orderIntent.putExtra(PreferenceKey.USER_ID.name(), contactInfo.getId());
                startActivity(orderIntent);
                break;
            // 添加服务
            case R.id.tv_addService:
                Intent addServiceIntent = new Intent(StudentInfoActivity.this, ServiceAddActivity.class);
                addServiceIntent.putExtra(PreferenceKey.USER_ID.name(), contactInfo.getId());
                startActivity(addServiceIntent);
                break;
            // 学员评价
            case R.id.btn_evalution:
                Intent evaluationIntent = new Intent(StudentInfoActivity.this, StudentEvalutionActivity.class);
                evaluationIntent.putExtra(PreferenceKey.USER_ID.name(), contactInfo.getId());
                startActivity(evaluationIntent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the screens opened above, so the floating
        // bar from floatActionBarManager stays hidden here.
        floatActionBarManager.hideView();
    }
}
