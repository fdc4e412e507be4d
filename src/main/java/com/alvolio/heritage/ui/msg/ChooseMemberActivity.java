/*
 * Lets the user pick contacts from an address book fetched from the server and go on to a
 * message-sending screen. initViews sets up the list, side bar, pull-to-refresh and search box,
 * then requestContacts posts the stored user id. A reply with status 1 goes to setupAdapter, which
 * flattens the letter groups, fills the side bar and installs a new adapter. Search filtering,
 * side-bar scrolling, the select-all toggle and the row check boxes all share the contacts list,
 * the adapter and selectedIds, and tv_next is rewritten whenever selectedIds changes.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContactListRequest;
import com.alvolio.heritage.model.response.ContactItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.SideBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Receives the side bar's callbacks, so that touching a letter scrolls the list and shows or hides
 * the tv_letter_show overlay.
 */
public class ChooseMemberActivity extends BaseActivity implements SideBarView.LetterTouchListener{

    /**
     * Filled by ChooseMemberActivity_ViewBinding and set to null again by its unbind().
     */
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
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;


    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();

    /**
     * The full flattened list from the last successful reply. Select-all and send iterate over
     * this list, not over the filtered rows.
     */
    private List<ContactInfoModel> contacts;
    /**
     * Null until the first successful reply, and replaced by each later one.
     */
    private ChooseFragmentAdapter adapter;
    /**
     * True while a pull-to-refresh request is in flight. Both response paths reset it.
     */
    private boolean refreshing;
    /**
     * Ids of the checked contacts, kept in step with each model's select flag. Its size appears on
     * tv_next.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Shows contacts whose name contains searchStr or whose toPinyin form starts with it. Both
     * tests are case-sensitive. For example, with 'Li Lei' and 'Wang Fang', typing 'Lei' keeps
     * only the first. An empty search shows the full list again.
     */
    private void filterContacts(String searchStr) {

        // contacts becomes non-empty only in setupAdapter, which also creates adapter, so this
        // return keeps setData from running before an adapter exists.
        if(contacts == null||contacts.size() == 0)return;
        List<ContactInfoModel> datas = new ArrayList<>();
        if (TextUtils.isEmpty(searchStr)) {
            datas = contacts;
        } else {
            datas.clear();
            for (ContactInfoModel contact : contacts) {
                if (contact.getContactName().indexOf(searchStr) != -1 || pinyinHelper.toPinyin(contact.getContactName()).startsWith(searchStr)) {
                    datas.add(contact);
                }
            }
        }
        adapter.setData(datas);
    }

    /**
     * groupIds is sent only when it is non-empty, and both callers pass null. Status 1 rebuilds
     * the list, any other status shows a failure toast, and a transport error is only logged.
     */
    private void requestContacts(String groupIds){
            ContactListRequest requestBean = new ContactListRequest();
            requestBean.setUserId((String)SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),""));
            if(!TextUtils.isEmpty(groupIds)){
                requestBean.setGroupIds(groupIds);
            }
            HttpManager.getInstance(App.getInstance()).postRequest(requestBean, new ResponseCallback<ResultResponse<ContactItemContent>>(App.getAppContext(),"获取通讯录列表数据") {
                @Override
                public void onResponse(ResultResponse<ContactItemContent> response, int id) {
                    if (response != null && response.getStatus() == 1) {
                        LogUtils.logInfoWithTag(tag, response.getMessage());
                        setupAdapter(response.getData());
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                    // This path and onError both stop the spinner and clear refreshing, so a
                    // failed request does not block later pulls.
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                    LogUtils.logInfoWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                }
            });
    }


    /**
     * Must run before requestContacts: setupAdapter clears contacts, and onLetterSelected casts
     * the layout manager set here.
     */
    private void initContactList() {
        contacts = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);
        sidebar.setLetterTouchListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls made while a request is running are ignored. The selection is cleared
                // when the rebuilt list arrives.
                if (!refreshing) {
                    refreshing = true;
                    requestContacts(null);
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logDebug("TAG", "onTextChanged");
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViews() {
        initContactList();
        // The first load does not set refreshing, so a pull made before it answers starts a second
        // request.
        requestContacts(null);
    }

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.send})
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if(ClickFilter.isFastClick())return;
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivitiesOfClass(ChooseMemberActivity.class);
                break;
            case R.id.tv_all:
                // The direction of the toggle follows tv_all's current label, not a stored flag.
                // The list starts empty so that selecting all adds each id only once. With 12
                // contacts, select-all leaves 12 ids, and the next label ends in (12).
                selectedIds.clear();
                if(TextUtils.equals("全选",tv_all.getText().toString())){

                    if(contacts!=null){
                        LogUtils.logDebug("datas size:"+contacts.size());
                        for(ContactInfoModel model:contacts){
                            model.setSelect(true);
                            selectedIds.add(model.getId());
                        }
                    }
                    tv_all.setText("取消");
                }else {
                    if(contacts!=null){
                        for(ContactInfoModel model:contacts){
                            model.setSelect(false);
                        }
                    }
                    tv_all.setText("全选");
                }
                // Rows read each model's select flag when they are rebound, so this refresh
                // updates their check boxes.
                if(adapter != null)adapter.notifyDataSetChanged();
                if(selectedIds.size() == 0){
                    tv_next.setText("下一步");
                }else {
                    tv_next.setText("下一步("+selectedIds.size()+")");
                }
                break;
            case R.id.send:
                if (selectedIds == null || selectedIds.size() == 0) {
                    return;
                }
                Intent intent = new Intent(this, MultiMsgSendActivity.class);
                // The whole list is passed, with each model carrying its select flag. The cast
                // works because contacts is always an ArrayList.
                intent.putExtra(PreferenceKey.GROUP_LIST.name(), (Serializable) contacts);
                startActivity(intent);
                break;
        }
    }

    /**
     * Scrolls so that the first row whose letter matches sits at the top. When no row matches,
     * only the overlay text changes.
     */
    @Override
    public void onLetterSelected(String l) {
        if (adapter == null || l == null) {
            return;
        }

        tv_letter_show.setText(l);

        // Only the first character is compared, and it is matched against the upper-cased first
        // character of each row's letter.
        int position = adapter.getPositionForLetter(l.substring(0, 1));

        if (position != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Builds a new adapter for every response and resets the select-all label. It also clears
     * the selection.
     */
    private void setupAdapter(List<ContactItemContent> data) {
        contacts.clear();
        // When the reply has no groups, contacts stays the emptied list and the new adapter shows
        // the empty layout.
        if (data != null && data.size() != 0){
            contacts = buildContactList(data);
        }
        adapter = new ChooseFragmentAdapter(App.getAppContext(), contacts,false);
        // Inflated against the root view for its layout parameters, but not attached to it.
        View empty = RecyclerViewUtils.inflateView(App.getAppContext(),R.layout.layout_empty,(ViewGroup)recycler_view.getRootView(),false);
        adapter.setEmptyView(empty);
        recycler_view.setAdapter(adapter);
        // The labels are reset to match the selectedIds that is emptied below.
        tv_all.setText("全选");
        selectedIds.clear();
        tv_next.setText("下一步");
    }

    /**
     * Flattens the grouped reply into one list in reply order, tags each contact with its group
     * key and builds the side-bar entries. Groups with no contacts are skipped. Example: groups A
     * (2 contacts), B (none) and # (1) give three contacts tagged A, A and #, with side-bar
     * letters [A].
     */
    private List<ContactInfoModel> buildContactList(List<ContactItemContent> data){
    // 按首字母分组，生成关键字
    List<ContactInfoModel> result = new ArrayList<>();
    List<String> keyWords = new ArrayList<String>();
    for(int i = 0; i < data.size(); i++) {
        if(data.get(i).getContactList() == null||data.get(i).getContactList().size() == 0)continue;
        String key = data.get(i).getCharName();
        // 字母分组或群组作为关键字
        if (key.matches("[A-Z]")) {
            keyWords.add(key);
        }else if(key.contains("群")){
            keyWords.add("群");
        }
        // 添加记录
        for (ContactInfoModel model : data.get(i).getContactList()) {
            model.setLetter(key);
        }
        result.addAll(data.get(i).getContactList());
    }
    String[] kw=new String[keyWords.size()];
    // 提供关键字供右边滚动字母提示使用
    sidebar.setLetters(keyWords.toArray(kw));
    return result;
}

    @Override
    public void onPopupVisibility(int visibility) {
        tv_letter_show.setVisibility(visibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_member;
    }

    /**
     * An inner class because it reads and writes the activity's selectedIds and tv_next directly.
     */
    public class ChooseFragmentAdapter extends CommonBaseAdapter<ContactInfoModel> {

        public ChooseFragmentAdapter(Context mContext, List<ContactInfoModel> mData, boolean mModifyMode){
            super(mContext,mData,mModifyMode);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final ContactInfoModel contact, final int position) {
            CircleImageView headView = (CircleImageView) baseViewHolder.getView(R.id.iv_head);
            if(contact.getContactType() == 1){//群
                headView.setImageResource(R.mipmap.group_icon);
            }else {
                ((RequestBuilder) Glide.with(App.getAppContext())
                        .load(contact.getContactImage())
                        .placeholder(R.mipmap.img))
                        .into(headView);
            }
            baseViewHolder.setText(R.id.tv_name, contact.getContactName());
            // A header appears only where the first letter changes: letters A, A and B give
            // headers on rows 0 and 2.
            if(!isSameLetterAsPrevious(position)){
                baseViewHolder.setVisibility(R.id.ll_section_header, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_headChar,contact.getLetter());
            }
            else{
                baseViewHolder.setVisibility(R.id.ll_section_header, View.GONE);
            }
            baseViewHolder.setVisibility(R.id.ll_body,View.VISIBLE);
            final CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.checkbox);
            checkBox.setTag(position);//给checkbox设置tag
            checkBox.setChecked(contact.isSelect());//每次都根据数据的选中状态来设置勾选状态

            //监听checkbox的点击事件，记录哪些item被选中
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when the click arrives, so isChecked gives its
                    // new state. The id list, the model flag and the count label are then updated
                    // in that order.
                    if (checkBox.isChecked()) {
                        selectedIds.add(contact.getId());//选中就添加到全局变量的list里
                    } else {
                        for(int i = 0 ; i < selectedIds.size();i++){//没选中就从全局变量的list里去掉
                            if(TextUtils.equals(contact.getId(),selectedIds.get(i))){
                                selectedIds.remove(i);
                            }
                        }
                    }
                    contact.setSelect(checkBox.isChecked());
                    if(selectedIds.size() == 0){
                        tv_next.setText("下一步");
                    }else {
                        tv_next.setText("下一步("+selectedIds.size()+")");
                    }
                }
            });
        }



        @Override
        protected int getItemLayoutId(int viewType){
            return R.layout.fragment_contact_item;
        }

        public String getLetterAt(int position) {
            String l = getItem(position).getLetter().substring(0, 1);
            return l;
        }

        /**
         * Scans in order and returns the first match, or -1, which onLetterSelected treats as no
         * scroll.
         */
        public int getPositionForLetter(String l) {
            for (int i = 0; i < getDataCount(); i++) {
                String letter = getItem(i).getLetter().toUpperCase().substring(0, 1);
                if (TextUtils.equals(letter, l)) {
                    return i;
                }
            }

            return -1;
        }

        // 与上一条的首字母相同时不显示分组标题
        public boolean isSameLetterAsPrevious(int position) {
            // Row 0 always starts a section.
            if (position == 0) {
                return false;
            }
            return TextUtils.equals(getLetterAt(position), getLetterAt(position-1));
        }

    }
}
