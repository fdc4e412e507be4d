/*
 * Chat list adapter whose rows live in the base adapter's list. A separate chatHistory list feeds
 * buildMessageList. Each row's role string picks a view type, and each view type picks a layout.
 * An EMPTY-role row is appended at the end as a placeholder and flagged by the static
 * hasEmptyItem, while inserts go in front of it at getRealDataCount. activePosition decides which
 * row may show the copy and feedback controls.
 */
package com.alvolio.heritage.ui.ai;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.AiItemModel;
import com.alvolio.heritage.model.GPT4MsgDetailModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.ClipboardUtils;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：聊天适配器
 */
public class AiDetailAdapter extends CommonBaseAdapter<AiItemModel> {


    // 当前选中的item
    public int activePosition = -1;

    /**
     * When a row's question content equals this marker, bindChatItem hides its copy and feedback
     * controls.
     */
    public static String DEFAULT_CONTENT = "DEFAULT_MSG";
    public static String ROLE_SYSTEM = "system";
    /**
     * Role strings and view types come in pairs. getItemViewType maps role to type, and
     * getItemLayoutId maps type to layout. Roles are matched exactly and are case-sensitive.
     */
    public static int TYPE_SYSTEM = 1;
    public static String ROLE_USER = "user";
    public static int TYPE_USER = 2;
    public static String ROLE_ASSISTANT = "assistant";
    public static int TYPE_ASSISTANT = 3;

    public static String ROLE_EMPTY = "EMPTY";
    /**
     * A null or unrecognised role maps to 0 rather than to this value; both end up with the system
     * layout.
     */
    public static int TYPE_EMPTY = -1;

    /**
     * Static, so every instance shares it. This class only sets it to true, in resetEmptyMessage,
     * and getEmptyItemCount turns it into the 1 that counts subtract.
     */
    public static boolean hasEmptyItem = false;


    /**
     * Only addMessage appends here. updateItem and moveToEnd may edit it, and setData, resetData
     * and addItem never touch it.
     */
    private List<AiItemModel> chatHistory = new ArrayList<>();

    public AiDetailAdapter(Activity mContext, List<AiItemModel> data) {
        super(mContext, data, false);
        if (data != null) {
            LogUtils.logInfo("size: " + data.size());
        }
    }

    /**
     * Sets the placeholder flag, then scans the list and removes rows whose role is EMPTY. A fresh
     * placeholder from AiItemModel.getEmpMsg() is then appended at the end.
     */
    private void resetEmptyMessage() {
        AiDetailAdapter.hasEmptyItem = true;
        for (int i = 0; i < getAllData().size(); i++) {
            if (TextUtils.equals(getAllData().get(i).getRole(), ROLE_EMPTY)) {
                getAllData().remove(i);
            }
        }
        getAllData().add(AiItemModel.getEmpMsg());
    }

    public int getEmptyItemCount() {
        return hasEmptyItem ? 1 : 0;
    }

    /**
     * Looks the item up by adapter position in getAllData(). For example, role "assistant" gives 3
     * and role null gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        AiItemModel item = getAllData().get(position);
        if (TextUtils.equals(item.getRole(), ROLE_SYSTEM)) {
            return TYPE_SYSTEM;
        } else if (TextUtils.equals(item.getRole(), ROLE_ASSISTANT)) {
            return TYPE_ASSISTANT;
        } else if (TextUtils.equals(item.getRole(), ROLE_USER)) {
            return TYPE_USER;
        } else if (TextUtils.equals(item.getRole(), ROLE_EMPTY)) {
            return TYPE_EMPTY;
        }
        return 0;
    }


    /**
     * Replaces the contents, re-appends the placeholder, then redraws the whole list; resetData
     * performs the same steps.
     */
    @Override
    public void setData(List<AiItemModel> data) {
        getAllData().clear();
        getAllData().addAll(data);
        resetEmptyMessage();
        notifyDataSetChanged();
    }

    /**
     * Placeholder rows are left as inflated and never bound; every other role goes through
     * bindChatItem.
     */
    @Override
    protected void convert(BaseViewHolder holder, final AiItemModel model, final int position) {
        LogUtils.logError("position: " + position);
        if (TextUtils.equals(model.getRole(), ROLE_EMPTY)) {
            //TODO ignore
        } else {
            bindChatItem(model, holder, position);
        }
    }

    /**
     * Inserts in front of the placeholder. With a getDataCount of 4 and the flag set,
     * getRealDataCount gives index 3. The model is not added to chatHistory.
     */
    public void addItem(AiItemModel model) {
        getAllData().add(getRealDataCount(), model);
        resetEmptyMessage();
        notifyDataSetChanged();
    }

    /**
     * Looks for a matching id in the visible rows first. If one is found, only that row is
     * replaced and chatHistory is left as is; chatHistory is searched only when no visible row
     * matches. A null argument is ignored.
     */
    public void updateItem(AiItemModel chatItemModel) {
        if (chatItemModel == null) return;
        for (int i = 0; i < getAllData().size(); i++) {
            if (TextUtils.equals(getAllData().get(i).getId(), chatItemModel.getId())) {
                getAllData().set(i, chatItemModel);
                notifyDataSetChanged();
                return;
            }
        }
        for (int i = 0; i < chatHistory.size(); i++) {
            if (TextUtils.equals(chatHistory.get(i).getId(), chatItemModel.getId())) {
                chatHistory.set(i, chatItemModel);
                return;
            }
        }
    }


    /**
     * 重置数据
     */
    public void resetData(List<AiItemModel> data) {
        getAllData().clear();
        getAllData().addAll(data);
        resetEmptyMessage();
        notifyDataSetChanged();
    }


    /**
     * Subtracts the placeholder only when getDataCount is positive, so an empty adapter returns 0
     * rather than -1. A count of 5 with the flag set gives 4.
     */
    public int getRealDataCount() {
        int result = getDataCount();
        result = getDataCount() > 0 ? result - getEmptyItemCount() : result;
        return result;
    }


    /**
     * Moves the matching row to just before the placeholder and the matching history entry to the
     * end of chatHistory. It returns true unless an exception is thrown, even if nothing matched.
     * A null argument throws inside a non-empty loop, which is caught and returns false.
     */
    public boolean moveToEnd(AiItemModel chatItemModel) {
        boolean result = false;
        try {
            for (int i = 0; i < getAllData().size() - getEmptyItemCount(); i++) {
                AiItemModel item = getAllData().get(i);
                if (TextUtils.equals(item.getId(), chatItemModel.getId())) {
                    getAllData().remove(i);
                    getAllData().add(getAllData().size() - getEmptyItemCount(), item);
                }
            }
            for (int i = 0; i < chatHistory.size(); i++) {
                AiItemModel item = chatHistory.get(i);
                if (TextUtils.equals(item.getId(), chatItemModel.getId())) {
                    chatHistory.remove(i);
                    chatHistory.add(item);
                }
            }
            result = true;
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
        return result;
    }


    /**
     * Searches only the visible rows and returns the first id match, or null.
     */
    public AiItemModel findById(String id) {
        AiItemModel result = null;

        for (AiItemModel model : getAllData()) {
            if (TextUtils.equals(model.getId(), id)) {
                result = model;
                break;
            }
        }


        return result;
    }

    /**
     * Builds request messages in chatHistory order and skips entries with an empty role. User and
     * system entries take the question content, and assistant entries take the answer content. Any
     * other role is sent with "" as its content.
     */
    public List<GPT4MsgDetailModel> buildMessageList() {
        List<GPT4MsgDetailModel> result = new ArrayList<>();
        for (AiItemModel model : chatHistory) {
            if (TextUtils.isEmpty(model.getRole())) continue;
            String content = "";
            if (TextUtils.equals(model.getRole(), ROLE_USER)) {
                content = model.getQuestionContent();
            } else if (TextUtils.equals(model.getRole(), ROLE_ASSISTANT)) {
                content = model.getAnswerContent();
            } else if (TextUtils.equals(model.getRole(), ROLE_SYSTEM)) {
                content = model.getQuestionContent();
            }
            result.add(new GPT4MsgDetailModel(model.getRole(), content));
        }
        return result;
    }

    /**
     * Adds to both the visible rows, in front of the placeholder, and chatHistory. It does not
     * call resetEmptyMessage.
     */
    public void addMessage(AiItemModel model) {
        getAllData().add(getRealDataCount(), model);
        chatHistory.add(model);
        notifyDataSetChanged();
    }


    /**
     * Returns the first row whose questionId equals id but whose own id differs. This skips the
     * row that carries the question id as its own id.
     */
    public AiItemModel findByQuestionId(String id) {
        AiItemModel result = null;
        for (AiItemModel model : getAllData()) {
            if (TextUtils.equals(model.getQuestionId(), id) && !TextUtils.equals(model.getQuestionId(), model.getId())) {
                result = model;
                break;

            }
        }
        return result;
    }


    /**
     * Fills one non-placeholder row in several steps. It sets the answer text and chooses between
     * the typing indicator and a timestamp. It sets the last-row margin and the copy listener. It
     * then sets the visibility of the copy and feedback controls, and finally the avatar, plus the
     * like/dislike state for assistant rows.
     */
    public void bindChatItem(final AiItemModel model,
                             BaseViewHolder holder, final int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        TextView item_tv_time = (TextView) holder.getView(R.id.item_tv_time);
        ImageView iv_copy = (ImageView) holder.getView(R.id.iv_copy);
        ImageView iv_icon_copy = (ImageView) holder.getView(R.id.iv_icon_copy);

        holder.setText(R.id.tv_content, model.getAnswerContent());

        // An empty answer shows the animated status icon and a typing label. Stopping the
        // animation first makes start() run it again from the beginning. The cast requires
        // iv_status to hold an AnimationDrawable.
        if (TextUtils.isEmpty(model.getAnswerContent())) {
            holder.setVisibility(R.id.iv_status, View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_status)).getDrawable();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
            holder.setText(R.id.item_tv_time, "正在输入...");
        } else {
            holder.setVisibility(R.id.iv_status, View.GONE);
            holder.setText(R.id.item_tv_time, DateUtils2.formatTime(model.getModifyTime(), "yyyy/MM/dd HH:mm:ss"));
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) item_tv_time.getLayoutParams();
        // Only the row at getDataCount()-1 gets a 20dp bottom margin. Other rows are set back to
        // 0, because recycled holders keep their old margins.
        if (position == getDataCount() - 1) {
            layoutParams.bottomMargin = ScreenUtils.dpToPx(mContext, 20);
        } else {
            layoutParams.bottomMargin = ScreenUtils.dpToPx(mContext, 0);
        }


        // 复制
        holder.setOnClickListener(R.id.iv_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClipboardUtils.copyToClipboard(model.getQuestionContent(), model.getAnswerContent())) {
                    ToastUtils.showWithDuration(mContext, "复制成功", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showWithDuration(mContext, "复制失败", Toast.LENGTH_SHORT);
                }
            }
        });

        //点赞、点踩、复制 区域
        LinearLayout ll_recommend = (LinearLayout) holder.getView(R.id.ll_recommend);
        // The controls appear only on the active row, when its question is not the default marker,
        // with answer status 1 and audit status 0. Every other row hides them, which resets
        // recycled holders.
        if (activePosition == position && !TextUtils.equals(model.getQuestionContent(), DEFAULT_CONTENT)) {
            if (model.getAnswerStatus() == 1 && model.getAuditStatus() == 0) {
                iv_copy.setVisibility(View.VISIBLE);
                iv_icon_copy.setVisibility(View.VISIBLE);
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(View.VISIBLE);
                }
            } else {
                iv_copy.setVisibility(View.GONE);
                iv_icon_copy.setVisibility(View.GONE);
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(View.GONE);
                }
            }
        } else {
            iv_copy.setVisibility(View.GONE);
            iv_icon_copy.setVisibility(View.GONE);
            if (ll_recommend != null) {
                ll_recommend.setVisibility(View.GONE);
            }
        }

        //区分左右两边逻辑
        if (TextUtils.equals(model.getRole(), ROLE_ASSISTANT)) {
            Glide.with(mContext)
                    .load(R.drawable.ic_ai_logo)
                    .into(iv);
            // For assistant rows ll_recommend is set again, whatever activePosition is. It is
            // hidden while the typing indicator set above is visible, or when the content is the
            // default marker. Otherwise it follows the same answer and audit status test.
            if (holder.getView(R.id.iv_status).getVisibility() != View.VISIBLE) {
                if (!TextUtils.equals(model.getQuestionContent(), DEFAULT_CONTENT)) {
                    if (model.getAnswerStatus() == 1 && model.getAuditStatus() == 0) {
                        holder.setVisibility(R.id.ll_recommend, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.ll_recommend, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.ll_recommend, View.GONE);
                }
            } else {
                holder.setVisibility(R.id.ll_recommend, View.GONE);
            }
            //赞
            TextView tv_yes = (TextView) holder.getView(R.id.tv_yes);
            // A use status of 2 selects the like view, and 1 selects the dislike view. Any other
            // value, such as 0, leaves both unselected.
            if (tv_yes != null) {
                tv_yes.setSelected(model.getUseStatus() == 2);
            }
            //踩
            TextView tv_no = (TextView) holder.getView(R.id.tv_no);
            if (tv_no != null) {
                tv_no.setSelected(model.getUseStatus() == 1);
            }
        } else {
            //加载头像
            Glide.with(mContext)
                    .load(model.getHeadImg())
                    .placeholder(R.drawable.icon_no_photo)
                    .into(iv);
        }
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        // Only the user and assistant types get their own layouts. System, placeholder and unknown
        // types all use the system layout.
        if (viewType == TYPE_USER) {
            return R.layout.adapter_chat_user;
        }
        if (viewType == TYPE_ASSISTANT) {
            return R.layout.adapter_chat_assistant;
        }
        return R.layout.adapter_chat_system;
    }

}
