/*
 * Shows each participant of a multi-user video call as a tile in a staggered grid and lets the
 * activity change one tile later by user id. setData sizes the RecyclerView to the screen,
 * switches on compactLayout when the screen is too short, and posts a full rebind. convert then
 * sizes each tile through applyItemLayout, records its holder in holderMap under the user's id,
 * and attaches the local preview or remote video through the RTC engine held by RtcEngineManager.
 * The update methods look up that map, so they change no view for a user whose tile has not been
 * bound yet, and several of them also copy the new state into CallStatusManager.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.bumptech.glide.Glide;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

public class MultiCallListAdapter extends CommonBaseAdapter<CallUserInfoModel> {

    //是否紧凑布局，即屏幕高度不足时缩小网格
    private boolean compactLayout = false;
    /**
     * Maps a user id to the holder last bound for it; convert drops a holder's old key before
     * storing it again, so one holder sits under at most one id.
     */
    private Map<String, BaseViewHolder> holderMap = new HashMap<String, BaseViewHolder>();
    private MultiCallActivity activity;
    /**
     * Adapter-owned list that updateUserList and clearData refill before passing it to setData, so
     * a caller of updateUserList keeps its own list.
     */
    private List<CallUserInfoModel> userList = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Side in pixels of the square grid area, set by setData and read by applyItemLayout when
     * compactLayout is on.
     */
    private int gridWidth;

    public MultiCallListAdapter(MultiCallActivity activity, RecyclerView recyclerView) {
        super(activity, new ArrayList<>(), false);
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    /**
     * Shows the spinner until connected, then the sound icon. A call status of 1 on connect and 0
     * otherwise is written only for users CallStatusManager already holds.
     */
    public void updateLoadingStatus(String uid, boolean isConnected) {
        LogUtils.logError("ALiRTC updateLoadingStatus uid:" + uid + ", isConnected:" + isConnected);
        // An unknown uid is ignored here as a whole, including the CallStatusManager write below.
        BaseViewHolder viewHolder = holderMap.get(uid);
        if (null != viewHolder) {
            ImageView ivLoading = (ImageView) viewHolder.getView(R.id.iv_loading);
            ImageView ivStatus = (ImageView) viewHolder.getView(R.id.user_sound_status);
            ivLoading.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            // The spinner's background is cast to AnimationDrawable and started on each
            // disconnected report, so it animates while visible.
            if (!isConnected) {
                ((AnimationDrawable) ivLoading.getBackground()).start();
            }
            ivStatus.setVisibility(isConnected ? View.VISIBLE : View.GONE);
            if (CallStatusManager.getInstance().containsUser(uid)) {
                CallStatusManager.getInstance().getCallUser(uid).setCallStatus(isConnected ? 1 : 0);
            }
        }
    }

    /**
     * Shows the sound icon and marks it selected when local voice is on, matching convert, which
     * selects it for audio status 1. The audio status is stored in CallStatusManager even when no
     * tile is bound for uid.
     */
    public void updateLocalVoiceStatus(String uid, boolean enableLocalVoice) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", enableLocalVoice:" + enableLocalVoice);
        BaseViewHolder viewHolder = holderMap.get(uid);
        if (null != viewHolder) {
            ImageView ivStatus = (ImageView) viewHolder.getView(R.id.user_sound_status);
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setSelected(enableLocalVoice);
        }
        if (CallStatusManager.getInstance().containsUser(uid)) {
            CallStatusManager.getInstance().getCallUser(uid).setAudioStatus(enableLocalVoice ? 1 : 0);
        }
    }

    @Override
    public void clearData() {
        // Runs setData on the emptied list, which takes its empty branch and hides the grid.
        userList.clear();
        setData(userList);
    }

    @Override
    public void setData(List<CallUserInfoModel> data) {
        // The base adapter gets the data first; the sizing below then runs only for a non-empty
        // list.
        super.setData(data);
        if (data != null && data.size() != 0) {
            LogUtils.logError("ALiRTC datas " + data.size());
            recyclerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();

            //屏幕高度不足时，缩小网格尺寸
            gridWidth = width;
            newParams.width = width;
            // Tiles need the grid plus 270dp of height. With 270dp at 810 px, a 1080x1920 screen
            // has 1890 <= 1920 and keeps gridWidth 1080; a 1080x1800 screen has 1890 > 1800, so
            // gridWidth becomes 1800 - 810 = 990 and compact mode turns on.
            if (width + DensityUtils.dip2px(activity, 270) > height) {
                gridWidth = height - DensityUtils.dip2px(activity, 270);
                // Nothing in this class sets this back to false, so it stays true for later
                // setData calls.
                compactLayout = true;
            }

            // The list spans the full screen width but is only gridWidth tall; applyItemLayout
            // centres the tiles with side margins when gridWidth is narrower.
            newParams.height = gridWidth;
            recyclerView.setLayoutParams(newParams);

            // Posting puts the rebind on the UI thread's queue, so it runs after the new layout
            // params have been set.
            recyclerView.post(() -> {
                notifyDataSetChanged();
            });
        } else {
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Changes only the tip text of a bound tile and writes nothing to CallStatusManager.
     */
    public void updateTipStatus(String uid, boolean isTip) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", isShow:" + isTip);
        BaseViewHolder viewHolder = holderMap.get(uid);
        if (null != viewHolder) {
            TextView tvTip = (TextView) viewHolder.getView(R.id.user_tip);
            tvTip.setVisibility(isTip ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles the local user's camera: swaps surface and avatar, stores the state, binds or clears
     * the local preview canvas, moves to the requested camera and republishes. None of this, the
     * publish included, happens when no tile is bound for uid.
     */
    public void updateCameraStatus(String uid, boolean enableLocalCamera, boolean isFrontCamera) {
        LogUtils.logError("ALiRTC updateCameraStatus, uid:" + uid + ", enableLocalCamera" + enableLocalCamera);
        BaseViewHolder viewHolder = holderMap.get(uid);
        if (null != viewHolder) {
            SurfaceView bottomSurface = (SophonSurfaceView) viewHolder.getView(R.id.user_camera);
            ImageView bottomIv = (ImageView) viewHolder.getView(R.id.user_head_icon);
            //设置摄像头画面显示
            bottomSurface.setVisibility(enableLocalCamera ? View.VISIBLE : View.GONE);
            bottomIv.setVisibility(enableLocalCamera ? View.GONE : View.VISIBLE);
            if (CallStatusManager.getInstance().getCallUser(uid) != null) {
                CallStatusManager.getInstance().getCallUser(uid).setOpenCamera(enableLocalCamera);
            }
            if (enableLocalCamera) {
                // 创建AliRtcVideoCanvas对象并设置渲染视图以及画面显示模式
                AliRtcEngine.AliRtcVideoCanvas localVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                localVideoCanvas.view = bottomSurface;
                localVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                //设置本地摄像头预览以及推流时所使用的视频渲染通道
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(localVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                //按需要切换前后摄像头
                if (AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT == RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection()) {
                    // Reached when the engine reports the front camera; switchCamera is called
                    // only when the requested side differs from the current one.
                    if (!isFrontCamera) {
                        //后置
                        RtcEngineManager.getInstance().getEngine().switchCamera();
                    }
                } else {
                    //前置
                    if (isFrontCamera) {
                        RtcEngineManager.getInstance().getEngine().switchCamera();
                    }
                }
                //开启预览
                RtcEngineManager.getInstance().getEngine().startPreview();
            } else {
                // 关闭预览视频流
                RtcEngineManager.getInstance().getEngine().stopPreview();
                //清除canvas
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig((AliRtcEngine.AliRtcVideoCanvas) null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
            // enableLocalCamera is passed as the third argument, so the published stream follows
            // the new camera state.
            RtcEngineManager.getInstance().publish(true, true, enableLocalCamera);
        }
    }

    /**
     * Handles a remote user's video. resolveRemoteCanvas decides whether anything can be drawn,
     * the surface or avatar is shown to match, and a canvas is registered for the camera track
     * even when videoTrack is Both.
     */
    public void updateOtherCameraStatus(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        LogUtils.logError("ALiRTC updateotherCameraStatus, uid:" + uid + ", AliRtcEngine.AliRtcVideoTrack:" + videoTrack);
        BaseViewHolder viewHolder = holderMap.get(uid);
        if (null != viewHolder) {
            SophonSurfaceView cameraSurface = (SophonSurfaceView) viewHolder.getView(R.id.user_camera);
            ImageView userHeadIcon = (ImageView) viewHolder.getView(R.id.user_head_icon);

            AliRtcEngine.AliRtcVideoCanvas canvas = resolveRemoteCanvas(uid, videoTrack, cameraSurface);
            cameraSurface.setVisibility(canvas != null ? View.VISIBLE : View.GONE);
            userHeadIcon.setVisibility(canvas != null ? View.GONE : View.VISIBLE);
            if (canvas != null) {
                // 设置远端摄像头渲染视图到SurfaceView
                RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(canvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CallUserInfoModel data, int position) {
        LogUtils.logError("ALiRTC convert data:" + data.getId());
        // Sizing runs on every bind, so a recycled holder gets the size and margins of its new
        // position.
        applyItemLayout(holder, position);
        //记住每个holder，以便下面的接口进行操作
        holderMap.values().remove(holder);
        holderMap.put(data.getId(), holder);
        SophonSurfaceView sfLocalCamera = (SophonSurfaceView) holder.getView(R.id.user_camera);
        ImageView ivHeadIcon = (ImageView) holder.getView(R.id.user_head_icon);
        ImageView ivLoading = (ImageView) holder.getView(R.id.iv_loading);
        ImageView ivStatus = (ImageView) holder.getView(R.id.user_sound_status);
        TextView tvUserName = (TextView) holder.getView(R.id.user_name);
        tvUserName.setText(data.getUserName());
        // These defaults come from isOpenCamera; the remote branch below replaces them with the
        // result of resolveRemoteCanvas.
        sfLocalCamera.setVisibility(data.isOpenCamera() ? View.VISIBLE : View.GONE);
        ivHeadIcon.setVisibility(data.isOpenCamera() ? View.GONE : View.VISIBLE);
        Glide.with(App.getAppContext()).load(data.getUserImage())
                .placeholder(R.drawable.default_image)
                .into(ivHeadIcon);
        // Call status 1 shows the sound icon and 0 shows the spinner, so any other value hides
        // both.
        ivStatus.setSelected(data.getAudioStatus() == 1);
        ivStatus.setVisibility(data.getCallStatus() == 1 ? View.VISIBLE : View.GONE);
        ivLoading.setVisibility(data.getCallStatus() == 0 ? View.VISIBLE : View.GONE);
        if (data.getCallStatus() == 0) {
            //连接中状态，开始动画
            ((AnimationDrawable) ivLoading.getBackground()).start();
        }
        // The id that activity.getCurrentUserId() returns marks the local user's tile; all other
        // tiles take the remote path.
        if (TextUtils.equals(data.getId(), activity.getCurrentUserId())) {
            //绑定相机
            AliRtcEngine.AliRtcVideoCanvas localVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
            // The engine gets this canvas only when it exists and the camera is on; otherwise the
            // surface stays hidden as set above.
            localVideoCanvas.view = sfLocalCamera;
            localVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
            //为显示本地图像设置canvas
            if (RtcEngineManager.getInstance().getEngine() != null && data.isOpenCamera()) {
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(localVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                // 开始预览
                RtcEngineManager.getInstance().getEngine().startPreview();
            }
            LogUtils.logError("convert isOpenCamera:" + data.isOpenCamera());
        } else {
            // For remote tiles, visibility depends on the engine knowing the user and on the
            // stored track, not on isOpenCamera.
            AliRtcEngine.AliRtcVideoCanvas canvas = resolveRemoteCanvas(data.getId(), data.getAliRtcVideoTrack(), sfLocalCamera);
            sfLocalCamera.setVisibility(canvas != null ? View.VISIBLE : View.GONE);
            ivHeadIcon.setVisibility(canvas != null ? View.GONE : View.VISIBLE);
            if (canvas != null) {
                // 设置远端摄像头图像显示canvas
                RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(canvas, data.getId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }
    }

    /**
     * Returns the canvas that renders a remote camera into sophonSurfaceView, or null when nothing
     * is to be drawn: the engine has no info for uid, or the track is No, Screen or an unlisted
     * value. For Camera and Both it reuses the engine's camera canvas with its view replaced, or
     * builds one in auto render mode when that canvas or its view is null. In each non-null case
     * the surface's z-order flags are set first.
     */
    private AliRtcEngine.AliRtcVideoCanvas resolveRemoteCanvas(String uid,
                                                               AliRtcEngine.AliRtcVideoTrack videoTrack,
                                                               SophonSurfaceView sophonSurfaceView) {
        AliRtcRemoteUserInfo aliRtcRemoteUserInfo = RtcEngineManager.getInstance().getEngine().getUserInfo(uid);
        if (null == aliRtcRemoteUserInfo) {
            LogUtils.logError("ALiRTC updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
            return null;
        }
        AliRtcEngine.AliRtcVideoCanvas canvas =  aliRtcRemoteUserInfo.getCameraCanvas();
        LogUtils.logError("ALiRTC userModel.getAliRtcVideoTrack():" + videoTrack);
        if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackNo");
            return null;
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackCamera");
            if (canvas == null || canvas.view == null) {
                LogUtils.logError("ALiRTC createCanvasIfNull canvas:" + null);
                canvas = new AliRtcEngine.AliRtcVideoCanvas();
                // Both z-order flags are set on the surface before the new canvas takes it as its
                // view.
                sophonSurfaceView.setZOrderOnTop(true);
                sophonSurfaceView.setZOrderMediaOverlay(true);
                canvas.view = sophonSurfaceView;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
                return canvas;
            }
            sophonSurfaceView.setZOrderOnTop(true);
            sophonSurfaceView.setZOrderMediaOverlay(true);
            // A reused canvas keeps its existing render mode; only its view moves to this tile's
            // surface.
            canvas.view = sophonSurfaceView;
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackScreen");
            // Screen sharing yields no canvas, so the tile falls back to the avatar.
            return null;
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackBoth");
            if (canvas == null || canvas.view == null) {
                LogUtils.logError("ALiRTC createCanvasIfNull canvas:" + null);
                canvas = new AliRtcEngine.AliRtcVideoCanvas();
                sophonSurfaceView.setZOrderOnTop(true);
                sophonSurfaceView.setZOrderMediaOverlay(true);
                canvas.view = sophonSurfaceView;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
                return canvas;
            }
            sophonSurfaceView.setZOrderOnTop(true);
            sophonSurfaceView.setZOrderMediaOverlay(true);
            canvas.view = sophonSurfaceView;
        } else {
            return null;
        }
        return canvas;
    }

    /**
     * Copies the given list into userList, so later changes by the caller do not reach the
     * adapter, then resizes and rebinds through setData.
     */
    public void updateUserList(List<CallUserInfoModel> userList) {
        this.userList.clear();
        this.userList.addAll(userList);

        setData(this.userList);
    }

    /**
     * Sizes tile pos as a square of half the screen width, or of half gridWidth in compact mode,
     * then sets margins for positions 0 to 3 only. Positions 0 and 1 form the first row, 2 and 3
     * the second.
     */
    private void applyItemLayout(BaseViewHolder holder, int pos) {
        //窗口宽度
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        //当前总人数
        int total = getDataCount();

        //设置item的宽高
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                holder.getItemView().getLayoutParams();

        layoutParams.width = width / 2;
        layoutParams.height = width / 2;

        //紧凑布局时，按缩小后的网格宽度计算
        if (compactLayout) {
            // Right after setData turns compact mode on, gridWidth is below width; a later setData
            // on a taller screen resets gridWidth to width and makes this fail although
            // compactLayout stays true.
            if (width > gridWidth) {
                layoutParams.width = gridWidth / 2;
                layoutParams.height = gridWidth / 2;
            }
        }

        layoutParams.setFullSpan(false);

        if (pos == 0 || pos == 1) {
            //第一行
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            // With three or four users the first row starts at the top edge.
            if (total > 2) {
                layoutParams.topMargin = 0;
                if (compactLayout) {
                    if (width > gridWidth) {
                        layoutParams.height = gridWidth / 2 + layoutParams.topMargin;
                        // The grid is gridWidth wide inside a full-width list, so each outer tile
                        // takes half the spare width: width 1080 and gridWidth 990 give 495 + 45 =
                        // 540 with a 45 px outer margin.
                        layoutParams.width = gridWidth / 2 + (width - gridWidth) / 2;
                        if (pos == 0) {
                            layoutParams.leftMargin = (width - gridWidth) / 2;
                        } else if (pos == 1) {
                            layoutParams.rightMargin = (width - gridWidth) / 2;
                        }
                    }
                }
            } else {
                // One or two users are pushed down by half the tile width, and height includes
                // that margin: width 1080 gives tile 540, topMargin 270 and height 810.
                layoutParams.topMargin = layoutParams.width / 2;
                //设置总高度，包含了上下间距的
                layoutParams.height = width / 2 + layoutParams.topMargin;
                if (compactLayout) {
                    // Compact mode uses a fixed 10dp offset instead; height is recalculated from
                    // it only when the check below passes.
                    layoutParams.topMargin = DensityUtils.dip2px(activity, 10);
                    if (width > gridWidth) {
                        layoutParams.height = gridWidth / 2 + layoutParams.topMargin;
                        layoutParams.width = gridWidth / 2 + (width - gridWidth) / 2;
                        if (pos == 0) {
                            layoutParams.leftMargin = (width - gridWidth) / 2;
                        } else if (pos == 1) {
                            layoutParams.rightMargin = (width - gridWidth) / 2;
                        }
                    }
                }
            }
        } else if (pos == 2) {
            layoutParams.topMargin = 0;
            if (total == 3) {
                // A third tile alone on row two spans both columns and is centred by margins of
                // half its width: tile 540 gets margins of 270.
                layoutParams.setFullSpan(true);
                layoutParams.leftMargin = layoutParams.width / 2;
                layoutParams.rightMargin = layoutParams.width / 2;
                if (compactLayout) {
                    if (width > gridWidth) {
                        // In compact mode the margins centre a half-gridWidth tile: (1080 - 495) /
                        // 2 = 292 on each side, with the width set to the full 1080.
                        layoutParams.leftMargin = (width - gridWidth / 2) / 2;
                        layoutParams.rightMargin = (width - gridWidth / 2) / 2;
                        layoutParams.width = width;
                    }
                }
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                if (compactLayout) {
                    if (width > gridWidth) {
                        // With four users, tile 2 is the left cell of row two and takes the left
                        // outer margin, as tile 0 does.
                        layoutParams.leftMargin = (width - gridWidth) / 2;
                        layoutParams.width = gridWidth / 2 + (width - gridWidth) / 2;
                    }
                }
            }
        } else if (pos == 3) {
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            if (compactLayout) {
                if (width > gridWidth) {
                    // Tile 3 mirrors tile 1 and takes the right outer margin.
                    layoutParams.rightMargin = (width - gridWidth) / 2;
                    layoutParams.width = gridWidth / 2 + (width - gridWidth) / 2;
                }
            }
        }
        // The params are set back on the item view so the new size and margins are applied.
        holder.getItemView().setLayoutParams(layoutParams);
    }


    /**
     * 获取item的布局id
     */
    @Override
    protected int getItemLayoutId(int pos) {
        // Every position uses the same item layout; only applyItemLayout varies by position.
        return R.layout.item_my_call;
    }
}
