/*
 * Screen for inviting guests to a live room: the user searches by name, then taps a result to add
 * or remove it, and each tap is sent to the server for this live id. Guests already invited arrive
 * through the intent and live in selectedUsers, shown as chips with a remove button in a
 * horizontal strip. Each confirmed add or remove flips the model's choosed flag, and
 * refreshSelection then updates selectedUsers and rebuilds every chip. The choosed flag drives
 * both the checkbox in the result list and which request a tap sends.
 */
package com.alvolio.heritage.ui.live.setting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.LiveUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.LiveUserAddhRequest;
import com.alvolio.heritage.model.request.LiveUserRemoveRequest;
import com.alvolio.heritage.model.request.LiveUserSearchRequest;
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

/**
 * 邀请嘉宾
 */
public class AddSpecialActivity extends BaseActivity {
    /**
     * Strip holding the guest chips; hidden whenever selectedUsers is empty.
     */
    @BindView(R.id.hsv_choose_user)
    HorizontalScrollView hsv_choose_user;
    @BindView(R.id.ll_users)
    LinearLayout ll_users;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Live id from the "liveId" extra, sent as the id of every search, add and remove request.
     */
    private String liveId;
    private InputMethodManager inputMethodManager;
    /**
     * Backing list of searchAdapter; cleared and refilled in place so the adapter keeps the same
     * list object.
     */
    private List<LiveUserInfoModel> searchResults;
    /**
     * Chosen guests, newest first after an add; never null once initViews has run.
     */
    private List<LiveUserInfoModel> selectedUsers;
    private SearchAdapter searchAdapter;

    /**
     * Posts a search for the text under the stored user id. On success it marks results that match
     * a selected guest, replaces searchResults and attaches the adapter.
     */
    private void searchUser(String str) {
        LiveUserSearchRequest request = new LiveUserSearchRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setUserName(str);
        request.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<LiveUserInfoModel>>(App.getInstance(), "查询直播间用户") {
            @Override
            public void onResponse(ResultResponse<LiveUserInfoModel> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    // Matching is by parentUserId rather than object identity, so a result for a
                    // guest who is already selected shows as chosen.
                    if (selectedUsers.size() != 0) {
                        for (LiveUserInfoModel selectedUser : selectedUsers) {
                            if (!(response.getData() == null)) {
                                for (LiveUserInfoModel info : response.getData()) {
                                    if (TextUtils.equals(selectedUser.getParentUserId(), info.getParentUserId())) {
                                        info.setChoosed(true);
                                    }
                                }
                            }
                        }
                    }
                    searchResults.clear();
                    if (response.getData() != null) {
                        searchResults.addAll(response.getData());
                    }
                    // initViews never attaches the adapter, so the first successful search is what
                    // makes the list appear; later calls reattach it and redraw.
                    rv_content.setAdapter(searchAdapter);
                    // An empty result still counts as success but toasts a hint about entering the
                    // exact name or phone number.
                    if (searchResults.size() == 0) {
                        ToastUtils.showShort(App.getAppContext(), "请输入准确的嘉宾姓名或手机号");
                    }
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                } else {
                    // A status other than 1 shows the server's message; a null response shows a
                    // generic failure toast.
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "查询失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged; the user sees no toast.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    @Override
    protected void initViews() {
        liveId = getIntent().getStringExtra("liveId");
        // Unchecked cast of the intent extra; it is null when the caller passed no list, which the
        // branch below handles.
        selectedUsers = (List<LiveUserInfoModel>) getIntent().getSerializableExtra("UserList");
        inputMethodManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchResults = new ArrayList<>();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; the keyboard is hidden first,
                // and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                                0);
                    }
                    // The trimmed text is sent even when it is empty.
                    searchUser(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // 设置固定大小
        rv_content.setHasFixedSize(true);
        // The adapter shares the searchResults list object.
        searchAdapter = new SearchAdapter(App.getAppContext(), searchResults, false);
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        } else {
            // Preselected guests are marked chosen and each gets a chip. The name is cut before
            // its first "(", for example "Li (host)" shows "Li ".
            for (LiveUserInfoModel user : selectedUsers) {
                user.setChoosed(true);
                View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_choosed_user);
                TextView tv_user_name = (TextView) view.findViewById(R.id.id_tree_tv_profession_name);
                TextView tv_remove_user = (TextView) view.findViewById(R.id.tv_remove_user);
                if (user.getUserName().contains("(")) {
                    tv_user_name.setText(user.getUserName().substring(0, user.getUserName().indexOf("(")));
                } else {
                    tv_user_name.setText(user.getUserName());
                }
                tv_remove_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing through a chip sends a remove request for this intent-supplied
                        // model.
                        removeUser(user);
                    }
                });
                ll_users.addView(view);
            }
            if (selectedUsers.size() == 0) {
                hsv_choose_user.setVisibility(View.GONE);
            } else {
                hsv_choose_user.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_guest;
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the screen through ActivityManager2.
            case R.id.btn_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
        }
    }

    /**
     * Inner, not static, because it reads the search box text and calls addUser and removeUser.
     */
    public class SearchAdapter extends CommonBaseAdapter<LiveUserInfoModel> {

        public SearchAdapter(Context context, List<LiveUserInfoModel> datas, boolean isPic) {
            super(context, datas, isPic);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_widget_choose_user;
        }

        @Override
        protected void convert(BaseViewHolder holder, final LiveUserInfoModel user, int position) {
            ImageView iv_choose = (ImageView) holder.getView(R.id.iv_choose);
            CircleImageView iv_user_icon = (CircleImageView) holder.getView(R.id.iv_user_icon);
            TextView id_tree_tv_profession_name = (TextView) holder.getView(R.id.id_tree_tv_profession_name);
            holder.setText(R.id.id_tree_tv_profession_mark, user.getClassName());
            ((RequestBuilder) Glide.with(App.getAppContext()).load(user.getUserImage()).placeholder(R.drawable.default_user_pic)).into(iv_user_icon);
            String result = user.getUserName();
            // Highlighting uses the current text of the search box, not the text of the search
            // that produced these rows.
            String et_search_str = et_search.getText().toString().trim();
            // Example: name "Zhang San" and search "San" give index 6, so before is "Zhang ", mark
            // is "San" and after is "". The mark is wrapped in a green font tag and rendered with
            // Html.fromHtml. An empty search gives index 0 and an empty mark.
            int index = result.indexOf(et_search_str);
            if (index != -1) {//文本存在标记文本
                String s_before;
                if (index > 0) {
                    s_before = result.substring(0, index);
                } else {
                    s_before = "";
                }
                String s_mark = result.substring(index, et_search_str.length() + index);
                String s_after = result.substring(index + et_search_str.length());
                String finalResult = s_before + "<font color='#34C759'>" + s_mark + "</font>" + s_after;
                id_tree_tv_profession_name.setText(Html.fromHtml(finalResult));
            } else {//文本中不存在标记文本
                id_tree_tv_profession_name.setText(result);
            }
            // The checkbox state mirrors the choosed flag.
            iv_choose.setSelected(user.isChoosed());
            iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Which request is sent depends on the current flag; the flag itself changes
                    // only after the server confirms.
                    if (user.isChoosed()) {
                        removeUser(user);
                    } else {
                        addUser(user);
                    }
                }
            });
        }
    }

    /**
     * Posts an add for this guest. On success it flips choosed to true, redraws the list and lets
     * refreshSelection put the guest at the front of the chips.
     */
    private void addUser(final LiveUserInfoModel liveUserInfoModel) {
        LiveUserAddhRequest request = new LiveUserAddhRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(liveUserInfoModel.getParentUserId());
        request.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "添加直播间嘉宾") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // A toggle, not a plain set to true, matching removeUser; refreshSelection
                    // decides add or remove from the flag's new value.
                    liveUserInfoModel.setChoosed(!liveUserInfoModel.isChoosed());
                    searchAdapter.notifyDataSetChanged();
                    refreshSelection(liveUserInfoModel);
                } else {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "添加嘉宾失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Posts a remove for this guest. It is called both from result rows and from chips, so the
     * model may be a row object or a selectedUsers entry.
     */
    private void removeUser(final LiveUserInfoModel liveUserInfoModel) {
        LiveUserRemoveRequest request = new LiveUserRemoveRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(liveUserInfoModel.getParentUserId());
        request.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "移除直播间嘉宾") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // A chosen guest flips to false here, which makes refreshSelection drop it
                    // from selectedUsers.
                    liveUserInfoModel.setChoosed(!liveUserInfoModel.isChoosed());
                    searchAdapter.notifyDataSetChanged();
                    refreshSelection(liveUserInfoModel);
                } else {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "移除嘉宾失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * An unchosen model removes the first selectedUsers entry with the same parentUserId and
     * clears the flag on matching search rows. This keeps a chip object and its row in step even
     * when they are different instances. A chosen model is inserted at the front. All chips are
     * then rebuilt.
     */
    private void refreshSelection(final LiveUserInfoModel liveUserInfoModel) {
        if (!liveUserInfoModel.isChoosed()) {
            liveUserInfoModel.setChoosed(false);
            LiveUserInfoModel choosed = null;
            for (LiveUserInfoModel user : selectedUsers) {
                if (TextUtils.equals(user.getParentUserId(), liveUserInfoModel.getParentUserId())) {
                    choosed = user;
                    break;
                }
            }
            if (choosed != null) {
                selectedUsers.remove(choosed);
            }
            for (LiveUserInfoModel row : searchResults) {
                if (TextUtils.equals(row.getParentUserId(), liveUserInfoModel.getParentUserId())) {
                    row.setChoosed(false);
                }
            }
            searchAdapter.notifyDataSetChanged();
        } else {
            // Inserted at index 0 without checking whether it is already present.
            selectedUsers.add(0, liveUserInfoModel);
        }

        // Chips are rebuilt from scratch each time, so their order always follows selectedUsers.
        ll_users.removeAllViews();
        for (LiveUserInfoModel user : selectedUsers) {
            View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_choosed_user);
            final CircleImageView iv_user_icon = (CircleImageView) view.findViewById(R.id.iv_user_icon);
            ((RequestBuilder) Glide.with(App.getAppContext()).load(user.getUserImage()).placeholder(R.drawable.default_user_pic)).into(iv_user_icon);
            TextView tv_user_name = (TextView) view.findViewById(R.id.id_tree_tv_profession_name);
            TextView tv_remove_user = (TextView) view.findViewById(R.id.tv_remove_user);
            if (user.getUserName().contains("(")) {
                tv_user_name.setText(user.getUserName().substring(0, user.getUserName().indexOf("(")));
            } else {
                tv_user_name.setText(user.getUserName());
            }
            tv_remove_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip's remove button captures its own user from the loop.
                    removeUser(user);
                }
            });
            ll_users.addView(view);
        }
        // The strip is shown only when at least one guest remains.
        if (selectedUsers.size() == 0) {
            hsv_choose_user.setVisibility(View.GONE);
        } else {
            hsv_choose_user.setVisibility(View.VISIBLE);
        }
    }
}
