/*
 * Lists the jobs of a QADetailContentModel, choosing a layout and a binding routine by each job's
 * content type, 1 to 6. getItemViewType returns that type, getItemLayoutId turns it into a layout,
 * and convert hands the item to the matching TeachingContentBinder method. Item count and view
 * types both come from jobList, which setData refills.
 */
package com.alvolio.heritage.ui.teaching;

import android.app.Activity;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.QADetailContentModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;

import java.util.List;

public class QADetailAdapter extends CommonBaseAdapter<TaskDetailModel> {

    /**
     * Built from the whole model, not only its job list. getItemRenderer exposes it to callers.
     */
    private TeachingContentBinder itemRenderer;
    private List<TaskDetailModel> jobList;

    public QADetailAdapter(Activity activity, QADetailContentModel data) {
        super(activity, data.getJobList(), false);
        // Count and view types are read from this field. The constructor also passes
        // data.getJobList() to the base class.
        jobList = data.getJobList();
        LogUtils.logError("size: " + jobList.size());
        itemRenderer = new TeachingContentBinder(activity, data);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.task_item_web;
            case 2:
                return R.layout.task_item_audio;
            case 3:
                return R.layout.task_item_image;
            case 4:
                return R.layout.task_item_media;
            case 5:
                return R.layout.task_item_set_izc;
            case 6:
                return R.layout.task_item_link;
        }
        // Any type outside 1 to 6 falls back to the same layout as type 5.
        return R.layout.task_item_set_izc;
    }

    @Override
    public int getItemViewType(int position) {
        return jobList.get(position).getJobContentType();
    }


    @Override
    protected void convert(BaseViewHolder holder, TaskDetailModel item, int pos) {
        LogUtils.logError("position: " + pos);
        // Types outside 1 to 6 bind nothing, which leaves the fallback layout as it was inflated.
        switch (item.getJobContentType()) {
            case 1:
                itemRenderer.bindWebItem(item, holder, pos);
                break;
            case 2:
                itemRenderer.bindAudioItem(item, holder, pos);
                break;
            case 3:
                itemRenderer.bindImageItem(item, holder, pos);
                break;
            case 4:
                itemRenderer.bindVideoItem(item, holder, pos);
                break;
            case 5:
                itemRenderer.bindTextItem(item, holder, pos);
                break;
            case 6:
                itemRenderer.bindLinkItem(item, holder, pos);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts only jobList, so no footer row is counted, matching the false footer flag passed
        // to the base class.
        return jobList.size();
    }

    @Override
    public void setData(List<TaskDetailModel> datas) {
        // Clears and refills jobList in place, then redraws every row. An empty list empties the
        // adapter.
        jobList.clear();
        jobList.addAll(datas);
        notifyDataSetChanged();
    }

    public TeachingContentBinder getItemRenderer() {
        return itemRenderer;
    }
}
