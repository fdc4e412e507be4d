/*
 * Shows a list of ask-type items as a three-column grid in a popup that fills the space below an
 * anchor view. showAskTypes inflates the content, wires the adapter and close handlers, and stores
 * the PopupWindow it builds, but does not display it. showDropDown, setOnDismissListener and
 * dismiss all act on that stored window, so they do nothing until showAskTypes has run.
 */
package com.alvolio.heritage.ui.teaching;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AskTypeItemModel;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommItemDecoration;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;


import java.util.List;

public class TeachingPopup {

    /**
     * Binds each item's name into the title of the item layout; showAskTypes creates it with
     * load-more off.
     */
    private static class AskTypeAdapter extends CommonBaseAdapter<AskTypeItemModel> {

        public AskTypeAdapter(Context context, List<AskTypeItemModel> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_asktype;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, AskTypeItemModel askType, int position) {
            viewHolder.setText2(R.id.tv_title, askType.getName());
        }
    }

    /**
     * The activity argument is not kept.
     */
    private TeachingPopup(Activity activity) {
    }

    public static TeachingPopup create(Activity activity) {
        return new TeachingPopup(activity);
    }

    /**
     * Each TeachingPopup holds its own window; showDropDown, setOnDismissListener and
     * dismiss act on the window this instance created last.
     */
    private PopupWindow popupWindow;

    private View contentView;

    /**
     * The window is focusable and outside-touchable, so it takes input first and touches outside
     * it dismiss it. Its width and height come from the given params.
     */
    public static PopupWindow createPopupWindow(View popView, ViewGroup.LayoutParams layoutParams) {
        PopupWindow popupWindow = new PopupWindow(popView, layoutParams.width,
                layoutParams.height, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置弹窗内容宽度自适应
        popupWindow.getContentView().measure(0, 0);
        return popupWindow;
    }


    public TeachingPopup showAskTypes(Context context, View anchor, final List<AskTypeItemModel> datas, OnItemClickListener onItemClickListener) {

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_asktype, null, false);

        // 12 dp converted to pixels for the screen density, used as the white gap between both
        // columns and rows.
        int space = DensityUtils.dp2px(context, 12.0F);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_pop_asktype);
        recyclerView.setLayoutManager(new GridLayoutManager(App.getAppContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommItemDecoration(App.getAppContext(), GridLayoutManager.HORIZONTAL, context.getResources().getColor(R.color.white), space));
        recyclerView.addItemDecoration(new CommItemDecoration(App.getAppContext(), GridLayoutManager.VERTICAL, context.getResources().getColor(R.color.white), space));

        ImageView sch_close = contentView.findViewById(R.id.ic_askhelp);
        // Both this close icon and a tap on the content background call dismiss, which is
        // null-safe even before the window is assigned below.
        sch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeachingPopup.this.dismiss();
            }
        });

        AskTypeAdapter typeAdapter = new AskTypeAdapter(context, datas, false);
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(onItemClickListener);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeachingPopup.this.dismiss();
            }
        });
        //显示在anchor底部
        int[] position = new int[2];
        anchor.getLocationInWindow(position);

        int win_x = position[0];
        int win_y = position[1];

        LogUtils.logInfo("winx:" + win_x + "-winy:" + win_y + "-bottom:" + anchor.getBottom() + "-height:" + anchor.getHeight());
        // Height is what remains of the root view below the anchor: a 1920 px root with the anchor
        // at window y 300 and 120 px tall gives 1920 - 300 - 120 = 1500 px.
        popupWindow = createPopupWindow(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, anchor.getRootView().getHeight() - win_y - anchor.getHeight()));
        return this;
    }


    /**
     * Shows the window from the last showAskTypes call directly under the anchor, with no offset.
     */
    public TeachingPopup showDropDown(View anchor, List horizontalOffsets) {

        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }

        return this;

    }

    /**
     * The listener is attached only to the current window, so a later showAskTypes builds a window
     * without it.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {

        if (popupWindow != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }

    }


    public void dismiss() {
        if (popupWindow != null) {
            // Any exception from PopupWindow.dismiss is logged and swallowed, so the click
            // handlers never see it.
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                LogUtils.logError("dismiss bug...");
            }

        }
    }


}
