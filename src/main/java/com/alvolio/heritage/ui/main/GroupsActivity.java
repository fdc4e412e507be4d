/*
 * Lists the user's chat groups and filters them as the user types. initViews sets up the list and
 * the watcher on the search box, then loadGroups posts the request. A good reply replaces contacts
 * and calls setupAdapter, which builds a new adapter with a click handler and an empty view. Each
 * text change calls filterContacts, which gives the adapter either the full list or only the
 * matching groups. A tap opens a group chat only once the privacy flag is set.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContactGroupListRequest;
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

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GroupsActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.recycler_view)
    RecyclerView rv_content;

    /**
     * Null until the first good reply arrives. filterContacts checks for this.
     */
    private LiveFragmentAdapter adapter;
    /**
     * The latest group list from the server. It is never filtered in place, so clearing the
     * keyword brings back every group.
     */
    private List<ContactInfoModel> contacts;

    // Keeps groups whose name contains the keyword or whose pinyin starts with it
    private void filterContacts(String keyWord) {
        // Typing before the reply arrives, or when there are no groups, changes nothing.
        if (contacts == null || contacts.size() == 0 || adapter == null) {
            return;
        }
        List<ContactInfoModel> contactInfoModels = new ArrayList<>();
        if (TextUtils.isEmpty(keyWord)) {
            // An empty keyword hands the adapter the full contacts list itself.
            contactInfoModels = contacts;
        } else {
            contactInfoModels.clear();
            for (ContactInfoModel cim : contacts) {
                // The name test is a plain case-sensitive substring search, so a group named "Team
                // Red" matches "Red" but not "red". The pinyin test only looks at the start of
                // toPinyin's result.
                int index = cim.getContactName().indexOf(keyWord);
                if (index != -1 || pinyin.toPinyin(cim.getContactName()).startsWith(keyWord)) {
                    contactInfoModels.add(cim);
                }
            }
        }

        adapter.setData(contactInfoModels);
    }

    /**
     * Declared after filterContacts but set up with the instance, so it is ready before any text
     * change.
     */
    private PinyinUtils pinyin = PinyinUtils.getInstance();

    private void loadGroups() {
        RequestBase request = new ContactGroupListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<ContactInfoModel>>(App.getAppContext(), "获取最新通讯录群聊列表数据") {
                    @Override
                    public void onResponse(ResultResponse<ContactInfoModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // Each successful reply replaces contacts and builds a new adapter
                            // through setupAdapter.
                            contacts = response.getData();
                            // The new adapter shows every group, even if the search box already
                            // holds text, until that text changes again.
                            setupAdapter();
                        } else {
                            // A failed reply shows the server's message when there is one, and a
                            // fixed message otherwise. Transport errors in onError are only
                            // logged.
                            if (response != null) {
                                ToastUtils.showShort(getContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(getContext(), "获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    private void setupAdapter() {
        // The adapter starts on the contacts list itself. filterContacts later swaps the data
        // through setData without building a new adapter.
        adapter = new LiveFragmentAdapter(this, contacts, true);
        adapter.setOnItemClickListener(new OnItemClickListener<ContactInfoModel>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, ContactInfoModel cim, int position) {
                // PRIVATE_READ unset reads as false, which blocks the chat and shows a toast
                // instead.
                if (!(Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false)) {
                    ToastUtils.showShort(App.getAppContext(), "聊天服务需要获取用户信息，请先同意隐私政策");
                    return;
                }
                // Opens the group chat with the group's id and name, then removes this activity
                // from ActivityManager2.
                RongIM.getInstance().startGroupChat(GroupsActivity.this, cim.getId(), cim.getContactName());
                ActivityManager2.getInstance().removeActivity(GroupsActivity.this);
            }
        });
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_empty_view, (ViewGroup) rv_content.getRootView(), false);
        TextView textEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        textEmpty.setText("没有发现群聊");
        adapter.setEmptyView(emptyView);
        rv_content.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setHasFixedSize(true);
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Runs on every change to the text, so each keystroke scans the whole group list
                // again.
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadGroups();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_groups;
    }


    /**
     * Binds each group to layout_item_contact_group: the avatar through Glide with a placeholder,
     * then the group name.
     */
    public class LiveFragmentAdapter extends CommonBaseAdapter<ContactInfoModel> {

        public LiveFragmentAdapter(Context context, List<ContactInfoModel> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.layout_item_contact_group;
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactInfoModel entity, int position) {
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.civ_image);
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(entity.getContactImage())
                    .placeholder(R.drawable.default_u))
                    .into(imageView);
            holder.setText2(R.id.tv_info_name, entity.getContactName());
        }

    }

}
