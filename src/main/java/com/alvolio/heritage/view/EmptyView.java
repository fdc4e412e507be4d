package com.alvolio.heritage.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder for an empty list: an optional picture above a grey hint, centred. It is not added
 * to parent (the list's root, as for an inflate with attachToRoot false); the adapter places it.
 * Type 1 fills the list's height; any other type wraps its content at the top of the list.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context, ViewGroup parent, String hint, int imageRes) {
        this(context, parent, 1, hint, imageRes);
    }

    /** An imageRes of 0 shows the hint alone. */
    public EmptyView(Context context, ViewGroup parent, int type, String hint, int imageRes) {
        super(context);
        int padding = (int) (32 * getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(padding, padding, padding, padding);
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        TextView text = new TextView(context);
        text.setText(hint);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = imageRes != 0 ? padding / 2 : 0;
        addView(text, textParams);
        int height = type == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
