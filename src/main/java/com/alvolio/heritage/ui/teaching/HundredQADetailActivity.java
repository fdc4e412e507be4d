/*
 * Shows one question-and-answer entry: initViews reads the qaId and typeName extras and sends two
 * independent POST requests, one for the detail content that fills rv_content and one for the
 * share list that fills rv_share as two-level groups. The loading dialog covers only the detail
 * request, and the share list can arrive before or after it. showShareReplyInput and
 * showSubReplyInput reveal the ll_input panel and rewire the send button and keyboard action for
 * the chosen target. sendReply posts the text and, on success, reloads the share list, which
 * highlights the share named by replyToId and then clears it. The detail adapter's item renderer
 * receives configuration, pause and destroy events.
 */
package com.alvolio.heritage.ui.teaching;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.QADetailContentModel;
import com.alvolio.heritage.model.QAShareDetailModel;
import com.alvolio.heritage.model.SubShareDetailModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.QADetailRequest;
import com.alvolio.heritage.model.request.QAShareDetailRequest;
import com.alvolio.heritage.model.request.ShareAddRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HundredQADetailActivity extends BaseActivity {


    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rv_share)
    RecyclerView rv_share;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;
    @BindView(R.id.view_gap)
    View view_gap;
    @BindView(R.id.view_share_gap)
    View view_share_gap;

    /**
     * Created lazily by showLoadingDialog and set back to null whenever it is dismissed, so a
     * later showLoadingDialog builds a new one.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from the intent in initViews; sent as the id of the detail request and as askId for the
     * share list and for new replies.
     */
    private String qaId;
    /**
     * May be null when the launching intent carries no typeName extra; getTypeName returns it as
     * is.
     */
    private String typeName;
    /**
     * Null until the detail request succeeds; every lifecycle override checks it before forwarding
     * to its item renderer.
     */
    private QADetailAdapter detailAdapter;
    /**
     * Replaced with a new instance on every successful share list load.
     */
    private ShareAdapter shareAdapter;


    private QADetailContentModel detailContent;    // 详情内容记录
    // 分享列表记录，用于填充二级列表
    List<SecondaryListAdapter.Group2<QAShareDetailModel, SubShareDetailModel>> shareItems;
    /**
     * Set only by showSubReplyInput's send paths; the share list's success branch reads it and
     * resets it, while a failed load keeps it for the next one.
     */
    private String replyToId;    // 回复评论的Id，用于回复完成后高亮

    @Override
    public int getLayoutId() {
        return R.layout.activity_hundred_qa_detail;
    }

    /**
     * Both lists sit inside nsv_content, and nested scrolling is off so the outer view does all
     * scrolling. shareItems must exist before loadShareList's callback fills it. The dialog is
     * shown before the requests and dismissed in showDetail or when the detail load fails.
     */
    @Override
    protected void initViews() {
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this);
        contentLayoutManager.setSmoothScrollbarEnabled(true);
        contentLayoutManager.setAutoMeasureEnabled(true);
        rv_content.setLayoutManager(contentLayoutManager);
        rv_content.setHasFixedSize(true);
        // 设置不滚动，用于配合嵌套ScrollView
        rv_content.setNestedScrollingEnabled(false);

        LinearLayoutManager shareLayoutManager = new LinearLayoutManager(this);
        shareLayoutManager.setSmoothScrollbarEnabled(true);
        shareLayoutManager.setAutoMeasureEnabled(true);
        rv_share.setHasFixedSize(true);
        // 设置不滚动，用于配合嵌套ScrollView
        rv_share.setNestedScrollingEnabled(false);
        rv_share.setLayoutManager(shareLayoutManager);

        shareItems = new ArrayList<>();

        showLoadingDialog();
        // getStringExtra returns null for a missing extra, and the requests below are then built
        // with a null id.
        qaId = getIntent().getStringExtra("qaId");
        typeName = getIntent().getStringExtra("typeName");
        loadDetail(qaId);
        // The two callbacks are independent and may run in either order.
        loadShareList(qaId);
    }


    public String getTypeName() {
        return typeName;
    }


    public void showLoadingDialog() {
        // Reuses the dialog while it exists; after a dismiss the field is null and a fresh one is
        // built.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);

            progressDialog.setMessage("正在获取任务...");
        }
        progressDialog.show();
    }




    /** 加载内容 **/
    private void loadDetail(String qaId) {
        QADetailRequest request = new QADetailRequest();
        // The user id falls back to an empty string when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(qaId);
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultObjectResponse<QADetailContentModel>>(this, "百问百答详情内容展示") {
                    @Override
                    public void onResponse(ResultObjectResponse<QADetailContentModel> response, int id) {
                        // Success needs status 1 and non-null data. Anything else, including a
                        // null response, shows a toast and dismisses the dialog.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            detailContent = response.getData();
                            // showDetail also dismisses the loading dialog, so success and failure
                            // both end it.
                            showDetail(detailContent);

                        } else {
                            // 获取失败
                            ToastUtils.showShort(getContext(), "获取详情内容失败");
                            if(progressDialog != null){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception logs only the prefix.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), "获取详情内容失败");
                        if(progressDialog != null){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
    }

    /**
     * 加载分享列表
     **/
    private void loadShareList(String qaId) {
        QAShareDetailRequest request = new QAShareDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setAskId(qaId);
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultResponse<QAShareDetailModel>>(this, "百问百答详情分享列表展示") {
                    @Override
                    public void onResponse(ResultResponse<QAShareDetailModel> response, int id) {
                        // Success needs status 1 and a non-null list; an empty list still counts
                        // and takes the empty-state branch below.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // Counts top-level shares only, not their child replies; an empty list
                            // shows 0.
                            tv_share_count.setText("" + response.getData().size());
                            // Clearing first keeps entries from piling up across the reloads that
                            // sendReply triggers.
                            shareItems.clear();
                            for(QAShareDetailModel shareDetailModel : response.getData()){
                                shareItems.add(new SecondaryListAdapter.Group2<QAShareDetailModel, SubShareDetailModel>(shareDetailModel, shareDetailModel.getChildList()));
                            }
                            // A new adapter on each load, so any state held by the previous one,
                            // including an earlier highlight, is dropped.
                            shareAdapter = new ShareAdapter(HundredQADetailActivity.this);
                            shareAdapter.setData(shareItems);
                            shareAdapter.setVisibleCount(2);
                            rv_share.setAdapter(shareAdapter);

                            // 如果没数据，显示为空
                            if(response.getData().size() == 0){
                                tv_empty.setVisibility(View.VISIBLE);
                                rv_share.setVisibility(View.GONE);
                                tv_tip.setVisibility(View.GONE);
                            }else{
                                tv_empty.setVisibility(View.GONE);
                                rv_share.setVisibility(View.VISIBLE);
                                tv_tip.setVisibility(View.VISIBLE);
                            }
                            // 高亮被回复的内容
                            if(!TextUtils.isEmpty(replyToId)){
                                shareAdapter.highlightShare(replyToId);
                            }
                            replyToId = null;     // 重置
                        } else {
                            // 获取失败
                            ToastUtils.showShort(getContext(), "获取分享列表失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), "获取分享列表失败");
                    }
                });
    }



    @Override
    public void onBackPressed() {
        // The first back press only closes an open reply panel and its keyboard; the next one
        // leaves the activity.
        if(ll_input.getVisibility() == View.VISIBLE){
            ll_input.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(et_input);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (detailAdapter != null) {
            // Nothing is forwarded before the detail has loaded.
            detailAdapter.getItemRenderer().onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        // Renderer resources are released after the base class's onDestroy has run.
        super.onDestroy();
        if (detailAdapter != null) {
            detailAdapter.getItemRenderer().releaseResources();
        }
    }

    @Override
    public void onPause() {
        // The renderer is paused before the base class's onPause, the reverse of the order used in
        // onDestroy.
        if (detailAdapter != null) {
            detailAdapter.getItemRenderer().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating action bar each time the activity becomes visible.
        floatActionBarManager.hideView();
    }



    /**
     * 打开分享列表-子回复输入框
     * @param view
     * @param shareDetailModel
     * @param subItemIndex    子回复下标（哪位用户）
     * @param position   在列表中的位置
     */
    public void showSubReplyInput(View view, QAShareDetailModel shareDetailModel, final int subItemIndex, final int position) {
        ll_input.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(et_input);
        et_input.requestFocus();
        et_input.findFocus();
        // 提前加载图片
        final Drawable drawable = getResources().getDrawable(R.drawable.icon_input_pen);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // 点击背景关闭输入框
        view_gap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_input.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(et_input);
            }
        });

        // 输入框内容改变的监听（切换提示图）
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so any typing removes the pen
                // icon while pure deletions leave it.
                if (count != 0) {
                    //取消设置的提示语
                    et_input.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the field is empty again, after deleting the last character or after
                // setText("") on send, the pen icon returns.
                if (TextUtils.isEmpty(s)) {
                    //添加提示语
                    et_input.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        // 发送回复
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.logError("subItemIndex: " + subItemIndex + ", position:" + position);
                // Blank or whitespace-only input sends nothing and leaves the panel open.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    return;
                }
                // subItemIndex must be a valid index into the share's child list, otherwise get
                // throws.
                SubShareDetailModel subShareDetailModel = shareDetailModel.getChildList().get(subItemIndex);
                // The mention is prefixed to the text: user id u7, name Li and text hi give
                // @[u7|Li]@hi.
                String replyString = "@[" + subShareDetailModel.getUserId() + "|" + subShareDetailModel.getUserName() + "]@";
                String subReply =  replyString + et_input.getText().toString().trim();

                // 二级评论ID跟一级一样
                replyToId = shareDetailModel.getId();
                // replyToId is set before sending so that the reload after a successful post can
                // highlight the parent share.
                sendReply(shareDetailModel.getId(), subReply);
                // The field is cleared as soon as the request is issued, not when it succeeds.
                et_input.setText("");
            }
        });

        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘发送键
                if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    //处理事件
                    SubShareDetailModel subShareDetailModel = shareDetailModel.getChildList().get(subItemIndex);
                    // 二级评论ID跟一级一样
                    replyToId = shareDetailModel.getId();
                    String replyString = "@[" + subShareDetailModel.getUserId() + "|" + subShareDetailModel.getUserName() + "]@";
                    String subReply =  replyString + et_input.getText().toString().trim();
                    // Same content and target as the send button path above.
                    sendReply(shareDetailModel.getId(), subReply);
                    et_input.setText("");
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // 监听输入框大小，同时用于获取键盘高度
        et_input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                et_input.getWindowVisibleDisplayFrame(r);
                int screenHeight = et_input.getRootView().getHeight();
                // The part of the root view below the visible frame, roughly the keyboard height
                // when it is open: root 1920 px with visible bottom 1100 gives 820. The value is
                // only logged.
                int heightDifference = screenHeight - r.bottom;
                LogUtils.logError("onGlobalLayout heightDiff:" + heightDifference);
            }
        });
    }

    /**
     * 打开分享列表-分享回复输入框
     * @param view
     * @param shareDetailModel   用于获取ID
     * @param cateItemIndex  被分享的用户
     * @param position     在列表中的位置
     */
    public void showShareReplyInput(View view, final QAShareDetailModel shareDetailModel, final int cateItemIndex, final int position) {
        ll_input.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(et_input);
        et_input.requestFocus();
        et_input.findFocus();
        // 提前加载图片
        final Drawable drawable = getResources().getDrawable(R.drawable.icon_input_pen);
        // Same bounds requirement as in showSubReplyInput.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // 点击背景关闭输入框
        view_gap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_input.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(et_input);
            }
        });

        // 输入框内容改变的监听（切换提示图）
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    //取消设置的提示语
                    et_input.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    //添加提示语
                    et_input.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        // 发送回复
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 一级评论回复
                sendReply(shareDetailModel.getId(), et_input.getText().toString().trim());
                et_input.setText("");
            }
        });

        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘发送键
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //处理事件
                    // 一级评论回复
                    sendReply(shareDetailModel.getId(), et_input.getText().toString().trim());
                    et_input.setText("");
                }
                return false;
            }
        });

        // 监听输入框大小，同时用于获取键盘高度
        et_input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                et_input.getWindowVisibleDisplayFrame(r);
                int screenHeight = et_input.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                LogUtils.logError("onGlobalLayout heightDiff:" + heightDifference);
            }
        });
    }

    // 将详情数据展示
    private void showDetail(QADetailContentModel detailContent) {
        // A new adapter is built on each call, and the lifecycle overrides use its item renderer
        // from here on.
        detailAdapter = new QADetailAdapter(this, detailContent);
        rv_content.setAdapter(detailAdapter);
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void sendReply(final String shareId, String replyContent) {
        // Empty content returns before any keyboard change or request; callers pass trimmed text,
        // so whitespace-only input ends here too.
        if(TextUtils.isEmpty(replyContent)){
            return;
        }
        KeyboardUtils.hideKeyboard(et_input);
        ShareAddRequest request = new ShareAddRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        // askId ties the reply to this question and parentId to the share being answered;
        // sub-replies also pass the parent share's id.
        request.setAskId(qaId);
        request.setParentId(shareId);
        request.setShareContent(replyContent);

        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResponseBase>(this, "分享回复新增接口") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        // Success is judged on status 1 alone; this response carries no data to
                        // check.
                        if (response != null && response.getStatus() == 1) {
                            ToastUtils.showShort(getContext(), "回复成功");
                            ll_input.setVisibility(View.GONE);
                            // Reloading refreshes the count and applies the replyToId highlight.
                            loadShareList(qaId);
                        } else {
                            // 获取失败
                            ToastUtils.showShort(getContext(), "回复失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors show the shared string resource rather than a
                        // reply-specific message.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), getResources().getString(R.string.network_error_text));
                    }
                });

    }

}
