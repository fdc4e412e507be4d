/*
 * Shows a searchable list of coaches with letter headers and call and chat buttons on each row.
 * initViews creates the shared contacts list, hooks the search box to filterContacts and starts
 * loadCoachs. loadCoachs posts a coach-list request for the stored user id. On success, showCoachs
 * flattens the response's index list and user list into contacts through toContactInfos and builds
 * a new adapter. After that, each edit to the search box replaces the adapter's rows with the
 * matching subset of contacts. contacts must exist before any response arrives, which is why
 * initViews creates it before loading.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.CoachsResponse;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContactCoachListRequest;
import com.alvolio.heritage.model.response.ContactItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.studentdetail.MultiConnActivity;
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

/**
 * description：通讯录辅导员
 */

public class CoachsActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Null until the first successful load. filterContacts returns early while it is null, so
     * typing before the data arrives has no effect.
     */
    private CoachsFragmentAdapter adapter;


    private PinyinUtils pinyinUtils = PinyinUtils.getInstance();
    /**
     * Full list from the last successful load. Searches always filter this list, never the rows
     * currently shown, so deleting characters brings earlier matches back.
     */
    private List<ContactInfoModel> contacts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_identify_coach_list;
    }

    //搜索框过滤联系人
    private void filterContacts(String s) {
        // Nothing to filter before the first load or when the load returned no coaches.
        if (contacts == null || contacts.size() == 0) return;
        if (adapter == null) return;
        List<ContactInfoModel> filteredContacts = new ArrayList<>();
        // An empty query restores the full list. Otherwise a contact is kept if the query occurs
        // anywhere in its name, or if the pinyin form of its name starts with the query. Both
        // tests are case-sensitive as written.
        if (TextUtils.isEmpty(s)) {
            filteredContacts = contacts;
        } else {
            filteredContacts.clear();
            for (ContactInfoModel contactInfo : contacts) {
                if (contactInfo.getContactName().indexOf(s) != -1 || pinyinUtils.getPinyin(contactInfo.getContactName()).startsWith(s)) {
                    filteredContacts.add(contactInfo);
                }
            }
        }
        // Only the adapter's rows change. contacts still holds every coach for the next keystroke.
        adapter.setData(filteredContacts);
    }

    //获取辅导员列表
    private void loadCoachs() {
        RequestBase request = new ContactCoachListRequest();
        // Reads the user id from shared preferences, falling back to an empty string when none is
        // stored.
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<CoachsResponse>>(App.getAppContext(), "获取最新通讯录指导师列表数据") {

                    @Override
                    public void onResponse(ResultObjectResponse<CoachsResponse> response, int id) {
                        // A null response, a status other than 1, or missing data counts as
                        // failure. The server's message is shown when there is a response,
                        // otherwise a generic failure toast, and the list stays as it was.
                        if (response == null || response.getStatus() != 1 || response.getData() == null) {
                            if (response != null)
                                ToastUtils.showShort(getContext(), response.getMessage());
                            else {
                                ToastUtils.showShort(getContext(), "获取数据失败");
                            }
                        } else {
                            // On success the message is logged at error level and the data is
                            // rendered.
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            showCoachs(response.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors are only logged. No toast is shown and the list is left
                        // unchanged.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    //显示指导师列表
    private void showCoachs(CoachsResponse response) {
        // Clearing first makes a reload replace the previous coaches instead of appending to them.
        // Index-list entries end up ahead of user-list entries.
        contacts.clear();
        if (response.getUserIndexList() != null && response.getUserIndexList().size() != 0) {
            contacts.addAll(toContactInfos(response.getUserIndexList()));
        }
        if (response.getUserList() != null && response.getUserList().size() != 0) {
            contacts.addAll(toContactInfos(response.getUserList()));
        }

        // Every load creates a fresh adapter, passing true for the load-more flag, and replaces
        // whatever adapter the list had before.
        adapter = new CoachsFragmentAdapter(this, contacts, true);
        // Builds the empty view for the adapter, labelled with a "no coaches found" message.
        View emptyView = RecyclerViewUtils.inflateView(this, R.layout.view_error,
                (ViewGroup) rv_content.getRootView(), false);
        TextView tv_error = (TextView) emptyView.findViewById(R.id.tv_error);
        tv_error.setText("没有发现指导师");
        adapter.setEmptyView(emptyView);
        rv_content.setAdapter(adapter);
    }

    /**
     * Renders each contact row with an avatar, the name, a letter header and audio and video
     * buttons.
     */
    public class CoachsFragmentAdapter extends CommonBaseAdapter<ContactInfoModel> {

        public CoachsFragmentAdapter(Context context, List<ContactInfoModel> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_contact_group;
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactInfoModel item, final int position) {
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_icon);
            // Contact type 1 gets a fixed local avatar. Any other type loads its image URL with
            // Glide and shows a placeholder until the image arrives.
            if (item.getContactType() == 1) {
                imageView.setImageResource(R.drawable.head1);
            } else {
                String contactImage = item.getContactImage();
                Glide.with(CoachsActivity.this).load(contactImage).placeholder(R.drawable.logo_bg).into(imageView);
            }
            holder.setText2(R.id.tv_name, item.getContactName());
            // A row shows its header only when its first letter differs from the row above.
            // Example: rows lettered A, A, B show headers at positions 0 and 2 only.
            if (!isSameLetterAsPrevious(position)) {
                holder.setVisibility2(R.id.tv_title, View.VISIBLE);
                holder.setText2(R.id.tv_title_content, item.getLetter());
            } else {
                holder.setVisibility2(R.id.tv_title, View.GONE);
            }
            holder.setVisibility2(R.id.iv_server, View.VISIBLE);
            holder.setOnClickListener2(R.id.iv_audio, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons read the privacy-consent flag at click time, defaulting to
                    // false. Until consent is stored, the buttons show a toast and start nothing.
                    boolean privateRead = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                    if (!privateRead) {
                        ToastUtils.showShort(App.getAppContext(), "服务电话需要获取用户信息，请先同意隐私政策");
                        return;
                    }
                    // Refuses to open the call screen while CallManager reports a call in
                    // progress.
                    if (CallManager.getInstance().isCalling()) {
                        ToastUtils.showShort(App.getAppContext(), "正在直播或电话中");
                        return;
                    }
                    // Passes the coach id under the USER_ID key and show type 1 to
                    // MultiConnActivity.
                    Intent intent = new Intent(CoachsActivity.this, MultiConnActivity.class);
                    intent.putExtra(PreferenceKey.USER_ID.name(), item.getId());
                    intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                    startActivity(intent);
                }
            });
            holder.setOnClickListener2(R.id.iv_video, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean privateRead = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                    if (!privateRead) {
                        ToastUtils.showShort(App.getAppContext(), "聊天服务需要获取用户信息，请先同意隐私政策");
                        return;
                    }
                    // Opens a one-to-one chat keyed by the coach id and titled with the contact
                    // name.
                    RongIM.getInstance().startPrivateChat(CoachsActivity.this, item.getId(), item.getContactName());
                }
            });
        }

        //获取该位置联系人的首字母
        public String getLetterAt(int position) {
            // The position indexes the rows currently shown. An empty letter would throw here.
            return getAllData().get(position).getLetter().substring(0, 1);
        }

        //是否与前面显示类型一致
        public boolean isSameLetterAsPrevious(int position) {
            // Row 0 has no predecessor, so it always shows its header.
            if (position == 0) return false;
            // Only first characters are compared. Letters "AB" and "A" would therefore fall in the
            // same group.
            return TextUtils
                    .equals(getLetterAt(position), getLetterAt(position - 1));
        }
    }

    @Override
    protected void initViews() {
        //初始化列表
        contacts = new ArrayList<>();
        // Gives the list a vertical linear layout.
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setHasFixedSize(true);
        //设置监听 搜索框文字变化时
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Filters on every change, so each keystroke rebuilds the visible rows from the
                // full contacts list.
                filterContacts(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen through ActivityManager2 rather than through a direct
                // finish call here.
                ActivityManager2.getInstance().removeActivity(CoachsActivity.this);
            }
        });
        // Must run after contacts is created above, because showCoachs clears and fills that list.
        loadCoachs();
    }

    /**
     * Flattens grouped contacts and skips groups that are null or empty. Only groups whose
     * charName is a single uppercase A–Z letter get an index tag. Every contact in a non-empty
     * group has its letter set. Example: groups A(2), #(1), B(0) give 2 contacts with letter A
     * and one with letter #.
     */
    private List<ContactInfoModel> toContactInfos(List<ContactItemContent> contactList) {
        ArrayList<ContactInfoModel> result = new ArrayList<>();
        List<String> indexTag = new ArrayList<String>();
        for (int x = 0; x < contactList.size(); x++) {
            if (contactList.get(x).getContactList() == null || contactList.get(x).getContactList().size() == 0)
                continue;
            String letter = contactList.get(x).getCharName();
            // matches() tests the whole string, so "a", "AB" and "#" get no index tag. A null
            // charName throws here.
            if (letter.matches("[A-Z]")) {
                indexTag.add(letter);
            }
            // Adds the response's own model objects. The letter assignment below therefore marks
            // the same objects the adapter later reads.
            result.addAll(contactList.get(x).getContactList());

            for (ContactInfoModel contactInfoModel : contactList.get(x).getContactList()) {
                // Every contact in a group gets the group's full charName. For example, a group
                // "B" of three contacts yields three entries lettered B.
                contactInfoModel.setLetter(letter);
            }
        }

        return result;
    }
}
