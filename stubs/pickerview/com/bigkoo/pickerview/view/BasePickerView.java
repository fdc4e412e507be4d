// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView (not served by Maven Central):
// a title bar (cancel, title, submit) over a row of wheels, shown in a bottom dialog, or inside the
// decor view the builder was given. Submit hands the choice to the listener, then both buttons close it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private final LinearLayout rootView;
    private final LinearLayout wheelsLayout;
    private Dialog dialog;
    private boolean keyBackCancelable = true;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        Button cancel = button(context, options.textContentCancel, options.textColorCancel, "cancel");
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        Button submit = button(context, options.textContentConfirm, options.textColorConfirm, "submit");
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        rootView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setBackgroundColor(options.bgColorWheel);
        rootView.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
    }

    private Button button(Context context, String text, int color, String tag) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        button.setBackgroundColor(0);
        button.setTag(tag);
        return button;
    }

    /** Adds a wheel to the row. */
    protected WheelView addWheel(String label, boolean cyclic) {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setLabel(label);
        wheel.setCyclic(cyclic);
        // Below API 29 the content text size is ignored, since NumberPicker only offers
        // setTextSize from API 29 on; the library's own wheel applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the choice to the listener; submit was tapped (v). */
    protected abstract void returnData(View v);

    /**
     * Unlike the library, no slide-in animation plays. When a decor view is given, touching
     * outside the picker never closes it, even with cancelable set. Here cancelable only reaches
     * the dialog, while the library closes its decor-view picker on an outside touch when
     * cancelable is set.
     */
    public void show() {
        if (mPickerOptions.decorView != null) {
            if (rootView.getParent() == null) {
                mPickerOptions.decorView.addView(rootView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(mPickerOptions.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            dialog.setCancelable(keyBackCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    /** There is no show animation here. */
    public void show(boolean withAnim) {
        show();
    }

    /** Whether the back key closes the dialog (default true); a picker inside the decor view ignores the back key. */
    public void setKeyBackCancelable(boolean isCancelable) {
        keyBackCancelable = isCancelable;
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
    }

    /**
     * Closes at once; the library plays a slide-out animation before it removes the picker, and
     * none runs here.
     */
    public void dismiss() {
        if (mPickerOptions.decorView != null) {
            mPickerOptions.decorView.removeView(rootView);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
