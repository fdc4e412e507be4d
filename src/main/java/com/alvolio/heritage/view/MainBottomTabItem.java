/*
 * Builds one bottom-navigation tab entirely in code. A vertical LinearLayout stacks a FrameLayout,
 * holding the icon with the badge overlaid on it, above the title. Only the badge TextView is kept
 * as a field, so setNum and setNumVisibility are the only ways to change the tab after
 * construction. The icon and title are fixed from the TabItem passed to the constructor.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One bottom tab: the icon (a selector drawable, TabItem.order, or iconId when order is 0) over
 * the title, with a red number badge at the icon's top right, hidden until setNumVisibility
 * shows it. Selecting the tab selects its children, so the icon selector and the title colour
 * follow the selection.
 */
public class MainBottomTabItem extends LinearLayout {
    private final TextView numView;

    public MainBottomTabItem(Context context, TabItem item) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        // A non-zero order wins over iconId; when both are 0 no image is set, and the icon keeps
        // its empty 24 dp slot.
        int iconRes = item.order != 0 ? item.order : item.iconId;
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        int iconSize = (int) (24 * density);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        // The frame wraps the icon plus these margins, so the badge, gravity TOP|END in the frame,
        // sits over the icon's top-right corner inside the 8 dp side margin.
        iconParams.setMargins((int) (8 * density), (int) (4 * density), (int) (8 * density), 0);
        iconFrame.addView(icon, iconParams);

        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        numView.setTextSize(10);
        numView.setGravity(Gravity.CENTER);
        // A 16 dp minimum width matches the 16 dp height and the 8 dp corner radius, so a
        // one-digit badge is a circle and longer text becomes a pill.
        numView.setMinWidth((int) (16 * density));
        numView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#F5222D"));
        badge.setCornerRadius(8 * density);
        numView.setBackground(badge);
        // The badge is hidden until setNumVisibility is called, whatever text setNum gives it.
        numView.setVisibility(GONE);
        iconFrame.addView(numView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setText(item.title);
        title.setTextSize(11);
        // A ColorStateList uses the first state set that matches. The selected entry must come
        // before the empty set, which matches every state, or the title would always be grey.
        title.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#2C8BFF"), Color.parseColor("#999999")}));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNum(String num) {
        numView.setText(num);
    }

    public void setNumVisibility(int visibility) {
        numView.setVisibility(visibility);
    }
}
