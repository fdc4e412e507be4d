/*
 * Shows the members of a multi-user video call as a grid of tiles, each with a name, avatar,
 * loading spinner, voice icon and a video surface drawn by the TRTC engine. setData sizes the list
 * to a square area and asks for a rebind. convert then lays out each tile by its position and the
 * item count, attaches the user's video view, and starts or stops local preview or remote
 * playback. The update methods take a user id and change only tiles already bound in convert, in
 * place. Two of them also write the new state back to the user model, so a later rebind shows it.
 */
package com.alvolio.heritage.ui.guard;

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

import com.bumptech.glide.RequestBuilder;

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

/**
 * 腾讯多人视频连麦adapter
 */
public class GuardMultiCallListTecentAdapter extends CommonBaseAdapter<CallUserInfoModel> {

    /**
     * Resized and hidden by setData.
     */
    private RecyclerView recyclerView;
    /**
     * Supplies the screen size used for tile sizes, and the local user id that decides between
     * local preview and remote playback.
     */
    private GuardMultiCallTecentActivity activity;
    /**
     * Keyed by user id and filled only in convert, so the update methods reach only users whose
     * rows have been bound. A recycled holder is unmapped from its earlier id before it is mapped
     * again, so each holder is reached by one id only.
     */
    private Map<String, BaseViewHolder> holders = new HashMap<>();
    /**
     * Set in setData when a square of screen width plus 270dp does not fit the screen height.
     * applyItemLayout then sizes tiles from maxSide instead of the screen width.
     */
    private boolean sizeCapped = false;
    /**
     * Side in pixels of the square grid area from setData: the screen width, or the height minus
     * 270dp when that is smaller.
     */
    private int maxSide;
    /**
     * Last isQianCam flag passed to updateCameraStatus when enabling the camera.
     */
    private boolean isQianCam = true;

    /**
     * Starts with an empty list, so no rows appear until setData is called.
     */
    public GuardMultiCallListTecentAdapter(GuardMultiCallTecentActivity context, RecyclerView recyclerView) {
        super(context, new ArrayList<>(), false);
        this.recyclerView = recyclerView;
        this.activity = context;
    }

    /**
     * While the user is not connected, shows the spinner and starts its frame animation; once
     * connected, hides it and shows the voice icon instead. The spinner's background must be an
     * AnimationDrawable or the cast fails.
     */
    public void updateLoadingStatus(String id, boolean isConnected) {
        BaseViewHolder viewHolder = holders.get(id);
        LogUtils.logError("ALiRTC updateLoadingStatus uid:" + id + ", isConnected:" + isConnected
                + ", holder:" + viewHolder);
        if (viewHolder != null) {
            ImageView loadingStatusView = viewHolder.getView(R.id.iv_loading);
            loadingStatusView.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            if (!isConnected)
                ((AnimationDrawable) loadingStatusView.getBackground()).start();
            ImageView qn_voice = viewHolder.getView(R.id.qn_voice);
            qn_voice.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the voice icon and marks it selected when local voice is off. Stores the same state on
     * the call model as audioStatus 1 (off) or 0 (on), which convert reads back; the model is
     * updated even when the row is not bound.
     */
    public void updateLocalVoiceStatus(String id, boolean enableLocalVoice) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + id + ", enableLocalVoice:" + enableLocalVoice);
        BaseViewHolder viewHolder = holders.get(id);
        if (viewHolder != null) {
            //语音的状态
            ImageView qn_voice = viewHolder.getView(R.id.qn_voice);
            qn_voice.setVisibility(View.VISIBLE);
            qn_voice.setSelected(!enableLocalVoice);
        }
        // getCallUser is reached only for a user the manager reports as present.
        if (GuardCallManager.getInstance().hasCallUser(id)) {
            CallUserInfoModel userInfo = GuardCallManager.getInstance().getCallUser(id);
            userInfo.setAudioStatus(!enableLocalVoice ? 1 : 0);
        }
    }

    /**
     * Moves the user's video surface into their tile and starts or stops remote playback for uid,
     * showing the avatar whenever video is off. Returns with nothing changed if the row is unbound
     * or the manager has no such user.
     */
    public void updateOtherCameraStatus(String uid, boolean available) {
        LogUtils.logError("ALiRTC updateOtherCameraStatus, uid:" + uid + ", available:" + available);
        BaseViewHolder viewHolder = holders.get(uid);
        if (viewHolder != null) {
            FrameLayout videoView = viewHolder.getView(R.id.fl_root);
            ImageView defaultHeadImg = viewHolder.getView(R.id.image_head);
            CallUserInfoModel callUser = GuardCallManager.getInstance().getCallUser(uid);
            if (callUser == null) return;
            // A view can have only one parent, so the shared video view is detached by clearing
            // whatever container holds it, possibly another tile, before addView below.
            if (callUser.videoView != null) {
                ViewParent viewParent = callUser.videoView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeAllViews();
                }
            }
            videoView.removeAllViews();
            // The surface is created once per user and kept on the model, so the same view moves
            // with the user between tiles.
            if (callUser.videoView == null)
                callUser.videoView = new TXCloudVideoView(App.getAppContext());
            videoView.addView(callUser.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            if (available) {
                TRTCEngine.getInstance().getEngine().startRemoteView(uid, callUser.videoView);
            } else {
                TRTCEngine.getInstance().getEngine().stopRemoteView(uid);
            }
            videoView.setVisibility(available ? View.VISIBLE : View.GONE);
            defaultHeadImg.setVisibility(available ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setData(List<CallUserInfoModel> datas) {
        super.setData(datas);
        // A null or empty list clears and hides the grid and skips the sizing below.
        if (datas == null || datas.size() == 0) {
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        LogUtils.logError("ALiRTC datas " + datas.size());
        recyclerView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int heigth = activity.getWindowManager().getDefaultDisplay().getHeight();
        maxSide = width;
        layoutParams.width = width;
        // On a 1080x1920 screen where 270dp is 810px, 1080 + 810 fits, so the grid is 1080 square.
        // On 1080x1800 it does not fit, so maxSide becomes 1800 - 810 = 990 and sizeCapped is set.
        if (width + DensityUtils.dip2px(activity, 270.0F) > heigth) {
            maxSide = heigth - DensityUtils.dip2px(activity, 270.0F);
            sizeCapped = true;
        }
        layoutParams.height = maxSide;
        recyclerView.setLayoutParams(layoutParams);
        // The rebind is posted to run later on the view's thread, after the new size is set, and
        // every row is laid out again with the new maxSide.
        recyclerView.post(() -> GuardMultiCallListTecentAdapter.this.notifyDataSetChanged());
    }

    /**
     * Turns the local camera on or off in the user's tile and starts or stops local preview. The
     * camera flag given here is kept for convert to reuse when the row is rebound. Returns with
     * nothing changed if the row is unbound or the manager has no such user.
     */
    public void updateCameraStatus(String id, boolean enableLocalCamera, boolean isQianCam) {
        LogUtils.logError("ALiRTC updateCameraStatus, uid:" + id + ", enableLocalCamera" + enableLocalCamera);
        BaseViewHolder viewHolder = holders.get(id);
        if (viewHolder != null) {
            CallUserInfoModel callUser = GuardCallManager.getInstance().getCallUser(id);
            if (callUser == null) return;

            FrameLayout videoView = viewHolder.getView(R.id.fl_root);
            ImageView defaultHeadImg = viewHolder.getView(R.id.image_head);
            videoView.setVisibility(enableLocalCamera ? View.VISIBLE : View.GONE);
            defaultHeadImg.setVisibility(enableLocalCamera ? View.GONE : View.VISIBLE);
            if (callUser.videoView != null) {
                ViewParent viewParent = callUser.videoView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeAllViews();
                }
            }

            videoView.removeAllViews();
            if (callUser.videoView == null)
                callUser.videoView = new TXCloudVideoView(App.getAppContext());
            videoView.addView(callUser.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (enableLocalCamera) {
                // If the model already marks the camera open, enabling it again calls switchCamera
                // before the preview restarts with the given flag.
                if (callUser.isOpenCamera())
                    TRTCEngine.getInstance().getEngine().switchCamera();
                this.isQianCam = isQianCam;
                TRTCEngine.getInstance().getEngine().startLocalPreview(isQianCam, callUser.videoView);
            } else {
                TRTCEngine.getInstance().getEngine().stopLocalPreview();
            }
            // Written to the model last, so convert shows the same video or avatar state when the
            // row is rebound.
            callUser.setOpenCamera(enableLocalCamera);
        }
    }


    @Override
    protected int getItemLayoutId(int viewtype) {
        return R.layout.item_content;
    }

    @Override
    protected void convert(BaseViewHolder holder, CallUserInfoModel data, int position) {
        LogUtils.logError("ALiRTC convert data:" + data.getId() + ",CallStatus: "
                + data.getCallStatus() + ", connect:" + data.getCallStatus());
        applyItemLayout(holder, position);
        holders.values().remove(holder);
        holders.put(data.getId(), holder);
        //视频画面
        FrameLayout videoView = holder.getView(R.id.fl_root);
        //头像
        ImageView defaultHeadImg = holder.getView(R.id.image_head);
        //加载状态
        ImageView loadingStatusView = holder.getView(R.id.iv_loading);
        //语音的状态
        ImageView qn_voice = holder.getView(R.id.qn_voice);
        //文字
        TextView name = holder.getView(R.id.tv_name);

        name.setText(data.getUserName());
        defaultHeadImg.setVisibility(data.isOpenCamera() ? View.GONE : View.VISIBLE);
        ((RequestBuilder) Glide.with(App.getAppContext()).load(data.getUserImage()).placeholder(R.drawable.img_default_head)).into(defaultHeadImg);
        // audioStatus 1 means voice off, as written by updateLocalVoiceStatus. The voice icon
        // shows only at call status 1 and the spinner only at call status 0.
        qn_voice.setSelected(data.getAudioStatus() == 1);
        qn_voice.setVisibility(data.getCallStatus() == 1 ? View.VISIBLE : View.GONE);
        loadingStatusView.setVisibility(data.getCallStatus() == 0 ? View.VISIBLE : View.GONE);
        if (data.getCallStatus() == 0)
            ((AnimationDrawable) loadingStatusView.getBackground()).start();
        // 释放控件里的videoview
        if (data != null && data.videoView != null) {
            ViewParent viewParent = data.videoView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
            }
        }

        // The same detach-then-attach order as in the update methods, so the shared surface is
        // never added while it still has a parent.
        videoView.removeAllViews();
        if (data.videoView == null)
            data.videoView = new TXCloudVideoView(App.getAppContext());
        videoView.addView(data.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The local user previews with the camera last chosen in updateCameraStatus. Other users
        // are pulled by their id.
        if (TextUtils.equals(data.getId(), activity.getLocalUserId())) {
            if (data.isOpenCamera()) {
                TRTCEngine.getInstance().getEngine().startLocalPreview(isQianCam, data.videoView);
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
        videoView.setVisibility(data.isOpenCamera() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the name label of a bound row; ids with no bound row are ignored.
     */
    public void updateNameVisibility(String id, boolean isShow) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + id + ", isShow:" + isShow);
        BaseViewHolder viewHolder = holders.get(id);
        if (viewHolder != null) {
            //文字
            TextView name = viewHolder.getView(R.id.name);
            name.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Makes each tile a half-width square and sets its margins by position and item count. Two
     * users share one row, a third tile spans both columns and is centred, and four users fill a
     * 2x2 grid. When sizeCapped, tiles shrink to maxSide/2, and the outer tiles widen by the side
     * gap and take it as their outer margin, which centres the grid. Positions past 3 match no
     * case and keep whatever margins lp already had.
     */
    private void applyItemLayout(BaseViewHolder holder, int position) {
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int dataCount = getDataCount();
        //宫格的lp
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();
        lp.width = width / 2;
        lp.height = width / 2;
        if (sizeCapped && width > maxSide) {
            lp.width = maxSide / 2;
            lp.height = maxSide / 2;
        }
        lp.setFullSpan(false);
        switch (position) {
            case 0:
            case 1:
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                // Capped example with width 1080, maxSide 990 and four users: tile 0 gets height
                // 495, width 495 + 45 = 540 and left margin 45; tile 1 gets the same size with
                // right margin 45.
                if (dataCount > 2) {
                    lp.topMargin = 0;
                    if (sizeCapped && width > maxSide) {
                        lp.height = maxSide / 2 + lp.topMargin;
                        lp.width = maxSide / 2 + (width - maxSide) / 2;
                        if (position == 0) {
                            lp.leftMargin = (width - maxSide) / 2;
                        } else if (position == 1) {
                            lp.rightMargin = (width - maxSide) / 2;
                        }
                    }
                } else {
                    // With one or two users the tiles sit lower: for width 1080 each is 540 wide
                    // with top margin 270 and height 810. When capped, the top margin is 10dp
                    // instead.
                    lp.topMargin = lp.width / 2;
                    lp.height = lp.width + lp.topMargin;
                    if (sizeCapped) {
                        lp.topMargin = DensityUtils.dip2px(activity, 10.0F);
                        if (width > maxSide) {
                            lp.height = maxSide / 2 + lp.topMargin;
                            lp.width = maxSide / 2 + (width - maxSide) / 2;
                            if (position == 0) {
                                lp.leftMargin = (width - maxSide) / 2;
                            } else if (position == 1) {
                                lp.rightMargin = (width - maxSide) / 2;
                            }
                        }
                    }
                }
                break;
            case 2:
                lp.topMargin = 0;
                // With exactly three users, the third tile spans both columns and is centred by
                // half-tile margins, 270 each for width 1080. When capped, its width is the screen
                // width and each margin is (1080 - 495) / 2 = 292.
                if (dataCount == 3) {
                    lp.setFullSpan(true);
                    lp.leftMargin = lp.width / 2;
                    lp.rightMargin = lp.width / 2;
                    if (sizeCapped && width > maxSide) {
                        lp.leftMargin = (width - maxSide / 2) / 2;
                        lp.rightMargin = (width - maxSide / 2) / 2;
                        lp.width = width;
                    }
                } else {
                    // With four users, the third tile starts the second row on the left, like tile
                    // 0, and takes the left gap when capped.
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    if (sizeCapped && width > maxSide) {
                        lp.leftMargin = (width - maxSide) / 2;
                        lp.width = maxSide / 2 + (width - maxSide) / 2;
                    }
                }
                break;
            // The fourth tile ends the second row on the right and takes the right-hand gap when
            // capped.
            case 3:
                lp.topMargin = 0;
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                if (sizeCapped && width > maxSide) {
                    lp.rightMargin = (width - maxSide) / 2;
                    lp.width = maxSide / 2 + (width - maxSide) / 2;
                }
                break;
        }
        holder.getItemView().setLayoutParams(lp);
    }
}
