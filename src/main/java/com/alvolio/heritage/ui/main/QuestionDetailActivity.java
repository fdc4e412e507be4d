/*
 * Displays one question from a list passed in the intent, with each of its answers as a swipeable
 * page in a ViewPager, and lets the user step to the previous or next question or open a practice
 * screen for the current one. initViews reads the intent extras, builds a
 * FragmentStatePagerAdapter backed by the answerFragments list, and calls showCurrentQuestion.
 * showCurrentQuestion refills that list and reattaches the adapter whenever the position changes.
 * An app bar offset listener switches the tip text between a swipe hint when expanded and the
 * question text when collapsed. The activity registers with EventBus in initViews, unregisters in
 * onDestroy, and finishes when a "question_result_back" string event arrives.
 */
package com.alvolio.heritage.ui.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.model.AnswerBean;
import com.alvolio.heritage.model.FineLiveContent;
import com.alvolio.heritage.model.TrainQuestionModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.studentdetail.fragments.QuestionDetailFragment;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.MyViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_question_tip)
    TextView tv_question_tip;
    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    /**
     * Full question list received from the intent; position indexes into its getData() list, and
     * currentQuestion is reloaded from that index after each successful navigation step.
     */
    private ResultResponse<TrainQuestionModel> questionData;
    private int position;
    private TrainQuestionModel currentQuestion;
    private FragmentStatePagerAdapter pagerAdapter;
    private List<BaseFragment> answerFragments;
    @BindView(R.id.indicator_line)
    MyViewPagerIndicator indicator_line;
    private String showType;

    // Shows the current question and rebuilds one answer page per answer.
    private void showCurrentQuestion() {
        tv_question_title.setText(currentQuestion.getQuestion());
        List<AnswerBean> answerList = currentQuestion.getAnswerList();
        // The list is cleared and refilled in place rather than replaced, because pagerAdapter's
        // getCount and getItem read this same list object.
        answerFragments.clear();
        if (answerList != null) {
            for (AnswerBean answerContentBean : answerList) {
                answerFragments.add(QuestionDetailFragment.newInstance(answerContentBean));
            }
        }
        // The indicator appears only when there are at least two answers to switch between; for
        // example, three answers show it, while one answer or a null list hides it.
        indicator_line.setVisibility(answerFragments.size() > 1 ? View.VISIBLE : View.GONE);
        // Setting the adapter again, rather than only changing the list, makes the pager drop its
        // old pages and build new ones from the refreshed list.
        view_pager.setAdapter(pagerAdapter);
        indicator_line.setClickable(true);
        indicator_line.setViewPager(view_pager);
    }

    /**
     * Runs on the main thread through EventBus; non-String events are ignored, and only the exact
     * string "question_result_back" closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object message) {
        if (message instanceof String)
            if (TextUtils.equals((String) message, "question_result_back")) {
                finish();
            }
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager2.getInstance().removeActivity(QuestionDetailActivity.this);
            }
        });
        // Precondition: the caller must put a ResultResponse of TrainQuestionModel under this key,
        // and its getData list must contain the index passed as position, or the get below throws.
        questionData = (ResultResponse<TrainQuestionModel>) getIntent().getSerializableExtra(PreferenceKey.QUESTION_DATA.name());
        // Defaults to 0, the first question, when the caller passes no position.
        position = getIntent().getIntExtra("position", 0);
        showType = getIntent().getStringExtra("showType");
        currentQuestion = questionData.getData().get(position);
        // Must exist before the adapter below and showCurrentQuestion, both of which read it.
        answerFragments = new ArrayList<>();
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the vertical offset: 0 when fully expanded and negative when collapsing,
                // down to minus the total scroll range. For example, with a range of 300 the
                // question text appears at i = -300, and offsets in between leave the tip as it
                // was.
                LogUtils.logError("i:" + i);
                // Expanded: show the swipe hint; fully collapsed: show the question as the title.
                if (i == 0) {
                    // The hint is shown only when there is more than one answer page to swipe,
                    // which matches the indicator rule in showCurrentQuestion.
                    if (currentQuestion.getAnswerList() != null && currentQuestion.getAnswerList().size() > 1) {
                        tv_question_tip.setText("滑动屏幕可切换答案");
                        tv_question_tip.setTextSize(14);
                        tv_question_tip.setTextColor(getResources().getColor(R.color.color_100));
                        tv_question_tip.setTypeface(Typeface.DEFAULT);
                        tv_question_tip.setSingleLine(false);
                        tv_question_tip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_info_full_screen), null, null, null);
                    } else {
                        tv_question_tip.setText("");
                        tv_question_tip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    // Restyled as a bold single-line title, because the question title row has
                    // scrolled out of view at this point.
                    tv_question_tip.setText(currentQuestion.getQuestion());
                    tv_question_tip.setSingleLine(true);
                    tv_question_tip.setTextSize(19);
                    tv_question_tip.setTextColor(getResources().getColor(R.color.color_1));
                    tv_question_tip.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_question_tip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
        // getCount and getItem read answerFragments live rather than a copy.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {

                return answerFragments.size();
            }

            @Override
            public Fragment getItem(int index) {

                // Returns the same fragment instances held in answerFragments, so the adapter
                // keeps no page list of its own.
                return answerFragments.get(index);
            }
        };
        // Runs last, after the adapter exists, so the answers of the starting question are shown
        // on launch.
        showCurrentQuestion();
    }

    public class LiveFragmentAdapter extends CommonBaseAdapter<FineLiveContent> {
        protected LiveFragmentAdapter() {
            super(null, null, false);
        }

        @Override
        protected int getItemLayoutId(int i) {
            return R.layout.item_live_list_layout;
        }

        @Override
        protected void convert(BaseViewHolder holder, FineLiveContent item, int i) {
            // Rows are numbered from 1; for example, the item at index 0 shows "1".
            holder.setText2(R.id.tv_question_num, (i + 1) + "");
            holder.setText2(R.id.tv_title, item.getName());
        }
    }

    @OnClick({R.id.practise_button, R.id.next_button, R.id.prev_button})
    protected void onClick(View view) {
        // Returns early when ClickFilter.isFastClick reports true, so none of the three actions
        // runs for that tap.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.practise_button:
                Intent intent = new Intent(QuestionDetailActivity.this,QuestionPractiseActivity.class);
                // The practice screen gets a one-element list holding only the current question,
                // plus the same showType this screen was opened with.
                ArrayList<TrainQuestionModel> questions = new ArrayList<>();
                questions.add(currentQuestion);
                intent.putExtra(PreferenceKey.QUESTION_DATA.name(),questions);
                intent.putExtra("showType",showType);
                startActivity(intent);
                break;
            case R.id.prev_button:
                // At the first question, position stays 0 and a toast is shown, and the return
                // skips reloading the same question.
                int previousPosition = position;
                if (previousPosition > 0) {
                    position = previousPosition - 1;
                } else if (previousPosition <= 0) {
                    position = 0;
                    ToastUtils.showWithDuration(QuestionDetailActivity.this, "当前已经是第一个了", Toast.LENGTH_SHORT);
                    return;
                }
                // Both directions end by reloading currentQuestion from the new position and
                // rebuilding its answer pages.
                currentQuestion = questionData.getData().get(position);
                showCurrentQuestion();
                break;
            case R.id.next_button:
                // For example, with 5 questions the last index is 4. At position 4 a toast is
                // shown and nothing reloads; otherwise position moves to the next index.
                if (position >= questionData.getData().size() - 1) {
                    position = questionData.getData().size() - 1;
                    ToastUtils.showWithDuration(QuestionDetailActivity.this, "当前已经是最后一个了", Toast.LENGTH_SHORT);
                    return;
                } else if (position < questionData.getData().size() - 1) {
                    position++;
                }
                currentQuestion = questionData.getData().get(position);
                showCurrentQuestion();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initViews, so the destroyed activity
        // stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail_layout;
    }
}
