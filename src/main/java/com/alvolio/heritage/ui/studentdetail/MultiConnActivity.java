/*
 * Lets the user pick contacts for a multi-party call, either starting a new call around one target
 * user (showType 1) or adding people to a running call whose members come from CallStatusManager
 * (showType 2) or CallRoomManager (showType 3). initViews sizes the window, reads showType and
 * calls initData, which seeds selectedIds, existingCallIds and the avatar row and wires the
 * listeners; only then does loadContacts fetch the contacts. showContacts flattens the groups
 * through buildContactList, which also feeds the sidebar letters, and installs a new
 * MultiFragmentAdapter whose checkbox listener updates selectedIds, checkedStates and the avatar
 * row. The confirm button tv_group then calls startCall or addCallUsers, and isRequesting drops
 * repeat taps until the server answers.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.live.AliyunHelper;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.CallAddUserRequest;
import com.alvolio.heritage.model.request.CallStartRequest;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.model.request.ContactListRequest;
import com.alvolio.heritage.model.response.ContactItemContent;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PermissionHelper;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.SideBarView;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.jaeger.library.StatusBarUtil;

/**
 * Implementing SideBarView.LetterTouchListener routes sidebar touches to onLetterSelected and
 * onPopupVisibility; the views below are bound by ButterKnife from the layout returned by
 * getLayoutId.
 */
public class MultiConnActivity extends BaseActivity implements SideBarView.LetterTouchListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.search)
    EditText search;
    /**
     * Confirm button; its text always shows the current selectedIds size, for example 确定(3).
     */
    @BindView(R.id.tv_group)
    TextView tv_group;
    /**
     * user_one to user_four form the avatar row: slots one and two are seeded in initData, slot
     * three holds either a third existing member (showType 2/3) or the first new pick (showType
     * 1), and slot four holds new picks.
     */
    @BindView(R.id.user_one)
    ImageView user_one;
    @BindView(R.id.user_two)
    ImageView user_two;
    @BindView(R.id.user_three)
    ImageView user_three;
    @BindView(R.id.user_four)
    ImageView user_four;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Letter popup shown while the sidebar is touched; onPopupVisibility sets its visibility.
     */
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;

    /**
     * Stays null until showContacts runs, which is why onLetterSelected checks it first.
     */
    private MultiFragmentAdapter adapter;
    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();
    /**
     * Full unfiltered contact list; filterContacts always filters from this list, never from the
     * adapter's current rows.
     */
    private List<ContactInfoModel> contactList;
    /**
     * Checkbox state per contact id, read back in convert so a recycled row shows the right state;
     * a missing entry means unchecked.
     */
    private Map<String,Boolean> checkedStates = new HashMap<>();
    /**
     * Every participant, including the seeded ones, so its size is both the count on tv_group and
     * the number checked against the four-person cap.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * 1 starts a new call, 2 and 3 add to a running call through CallStatusManager or
     * CallRoomManager; it defaults to 1 when the intent carries no SHOW_TYPE.
     */
    private int showType;
    /**
     * Only set for showType 1; buildContactList removes this user from the "指" group and the
     * avatar refresh skips it.
     */
    private String targetUserId;
    /**
     * Ids that are already in the call: the checkbox listener forces them back to checked and
     * addCallUsers leaves them out of the request.
     */
    private List<String> existingCallIds;
    /**
     * Set true just before a request is sent and cleared on every response or error path, so taps
     * on tv_group during a request are ignored.
     */
    private boolean isRequesting = false;

    @Override
    protected void initViews() {
        StatusBarUtil.setTransparent(this);
        //获取当前Window
        Window win = this.getWindow();
        //加上这一句让系统不给任何的padding,恢复为设计图上的坐标位置,系统默认给一定的padding
        win.getDecorView().setPadding(0, 0, 0, 0);
        // MATCH_PARENT in both directions with TOP gravity makes the window fill the screen from
        // the top edge regardless of the size the theme would give it.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度可以设置
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度可以设置
        lp.gravity = Gravity.TOP;//可以设置显示的位置
        win.setAttributes(lp);

        // Must exist before initData, which adds the seeded ids to it; showType is read first
        // because initData branches on it.
        existingCallIds = new ArrayList<>();
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(),1);
        initData();
        // A null group id leaves setGroupIds unset, so the request carries only the user id and
        // asks for all contacts.
        loadContacts(null);
    }

    private void loadContacts(String groupId) {
        //获取通讯录接口
        ContactListRequest request = new ContactListRequest();
        // The signed-in user's id from shared preferences, "" when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(),
                PreferenceKey.USER_ID.name(), ""));
        // Group ids are only sent when non-empty.
        if(!TextUtils.isEmpty(groupId)){
            request.setGroupIds(groupId);
        }

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ContactItemContent>>(App.getAppContext(),
                "获取通讯录列表数据") {
            @Override
            public void onResponse(ResultResponse<ContactItemContent> response, int id) {
                // Status 1 is success; null data is still passed on, and showContacts turns it
                // into an empty list with the empty view.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    List<ContactItemContent> data = response.getData();
                    showContacts(data);
                } else {
                    ToastUtils.showShort(getContext(),"获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only logs, so no adapter is created and the list stays blank.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    private void initData() {
        // Fills the avatar slots and seeds selectedIds and existingCallIds according to showType
        // before any contact row is bound, so rows for these ids show as checked from the start.
        if(showType == 1){
            //单聊升级
            targetUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
            // loadAvatar makes the slot visible and fetches the picture from the RongCloud cache
            // or, on a miss, from the server.
            loadAvatar(targetUserId,user_one);
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(),
                    PreferenceKey.USER_ID.name(), "");
            loadAvatar(userId,user_two);
            // Both ids go into selectedIds and existingCallIds, so the count starts at 2, neither
            // can be unchecked and two more picks fit under the cap.
            selectedIds.add(targetUserId);
            existingCallIds.add(targetUserId);
            selectedIds.add(userId);
            existingCallIds.add(userId);
            tv_group.setText("确定("+selectedIds.size()+")");
        }else if(showType == 2){
            //再加一个人
            List<CallUserInfoModel> data = CallStatusManager.getInstance().getCallUsers();
            // Up to the first three current members fill slots one to three in list order; a null
            // entry is skipped, and only a third member makes user_three visible.
            if(data != null){
                if(data.size() > 0 && data.get(0) != null){
                    selectedIds.add(data.get(0).getId());
                    Glide.with(App.getAppContext()).load(data.get(0).getUserImage()).placeholder(R.drawable.img_default_user_head).into(user_one);
                    // loadBackground only acts when this id is the signed-in user, blurring that
                    // picture into iv_bg.
                    loadBackground(data.get(0).getId(),data.get(0).getUserImage());
                    existingCallIds.add(data.get(0).getId());
                }
                if(data.size() > 1 && data.get(1) != null){
                    selectedIds.add(data.get(1).getId());
                    Glide.with(App.getAppContext()).load(data.get(1).getUserImage()).placeholder(R.drawable.img_default_user_head).into(user_two);
                    loadBackground(data.get(1).getId(),data.get(1).getUserImage());
                    existingCallIds.add(data.get(1).getId());
                }
                if(data.size() > 2 && data.get(2) != null){
                    selectedIds.add(data.get(2).getId());
                    user_three.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext()).load(data.get(2).getUserImage()).placeholder(R.drawable.img_default_user_head).into(user_three);
                    loadBackground(data.get(2).getId(),data.get(2).getUserImage());
                    existingCallIds.add(data.get(2).getId());
                }
            }
            // For example three members already in the call give 确定(3), leaving room for one pick.
            tv_group.setText("确定("+selectedIds.size()+")");
        }else if(showType == 3){
            //再加一个人
            List<CallUserInfoModel> data = CallRoomManager.getInstance().getCallUsers();
            // Same seeding as showType 2, but from CallRoomManager, which the confirm button and
            // addCallUsers also use for showType 3.
            if(data != null){
                if(data.size() > 0 && data.get(0) != null){
                    selectedIds.add(data.get(0).getId());
                    Glide.with(App.getAppContext()).load(data.get(0).getUserImage()).placeholder(R.drawable.img_default_user_head).into(user_one);
                    loadBackground(data.get(0).getId(),data.get(0).getUserImage());
                    existingCallIds.add(data.get(0).getId());
                }
                if(data.size() > 1 && data.get(1) != null){
                    selectedIds.add(data.get(1).getId());
                    Glide.with(App.getAppContext()).load(data.get(1).getUserImage()).placeholder(R.drawable.img_default_user_head).into(user_two);
                    loadBackground(data.get(1).getId(),data.get(1).getUserImage());
                    existingCallIds.add(data.get(1).getId());
                }
                if(data.size() > 2 && data.get(2) != null){
                    selectedIds.add(data.get(2).getId());
                    user_three.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext()).load(data.get(2).getUserImage()).placeholder(R.drawable.img_default_user_head).into(user_three);
                    loadBackground(data.get(2).getId(),data.get(2).getUserImage());
                    existingCallIds.add(data.get(2).getId());
                }
            }
            tv_group.setText("确定("+selectedIds.size()+")");
        }

        // An empty list makes filterContacts return early, which also keeps it from touching
        // adapter before showContacts has created one.
        contactList = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full layout pass.
        recycler_view.setHasFixedSize(true);
        sidebar.setLetterTouchListener(this);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Each keystroke filters again with the whole current text.
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through ActivityManager2 with this class instead of finish().
                ActivityManager2.getInstance().removeActivitiesOfClass(MultiConnActivity.class);
            }
        });

        tv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards run in order: fast-click filter, permission check, then isRequesting, so
                // a tap that triggers the permission request starts nothing.
                if(ClickFilter.isFastClick()){
                    return;
                }

                if (PermissionHelper.hasMissingPermission(MultiConnActivity.this)) {
                    // The answer comes back through onRequestPermissionsResult; the user has to
                    // tap again once permissions are granted.
                    MultiConnPermissions.requestPermissions(MultiConnActivity.this);
                    return;
                }

                if(isRequesting){
                    return;
                }

                // showType 1 starts a call only when none is active or the call status is "重新加入";
                // in that second case CallManager is reset first.
                if(showType == 1){
                    //发起通话
                    if(!AliyunHelper.isCalling() || TextUtils.equals("重新加入",AliyunHelper.getCallStatus())){
                        // Set before the reset and the request, so taps arriving while startCall
                        // is pending are dropped.
                        isRequesting = true;
                        if(TextUtils.equals("重新加入",AliyunHelper.getCallStatus())){
                            CallManager.getInstance().reset(App.getAppContext());
                        }
                        startCall(selectedIds);
                    }else {
                        ToastUtils.showShort(App.getAppContext(),"正在电话中");
                    }
                }else if(showType == 2){
                    //通话增加人
                    if(TextUtils.isEmpty(CallStatusManager.getInstance().getCallId())){
                        // An empty call id means the call is over; isRequesting is not touched, so
                        // the user can still go back.
                        ToastUtils.showShort(App.getAppContext(),"通话已结束");
                        return;
                    }
                    isRequesting = true;
                    // The full selectedIds is passed; addCallUsers drops the members already in
                    // the call.
                    addCallUsers(CallStatusManager.getInstance().getCallId(),selectedIds);
                }else if(showType == 3){
                    //通话增加人
                    if(TextUtils.isEmpty(CallRoomManager.getInstance().getCallId())){
                        ToastUtils.showShort(App.getAppContext(),"通话已结束");
                        return;
                    }
                    isRequesting = true;
                    addCallUsers(CallRoomManager.getInstance().getCallId(),selectedIds);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_conn;
    }

    public void onPermissionDenied() {
        ToastUtils.showShort(this,"请先允许权限后再拨打电话");
    }

    /**
     * Empty: nothing resumes the confirm that was blocked, and starting the call still needs
     * another tap on tv_group.
     */
    public void onPermissionsGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to MultiConnPermissions after the base class has handled it.
        MultiConnPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * An inner, non-static class, so each row reads and changes the activity's selectedIds,
     * checkedStates, existingCallIds, showType and avatar views directly.
     */
    public class MultiFragmentAdapter extends CommonBaseAdapter<ContactInfoModel> {
        /**
         * showContacts always passes false for isOpenLoadMore.
         */
        public MultiFragmentAdapter(Context context,  List<ContactInfoModel> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        /**
         * 获取所在位置对应的字母
         */
        public String getLetterAt(int position) {
            // Reads from the adapter's own rows by position and takes the first character of the
            // group heading.
            return getItem(position).getLetter().substring(0,1);
        }

        /**
         * The listener is attached before the final setChecked, so rebinding a recycled row can
         * fire it; the early returns for existing and already-selected ids keep that from adding
         * or removing anything twice.
         */
        @Override
        protected void convert(BaseViewHolder holder, final ContactInfoModel contact, int position) {
            CircleImageView iv_avatar = holder.getView(R.id.iv_avatar);
            // Contact type 1 always shows the fixed student drawable; other types load
            // contactImage with the default head as placeholder.
            if(contact.getContactType() == 1){
                iv_avatar.setImageResource(R.drawable.student_defaut);
            }else {
                Glide.with(App.getAppContext()).load(contact.getContactImage()).placeholder(R.drawable.img_default_user_head).into(iv_avatar);
            }

            // Names with a bracketed part are split at the last brackets, e.g. "Anna(Grade 3)"
            // gives tv_name "Anna" and tv_group_name "Grade 3".
            if(!TextUtils.isEmpty(contact.getContactName()) && contact.getContactName().contains("(")
                    && contact.getContactName().contains(")")){
                holder.setVisibility2(R.id.tv_group_name,View.VISIBLE);
                holder.setText2(R.id.tv_name, contact.getContactName().substring(0, contact.getContactName().lastIndexOf("(")));
                holder.setText2(R.id.tv_group_name, contact.getContactName().substring(contact.getContactName().lastIndexOf("(")+1,contact.getContactName().lastIndexOf(")")));
            }else {
                // INVISIBLE rather than GONE keeps the group name's space in the row layout.
                holder.setVisibility2(R.id.tv_group_name,View.INVISIBLE);
                holder.setText2(R.id.tv_name, contact.getContactName());
            }

            // A section header shows only on the first row of each letter group, found by
            // comparing first characters with the row above.
            if (!isSameLetterAsPrevious(position)) {
                holder.setVisibility2(R.id.rl_sortkey,View.VISIBLE);
                holder.setText2(R.id.tv_sortKey, contact.getLetter());
            } else {
                holder.setVisibility2(R.id.rl_sortkey,View.GONE);
            }

            holder.setVisibility2(R.id.layout_multi,View.VISIBLE);
            final CheckBox checkBox = holder.getView(R.id.checkbox);
            checkBox.setTag(contact.getId());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtils.logError("onCheckedChanged id:" + contact.getId());
                    // Members already in the call can't be unchecked: the box is forced back on
                    // and the avatar row is left as it is.
                    if(existingCallIds.contains(contact.getId())) {
                        checkBox.setChecked(true);
                        return;
                    }

                    if(isChecked){
                        // Already selected, which happens when convert rebinds a checked row;
                        // re-checking here keeps the id from being added twice.
                        if(selectedIds.contains(contact.getId())){
                            checkBox.setChecked(true);
                            return;
                        }

                        //最多四人
                        if(selectedIds.size() >= 4){
                            // Cap of four: with showType 1 starting at 2, the fifth participant
                            // gets this toast, and setChecked(false) re-enters the listener
                            // unchecked, storing false and finding nothing to remove.
                            ToastUtils.showShort(mContext,"最多支持四人通话");
                            checkBox.setChecked(false);
                            return;
                        }
                        checkedStates.put(contact.getId(),true);
                        selectedIds.add(contact.getId());
                    }else {
                        // Unchecking stores false and drops the id from selectedIds.
                        checkedStates.put(contact.getId(),false);
                        for(int i=0;i<selectedIds.size();i++){
                            if(TextUtils.equals(contact.getId(),selectedIds.get(i))){
                                selectedIds.remove(i);
                                LogUtils.logError("index position:" + i);
                            }
                        }
                    }

                    // After each change the count and the new-pick slots are rebuilt from
                    // selectedIds.
                    tv_group.setText("确定("+selectedIds.size()+")");
                    // In showType 1, slot three only ever holds a pick, so it is cleared; in
                    // showType 2/3 it may hold an existing member and is left alone.
                    if(showType == 1){
                        user_three.setVisibility(View.GONE);
                    }
                    user_four.setVisibility(View.GONE);
                    String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                    for (String selStudents:selectedIds) {
                        LogUtils.logError("selStudents: " + selStudents);
                        // showType 1 puts the first id that is neither target nor self into
                        // user_three and later ones into user_four, e.g. [target, self, A, B]
                        // gives A in slot three and B in slot four.
                        if(showType == 1){
                            if(!TextUtils.equals(targetUserId,selStudents) && !TextUtils.equals(userId,selStudents)){
                                if(user_three.getVisibility() == View.VISIBLE){
                                    loadAvatar(selStudents,user_four);
                                }else {
                                    loadAvatar(selStudents,user_three);
                                }
                            }
                        }else if(showType == 2){
                            // In showType 2/3 each id not already in the call is loaded in turn
                            // into user_four.
                            if(!existingCallIds.contains(selStudents)){
                                loadAvatar(selStudents,user_four);
                            }
                        }else if(showType == 3){
                            if(!existingCallIds.contains(selStudents)){
                                loadAvatar(selStudents,user_four);
                            }
                        }

                    }
                }
            });

            // selectedIds takes precedence, so seeded ids appear checked even though they were
            // never tapped.
            if(selectedIds.contains(contact.getId())){
                checkedStates.put(contact.getId(),true);
            }

            LogUtils.logError("position " + position + "isChecked:" + String.valueOf(checkedStates.get(contact.getId())));
            // The null check is needed because setChecked takes a primitive boolean and unboxing a
            // missing entry would throw.
            if(checkedStates.get(contact.getId()) == null){
                checkBox.setChecked(false);
            }else {
                checkBox.setChecked(checkedStates.get(contact.getId()));
            }
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_call_multi_contact;
        }

        /**
         * 返回字母所在位置
         */
        public int findPositionForLetter(String letter) {
            // Linear scan returning the first row whose letter starts with the given character
            // after upper-casing, or -1 when none matches.
            for (int position = 0; position < getDataCount(); position++) {
                String l = getItem(position).getLetter().toUpperCase().substring(0,1);
                if (TextUtils.equals(l,letter)) {
                    return position;
                }
            }
            return -1;
        }

        /**
         * 是否与上一个item的字母相同
         */
        public boolean isSameLetterAsPrevious(int position) {
            // The first row always starts a section.
            if (position == 0)
                return false;
            return TextUtils.equals(getLetterAt(position),getLetterAt(position - 1));
        }
    }

    /**
     * Matches a name that contains the filter or whose pinyin starts with it, e.g. "zh" matches a
     * name whose pinyin begins with "zh".
     */
    private void filterContacts(String filter) {
        if (contactList == null || contactList.size() == 0) {
            return;
        }
        List<ContactInfoModel> contacts = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            // An empty filter hands the adapter the full contactList object again.
            contacts = contactList;
        } else {
            contacts.clear();
            for (ContactInfoModel contact :contactList) {
                String contactName = contact.getContactName();
                //名称包含关键字或拼音以关键字开头
                if (contactName.indexOf(filter) != -1|| pinyinHelper.getPinyin(contactName).startsWith(filter)) {
                    contacts.add(contact);
                }
            }
        }
        // Section headers follow the new row positions, since convert compares each row with the
        // one above.
        adapter.setData(contacts);
    }

    /**
     * Each call replaces the adapter, so checkbox state survives only through checkedStates and
     * selectedIds.
     */
    private void showContacts(List<ContactItemContent> contactItems) {
        contactList.clear();
        if(contactItems != null && contactItems.size() != 0){
            // buildContactList also resets the sidebar letters; with no groups the list stays
            // empty and the sidebar keeps whatever letters it had.
            contactList = buildContactList(contactItems);
        }

        adapter = new MultiFragmentAdapter(App.getAppContext(), contactList, false);
        // Inflated against the root view without attaching it, so the adapter can show it when
        // there are no rows.
        View emptyView = RecyclerViewUtils.inflateView(
                App.getAppContext(), R.layout.view_no_contacts, (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(emptyView);
        recycler_view.setAdapter(adapter);
    }


    @Override
    public void onLetterSelected(String letter) {
        if(adapter == null || letter == null){
            return;
        }
        tv_letter_show.setText(letter);
        // Only the first character of the touched letter is used; the matching section row is
        // scrolled to the top with offset 0, and -1 leaves the list where it is.
        int position = adapter.findPositionForLetter(letter.substring(0,1));
        if (position != -1) {
            ((LinearLayoutManager)recycler_view.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onPopupVisibility(int visity) {
        tv_letter_show.setVisibility(visity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating bar is hidden each time this screen becomes visible.
        floatActionBarManager.hideView();
    }

    /**
     * Only the signed-in user's picture is blurred into iv_bg; every other id is ignored.
     */
    private void loadBackground(String id,String url) {
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        if(TextUtils.equals(id,userId)){
            Glide.with(App.getAppContext()).load(url).placeholder(R.drawable.aliy_top_image).transform(new BlurTransformation()).into(iv_bg);
        }
    }

    /**
     * The slot is made visible first so its placeholder shows while the picture loads; the
     * RongCloud cache is tried before the server.
     */
    private void loadAvatar(String id,ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(id);
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())){
            Glide.with(App.getAppContext()).load(userInfo.getPortraitUri()).placeholder(R.drawable.img_default_user_head).into(imageView);
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            if(TextUtils.equals(id,userId)){
                Glide.with(App.getAppContext()).load(userInfo.getPortraitUri()).placeholder(R.drawable.aliy_top_image).transform(new BlurTransformation()).into(iv_bg);
            }
        }else {
            //获取其他联系人信息
            ContactInfoRequest request = new ContactInfoRequest();
            request.setUserId((String)SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
            request.setId(id);
            request.setType(1);
            // The callback keeps imageView and id, so a late answer still goes to the slot it was
            // requested for.
            HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(App.getAppContext(), "multi 获取其他联系人信息") {
                @Override
                public void onResponse(ResultObjectResponse<UserTokenModel> response, int requestId) {
                    if (response != null && response.getStatus() == 1) {
                        if(response.getData() != null){
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            UserTokenModel data = response.getData();
                            // A null or empty userImage is passed to Glide as "".
                            String imagUrl = "";
                            if(TextUtils.isEmpty(data.getUserImage())){
                                imagUrl = "";
                            }else {
                                imagUrl = data.getUserImage();
                            }
                            Glide.with(App.getAppContext()).load(imagUrl).placeholder(R.drawable.img_default_user_head).into(imageView);
                            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                            if(TextUtils.equals(id,userId)){
                                Glide.with(App.getAppContext()).load(imagUrl).placeholder(R.drawable.aliy_top_image).transform(new BlurTransformation()).into(iv_bg);
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                }
            });
        }
    }

    /**
     * Sends every selected id except the signed-in user as a comma list, e.g. [T, self, A] gives
     * "T,A".
     */
    private void startCall(ArrayList<String> ids) {
        CallStartRequest request = new CallStartRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(MultiConnActivity.this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);

        if(ids != null && ids.size() != 0){
            String userIds = "";
            for (String id:ids) {
                if(TextUtils.equals(userId,id)){
                }else {
                    userIds = userIds + id + ",";
                }
            }
            request.setCallUserIds(userIds.substring(0,userIds.lastIndexOf(",")));
        }

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<RecordIdModel>>(MultiConnActivity.this, "发起通话接口") {
            @Override
            public void onResponse(ResultObjectResponse<RecordIdModel> response, int id) {
                // Success needs status 1 and data; callStatus 1 then stops here with IS_ALIED
                // false, the screen kept open and no message.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if(response.getData().getCallStatus() == 1){
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(),false);
                        isRequesting = false;
                        return;
                    }
                    // Otherwise IS_ALIED is stored true, and rtcType 1 or 2 opens the matching
                    // call screen with CALL_TYPE 1 and the RecordIdModel as CALL_INFO; any other
                    // rtcType opens nothing but this screen still closes.
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(),true);
                    if(response.getData().getRtcType() == 1){
                        Intent intent = new Intent(MultiConnActivity.this, MultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(),1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(),response.getData());
                        MultiConnActivity.this.startActivity(intent);

                    }else if(response.getData().getRtcType() == 2){
                        //腾讯
                        Intent intent = new Intent(MultiConnActivity.this, MultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(),1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(),response.getData());
                        MultiConnActivity.this.startActivity(intent);
                    }

                    // This screen is removed only after the call screen has been started.
                    ActivityManager2.getInstance().removeActivity(MultiConnActivity.this);
                }else if(response != null){
                    // A failed status shows the server's message and keeps the screen open so the
                    // user can try again.
                    ToastUtils.showShort(App.getAppContext(), response.getMessage());
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(),false);
                }else {
                    ToastUtils.showShort(App.getAppContext(), "服务器开小差");
                }
                // Cleared on every path that reaches here; the callStatus 1 branch clears it
                // before returning.
                isRequesting = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(),"网络有故障");
                isRequesting = false;
            }
        });


    }

    /**
     * Sends only ids that are new to the call: an id is skipped when the manager for this showType
     * knows it as a call user or when it is in existingCallIds.
     */
    private void addCallUsers(String callId,ArrayList<String> ids) {
        CallAddUserRequest request = new CallAddUserRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(MultiConnActivity.this, PreferenceKey.USER_ID.name(), "");
        request.setCallId(callId);
        request.setUserId(userId);

        if(ids != null && ids.size() != 0){
            String userIds = "";
            for (String id:ids) {
                // An id is skipped if it is already in the call: CallStatusManager's for showType
                // 2, CallRoomManager's for 3, or if it is in existingCallIds.
                if((showType == 3 ? CallRoomManager.getInstance().getCallUser(id) : CallStatusManager.getInstance().getCallUser(id)) != null || existingCallIds.contains(id)){
                    continue;
                }
                userIds = userIds + id + ",";
            }

            // With nothing new, e.g. existing [A, B] and selected [A, B], no request is sent and
            // isRequesting is cleared so the button works again.
            if(TextUtils.isEmpty(userIds)){
                isRequesting = false;
                return;
            }
            // Drops the trailing comma: "C,D," becomes "C,D".
            request.setCallUserIds(userIds.substring(0,userIds.lastIndexOf(",")));
        }

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(MultiConnActivity.this, "通话添加用户接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                // Success closes this screen; a failure keeps it open for another try.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    ActivityManager2.getInstance().removeActivity(MultiConnActivity.this);
                }else if(response != null){
                    ToastUtils.showShort(App.getAppContext(), response.getMessage());
                }else {
                    ToastUtils.showShort(App.getAppContext(), "服务器开小差");
                }
                isRequesting = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(),"网络有故障");
                isRequesting = false;
            }
        });


    }

    /**
     * Flattens the server's groups in the order they arrive, tags each contact with its group
     * heading and builds the sidebar letters from the same groups.
     */
    private List<ContactInfoModel> buildContactList(List<ContactItemContent> contactItems) {
        List<ContactInfoModel> contacts = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        //fill data
        for (int i = 0;i<contactItems.size();i++) {
            // Empty groups are skipped, so they get no sidebar letter.
            if(contactItems.get(i).getContactList() == null || contactItems.get(i).getContactList().size() == 0){
                continue;
            }

            String charName = contactItems.get(i).getCharName();
            LogUtils.logError("fillData charName: " + charName);
            // A single uppercase letter keeps its group; a heading containing "指" is listed as "指"
            // on the sidebar; any other group is dropped with its contacts.
            if(charName.matches("[A-Z]")){
                letters.add(charName);
            }else if(charName.contains("指")){
                letters.add("指");
            }else {
                continue;
            }

            List<ContactInfoModel> con  = contactItems.get(i).getContactList();
            for (ContactInfoModel model :con) {
                // The row's letter is the full heading, which drives section headers and
                // findPositionForLetter.
                model.setLetter(charName);
            }
            if(charName.contains("指")){
                List<ContactInfoModel> contactList = contactItems.get(i).getContactList();
                for (int k=0;k<contactList.size();k++) {
                    ContactInfoModel model = contactList.get(k);
                    // Only the first match is removed from the server's list itself, so the target
                    // user does not appear in that group.
                    if(TextUtils.equals(targetUserId,model.getId())){
                        //过滤目标用户
                        contactList.remove(k);
                        break;
                    }
                }
                contacts.addAll(contactList);
            }else {
                contacts.addAll(contactItems.get(i).getContactList());
            }
        }

        String[] strings = new String[letters.size()];
        String[] array = letters.toArray(strings);

        // Sidebar letters follow the order in which groups were kept.
        sidebar.setLetters(array);
        return contacts;
    }

}
