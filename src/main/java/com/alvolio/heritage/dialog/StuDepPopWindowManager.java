/*
 * Shows a bottom popup listing stages, lets the user mark one and reports it on confirm. One
 * shared instance keeps the last activity, listener, list and selected stage between calls, and
 * the PopupWindow field is static. show must come first: it stores the activity and list, then
 * createPopupWindow builds the content view, which reads both, and dims the activity window.
 * showAtLocation then attaches the popup at the bottom of the decor view, and dismissing restores
 * the window's alpha.
 */
package com.alvolio.heritage.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.StageInfoModel;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ScreenUtils;

import java.util.List;

public class StuDepPopWindowManager {
    private static PopupWindow popupWindow;
    private View contentView;
    private Activity activity;
    private static StuDepPopWindowManager instance;
    private OnStageSelectListener listener;
    private StageInfoModel selectedStage;
    List<StageInfoModel> stageList;
    private LiveFragmentAdapter adapter;

    public static StuDepPopWindowManager getInstance() {
        if (instance == null) {
            instance = new StuDepPopWindowManager();
        }
        return instance;
    }

    public View createContentView() {
        // Needs activity and stageList already set by show. Each call inflates a new view and
        // creates a new adapter, replacing the previous ones.
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_department_select, null, false);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm); // 确定
        TextView tv_cancle = contentView.findViewById(R.id.tv_cancel); // 取消
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view_live);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);

        adapter = new LiveFragmentAdapter(activity, stageList, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<StageInfoModel>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, StageInfoModel stage, int position) {
                // Only a previously chosen stage with a different dept id is unflagged, so tapping
                // the same dept again keeps it chosen. Example: A is chosen and B is tapped, so
                // A's flag is cleared, B becomes selectedStage with its flag set, and the whole
                // list redraws.
                if (selectedStage != null && !TextUtils.equals(stage.getDeptId(), selectedStage.getDeptId())) {
                    selectedStage.setChoosed(false);
                }
                selectedStage = stage;
                selectedStage.setChoosed(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });


        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // selectedStage may be null if nothing was chosen. It also carries over from
                    // an earlier show because the instance is shared.
                    listener.onStageSelected(selectedStage);
                }
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    public void show(Activity act, OnStageSelectListener listener, List<StageInfoModel> stages) {
        this.activity = act;
        this.listener = listener;
        this.stageList = stages;
        createPopupWindow();
        showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A popup that is already showing is not shown again, and exceptions from attaching it are
        // logged rather than thrown.
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                popupWindow.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
                LogUtils.logError("showAtLocation: " + e.getMessage());
            }
        }
    }

    public PopupWindow createPopupWindow() {
        // The final true makes the popup focusable so it takes input. The height set below is 40%
        // of screen height, truncated to int: a 1918 px screen gives 767 px.
        popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.BottomActivityAnimationStyle);
        //设置弹出窗体的高
        popupWindow.setHeight((int) (ScreenUtils.getScreenHeight(activity) * 0.4));
        //设置背景部分透明
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // This alpha fades the whole activity window, not a separate backdrop. The listener below
        // puts it back to 1 on the same activity when the popup closes.
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        return popupWindow;
    }

    // 内容适配器
    public class LiveFragmentAdapter extends CommonBaseAdapter<StageInfoModel> {

        public LiveFragmentAdapter(Context context, List<StageInfoModel> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int itemType) {
            return R.layout.item_department_select;
        }

        @Override
        protected void convert(BaseViewHolder holder, StageInfoModel stageInfoModel, int pos) {
            TextView textView = (TextView) holder.getView(R.id.tv_name);
            holder.setText2(R.id.tv_name, stageInfoModel.getDeptName());
            textView.setSelected(stageInfoModel.isChoosed());

            // Binding a row whose model is already flagged chosen also makes it selectedStage, so
            // a stage preselected in the list is what confirm reports even if it is never tapped.
            if (stageInfoModel.isChoosed()) {
                selectedStage = stageInfoModel;
            }
        }
    }

    public interface OnStageSelectListener {
        void onStageSelected(StageInfoModel stageInfoModel);
    }
}
