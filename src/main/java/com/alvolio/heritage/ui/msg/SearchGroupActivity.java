/*
 * Shows the members of one group as a letter-sectioned contact list with a side index and a search
 * box. On start it reads the record id and group title from the intent and posts a member request.
 * A successful reply is flattened into userList, with each user tagged with its section's name,
 * and setupMemberList builds a new adapter over that list. updateSidebarLetters cuts each letter
 * to one upper-case character and feeds the distinct ones to the sidebar. Typing filters userList
 * for the adapter, a sidebar touch scrolls to that letter's first row, and tapping a row opens
 * MemberRecordActivity for that user.
 */
package com.alvolio.heritage.ui.msg;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.UserDataModel;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.GroupNewMemberRequest;
import com.alvolio.heritage.model.response.GroupItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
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

public class SearchGroupActivity extends BaseActivity implements SideBarView.LetterTouchListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Lets only one pull-to-refresh load run at a time; it is cleared in both the response and the
     * error callbacks.
     */
    private boolean refreshing;

    /**
     * Full member list from the last successful load; the filter reads from it and builds a
     * separate list unless the query is empty.
     */
    private List<UserTokenModel> userList;
    private PinyinUtils pinyinUtils = PinyinUtils.getInstance();
    private ContactFragmentAdapter contactAdapter;
    /**
     * Record id from the intent; it is sent with the member request and forwarded to
     * MemberRecordActivity.
     */
    String recordId;
    private String groupTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    protected void initViews() {
        // initContactList must run first: it reads recordId from the intent, which the request
        // needs, and creates userList, which the response callback fills.
        initContactList();
        loadGroupMembers(recordId);
    }

    private void initContactList() {
        recordId = getIntent().getStringExtra(PreferenceKey.RECORD_ID.name());
        groupTitle = getIntent().getStringExtra(PreferenceKey.GROUP_TITLE.name());
        userList = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);
        sidebar.setLetterTouchListener(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen by having ActivityManager2 remove the activities of this
                // class.
                ActivityManager2.getInstance().removeActivitiesOfClass(SearchGroupActivity.class);
            }
        });
    }

    private void filterContacts(String str) {
        // Until a load returns members the list is empty and typing does nothing, which also keeps
        // contactAdapter from being used before setupMemberList has created it.
        if (userList == null || userList.size() == 0) {
            return;
        }

        List<UserTokenModel> contactItems = new ArrayList<>();

        if (TextUtils.isEmpty(str)) {
            // An empty query shows everything again by passing userList itself rather than a copy.
            contactItems = userList;
        } else {
            contactItems.clear();
            for (UserTokenModel contactItem : userList) {
                // A user matches if the query appears anywhere in the name or is a prefix of the
                // name's pinyin; both checks compare case-sensitively.
                if (contactItem.getName().indexOf(str) != -1
                        || pinyinUtils.toPinyin(contactItem.getName()).startsWith(str)) {
                    contactItems.add(contactItem);
                }
            }
        }

        // Sidebar letters are recomputed from the filtered list so the index reflects the rows now
        // shown; this also rewrites each shown user's letter.
        updateSidebarLetters(contactItems);
        contactAdapter.setData(contactItems);
    }

    private void setupMemberList() {
        // Letters are normalized before the adapter is built, because its section headers and
        // findPositionByLetter compare these normalized letters.
        updateSidebarLetters(userList);
        // A new adapter is created on every successful load, including refreshes, and is given
        // userList as its data.
        contactAdapter = new ContactFragmentAdapter(this, userList, false);
        contactAdapter.setOnItemClickListener(new OnItemClickListener<UserTokenModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, UserTokenModel data, int position) {
                Intent intent = new Intent(SearchGroupActivity.this, MemberRecordActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), data.getId());
                intent.putExtra(PreferenceKey.RECORD_ID.name(), recordId);
                intent.putExtra(PreferenceKey.GROUP_TITLE.name(), groupTitle);
                startActivity(intent);
            }
        });
        // The empty-state layout is inflated with attachToRoot false, so it is not added to the
        // root view here.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.empty_view, (ViewGroup) recycler_view.getRootView(), false);
        contactAdapter.setEmptyView(emptyView);
        recycler_view.setAdapter(contactAdapter);

        // The listener is set again on each successful load, and each call replaces the previous
        // one.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshing) {
                    refreshing = true;
                    loadGroupMembers(recordId);
                }
            }
        });
    }

    private void loadGroupMembers(String recordId) {
        GroupNewMemberRequest request = new GroupNewMemberRequest();
        // The current user id comes from shared preferences and defaults to an empty string when
        // absent.
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setId(recordId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<UserDataModel>>(this, "获取群组成员信息") {
            @Override
            public void onResponse(ResultObjectResponse<UserDataModel> response, int id) {
                // Only status 1 with non-null data and a non-null char list counts as success;
                // anything else shows a failure toast and leaves userList as it was.
                if (response != null && response.getStatus() == 1 && response.getData() != null && response.getData().getCharList() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    List<GroupItemContent> charList = response.getData().getCharList();
                    // Refilled in place; a section whose user list is null contributes no users.
                    userList.clear();
                    for (GroupItemContent itemContent : charList) {
                        if (itemContent.getUserList() != null) {
                            for (UserTokenModel user : itemContent.getUserList()) {
                                // Each user takes its section's char name as its letter; a section
                                // named "Li" with two users gives both the letter "Li", later cut
                                // to "L" by updateSidebarLetters.
                                user.setLetter(itemContent.getCharName());
                                userList.add(user);
                            }
                        }
                    }
                    setupMemberList();
                } else {
                    ToastUtils.showShort(SearchGroupActivity.this, "获取成员数据失败");
                }
                // Refresh state is reset whether or not the reply succeeded, so another pull can
                // start a new load.
                refreshLayout.setRefreshing(false);
                refreshing = false;
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                // The error is only logged; unlike a failed response, no toast is shown.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                refreshLayout.setRefreshing(false);
                refreshing = false;
            }
        });
    }

    @Override
    public void onLetterSelected(String letter) {
        // Touches that arrive before the first load has created the adapter are ignored.
        if (contactAdapter == null || letter == null) {
            return;
        }

        tv_letter_show.setText(letter);
        // Only the first character is matched, so "Ab" looks up "A"; Math.min keeps an empty
        // letter empty, and it then matches rows whose letter is "".
        int position = contactAdapter.findPositionByLetter(letter.substring(0, Math.min(1, letter.length())));
        // -1 means no row has that letter, and the list stays where it is.
        if (position != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
            // Offset 0 puts the section's first row at the very top instead of merely scrolling it
            // into view.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private void updateSidebarLetters(List<UserTokenModel> userList) {
        // newLetters holds the sidebar entries in the order they are first seen, and letters
        // collects the raw first characters already added so they are skipped.
        ArrayList<String> newLetters = new ArrayList<>();
        String letters = "";
        for (UserTokenModel user : userList) {
            String charName = user.getLetter();
            LogUtils.logError("charName:" + charName);
            // For a non-empty letter only the first character is kept and upper-cased; users with
            // letters "wang" then "w" give one sidebar entry "W", and both users get the letter
            // "W".
            if (!TextUtils.isEmpty(charName) && !TextUtils.isEmpty(charName.substring(0, 1))) {
                if (!letters.contains(charName.substring(0, 1))) {
                    letters += charName.substring(0, 1);
                    newLetters.add(charName.substring(0, 1).toUpperCase());
                }
                user.setLetter(charName.substring(0, 1).toUpperCase());
            } else {
                // Each user with a null or empty letter adds an empty sidebar entry and gets the
                // letter "".
                newLetters.add("");
                user.setLetter("");
            }
        }
        String[] contactLetters = new String[newLetters.size()];
        sidebar.setLetters(newLetters.toArray(contactLetters));
    }

    @Override
    public void onPopupVisibility(int visibility) {
        // Shows or hides the large letter overlay as the sidebar reports.
        tv_letter_show.setVisibility(visibility);
    }

    /**
     * List adapter for member rows; the letters it compares are the ones updateSidebarLetters has
     * set.
     */
    public class ContactFragmentAdapter extends CommonBaseAdapter<UserTokenModel> {

        public ContactFragmentAdapter(Context context, List<UserTokenModel> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_friend;
        }

        @Override
        protected void convert(BaseViewHolder holder, UserTokenModel data, int position) {
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_avatar_1);
            // Glide loads the avatar with the app context and shows the default head icon until
            // the image arrives.
            Glide.with(App.getAppContext()).load(data.getUserImage()).placeholder(R.drawable.defalut_head_icon).into(imageView);
            holder.setText2(R.id.tv_name, data.getName());
            // The header is shown when isSameLetterAsPrevious returns false, which always includes
            // row 0.
            if (isSameLetterAsPrevious(position)) {
                // A row that continues a section hides the section title and shows the basic info
                // layout; the first row of a section does the reverse and shows its letter.
                holder.setVisibility2(R.id.tv_section_title, View.GONE);
                holder.setVisibility2(R.id.basic_info_section_layout, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.tv_section_title, View.VISIBLE);
                holder.setText2(R.id.tv_section_title, data.getLetter());
                holder.setVisibility2(R.id.basic_info_section_layout, View.GONE);
            }
        }

        public String getLetterAt(int position) {
            // position must be within the adapter's current data.
            return getAllData().get(position).getLetter();
        }

        /**
         * Locate the position at where the letter first appears.
         */
        public int findPositionByLetter(String letter) {
            // Linear scan from the top, so the earliest row with that letter wins.
            for (int i = 0; i < getAllData().size(); i++) {
                if (TextUtils.equals(getAllData().get(i).getLetter(), letter)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Compare with the letter in the item ahead of the current item.
         */
        public boolean isSameLetterAsPrevious(int position) {
            // Row 0 has no previous row, so it always starts a new section.
            if (position == 0) return false;
            String currentLetter = getLetterAt(position);
            String previousLetter = getLetterAt(position - 1);
            LogUtils.logError("compareSection current:" + currentLetter + ", previous:" + previousLetter);
            // TextUtils.equals treats two nulls as equal, so adjacent rows whose letters are both
            // null or both "" share one section.
            return TextUtils.equals(currentLetter, previousLetter);
        }
    }
}
