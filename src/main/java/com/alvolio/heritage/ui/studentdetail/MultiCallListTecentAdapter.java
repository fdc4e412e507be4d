/*
 * Shows the participants of a multi-person video call as a grid of square cells, one per user.
 * setData sizes the list as a square. If the screen is too short it caps the square and sets
 * isLimited, and applyItemLayout then shrinks and insets the cells. convert binds each cell and
 * records in viewHolders which holder shows which user id. It also moves that user's long-lived
 * TXCloudVideoView into the cell and starts or stops the TRTC local preview or remote view. The
 * update methods change only ids already recorded by convert, and read and write the per-user
 * models held by CallRoomManager.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Desc: 多人视频list的适配器adapter
 */
public class MultiCallListTecentAdapter extends CommonBaseAdapter<CallUserInfoModel> {
    /**
     * List this adapter feeds; setData resizes it, shows it, or hides it.
     */
    private RecyclerView recyclerView;
    /**
     * Used for display metrics and for getCurrentUserId, which decides in convert whether a cell
     * gets the local preview or a remote stream.
     */
    private MultiCallTecentActivity activity;

    public MultiCallListTecentAdapter(MultiCallTecentActivity activity, RecyclerView recyclerView) {
        super(activity, new ArrayList<>(), false);
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_multi_call;
    }

    /**
     * Maps a user id to the holder it was last bound to in convert. The update methods only act on
     * ids that have been bound. An entry is dropped when its holder is bound to another id.
     */
    private Map<String, BaseViewHolder> viewHolders = new HashMap<>();
    /**
     * Set by setData when a full-width square plus 270dp does not fit in the screen height;
     * applyItemLayout then sizes cells from limitWidth instead of the screen width.
     */
    private boolean isLimited = false;
    /**
     * Last isFrontCamera flag passed to updateCameraStatus when enabling the camera.
     */
    private boolean isFrontCamera = true;


    @Override
    public void setData(List<CallUserInfoModel> data) {
        // Example: width 1080 and height 1920 at density 3 give 1080 + 810 = 1890, which fits, so
        // the list is 1080 square. With height 1800 it does not fit, so limitWidth becomes 990 and
        // the list is 1080 wide but only 990 tall.
        super.setData(data);
        if (data != null && data.size() != 0) {
            LogUtils.logError("ALiRTC datas " + data.size());
            recyclerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            limitWidth = width;
            layoutParams.width = limitWidth;
            if (limitWidth + DensityUtils.dp2px(activity, 270.0F) > height) {
                limitWidth = height - DensityUtils.dp2px(activity, 270.0F);
                isLimited = true;
            }
            layoutParams.height = limitWidth;
            recyclerView.setLayoutParams(layoutParams);
            // The rebind is posted to the view's queue so it runs on a later pass of the UI loop,
            // after the new size has been set.
            recyclerView.post(() -> notifyDataSetChanged());
        } else {
            // Null or empty data clears the child views and hides the list.
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the local user's camera. It re-parents the user's video view into the cell, then
     * starts or stops the local preview and stores the new camera state on the model. If the
     * camera is already open and another open request arrives, switchCamera is called before the
     * preview restarts.
     */
    public void updateCameraStatus(String id, boolean isOpenCamera, boolean isFrontCamera) {
        LogUtils.logError("ALiRTC updateCameraStatus, uid:" + id + ", enableLocalCamera" + isOpenCamera);
        BaseViewHolder holder = viewHolders.get(id);
        if (holder != null) {
            CallUserInfoModel userData = CallRoomManager.getInstance().getCallUser(id);
            FrameLayout fl_call_video = (FrameLayout) holder.getView(R.id.ll_container);
            ImageView iv_camera_off = (ImageView) holder.getView(R.id.iv_camera_off);
            fl_call_video.setVisibility(isOpenCamera ? View.VISIBLE : View.GONE);
            iv_camera_off.setVisibility(isOpenCamera ? View.GONE : View.VISIBLE);
            if (userData != null) {
                if (userData.videoView != null) {
                    // A View can have only one parent, so the video view is detached from
                    // whichever cell held it before; otherwise addView below would throw.
                    ViewParent parent = userData.videoView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                }
            }
            // Without a model only the overlays change; the engine is left untouched.
            if (userData == null) {
                return;
            }
            fl_call_video.removeAllViews();
            if (userData.videoView == null) {
                // The video view is created lazily and kept on the model, so the same view follows
                // the user across rebinds into different holders.
                userData.videoView = new TXCloudVideoView(App.getAppContext());
            }
            fl_call_video.addView(userData.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            if (isOpenCamera) {
                if (userData.isOpenCamera()) {
                    TRTCEngine.getInstance().getEngine().switchCamera();
                }
                // Remembered so convert restarts the preview with the same camera when the cell is
                // rebound.
                this.isFrontCamera = isFrontCamera;
                TRTCEngine.getInstance().getEngine().startLocalPreview(isFrontCamera, userData.videoView);
            } else {
                TRTCEngine.getInstance().getEngine().stopLocalPreview();
            }
            userData.setOpenCamera(isOpenCamera);
        }
    }

    /**
     * Selected icon means muted. The model's audio status becomes 1 for muted and 0 for on, even
     * when no cell is bound to the id.
     */
    public void updateLocalVoiceStatus(String id, boolean isEnableVoice) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + id + ", enableLocalVoice:" + isEnableVoice);
        BaseViewHolder holder = viewHolders.get(id);
        if (holder != null) {
            ImageView iv_voice_off = (ImageView) holder.getView(R.id.iv_voice_off);
            iv_voice_off.setVisibility(View.VISIBLE);
            iv_voice_off.setSelected(!isEnableVoice);
        }
        if (CallRoomManager.getInstance().containsCallUser(id)) {
            CallRoomManager.getInstance().getCallUser(id).setAudioStatus(isEnableVoice ? 0 : 1);
        }
    }

    /**
     * While not connected the cell shows an animated loading image and hides the voice icon; once
     * connected it shows the reverse.
     */
    public void updateLoadingStatus(String id, boolean isConnected) {
        BaseViewHolder holder = viewHolders.get(id);
        LogUtils.logError("ALiRTC updateLoadingStatus uid:" + id + ", isConnected:" + isConnected + ", holder:" + holder);
        if (holder != null) {
            ImageView iv_call_loading = (ImageView) holder.getView(R.id.iv_call_loading);
            iv_call_loading.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            // The loading image's background must be an AnimationDrawable or this cast fails.
            if (!isConnected) {
                ((AnimationDrawable) iv_call_loading.getBackground()).start();
            }
            ImageView iv_voice_off = (ImageView) holder.getView(R.id.iv_voice_off);
            iv_voice_off.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Remote counterpart of updateCameraStatus: it re-parents the view the same way and starts or
     * stops the remote stream for uid. Unlike the local version, it does not write the camera
     * state back to the model.
     */
    public void updateRemoteCameraStatus(String uid, boolean avalibil) {
        LogUtils.logError("ALiRTC updateOtherCameraStatus, uid:" + uid + ", available:" + avalibil);
        BaseViewHolder holder = viewHolders.get(uid);
        if (holder != null) {
            FrameLayout fl_call_video = (FrameLayout) holder.getView(R.id.ll_container);
            ImageView iv_camera_off = (ImageView) holder.getView(R.id.iv_camera_off);
            CallUserInfoModel userData = CallRoomManager.getInstance().getCallUser(uid);
            if (userData != null) {
                if (userData.videoView != null) {
                    ViewParent parent = userData.videoView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                }
            }
            if (userData == null) {
                return;
            }
            fl_call_video.removeAllViews();
            if (userData.videoView == null) {
                userData.videoView = new TXCloudVideoView(App.getAppContext());
            }
            fl_call_video.addView(userData.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            if (avalibil) {
                TRTCEngine.getInstance().getEngine().startRemoteView(uid, userData.videoView);
            } else {
                TRTCEngine.getInstance().getEngine().stopRemoteView(uid);
            }
            fl_call_video.setVisibility(avalibil ? View.VISIBLE : View.GONE);
            iv_camera_off.setVisibility(avalibil ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Side length in pixels of the square list area: the screen width unless setData capped it.
     */
    private int limitWidth;

    @Override
    protected void convert(BaseViewHolder holder, CallUserInfoModel data, int position) {
        LogUtils.logError("ALiRTC convert data:" + data.getId() + ",CallStatus: " + data.getCallStatus() + ", connect:" + data.getCallStatus());
        applyItemLayout(holder, position);

        // Drops the entry of the id this recycled holder showed before. For example, if holder H
        // moves from user "a" to user "b", the entry "a"→H goes and "b"→H is added, so updates for
        // "a" are ignored until "a" is bound again.
        viewHolders.values().remove(holder);
        viewHolders.put(data.getId(), holder);
        FrameLayout fl_call_video = (FrameLayout) holder.getView(R.id.ll_container);
        ImageView iv_camera_off = (ImageView) holder.getView(R.id.iv_camera_off);
        ImageView iv_call_loading = (ImageView) holder.getView(R.id.iv_call_loading);
        ImageView iv_voice_off = (ImageView) holder.getView(R.id.iv_voice_off);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        tv_name.setText(data.getUserName());
        // The camera-off image doubles as the avatar, loaded by Glide with a placeholder head
        // icon.
        iv_camera_off.setVisibility(data.isOpenCamera() ? View.GONE : View.VISIBLE);
        ((RequestBuilder) Glide.with(App.getAppContext())
                .load(data.getUserImage())
                .placeholder(R.drawable.icon_error_head))
                .into(iv_camera_off);
        //开启声音或关闭声音
        iv_voice_off.setSelected(data.getAudioStatus() == 1 ? true : false);
        // Call status 1 shows the voice icon, 0 shows the loading animation, and any other value
        // shows neither.
        iv_voice_off.setVisibility(data.getCallStatus() == 1 ? View.VISIBLE : View.GONE);
        iv_call_loading.setVisibility(data.getCallStatus() == 0 ? View.VISIBLE : View.GONE);
        if (data.getCallStatus() == 0) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_call_loading.getBackground();
            animationDrawable.start();
        }
        if (data != null) {
            if (data.videoView != null) {
                ViewParent parent = data.videoView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
        }
        // Same detach-and-attach sequence as the update methods, so the user's view sits only in
        // this cell.
        fl_call_video.removeAllViews();
        if (data.videoView == null) {
            data.videoView = new TXCloudVideoView(App.getAppContext());
        }
        fl_call_video.addView(data.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The user whose id equals activity.getCurrentUserId() gets the local preview. Everyone
        // else gets their remote stream.
        if (TextUtils.equals(data.getId(), activity.getCurrentUserId())) {
            if (data.isOpenCamera()) {
                // The local preview uses the camera last chosen in updateCameraStatus.
                TRTCEngine.getInstance().getEngine().startLocalPreview(isFrontCamera, data.videoView);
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
        // The video container is hidden while the camera is off, leaving the avatar visible.
        fl_call_video.setVisibility(data.isOpenCamera() ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles the caption text of the cell bound to id; unbound ids are ignored.
     */
    public void updateCaptionVisibility(String id, boolean isShow) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + id + ", isShow:" + isShow);
        BaseViewHolder holder = viewHolders.get(id);
        if (holder != null) {
            TextView tv_caption = (TextView) holder.getView(R.id.tv_caption);
            tv_caption.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    // 根据人数和位置设置每个视频格的尺寸和边距
    private void applyItemLayout(BaseViewHolder holder, int position) {
        // Cells are half the screen width square; for width 1080 that is 540. With one or two
        // users, cells 0 and 1 get topMargin 270 and height 810. With three users, cell 2 spans
        // full width with 270 margins, which centres it. Limited example with width 1080 and
        // limitWidth 990: base cell 495; cells 0 and 1 become 540 wide with an outer margin of 45;
        // cell 2 with four users gets left margin 45 and cell 3 gets right margin 45. Positions
        // past 3 keep only the base size.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int size = getDataCount();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();
        lp.width = width / 2;
        lp.height = width / 2;
        if (isLimited && width > limitWidth) {
            lp.width = limitWidth / 2;
            lp.height = limitWidth / 2;
        }
        lp.setFullSpan(false);
        if (position == 0 || position == 1) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            if (size > 2) {
                lp.topMargin = 0;
                if (isLimited && width > limitWidth) {
                    // Height is taken from the shrunken width before the width grows to absorb the
                    // side margin.
                    lp.height = lp.width + lp.topMargin;
                    lp.width = limitWidth / 2 + (width - limitWidth) / 2;
                    if (position == 0) {
                        lp.leftMargin = (width - limitWidth) / 2;
                    } else if (position == 1) {
                        lp.rightMargin = (width - limitWidth) / 2;
                    }
                }
            } else {
                lp.topMargin = lp.width / 2;
                lp.height = width / 2 + lp.topMargin;
                if (isLimited) {
                    lp.topMargin = DensityUtils.dp2px(activity, 10.0F);
                    if (width > limitWidth) {
                        lp.height = lp.width + lp.topMargin;
                        lp.width = limitWidth / 2 + (width - limitWidth) / 2;
                        if (position == 0) {
                            lp.leftMargin = (width - limitWidth) / 2;
                        } else if (position == 1) {
                            lp.rightMargin = (width - limitWidth) / 2;
                        }
                    }

                }
            }
        } else if (position == 2) {
            lp.topMargin = 0;
            if (size == 3) {
                lp.setFullSpan(true);
                lp.leftMargin = lp.width / 2;
                lp.rightMargin = lp.width / 2;
                if (isLimited && width > limitWidth) {
                    // Example: width 1080 and limitWidth 990 give (1080 - 247) / 2 = 416 on each
                    // side, which centres the full-span cell.
                    lp.leftMargin = (width - limitWidth / 2) / 2;
                    lp.rightMargin = (width - limitWidth / 2) / 2;
                    lp.width = width;
                }
            } else {
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                if (isLimited && width > limitWidth) {
                    lp.leftMargin = (width - limitWidth) / 2;
                    lp.width = limitWidth / 2 + (width - limitWidth) / 2;
                }
            }
        } else if (position == 3) {
            lp.topMargin = 0;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            if (isLimited && width > limitWidth) {
                lp.rightMargin = (width - limitWidth) / 2;
                lp.width = limitWidth / 2 + (width - limitWidth) / 2;
            }

        }
        holder.getItemView().setLayoutParams(lp);
    }

}
