/*
 * Runs a chat screen in which the user asks a remote AI service questions, and each answer arrives
 * by repeated polling. initViews starts the user-profile and session-id requests, builds the
 * message adapter and its click handlers, and then either loads the saved messages from the local
 * database or seeds a greeting. Sending goes through AiQuestionManager; on success it adds a user
 * item and an assistant item, then starts requestAnswer after 3 seconds. requestAnswer re-posts
 * itself every 3 seconds until the answer status is 1, updating and saving both items each round.
 * The callbacks share sessionId, userInfo and isTouching, and all of these are filled in
 * asynchronously.
 */
package com.alvolio.heritage.ui.ai;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.db.AIDaoManager;
import com.alvolio.heritage.model.AiItemModel;
import com.alvolio.heritage.model.AiSessionModel;
import com.alvolio.heritage.model.GPT4MsgDetailModel;
import com.alvolio.heritage.model.QuestionAnswerModel;
import com.alvolio.heritage.model.QuestionSubmitModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.AiQuestionAnswerRequest;
import com.alvolio.heritage.model.request.AiQuestionUsedRequest;
import com.alvolio.heritage.model.request.AiSessionRequest;
import com.alvolio.heritage.model.request.UserInfoRequest;
import com.alvolio.heritage.model.response.UserInfoModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.ItemBinder;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.IdUtils;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AiChatActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;

    /**
     * Holds every chat item shown in the list. Its activePosition marks the selected row, and -1
     * means no row is selected.
     */
    AiDetailAdapter adapter;
    /**
     * Set only by the success callback of requestSessionId. Until that arrives it keeps the Java
     * default of null, and that value is what sendQuestion and the refresh handler pass on.
     */
    String sessionId;

    /**
     * Created on the first showLoadingDialog call and reused after that, so dismissLoadingDialog
     * does nothing until a dialog has been shown.
     */
    private ProgressDialog progressDialog;
    AIDaoManager daoManager;
    String logTag = className;
    /**
     * Filled by requestUserInfo. sendQuestion falls back to an empty name and image while it is
     * still null.
     */
    UserInfoModel userInfo;
    /**
     * Written only by the item touch listener below. requestAnswer reads it so that auto-scrolling
     * is skipped while a finger is on the list.
     */
    boolean isTouching = false;//标记是否是滚动事件还是手动滑动事件 false 滚动事件引发的滚动 true 手指触摸引发的滚动

    /**
     * Both network requests are fired first and return later. daoManager must exist before the
     * rating callbacks and the database load at the end of this method use it.
     */
    @Override
    protected void initViews() {
        requestUserInfo();
        requestSessionId();
        daoManager = new AIDaoManager(this);
        titleBar.setTitle("AI助手");
        // Only watches touches and never takes them, because it always returns false. isTouching
        // is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
        rv_list.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isTouching = false;
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Starts with no data. It is filled at the end of this method, either from the database or
        // with the default greeting.
        adapter = new AiDetailAdapter(this, null);
        // Tapping a row outside its child views clears the selection and redraws every row.
        adapter.setOnItemClickListener(new OnItemClickListener<AiItemModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, AiItemModel item, int position) {
                adapter.activePosition = -1;
                adapter.notifyDataSetChanged();
            }
        });
        // Marks an answer as not useful by sending used status 1 for the item's ssid. The view and
        // the item change only after the server answers with status 1.
        adapter.setOnItemChildClickListener(R.id.tv_useless, new ItemBinder<AiItemModel>() {
            @Override
            public void bind(BaseViewHolder holder, AiItemModel item, int position) {
                AiQuestionUsedRequest request = new AiQuestionUsedRequest();
                // Every request in this screen reads the user id from shared preferences, with an
                // empty string as the default when none is stored.
                request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
                request.setQuestionId(item.getSsid());
                request.setUsedStatus(1);
                HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<String>>(App.getAppContext(), "有用/没用接口") {
                    @Override
                    public void onResponse(ResultObjectResponse<String> response, int id) {
                        // Throughout this screen, only a non-null response with status 1 counts as
                        // success. Any other response shows a toast and leaves the item unchanged.
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            TextView tv_useful = (TextView) holder.getView(R.id.tv_useful);
                            TextView tv_useless = (TextView) holder.getView(R.id.tv_useless);
                            item.setUseStatus(1);
                            tv_useful.setSelected(false);
                            tv_useless.setSelected(true);
                            // Saves the item so that the selected rating survives a reload from
                            // the database in initViews.
                            daoManager.save(item);
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "有用接口获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
            }
        });
        // Mirrors the handler above with used status 2. On success it selects tv_useful and clears
        // tv_useless, so at most one of the pair stays selected.
        adapter.setOnItemChildClickListener(R.id.tv_useful, new ItemBinder<AiItemModel>() {
            @Override
            public void bind(BaseViewHolder holder, AiItemModel item, int position) {
                AiQuestionUsedRequest request = new AiQuestionUsedRequest();
                request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
                request.setQuestionId(item.getSsid());
                request.setUsedStatus(2);
                HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<String>>(App.getAppContext(), "有用/没用接口") {
                    @Override
                    public void onResponse(ResultObjectResponse<String> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            TextView tv_useful = (TextView) holder.getView(R.id.tv_useful);
                            TextView tv_useless = (TextView) holder.getView(R.id.tv_useless);
                            item.setUseStatus(2);
                            tv_useful.setSelected(true);
                            tv_useless.setSelected(false);
                            daoManager.save(item);
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "没用接口获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
            }
        });
        // Tapping the text of a message selects that row and redraws the list so the adapter can
        // show the selected state.
        adapter.setOnItemChildClickListener(R.id.tv_content, new ItemBinder<AiItemModel>() {
            @Override
            public void bind(BaseViewHolder holder, AiItemModel item, int position) {
                adapter.activePosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        //刷新回答
        adapter.setOnItemChildClickListener(R.id.iv_refresh, new ItemBinder<AiItemModel>() {
            @Override
            public void bind(BaseViewHolder holder, AiItemModel item, int position) {
                // Ignores a second tap within the default ClickFilter interval, so the same answer
                // is not refreshed twice in parallel.
                if (ClickFilter.isFastClick()) {
                    ToastUtils.showWithDuration(AiChatActivity.this, "请勿重复多次点击", Toast.LENGTH_SHORT);
                    return;
                }
                AiItemModel questionItem = null;//AI回答
                // Tapping refresh on the assistant row uses that row directly. On the user row,
                // the partner is found with findByQuestionId of its questionId. Any other role
                // leaves the variable null and shows the failure toast.
                if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_ASSISTANT)) {
                    questionItem = item;
                } else if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_USER)) {
                    questionItem = adapter.findByQuestionId(item.getQuestionId());
                }
                if (questionItem == null) {
                    ToastUtils.showWithDuration(AiChatActivity.this, "刷新失败，无法获取当前会话消息。", Toast.LENGTH_SHORT);
                    return;
                }
                // The ssid sent here is the server question id that requestAnswer stored on the
                // item, so a row that has never been answered has nothing to refresh against.
                AiQuestionManager.getInstance().refreshQuestion(sessionId, questionItem.getSsid(), new ResponseCallback<ResultObjectResponse<QuestionSubmitModel>>(AiChatActivity.this, "gpt-4") {
                    @Override
                    public void onResponse(ResultObjectResponse<QuestionSubmitModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (isFinishing()) {
                                return;
                            }
                            // The pair is resolved again after the network round trip. The item
                            // whose id equals the assistant row's questionId becomes messageItem,
                            // and the assistant-side row becomes questionItem. Either lookup can
                            // fail if the adapter no longer holds the row.
                            AiItemModel messageItem = null;
                            AiItemModel questionItem = null;
                            if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_ASSISTANT)) {
                                messageItem = adapter.findById(item.getQuestionId());
                                questionItem = item;
                            } else if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_USER)) {
                                messageItem = item;
                                questionItem = adapter.findByQuestionId(messageItem.getQuestionId());
                            }
                            if (messageItem == null || questionItem == null) {
                                ToastUtils.showWithDuration(AiChatActivity.this, "刷新失败，无法获取当前会话消息。", Toast.LENGTH_SHORT);
                                return;
                            }
                            // Resets both rows and moves them to the end, messageItem first. Its
                            // timestamp is 100 ms earlier, the same offset sendQuestion uses, so
                            // the pair keeps its order; for example, times t-100 and t.
                            messageItem.setQuestionContent(questionItem.getQuestionContent());
                            messageItem.setAnswerContent(questionItem.getQuestionContent());
                            messageItem.setFinish_reason("");
                            messageItem.setAnswerStatus(0);
                            messageItem.setModifyTime(System.currentTimeMillis() - 100);
                            adapter.moveToEnd(messageItem);
                            // Clearing the answer and setting status 0 makes this row waiting
                            // again. If the screen is reopened before the answer completes, the
                            // resume loop in initViews will pick it up.
                            questionItem.setAnswerContent("");
                            questionItem.setFinish_reason("");
                            questionItem.setAnswerStatus(0);
                            questionItem.setUseStatus(0);
                            questionItem.setModifyTime(System.currentTimeMillis());
                            adapter.moveToEnd(questionItem);
                            // Keeps the selection on the row that was tapped now that the pair
                            // sits at the end. With 6 items, an assistant tap selects index 5 and
                            // a user tap selects index 4.
                            if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_ASSISTANT)) {
                                adapter.activePosition = adapter.getRealDataCount() - 1;//需要选中
                            } else if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_USER)) {
                                adapter.activePosition = adapter.getRealDataCount() - 2;//需要选中
                            }
                            adapter.notifyDataSetChanged();
                            // Posted with a 10 ms delay so the scroll happens after the list has
                            // laid out the rows that were just moved.
                            rv_list.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RecyclerViewUtils.scrollToBottom(rv_list, true);
                                }
                            }, 10);
                            // After 3 seconds the assistant-side row is resolved again from the
                            // tapped item. Polling then starts with the new question id from the
                            // refresh response and lastIndex 0.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AiItemModel currentMsg = null;
                                    if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_ASSISTANT)) {
                                        currentMsg = item;
                                    } else if (TextUtils.equals(item.getRole(), AiDetailAdapter.ROLE_USER)) {
                                        currentMsg = adapter.findByQuestionId(item.getQuestionId());
                                    }
                                    if (currentMsg == null) {
                                        LogUtils.logErrorWithTag(logTag, "刷新失败，无法获取当前会话消息。");
                                        return;
                                    }
                                    requestAnswer(currentMsg.getId(), response.getData().getQuestionId(), 0);
                                }
                            }, 3000);

                        } else {
                            if (response != null) {
                                ToastUtils.showShort(App.getAppContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(App.getAppContext(), "刷新消息失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error is only logged. The rows keep whatever state they had
                        // before the tap.
                        LogUtils.logErrorWithTag(tag, "newQuestionRefresh出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // Every change of scroll state hides the keyboard, including scrolls started by code such
        // as scrollToBottom.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideKeyboard(et_content);
            }
        });
        // The listener is attached to the root view's tree, so it runs on every layout pass of the
        // window, including the one triggered when the keyboard opens.
        rv_list.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the send button enabled only while the input holds text.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    btn_send.setEnabled(false);
                } else {
                    btn_send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses an 800 ms window for ignoring repeated taps on send.
                if (ClickFilter.isFastClick(800)) {
                    ToastUtils.showWithDuration(AiChatActivity.this, "请勿重复多次点击", Toast.LENGTH_SHORT);
                    return;
                }
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showWithDuration(AiChatActivity.this, "请输入问题", Toast.LENGTH_SHORT);
                    return;
                }
                // Empty input is stopped above, so sendQuestion is called only with non-empty
                // text.
                sendQuestion(content, adapter.buildMessageList());
            }
        });
        // Reads all saved items in ascending order and hands the adapter model.clone() copies
        // rather than the objects the query returned.
        List<AiItemModel> result = daoManager.queryAllSorted(AIDaoManager.SORT_ASC);
        List<AiItemModel> resultCopy = new ArrayList<>();
        for (AiItemModel model : result) {
            resultCopy.add(model.clone());
        }
        if (resultCopy.size() > 0) {
            adapter.resetData(resultCopy);
            // Posted with a 20 ms delay so the adapter has items to lay out before jumping to the
            // last one.
            rv_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //有数据，滚动至最后一个条目
                    rv_list.scrollToPosition(rv_list.getAdapter().getItemCount() - 1);
                }
            }, 20);
            rv_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //初始化后 继续请求未完成的回答
                    for (AiItemModel model : resultCopy) {
                        // Resumes only assistant rows that are not the default greeting, still
                        // have answer status 0, and already carry a server question id in ssid.
                        // Each one restarts polling from lastIndex 0.
                        if (TextUtils.equals(model.getRole(), AiDetailAdapter.ROLE_ASSISTANT)
                                && !TextUtils.equals(model.getQuestionContent(), AiDetailAdapter.DEFAULT_CONTENT)
                                && model.getAnswerStatus() == 0
                                && !TextUtils.isEmpty(model.getSsid())) {
                            requestAnswer(model.getId(), model.getSsid(), 0);
                        }
                    }
                }
            }, 1000);
        } else {
            //数据库无数据 添加默认初始化数据
            AiItemModel model = AiItemModel.getAiMsg(IdUtils.generateId(System.currentTimeMillis() + ""), "", "",
                    AiDetailAdapter.DEFAULT_CONTENT, "有什么可以帮你的吗？", System.currentTimeMillis());
            adapter.addItem(model);
            daoManager.save(model);
        }
    }

    /**
     * Whenever a layout pass finds the keyboard open, the list jumps to its last item so the
     * newest message stays above the keyboard.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isKeyboardVisible(rv_list.getRootView())) {
                rv_list.scrollToPosition(rv_list.getAdapter().getItemCount() - 1);
            }
        }
    };

    /**
     * Polls for one answer. Each response carries the full text so far in answerAll, which
     * replaces the assistant row's content, plus a lastIndex that is passed to the next call. The
     * loop stops on answer status 1, on a failed response, on an error, or once the activity is
     * finishing. For example, status 0 with lastIndex 12 schedules a call in 3 seconds with
     * lastIndex 12.
     */
    final void requestAnswer(String messageId, String questionId, int lastIndex) {
        AiQuestionAnswerRequest request = new AiQuestionAnswerRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setQuestionId(questionId);
        request.setLastIndex(lastIndex);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<QuestionAnswerModel>>(App.getAppContext(), "获取问题增量答案") {
            @Override
            public void onResponse(ResultObjectResponse<QuestionAnswerModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Both rows are looked up by id in the adapter, and the partner row is the one
                    // whose id is the assistant row's questionId.
                    AiItemModel aiModel = adapter.findById(messageId);
                    AiItemModel questionModel = adapter.findById(aiModel.getQuestionId());
                    QuestionAnswerModel data = response.getData();
                    String answerAll = data.getAnswerAll();
                    // Both rows get the same status, server question id and audit status, and
                    // finish_reason becomes "stop" only when status is 1. Only the assistant row
                    // receives the answer text.
                    questionModel.setFinish_reason(data.getAnswerStatus() == 1 ? "stop" : "");
                    questionModel.setAnswerStatus(data.getAnswerStatus());
                    questionModel.setSsid(response.getData().getQuestionId());
                    questionModel.setAuditStatus(response.getData().getAuditStatus());
                    aiModel.setFinish_reason(data.getAnswerStatus() == 1 ? "stop" : "");
                    aiModel.setAnswerStatus(data.getAnswerStatus());
                    aiModel.setSsid(response.getData().getQuestionId());
                    aiModel.setAnswerContent(answerAll);
                    aiModel.setAuditStatus(response.getData().getAuditStatus());
                    adapter.updateItem(aiModel);
                    adapter.updateItem(questionModel);
                    // Auto-scrolls only when no finger is on the list and the updated assistant
                    // row is the last item, so reading older messages is not interrupted.
                    AiItemModel lastMsg = adapter.getItem(adapter.getRealDataCount() - 1);
                    if (!isTouching) {//手指没有触摸才开始滚动
                        if (TextUtils.equals(lastMsg.getId(), aiModel.getId())) {
                            RecyclerViewUtils.scrollToBottom(rv_list);
                        }
                    }
                    //存储数据库
                    boolean isSaved = daoManager.saveBoth(questionModel, aiModel);
                    if (isSaved) {
                        LogUtils.logInfoWithTag(logTag, "发送问题数据库存储成功");
                    } else {
                        LogUtils.logErrorWithTag(logTag, "发送问题数据库存储失败");
                    }
                    // 继续执行请求逻辑
                    if (!isFinishing() && !(aiModel.getAnswerStatus() == 1)) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestAnswer(messageId, data.getQuestionId(), data.getLastIndex());
                            }
                        }, 3000);
                    }
                } else {
                    if (response != null) {
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "获取问题答案失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "questionAnswer出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Treats a gap of more than 100 dp between the root view's bottom and the visible frame as an
     * open keyboard. For example, at density 2.75 the threshold is 275 px, and a root bottom of
     * 2000 with a visible bottom of 1200 gives 800, which counts as visible.
     */
    private boolean isKeyboardVisible(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect); // 获取可见区域的大小
        // 计算键盘高度
        int keyboardHeight = rootView.getBottom() - rect.bottom;
        float scale = rootView.getResources().getDisplayMetrics().density; // 获取屏幕密度
        // 高度差超过100dp视为键盘弹起
        return keyboardHeight > scale * 100.0f;
    }

    /**
     * Ids are hashed from the current time plus the content. The user id uses a time 100 ms
     * earlier, so the two ids differ even though the text is the same. Nothing is added to the
     * list and the input is not cleared unless the submit succeeds, so a failure keeps the typed
     * text.
     */
    private void sendQuestion(String content, List<GPT4MsgDetailModel> messageList) {
        String userMessageId = IdUtils.generateId(System.currentTimeMillis() - 100 + content);
        String aiMessageId = IdUtils.generateId(System.currentTimeMillis() + content);
        boolean isEnqueued = AiQuestionManager.getInstance().submitQuestion(sessionId, content, new ResponseCallback<ResultObjectResponse<QuestionSubmitModel>>(AiChatActivity.this, "gpt-4") {
                    @Override
                    public void onResponse(ResultObjectResponse<QuestionSubmitModel> response, int id) {
                        // The dialog is dismissed on every path, in both onResponse and onError.
                        dismissLoadingDialog();
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (isFinishing()) {
                                return;
                            }
                            // The same userMessageId is given to both builders, and that shared id
                            // links the pair for findById and findByQuestionId. The user row is
                            // 100 ms older so it sorts before the assistant row.
                            adapter.addMessage(AiItemModel.getCustomMsg(userMessageId, userMessageId, sessionId, content,
                                    userInfo == null ? "" : userInfo.getName(), userInfo == null ? "" : userInfo.getUserImage(), System.currentTimeMillis() - 100));
                            adapter.addMessage(AiItemModel.getAiMsg(aiMessageId, userMessageId, sessionId, content, "", System.currentTimeMillis()));
                            et_content.setText("");
                            KeyboardUtils.hideKeyboard(et_content);
                            rv_list.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RecyclerViewUtils.scrollToBottom(rv_list, true);
                                }
                            }, 10);
                            // Polling for the answer starts 3 seconds after the question is
                            // accepted, always from lastIndex 0.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestAnswer(aiMessageId, response.getData().getQuestionId(), 0);
                                }
                            }, 3000);
                        } else {
                            if (response != null) {
                                ToastUtils.showShort(App.getAppContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(App.getAppContext(), "发送问题失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "发送问题出错了!!!" + (e == null ? "" : e.getMessage()));
                        dismissLoadingDialog();
                    }

                }
        );
        // The progress dialog appears only when submitQuestion reports that the request was
        // enqueued. Otherwise nothing will call dismissLoadingDialog to dismiss it.
        if (isEnqueued) {
            showLoadingDialog();
        }
    }

    /**
     * Does nothing if no dialog has ever been created.
     */
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the dialog once and then only shows it again on later calls.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据,请稍等...");
        }
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * After the base teardown, asks the shared HttpManager instance to cancel its requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpManager.getInstance(App.getInstance()).cancelAllRequests();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_chat;
    }

    /**
     * On failure this only shows a toast, and nothing retries. sessionId then stays unset for the
     * rest of this screen's life.
     */
    private void requestSessionId() {
        RequestBase request = new AiSessionRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<AiSessionModel>>(App.getAppContext(), "获取会话id接口") {
            @Override
            public void onResponse(ResultObjectResponse<AiSessionModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    sessionId = response.getData().getSessionId();
                } else {
                    if (response != null) {
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "获取数据sessionId失败，请退出重进");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "getAiSessionData出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * If this request fails, userInfo stays null and new user messages are built with an empty
     * name and image.
     */
    private void requestUserInfo() {
        RequestBase request = new UserInfoRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<UserInfoModel>>(App.getAppContext(), "获取用户信息数据") {
            @Override
            public void onResponse(ResultObjectResponse<UserInfoModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    userInfo = response.getData();
                } else {
                    if (response != null) {
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "获取用户信息数据失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "getUserData出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }
}
