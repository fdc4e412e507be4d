/*
 * Extends the inline/full-screen player with a playback-speed picker that is set up only in full
 * screen. When the player goes full screen, startWindowFullscreen looks up the speed views in the
 * new full-screen player and fills a six-entry list. It also wires clicks so the speed label and
 * the list take turns being visible. Picking a row turns its position into a speed, applies it and
 * stores it in lastSpeed. startAfterPrepared applies lastSpeed again after each prepare, and
 * changeUiToPlayingShow folds the list back into the label.
 */
package com.alvolio.heritage.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍速播放器
 */
public class SpeedVideoPlayer extends StandardLayoutVideo {

    /**
     * These views are assigned only in startWindowFullscreen, so they stay null until full screen
     * has been entered once; that is why changeUiToPlayingShow checks them for null.
     */
    private RecyclerView rc_speed;
    private TextView tv_speed;
    /**
     * Last speed chosen from the list; it is 0.0f until a row is picked, and startAfterPrepared
     * passes whatever value it holds to setSpeed.
     */
    private float lastSpeed = 0.0f;
    private RelativeLayout rl_root;

    public SpeedVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SpeedVideoPlayer(Context context) {
        super(context);
    }

    public SpeedVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void backToNormal() {
        super.backToNormal();
        LogUtils.logError("backToNormal:");
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (rc_speed != null) {
            LogUtils.logError("changeUiToPlayingShow rc_speed 设置。。。");
            // Whenever the playing UI is shown, the open list is folded back into the single speed
            // label.
            rc_speed.setVisibility(GONE);
        }
        if (tv_speed != null) {
            LogUtils.logError("changeUiToPlayingShow tv_speed 设置。。。");
            tv_speed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        int id;
        // Full screen uses the speed layout whose views startWindowFullscreen looks up; the inline
        // player uses the plain standard layout.
        if (mIfCurrentIsFullscreen) {
            id = R.layout.layout_speed_video_land;
        } else {
            id = R.layout.layout_standard_video;
        }
        return id;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        LogUtils.logError("startAfterPrepared。。。");
        // Applies the stored speed again after every prepare, so a chosen rate carries over to the
        // next playback start.
        setSpeed(lastSpeed);
    }


    @Override
    public StandardLayoutVideo startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The super call returns the new full-screen player, and the cast assumes it is a
        // SpeedVideoPlayer. The views found on it are stored in this instance's fields, so the
        // listeners below act on the full-screen copy.
        SpeedVideoPlayer gsyVideoPlayer = (SpeedVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        rc_speed = (RecyclerView) gsyVideoPlayer.findViewById(R.id.rc_speed);
        rl_root = (RelativeLayout) gsyVideoPlayer.findViewById(R.id.rl_root);
        tv_speed = (TextView) gsyVideoPlayer.findViewById(R.id.tv_speed);
        // Shows the label for a speed chosen earlier; for example 1.5f prints as "1.5X". While the
        // speed is 0, the layout's own text stays.
        if (lastSpeed != 0) {
            tv_speed.setText(lastSpeed + "X");
        }
        // The click handler rebuilds the speed from the row position alone, so these labels must
        // keep this order: 2.0 first, then 0.25 steps down from 1.5.
        List<String> list = new ArrayList<>();
        list.add("2.0X");
        list.add("1.5X");
        list.add("1.25X");
        list.add("1.0X");
        list.add("0.75X");
        list.add("0.5X");
        LinearLayoutManager ll = new LinearLayoutManager(context);
        rc_speed.setLayoutManager(ll);
        final SpeedAdapter adapter = new SpeedAdapter(context, list, false);
        rc_speed.setAdapter(adapter);
        // Tapping anywhere on the root closes the list and brings the label back.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rc_speed.setVisibility(GONE);
                tv_speed.setVisibility(View.VISIBLE);
            }
        });
        tv_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rc_speed.setVisibility(View.VISIBLE);
                tv_speed.setVisibility(GONE);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(BaseViewHolder holder, String speedLabel, int position) {
                // Position 0 maps to 2.0, and later rows step down by 0.25 from 1.5. For example,
                // position 3 gives 1.5 - 2*0.25 = 1.0 and position 5 gives 0.5, which match the
                // labels.
                if (position == 0) {
                    lastSpeed = 2.0f;
                } else {
                    float subSpeed = 1.5f;
                    lastSpeed = (float) (subSpeed - (position - 1) * 0.25);
                }
                LogUtils.logError("speed:" + lastSpeed);
                setSpeedPlaying(lastSpeed, false);
                // The label copies the tapped row's text instead of formatting lastSpeed.
                tv_speed.setText(speedLabel);
                rc_speed.setVisibility(View.GONE);
                tv_speed.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        return gsyVideoPlayer;
    }

    public class SpeedAdapter extends CommonBaseAdapter<String> {

        public SpeedAdapter(Context mContext, List<String> mDatas, boolean multiSelEnable) {
            super(mContext, mDatas, multiSelEnable);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s, int position) {
            // Six rows at one sixth of the screen height each fill the screen height. The row
            // width is fixed at 150dp converted to pixels.
            int itemHeight = ScreenUtils.getScreenHeight(App.getAppContext()) / 6;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = DensityUtils.dp2px(App.getAppContext(), 150.0f);
            holder.getItemView().setLayoutParams(layoutParams);
            TextView tv = (TextView) holder.getView(R.id.tv_name);
            holder.setText2(R.id.tv_name, s);
            tv.setGravity(Gravity.CENTER);

        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_speed;
        }
    }
}
