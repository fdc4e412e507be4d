/*
 * Shows the members of a live room as a list grouped by letter, with a side letter bar for jumping
 * to a group and a search box for filtering. initViews sets up the views and then requests the
 * member list for the room id taken from the intent. groupMembers flattens the response and fills
 * the side bar, and showMembers puts the result into a new adapter. A pull on the refresh layout
 * repeats the request, guarded by loading. Typing in the search box narrows the adapter's rows
 * without changing members, and the adapter draws a letter header above the first row of each
 * group.
 */
package com.alvolio.heritage.ui.live.setting;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.MemberInfoModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.RoomMemberListRequest;
import com.alvolio.heritage.model.response.LiveMemberItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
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
import com.bumptech.glide.Glide;

public class LiveMemberActivity extends BaseActivity implements SideBarView.LetterTouchListener {


    /**
     * True while a pull-to-refresh request is in flight; the refresh listener skips new requests
     * until a callback clears it.
     */
    private boolean loading;
    private String liveId;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * This is the full, unfiltered list, and filterMembers always searches this list rather than
     * the adapter's rows.
     */
    private List<MemberInfoModel> members;// 房间成员数据

    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();

    private MemberFragmentAdapter adapter;


    /** 过滤成员 */
    private void filterMembers(String filter) {
        // With no members loaded there is nothing to filter, and the adapter does not exist before
        // the first successful response.
        if (members == null || members.size() == 0) return;
        List<MemberInfoModel> filtered = new ArrayList<>();

        if (TextUtils.isEmpty(filter)) {
            // An empty filter restores the whole list, so clearing the search box shows every
            // member again.
            filtered = members;
        }
        else {
            filtered.clear();
            for (MemberInfoModel m : members) {
                // A member matches when the text appears anywhere in the name or when the name's
                // pinyin begins with it. Both String tests are case-sensitive.
                if (m.getUserName().indexOf(filter) != -1
                        || pinyinHelper.getPinyin(m.getUserName()).startsWith(filter)) {
                    filtered.add(m);
                }
            }
        }

        // The adapter's rows become the filtered list, so group headers and letter jumps work on
        // the rows being shown.
        adapter.setData(filtered);
    }

    private void loadMembers() {

        RoomMemberListRequest request = new RoomMemberListRequest();
        // The user id is read from shared preferences and defaults to an empty string when none is
        // stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<LiveMemberItemContent>>(App.getAppContext(), "获取房间成员列表数据") {
            @Override
            public void onResponse(ResultResponse<LiveMemberItemContent> response, int id) {
                // Only status 1 counts as success. Any other status, or a null response, shows a
                // failure toast and leaves the current list as it is.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    showMembers(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // Both callbacks stop the spinner and clear loading, so the next pull can start a
                // new request.
                srl_refresh.setRefreshing(false);
                loading = false;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                srl_refresh.setRefreshing(false);
                loading = false;
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });


    }

    private void setupScreen() {
        // Removing the decor padding and making the window match the parent with top gravity makes
        // the activity fill the screen.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        tv_title.setText("房间成员");
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow hands this activity to ActivityManager2 to be removed.
                ActivityManager2.getInstance().removeActivity(LiveMemberActivity.this);
            }
        });


        // Created before any response arrives, so showMembers can call clear on it.
        members = new ArrayList<>();

        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_view.setHasFixedSize(true);
        // The side bar reports touches to onLetterSelected and onPopupVisibility.
        sidebar.setLetterTouchListener(this);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.logInfoWithTag("TAG","onTextChanged");
                // Every text change reruns the filter over the full member list.
                filterMembers(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Read here because loadMembers sends it on the very first request from initViews.
        liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The flag prevents a second request while one is still in flight.
                if (!loading) {
                    loading = true;
                    loadMembers();
                }
            }
        });

    }

    @Override
    protected void initViews() {

        // setupScreen must run first, because it creates members, sets the layout manager and
        // reads liveId, and loadMembers and its callback use all three.
        setupScreen();

        loadMembers();

    }





    @Override
    public int getLayoutId() {
        return R.layout.activity_live_member;
    }

    @Override
    public void onLetterSelected(String s) {
        // The adapter is null until the first successful response, so letter touches before then
        // are ignored.
        if (adapter != null && s != null) {
            tv_letter_show.setText(s);

            // 根据字母获取位置
            int position = adapter.getPositionForLetter(s.substring(0, 1));
            // A letter with no matching row returns -1 and leaves the scroll position unchanged.
            if (position != -1) {
                // The cast holds because setupScreen installed a LinearLayoutManager. An offset of
                // 0 puts the group's first row at the top.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
                // 滚动到指定位置
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onPopupVisibility(int show) {
        // The side bar passes a View visibility constant, which is used as it is.
        tv_letter_show.setVisibility(show);
    }

    /**
     * 按字母分组展开成员，并设置侧边栏字母
     */

    private List<MemberInfoModel> groupMembers(List<LiveMemberItemContent> datas) {
        // For example, groups A with two users, B with none and 师 with one give three members and
        // the side-bar letters A and 师.
        List<MemberInfoModel> items = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        for (int j = 0; j < datas.size(); j++) {
            // A group with a null or empty user list adds neither a side-bar letter nor any rows.
            if (datas.get(j).getUserList() == null || datas.get(j).getUserList().size() == 0) {
                continue;
            }
            String listLetter = datas.get(j).getCharName();
            // Only a name that is a single capital letter, or a name containing "师", gets a
            // side-bar entry. Any other group, such as one named "#", still adds its members but
            // cannot be jumped to.
            if (listLetter.matches("[A-Z]")) {
                letters.add(listLetter);
            }
            else if(listLetter.contains("师")){
                letters.add("师");
            }
            for (MemberInfoModel member : datas
                    .get(j).getUserList()) {
                // Each member stores its group's full name as its letter, and the adapter compares
                // this value to place headers and find jump targets.
                member.setLetter(listLetter);
            }
            items.addAll(datas
                    .get(j).getUserList());
        }
        // The side bar is replaced on every load, so groups that have disappeared drop out of it.
        sidebar.setLetters(letters.toArray(new String[letters.size()]));
        return items;
    }

    /**
     * 设置成员
     */
    private void showMembers(List<LiveMemberItemContent> content) {
        // members stays empty when the response has no groups, and in that case the side bar is
        // emptied as well.
        members.clear();
        if (content != null && content.size() != 0) {
            members = groupMembers(content);
        } else {
            sidebar.setLetters(new String[0]);
        }

        // A new adapter is built for each response, and later filtering calls setData on this
        // adapter.
        adapter = new MemberFragmentAdapter(App.getAppContext(), members, false);
        View emptyView = RecyclerViewUtils.inflateView(this, R.layout.view_empty_teacher, (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(emptyView);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Rows appear in the order of the list they are given. Because a row's header depends on the
     * row before it, each group must stay contiguous, as groupMembers produces it.
     */
    public class MemberFragmentAdapter extends CommonBaseAdapter<MemberInfoModel> {

        public MemberFragmentAdapter(Context context, List<MemberInfoModel> data, boolean useEmptyView) {
            super(context, data, useEmptyView);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, MemberInfoModel model, int position) {
            // Glide loads the avatar and shows the default head image while the load is in
            // progress.
            CircleImageView image = (CircleImageView) viewHolder.getView(R.id.iv_avatar_1);
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(model.getUserImage())
                    .placeholder(R.drawable.img_default_user_head))
                    .into(image);
            viewHolder.setText2(R.id.tv_name, model.getUserName());

            // Example: rows with letters A, A, B show a header at positions 0 and 2 and hide it at
            // position 1.
            if (!isSameLetterAsPrevious(position)) {
                viewHolder.setVisibility2(R.id.ll_letter_index, View.VISIBLE);
                viewHolder.setText2(R.id.tv_letter, model.getLetter());
            } else {
                viewHolder.setVisibility2(R.id.ll_letter_index, View.GONE);
            }
            // The body is always made visible, whether or not a header is shown.
            viewHolder.setVisibility2(R.id.ll_body, View.VISIBLE);

        }

        /**
         * Reads from the rows currently shown by position, and takes the first
         * character. This needs a non-empty letter.
         */
        public String getLetterAt(int position) {
            return getAllData().get(position).getLetter().substring(0, 1);
        }

        // 根据Letter获取位置
        public int getPositionForLetter(String letter) {
            for (int i = 0; i < getAllData().size(); i++) {
                // The first character is upper-cased before comparing. Group letters from
                // groupMembers are already A-Z, and "师" has no case and matches any group containing it.
                String l = getAllData().get(i).getLetter();
                if (TextUtils.equals(l.toUpperCase().substring(0, 1), letter)
                        || ("师".equals(letter) && l.contains(letter))) {
                    return i;
                }
            }
            return -1;
        }

        public boolean isSameLetterAsPrevious(int position) {
            // The first row has no previous row, so it always gets a header.
            if (position == 0) {
                return false;
            }
            // Only the first character of each letter is compared, so groups whose names share a
            // first character run together under one header.
            return TextUtils.equals(getLetterAt(position), getLetterAt(position - 1));
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_live_member;
        }
    }
}
