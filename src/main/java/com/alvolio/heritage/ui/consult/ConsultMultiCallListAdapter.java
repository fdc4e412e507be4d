/*
 * Drives the tile grid of a multi-party call: each tile shows one user's video surface or avatar,
 * a name, a mic icon and a connecting spinner. convert binds a tile and records its holder under
 * the user's id in holders. The update methods use that map to change one tile in place, and most
 * also copy the new state into the matching ConsultCallManager call user so a later rebind shows
 * the same thing. setData sizes the RecyclerView as a square from the screen size, shrinking it
 * and setting fitToScreen when it would be too tall; layoutItem then reads gridSize and
 * fitToScreen to size and centre each tile.
 */
package com.alvolio.heritage.ui.consult;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

public class ConsultMultiCallListAdapter extends CommonBaseAdapter<CallUserInfoModel> {

    /**
     * User id to the holder most recently bound for it; filled in convert and emptied in
     * replaceUsers, so the update methods change nothing on screen for an id whose tile has not
     * been bound yet.
     */
    private Map<String, BaseViewHolder> holders = new HashMap<>();
    /**
     * Backing list that clearData and replaceUsers mutate in place and then hand to setData.
     */
    private List<CallUserInfoModel> users = new ArrayList<>();

    /**
     * Set in setData when the full-width square grid would not fit vertically; layoutItem then
     * sizes tiles from gridSize instead of the window width.
     */
    private boolean fitToScreen = false;
    private ConsultMultiCallActivity activity;
    private RecyclerView recyclerView;
    /**
     * Side length in pixels of the RecyclerView's height, computed in setData and used by
     * layoutItem for centring.
     */
    private int gridSize;

    public ConsultMultiCallListAdapter(ConsultMultiCallActivity activity, RecyclerView recyclerView) {
        super(activity, new ArrayList<CallUserInfoModel>(), false);
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    /**
     * 更新Loading状态
     *
     * @param uid         用户uid
     * @param isConnected true表示连接成功，false表示正在连接中
     */
    public void updateLoadingStatus(String uid, boolean isConnected) {
        LogUtils.logError("ALiRTC updateLoadingStatus uid:" + uid + ", isConnected:" + isConnected);
        BaseViewHolder holder = holders.get(uid);
        if (holder != null) {
            ImageView loadingView = (ImageView) holder.getView(R.id.iv_loading);
            ImageView audioView = (ImageView) holder.getView(R.id.iv_mic);

            // While connecting, the spinner's background must be an AnimationDrawable, or the cast
            // below throws.
            loadingView.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            if (!isConnected) {
                ((AnimationDrawable) loadingView.getBackground()).start();
            }
            audioView.setVisibility(isConnected ? View.VISIBLE : View.GONE);
            // callStatus 1 marks a user as connected and 0 as connecting. convert shows the mic
            // icon for 1 and the loading spinner for 0.
            if (ConsultCallManager.getInstance().containsUser(uid)) {
                // The model is only updated when the tile is bound, since this call sits inside
                // the holder check.
                ConsultCallManager.getInstance().getCallUser(uid).setCallStatus(isConnected ? 1 : 0);
            }
        }
    }

    /**
     * 更新本地音频状态
     *
     * @param uid              用户uid
     * @param enableLocalVoice true表示开启音频，false表示关闭音频
     */
    public void updateLocalVoiceStatus(String uid, boolean enableLocalVoice) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", enableLocalVoice:" + enableLocalVoice);
        BaseViewHolder holder = holders.get(uid);
        if (holder != null) {
            ImageView audioView = (ImageView) holder.getView(R.id.iv_mic);
            // Forces the mic icon visible whatever the connection state; selected means voice is
            // on, matching convert's audioStatus == 1 test.
            audioView.setVisibility(View.VISIBLE);
            audioView.setSelected(enableLocalVoice);
        }
        // Done even when no tile is bound, so the next convert picks up the right mic state.
        if (ConsultCallManager.getInstance().containsUser(uid)) {
            ConsultCallManager.getInstance().getCallUser(uid).setAudioStatus(enableLocalVoice ? 1 : 0);
        }
    }

    @Override
    public void clearData() {
        // An empty list makes setData remove all child views and hide the grid.
        users.clear();
        setData(users);
    }

    @Override
    public void setData(List<CallUserInfoModel> data) {
        super.setData(data);
        // Null or empty data hides the RecyclerView and skips all sizing.
        if (data == null || data.size() == 0) {
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
        } else {
            LogUtils.logError("ALiRTC datas " + data.size());
            recyclerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

            int windowWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            int windowHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            // Width stays the full window width, and only the height may shrink. Example: width
            // 1080, height 1800, 270dp = 810px; 1080 + 810 > 1800, so gridSize = 990 and
            // fitToScreen becomes true.
            gridSize = windowWidth;
            layoutParams.width = gridSize;
            //如果布局太大，超出屏幕边界
            if (gridSize + DensityUtils.dpToPx(activity, 270) > windowHeight) {
                gridSize = windowHeight - DensityUtils.dpToPx(activity, 270);
                fitToScreen = true;
            }

            layoutParams.height = gridSize;
            recyclerView.setLayoutParams(layoutParams);
            // Rebinding is posted to the main thread queue rather than run inside this call, so it
            // happens after gridSize, fitToScreen and the new layout params are set.
            recyclerView.post(() -> notifyDataSetChanged());
        }
    }

    public void updateNameVisibility(String uid, boolean isShow) {
        LogUtils.logError("ALiRTC updateLocalStatus uid:" + uid + ", isShow:" + isShow);
        BaseViewHolder holder = holders.get(uid);
        if (holder != null) {
            TextView userName = (TextView) holder.getView(R.id.tv_name);
            // Toggles the tv_name view; the name text itself is set by convert on tv_userName.
            userName.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Switches the local user's tile between live camera and avatar and drives the engine to
     * match. Nothing, engine calls included, happens unless a tile is bound for uid.
     */
    public void updateCameraStatus(String uid, boolean enableLocalCamera, boolean isFrontCamera) {
        LogUtils.logError("ALiRTC updateCameraStatus, uid:" + uid + ", enableLocalCamera" + enableLocalCamera);
        BaseViewHolder holder = holders.get(uid);
        if (holder != null) {
            SophonSurfaceView surfaceView = (SophonSurfaceView) holder.getView(R.id.surface_view);
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
            surfaceView.setVisibility(enableLocalCamera ? View.VISIBLE : View.GONE);
            ivAvatar.setVisibility(enableLocalCamera ? View.GONE : View.VISIBLE);
            if (ConsultCallManager.getInstance().getCallUser(uid) != null) {
                ConsultCallManager.getInstance().getCallUser(uid).setOpenCamera(enableLocalCamera);
            }
            if (enableLocalCamera) {
                AliRtcEngine.AliRtcVideoCanvas canvas = new AliRtcEngine.AliRtcVideoCanvas();
                canvas.view = surfaceView;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(canvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                //保证前后摄像头与配置一致
                if (AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT == RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection()) {
                    if (!isFrontCamera) {
                        RtcEngineManager.getInstance().getEngine().switchCamera();
                    }
                } else if (isFrontCamera) {
                    RtcEngineManager.getInstance().getEngine().switchCamera();
                }
                RtcEngineManager.getInstance().getEngine().startPreview();
            } else {
                // Preview is stopped before the camera view config is cleared with a null canvas.
                RtcEngineManager.getInstance().getEngine().stopPreview();
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
            // Called for both on and off, with enableLocalCamera as the third argument.
            RtcEngineManager.getInstance().publish(true, true, enableLocalCamera);
        }
    }

    /**
     * Rebinds a remote user's tile for the given track; createRemoteCanvas returns null for an
     * unknown user or a track without camera video, which shows the avatar instead.
     */
    public void updateOtherCameraStatus(String uid, AliRtcEngine.AliRtcVideoTrack track) {
        LogUtils.logError("ALiRTC updateotherCameraStatus, uid:" + uid + ", AliRtcEngine.AliRtcVideoTrack:" + track);
        BaseViewHolder holder = holders.get(uid);
        if (holder != null) {
            SophonSurfaceView surfaceView = (SophonSurfaceView) holder.getView(R.id.surface_view);
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
            AliRtcEngine.AliRtcVideoCanvas canvas = createRemoteCanvas(uid, track, surfaceView);
            surfaceView.setVisibility(canvas != null ? View.VISIBLE : View.GONE);
            ivAvatar.setVisibility(canvas != null ? View.GONE : View.VISIBLE);
            if (canvas != null) {
                // The canvas is always bound to the camera track, also when the user's track is
                // Both.
                RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(canvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_calling_multi;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CallUserInfoModel userModel, int pos) {
        LogUtils.logError("ALiRTC convert data:" + userModel.getId());
        // Sizing runs first, using the data count and current fitToScreen.
        layoutItem(viewHolder, pos);
        // A recycled holder may still be mapped under the id it showed before; removing that entry
        // first keeps each holder under at most one id. Example: holder h mapped under "a" now
        // binds "b", so a→h goes and b→h is added.
        holders.values().remove(viewHolder);
        holders.put(userModel.getId(), viewHolder);
        SophonSurfaceView surfaceView = (SophonSurfaceView) viewHolder.getView(R.id.surface_view);
        ImageView ivAvatar = (ImageView) viewHolder.getView(R.id.iv_avatar);
        ImageView loadingView = (ImageView) viewHolder.getView(R.id.iv_loading);
        ImageView audioView = (ImageView) viewHolder.getView(R.id.iv_mic);
        TextView userName = (TextView) viewHolder.getView(R.id.tv_userName);
        //显示用户名称
        userName.setText(userModel.getUserName());
        // Initial state from the model; for remote tiles these two are overridden below by whether
        // a canvas could be built.
        surfaceView.setVisibility(userModel.isOpenCamera() ? View.VISIBLE : View.GONE);
        ivAvatar.setVisibility(userModel.isOpenCamera() ? View.GONE : View.VISIBLE);
        // The avatar is loaded even when hidden, so it is ready if the camera turns off.
        Glide.with(App.getAppContext())
                .load(userModel.getUserImage())
                .placeholder(R.drawable.default_icon)
                .into(ivAvatar);
        audioView.setSelected(userModel.getAudioStatus() == 1);
        // callStatus 1 shows the mic, 0 shows the spinner, and any other value hides both.
        audioView.setVisibility(userModel.getCallStatus() == 1 ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(userModel.getCallStatus() == 0 ? View.VISIBLE : View.GONE);
        if (userModel.getCallStatus() == 0) {
            AnimationDrawable drawable = (AnimationDrawable) loadingView.getBackground();
            drawable.start();
        }
        // The tile whose id equals activity.getCurrentUserId() is treated as the local user. Every
        // other tile is rendered as a remote stream.
        if (TextUtils.equals(userModel.getId(), activity.getCurrentUserId())) {
            //本地摄像头
            AliRtcEngine.AliRtcVideoCanvas canvas = new AliRtcEngine.AliRtcVideoCanvas();
            canvas.view = surfaceView;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
            // The local preview starts only when the engine exists and the model says the camera
            // is open.
            if (RtcEngineManager.getInstance().getEngine() != null) {
                if (userModel.isOpenCamera()) {
                    RtcEngineManager.getInstance().getEngine().setLocalViewConfig(canvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    RtcEngineManager.getInstance().getEngine().startPreview();
                }
            }
            LogUtils.logError("convert isOpenCamera:" + userModel.isOpenCamera());
        } else {
            // Remote tiles use the model's video track to pick a canvas, same as
            // updateOtherCameraStatus.
            AliRtcEngine.AliRtcVideoCanvas canvas = createRemoteCanvas(userModel.getId(), userModel.getAliRtcVideoTrack(), surfaceView);
            surfaceView.setVisibility(canvas != null ? View.VISIBLE : View.GONE);
            ivAvatar.setVisibility(canvas != null ? View.GONE : View.VISIBLE);
            if (canvas != null) {
                RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(canvas, userModel.getId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }
    }

    /**
     * Returns null when the engine has no info for uid, or when the track is No, Screen or null.
     * For Camera and Both it reuses the engine's existing camera canvas if that has a view,
     * pointing it at this tile's surface and keeping its render mode, otherwise it builds a new
     * canvas in Auto mode.
     */
    private AliRtcEngine.AliRtcVideoCanvas createRemoteCanvas(String uid, AliRtcEngine.AliRtcVideoTrack track, SophonSurfaceView renderView) {
        AliRtcEngine.AliRtcVideoCanvas canvas = null;
        AliRtcRemoteUserInfo remoteUserInfo = RtcEngineManager.getInstance().getEngine().getUserInfo(uid);
        if (remoteUserInfo == null) {
            LogUtils.logError("ALiRTC updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
            return canvas;
        }
        AliRtcEngine.AliRtcVideoCanvas cameraCanvas = remoteUserInfo.getCameraCanvas();

        LogUtils.logError("ALiRTC userModel.getAliRtcVideoTrack():" + track);
        if (track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackNo");
        } else if (track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackScreen");
        } else if (track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackCamera");
            if (null == cameraCanvas || cameraCanvas.view == null) {
                LogUtils.logError("ALiRTC createCanvasIfNull canvas:" + canvas);
                canvas = new AliRtcEngine.AliRtcVideoCanvas();
                // Both z-order calls are made on every path that returns a canvas, before the view
                // is attached.
                renderView.setZOrderOnTop(true);
                renderView.setZOrderMediaOverlay(true);
                canvas.view = renderView;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            } else {
                renderView.setZOrderOnTop(true);
                renderView.setZOrderMediaOverlay(true);
                cameraCanvas.view = renderView;
                canvas = cameraCanvas;
            }
        } else if (track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            LogUtils.logError("ALiRTC AliRtcVideoTrackBoth");
            if (null == cameraCanvas || cameraCanvas.view == null) {
                LogUtils.logError("ALiRTC createCanvasIfNull canvas:" + canvas);
                canvas = new AliRtcEngine.AliRtcVideoCanvas();
                renderView.setZOrderOnTop(true);
                renderView.setZOrderMediaOverlay(true);
                canvas.view = renderView;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            } else {
                renderView.setZOrderOnTop(true);
                renderView.setZOrderMediaOverlay(true);
                cameraCanvas.view = renderView;
                canvas = cameraCanvas;
            }
        }
        return canvas;
    }


    /**
     * 替换全部用户数据并刷新列表
     *
     * @param batch 新的用户列表
     */
    public void replaceUsers(List<CallUserInfoModel> batch) {
        // Holders are dropped because every tile will be rebound by the posted
        // notifyDataSetChanged.
        users.clear();
        holders.clear();
        // Entries are copied into the adapter's own list, so later changes to batch's size do not
        // reach it.
        users.addAll(batch);
        setData(users);
    }

    /**
     * Sizes and places one tile. Tiles start as squares of half the window width, or half of
     * gridSize when the grid was shrunk; both fitToScreen and windowWidth > gridSize hold in that
     * case. Example: width 1080, gridSize 990 gives 495 by 495 tiles.
     */
    private void layoutItem(BaseViewHolder holder, int position) {
        int windowWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int total = getDataCount();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();
        layoutParams.width = windowWidth / 2;
        layoutParams.height = windowWidth / 2;
        if (fitToScreen && windowWidth > gridSize) {
            layoutParams.width = gridSize / 2;
            layoutParams.height = gridSize / 2;
        }

        layoutParams.setFullSpan(false);
        switch (position) {
            case 0:
            case 1:
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                // With three or more users, the first two tiles form the top row. When shrunk,
                // each is widened by the side gap, with the gap as its outer margin: 495 + 45 =
                // 540 wide, left margin 45 on position 0 and right margin 45 on position 1, which
                // centres the 990 grid in 1080.
                if (total > 2) {
                    layoutParams.topMargin = 0;
                    if (fitToScreen && windowWidth > gridSize) {
                        layoutParams.height = layoutParams.topMargin + gridSize / 2;
                        layoutParams.width = gridSize / 2 + (windowWidth - gridSize) / 2;
                        if (position == 0) {
                            layoutParams.leftMargin = (windowWidth - gridSize) / 2;
                        } else if (position == 1) {
                            layoutParams.rightMargin = (windowWidth - gridSize) / 2;
                        }
                    }
                } else {
                    // With one or two users, the row is pushed down by half a tile. Unshrunk at
                    // width 1080: top margin 270 and height 270 + 540 = 810. When shrunk, the top
                    // margin becomes only 10dp.
                    layoutParams.topMargin = layoutParams.width / 2;
                    layoutParams.height = layoutParams.topMargin + windowWidth / 2;
                    if (fitToScreen) {
                        layoutParams.topMargin = DensityUtils.dpToPx(activity, 10);
                        if (windowWidth > gridSize) {
                            layoutParams.height = layoutParams.topMargin + gridSize / 2;
                            layoutParams.width = gridSize / 2 + (windowWidth - gridSize) / 2;
                            if (position == 0) {
                                layoutParams.leftMargin = (windowWidth - gridSize) / 2;
                            } else if (position == 1) {
                                layoutParams.rightMargin = (windowWidth - gridSize) / 2;
                            }
                        }
                    }
                }
                break;
            case 2:
                layoutParams.topMargin = 0;
                // With exactly three users, the third tile spans the full row, centred by margins
                // of half a tile: 270 each at width 1080. When shrunk, the margins become (1080 -
                // 495) / 2 = 292 each, with width set to the window width.
                if (total == 3) {
                    layoutParams.setFullSpan(true);
                    layoutParams.leftMargin = layoutParams.width / 2;
                    layoutParams.rightMargin = layoutParams.width / 2;
                    if (fitToScreen && windowWidth > gridSize) {
                        layoutParams.leftMargin = (windowWidth - gridSize / 2) / 2;
                        layoutParams.rightMargin = (windowWidth - gridSize / 2) / 2;
                        layoutParams.width = windowWidth;
                    }
                } else {
                    // With four or more users, position 2 is the left tile of the second row,
                    // given the same side gap as position 0 when shrunk.
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    if (fitToScreen && windowWidth > gridSize) {
                        layoutParams.leftMargin = (windowWidth - gridSize) / 2;
                        layoutParams.width = (windowWidth - gridSize) / 2 + gridSize / 2;
                    }
                }

                break;
            case 3:
                // Position 3 is the right tile of the second row, mirroring position 2 with a
                // right margin. Positions above 3 match no case and get only the size set above.
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                if (fitToScreen && windowWidth > gridSize) {
                    layoutParams.rightMargin = (windowWidth - gridSize) / 2;
                    layoutParams.width = (windowWidth - gridSize) / 2 + gridSize / 2;
                }
                break;
        }
        // The edited params are set back so the layout manager applies the new size and margins.
        holder.getItemView().setLayoutParams(layoutParams);
    }
}
