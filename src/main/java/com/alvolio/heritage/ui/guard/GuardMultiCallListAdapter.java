/*
 * Shows each person in a multi-person call as a square grid cell with a video surface, an avatar,
 * a name, a voice icon and a loading animation. setData sizes the RecyclerView to a square grid
 * area and queues a rebind. convert then lays out each cell by its position, fills it from the
 * model, and attaches a local preview or remote video through the shared RTC engine. convert also
 * records which holder shows which uid in holdersByUid, so the update methods can change a visible
 * cell in place and copy some changes into VideoCallManager's call user. replaceData clears that
 * map, so until the posted rebind runs, update calls leave the cell views alone.
 */
package com.alvolio.heritage.ui.guard;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;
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

public class GuardMultiCallListAdapter extends CommonBaseAdapter<CallUserInfoModel> {

    /**
     * The adapter's own backing list; replaceData and clearData refill it in place and pass it
     * back to setData.
     */
    private List<CallUserInfoModel> dataList;

    private GuardMultiCallActivity activity;

    /**
     * 是否是宽屏
     */
    private boolean isWideScreen = false;
    /**
     * Side length in pixels of the square grid area, set in setData; applyItemLayoutParams halves
     * it for the cell size on wide screens.
     */
    private int contentSize;

    /**
     * Maps a uid to the holder now bound to it. convert removes a recycled holder's old entry
     * before adding the new one, so each holder sits under at most one uid.
     */
    private Map<String, BaseViewHolder> holdersByUid;

    private RecyclerView recyclerView;


    /**
     * Starts with empty lists; nothing is shown until setData or replaceData gets a non-empty
     * list.
     */
    public GuardMultiCallListAdapter(GuardMultiCallActivity activity, RecyclerView recyclerView) {
        super(activity, new ArrayList<>(), false);
        holdersByUid = new HashMap<>();
        dataList = new ArrayList<>();
        this.recyclerView = recyclerView;
        this.activity = activity;

    }

    /**
     * Empties the list and passes it to setData, whose empty branch hides the RecyclerView and
     * drops its child views.
     */
    @Override
    public void clearData() {
        dataList.clear();
        setData(dataList);
    }

    /**
     * With a non-empty list, the RecyclerView is made full screen width and contentSize tall. Its
     * height equals its width unless width plus 270dp of other content would exceed the screen
     * height; then contentSize shrinks and isWideScreen is set. Example: a 1080 x 1800 screen at
     * 3x density reserves 810, and 1080 + 810 > 1800, so contentSize = 990.
     */
    @Override
    public void setData(List<CallUserInfoModel> data) {
        super.setData(data);
        if (data != null && data.size() != 0) {
            LogUtils.logError("ALiRTC datas " + data.size());
            recyclerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            int w = activity.getWindowManager().getDefaultDisplay().getWidth();
            int h = activity.getWindowManager().getDefaultDisplay().getHeight();
            contentSize = w;
            params.width = w;
            if (contentSize + DensityUtils.dp2px(activity, 270.0F) > h) {
                contentSize = h - DensityUtils.dp2px(activity, 270.0F);
                isWideScreen = true;
            }
            params.height = contentSize;
            recyclerView.setLayoutParams(params);
            // Deferred to a later main-thread pass, so rebinding reads the new contentSize and
            // isWideScreen after the new size is queued.
            recyclerView.post(() -> notifyDataSetChanged());
        } else {
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies datas into dataList rather than keeping the caller's list. It clears holdersByUid
     * because the old uid-to-holder pairs may not match the new list, and convert rebuilds them. A
     * null datas throws when addAll runs.
     */
    public void replaceData(List<CallUserInfoModel> datas) {
        dataList.clear();
        holdersByUid.clear();
        dataList.addAll(datas);
        setData(dataList);
    }

    /**
     * Binds one cell: sizes it for its position, records its uid, then sets the views from the
     * model. The camera flag first picks surface or avatar. For remote users, buildRemoteCanvas
     * then overrides that choice and shows video only when the engine knows the user and has a
     * camera track for them.
     */
    @Override
    protected void convert(BaseViewHolder holder, CallUserInfoModel userModel, int position) {
        LogUtils.logError("ALiRTC convert data:" + userModel.getId());
        applyItemLayoutParams(holder, position);
        // Drops whatever uid this recycled holder showed before, so updates for that uid no longer
        // reach this cell.
        holdersByUid.values().remove(holder);
        holdersByUid.put(userModel.getId(), holder);

        SophonSurfaceView surface = (SophonSurfaceView) holder.getView(R.id.item_surface);
        ImageView ivPortrait = (ImageView) holder.getView(R.id.iV_portrait);
        ImageView ivVoice = (ImageView) holder.getView(R.id.iV_voice);
        ImageView ivLoading = (ImageView) holder.getView(R.id.iV_loading);
        TextView name = (TextView) holder.getView(R.id.tv_name);
        name.setText(userModel.getUserName());
        surface.setVisibility(userModel.isOpenCamera() ? View.VISIBLE : View.GONE);
        ivPortrait.setVisibility(userModel.isOpenCamera() ? View.GONE : View.VISIBLE);
        ((RequestBuilder) Glide.with(App.getAppContext()).load(userModel.getUserImage()).placeholder(R.mipmap.default_avatar)).into(ivPortrait);
        // The selected state marks audio status 1; any other value shows it unselected.
        ivVoice.setSelected(userModel.getAudioStatus() == 1 ? true : false);

        // Call status 1 shows the voice icon and 0 shows the loading animation; any other value
        // hides both.
        ivVoice.setVisibility(userModel.getCallStatus() == 1 ? View.VISIBLE : View.GONE);

        ivLoading.setVisibility(userModel.getCallStatus() == 0 ? View.VISIBLE : View.GONE);
        if (userModel.getCallStatus() == 0) {
            AnimationDrawable background = (AnimationDrawable) ivLoading.getBackground();
            background.start();
        }

        // The local user's cell gets a clipped camera preview, bound only when the engine exists
        // and the model says the camera is open.
        if (TextUtils.equals(userModel.getId(), activity.getLocalUserId())) {
            AliRtcEngine.AliRtcVideoCanvas localVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
            localVideoCanvas.view = surface;
            localVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
            if (RtcEngineManager.getInstance().getEngine() != null && userModel.isOpenCamera()) {
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(localVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                RtcEngineManager.getInstance().getEngine().startPreview();
            }

            LogUtils.logError("convert isOpenCamera:" + userModel.isOpenCamera());
        } else {
            AliRtcEngine.AliRtcVideoCanvas remoteVideoCanvas = buildRemoteCanvas(userModel.getId(), userModel.getAliRtcVideoTrack(), surface);
            surface.setVisibility(remoteVideoCanvas == null ? View.GONE : View.VISIBLE);
            ivPortrait.setVisibility(remoteVideoCanvas == null ? View.VISIBLE : View.GONE);
            if (remoteVideoCanvas != null) {
                // The view is registered under the camera track even when the track passed in was
                // both.
                RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(remoteVideoCanvas, userModel.getId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }
    }

    /**
     * 其他人摄像头状态改变情况处理
     *
     * @param uid
     * @param track
     */
    public void updateOtherCameraStatus(String uid, AliRtcEngine.AliRtcVideoTrack track) {
        // Repeats convert's remote-video step with the new track, for a bound cell only. It stores
        // nothing in VideoCallManager.
        LogUtils.logError("ALiRTC updateotherCameraStatus, uid:" + uid + ", AliRtcEngine.AliRtcVideoTrack:" + track);
        BaseViewHolder holder = holdersByUid.get(uid);
        if (holder != null) {
            SophonSurfaceView surface = (SophonSurfaceView) holder.getView(R.id.item_surface);
            ImageView ivPortrait = (ImageView) holder.getView(R.id.iV_portrait);
            AliRtcEngine.AliRtcVideoCanvas remoteVideoCanvas = buildRemoteCanvas(uid, track, surface);
            surface.setVisibility(remoteVideoCanvas == null ? View.GONE : View.VISIBLE);
            ivPortrait.setVisibility(remoteVideoCanvas == null ? View.VISIBLE : View.GONE);
            if (remoteVideoCanvas != null)
                RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(remoteVideoCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * 状态改变刷新摄像头(主要是只有本地摄像头变化过程)
     *
     * @param uid
     * @param enableLocalCamera
     * @param isFrontCamera
     */
    public void updateCameraStatus(String uid, boolean enableLocalCamera, boolean isFrontCamera) {
        // Nothing runs for an unbound uid, and that includes the engine calls and publish below.
        LogUtils.logError("ALiRTC updateCameraStatus, uid:" + uid + ", enableLocalCamera" + enableLocalCamera);
        BaseViewHolder holder = holdersByUid.get(uid);
        if (holder != null) {
            SophonSurfaceView surface = (SophonSurfaceView) holder.getView(R.id.item_surface);
            ImageView ivPortrait = (ImageView) holder.getView(R.id.iV_portrait);
            surface.setVisibility(enableLocalCamera ? View.VISIBLE : View.GONE);
            ivPortrait.setVisibility(enableLocalCamera ? View.GONE : View.VISIBLE);
            // Keeps the call user's camera flag in step with the views.
            if (VideoCallManager.getInstance().getCallUser(uid) != null) {
                VideoCallManager.getInstance().getCallUser(uid).setOpenCamera(enableLocalCamera);
            }
            if (enableLocalCamera) {
                //本地预览的view
                AliRtcEngine.AliRtcVideoCanvas localVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                localVideoCanvas.view = surface;
                localVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(localVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                // switchCamera toggles the direction, so it is called only when the current
                // direction differs from the one asked for. Example: back camera with
                // isFrontCamera true switches once.
                if (AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT == RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection()) {
                    if (!isFrontCamera) {
                        RtcEngineManager.getInstance().getEngine().switchCamera();
                    }
                } else {
                    if (isFrontCamera) {
                        RtcEngineManager.getInstance().getEngine().switchCamera();
                    }
                }
                RtcEngineManager.getInstance().getEngine().startPreview();
            } else {//关闭摄像头
                // The preview stops before the local view is unbound with null.
                RtcEngineManager.getInstance().getEngine().stopPreview();
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
            // Republishes, with the video flag following the camera state.
            RtcEngineManager.getInstance().publish(true, true, enableLocalCamera);

        }
    }

    /**
     * 更新本地声音状态
     *
     * @param uid
     * @param enableLocalVoice
     */
    public void updateLocalVoiceStatus(String uid, boolean enableLocalVoice) {
        // The icon is shown whatever the call status. Audio status 1 or 0 is saved in the call
        // user even when no cell is bound.
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", enableLocalVoice:" + enableLocalVoice);
        BaseViewHolder holder = holdersByUid.get(uid);
        if (holder != null) {
            ImageView ivVoice = (ImageView) holder.getView(R.id.iV_voice);
            ivVoice.setVisibility(View.VISIBLE);
            ivVoice.setSelected(enableLocalVoice);
        }
        if (VideoCallManager.getInstance().hasCallUser(uid)) {
            VideoCallManager.getInstance().getCallUser(uid).setAudioStatus(enableLocalVoice ? 1 : 0);
        }
    }

    /**
     * 更新网络加载态
     *
     * @param uid
     * @param isConnected
     */
    public void updateLoadingStatus(String uid, boolean isConnected) {
        // Disconnected shows the animated loading image and hides the voice icon; connected does
        // the reverse. Unlike updateLocalVoiceStatus, the model is updated only for a bound cell.
        LogUtils.logError("ALiRTC updateLoadingStatus uid:" + uid + ", isConnected:" + isConnected);
        BaseViewHolder holder = holdersByUid.get(uid);
        if (holder != null) {
            ImageView ivLoading = (ImageView) holder.getView(R.id.iV_loading);
            ivLoading.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            if (!isConnected) {
                ((AnimationDrawable) ivLoading.getBackground()).start();
            }
            ImageView ivVoice = (ImageView) holder.getView(R.id.iV_voice);
            ivVoice.setVisibility(isConnected ? View.VISIBLE : View.GONE);
            // The model moves to 1 on connect and to 0 on disconnect, so a rebind shows the same
            // status as the views.
            if (VideoCallManager.getInstance().hasCallUser(uid)) {
                VideoCallManager.getInstance().getCallUser(uid).setCallStatus(isConnected ? 1 : 0);
            }

        }
    }

    /**
     * 更新通话人的名实时更改
     *
     * @param uid
     */
    public void updateNameStatus(String uid, boolean isShow) {
        // Only the visibility changes; an unbound uid is ignored.
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", isShow:" + isShow);
        BaseViewHolder holder = holdersByUid.get(uid);
        if (holder != null) {
            TextView name = (TextView) holder.getView(R.id.name);

            name.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sizes each cell as a square of half the screen width. Where isWideScreen holds and the grid
     * is narrower than the screen, cells shrink to contentSize / 2 and the edge cells take up the
     * spare width, so the grid sits centred. Example: w = 1080, contentSize = 990 gives a 495
     * cell, and an edge cell of 495 + 45 = 540 wide with a 45 side margin.
     */
    private void applyItemLayoutParams(BaseViewHolder holder, int position) {
        // Uses the current display width on each bind, while contentSize and isWideScreen come
        // from the last setData.
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        int dataCount = getDataCount();
        StaggeredGridLayoutManager.LayoutParams laParams =
                (StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();
        laParams.width = w / 2;
        laParams.height = w / 2;
        if (isWideScreen) {
            if (w > contentSize) {
                laParams.width = contentSize / 2;
                laParams.height = contentSize / 2;
            }

        }
        // Reset for every cell, so only a lone third cell spans both columns.
        laParams.setFullSpan(false);
        // Positions 0 and 1 form the first row.
        if (position == 0 || position == 1) {
            laParams.leftMargin = 0;
            laParams.rightMargin = 0;
            // With three or more users, the top row sits flush at the top.
            if (dataCount > 2) {
                laParams.topMargin = 0;
                if (isWideScreen) {
                    if (w > contentSize) {
                        laParams.height = contentSize / 2 + laParams.topMargin;
                        laParams.width = contentSize / 2 + (w - contentSize) / 2;
                        if (position == 0) {
                            laParams.leftMargin = (w - contentSize) / 2;
                        } else if (position == 1) {
                            laParams.rightMargin = (w - contentSize) / 2;
                        }
                    }
                }
            } else {
                // With one or two users, the row is pushed down by half a cell width and the cell
                // grows by the same amount. Example: w = 1080 gives a 540 cell, a 270 top margin
                // and an 810 height.
                laParams.topMargin = laParams.width / 2;
                laParams.height = w / 2 + laParams.topMargin;
                if (isWideScreen) {
                    // Wide screens use a fixed 10dp top margin instead.
                    laParams.topMargin = DensityUtils.dp2px(activity, 10.0F);
                    if (w > contentSize) {
                        laParams.height = contentSize / 2 + laParams.topMargin;
                        laParams.width = contentSize / 2 + (w - contentSize) / 2;
                        if (position == 0) {
                            laParams.leftMargin = (w - contentSize) / 2;
                        } else if (position == 1) {
                            laParams.rightMargin = (w - contentSize) / 2;
                        }
                    }
                }
            }
        } else if (position == 2) {
            laParams.topMargin = 0;
            // A third and last user spans both columns and is centred by equal side margins. w =
            // 1080 gives a 540 cell with 270 on each side; in the wide example, (1080 - 495) / 2 =
            // 292 on each side.
            if (dataCount == 3) {
                laParams.setFullSpan(true);
                laParams.leftMargin = laParams.width / 2;
                laParams.rightMargin = laParams.width / 2;
                if (isWideScreen) {
                    if (w > contentSize) {
                        laParams.leftMargin = (w - contentSize / 2) / 2;
                        laParams.rightMargin = (w - contentSize / 2) / 2;
                        laParams.width = w;
                    }
                }
            } else {
                // With four or more users, position 2 is the left cell of the second row, padded
                // on wide screens like position 0.
                laParams.leftMargin = 0;
                laParams.rightMargin = 0;
                if (isWideScreen) {
                    if (w > contentSize) {
                        laParams.leftMargin = (w - contentSize) / 2;
                        laParams.width = contentSize / 2 + (w - contentSize) / 2;
                    }
                }
            }
        } else if (position == 3) {
            // Position 3 is the right cell of the second row, padded like position 1. Later
            // positions get only the base square size set above.
            laParams.topMargin = 0;
            laParams.leftMargin = 0;
            laParams.rightMargin = 0;

            if (isWideScreen) {
                if (w > contentSize) {
                    laParams.rightMargin = (w - contentSize) / 2;
                    laParams.width = contentSize / 2 + (w - contentSize) / 2;
                }
            }
        }
        holder.getItemView().setLayoutParams(laParams);
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        // Every view type uses the same cell layout.
        return R.layout.adapter_convene_list_item;
    }

    /**
     * Returns a canvas that draws uid's remote video into surface. It returns null when the engine
     * has no info on uid or the track has no camera video (none, screen only or unknown). For
     * camera or both tracks, it reuses the engine's camera canvas if one with a view exists,
     * keeping its render mode; otherwise it makes one in auto render mode.
     */
    private AliRtcEngine.AliRtcVideoCanvas buildRemoteCanvas(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, SophonSurfaceView surface) {
        AliRtcRemoteUserInfo remoteUserInfo = RtcEngineManager.getInstance().getEngine().getUserInfo(uid);
        if (remoteUserInfo == null) {
            LogUtils.logError("ALiRTC updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
            return null;
        }
        AliRtcEngine.AliRtcVideoCanvas canvas = remoteUserInfo.getCameraCanvas();
        LogUtils.logError("ALiRTC userModel.getAliRtcVideoTrack():" + videoTrack);
        if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackNo");
            return null;
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackCamera");
            if (canvas != null && canvas.view != null) {
                // Z-order on top with media overlay lets the surface draw over the window content.
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);
                canvas.view = surface;
            } else {
                LogUtils.logError("ALiRTC createCanvasIfNull canvas:null");
                canvas = new AliRtcEngine.AliRtcVideoCanvas();
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);
                canvas.view = surface;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            }
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackScreen");
            return null;
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackBoth");
            if (canvas != null && canvas.view != null) {
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);
                canvas.view = surface;
            } else {
                LogUtils.logError("ALiRTC createCanvasIfNull canvas:null");
                canvas = new AliRtcEngine.AliRtcVideoCanvas();
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);
                canvas.view = surface;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            }
        } else {
            return null;
        }
        return canvas;
    }
}
