/*
 * Lists the lesson-count history of one parent user. On startup it sets up the list and posts a
 * request with the stored user id and the parent id from the intent. Two header pickers change the
 * type filter or the date range, keep the choice in fields and send the request again. A
 * successful reply replaces historyList, and refreshList switches between the list and the empty
 * view; a failure shows a toast and the empty view. The inner adapter renders each record as a
 * title and a signed, coloured count.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.XiaoKePopWindowManager;
import com.alvolio.heritage.model.KeyValueModel;
import com.alvolio.heritage.model.XiaoKeHistoryModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.XiaokeHistoryRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.XLinearLayoutManager;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ConsultXiaoKeHistoryActivity extends BaseActivity
{
    /**
     * Created in initListView and refilled by refreshList.
     */
    XiaokeHistoryAdapter adapter;
    @BindView(R.id.tv_pick_type)
    TextView tv_pick_type;
    @BindView(R.id.tv_pick_time)
    TextView tv_pick_time;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.rl_empty_view)
    public RelativeLayout rl_empty_view;

    /**
     * The popup helper from XiaoKePopWindowManager.getInstance(), used by both pickers.
     */
    private XiaoKePopWindowManager popWindowManager;
    private String parentUserId;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_consult_xiao_ke_history;
    }

    /**
     * These are the current filters. A type of 0 means no type filter. A date range is sent only
     * when both times are positive, so 0 in either means no range.
     */
    private int selectedType = 0;
    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected void initViews()
    {
        parentUserId = getIntent().getStringExtra("parentUserId");
        // initListView must run before the request, because the response callback writes to the
        // adapter and the list views.
        initListView();
        loadHistory();
    }

    private void loadHistory()
    {
        // Each call builds a fresh request from the current filter fields, so a picker change only
        // needs a new call.
        XiaokeHistoryRequest request = new XiaokeHistoryRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(parentUserId);

        // The type is sent only when a filter is chosen; with 0 it is left unset on the request.
        if (selectedType != 0)
        {
            request.setType(String.valueOf(selectedType));
        }
        // A range is sent only when both ends are set. Each formatted date is set only if it is
        // non-empty, so an end that formats to an empty string is left out.
        if (startTime > 0 && endTime > 0)
        {
            String startTimeStr = DateUtils2.formatTime(startTime, "yyy-MM-dd");
            String endTimeStr = DateUtils2.formatTime(endTime, "yyy-MM-dd");
            if (!TextUtils.isEmpty(startTimeStr))
            {
                request.setStartDate(startTimeStr);
            }
            if (!TextUtils.isEmpty(endTimeStr))
            {
                request.setEndDate(endTimeStr);
            }
            LogUtils.logInfo("startTime:" + startTimeStr + "-endTime:" + endTimeStr);
        }
        HttpManager.getInstance(App.getInstance())
            .postRequest(request, new ResponseCallback<ResultResponse<XiaoKeHistoryModel>>(App.getAppContext(), "获取销客历史列表数据")
            {
                @Override
                public void onResponse(ResultResponse<XiaoKeHistoryModel> response, int id)
                {
                    if (null != response && response.getStatus() == 1 && response.getData() != null)
                    {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        // The reply's list replaces the field outright. A successful reply with an
                        // empty list reaches the empty view through refreshList without a toast.
                        historyList = response.getData();
                        refreshList();
                    } else
                    {
                        // A failed status or null data shows the server message, and a null
                        // response shows the fixed failure text; either way the list is hidden
                        // behind the empty view.
                        if (null != response)
                        {
                            ToastUtils.showShort(getContext(), response.getMessage());
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        } else
                        {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id)
                {
                    // Errors are logged and shown, and the list is hidden behind the empty view.
                    LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    rv_list.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            });
    }

    /**
     * The last list received. It starts empty so refreshList never sees null, and a reply with
     * null data never reaches it.
     */
    private List<XiaoKeHistoryModel> historyList = new ArrayList<>();

    private void initListView()
    {
        titleBar.setTitle("销课记录");
        rv_list.setLayoutManager(new XLinearLayoutManager(this));
        // The adapter starts with null data and load-more off, and has no empty view of its own.
        // rl_empty_view is switched here by hand instead.
        adapter = new XiaokeHistoryAdapter(this, null, false);
        rv_list.setAdapter(adapter);

        popWindowManager = XiaoKePopWindowManager.getInstance();
    }

    /**
     * A non-empty list is handed to the adapter and shown. An empty one only switches to the empty
     * view, leaving the adapter holding its previous rows, now hidden.
     */
    private void refreshList()
    {
        if (historyList.size() > 0)
        {
            adapter.setNewData(historyList);
            rv_list.setVisibility(View.VISIBLE);
            rl_empty_view.setVisibility(View.GONE);
        } else
        {
            rv_list.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both header labels route here. The chosen popup's callback stores the new filter, updates
     * the label and reloads.
     */
    @OnClick({R.id.tv_pick_type, R.id.tv_pick_time})
    protected void click(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_pick_type:
                popWindowManager.showFilterPopup(this, new XiaoKePopWindowManager.OnKeyValueSelectedListener()
                {
                    @Override
                    public void onKeyValueSelected(KeyValueModel selectedStatus)
                    {
                        // The chosen key becomes the type filter, so picking an entry whose key is
                        // 0 clears it. The current type is passed to the popup along with the
                        // listener.
                        selectedType = selectedStatus.getKey();
                        tv_pick_type.setText(selectedStatus.getValue());
                        loadHistory();
                    }
                }, selectedType);
                break;
            case R.id.tv_pick_time:
                // The current range is passed in so the popup can start from it.
                popWindowManager.showDatePopup(this, startTime, endTime, new XiaoKePopWindowManager.OnDateRangeSelectedListener()
                {
                    @Override
                    public void onDateRangeSelected(long _startTime, long _endTime)
                    {
                        startTime = _startTime;
                        endTime = _endTime;
                        // Builds the label from both dates. Equal strings leave endStr as the
                        // single date. With start "Y/M1/D1" and end "Y/M2/D2" in the same year,
                        // substring(4) drops the end's year, giving "Y/M1/D1-/M2/D2". Across
                        // different years, the whole end date follows the dash.
                        if (startTime > 0 && endTime > 0)
                        {
                            String startStr = DateUtils2.formatTime(startTime, "yyyy/MM/dd");
                            String endStr = DateUtils2.formatTime(endTime, "yyyy/MM/dd");
                            if (!TextUtils.equals(startStr, endStr))
                            {
                                // same year: the end date is shown without its year
                                if (TextUtils.equals(startStr.substring(0, 4), endStr.substring(0, 4)))
                                {
                                    endStr = startStr + "-" + endStr.substring(4);
                                } else
                                {
                                    endStr = startStr + "-" + endStr;
                                }
                            }

                            tv_pick_time.setText(endStr);
                        } else
                        {
                            // If either end is unset, the label shows the placeholder and
                            // loadHistory then sends no dates.
                            tv_pick_time.setText("请选择时间段");
                        }
                        loadHistory();
                    }
                });
                break;
        }
    }

    /**
     * Binds one history record per row. Types 1 and 3 add lessons and show a plus sign. Type 2 and
     * every other value deduct lessons, show a minus sign and put the coach's name in the title.
     */
    public class XiaokeHistoryAdapter extends CommonBaseAdapter<XiaoKeHistoryModel>
    {


        public XiaokeHistoryAdapter(Context context, List<XiaoKeHistoryModel> data, boolean isOpenLoadMore)
        {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int position)
        {
            return R.layout.item_xiaoke_history;
        }

        @Override
        protected void convert(BaseViewHolder holder, XiaoKeHistoryModel item, int position)
        {
            // The colour and count are set on every bind because rows are recycled and a row may
            // show a different type next time.
            TextView count = (TextView) holder.getView(R.id.count);
            String title = "";
            if (item.getType() == 1)
            {
                //购课
                title += "";
                title += "购课-个案";
                // Additions and deductions use two fixed ARGB colours.
                count.setTextColor(Color.parseColor("#FF34B230"));
                count.setText("+" + item.getCount() + "次");
            } else if (item.getType() == 2)
            {
                //销课
                title += "销课-";
                title += item.getCoachName();
                count.setTextColor(Color.parseColor("#FFFF3A2F"));
                count.setText("-" + item.getCount() + "次");
            } else if (item.getType() == 3)
            {
                //个案手动延长
                title += "";
                title += "手动延长-个案咨询";
                count.setTextColor(Color.parseColor("#FF34B230"));
                count.setText("+" + item.getCount() + "次");
            } else
            {
                //其他销课
                title += "其他销课-";
                title += item.getCoachName();
                count.setTextColor(Color.parseColor("#FFFF3A2F"));
                count.setText("-" + item.getCount() + "次");
            }

            holder.setText2(R.id.tv_title, title);
            // Both texts are set on every row, whatever its type.
            holder.setText2(R.id.tv_time, item.getTimeDesc());
        }
    }

}
