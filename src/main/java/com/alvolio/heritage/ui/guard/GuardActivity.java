/*
 * Shows the logged-in user's guard-plan list and lets the user filter it by typing. Each onResume
 * posts a GuardListRequest. A successful reply refills guardList in place, builds a fresh adapter
 * over that same list, and chooses between the empty view and the RecyclerView. The text watcher
 * filters guardList by name substring or pinyin prefix and passes the matches to the adapter,
 * which only works once a load has created the adapter. Tapping a row opens GuardPersonalActivity
 * with that row's parent user id, and the add icon opens GuardPhoneHistoryActivity.
 */
package com.alvolio.heritage.ui.guard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.GuardListResponse;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.GuardListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GuardActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;

    /**
     * filterByName uses this to compare the typed text against the start of each name's pinyin.
     */
    private PinyinUtils pinyinUtils = PinyinUtils.getInstance();
    /**
     * Null until the first successful load, and filterByName does nothing while it is null; each
     * successful load replaces it with a new adapter.
     */
    private CoachsFragmentAdapter adapter;
    /**
     * Holds the full, unfiltered rows of the latest load; every query is matched against this list
     * and an empty query restores it.
     */
    private List<GuardListResponse> guardList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard;
    }

    @Override
    protected void initViews() {
        // Created before any load so filterByName and showGuardList never see a null list.
        guardList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setHasFixedSize(true);
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Every keystroke filters again over the whole loaded list.
                filterByName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager2.getInstance().removeActivity(GuardActivity.this);
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuardActivity.this, GuardPhoneHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than only in initViews refreshes the list whenever the user comes
        // back from another screen.
        loadGuardList();
    }

    /**
     * 根据关键字筛选字母分类
     * 先根据中文名字查找，再根据拼音查找
     *
     * @param name 筛选
     */
    private void filterByName(String name) {
        // Typing has no effect before a load has succeeded (adapter is null) or when the loaded
        // list is empty.
        if (guardList == null || guardList.size() == 0 || adapter == null) {
            return;
        }
        List<GuardListResponse> tempList = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            // An empty query hands the full list back to the adapter.
            tempList = guardList;
        } else {
            tempList.clear();

            // A row is kept if its name contains the query anywhere, or if the name's pinyin
            // starts with the query; for a query like "li", any name whose getPinyin result begins
            // with "li" is kept. Both comparisons are case-sensitive as written.
            for (GuardListResponse res : guardList) {
                //根据name匹配汉字查找
                if (res.getUserName().indexOf(name) != -1 ||
                        //根据name匹配拼音查找
                        pinyinUtils.getPinyin(res.getUserName()).startsWith(name)) {
                    tempList.add(res);
                }
            }
        }

        // Matches replace the adapter's data; when the query is empty the adapter receives
        // guardList itself.
        adapter.setData(tempList);
    }

    //获取守护计划列表
    private void loadGuardList() {
        RequestBase request = new GuardListRequest();
        // The request carries the user id stored in shared preferences, defaulting to an empty
        // string when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<GuardListResponse>>(App.getAppContext(), "获取守护计划列表数据") {
            @Override
            public void onResponse(ResultResponse<GuardListResponse> result, int id) {
                // Success requires status 1 and non-null data. Any other status shows the server's
                // message as a toast, and a null result shows a fixed failure text.
                if (result != null && result.getStatus() == 1 && result.getData() != null) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    showGuardList(result.getData());
                } else {
                    if (result != null) {
                        ToastUtils.showShort(getContext(), result.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged, so the list keeps whatever it showed before.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 显示列表
     */
    private void showGuardList(List<GuardListResponse> data) {
        // Clearing and refilling keeps the same list object that filterByName reads from.
        guardList.clear();
        guardList.addAll(data);

        // A new adapter and footer are built on every load, so text already in the search box is
        // not reapplied after a reload.
        adapter = new CoachsFragmentAdapter(this, guardList, true);
        View footer = RecyclerViewUtils.inflateView(GuardActivity.this, R.layout.layout_list_footer);
        ((TextView) footer.findViewById(R.id.textTipTextView)).setText("— 到底了 —");
        adapter.addFooterView(footer);
        adapter.setOnItemClickListener(new OnItemClickListener<GuardListResponse>() {
            @Override
            public void onItemClick(BaseViewHolder holder, GuardListResponse data, int position) {
                // ClickFilter drops rapid repeat taps so a double tap does not open the detail
                // screen twice.
                if (ClickFilter.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(App.getAppContext(), GuardPersonalActivity.class);
                // The detail screen receives the row's parent user id under the USER_ID key, not
                // the row's own user.
                intent.putExtra(PreferenceKey.USER_ID.name(), data.getParentUserId());
                startActivity(intent);
            }
        });

        rv_content.setAdapter(adapter);
        // An empty reply hides the list and shows the empty view; any rows bring the list back.
        if (guardList.size() == 0) {
            rl_empty_view.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
        } else {
            rl_empty_view.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each GuardListResponse to an item_guard_doctor row showing avatar, name, formatted
     * order time and booking status with an icon.
     */
    public class CoachsFragmentAdapter extends CommonBaseAdapter<GuardListResponse> {

        public CoachsFragmentAdapter(Context context, List<GuardListResponse> datas, boolean isOpenLoadFootView) {
            // The third argument is passed straight to the base adapter as isOpenLoadFootView.
            super(context, datas, isOpenLoadFootView);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_guard_doctor;
        }


        @Override
        protected void convert(BaseViewHolder viewHolder, final GuardListResponse info, int position) {
            CircleImageView civ_head = viewHolder.getView(R.id.civ_user);
            Glide.with(GuardActivity.this).load(info.getUserImage()).placeholder(R.drawable.head).into(civ_head);
            viewHolder.setText2(R.id.tv_doctor_name, info.getUserName());
            // The divider is hidden for the last row of the data the adapter shows, filtered or not.
            if (position == getDataCount() - 1) {
                viewHolder.setVisibility2(R.id.view_line, View.GONE);
            } else {
                viewHolder.setVisibility2(R.id.view_line, View.VISIBLE);
            }
            // A missing order time leaves the label blank instead of passing it to DateUtils.
            viewHolder.setText2(R.id.tv_time, TextUtils.isEmpty(info.getOrderTime()) ? "" : DateUtils.formatDayLabel(info.getOrderTime()));

            TextView bookStatus = viewHolder.getView(R.id.tv_book_status);
            // Status 1 reads as booked; any other value, 0 included, reads as not booked and gets
            // the "no" icon below.
            bookStatus.setText(info.getOrderStatus() == 1 ? "已预约" : "无预约");

            Drawable drawable_yes = App.getAppContext().getResources().getDrawable(R.drawable.yuyue_icon);
            // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
            // intrinsic minimum width and height.
            drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
            Drawable drawable_no = App.getAppContext().getResources().getDrawable(R.drawable.yuyue_icon_no);
            drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
            bookStatus.setCompoundDrawables(info.getOrderStatus() == 1 ? drawable_yes : drawable_no, null, null, null);
        }
    }
}
