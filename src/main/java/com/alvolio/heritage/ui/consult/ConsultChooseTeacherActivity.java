/*
 * Shows a list of consultation tutors grouped under section headers, lets the user tick at most
 * one, and posts the chosen tutor on EventBus when the confirm button is pressed. initViews reads
 * the parent id and any earlier chosen tutor id from the intent, then loadTeachers sends the
 * request. A successful response goes to showTeachers, which flattens the groups through
 * flattenCoaches, restores the earlier selection and builds a new MultiFragmentAdapter. The
 * activity and the adapter share the teachers list and selectedPosition: the checkbox listener
 * updates both, and the confirm button reads them.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultInfoModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ConsultTeacherListRequest;
import com.alvolio.heritage.model.response.ConsultItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程咨询 - 选择导师
 */

public class ConsultChooseTeacherActivity extends BaseActivity {
  @BindView(R.id.tv_confirm)
  TextView tv_confirm;
  @BindView(R.id.iv_back)
  ImageView iv_back;
  @BindView(R.id.recycler_view)
  RecyclerView recycler_view;
  private MultiFragmentAdapter adapter;
  /**
   * Holds the flattened tutors in display order, and each entry carries its group name through
   * setLetter, which the adapter uses for headers.
   */
  private List<ConsultInfoModel> teachers;
  private String parentUserId;//家长id
  private String selectedTeacherId;//上次选中的老师id
  /**
   * A value of -1 means nothing is selected; any other value is an index into teachers.
   */
  private int selectedPosition;//当前选中的老师position

  @Override
  public int getLayoutId() {
    return R.layout.activity_consult_choose_teacher;
  }

  private void loadTeachers() {
    ConsultTeacherListRequest request = new ConsultTeacherListRequest();
    request.setParentUserId(parentUserId);
    // The request user id comes from shared preferences and falls back to an empty string when
    // nothing is stored.
    request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
    HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ConsultItemContent>>(App.getAppContext(), "获取个案咨询导师列表数据") {

      @Override
      public void onResponse(ResultResponse<ConsultItemContent> consultItemContentResultResponse, int id) {
        // A response counts as success only when it is non-null, has status 1 and carries data.
        // Otherwise the server message is shown, or a fixed text when there is no response at all.
        if (consultItemContentResultResponse == null || consultItemContentResultResponse.getStatus() != 1 || consultItemContentResultResponse.getData() == null) {
          if (consultItemContentResultResponse != null) {
            ToastUtils.showShort(getContext(), consultItemContentResultResponse.getMessage());
          } else {
            ToastUtils.showShort(getContext(), "获取数据失败");
          }
        } else {
          LogUtils.logErrorWithTag(tag, consultItemContentResultResponse.getMessage());
          showTeachers(consultItemContentResultResponse.getData());
        }
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        // Network errors are logged and a fixed text is shown; the list is not rebuilt.
        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
        ToastUtils.showShort(getContext(), "获取数据失败");
      }

    });
  }

  @Override
  protected void initViews() {
    teachers = new ArrayList<>();
    // The USER_ID preference key name is reused here as the intent extra key for the parent id.
    // teacher_id is the tutor picked earlier and may be null.
    parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
    selectedTeacherId = getIntent().getStringExtra("teacher_id");
    recycler_view.setLayoutManager(new LinearLayoutManager(this));
    recycler_view.setHasFixedSize(true);
    // selectedPosition is reset before loading, so the confirm button refuses to post until a
    // tutor is ticked or restored.
    selectedPosition = -1;
    tv_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectedPosition == -1 || selectedPosition > teachers.size()) {
          ToastUtils.showShort(App.getAppContext(), "请选择导师");
        } else {
          // The ConsultInfoModel instance itself is posted, still carrying its select flag, and
          // then this activity is handed to ActivityManager2.removeActivity.
          EventBus.getDefault().post(teachers.get(selectedPosition));
          ActivityManager2.getInstance().removeActivity(ConsultChooseTeacherActivity.this);
        }

      }
    });
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ActivityManager2.getInstance().removeActivity(ConsultChooseTeacherActivity.this);
      }
    });
    // The request is sent last because its callback builds the adapter on recycler_view, which has
    // to be configured first.
    loadTeachers();
  }

  private void showTeachers(List<ConsultItemContent> datas) {
    teachers.clear();
    // When datas is null or empty, teachers stays cleared, and the adapter is still built over the
    // empty list with the empty view attached.
    if (datas != null && datas.size() != 0) {
      teachers = flattenCoaches(datas);
    }
    // Only the first tutor whose id equals selectedTeacherId is flagged. TextUtils.equals also
    // matches when both values are null.
    for (int i = 0; i < teachers.size(); i++) {
      ConsultInfoModel teacher = teachers.get(i);
      if (TextUtils.equals(teacher.getId(), selectedTeacherId)) {
        teacher.setSelect(true);
        selectedPosition = i;
        break;
      }
    }
    // A fresh adapter is created on each load, and the empty view and footer are attached to it
    // before setAdapter.
    adapter = new MultiFragmentAdapter(App.getAppContext(), teachers, true);
    View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_teacher, (ViewGroup) recycler_view.getRootView(), false);
    adapter.setEmptyView(emptyView);
    View view = RecyclerViewUtils.inflateView(this, R.layout.view_list_footer);
    TextView tv = (TextView) view.findViewById(R.id.tv_statu_layout);
    tv.setText("— 到底了 —");
    adapter.addFooterView(view);
    recycler_view.setAdapter(adapter);
  }


  public class MultiFragmentAdapter extends CommonBaseAdapter<ConsultInfoModel> {

    public MultiFragmentAdapter(Context context, List<ConsultInfoModel> data, boolean isOpenLoadMore) {
      super(context, data, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
      return R.layout.item_choose_teacher;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final ConsultInfoModel item, final int position) {
      //用户头像
      CircleImageView civ_user = (CircleImageView) viewHolder.getView(R.id.civ_user);
      ((RequestBuilder) Glide.with(App.getAppContext())
          .load(item.getCoachImage())
          .placeholder(R.drawable.img_default_user_head))
          .into(civ_user);

      viewHolder.setVisibility2(R.id.item_center, View.INVISIBLE);
      viewHolder.setText2(R.id.tv_user, item.getCoachName());
      // The header appears only on the first row of each group; for example, letters A, A, B show
      // headers at rows 0 and 2.
      if (!isSameGroup(position)) {
        //设置字母不同
        viewHolder.setVisibility2(R.id.ll_section_header, View.VISIBLE);
        TextView tv_letter = (TextView) viewHolder.getView(R.id.tv_letter);
        tv_letter.setText(item.getLetter());
        // The group named 推荐导师 gets a star on the left of its header. setBounds is needed because
        // setCompoundDrawables draws with the bounds as they are set. Other headers clear the
        // icon, because a recycled row may still show it.
        if (TextUtils.equals("推荐导师", item.getLetter())) {
          Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_start_yellow);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          tv_letter.setCompoundDrawables(drawable, null, null, null);
        } else {
          tv_letter.setCompoundDrawables(null, null, null, null);
        }
      } else {
        viewHolder.setVisibility2(R.id.ll_section_header, View.GONE);
      }
      viewHolder.setVisibility2(R.id.ll_body, View.VISIBLE);

      CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.item_checkbox);
      checkBox.setTag(item.getId());
      checkBox.setChecked(item.isSelect());
      checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LogUtils.logError("onCheckedChanged id:" + item.getId());
          // Tapping the selected row clears the selection. Tapping another row first clears the
          // old flag, so at most one tutor stays flagged, and notifyDataSetChanged redraws every
          // row so the old checkbox unticks.
          if (selectedPosition == position) {
            teachers.get(position).setSelect(false);
            selectedPosition = -1;
          } else {
            if (selectedPosition != -1) {
              teachers.get(selectedPosition).setSelect(false);
            }
            // The previous flag has just been cleared, so this toggle turns the tapped tutor on.
            teachers.get(position).setSelect(!teachers.get(position).isSelect());
            selectedPosition = position;
          }
          notifyDataSetChanged();
        }
      });

    }

    /**
     * The group key is the first character of the letter; an empty letter makes substring throw.
     */
    public String getInitial(int position) {
      return teachers.get(position).getLetter().substring(0, 1);
    }

    /**
     * 是否与上一条数据属于同一分组
     */
    public boolean isSameGroup(int position) {
      // Row 0 always starts a new group.
      if (position == 0) {
        return false;
      }
      String currentStr = getInitial(position);
      String previousStr = getInitial((position - 1));
      return TextUtils.equals(currentStr, previousStr);
    }
  }


  /**
   * Groups whose coach list is null or empty are skipped. Every other coach is stamped in place
   * with its group's charName before being appended, which keeps the order both across and within
   * groups.
   */
  private List<ConsultInfoModel> flattenCoaches(List<ConsultItemContent> coachList) {
    List<ConsultInfoModel> coaches = new ArrayList<>();
    for (int i = 0; i < coachList.size(); i++) {
      if (coachList.get(i).getCoachList() == null || coachList.get(i).getCoachList().size() == 0) {
        continue;
      }

      String name = coachList.get(i).getCharName();
      LogUtils.logError("fillData charName: " + name);
      for (ConsultInfoModel coach : coachList.get(i).getCoachList()) {
        coach.setLetter(name);
      }
      coaches.addAll(coachList.get(i).getCoachList());
    }
    return coaches;
  }

}
