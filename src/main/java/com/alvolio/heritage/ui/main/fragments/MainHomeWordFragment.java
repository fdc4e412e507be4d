/*
 * Home tab fragment that shows work-summary counts for a chosen period, a pager of
 * continuing-education lessons, and a set of entry points that open other activities. onCreateView
 * binds views, registers for EventBus events and builds the period listener. onActivityCreated
 * then requests the summary for period 1 and the lesson list. A PeriodPopup choice updates the
 * label and timeType and requests the summary again, and a summary row later passes timeType and
 * that label to WorkSummaryActivity. UserInfoModel events fill the header and refresh RongIM's
 * user cache, and the network callbacks write their results straight into the bound views.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PeriodPopup;
import com.alvolio.heritage.model.ContinueLessonModel;
import com.alvolio.heritage.model.HomeWorkSummaryModel;
import com.alvolio.heritage.model.TrainQuestionModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContinueListRequest;
import com.alvolio.heritage.model.request.HomeWorkSummaryRequest;
import com.alvolio.heritage.model.request.TrainQuestionRequest;
import com.alvolio.heritage.model.response.UserInfoModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.callreview.CallReviewMainActivity;
import com.alvolio.heritage.ui.live.authority.AuthorityActivity;
import com.alvolio.heritage.ui.live.create.LiveCreateActivity;
import com.alvolio.heritage.ui.main.FineLiveActivity;
import com.alvolio.heritage.ui.main.LessonLeadActivity;
import com.alvolio.heritage.ui.main.LessonPlanActivity;
import com.alvolio.heritage.ui.main.LiveWatchActivity;
import com.alvolio.heritage.ui.main.MyLiveActivity;
import com.alvolio.heritage.ui.main.QuestionPractiseActivity;
import com.alvolio.heritage.ui.main.WorkCorrectActivity;
import com.alvolio.heritage.ui.main.WorkSummaryActivity;
import com.alvolio.heritage.ui.teaching.FamousTeacherVideoActivity;
import com.alvolio.heritage.ui.teaching.HundredQAActivity;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MainHomeWordFragment extends BaseFragment {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.ll_happiness)
    LinearLayout ll_happiness;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_bottom_tip)
    TextView tv_bottom_tip;
    @BindView(R.id.tv_choose_time)
    TextView tv_choose_time;
    @BindView(R.id.tv_phone_tracks)
    TextView tv_phone_tracks;
    @BindView(R.id.tv_msg_number)
    TextView tv_msg_number;
    @BindView(R.id.tv_work_total)
    TextView tv_work_total;
    @BindView(R.id.civ_user_head)
    CircleImageView civ_user_head;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    /**
     * Created in onCreateView and handed to PeriodPopup on each time-label tap, so it is null
     * until the view exists.
     */
    private PeriodPopup.PeriodListener chooseTimeListener;
    /**
     * Last period requested by requestHomeWorkSummary: 1 at start, then the popup type + 1. It is
     * forwarded to WorkSummaryActivity so that screen matches the counts shown here.
     */
    private int timeType;
    /**
     * 获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainMessages(UserInfoModel model) {
        // Delivered on the main thread for each posted UserInfoModel while registered, from
        // onCreateView until onDestroyView, so it can set views directly.
        String userID = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.img_default_user_head).into(civ_user_head);
        tv_user_name.setText(model.getName());

        // A null or empty image becomes an empty string, so Uri.parse is never handed null.
        String userPhoto = "";
        if (!TextUtils.isEmpty(model.getUserImage())) {
            userPhoto = model.getUserImage();
        }
        // The IM cache entry is keyed by the locally stored USER_ID, not by any id carried in the
        // model.
        UserInfo info = new UserInfo(userID, model.getName(), Uri.parse(userPhoto));
        RongIM.getInstance().refreshUserInfoCache(info);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Period 1 is requested and timeType is set to match, so a summary tap before any popup
        // choice forwards 1.
        requestHomeWorkSummary(1);
        timeType = 1;
        requestContinueLessons();
    }


    @OnClick({R.id.tv_choose_time, R.id.tv_create_live, R.id.tv_my_live, R.id.tv_watch_live, R.id.tv_live_record, R.id.tv_work_correct,
            R.id.tv_lesson_plan, R.id.tv_fine_live, R.id.ll_ask_answer, R.id.tv_lesson_lead_1, R.id.tv_lesson_lead_2, R.id.tv_lesson_lead_3, R.id.tv_question_practise,
            R.id.tv_live_authority, R.id.tv_call_review, R.id.ll_work_summary_3, R.id.ll_work_summary_2, R.id.ll_work_summary_1})
    protected void onClick(View v) {
        // Taps that ClickFilter counts as too fast are dropped before any branch runs, including
        // the ones that would start a network request.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_choose_time:
            {
                // getActivity is null when the fragment is detached, and the popup is then
                // skipped. The popup gets the label's current text.
                if (getActivity() != null ) {
                    PeriodPopup.getInstance().show(getActivity(), chooseTimeListener, tv_choose_time.getText().toString());
                }

            }

            break;
            case R.id.ll_work_summary_1:
            case R.id.ll_work_summary_2:
            case R.id.ll_work_summary_3:
            {
                // All three summary rows open the same screen with the same two extras. For
                // example, after the popup reports type 1, timeType is 2 and the label holds that
                // choice's message.
                Intent intent = new Intent(App.getAppContext(), WorkSummaryActivity.class);
                intent.putExtra("chooseTime", timeType);
                intent.putExtra("tv_choose_time", tv_choose_time.getText().toString());
                startActivity(intent);
            }

            break;
            case R.id.tv_live_record: {
                Intent intent = new Intent(App.getAppContext(), MyLiveActivity.class);
                // MyLiveActivity gets type 2 here and type 1 from R.id.tv_my_live.
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            break;
            case R.id.tv_fine_live: {
                Intent intent = new Intent(App.getAppContext(), FineLiveActivity.class);
                startActivity(intent);
            }

            break;
            case R.id.tv_lesson_lead_1:
            {
                // R.id.tv_lesson_lead_1, R.id.tv_lesson_lead_2 and R.id.tv_lesson_lead_3 all open
                // LessonLeadActivity and differ only in showType "1", "2" and "3".
                Intent intent = new Intent(App.getAppContext(), LessonLeadActivity.class);
                intent.putExtra("showType", "1");
                startActivity(intent);
            }

            break;
            case R.id.tv_lesson_plan:
                startActivity(new Intent(App.getAppContext(), LessonPlanActivity.class));

                break;
            case R.id.tv_lesson_lead_2:
            {
                Intent intent = new Intent(App.getAppContext(), LessonLeadActivity.class);
                intent.putExtra("showType", "2");
                startActivity(intent);
            }

            break;
            case R.id.tv_lesson_lead_3:
            {
                Intent intent = new Intent(App.getAppContext(), LessonLeadActivity.class);
                intent.putExtra("showType", "3");
                startActivity(intent);
            }

            break;
            case R.id.tv_question_practise:
                // Opens nothing directly. QuestionPractiseActivity starts only when
                // requestTrainQuestions gets a status-1 reply.
                requestTrainQuestions();

                break;
            case R.id.tv_work_correct:
                startActivity(new Intent(App.getAppContext(), WorkCorrectActivity.class));
                break;
            case R.id.tv_call_review:
                startActivity(new Intent(App.getAppContext(), CallReviewMainActivity.class));
                break;
            case R.id.tv_my_live:
                // 需要获取读取用户信息权限
                boolean readPrivate = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                // R.id.tv_my_live, R.id.tv_create_live and R.id.tv_watch_live need PRIVATE_READ to be
                // true, and the default false blocks them until it is stored. They return instead of
                // break, which ends onClick.
                if (!readPrivate) {
                    // The toast is the only feedback, and no activity opens.
                    ToastUtils.showShort(App.getAppContext(), "该功能需要获取用户信息，请先同意隐私政策");
                    return;
                }
                Intent myLiveIntent = new Intent(App.getAppContext(), MyLiveActivity.class);
                myLiveIntent.putExtra("type", 1);
                startActivity(myLiveIntent);
                break;
            case R.id.tv_create_live: {
                // 需要获取读取用户信息权限
                boolean readPrivateCreate = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                if (!readPrivateCreate) {
                    ToastUtils.showShort(App.getAppContext(), "该功能需要获取用户信息，请先同意隐私政策");
                    return;
                }
                startActivity(new Intent(App.getAppContext(), LiveCreateActivity.class));
            }

                break;
            case R.id.tv_live_authority:
                startActivity(new Intent(App.getAppContext(), AuthorityActivity.class));
                break;
            case R.id.tv_watch_live:
                // 需要获取读取用户信息权限
                boolean readPrivateWatch = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                if (!readPrivateWatch) {
                    ToastUtils.showShort(App.getAppContext(), "该功能需要获取用户信息，请先同意隐私政策");
                    return;
                }
                startActivity(new Intent(App.getAppContext(), LiveWatchActivity.class));
                break;
            case R.id.ll_ask_answer:
                Intent askAnswerIntent = new Intent(App.getAppContext(), HundredQAActivity.class);
                startActivity(askAnswerIntent);
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_main_home_word, container, false);
        ButterKnife.bind(this, view);
        // Registered after binding so events never reach unbound views, and paired with unregister
        // in onDestroyView.
        EventBus.getDefault().register(this);
        // The popup reports a zero-based type, and adding 1 gives the period used by requests and
        // WorkSummaryActivity. For example, index 0 becomes 1, the same period loaded at start.
        chooseTimeListener = new PeriodPopup.PeriodListener() {
            @Override
            public void onPeriodSelected(int type, String message) {
                tv_choose_time.setText(message);
                timeType = type + 1;
                requestHomeWorkSummary(type + 1);
            }
        };
        return view;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MainHomeWordFragment() {
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Unregistered after super so no UserInfoModel arrives once the view is torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取工作总结数量
     */
    private void requestHomeWorkSummary(int timeType) {
        // A timeType of 0 leaves the request's time type unset. The callers here pass 1 or the
        // popup type + 1.
        HomeWorkSummaryRequest request = new HomeWorkSummaryRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        if (timeType != 0) {
            request.setTimeType(timeType);
        }

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<HomeWorkSummaryModel>>(App.getAppContext(), "获取工作总结数量接口信息") {
            @Override
            public void onResponse(ResultObjectResponse<HomeWorkSummaryModel> response, int id) {
                // Views change only for status 1 with data. Other replies leave the previous
                // counts on screen, and errors are only logged.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    HomeWorkSummaryModel homeWorkSummaryModel = response.getData();

                    // callNum is parsed as a number, divided by 60 and shown with two decimals.
                    // For example, "150" becomes 150 / 60 = 2.5, shown as "2.50".
                    DecimalFormat df=new DecimalFormat("0.00");

                    //格式化输出
                    tv_phone_tracks.setText(df.format(Float.parseFloat(homeWorkSummaryModel.getCallNum()) / 60.0f) + "");
                    tv_msg_number.setText(homeWorkSummaryModel.getMsgNum());
                    tv_work_total.setText(homeWorkSummaryModel.getHomeworkNum());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 获取继教课程
     */
    private void requestContinueLessons() {
        // Runs once per onActivityCreated. On failure the pager block keeps its layout visibility
        // and a toast is shown.
        RequestBase request = new ContinueListRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ContinueLessonModel>>(App.getAppContext(), "获取继教课程数据信息") {
            @Override
            public void onResponse(ResultResponse<ContinueLessonModel> response, int id) {
                // Success with data hands the list to showContinueLessons, which also handles an
                // empty list by hiding the block.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    showContinueLessons(response.getData());
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取继教课程失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "getContinueLessonInfo 出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取继教课程失败");
            }
        });
    }

    /**
     * 获取课前引导问题
     */
    private void requestTrainQuestions() {
        // Fetched on every practise tap rather than cached, so each tap costs one request before
        // the activity opens.
        RequestBase request = new TrainQuestionRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<TrainQuestionModel>>(App.getAppContext(), "获取课前引导问题数据") {
            @Override
            public void onResponse(ResultResponse<TrainQuestionModel> response, int id) {
                // Unlike the other replies, this one does not require non-null data. Whatever
                // getData returns is passed on as the QUESTION_DATA extra.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // The reply can arrive after the fragment is detached. startActivity and
                    // getHostActivity are reached only while it is still added, because
                    // startActivity on a detached fragment throws IllegalStateException.
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(getHostActivity(), QuestionPractiseActivity.class);
                    intent.putExtra(PreferenceKey.QUESTION_DATA.name(), (Serializable) response.getData());
                    // This path sends an empty showType, while the lesson-lead entries send "1" to
                    // "3".
                    intent.putExtra("showType", "");
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取课前引导数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取课前引导数据失败");
            }
        });
    }

    /**
     * 展示继教课程列表
     */
    private void showContinueLessons(List<ContinueLessonModel> lessons) {
        // A null or empty list hides both the pager block and the bottom tip.
        if (lessons == null || lessons.size() == 0) {
            ll_happiness.setVisibility(View.GONE);
            tv_bottom_tip.setVisibility(View.GONE);
        } else {
            ll_happiness.setVisibility(View.VISIBLE);
            tv_bottom_tip.setVisibility(View.VISIBLE);
            // Each call installs a new adapter. addOnPageChangeListener adds rather than replaces,
            // so each call also attaches one more listener.
            ClassPagerAdapter pagerAdapter = new ClassPagerAdapter(lessons);
            view_pager.setAdapter(pagerAdapter);
            // 8 dp between pages, converted to pixels for the device density.
            view_pager.setPageMargin(DensityUtils.dip2px(App.getAppContext(), 8.0f));
            // The offscreen limit equals the lesson count, so every lesson page stays created
            // while paging. For example, 5 lessons keep all 5 page views alive.
            view_pager.setOffscreenPageLimit(lessons.size());
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LogUtils.logError("onPageScrolled position:" + position + ", position1" + positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    LogUtils.logError("position:" + state);
                }
            });
        }
    }

    /**
     * One page per lesson. The inflated page view is itself the key object returned by
     * instantiateItem, which is why isViewFromObject compares with ==. It is an inner class so the
     * page click can call the fragment's startActivity.
     */
    public class ClassPagerAdapter extends PagerAdapter {

        /**
         * The caller's list is kept by reference and read on every getCount and instantiateItem.
         */
        private List<ContinueLessonModel> lessons;

        public ClassPagerAdapter(List<ContinueLessonModel> lessons) {
            this.lessons = lessons;
        }

        @Override
        public int getCount() {
            return lessons.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added by hand below, because instantiateItem
            // must put the page into the container and return it.
            View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.fragment_happiness, container, false);
            RelativeLayout rl_rootView = view.findViewById(R.id.rl_rootView);
            ImageView imageView = view.findViewById(R.id.imageView);
            TextView tv_class_name = view.findViewById(R.id.tv_template);
            // Final so the click listener reads this page's lesson rather than a later position.
            final ContinueLessonModel lesson = lessons.get(position);

            // Corners are rounded with a radius of 20 pixels, and the placeholder shows until the
            // image loads or if it fails.
            Glide.with(App.getAppContext()).load(lesson.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .placeholder(R.drawable.img_msg_default).into(imageView);
            tv_class_name.setText(lesson.getName());
            rl_rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped lesson's id, name and type to the video screen.
                    Intent intent = new Intent(App.getAppContext(), FamousTeacherVideoActivity.class);
                    intent.putExtra("lesson_id", lesson.getId());
                    intent.putExtra("lesson_name", lesson.getName());
                    intent.putExtra("lesson_type", lesson.getType());
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }
    }
}
