/*
 * Reusable title bar view. Both constructors inflate inc_title_bar, add it as a full-width child
 * at the title-bar height dimension, and cache its left and right buttons, icons, right text,
 * title and divider. Callers configure it through setters that toggle visibility and set text,
 * images, colors and click listeners. BaseActivity finds the first instance in its window, sets
 * the title and wires the left button.
 */
package com.alvolio.heritage.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.heritage.R;

public class BaseTitleBar extends LinearLayout {
    private ImageView leftImage;
    private View root;
    private View leftButton;
    private TextView rightText;
    private ImageView rightImage;
    private View rightButton;
    private TextView titleText;
    private View divider;

    public BaseTitleBar(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with a null parent, so layout params from the XML root are dropped. The
        // explicit params below give match-parent width and the dimension's height.
        root = LayoutInflater.from(getContext()).inflate(R.layout.inc_title_bar, null);
        int height = (int) getResources().getDimension(R.dimen.dimen_title_bar_height);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        addView(root, params);
        leftButton = root.findViewById(R.id.btn_left);
        rightButton = root.findViewById(R.id.btn_right);
        leftImage = (ImageView) root.findViewById(R.id.img_back);
        rightText = (TextView) root.findViewById(R.id.text_right);
        rightImage = (ImageView) root.findViewById(R.id.img_right);
        TextView leftText = (TextView) root.findViewById(R.id.leftText);
        titleText = (TextView) root.findViewById(R.id.text_title);
        divider = root.findViewById(R.id.divider);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    public ImageView getRightImgView() {
        return rightImage;
    }

    public String getText() {
        return titleText.getText().toString();
    }

    public TextView getTitleView() {
        return titleText;
    }

    public void setBgColor(int resId) {
        root.setBackgroundResource(resId);
    }

    public void setLeftImg(int resId) {
        // Setting an image also shows the left button, which setLeftViewVisible(false) can hide
        // again.
        setLeftViewVisible(true);
        leftImage.setImageResource(resId);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setLeftViewVisible(boolean flag) {
        leftButton.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Passes a null listener, so the image keeps whatever click listener it already had.
     */
    public void setRightImg(int resId) {
        setRightImage(resId, null);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * Shows both the right button container and the text, and resets the text background to
     * transparent.
     */
    public void setRightText(String content) {
        setRightViewVisible(true);
        rightText.setVisibility(VISIBLE);
        rightText.setBackgroundResource(R.color.transparent);
        rightText.setText(content);
    }

    public void setRightViewVisible(boolean flag) {
        rightButton.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        setTitleWithStyle(title, 0);
    }

    /**
     * Null or empty titles become an empty string. Only type 1 changes appearance, to 18dp, fake
     * bold and text_color1. Other values, such as 0 from setTitle, leave size and color untouched,
     * including any set by an earlier type 1 call.
     */
    public void setTitleWithStyle(String title, int type) {
        titleText.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(title)) title = "";
        titleText.setText(title);
        if (type == 1) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setTextColor(getResources().getColor(R.color.text_color1));
        }
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setRightImage(int resId, View.OnClickListener listener) {
        this.setRightViewVisible(true);
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
        // A null listener leaves the existing one in place. The listener goes on the image itself,
        // not on rightButton.
        if (listener != null) {
            rightImage.setOnClickListener(listener);
        }
    }

    /**
     * textColor is a color value, not a resource id. The listener is attached to the text view,
     * and passing null clears it.
     */
    public void setRightTextStyled(String text, int textColor, View.OnClickListener listener) {
        this.setRightText(text);
        rightText.setTextColor(textColor);
        rightText.setOnClickListener(listener);
    }

}
