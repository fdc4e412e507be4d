/*
 * Shows a student's file to a consultant. It reads the student id from the launching intent, posts
 * it together with the stored user id, and renders the reply in one of two ways. If the reply
 * carries an HTML link, that page is loaded in the WebView. Otherwise the fields are written into
 * a header view placed above a one-item RecyclerView adapter. initViews must inflate the header
 * and find its views before loadStudentDoc runs, because showDoc writes into them, and onDestroy
 * empties and detaches the WebView before destroying it.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.StudengDocModel;
import com.alvolio.heritage.model.request.StudentDocRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 咨询师可查看学员档案
 */
public class StudentDocActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Header fields, found with findViewById on the inflated header rather than bound with
     * ButterKnife, because the header is not part of the activity layout.
     */
    TextView realNameView, appellationView, birthdayView, educationView,
            jobView, addressView;

    @BindView(R.id.web_view)
    WebView web_view;

    @BindView(R.id.view_gap)
    View view_gap;

    //家庭信息
    TextView familyTypeView, childNumView, parentLostView, oldLiveView;

    //家庭问题原因
    TextView studyQuestionView, growQuestionView, familyQuestionView;

    /**
     * Holds one inflated row per child, and is hidden when the reply has no children.
     */
    LinearLayout childContainer;

    @BindView(R.id.rc_content)
    RecyclerView recycle_content;

    /**
     * Taken from the "studentId" intent extra and sent as parentUserId.
     */
    private String studentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_doc_de_layout;
    }

    /**
     * Inflated once in initViews and given to the adapter as its header, so the whole form scrolls
     * inside the list.
     */
    private View headerView;

    /**
     * Applies the WebView settings, installs a client that filters links, then loads the url.
     * setCacheMode is called twice, and the later LOAD_NO_CACHE is the value that stays in effect.
     */
    private void loadWebPage(String url) {
        WebSettings webSettings = web_view.getSettings();
        // A wide viewport with overview mode lays the page out at its own width and zooms it out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        web_view.setWebViewClient(new WebViewClient() {//跳转控制

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading links that start with "intent" or
                // "youku". Every other link gets the default handling.
                if (url.startsWith("intent") || url.startsWith("youku")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        web_view.loadUrl(url);
    }


    /**
     * Sends the stored user id, or an empty string if none is saved, together with the student id.
     * The reply is handled in three ways: document data, empty document, or failure.
     */
    private void loadStudentDoc() {
        StudentDocRequest docRequest = new StudentDocRequest();
        //需要传userId和选择的学员的id
        docRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        docRequest.setParentUserId(studentId);

        HttpManager.getInstance(App.getInstance()).postRequest(docRequest, new ResponseCallback<ResultObjectResponse<StudengDocModel>>(App.getAppContext(), "学员档案详情接口") {
            @Override
            public void onResponse(ResultObjectResponse<StudengDocModel> response, int id) {

                // Status 1 with data present renders the returned document.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {

                    StudengDocModel model = response.getData();
                    showDoc(model);
                } else if (response != null && response.getStatus() == 4900) { //学员尚未填写文档

                    // Status 4900 renders a blank model. Its HTML link is empty, so showDoc takes
                    // the native branch and the form appears with empty fields, followed by a
                    // toast.
                    StudengDocModel model = new StudengDocModel();
                    showDoc(model);
                    ToastUtils.showShort(App.getAppContext(), "学员尚未填写档案");
                } else {
                    // Any other status shows a retry toast and leaves the views as they were laid
                    // out.
                    ToastUtils.showShort(App.getAppContext(), "获取失败，请稍后重试");

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取失败，请稍后重试");

            }
        });
    }


    @Override
    protected void initViews() {

        // The header is inflated on its own here; it joins the screen only when showDoc attaches
        // it to the adapter.
        headerView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_student_doc_header);

        realNameView = headerView.findViewById(R.id.tv_name);
        appellationView = headerView.findViewById(R.id.tv_appellationView);
        birthdayView = headerView.findViewById(R.id.tv_birthday);
        educationView = headerView.findViewById(R.id.tv_educationView);
        jobView = headerView.findViewById(R.id.tv_jobView);
        addressView = headerView.findViewById(R.id.tv_address);
        familyTypeView = headerView.findViewById(R.id.tv_familyTypeView);
        childNumView = headerView.findViewById(R.id.tv_childNumView);
        parentLostView = headerView.findViewById(R.id.tv_parentLostView);
        oldLiveView = headerView.findViewById(R.id.tv_oldLiveView);
        studyQuestionView = headerView.findViewById(R.id.tv_studyQuestionView);
        growQuestionView = headerView.findViewById(R.id.tv_growQuestionView);
        familyQuestionView = headerView.findViewById(R.id.tv_familyQuestionView);
        childContainer = headerView.findViewById(R.id.lv_children);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager2.getInstance().removeActivity(StudentDocActivity.this);
            }
        });

        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // student id.
        studentId = getIntent().getStringExtra("studentId");
        recycle_content.setLayoutManager(new LinearLayoutManager(App.getAppContext()));

        // Must come last, because showDoc writes into the header views and the RecyclerView
        // prepared above.
        loadStudentDoc();
    }

    /**
     * The WebView is given an empty page, its history is cleared, and it is removed from its
     * parent and destroyed. The field is then nulled, all before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        //销毁webView
        if (web_view != null) {
            web_view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web_view.clearHistory();

            ((ViewGroup) web_view.getParent()).removeView(web_view);
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }

    /**
     * Chooses one display. A non-empty HTML link shows the WebView and the gap view and hides the
     * list; otherwise the list with the filled header is shown. Sections missing from the model
     * are skipped and keep the text they were inflated with.
     */
    private void showDoc(StudengDocModel model) {

        if (!TextUtils.isEmpty(model.getHtmlUrl())) {
            web_view.setVisibility(View.VISIBLE);
            view_gap.setVisibility(View.VISIBLE);
            recycle_content.setVisibility(View.GONE);

            loadWebPage(model.getHtmlUrl());
        } else {
            web_view.setVisibility(View.GONE);
            view_gap.setVisibility(View.GONE);
            recycle_content.setVisibility(View.VISIBLE);

            if (model.getFamilyParent() != null) {
                StudengDocModel.FamilyParent familyParent = model.getFamilyParent();
                realNameView.setText(familyParent.getRealname());
                appellationView.setText(familyParent.getAppellationName());
                birthdayView.setText(familyParent.getBirthday());
                educationView.setText(familyParent.getEducationName());
                jobView.setText(familyParent.getJobName());
                // Province, city and region are joined with nulls treated as empty: province "A",
                // city null and region "C" give "AC".
                String address = (familyParent.getProvince() == null ? "" : familyParent.getProvince()) +
                        (familyParent.getCity() == null ? "" : familyParent.getCity()) +
                        (familyParent.getRegion() == null ? "" : familyParent.getRegion());
                addressView.setText(address);
            }

            if (model.getFamilyInfo() != null) {
                StudengDocModel.FamilyInfo familyInfo = model.getFamilyInfo();
                familyTypeView.setText(familyInfo.getFamilyTypeName());
                childNumView.setText(familyInfo.getChildNum() + "");
                // Both flags show yes only for the value 1; every other value shows no.
                parentLostView.setText(familyInfo.getParentLost() == 1 ? "是" : "否");
                oldLiveView.setText(familyInfo.getOldLive() == 1 ? "是" : "否");
            }

            if (model.getFamilyQuestion() != null) {
                List<StudengDocModel.Question> studyQuestions = model.getFamilyQuestion().getStudyQuestion();
                if (studyQuestions != null && studyQuestions.size() != 0) {

                    // Names are joined with 、 and then cut at the last 、 to drop the trailing
                    // separator: names X and Y give "X、Y、", then "X、Y".
                    String question = "";
                    for (StudengDocModel.Question studyQuestion : studyQuestions) {
                        question += studyQuestion.getName() + "、";
                    }
                    question = question.substring(0, question.lastIndexOf("、"));
                    studyQuestionView.setText(question);
                }

                List<StudengDocModel.Question> growQuestions = model.getFamilyQuestion().getGrowQuestion();
                if (growQuestions != null && growQuestions.size() != 0) {

                    String question = "";
                    for (StudengDocModel.Question growQuestion : growQuestions) {
                        question += growQuestion.getName() + "、";
                    }
                    question = question.substring(0, question.lastIndexOf("、"));
                    growQuestionView.setText(question);
                }

                List<StudengDocModel.Question> familyQuestions = model.getFamilyQuestion().getFamilyQuestion();
                if (familyQuestions != null && familyQuestions.size() != 0) {

                    String question = "";
                    for (StudengDocModel.Question familyQuestion : familyQuestions) {
                        question += familyQuestion.getName() + "、";
                    }
                    question = question.substring(0, question.lastIndexOf("、"));
                    familyQuestionView.setText(question);
                }
            }

            List<StudengDocModel.FamilyChild> childs = model.getFamilyChild();

            if (childs != null && childs.size() != 0) {
                childContainer.setVisibility(View.VISIBLE);
                // One row is inflated per child with no parent view and appended to the container
                // in list order.
                for (StudengDocModel.FamilyChild familyChild : childs) {
                    LinearLayout childView = (LinearLayout) LayoutInflater.from(App.getAppContext()).inflate(R.layout.layout_student_doc_child_item, null);
                    TextView tv_childName = childView.findViewById(R.id.tv_childName);
                    tv_childName.setText(familyChild.getName());

                    TextView tv_childBirthday = childView.findViewById(R.id.tv_childBirthday);
                    tv_childBirthday.setText(familyChild.getBirthday());

                    TextView tv_childSex = childView.findViewById(R.id.tv_childSex);
                    // Sex 1 shows 男; any other value shows 女.
                    tv_childSex.setText(familyChild.getSex() == 1 ? "男" : "女");

                    TextView tv_childMoney = childView.findViewById(R.id.tv_childMoney);
                    tv_childMoney.setText(familyChild.getMoneyName());

                    TextView tv_childInterst = childView.findViewById(R.id.tv_childInterst);
                    tv_childInterst.setText(familyChild.getInterest() == 1 ? "是" : "否");

                    TextView tv_childElectric = childView.findViewById(R.id.tv_childElectric);
                    tv_childElectric.setText(familyChild.getElectricName());

                    childContainer.addView(childView);
                }
            } else {
                childContainer.setVisibility(View.GONE);
            }
            // A single placeholder item gives the adapter one row to sit below the header. The
            // item itself draws nothing, so all visible content comes from headerView.
            List<String> data = new ArrayList<>();
            data.add("1");
            BaseAdapter adapter = new StudentDocAdapter(App.getAppContext(), data, true);
            adapter.addHeaderView(headerView);

            recycle_content.setAdapter(adapter);

        }


    }

    /**
     * Adapter with one fixed row layout and an empty convert, used only to carry the header view.
     */
    class StudentDocAdapter extends CommonBaseAdapter<String> {

        public StudentDocAdapter(Context context, List<String> mData, boolean isOpenLoadMore) {
            super(context, mData, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.layout_student_child_item;
        }

        @Override
        protected void convert(BaseViewHolder holder, String s, int position) {
            //占位符数据
        }
    }
}
