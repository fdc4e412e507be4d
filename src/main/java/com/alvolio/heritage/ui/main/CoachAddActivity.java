/*
 * Loads the current user's coaches from the server, grouped under letters, and flattens them into
 * one list. Each coach carries its group letter, which drives section headers, the side letter bar
 * and jumping to a letter. Typing in the search box filters the loaded list by name substring or
 * pinyin prefix and rebuilds the side bar from the matches. Pull-to-refresh reloads only while the
 * search box is empty. Each row's add button posts that coach to the server, and after any
 * successful add the screen reports result code 100 when the user leaves by back.
 */
package com.alvolio.heritage.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CoachInfoModel;
import com.alvolio.heritage.model.CoachListModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.CoachAddRequest;
import com.alvolio.heritage.model.request.CoachListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.KeyboardUtils;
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
 * 获取指导员列表，按字母分组显示，并可添加指导员
 */
public class CoachAddActivity extends BaseActivity implements SideBarView.LetterTouchListener {

  @BindView(R.id.iv_back) ImageView iv_back;

  @BindView(R.id.recycler_view)
  RecyclerView recycler_view;

  @BindView(R.id.sidebar)
  SideBarView sidebar;

  @BindView(R.id.tv_letter_show)
  TextView tv_letter_show;

  @BindView(R.id.et_coach_search)
  EditText search;

  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;

  /**
   * Set only when a pull-to-refresh starts a load and cleared by both load callbacks; the first
   * load from initViews does not set it.
   */
  private boolean loading; // 是否正在加载
  /**
   * Holds the full flattened list from the last successful load. Filtering builds new lists and
   * never removes entries from this one.
   */
  private List<CoachInfoModel> coachList; // 全量的指导员数据列表
  private PinyinUtils pinyinHelper = PinyinUtils.getInstance(); // 拼音工具
  private CoachFragmentAdapter adapter; // 指导员列表的适配器
  /**
   * Becomes true after any successful add, which makes setAddedResult report result code 100 on
   * leaving.
   */
  private boolean added; // 是否已经添加过指导员了
  /**
   * Created lazily by showLoadingDialog, then dismissed and nulled by both load callbacks, so the
   * next load builds a fresh dialog.
   */
  private ProgressDialog progressDialog;

  @Override
  public int getLayoutId() {
    return R.layout.activity_coach_add;
  }

  /**
   * Does nothing until coaches are loaded. Otherwise it keeps the coaches whose name contains the
   * text or whose pinyin starts with it, rebuilds the side bar letters from the matches and hands
   * them to the adapter. Both checks are case-sensitive. Empty text passes the full list itself.
   */
  private void filterCoaches(String text) {
    if (coachList == null || coachList.size() == 0) {
      return;
    }

    List<CoachInfoModel> filteredCoaches = new ArrayList<>();

    if (TextUtils.isEmpty(text)) {
      filteredCoaches = coachList;
    } else {
      filteredCoaches.clear();
      for (CoachInfoModel coach : coachList) {
        String name = coach.getContactName();
        // 名字包含输入的内容
        if (name.indexOf(text) != -1
            // 或者名字的拼音以输入的内容开头
            || pinyinHelper.getPinyin(coach.getContactName())
                .startsWith(text)) {
          filteredCoaches.add(coach);
        }
      }
    }
    updateSideBarLetters(filteredCoaches);
    adapter.setData(filteredCoaches);
  }

  /**
   * Sets result code 100 only when at least one coach was added. Otherwise no result is set here.
   */
  private void setAddedResult() {
    if (added) {
      setResult(100);
    }
  }

  // 加载指导员列表接口
  private void loadCoachList() {
    showLoadingDialog();
    RequestBase request = new CoachListRequest();
    // Uses the user id saved at login, falling back to an empty string when none is stored.
    request.setUserId( (String)
        SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
    HttpManager.getInstance(App.getInstance()).postRequest(request,
        new ResponseCallback<ResultResponse<CoachListModel>>(this, "通讯录选择添加指导师列表接口") {
          @Override
          public void onResponse(ResultResponse<CoachListModel> baseResult, int id) {

            // Each server group holds a letter and its coaches. The loop flattens the groups in
            // server order and copies the group letter onto each coach. For example, group "a"
            // with 2 coaches and group "b" with 1 give a list of 3 whose letters read a, a, b.
            // Groups with a null list are skipped.
            if (baseResult != null && baseResult.getStatus() == 1 && baseResult.getData() != null) {
              LogUtils.logErrorWithTag(tag, baseResult.getMessage());
              List<CoachListModel> contacts = baseResult.getData();
              List<CoachInfoModel> coaches = new ArrayList<>();
              for (CoachListModel contact : contacts) {
                String letter = contact.getCharName();
                // 将一级的字母名称赋值到每一组里面数据的letter属性上
                if (contact.getContactList() != null) {
                  for (CoachInfoModel coach : contact.getContactList()) {
                    coach.setLetter(letter);
                    coaches.add(coach);

                  }
                }
              }
              // A new adapter is built on every successful load, replacing the previous list and
              // any filter shown.
              setupAdapter(coaches);
            } else {
              // On failure the previous list stays on screen and only a toast is shown.
              ToastUtils.showShort(CoachAddActivity.this, "获取成员数据失败");
            }
            // 停止刷新的动画
            refreshLayout.setRefreshing(false);
            // Both callbacks stop the refresh spinner, clear loading and close the dialog, so a
            // failed load never leaves the screen blocked.
            loading = false;
            if (progressDialog != null) {
              progressDialog.dismiss();
              progressDialog = null;
            }
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            LogUtils.logErrorWithTag(tag, "出错了!!!" + (e==null?"":e.getMessage()));
            // 停止刷新的动画
            refreshLayout.setRefreshing(false);
            loading = false;
            if (progressDialog != null) {
              progressDialog.dismiss();
              progressDialog = null;
            }
          }
        });
  }

  private void setupListeners() {
    // Resets the added state and starts with an empty list, so filterCoaches returns early until
    // the first load arrives.
    added = false;
    coachList = new ArrayList<>();
    recycler_view.setLayoutManager(new LinearLayoutManager(this));
    recycler_view.setHasFixedSize(true);
    // 监听右侧字母栏点击选择字母时的回调
    sidebar.setLetterTouchListener(this);

    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.logInfoWithTag("TAG", "onTextChanged");
        // Every edit refilters at once, including edits that empty the box, which restores the
        // full list.
        filterCoaches(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // 返回按钮
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Sets the result and hides the keyboard first, then removes every CoachAddActivity
        // through ActivityManager2.
        setAddedResult();
        KeyboardUtils.hideKeyboard(CoachAddActivity.this);
        ActivityManager2.getInstance().removeActivitiesOfClass(CoachAddActivity.class);
      }
    });
  }

  @Override
  protected void initViews() {
    setupListeners();
    //添加下拉刷新
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // 搜索的时候禁止刷新
        if (!TextUtils.isEmpty(search.getText().toString())) {
          // A reload would rebuild the adapter with the full list while the box still shows a
          // query, so refresh is cancelled whenever search text is present.
          refreshLayout.setRefreshing(false);
          return;
        }
        // 判断是否正在加载中
        if (!loading) {
          // The flag is raised before the request so that another pull during loading is ignored.
          loading = true;
          // 进行网络请求进行加载
          loadCoachList();
        }
      }
    });
    // The initial load runs straight away; it does not check or set loading.
    loadCoachList();
  }

  public void showLoadingDialog() {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("正在加载数据,请稍等...");
    }
    progressDialog.show();

  }

  @Override
  public void onBackPressed() {
    // Leaving by the system back key reports the same result as the on-screen back button.
    setAddedResult();
    KeyboardUtils.hideKeyboard(this);
    super.onBackPressed();
  }

  // SideBarView.LetterTouchListener中的方法
  @Override
  public void onLetterSelected(String letter) {
    if (adapter == null || letter == null) {
      return;
    }
    tv_letter_show.setText(letter);
    // The side bar entry is cut to its first character, and an empty entry stays empty. The first
    // coach with that letter is looked up, and -1 means no match, which leaves the scroll where it
    // is. An offset of 0 puts the matching row at the top.
    int position = adapter.getPositionForLetter(letter.isEmpty() ? letter : letter.substring(0, 1));
    if (position != -1) {
      ((LinearLayoutManager) recycler_view.getLayoutManager())
          .scrollToPositionWithOffset(position, 0);
    }
  }

  private void setupAdapter(List<CoachInfoModel> coaches) {
    // Keeps the loaded list as the full list that later searches filter.
    coachList = coaches;

    // 如果有数据
    if (coachList != null && coachList.size() != 0) {
      // 拿到分组一级标题部分，即是A,B,C,这些字母，然后拿到总的数据，遍历总数据给每条数据赋值一级分组标题
      updateSideBarLetters(coaches);
    }
    // 设置完数据之后给recycleview进行适配
    adapter = new CoachFragmentAdapter(this, coachList, false);

    // 当recycleview的数据为空的时候显示的页面
    View empty = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.fragment_with_empty_view,
        (ViewGroup) recycler_view.getRootView(), false);
    // The empty view is shown by the adapter when the list has no rows, for example when a load
    // returns no coaches.
    adapter.setEmptyView(empty);
    recycler_view.setAdapter(adapter);
  }

  // 添加指导员的方法
  private void addCoach(final CoachInfoModel model, final BaseViewHolder holder) {
    // Posts one coach id for the current user. The click handler has already disabled the row's
    // button, and the callbacks either leave it disabled on success or enable it again.
    CoachAddRequest request = new CoachAddRequest();
    request.setUserId((String)
        SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
    request.setCoachIds(model.getId());

    HttpManager.getInstance(App.getInstance()).postRequest(request,
        new ResponseCallback<ResponseBase>(this, "通讯录添加指导师接口") {
          @Override
          public void onResponse(ResponseBase response, int id) {

            TextView textView = (TextView) holder.getView(R.id.tv_add_contact);

            if (response != null && response.getStatus() == 1) {
              added = true;
              LogUtils.logErrorWithTag(tag, response.getMessage());
              ToastUtils.showShort(CoachAddActivity.this, "添加成功");
              // The holder may have been rebound to another coach while the request was pending.
              // The tag set in convert names the coach the button shows now, so the button is
              // changed only when it still belongs to this model. model.setAdd is updated either
              // way, so a later bind shows the right state.
              if (textView.getTag() == model) {
                textView.setEnabled(false); // 设置不可点击
              }
              // 在model上设置为已添加的状态
              model.setAdd(true);
            } else if (response != null) {
              if (textView.getTag() == model) {
                textView.setEnabled(true);
              }
              model.setAdd(false);
              // On a non-success status the server's own message is shown.
              ToastUtils.showShort(CoachAddActivity.this,  response.getMessage());
            } else {
              ToastUtils.showShort(CoachAddActivity.this, "添加失败");
              if (textView.getTag() == model) {
                textView.setEnabled(true);
              }
              model.setAdd(false);
            }

          }

          @Override
          public void onError(Call call, Exception e, int id) {
            LogUtils.logErrorWithTag(tag, "出错了!!!" + (e==null?"":e.getMessage()));
            ToastUtils.showShort(CoachAddActivity.this, "添加出错");
            TextView textView = (TextView) holder.getView(R.id.tv_add_contact);
            if (textView.getTag() == model) {
              textView.setEnabled(true);
            }
            model.setAdd(false);
          }
        });

  }

  /**
   * Shows one row per coach, with an add button on each row and a section header above the first
   * coach of each letter.
   */
  public class CoachFragmentAdapter extends CommonBaseAdapter<CoachInfoModel> {

    public CoachFragmentAdapter(Context context, List<CoachInfoModel> alldata, boolean isOpenLoadMore) {
      super(context, alldata, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
      return R.layout.item_contact_list;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CoachInfoModel model, int position) {

      // The avatar is loaded with the default avatar drawable as placeholder.
      CircleImageView head_iamge = (CircleImageView) holder.getView(R.id.head_image);

      ((RequestBuilder) Glide.with(App.getAppContext())
          .load(model.getContactImage())
          .placeholder(R.drawable.ic_avatar_default))
          .into(head_iamge);

      holder.setText2(R.id.name_content, model.getContactName());
      // 判断是否是该一级目录第一个item，是的话就添加上对应的分组名
      if (!isSameSectionAsPrevious(position)) {
        // A header appears whenever this row's letter differs from the row above, and always on
        // the first row.
        holder.setVisibility2(R.id.tv_group, View.VISIBLE);
        holder.setText2(R.id.group_name, model.getLetter());
      } else {
        holder.setVisibility2(R.id.tv_group, View.GONE);
      }

      // 显示添加按钮区域
      holder.setVisibility2(R.id.ll_add_contact, View.VISIBLE);

      final TextView addButton = (TextView) holder.getView(R.id.tv_add_contact);
      // The enabled state comes from the model, so recycled rows show the right state. The tag
      // ties the button to this coach, and addCoach checks it.
      addButton.setEnabled(!model.isAdd()); // 设置是否可用，如果已添加了就不可用
      addButton.setTag(model);

      holder.setOnClickListener2(R.id.tv_add_contact, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The button is disabled before the request so repeated taps cannot post the same coach
          // twice.
          addButton.setEnabled(false); // 点击后设置为不可用
          addCoach(model, holder);
        }
      });
    }

    // 根据指定的位置返回对应一级的字母名称
    public String getLetterAt(int position){
      return getAllData().get(position).getLetter();
    }

    // 根据字母获取其在列表的位置
    public int getPositionForLetter(String letter){
      // Linear scan that returns the first index with an equal letter. For example, letters A, A,
      // B give 2 for "B" and -1 for "C".
      for (int i =0; i<getAllData().size(); i++){
        if(TextUtils.equals(getAllData().get(i).getLetter(), letter)){
          return i;
        }
      }
      return -1;
    }


    // 判断是否是每一组的第一条数据，通过获取其一级分组名称进行比较，如果不相等，该条数据就是新组里的第一条
    public boolean isSameSectionAsPrevious(int position){
      // For example, letters A, A, B make row 0 and row 2 start a section, while row 1 does not.
      if(position==0){
        return false;
      }
      String currentSection = getLetterAt(position);
      String previousSection = getLetterAt(position - 1);
      LogUtils.logError("compareSection current:" + currentSection + ", previous:" + previousSection);

      // TextUtils.equals treats two null letters as equal, so consecutive coaches without a letter
      // share one header.
      return TextUtils.equals(currentSection, previousSection);
    }
  }

  /**
   * Builds the side bar from coaches in list order and upper-cases each coach's letter, which
   * headers and getPositionForLetter then compare against. A letter is added when charNames, the
   * string of first characters seen so far, does not contain it. For example, letters a, a, b give
   * charNames "ab" and side bar A, B. Each coach without a letter gets "" and adds one empty
   * entry.
   */
  private void updateSideBarLetters(List<CoachInfoModel> coaches) {
    List<String> letters = new ArrayList<>();
    String charNames = "";
    // 遍历总的数据
    // 通过如果是重复了的话如果收集分组字符的字符串包含这个字符则不往集合中加，因为是依次遍历所以只收集了不同的分组名称，形成最新的外层布局加载字母栏
    for (CoachInfoModel coach : coaches) {
      String charName = coach.getLetter();
      // 成员未分组的情况下， charName == null
      LogUtils.logError("charName:" + charName);
      if (!TextUtils.isEmpty(charName)) {
        if (!charNames.contains(charName)) {
          charNames += charName.substring(0, 1);
          letters.add(charName.toUpperCase());
        }
        coach.setLetter(charName.toUpperCase());
      } else {
        // 成员未分组的情况下， charName == null
        letters.add("");
        coach.setLetter("");
      }
    }
    String[] array = new String[letters.size()];
    sidebar.setLetters(letters.toArray(array));
  }

  @Override
  public void onPopupVisibility(int visibility) {
    // The side bar's popup visibility is mirrored onto the large letter overlay.
    tv_letter_show.setVisibility(visibility);
  }
}
