/*
 * Shows a server-fetched list of coaches grouped under letter headings and lets the user check
 * one, then posts the chosen ConsultInfoModel on the default EventBus and closes the screen.
 * initViews reads the parent user id and an optional preselected teacher id from the intent, wires
 * the confirm and back buttons, and starts loadTeachers. A successful response goes to
 * showTeachers, which flattens the groups, marks the preselected coach and builds a fresh adapter.
 * The activity and the adapter's checkbox handler share coaches and selectedIndex, so a tap in the
 * list is what the confirm button later reads.
 */
package com.alvolio.heritage.ui.guard;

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

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultInfoModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.GuardTeacherListRequest;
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
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

public class GuardChooseTeacherActivity extends BaseActivity {


    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Replaced by a new instance each time showTeachers runs.
     */
    private MultiFragmentAdapter adapter;
    /**
     * The adapter is built on this same list, so select flags changed in the row click handler
     * show up when rows are rebound.
     */
    private List<ConsultInfoModel> coaches;
    /**
     * Index into coaches of the checked coach, or -1 when none is checked; set by preselection in
     * showTeachers and by row taps.
     */
    private int selectedIndex;
    /**
     * Sent as the parent user id of the request; read from the intent, separate from the logged-in
     * user id kept in shared preferences.
     */
    private String parentUserId;

    /**
     * Optional id from the intent; a coach whose id matches is checked when the list first shows.
     */
    private String teacherId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_choose_teacher;
    }

    @Override
    protected void initViews() {
        coaches = new ArrayList<>();
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        teacherId = getIntent().getStringExtra("teacher_id");
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);
        // Starts at -1 so confirm shows a prompt until a coach is preselected or tapped.
        selectedIndex = -1;
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a selection, the selected model is posted on the EventBus for whoever
                // subscribes and this screen is removed; otherwise a short toast is shown.
                if (selectedIndex != -1 && selectedIndex <= coaches.size()) {

                    EventBus.getDefault().post(coaches.get(selectedIndex));
                    ActivityManager2.getInstance().removeActivity(GuardChooseTeacherActivity.this);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "请选择导师");
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager2.getInstance().removeActivity(GuardChooseTeacherActivity.this);
            }
        });
        // Called last so the intent values and the recycler view's layout manager are set before
        // the response can arrive.
        loadTeachers();
    }

    /**
     * 　获取所有导师，数据绑定
     */
    private void loadTeachers() {
        GuardTeacherListRequest request = new GuardTeacherListRequest();
        request.setParentUserId(parentUserId);
        // Falls back to an empty string when no user id is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<ConsultItemContent>>(App.getAppContext(), "获取守护计划导师列表数据") {

                    @Override
                    public void onResponse(ResultResponse<ConsultItemContent> response, int id) {
                        // Success needs status 1 and non-null data; any other response shows the
                        // server's message, and a null response shows a fixed text.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            showTeachers(response.getData());
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception may be null, so its message is guarded. Errors are logged
                        // and a fixed text is shown; the list keeps whatever it showed before.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                });
    }


    private void showTeachers(List<ConsultItemContent> list) {
        coaches.clear();
        // A null or empty list leaves coaches empty, so the adapter is built on no rows and the
        // empty view is registered for it.
        if (list != null && list.size() != 0) {
            coaches = flattenCoaches(list);
        }

        // Only the first coach whose id equals teacherId is checked; TextUtils.equals also counts
        // two nulls as equal.
        for (int i = 0; i < coaches.size(); i++) {
            ConsultInfoModel model = coaches.get(i);
            if (TextUtils.equals(model.getId(), teacherId)) {
                model.setSelect(true);
                selectedIndex = i;
                break;
            }
        }
        // The third argument, true, is passed to the base adapter as hasMoreData.
        adapter = new MultiFragmentAdapter(App.getAppContext(), coaches, true);
        View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_teacher, (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(view);
        // A footer row is added below the last coach with a fixed end-of-list text.
        View footerView  = RecyclerViewUtils.inflateView(this, R.layout.view_list_footer);
        TextView tv = (TextView) footerView.findViewById(R.id.tv_desc);
        tv.setText("— 到底了 —");
        adapter.addFooterView(footerView);
        recycler_view.setAdapter(adapter);
    }

    // Flattens the grouped coach lists, tagging each coach with its group's letter
    private List<ConsultInfoModel> flattenCoaches(List<ConsultItemContent> list) {


        // Groups whose coach list is null or empty are skipped; e.g. groups A=[x,y], B=null, C=[z]
        // give [x, y, z] with letters A, A, C.
        List<ConsultInfoModel> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCoachList() != null && list.get(i).getCoachList().size() != 0) {
                String charName = list.get(i).getCharName();
                LogUtils.logError("fillData charName: " + charName);
                for (ConsultInfoModel info : list.get(i).getCoachList()) {
                    // The letter is written onto the model objects from the response itself, so
                    // each coach carries its group label for the headers.
                    info.setLetter(charName);
                }
                newList.addAll(list.get(i).getCoachList());

            }
        }

        return newList;
    }


    /**
     * A non-static inner class, so its click handler can read and change the activity's coaches
     * and selectedIndex.
     */
    public class MultiFragmentAdapter extends CommonBaseAdapter<ConsultInfoModel> {
        public MultiFragmentAdapter(Context context, List<ConsultInfoModel> data, boolean hasMoreData) {
            super(context, data, hasMoreData);
        }

        @Override
        protected void convert(BaseViewHolder holder, final ConsultInfoModel coach, final int position) {
            CircleImageView coachIcon = (CircleImageView) holder.getView(R.id.civ_icon);
            ((RequestBuilder) Glide.with(App.getAppContext()).load(coach.getCoachImage()).placeholder(R.drawable.img_default_user_head)).into(coachIcon);

            holder.setVisibility2(R.id.tv_coach_role, View.INVISIBLE);
            holder.setText2(R.id.tv_name, coach.getCoachName());

            // A heading with the group label appears only on the first row of a run sharing the
            // same initial; letters A, A, B give headings at positions 0 and 2.
            if (!isSameInitialAsPrevious(position)) {
                holder.setVisibility2(R.id.view_splitter, View.VISIBLE);
                TextView pinyin = (TextView) holder.getView(R.id.tv_pinyin);
                pinyin.setText(coach.getLetter());
                // Rows are recycled, so the star icon is set for that one label and cleared for
                // every other label.
                if (TextUtils.equals("推荐导师", coach.getLetter())) {
                    Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_start_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    pinyin.setCompoundDrawables(drawable, null, null, null);
                } else {
                    pinyin.setCompoundDrawables(null, null, null, null);
                }
            } else {
                holder.setVisibility2(R.id.view_splitter, View.GONE);
            }
            holder.setVisibility2(R.id.ll_body, View.VISIBLE);
            // The checkbox holds the coach id as its tag, and its checked state is re-read from
            // the model on every bind because views are reused.
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_btn);
            checkBox.setTag(coach.getId());
            checkBox.setChecked(coach.isSelect());

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.logError("onCheckedChanged id:" + coach.getId());

                    // Tapping the checked row clears the selection; tapping another row unchecks
                    // the previous one and checks this one. E.g. with selectedIndex 2, tapping row
                    // 5 clears coach 2, checks coach 5 and sets selectedIndex to 5.
                    if (selectedIndex == position) {
                        coaches.get(position).setSelect(false);
                        selectedIndex = -1;
                    } else {
                        if (selectedIndex != -1) {
                            coaches.get(selectedIndex).setSelect(false);
                        }
                        coaches.get(position).setSelect(!coaches.get(position).isSelect());
                        selectedIndex = position;
                    }

                    // Rebinds all rows so the old and new checkboxes both reflect the change.
                    notifyDataSetChanged();
                }
            });

        }

        /**
         * Returns only the first character of the group label, so headings compare initials, not
         * whole labels.
         */
        public String getInitial(int position) {
            String letter = coaches.get(position).getLetter();
            return letter.substring(0, 1);
        }

        public boolean isSameInitialAsPrevious(int position) {
            // The first row has no previous row, so it always gets a heading.
            if (position == 0) {
                return false;
            } else {
                return TextUtils.equals(getInitial(position), getInitial(position - 1));
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_choose_teacher;
        }

    }


}
