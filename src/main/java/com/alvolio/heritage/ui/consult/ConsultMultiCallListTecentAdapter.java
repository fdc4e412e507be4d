/*
 * Renders each call participant as a tile in a grid of up to four sized slots. Each tile shows
 * that participant's TXCloudVideoView, and the TRTC engine starts or stops local preview or remote
 * video into it. setData sizes the list area and schedules a rebind. convert draws one tile from
 * its CallUserInfoModel and records the holder in holderMap. The update methods later use
 * holderMap to patch one bound tile in place when camera, audio, connection or notice state
 * changes, reading models from ConsultCallManager2. Each model keeps its own video view across
 * rebinds.
 */
package com.alvolio.heritage.ui.consult;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager2;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultMultiCallListTecentAdapter extends CommonBaseAdapter<CallUserInfoModel> {
    private RecyclerView recyclerView;
    private ConsultMultiCallTecentActivity activity;

    /**
     * Maps a user id to the holder last bound for that user. The update methods look up tiles
     * here, and a missing id means no tile is bound for that user.
     */
    private Map<String, BaseViewHolder> holderMap = new HashMap<>();
    /**
     * Side in pixels of the square area the grid occupies; setData computes it and layoutItem
     * reads it.
     */
    private int squareSize;
    /**
     * Written only in setData, and only to true, when a full-width square plus 270dp would not fit
     * the screen height. layoutItem then shrinks and centers the tiles.
     */
    private boolean narrowScreen = false;
    /**
     * Last isSelfie flag passed to updateLocalCameraStatus when enabling the camera.
     */
    private boolean localSelfie = true;

    /**
     * Starts with an empty list; setData supplies the participants.
     */
    public ConsultMultiCallListTecentAdapter(ConsultMultiCallTecentActivity context, RecyclerView recyclerView) {
        super(context, new ArrayList<CallUserInfoModel>(), false);
        this.recyclerView = recyclerView;
        this.activity = context;

    }

    @Override
    protected void convert(final BaseViewHolder holder, CallUserInfoModel data, int position) {
        LogUtils.logError("ALiRTC convert data:" + data.getId() + ",CallStatus: " + data.getCallStatus() + ", connect:" + data.getCallStatus());
        layoutItem(holder, position);
        // A recycled holder may still be keyed under the user it showed before. Removing it by
        // value first keeps each holder under a single id, so updates for the old user no longer
        // reach this tile.
        holderMap.values().remove(holder);
        holderMap.put(data.getId(), holder);

        final FrameLayout svLocal = holder.getView(R.id.ll_container);
        final ImageView avatar = holder.getView(R.id.iv_avatar);
        final ImageView loading = holder.getView(R.id.iv_loading);
        final ImageView muteIcon = holder.getView(R.id.mute);
        final TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(data.getUserName());

        // Avatar and video container are shown exclusively: camera on shows video, otherwise the
        // avatar.
        avatar.setVisibility(data.isOpenCamera() ? View.GONE : View.VISIBLE);
        ((RequestBuilder) Glide.with(App.getAppContext()).load(data.getUserImage()).placeholder(R.drawable.default_preview)).into(avatar);
        // audioStatus 1 selects the mute icon. The icon is visible only when callStatus is 1,
        // while callStatus 0 shows the animated loading view instead.
        muteIcon.setSelected(data.getAudioStatus() == 1);
        muteIcon.setVisibility(data.getCallStatus() == 1 ? View.VISIBLE : View.GONE);

        loading.setVisibility(data.getCallStatus() == 0 ? View.VISIBLE : View.GONE);
        if (data.getCallStatus() == 0) {
            // The loading view's background must be an AnimationDrawable, or this cast throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();
            animationDrawable.start();
        }

        // 视频视图可能还挂在别的容器上，先移除
        if (data != null && data.videoView != null) {
            // An Android view can have only one parent, and adding it while still attached throws.
            // The old parent is emptied entirely, not just of this view.
            ViewParent parent = data.videoView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
        }
        svLocal.removeAllViews();
        // The video view is created once per model, so convert and every update method reuse the
        // same instance for this user.
        if (data.videoView == null) {
            data.videoView = new TXCloudVideoView(App.getAppContext());
        }
        svLocal.addView(data.videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The current user's tile drives the local preview, passing localSelfie as the first
        // argument. Other tiles start or stop the remote stream for their own id.
        if (TextUtils.equals(data.getId(), activity.getCurrentUserId())) {
            if (data.isOpenCamera()) {
                TRTCEngine.getInstance().getEngine().startLocalPreview(localSelfie, data.videoView);
            } else {
                TRTCEngine.getInstance().getEngine().stopLocalPreview();
            }
        } else {
            if (data.isOpenCamera()) {
                TRTCEngine.getInstance().getEngine().startRemoteView(data.getId(), data.videoView);
            } else {
                TRTCEngine.getInstance().getEngine().stopRemoteView(data.getId());
            }
        }
        // Hidden when the camera is off, matching the avatar shown above.
        svLocal.setVisibility(data.isOpenCamera() ? View.VISIBLE : View.GONE);
    }

    /**
     * 本地视频开关
     *
     * @param uid
     * @param enableLocalCamera
     */
    public void updateLocalCameraStatus(String uid, boolean enableLocalCamera, boolean isSelfie) {
        LogUtils.logError("ALiRTC updateCameraStatus, uid:" + uid + ", enableLocalCamera" + enableLocalCamera);
        // Only a tile currently bound for uid is changed. With no holder, neither views, engine
        // nor model are touched.
        BaseViewHolder holder = holderMap.get(uid);
        if (holder != null) {
            CallUserInfoModel data = ConsultCallManager2.getInstance().getCallUser(uid);
            if (data == null) {
                return;
            }
            final FrameLayout svLocal = holder.getView(R.id.ll_container);
            final ImageView avatar = holder.getView(R.id.iv_avatar);
            svLocal.setVisibility(enableLocalCamera ? View.VISIBLE : View.GONE);
            avatar.setVisibility(enableLocalCamera ? View.GONE : View.VISIBLE);

            if (data != null && data.videoView != null) {
                ViewParent parent = data.videoView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
            svLocal.removeAllViews();
            if (data.videoView == null) {
                data.videoView = new TXCloudVideoView(App.getAppContext());
            }
            svLocal.addView(data.videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // If the model already has the camera on, enabling again calls switchCamera before
            // restarting preview. localSelfie is stored so that a later convert restarts preview
            // with the same argument.
            if (enableLocalCamera) {
                if (data.isOpenCamera()) {
                    TRTCEngine.getInstance().getEngine().switchCamera();
                }
                localSelfie = isSelfie;
                TRTCEngine.getInstance().getEngine().startLocalPreview(isSelfie, data.videoView);
            } else {
                TRTCEngine.getInstance().getEngine().stopLocalPreview();
            }
            // Written last, because the isOpenCamera check above must read the previous value.
            data.setOpenCamera(enableLocalCamera);
        }
    }

    /**
     * 本地音频开关
     *
     * @param uid
     * @param enableLocalVoice
     */
    public void updateLocalAudioStatus(String uid, boolean enableLocalVoice) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", enableLocalVoice:" + enableLocalVoice);
        BaseViewHolder holder = holderMap.get(uid);
        if (holder != null) {
            // Shown regardless of connection state; selected means voice is off.
            ImageView mute = holder.getView(R.id.mute);
            mute.setVisibility(View.VISIBLE);
            mute.setSelected(!enableLocalVoice);
        }

        // The model is updated even when no tile is bound, so the next convert draws the same
        // state. Disabling voice gives audioStatus 1, enabling gives 0.
        if (ConsultCallManager2.getInstance().hasCallUser(uid)) {
            ConsultCallManager2.getInstance().getCallUser(uid).setAudioStatus(!enableLocalVoice ? 1 : 0);
        }

    }

    /**
     * 连接状态：切换加载动画与静音图标
     *
     * @param uid
     * @param enable
     */
    public void updateLoadingStatus(String uid, boolean enable) {
        // enable true hides the loading view and shows the mute icon; false shows and starts the
        // loading animation. Only views change: the model's callStatus stays as it was, and
        // convert later follows that value.
        BaseViewHolder holder = holderMap.get(uid);
        LogUtils.logError("ALiRTC updateLoadingStatus uid:" + uid + ", isConnected:" + enable + ", holder:" + holder);
        if (holder != null) {
            ImageView loading = holder.getView(R.id.iv_loading);
            loading.setVisibility(enable ? View.GONE : View.VISIBLE);
            if (!enable) {
                ((AnimationDrawable) loading.getBackground()).start();
            }
            ImageView muteIcon = holder.getView(R.id.mute);
            muteIcon.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示或隐藏提示文字
     *
     * @param uid
     * @param show
     */
    public void updateSubtitleStatus(String uid, boolean show) {
        BaseViewHolder holder = holderMap.get(uid);
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", isShow:" + show);
        if (holder != null) {
            // Visibility lives only in the view; convert never sets tv_stuck.
            TextView textView = holder.getView(R.id.tv_stuck);
            textView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reattaches the user's video view and starts or stops the remote stream by uid. It does not
     * write isOpenCamera, so a later convert follows the model's flag rather than available.
     */
    public void updateRemoteCameraStatus(String uid, boolean available) {
        LogUtils.logError("ALiRTC updateOtherCameraStatus, uid:" + uid + ", available:" + available);
        BaseViewHolder holder = holderMap.get(uid);
        if (holder != null) {
            FrameLayout svRemote = holder.getView(R.id.ll_container);
            ImageView avatar = holder.getView(R.id.iv_avatar);

            CallUserInfoModel data = ConsultCallManager2.getInstance().getCallUser(uid);
            if (data != null) {
                if (data != null && data.videoView != null) {
                    ViewParent parent = data.videoView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                }
                svRemote.removeAllViews();
                if (data.videoView == null) {
                    data.videoView = new TXCloudVideoView(App.getAppContext());
                }
                svRemote.addView(data.videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                if (available) {
                    TRTCEngine.getInstance().getEngine().startRemoteView(uid, data.videoView);
                } else {
                    TRTCEngine.getInstance().getEngine().stopRemoteView(uid);
                }

                svRemote.setVisibility(available ? View.VISIBLE : View.GONE);
                avatar.setVisibility(available ? View.GONE : View.VISIBLE);

            }
        }
    }

    @Override
    public void setData(List<CallUserInfoModel> list) {
        super.setData(list);
        if (list != null && list.size() != 0) {
            LogUtils.logError("ALiRTC datas " + list.size());

            recyclerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // Example at 1080x1800 px with 270dp = 810 px: 1080 + 810 = 1890 exceeds 1800, so
            // squareSize becomes 990 and narrowScreen is set. At 1080x1920 the sum fits, and
            // squareSize stays 1080.
            int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            squareSize = screenWidth;
            layoutParams.width = screenWidth;
            if (screenWidth + DensityUtils.dpToPx(activity, 270.0F) > screenHeight) {
                squareSize = screenHeight - DensityUtils.dpToPx(activity, 270.0F);
                narrowScreen = true;
            }
            layoutParams.height = squareSize;
            recyclerView.setLayoutParams(layoutParams);
            // Posting defers the rebind until after the new layout params are set, so layoutItem
            // reads the updated squareSize and narrowScreen.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
            return;
        }
        // A null or empty list clears and hides the grid.
        recyclerView.removeAllViews();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected int getItemLayoutId(int position) {
        // One layout serves every position; size and placement come from layoutItem.
        return R.layout.item_video_single_view;
    }


    // 按位置与人数计算每个窗口的尺寸和边距
    private void layoutItem(BaseViewHolder holder, int position) {
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int size = getDataCount();

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();
        // Tiles default to half the screen width, or half of squareSize when narrow and the square
        // is narrower than the screen, giving two columns.
        layoutParams.width = screenWidth / 2;
        layoutParams.height = screenWidth / 2;
        if (narrowScreen&&screenWidth>squareSize) {
            layoutParams.width = squareSize / 2;
            layoutParams.height = squareSize / 2;
        }
        layoutParams.setFullSpan(false);

        // Positions above 3 match no case and keep only the size and fullSpan set above.
        switch (position) {
            case 0:
            case 1:
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                // With three or four users the first row sits at the top. With one or two it is
                // pushed down by half a tile width, and the height grows by that margin. Example
                // at 1080 wide: width 540, topMargin 270, height 810.
                if (size > 2) {
                    layoutParams.topMargin = 0;

                    // Narrow example with screen 1080 and squareSize 990: height 495 and width 495
                    // + 45 = 540. A 45 px outer margin, left for position 0 and right for position
                    // 1, centers the 990 px square.
                    if (narrowScreen&&screenWidth>squareSize) {
                        layoutParams.height = layoutParams.topMargin + squareSize / 2;
                        layoutParams.width = squareSize / 2 + (screenWidth - squareSize) / 2;
                        if (position == 0) {
                            layoutParams.leftMargin = (screenWidth - squareSize) / 2;
                        } else if (position == 1) {
                            layoutParams.rightMargin = (screenWidth - squareSize) / 2;
                        }
                    }

                } else {
                    layoutParams.topMargin = layoutParams.width / 2;
                    layoutParams.height = screenWidth / 2 + layoutParams.topMargin;

                    if (narrowScreen) {
                        //默认上下边距10，p10，同时调整size值为正方形+上下边距的高度
                        layoutParams.topMargin = DensityUtils.dpToPx(activity, 10.0F);
                        if (screenWidth>squareSize) {
                            layoutParams.height = layoutParams.topMargin + squareSize / 2;
                            layoutParams.width = squareSize / 2 + (screenWidth - squareSize) / 2;
                            if (position == 0) {
                                layoutParams.leftMargin = (screenWidth - squareSize) / 2;
                            } else if (position == 1) {
                                layoutParams.rightMargin = (screenWidth - squareSize) / 2;
                            }
                        }
                    }
                }
                break;
            case 2:

                layoutParams.topMargin = 0;
                if (size == 3) {
                    //单独长度
                    layoutParams.setFullSpan(true);
                    // With exactly three users the third tile spans both columns, with half a tile
                    // of margin on each side. Narrow example with screen 1080 and squareSize 990:
                    // each margin is (1080 - 495) / 2 = 292.
                    layoutParams.leftMargin = layoutParams.width / 2;
                    layoutParams.rightMargin = layoutParams.width / 2;
                    if (narrowScreen&&screenWidth>squareSize) {
                        layoutParams.leftMargin = (screenWidth - squareSize / 2) / 2;
                        layoutParams.rightMargin = (screenWidth - squareSize / 2) / 2;
                        layoutParams.width = screenWidth;
                    }
                } else {
                    // With four users, position 2 is bottom left and gets the same outer left
                    // margin and widened width as position 0 when narrow.
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;

                    if (narrowScreen&&screenWidth>squareSize) {
                        layoutParams.leftMargin = (screenWidth - squareSize) / 2;
                        layoutParams.width = squareSize/2 + (screenWidth - squareSize) / 2;
                    }
                }
                break;
            case 3:
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                // Bottom right mirrors position 1: the outer margin goes on the right.
                if (narrowScreen&&screenWidth>squareSize) {
                    layoutParams.rightMargin = (screenWidth - squareSize) / 2;
                    layoutParams.width = squareSize/2 + (screenWidth - squareSize) / 2;
                }
                break;
        }
        holder.getItemView().setLayoutParams(layoutParams);
    }
}
