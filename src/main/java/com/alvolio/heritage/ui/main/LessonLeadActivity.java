/*
 * Lists training questions fetched from the server for the type given by the "showType" intent
 * extra, and opens a question's detail screen on tap. initViews reads the extra, wires the back
 * arrow and sets the layout manager, then calls loadQuestions, which posts a request carrying the
 * stored user id. Only a response with status 1 reaches showQuestions, which builds a new adapter
 * with an empty view, a header labelled by type and an end-of-list footer. The same showType
 * string filters the request, picks the header text and is forwarded to QuestionDetailActivity.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.TrainQuestionModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.TrainQuestionRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LessonLeadActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter; showQuestions clears and refills it from each successful
     * response.
     */
    private List<TrainQuestionModel> questions;
    private LiveFragmentAdapter adapter;
    /**
     * Type filter from the intent; when it is null or empty no type id is sent, and a null value
     * makes the header show the 随机模拟 label.
     */
    private String showType;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.tool_left_img)
    ImageView tool_left_img;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_lead;
    }

    @Override
    protected void initViews() {
        // Read before loadQuestions runs, since both the request and the header text depend on it.
        showType = getIntent().getStringExtra("showType");

        tool_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow hands this activity to ActivityManager2.removeActivity instead of
                // finishing it here.
                ActivityManager2.getInstance().removeActivity(LessonLeadActivity.this);
            }
        });

        questions = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(manager);
        loadQuestions();

    }

    /**
     * Fetches the question list; it runs once from initViews after the layout manager is set.
     */
    private void loadQuestions() {

        TrainQuestionRequest req = new TrainQuestionRequest();

        // User id saved in preferences, defaulting to an empty string when none is stored.
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        req.setUserId(userId);
        // An empty or null showType leaves the type id unset, so the request is not filtered by
        // type.
        if(!TextUtils.isEmpty(showType)){
            req.setTypeId(showType);
        }

        HttpManager.getInstance(App.getInstance()).postRequest(req, new ResponseCallback<ResultResponse<TrainQuestionModel>>(App.getAppContext(), "获取课前引导问题数据") {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network failures only log and toast; no adapter is set, so not even the empty
                // view appears.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));

                ToastUtils.showShort(App.getAppContext(), "获取课前引导数据失败");
            }

            @Override
            public void onResponse(ResultResponse<TrainQuestionModel> result, int i) {
                // Status 1 marks success; any other status or a null result gets the same failure
                // toast as a network error.
                if (result != null && result.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    showQuestions(result);

                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取课前引导数据失败");

                }

            }
        });

    }

    /**
     * Rebuilds the whole list UI from a successful response; result is final because the click
     * listener passes the full response on to the detail screen.
     */
    private void showQuestions(final ResultResponse<TrainQuestionModel> result) {

        questions.clear();
        // Copies into the existing list so the adapter created next shares it.
        questions.addAll(result.getData());
        adapter = new LiveFragmentAdapter(App.getAppContext(), questions, true);

        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.empty_view_lead, (ViewGroup) rv_content.getRootView(), false);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有发现课前引导数据");
        adapter.setEmptyView(emptyView);

        View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.new_equip_header);
        TextView headerText = (TextView) view.findViewById(R.id.tv_header_view);
        // Null is mapped to an empty string first because switching on a null String throws
        // NullPointerException; any value other than 1, 2, 3 or empty leaves the header text as
        // inflated.
        switch (showType == null ? "" : showType) {
            case "1":
                headerText.setText("课前引导");
                break;

            case "2":
                headerText.setText("常见问题");
                break;

            case "3":
                headerText.setText("续报问题");
                break;

            case "":
                headerText.setText("随机模拟");
                break;

        }

        adapter.addHeaderView(view);

        View footerView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.footer_loading_normal);
        TextView tv_loading_text = (TextView) footerView.findViewById(R.id.tv_empty);
        tv_loading_text.setText("— 到底了 —");
        adapter.addFooterView(footerView);

        adapter.setOnItemClickListener(new OnItemClickListener<TrainQuestionModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, TrainQuestionModel model, int position) {
                // Drops rapid repeat taps so the detail screen is not started twice.
                if (ClickFilter.isFastClick())
                    return;

                // When the IS_ALIED preference is true navigation is blocked, and the toast text
                // depends on whether CallManager reports a live broadcast.
                boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if(!isAlied) {
                    Intent intent = new Intent(App.getAppContext(), QuestionDetailActivity.class);
                    // The detail screen receives the whole response plus the tapped position and
                    // showType, not just the tapped model.
                    intent.putExtra(PreferenceKey.QUESTION_DATA.name(), result);
                    intent.putExtra("showType", showType);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }else{
                    if (CallManager.getInstance().isLiving()) {
                        ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    }else {
                        ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入");
                    }
                }
            }
        });

        rv_content.setAdapter(adapter);
    }

    /**
     * Adapter binding each question's order number and text into question_item rows.
     */
    public class LiveFragmentAdapter extends CommonBaseAdapter<TrainQuestionModel> {

        public LiveFragmentAdapter(Context mContext, List<TrainQuestionModel> mData, boolean openLoadAnimation) {
            super(mContext, mData, openLoadAnimation);
        }

        @Override
        protected void convert(final BaseViewHolder holder, TrainQuestionModel result, final int position) {
            // Appending an empty string turns the numeric order number into text.
            holder.setText2(R.id.tv_number, result.getOrderNo() + "");
            holder.setText2(R.id.tv_title, result.getQuestion());

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.question_item;
        }
    }

}
