/*
 * Lists coaches grouped under index letters so the user can pick some for a live room, with a
 * search box, a letter sidebar and pull-to-refresh. requestCoachList fetches the grouped list and
 * showCoaches flattens it through convertCoaches, which also fills the sidebar. showCoaches then
 * pre-marks coaches named in the teacherIds extra and builds a fresh adapter. Check boxes in the
 * adapter add to and remove from selectedCoaches, which the save button reads. With no liveId the
 * selection goes back to the caller as a result; with a liveId the chosen ids are posted to the
 * server through submitCoaches.
 */
package com.alvolio.heritage.ui.live.choose;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CoachListChooseRequest;
import com.alvolio.heritage.model.request.LiveSettingRequest;
import com.alvolio.heritage.model.response.CoachInfoModel;
import com.alvolio.heritage.model.response.CoachItemContent;
import com.alvolio.heritage.model.response.CoachResponseContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.SideBarView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 邀请指导师
 */
public class ChooseTeacherActivity extends BaseActivity implements SideBarView.LetterTouchListener
{

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Flattened list of all loaded coaches in index-letter order. It is created in
     * initListAndSearch and replaced by each non-empty response, and filterCoaches always searches
     * this full list.
     */
    private List<CoachInfoModel> coachList;
    /**
     * Recreated on every response in showCoaches; it stays null until the first successful load.
     */
    private ChooseFragmentAdapter adapter;

    private String liveId;
    private String teacherIds;
    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();//汉字转拼音

    /**
     * Set in onRefresh before asking again and reset by both callbacks. The first request from
     * initViews does not set it.
     */
    private boolean requesting; //防止重复请求

    /**
     * Shared by the check box listeners, showCoaches and the save button. It holds the same
     * objects as coachList, so a toggle changes both.
     */
    private ArrayList<CoachInfoModel> selectedCoaches = new ArrayList<>(); //已经选择的指导师

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_choose_teacher;
    }

    /**
     * Rebuilds the adapter data from coachList for the given search text. The empty-list return
     * also keeps this from touching adapter before it exists, because coachList only gains entries
     * in showCoaches, which builds the adapter in the same call.
     */
    private void filterCoaches(String key)
    {
        if (coachList == null || coachList.size() == 0)
        {
            return;
        }
        List<CoachInfoModel> fitterList = new ArrayList<>();
        if (TextUtils.isEmpty(key))
        {
            // An empty key restores the full list.
            fitterList = coachList;
        } else
        {
            fitterList.clear();
            for (CoachInfoModel coachInfoModel : coachList)
            {
                // A coach matches if the key occurs anywhere in the name, or if the pinyin that
                // PinyinUtils returns for the name starts with the key. The key is used exactly as
                // typed.
                if (coachInfoModel.getName().indexOf(key) != -1 || pinyinHelper.toPinyin(coachInfoModel.getName()).startsWith(key))
                {
                    fitterList.add(coachInfoModel);
                }
            }
        }
        adapter.setData(fitterList);
    }

    /**
     * 请求指导师列表
     */
    private void requestCoachList(String liveId)
    {
        CoachListChooseRequest request = new CoachListChooseRequest();
        // The user id comes from shared preferences, with an empty string when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<CoachResponseContent>>(App.getAppContext(), "邀请指导师选择列表接口")
        {
            @Override
            public void onResponse(ResultObjectResponse<CoachResponseContent> response, int i)
            {
                // Success needs status 1 plus non-null data and a non-null char list. Anything
                // else only shows a toast and keeps the current list.
                if (response != null && response.getStatus() == 1 && response.getData() != null && response.getData().getCharList() != null)
                {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    showCoaches(response.getData().getCharList());
                } else
                {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // Both callbacks stop the spinner and reset requesting, so a later pull can ask
                // again.
                refreshLayout.setRefreshing(false);
                requesting = false;
            }

            @Override
            public void onError(Call call, Exception e, int i)
            {
                refreshLayout.setRefreshing(false);
                requesting = false;
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "获取数据失败");
            }
        });
    }


    private void initListAndSearch()
    {
        // Must run before any request, because showCoaches calls coachList.clear() and
        // filterCoaches reads it.
        coachList = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);
        sidebar.setLetterTouchListener(this);
        search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Filters on every keystroke against the full coachList.
                filterCoaches(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    protected void initViews()
    {
        // Runs first so that coachList and the listeners exist before the first request is sent.
        initListAndSearch();
        liveId = getIntent().getStringExtra("liveId");
        // A comma-separated string that showCoaches checks whole entries against.
        teacherIds = getIntent().getStringExtra("teacherIds"); //已选指导师id
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Clearing selectedCoaches first stops showCoaches from adding the pre-marked
                // coaches a second time. The new response rebuilds the items, so only coaches in
                // teacherIds come back selected.
                if (!requesting)
                {
                    selectedCoaches.clear();
                    requesting = true;
                    requestCoachList(liveId);
                }
            }
        });
        requestCoachList(liveId);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View v)
    {
        // Ignores the tap when ClickFilter reports it as too soon after the last one.
        if (ClickFilter.isFastClick())
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivitiesOfClass(ChooseTeacherActivity.class);
                break;
            case R.id.tv_save:
                // With no liveId the screen only returns the selection to its caller. With a
                // liveId it saves the selection for that live room on the server.
                if (TextUtils.isEmpty(liveId))
                {
                    if (selectedCoaches == null || selectedCoaches.size() == 0)
                    {
                        ToastUtils.showShort(App.getAppContext(), "请选择指导师");
                        return;
                    }
                    Intent intent = new Intent();
                    // The whole selection is sent back under the "selStudents" extra with
                    // RESULT_OK.
                    intent.putExtra("selStudents", selectedCoaches);//已经选择的指导师作为结果传回
                    setResult(RESULT_OK, intent);
                    ActivityManager2.getInstance().removeActivitiesOfClass(ChooseTeacherActivity.class);
                } else
                {
                    if (selectedCoaches == null || selectedCoaches.size() == 0)
                    {
                        ToastUtils.showShort(App.getAppContext(), "请选择指导师");
                        return;
                    }
                    // Ids are joined with a trailing comma; for example, coaches with ids 7 and 9
                    // give "7,9,".
                    String coachIds = "";
                    for (CoachInfoModel coach : selectedCoaches)
                    {
                        coachIds += (coach.getId() + ",");
                    }
                    // The screen stays open until submitCoaches gets status 1 back.
                    submitCoaches(coachIds);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLetterSelected(String letter)
    {
        // The bubble shows the full letter, but only its first character is used to find a
        // position.
        if (adapter != null && letter != null)
        {
            tv_letter_show.setText(letter);
            int position = adapter.getPositionForLetter(letter.substring(0, 1));
            // -1 means no coach has that index letter, so the list does not move.
            if (position != -1)
            {
                ((LinearLayoutManager) recycler_view.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onPopupVisibility(int visible)
    {
        // The visibility value from the sidebar is applied to the letter bubble as is.
        tv_letter_show.setVisibility(visible);
    }

    /**
     * 显示指导师
     *
     * @param list
     */
    private void showCoaches(List<CoachItemContent> list)
    {
        // Each response builds a new coachList, marks the coaches whose id appears in the
        // teacherIds string, and appends all marked coaches to selectedCoaches. selectedCoaches is
        // not cleared here; onRefresh clears it before asking again. Each call also creates a new
        // adapter.
        coachList.clear();
        // A null or empty list leaves coachList empty and skips convertCoaches, so the sidebar
        // keeps its previous letters.
        if (list != null && list.size() != 0)
        {
            // Replaces the list object rather than filling it, so the cleared list is dropped.
            coachList = convertCoaches(list);
        }

        if (!TextUtils.isEmpty(teacherIds) && coachList != null)
        {
            for (CoachInfoModel coach : coachList)
            {
                // Wrapping both sides in commas makes ids match whole entries only. For example,
                // teacherIds "12,3" becomes ",12,3,", which contains ",3," but not ",1,", so coach
                // 1 is not marked.
                if (("," + teacherIds + ",").contains("," + coach.getId() + ","))
                {
                    coach.setSelected(true);
                }
            }
        }

        if (coachList != null)
        {
            for (CoachInfoModel coach : coachList)
            {
                if (coach.isSelected())
                {
                    selectedCoaches.add(coach);
                }
            }
        }

        // The false argument turns off loading more; the whole list comes from one response.
        adapter = new ChooseFragmentAdapter(App.getAppContext(), coachList, false);
        View rootView = (ViewGroup) recycler_view.getRootView();
        // The empty view is inflated against the root view without being attached, so it gets that
        // parent's layout params and the adapter decides where to show it.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_list_empty, (ViewGroup) rootView, false);
        ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("没有发现指导师");
        adapter.setEmptyView(emptyView);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Flattens the server groups into one list, tags each coach with its group label and sets the
     * sidebar letters as a side effect.
     */
    private List<CoachInfoModel> convertCoaches(List<CoachItemContent> coachItemContents)
    {
        ArrayList<CoachInfoModel> coaches = new ArrayList<>();
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < coachItemContents.size(); i++)
        {
            // Empty groups are skipped, so they get neither a sidebar entry nor a header row.
            if (coachItemContents.get(i).getUserList() == null || coachItemContents.get(i).getUserList().size() == 0)
            {
                continue;
            }
            String letter = coachItemContents.get(i).getCharName();
            // A single capital A–Z is used as is, and any label containing 群 becomes just that
            // character. Other labels get no sidebar entry, but their coaches are still listed
            // under the label.
            if (letter.matches("[A-Z]"))
            {
                letters.add(letter);
            } else if (letter.contains("群"))
            {
                letters.add("群");
            }
            for (CoachInfoModel coach : coachItemContents.get(i).getUserList())
            {
                // Stores the full label; the adapter compares only its first character.
                coach.setLetter(letter);
            }
            coaches.addAll(coachItemContents.get(i).getUserList());
        }
        String[] letterArray = new String[letters.size()];
        sidebar.setLetters(letters.toArray(letterArray));
        return coaches;
    }


    /*************************修改直播*************************/
    private void submitCoaches(String coachIds)
    {
        LiveSettingRequest request = new LiveSettingRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        // liveId is non-empty here, because onClick only calls this method in that branch.
        request.setId(liveId);
        request.setCoachIds(coachIds);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "修改直播室设置")
        {
            @Override
            public void onResponse(ResponseBase response, int i)
            {
                // Only status 1 closes the screen. A failure shows the server message, or a
                // fallback when there is no response or a network error, and the screen stays
                // open.
                if (response != null && response.getStatus() == 1)
                {
                    ActivityManager2.getInstance().removeActivity(ChooseTeacherActivity.this);
                } else
                {
                    if (response != null)
                        ToastUtils.showShort(getContext(), response.getMessage());
                    else
                        ToastUtils.showShort(getContext(), "修改失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int i)
            {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "修改失败");
            }
        });
    }


    /**
     * An inner, non-static class, so its check box listeners can update the activity's
     * selectedCoaches.
     */
    public class ChooseFragmentAdapter extends CommonBaseAdapter<CoachInfoModel>
    {

        public ChooseFragmentAdapter(Context context, List<CoachInfoModel> mDatas, boolean isOpenLoadingMore)
        {
            super(context, mDatas, isOpenLoadingMore);
        }

        @Override
        protected int getItemLayoutId(int viewType)
        {
            return R.layout.item_coach;
        }

        @Override
        protected void convert(BaseViewHolder holder, final CoachInfoModel item, final int position)
        {
            //头像
            CircleImageView iv_icon = (CircleImageView) holder.getView(R.id.iv_icon);
            ((RequestBuilder) Glide.with(App.getAppContext()).load(item.getImage()).placeholder(R.mipmap.ic_icon_default)).into(iv_icon);
            //名字
            holder.setText2(R.id.tv_name, item.getName());
            //索引字母
            if (!isSameLetterAsPrevious(position))
            {
                holder.setVisibility2(R.id.tv_letter, View.VISIBLE);
                holder.setText2(R.id.tv_letter, item.getLetter());
            } else
            {
                holder.setVisibility2(R.id.tv_letter, View.GONE);
            }
            holder.setVisibility2(R.id.view_line, View.VISIBLE);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
            // Replacing the listener before setChecked matters for recycled rows. setChecked fires
            // the current listener, so an old listener still attached would update the previous
            // row's item.
            checkBox.setTag(position);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {

                    LogUtils.logError("position:" + position + "isChecked:" + isChecked);
                    if (isChecked)
                    {
                        // Skips the add when the list already contains this item by equals, so
                        // re-binding a checked row does not add it twice.
                        if (!selectedCoaches.contains(item))
                        {
                            selectedCoaches.add(item);
                        }
                    } else
                    {
                        // Removal compares ids rather than objects.
                        for (int i = 0; i < selectedCoaches.size(); i++)
                        {
                            if (TextUtils.equals(item.getId(), selectedCoaches.get(i).getId()))
                            {
                                selectedCoaches.remove(i);
                            }
                        }
                    }
                    // Storing the state on the item lets a row that scrolls back into view restore
                    // its check box through the setChecked call below.
                    item.setSelected(isChecked);
                }
            });
            checkBox.setChecked(item.isSelected());
        }


        public String getLetterAt(int position)
        {
            // The first character of the coach's group label.
            return getItem(position).getLetter().substring(0, 1);
        }

        public int getPositionForLetter(String letter)
        {
            // A linear scan that returns the first row whose uppercased label starts with the
            // given letter, or -1 if none does.
            for (int i = 0; i < getDataCount(); i++)
            {
                if (TextUtils.equals(getItem(i).getLetter().toUpperCase().substring(0, 1), letter))
                {
                    return i;
                }
            }
            return -1;
        }

        public boolean isSameLetterAsPrevious(int position)
        {
            // The first row has no previous row, so it always gets a header.
            if (position == 0)
            {
                return false;
            }
            String currentLetter = getLetterAt(position);
            String previousLetter = getLetterAt(position - 1);
            return TextUtils.equals(currentLetter, previousLetter);
        }
    }

}
