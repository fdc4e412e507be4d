/*
 * A plain Dialog, built through its Builder, that shows an avatar, a name and a formatted
 * description, with a close icon and a confirm button. The Builder constructor creates the themed
 * dialog, inflates the layout, finds the views and sizes the card. Each setter writes into its
 * view at once. build wires the two click handlers, turns off cancelling and returns the dialog.
 * The confirm handler reads confirmListener only when clicked, so the listener set at that moment
 * is the one called. onStart clears the window background each time the dialog starts, so only the
 * inflated layout's own drawing shows.
 */
package com.alvolio.heritage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.view.CircleImageView;

public class ConsultEvaluteDialog extends Dialog {
    public ConsultEvaluteDialog(@NonNull Context context) {
        super(context);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // 去掉无意义背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public ConsultEvaluteDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private ConsultEvaluteDialog dialog;
        private View rootView;
        private ImageView closeBtn;
        private LinearLayout containerLayout;
        private CircleImageView avatarImage;
        private TextView nameText, descText;
        private TextView confirmBtn;
        private View.OnClickListener confirmListener;


        public Builder(Context context) {

            dialog = new ConsultEvaluteDialog(context, R.style.DialogStyleDim);
            // 得到加载view
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = layoutInflater.inflate(R.layout.dialog_consult_evalute, null, false);
            // requestWindowFeature has to run before any content is added to the window, so this
            // call must stay ahead of addContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 添加布局
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            closeBtn = (ImageView) rootView.findViewById(R.id.close_img);
            avatarImage = (CircleImageView) rootView.findViewById(R.id.consult_img);
            nameText = (TextView) rootView.findViewById(R.id.name_text);
            descText = (TextView) rootView.findViewById(R.id.consult_desc);
            confirmBtn = (TextView) rootView.findViewById(R.id.confirm_btn);
            containerLayout = (LinearLayout) rootView.findViewById(R.id.container_layout);
            ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            // The width is the screen width minus 64dp. For example, a 1080px screen at density 3
            // gives 1080 - 192 = 888px.
            layoutParams.width = ScreenUtils.getScreenWidth(App.getAppContext()) - DensityUtils.dp2px(App.getAppContext(), 64.0F);
            containerLayout.setLayoutParams(layoutParams);

        }

        public Builder setDescription(String desc) {
            // The text shown is what DateUtils.formatDateTimeWithPeriod returns for desc, not the
            // raw argument.
            String timestamp = DateUtils.formatDateTimeWithPeriod(desc);

            descText.setText(timestamp);
            return this;
        }

        public Builder setAvatar(String avatar) {
            // Glide loads the image asynchronously with the application context, so the request
            // isn't tied to the activity's lifecycle. The placeholder shows until the image
            // arrives.
            Glide.with(App.getAppContext()).load(avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .into(avatarImage);
            return this;
        }

        public Builder setName(String name) {
            nameText.setText(name);
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener){
            this.confirmListener = listener;
            return this;
        }


        public ConsultEvaluteDialog build() {
            // The dialog is dismissed before the caller's listener runs, so the listener sees it
            // already closing.
            confirmBtn.setOnClickListener(v -> {
                dialog.dismiss();
                confirmListener.onClick(v);
            });

            closeBtn.setOnClickListener(v->{
                dialog.dismiss();
            });



            dialog.setContentView(rootView);
            // With cancelling and outside-touch dismissal both off, only the close icon or the
            // confirm button closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }


    }
}
