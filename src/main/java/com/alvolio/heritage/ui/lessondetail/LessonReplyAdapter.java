/*
 * Shows the jobs of one lesson as reply rows in a RecyclerView, with each row's layout and binding
 * chosen by its job content type. getItemViewType returns that type, getItemLayoutId maps it to
 * one of the answer layouts, and convert passes the row to the matching bind method of a
 * LessonDetailItemRenderer built from the same lesson. setData replaces the rows in place and
 * redraws the list.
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

public class LessonReplyAdapter extends CommonBaseAdapter<TaskDetailModel> {

    /**
     * One renderer serves every row, and getHelper hands it to callers that need to reach it.
     */
    private LessonDetailItemRenderer helper;
    private List<TaskDetailModel> jobList;

    public LessonReplyAdapter(Activity activity, final LessonItemModel lessonItemModel) {
        super(activity, lessonItemModel.getJobList(), false);
        // This list, from a second getJobList() call, is the one getItemViewType reads and setData
        // rewrites.
        this.jobList = lessonItemModel.getJobList();

        LogUtils.logInfo("size: " + jobList.size());
        helper = new LessonDetailItemRenderer(activity, lessonItemModel);
    }


    @Override
    public int getItemViewType(int position) {
        // The content type doubles as the view type, so only rows of equal type share recycled
        // views.
        return jobList.get(position).getJobContentType();
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        // There is no case 6 here, so a link job (type 6) falls to the text layout below.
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

            // Pairs 21/23, 31/33 and 24/34 each share a layout, while convert binds 23 and 33 as
            // pictures and 24 and 34 as videos.
            case 21:
                return R.layout.item_lesson_answer_21;
            case 23:
                return R.layout.item_lesson_answer_21;
            case 31:
                return R.layout.item_lesson_answer_31;
            case 33:
                return R.layout.item_lesson_answer_31;
            case 24:
                return R.layout.item_lesson_answer_24;
            case 34:
                return R.layout.item_lesson_answer_24;

        }
        return R.layout.item_lesson_text;
    }


    @Override
    protected void convert(BaseViewHolder vh, TaskDetailModel item, int position) {
        LogUtils.logError("position: " + position);

        // Types not listed, including 6, are inflated but nothing is bound to them.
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
        // Because the held list is cleared first, passing that same list as modelList would empty
        // the adapter.
        jobList.clear();
        jobList.addAll(modelList);
        notifyDataSetChanged();
    }

    public LessonDetailItemRenderer getHelper() {
        return helper;
    }
}
