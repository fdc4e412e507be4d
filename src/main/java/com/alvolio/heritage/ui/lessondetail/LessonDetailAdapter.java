/*
 * Shows the jobs of one lesson in a RecyclerView, one row per TaskDetailModel, with each row's
 * layout and binding chosen by its job content type. getItemViewType reads that type,
 * getItemLayoutId turns it into a layout, and convert passes the row to the matching bind method
 * of one LessonDetailItemRenderer built from the same lesson. setData replaces the rows in place
 * and redraws the list.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.app.Activity;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.LessonItemModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;

import java.util.List;

public class LessonDetailAdapter extends CommonBaseAdapter<TaskDetailModel> {

    /**
     * One renderer serves every row, so any state it keeps is shared across rows; getHelper
     * exposes it to callers.
     */
    private LessonDetailItemRenderer helper;
    private List<TaskDetailModel> jobList;

    public LessonDetailAdapter(Activity activity, final LessonItemModel lessonItemModel) {
        super(activity, lessonItemModel.getJobList(), false);
        // The list kept here comes from a second getJobList() call and is the one that
        // getItemViewType reads and setData rewrites.
        this.jobList = lessonItemModel.getJobList();

        LogUtils.logInfo("size: " + jobList.size());
        helper = new LessonDetailItemRenderer(activity, lessonItemModel);
    }

    @Override
    public int getItemViewType(int position) {
        // The content type itself is the view type, so rows with equal types can reuse each
        // other's view holders.
        return jobList.get(position).getJobContentType();
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.item_lesson_html;
            case 2:
                return R.layout.item_lesson_audio;
            case 3:
                return R.layout.item_lesson_image;
            case 4:
                return R.layout.item_lesson_video;
            case 5:
                return R.layout.item_lesson_text;
            case 6:
                return R.layout.item_lesson_link;

            // Types 21 and 23 share one layout but are bound differently in convert: 23 gets
            // bindReplyPictureItem, 21 gets bindReplyItem; 31/33 and 24/34 pair the same way.
            case 21:
                return R.layout.item_lesson_reply_21;
            case 23:
                return R.layout.item_lesson_reply_21;
            case 31:
                return R.layout.item_lesson_reply_31;
            case 33:
                return R.layout.item_lesson_reply_31;
            case 24:
                return R.layout.item_lesson_reply_24;
            case 34:
                return R.layout.item_lesson_reply_24;

        }
        // Any type without a case, for example 7, is inflated with the text layout.
        return R.layout.item_lesson_text;
    }


    @Override
    protected void convert(BaseViewHolder vh, TaskDetailModel item, int position) {
        LogUtils.logError("position: " + position);

        // Types with no case here, such as 7, are inflated but nothing is bound to them.
        switch (item.getJobContentType()) {
            case 1:
                helper.bindHtmlItem(item, vh, position);
                break;
            case 2:
                helper.bindAudioItem(item, vh, position);
                break;
            case 3:
                helper.bindImageItem(item, vh, position);
                break;
            case 4:
                helper.bindVideoItem(item, vh, position);
                break;
            case 5:
                helper.bindTextItem(item, vh, position);
                break;
            case 6:
                helper.bindLinkItem(item, vh, position);
                break;

            case 21:
                helper.bindReplyItem(item, vh, position);
                break;
            case 31:
                helper.bindReplyItem(item, vh, position);
                break;
            case 23:
                helper.bindReplyPictureItem(item, vh, position);
                break;
            case 33:
                helper.bindReplyPictureItem(item, vh, position);
                break;
            case 24:
                helper.bindReplyVideoItem(item, vh, position);
                break;
            case 34:
                helper.bindReplyVideoItem(item, vh, position);
                break;

        }

    }

    @Override
    public void setData(List<TaskDetailModel> modelList) {
        // The list is cleared before it is filled, so modelList must be a different list; passing
        // the held list itself would leave the adapter empty.
        jobList.clear();
        jobList.addAll(modelList);
        notifyDataSetChanged();
    }

    public LessonDetailItemRenderer getHelper() {
        return helper;
    }
}
