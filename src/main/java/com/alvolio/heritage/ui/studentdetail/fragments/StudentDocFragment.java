/*
 * Displays a student's profile inside a scrolling list whose only real content is a header view.
 * onCreateView inflates the layout and a separate header_doc header, and binds the annotated
 * TextViews to that header. onActivityCreated then reads the student id and starts loadDoc, so it
 * depends on onCreateView having set recyclerView first. loadDoc's response goes to showDoc, which
 * either fills the bound header itself or, when the model carries a csid, fetches a second record
 * through loadCrmDoc and hands it to showCrmDoc, which inflates and fills a different header. Both
 * display paths end the same way: hide the web view and empty view, show the list, and install a
 * DocAdapter with one placeholder row plus the current header.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.StudengCRMDocModel;
import com.alvolio.heritage.model.request.StudengNewDocModel;
import com.alvolio.heritage.model.request.StudentCRMDocRequest;
import com.alvolio.heritage.model.request.StudentDocRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class StudentDocFragment extends BaseFragment {

  private View headerView;
  private RecyclerView recyclerView;
  /**
   * These fields are resolved inside headerView, not the fragment's content view, so their ids
   * must exist in header_doc.
   */
  @BindView(R.id.tv_name) TextView tv_name;
  @BindView(R.id.tv_chenwei) TextView tv_chenwei;
  @BindView(R.id.tv_birthday) TextView tv_birthday;
  @BindView(R.id.tv_xueli) TextView tv_xueli;
  @BindView(R.id.tv_job) TextView tv_job;
  @BindView(R.id.tv_area) TextView tv_area;
  @BindView(R.id.tv_home_type) TextView tv_home_type;
  @BindView(R.id.tv_child_num) TextView tv_child_num;
  @BindView(R.id.tv_quewei) TextView tv_quewei;
  @BindView(R.id.tv_old_man) TextView tv_old_man;
  @BindView(R.id.tv_child_study) TextView tv_child_study;
  @BindView(R.id.tv_child_group) TextView tv_child_group;
  @BindView(R.id.tv_link) TextView tv_link;

  @BindView(R.id.ll_childs) LinearLayout ll_childs;
    /**
     * Taken from the "studentId" argument and sent to the server as the parent user id in loadDoc.
     */
    private String studentId;
    /**
     * Set to null in onDestroyView, which is why both display methods check it before hiding it.
     */
    private WebView webView;
    private View emptyView;

    /**
     * Stores the given parent user id under the "studentId" key, the same key onActivityCreated
     * reads back.
     */
    public static StudentDocFragment newInstance(String parentUserId) {
    StudentDocFragment studentDocFragment = new StudentDocFragment();
        Bundle bundle = new Bundle();
        bundle.putString("studentId", parentUserId);
        studentDocFragment.setArguments(bundle);
    return studentDocFragment;
  }
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
      // Requires creation through newInstance; without arguments getArguments returns null and
      // this line throws.
      studentId=getArguments().getString("studentId");
    // The layout manager is in place before the request starts, so the adapter set in either
    // display method can lay out at once.
    recyclerView.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
      loadDoc();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_doc, container, false);
    recyclerView = (RecyclerView) contentView.findViewById(R.id.rc_content);
    // The header is inflated on its own and only attached to the list later through addHeaderView,
    // so the bound fields can be filled before it is shown.
    headerView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.header_doc);
    ButterKnife.bind(this, headerView);
      webView = (WebView) contentView.findViewById(R.id.web_doc);
      emptyView = contentView.findViewById(R.id.empty_doc);

    return contentView;
  }

    @Override
    public void onDestroyView() {
        // The page is blanked and its history cleared, then the view is removed from its parent
        // before destroy, since a WebView should be detached before it is destroyed; nulling the
        // field lets later network callbacks skip it.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private void showCrmDoc(StudengCRMDocModel studengCRMDocModel) {
        // Replaces the shared headerView with the CRM layout; the root view is passed only so
        // layout parameters resolve, and attachToRoot is false because the adapter attaches the
        // header.
        headerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.header_crm_doc,
                (ViewGroup) recyclerView.getRootView(), false);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayout llParent = (LinearLayout) headerView.findViewById(R.id.ll_parent);
        RelativeLayout rlBirthday = (RelativeLayout) headerView.findViewById(R.id.rl_birthday);
        RelativeLayout rlPhone = (RelativeLayout) headerView.findViewById(R.id.rl_phone);
        RelativeLayout rlCareer = (RelativeLayout) headerView.findViewById(R.id.rl_career);
        RelativeLayout rlWechact = (RelativeLayout) headerView.findViewById(R.id.rl_wechact);
        RelativeLayout rlQq = (RelativeLayout) headerView.findViewById(R.id.rl_qq);
        RelativeLayout rlArea = (RelativeLayout) headerView.findViewById(R.id.rl_area);
        RelativeLayout rlMark = (RelativeLayout) headerView.findViewById(R.id.rl_mark);
        LinearLayout llChild = (LinearLayout) headerView.findViewById(R.id.ll_child);
        RelativeLayout rlName = (RelativeLayout) headerView.findViewById(R.id.rl_name);
        RelativeLayout rlSex = (RelativeLayout) headerView.findViewById(R.id.rl_sex);
        RelativeLayout rlBirth = (RelativeLayout) headerView.findViewById(R.id.rl_birth);
        RelativeLayout rlSchool = (RelativeLayout) headerView.findViewById(R.id.rl_school);
        RelativeLayout rlGrade = (RelativeLayout) headerView.findViewById(R.id.rl_grade);
        LinearLayout llGrow = (LinearLayout) headerView.findViewById(R.id.ll_grow);
        RelativeLayout rlClimb = (RelativeLayout) headerView.findViewById(R.id.rl_climb);
        RelativeLayout rlBirthType = (RelativeLayout) headerView.findViewById(R.id.rl_birth_type);
        RelativeLayout rlCareWalk = (RelativeLayout) headerView.findViewById(R.id.rl_care_walk);
        RelativeLayout rlTalk = (RelativeLayout) headerView.findViewById(R.id.rl_talk);
        RelativeLayout rlTalkRemark = (RelativeLayout) headerView.findViewById(R.id.rl_talk_remark);
        RelativeLayout rlTalkLevel = (RelativeLayout) headerView.findViewById(R.id.rl_talk_level);
        RelativeLayout rlDigital = (RelativeLayout) headerView.findViewById(R.id.rl_digital);
        RelativeLayout rlAuxiliaryTool = (RelativeLayout) headerView.findViewById(R.id.rl_auxiliary_tool);
        LinearLayout llResource = (LinearLayout) headerView.findViewById(R.id.ll_resource);
        RelativeLayout rlFamily = (RelativeLayout) headerView.findViewById(R.id.rl_family);
        RelativeLayout rlLocation = (RelativeLayout) headerView.findViewById(R.id.rl_location);
        RelativeLayout rlQuestion = (RelativeLayout) headerView.findViewById(R.id.rl_question);
        RelativeLayout rlStudyStasus = (RelativeLayout) headerView.findViewById(R.id.rl_study_stasus);
        RelativeLayout rlBehavior = (RelativeLayout) headerView.findViewById(R.id.rl_behavior);
        RelativeLayout rlFavor = (RelativeLayout) headerView.findViewById(R.id.rl_favor);
        RelativeLayout rlParent = (RelativeLayout) headerView.findViewById(R.id.rl_parent);
        RelativeLayout rlFather = (RelativeLayout) headerView.findViewById(R.id.rl_father);
        RelativeLayout rlRother = (RelativeLayout) headerView.findViewById(R.id.rl_mother);
        RelativeLayout rlTeacher = (RelativeLayout) headerView.findViewById(R.id.rl_teacher);
        RelativeLayout rlPeers = (RelativeLayout) headerView.findViewById(R.id.rl_peers);
        RelativeLayout rlChildHealth = (RelativeLayout) headerView.findViewById(R.id.rl_child_health);
        RelativeLayout rlParentHealth = (RelativeLayout) headerView.findViewById(R.id.rl_parent_health);
        RelativeLayout rlExtra = (RelativeLayout) headerView.findViewById(R.id.rl_extra);

        // Every row container holds its own child with id content, so the same id resolves to a
        // different TextView in each row and each value lands in its own row.
        BaseViewHolder.create(rlBirthday).setText2(R.id.content,studengCRMDocModel.getBirthday());
        BaseViewHolder.create(rlPhone).setText2(R.id.content,studengCRMDocModel.getCalling());
        BaseViewHolder.create(rlCareer).setText2(R.id.content,studengCRMDocModel.getJob());
        BaseViewHolder.create(rlWechact).setText2(R.id.content,studengCRMDocModel.getWechat());
        BaseViewHolder.create(rlQq).setText2(R.id.content,studengCRMDocModel.getQq());
        // Missing parts become empty strings around a slash, e.g. province "P" with a null city
        // gives "P/", and both null give "/".
        BaseViewHolder.create(rlArea).setText2(R.id.content,(studengCRMDocModel.getProvince()==null?"":studengCRMDocModel.getProvince())+"/"+(studengCRMDocModel.getCity()==null?"":studengCRMDocModel.getCity()));
        BaseViewHolder.create(rlMark).setText2(R.id.content,studengCRMDocModel.getLocation());
        BaseViewHolder.create(rlName).setText2(R.id.content,studengCRMDocModel.getChild_name());
        BaseViewHolder.create(rlSex).setText2(R.id.content,studengCRMDocModel.getChild_sex());
        BaseViewHolder.create(rlBirth).setText2(R.id.content,studengCRMDocModel.getChild_birthday());
        BaseViewHolder.create(rlSchool).setText2(R.id.content,studengCRMDocModel.getChild_school());
        BaseViewHolder.create(rlGrade).setText2(R.id.content,studengCRMDocModel.getChild_grade());
        BaseViewHolder.create(rlBirthType).setText2(R.id.content,studengCRMDocModel.getChild_birth_type());
        BaseViewHolder.create(rlClimb).setText2(R.id.content,studengCRMDocModel.getChild_climb_status());
        BaseViewHolder.create(rlAuxiliaryTool).setText2(R.id.content,studengCRMDocModel.getChild_auxiliary_tools());
        BaseViewHolder.create(rlCareWalk).setText2(R.id.content,studengCRMDocModel.getChild_walk_age());
        BaseViewHolder.create(rlTalk).setText2(R.id.content,studengCRMDocModel.getChild_talk_age());
        BaseViewHolder.create(rlTalkRemark).setText2(R.id.content,studengCRMDocModel.getChild_talk_remark());
        BaseViewHolder.create(rlTalkLevel).setText2(R.id.content,studengCRMDocModel.getChild_talk_level());
        BaseViewHolder.create(rlDigital).setText2(R.id.content,studengCRMDocModel.getChild_digital_daily_time());
        BaseViewHolder.create(rlFamily).setText2(R.id.content,studengCRMDocModel.getChild_live_guardian());
        BaseViewHolder.create(rlLocation).setText2(R.id.content,studengCRMDocModel.getFamily_status());
        BaseViewHolder.create(rlQuestion).setText2(R.id.content,studengCRMDocModel.getChild_question());
        BaseViewHolder.create(rlStudyStasus).setText2(R.id.content,studengCRMDocModel.getChild_learn_status());
        BaseViewHolder.create(rlBehavior).setText2(R.id.content,studengCRMDocModel.getChild_behavior_feature());
        BaseViewHolder.create(rlFavor).setText2(R.id.content,studengCRMDocModel.getChild_nature_hobby());
        BaseViewHolder.create(rlParent).setText2(R.id.content,studengCRMDocModel.getParents_relation());
        BaseViewHolder.create(rlFather).setText2(R.id.content,studengCRMDocModel.getChild_father_relation());
        BaseViewHolder.create(rlRother).setText2(R.id.content,studengCRMDocModel.getChild_mother_relation());
        BaseViewHolder.create(rlTeacher).setText2(R.id.content,studengCRMDocModel.getChild_teacher_relation());
        BaseViewHolder.create(rlPeers).setText2(R.id.content,studengCRMDocModel.getChild_companion_relation());
        BaseViewHolder.create(rlChildHealth).setText2(R.id.content,studengCRMDocModel.getChild_healthy_status());
        BaseViewHolder.create(rlParentHealth).setText2(R.id.content,studengCRMDocModel.getParents_healthy_status());
        BaseViewHolder.create(rlExtra).setText2(R.id.content,studengCRMDocModel.getOther());

    // a single placeholder row so the adapter shows the header
    List<String> list = new ArrayList<>();
    list.add("1");
    // Same one-row adapter as in showDoc; the third argument is passed through as
    // CommonBaseAdapter's showLoadingMore flag.
    BaseAdapter baseAdapter = new DocAdapter(App.getAppContext(), list,true);
    // The header is added before setAdapter so the first layout already includes it.
    baseAdapter.addHeaderView(headerView);
    recyclerView.setAdapter(baseAdapter);
    }

    /**
     * Fetches the second kind of record: csid goes both into the request body and onto the end of
     * ARCHIVE_URL, and the user id comes from shared preferences with an empty-string default.
     */
    private void loadCrmDoc(String csid) {
        StudentCRMDocRequest request = new StudentCRMDocRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setCsid(csid);
        HttpManager.getInstance(App.getInstance()).postRequestToUrl(HttpManager.ARCHIVE_URL + csid, request, new ResponseCallback<ResultObjectResponse<StudengCRMDocModel>>(App.getAppContext(), "学员档案详情接口") {
            @Override
            public void onResponse(ResultObjectResponse<StudengCRMDocModel> response, int id) {
                // Unlike loadDoc, no status code is checked here; any response with non-null data
                // is displayed.
                if (response != null && response.getData() != null) {
                    showCrmDoc(response.getData());
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取失败，请稍后重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A null exception logs the prefix alone instead of throwing on getMessage.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取失败，请稍后重试");
            }
        });
    }

    /**
     * Starts the whole display chain; the request carries the logged-in user id from shared
     * preferences and the student id as parent user id, and is posted without an explicit URL,
     * unlike loadCrmDoc.
     */
    private void loadDoc() {
    StudentDocRequest studentDocRequest=new StudentDocRequest();
        studentDocRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        studentDocRequest.setParentUserId(studentId);
        HttpManager.getInstance(App.getInstance()).postRequest( studentDocRequest, new ResponseCallback<ResultObjectResponse<StudengNewDocModel>>(App.getAppContext(), "学员档案详情接口") {
      @Override public void onResponse(ResultObjectResponse<StudengNewDocModel> response, int id) {
          // Only status 1 with data counts as a normal result; status 1 with null data falls
          // through to the failure toast.
          if (response != null && response.getStatus()==1&&response.getData()!=null) {
            showDoc(response.getData());
          } else if(response != null && response.getStatus()==4900){
            // 4900: the student has not filled in the profile yet
            showDoc(new StudengNewDocModel());
              // showDoc still runs, on a freshly constructed model, so the list and header get
              // attached, and the toast explains why the fields are blank.
              ToastUtils.showShort(App.getAppContext(), "学员尚未填写档案");
          }else{
              ToastUtils.showShort(App.getAppContext(), "获取失败，请稍后重试");
          }
      }

      @Override public void onError(Call call, Exception e, int id) {
        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
        ToastUtils.showShort(App.getAppContext(), "获取失败，请稍后重试");
      }
    });
  }

  /**
   * Fills the header_doc fields from the first kind of record, unless that record points to a CRM
   * record instead.
   */
  private void showDoc(StudengNewDocModel studengNewDocModel) {
      // A non-empty csid hands display over to loadCrmDoc and returns, so none of the header_doc
      // fields are filled for such a student.
      if (!TextUtils.isEmpty(studengNewDocModel.getCsid())) {
          loadCrmDoc(studengNewDocModel.getCsid());
          return;
      }
      if (webView != null) {
          webView.setVisibility(View.GONE);
      }
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    // Each section is filled only when present; a missing section leaves its TextViews with
    // whatever the layout defines.
    if(studengNewDocModel.getFamilyParent()!=null){
      StudengNewDocModel.FamilyParent familyParent = studengNewDocModel.getFamilyParent();
        tv_name.setText(familyParent.getRealname());
        tv_chenwei.setText(familyParent.getAppellationName());
        tv_birthday.setText(familyParent.getBirthday());
        tv_xueli.setText(familyParent.getEducationName());
        tv_job.setText(familyParent.getJobName());
        // Parts are joined with no separator, unlike the slash in showCrmDoc: province "P", city
        // "C" and a null region give "PC".
        String area= (familyParent.getProvince()==null?"":familyParent.getProvince())+(familyParent.getCity()==null?"":familyParent.getCity())+(familyParent.getRegion()==null?"":familyParent.getRegion());
        tv_area.setText(area);
    }
    if(studengNewDocModel.getFamilyInfo()!=null){
      StudengNewDocModel.FamilyInfo familyInfo = studengNewDocModel.getFamilyInfo();
        tv_home_type.setText(familyInfo.getFamilyTypeName());
        // Appending an empty string turns the value into a String, so setText takes the text
        // overload rather than treating a number as a resource id.
        tv_child_num.setText(familyInfo.getChildNum()+"");
        // Only the value 1 maps to the first label; every other value, including 0, maps to the
        // second.
        tv_quewei.setText(familyInfo.getParentLost()==1?"是":"否");
        tv_old_man.setText(familyInfo.getOldLive()==1?"是":"否");
    }
    if(studengNewDocModel.getFamilyQuestion()!=null){
      List<StudengNewDocModel.Question> studyQuestion = studengNewDocModel.getFamilyQuestion().getStudyQuestion();
      // Names are joined with "、" and the trailing separator is cut off with substring up to its
      // last index, e.g. "A" and "B" give "A、B、" and then "A、B"; the size check keeps an empty
      // list from reaching substring with index -1, which would throw.
      if(studyQuestion!=null&&studyQuestion.size()!=0){
        String question = "";
        for (StudengNewDocModel.Question question1:studyQuestion) {
          question+=question1.getName()+"、";
        }
        question=question.substring(0,question.lastIndexOf("、"));
        tv_child_study.setText(question);
      }
      List<StudengNewDocModel.Question> growQuestion = studengNewDocModel.getFamilyQuestion().getGrowQuestion();
        // Same join-and-trim as the study questions, written to tv_child_group.
        if(growQuestion!=null&&growQuestion.size()!=0){
            String question = "";
            for (StudengNewDocModel.Question question1:growQuestion) {
                question+=question1.getName()+"、";
            }
            question=question.substring(0,question.lastIndexOf("、"));
            tv_child_group.setText(question);
        }
        List<StudengNewDocModel.Question> familyQuestion = studengNewDocModel.getFamilyQuestion().getFamilyQuestion();
        // Same join-and-trim again, written to tv_link.
        if(familyQuestion!=null&&familyQuestion.size()!=0){
            String question = "";
            for (StudengNewDocModel.Question question1:familyQuestion) {
                question+=question1.getName()+"、";
            }
            question=question.substring(0,question.lastIndexOf("、"));
            tv_link.setText(question);
        }

    }
    List<StudengNewDocModel.FamilyChild> familyChild = studengNewDocModel.getFamilyChild();
    // One item_child_doc row is inflated per child and appended to ll_childs; inflating with a
    // null parent means the layout parameters on the row's root in XML are not applied.
    if(familyChild!=null&&familyChild.size()!=0){
        ll_childs.setVisibility(View.VISIBLE);
        for (StudengNewDocModel.FamilyChild child:familyChild) {
            LinearLayout linearLayout= (LinearLayout) LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_child_doc,null);
            ((TextView)linearLayout.findViewById(R.id.tv_child_name)).setText(child.getName());
            ((TextView)linearLayout.findViewById(R.id.tv_child_birthday)).setText(child.getBirthday());
            ((TextView)linearLayout.findViewById(R.id.tv_child_sex)).setText(child.getSex()==1?"男":"女");
            ((TextView)linearLayout.findViewById(R.id.tv_child_color)).setText(child.getMoneyName());
            ((TextView)linearLayout.findViewById(R.id.tv_child_animation)).setText(child.getInterest()==1?"是":"否");
            ((TextView)linearLayout.findViewById(R.id.tv_child_game)).setText(child.getElectricName());
            ll_childs.addView(linearLayout);
        }
    }else{
        // With no children the whole block is hidden rather than left empty.
        ll_childs.setVisibility(View.GONE);
    }
    // a single placeholder row so the adapter shows the header
    List<String> list = new ArrayList<>();
    list.add("1");
    // The single "1" item exists only so the adapter has a row and renders the header above it.
    BaseAdapter baseAdapter = new DocAdapter(App.getAppContext(), list,true);
    baseAdapter.addHeaderView(headerView);
    recyclerView.setAdapter(baseAdapter);
  }

  /**
   * Adapter whose rows carry no data: each item uses item_content_doc and convert binds nothing,
   * so all visible content comes from the header view.
   */
  class DocAdapter extends CommonBaseAdapter<String> {

    public DocAdapter(Context context, List<String> data, boolean showLoadingMore) {
      super(context, data, showLoadingMore);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.item_content_doc;
    }

    /**
     * Left empty because the placeholder string has nothing to display.
     */
    @Override protected void convert(BaseViewHolder holder, String item, int position) {

    }
  }
}
