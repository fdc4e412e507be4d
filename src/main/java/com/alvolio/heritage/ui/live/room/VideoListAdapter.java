/*
 * Shows the participants of an RTC room as a grid of video tiles, one per user id. userIds gives
 * the tile order and is the list passed to setData, while userInfoMap holds each user's camera
 * surface, audio, camera and name state; an id must be in both before its tile binds. addUser,
 * updateUserData and removeData change these collections and call setData, which sizes the
 * RecyclerView and schedules a rebind. convert then lays out each tile and either attaches a
 * remote camera surface or configures the local preview through RtcEngineManager.
 * updateLocalStatus, updateLocalAudioStatus and updateUserAudio patch tiles that are already
 * bound, through localHolder and holderMap.
 */
package com.alvolio.heritage.ui.live.room;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alivc.rtc.AliRtcEngine;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.VideoUserInfoModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.webrtc.sdk.SophonSurfaceView;

public class VideoListAdapter extends CommonBaseAdapter<String> {

    private LiveRoomActivity activity;
    private RecyclerView recyclerView;
    /**
     * Holds the local user's tile and is set each time convert binds it. The local update methods
     * do nothing while it is null.
     */
    private BaseViewHolder localHolder;
    /**
     * Stores the last holder bound for each user id, so updateUserAudio can patch one tile without
     * a full rebind. Each bind overwrites the entry.
     */
    private Map<String, BaseViewHolder> holderMap = new HashMap<>();
    /**
     * Sets the display order. The host (coach id) is inserted at index 0, so it gets the first
     * tile.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * Holds per-user state keyed by user id. convert reads the entry for every id it binds.
     */
    private Map<String, VideoUserInfoModel> userInfoMap = new LinkedHashMap<>();
    /**
     * Stays false until the local tile is first bound. That first bind publishes and sets it to
     * true.
     */
    private boolean isLocalPublish = false;
    /**
     * Shows the kick button on remote tiles and is passed as the first argument to every publish
     * call.
     */
    private boolean kickEnabled;
    /**
     * When false, the host's tile shows an offline label instead of a name.
     */
    private boolean hostOnline = true;

    public VideoListAdapter(LiveRoomActivity activity, RecyclerView recyclerView, boolean kickEnabled) {
        super(activity, new ArrayList<>(), false);
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.kickEnabled = kickEnabled;
    }

    /**
     * Updates the local mic icon and the stored model. Both steps sit inside the localHolder
     * check, so neither happens before the local tile is first bound. With a single tile the icon
     * stays hidden.
     */
    public void updateLocalAudioStatus(boolean enableLocalVoice) {
        LogUtils.logError("ALiRTC updateLocalStatus enableLocalVoice:" + enableLocalVoice);
        if (localHolder != null) {
            ImageView ivAudioStatue = (ImageView) localHolder.getView(R.id.iv_audio_status);
            if (getDataCount() == 1) {
                ivAudioStatue.setVisibility(View.GONE);
            } else {
                ivAudioStatue.setVisibility(View.VISIBLE);
                updateAudioIcon(ivAudioStatue, enableLocalVoice);
            }
            VideoUserInfoModel userModel = userInfoMap.get(activity.getLocalUserId());
            if (userModel != null) {
                userModel.isOpenAudio = enableLocalVoice;
            }
        }
    }

    @Override
    public void clearData() {
        // Empties both collections and passes the emptied list to setData, which hides the grid.
        userIds.clear();
        userInfoMap.clear();
        setData(userIds);
    }

    @Override
    public void setData(List<String> datas) {
        super.setData(datas);
        // A null or empty list removes the child views and hides the grid, skipping the sizing
        // below.
        if (datas == null || datas.size() == 0) {
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        LogUtils.logError("ALiRTC datas " + datas.size());
        recyclerView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // The grid takes the full display width, and its height follows the tile count. On a 1080
        // px display, two tiles give 1080*2/3 = 720, one row of two 540x720 tiles. Three or four
        // tiles give 1080*4/3 = 1440, two rows of 720. A single tile also gets 1440, and
        // layoutItem then stretches it to the grid's height.
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        if (super.getItemCount() == 2) {
            params.height = (params.width * 2) / 3;
        } else {
            params.height = (params.width * 4) / 3;
        }
        params.setMargins(0, DensityUtils.dip2px(activity, 49.0F), 0, 0);
        recyclerView.setLayoutParams(params);
        // The rebind is posted to the view's queue so it runs after the new layout params are set.
        // layoutItem reads recyclerView.getHeight() for the single-tile case.
        recyclerView.post(() -> {
            notifyDataSetChanged();
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_video;
    }

    public void setLocalPublish(boolean islocalPub) {
        this.isLocalPublish = islocalPub;
    }

    /**
     * Binds one user id, which must already be in userInfoMap. The tile is recorded in holderMap,
     * and its name view is tagged with the id so a late name response can check the tile still
     * shows that user.
     */
    @Override
    protected void convert(BaseViewHolder holder, String data, int position) {
        // Sizing comes first because it depends on the tile count and this position.
        layoutItem(holder, position);
        holderMap.put(data, holder);
        SophonSurfaceView userView = (SophonSurfaceView) holder.getView(R.id.user_view);
        LinearLayout cameraContainer = (LinearLayout) holder.getView(R.id.camera_container);
        ImageView cameraPlaceHolder = (ImageView) holder.getView(R.id.iv_camera_placeholder);
        ImageView audioStatue = (ImageView) holder.getView(R.id.iv_audio_status);
        ImageView switchCamera = (ImageView) holder.getView(R.id.iv_switch_camera);
        TextView tv_userName = (TextView) holder.getView(R.id.tv_user_name);
        tv_userName.setTag(data);
        Button kick = (Button) holder.getView(R.id.bt_kick);
        VideoUserInfoModel userInfoModel = userInfoMap.get(data);
        LogUtils.logError("ALiRTC convert data:" + userInfoModel.mUserId);
        // Remote users take this branch. The user matching getLocalUserId takes the else branch.
        if (!TextUtils.equals(activity.getLocalUserId(), userInfoModel.mUserId)) {
            // A lone remote tile shows only video. Otherwise the name is cleared before
            // loadUserName runs, so a reused tile does not show the previous user's name while the
            // lookup runs.
            if (getDataCount() == 1) {
                audioStatue.setVisibility(View.GONE);
                tv_userName.setVisibility(View.GONE);
            } else {
                audioStatue.setVisibility(View.VISIBLE);
                audioStatue.setSelected(false);
                tv_userName.setVisibility(View.VISIBLE);
                tv_userName.setText("");
                loadUserName(userInfoModel.mUserId, tv_userName);
            }
            kick.setVisibility(kickEnabled ? View.VISIBLE : View.GONE);
            // The click is filtered against fast repeats and opens the close-connection dialog for
            // this tile's user.
            kick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    activity.showCloseConnectDialog(userInfoModel.mUserId);
                }
            });
            if (userInfoModel != null) {
                // A View can have only one parent, and addView throws if it already has one. So
                // the old parent of the user's camera surface is emptied, and this container is
                // cleared, before the surface is added below.
                SurfaceView surfaceView = userInfoModel.mCameraSurface;
                if (surfaceView != null) {
                    ViewParent viewParent = surfaceView.getParent();
                    if (viewParent != null && viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeAllViews();
                    }
                    cameraContainer.removeAllViews();
                }
            }
            // If the camera is off or there is no surface yet, the placeholder shows. Only with
            // both does the surface go into the container; the holder's SophonSurfaceView stays
            // hidden for remote users.
            if (!userInfoModel.isOpenCamera) {
                cameraContainer.setVisibility(View.GONE);
                userView.setVisibility(View.GONE);
                cameraPlaceHolder.setVisibility(View.VISIBLE);
            } else if (userInfoModel.mCameraSurface == null) {
                cameraContainer.setVisibility(View.GONE);
                userView.setVisibility(View.GONE);
                cameraPlaceHolder.setVisibility(View.VISIBLE);
            } else {
                cameraContainer.setVisibility(View.VISIBLE);
                cameraContainer.addView(userInfoModel.mCameraSurface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                userView.setVisibility(View.GONE);
                cameraPlaceHolder.setVisibility(View.GONE);
            }
            updateAudioIcon(audioStatue, userInfoModel.isOpenAudio);
            // Camera switching is offered only on the local tile.
            switchCamera.setVisibility(View.GONE);
        } else {
            localHolder = holder;
            kick.setVisibility(View.GONE);
            LogUtils.logError("ALiRTC convert startRtcChat isLocalPublish:" + isLocalPublish);
            // With one tile or none, the local name and icon are hidden. Otherwise the name comes
            // from the Rong IM current user and is left unchanged when that user is null.
            if (getDataCount() <= 1) {
                tv_userName.setVisibility(View.GONE);
                audioStatue.setVisibility(View.GONE);
            } else {
                audioStatue.setVisibility(View.VISIBLE);
                tv_userName.setVisibility(View.VISIBLE);
                if (RongContext.getInstance().getCurrentUserInfo() != null) {
                    tv_userName.setText(RongContext.getInstance().getCurrentUserInfo().getName());
                }
            }
            // After the first publish, a rebind restores the preview when the camera is on, in
            // this order: encoder config, then canvas, then startPreview.
            if (isLocalPublish) {
                userView.setVisibility(userInfoModel.isOpenCamera ? View.VISIBLE : View.GONE);
                cameraPlaceHolder.setVisibility(userInfoModel.isOpenCamera ? View.GONE : View.VISIBLE);
                updateAudioIcon(audioStatue, userInfoModel.isOpenAudio);
                switchCamera.setVisibility(View.GONE);
                if (userInfoModel.isOpenCamera) {
                    AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
                    // The encoder uses 480x640 at 15 fps, the same as updateLocalStatus. Mirroring
                    // is on only when getMirrorStatus() is 1 and the engine reports the front
                    // camera.
                    configuration.dimensions = new AliRtcEngine.AliRtcVideoDimensions(480, 640);
                    configuration.frameRate = 15;
                    if (activity.getMirrorStatus() == 1) {//前置默认镜像，后置不镜像
                        if (RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection() == AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT) {
                            configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled;
                        } else {
                            configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
                        }
                    } else {
                        configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
                    }
                    RtcEngineManager.getInstance().getEngine().setVideoEncoderConfiguration(configuration);
                    AliRtcEngine.AliRtcVideoCanvas videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                    videoCanvas.view = userView;
                    videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                    videoCanvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
                    if (RtcEngineManager.getInstance().getEngine() != null) {
                        RtcEngineManager.getInstance().getEngine().setLocalViewConfig(videoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                        RtcEngineManager.getInstance().getEngine().startPreview();
                    }
                    // The switch button appears only when there is more than one tile.
                    if (getDataCount() > 1) {
                        switchCamera.setVisibility(View.VISIBLE);
                        switchCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                AliRtcEngine.AliRtcCameraDirection direction = RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection();
                                // This asks for the opposite of the current direction. If the
                                // camera now faces front, isFrontCamera is false, so
                                // updateLocalStatus calls switchCamera.
                                updateLocalStatus(true, direction != AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT);
                            }
                        });
                    } else {
                        switchCamera.setVisibility(View.GONE);
                    }
                }
            } else {
                // On the first local bind, the flag is set before publishing so later binds take
                // the branch above. The canvas is attached without starting a preview. publish
                // gets false in the slot where updateLocalStatus passes its camera flag, and the
                // placeholder stays until updateLocalStatus turns the camera on.
                isLocalPublish = true;
                AliRtcEngine.AliRtcVideoCanvas videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                videoCanvas.view = userView;
                videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                if (RtcEngineManager.getInstance().getEngine() != null) {
                    RtcEngineManager.getInstance().getEngine().setLocalViewConfig(videoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                }
                RtcEngineManager.getInstance().publish(kickEnabled, true, false);
                userView.setVisibility(View.GONE);
                cameraPlaceHolder.setVisibility(View.VISIBLE);
                updateAudioIcon(audioStatue, userInfoModel.isOpenAudio);
                switchCamera.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the local camera on or off and picks the front or back camera; it does nothing until
     * the local tile is bound. It toggles preview versus placeholder, records the camera flag in
     * the local model, reconfigures the engine and republishes with that flag. The switch button
     * calls it again with the opposite direction.
     */
    public void updateLocalStatus(boolean enableLocalCamera, boolean isFrontCamera) {
        LogUtils.logError("ALiRTC updateLocalStatus enableLocalCamera" + enableLocalCamera + ", isFront:" + isFrontCamera);
        if (localHolder != null) {
            SophonSurfaceView userView = (SophonSurfaceView) localHolder.getView(R.id.user_view);
            ImageView cameraPlaceHolder = (ImageView) localHolder.getView(R.id.iv_camera_placeholder);
            ImageView ivSwitchCamera = (ImageView) localHolder.getView(R.id.iv_switch_camera);
            TextView tv_userName = (TextView) localHolder.getView(R.id.tv_user_name);
            userView.setVisibility(enableLocalCamera ? View.VISIBLE : View.GONE);
            cameraPlaceHolder.setVisibility(enableLocalCamera ? View.GONE : View.VISIBLE);
            tv_userName.setVisibility(getDataCount() > 1 ? View.VISIBLE : View.GONE);
            VideoUserInfoModel userModel = userInfoMap.get(activity.getLocalUserId());
            if (userModel != null) {
                userModel.isOpenCamera = enableLocalCamera;
            }
            if (enableLocalCamera) {
                // Uses the same encoder settings as convert. Mirroring here follows the requested
                // camera rather than the engine's current one, because the switch happens below.
                AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
                configuration.dimensions = new AliRtcEngine.AliRtcVideoDimensions(480, 640);
                configuration.frameRate = 15;
                if (activity.getMirrorStatus() == 1) {//前置默认镜像，后置不镜像
                    if (isFrontCamera) {
                        configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled;
                    } else {
                        configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
                    }
                } else {
                    configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
                }
                RtcEngineManager.getInstance().getEngine().setVideoEncoderConfiguration(configuration);
                AliRtcEngine.AliRtcVideoCanvas videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                videoCanvas.view = userView;
                videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                videoCanvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
                // switchCamera toggles direction, so it is called only when the engine's current
                // direction differs from the requested one: front now with back requested, or back
                // now with front requested.
                if (AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT == RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection()) {
                    if (!isFrontCamera) {
                        RtcEngineManager.getInstance().getEngine().switchCamera();
                    }
                } else {
                    if (isFrontCamera) {
                        RtcEngineManager.getInstance().getEngine().switchCamera();
                    }
                }
                // The canvas is set and the preview started only after any switch.
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(videoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                RtcEngineManager.getInstance().getEngine().startPreview();
            } else {
                // With the camera off, the preview is stopped and the local camera canvas is
                // detached by passing null.
                RtcEngineManager.getInstance().getEngine().stopPreview();
                RtcEngineManager.getInstance().getEngine().setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
            RtcEngineManager.getInstance().publish(kickEnabled, true, enableLocalCamera);
            // The switch button needs the camera on and more than one tile. Otherwise it is
            // hidden.
            if (enableLocalCamera && getDataCount() > 1) {
                ivSwitchCamera.setVisibility(View.VISIBLE);
                ivSwitchCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickFilter.isFastClick()) {
                            return;
                        }
                        AliRtcEngine.AliRtcCameraDirection direction = RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection();
                        updateLocalStatus(true, direction != AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT);
                    }
                });
            } else {
                ivSwitchCamera.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unknown ids are ignored. Otherwise the id leaves both the order list and the model map, and
     * setData resizes and rebinds the grid.
     */
    public void removeData(String data) {
        int index = userIds.indexOf(data);
        if (index < 0) return;
        userIds.remove(data);
        userInfoMap.remove(data);
        setData(userIds);
        LogUtils.logError("removeData:" + data);
    }

    /**
     * Never returns null. An empty or unknown id yields a new VideoUserInfoModel that is not
     * stored in the map, so changes to it do not reach any tile.
     */
    public VideoUserInfoModel getUserModel(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            VideoUserInfoModel userModel = userInfoMap.get(userId);
            if (userModel != null) {
                return userModel;
            }
        }
        return new VideoUserInfoModel();
    }

    private void loadUserName(String userId, TextView tv_userName) {
        VideoUserInfoModel userModel = userInfoMap.get(userId);
        // The host check comes first. When the id is the coach id and the host is marked offline,
        // the offline label shows even if a name is cached.
        if (TextUtils.equals(userId, activity.getCoachId()) && !hostOnline) {
            tv_userName.setText("主持人暂时离线");
            return;
        }
        if (userModel != null && !TextUtils.isEmpty(userModel.mUserName)) {
            // Names longer than five characters are cut to five plus "...". For example, a
            // seven-character name shows its first five characters and then the ellipsis.
            tv_userName.setText(userModel.mUserName.length() > 5 ? userModel.mUserName.substring(0, 5) + "..." : userModel.mUserName);
        } else {
            // With no cached name, contact info of type 1 is requested for this id, along with the
            // current user id from preferences.
            ContactInfoRequest contactInfoRequest = new ContactInfoRequest();
            contactInfoRequest.setUserId((String) SharedPrefUtils.getSharedValue(activity, PreferenceKey.USER_ID.name(), ""));
            contactInfoRequest.setId(userId);
            contactInfoRequest.setType(1);
            HttpManager.getInstance(App.getInstance())
                    .postRequest(contactInfoRequest, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(App.getAppContext(), "VideoListAdapter 获取其他联系人信息") {
                        @Override
                        public void onResponse(ResultObjectResponse<UserTokenModel> response, int id) {
                            if (response != null && response.getStatus() == 1 && response.getData() != null) {
                                LogUtils.logErrorWithTag(tag, response.getMessage());
                                UserTokenModel tokenModel = response.getData();
                                if (!TextUtils.isEmpty(tokenModel.getName())) {
                                    // The tile may have been rebound to another user while the
                                    // request ran, so the text is set only if the view's tag, set
                                    // in convert, still holds this id. The name is cached in the
                                    // model either way, so the next bind skips the request.
                                    if (TextUtils.equals(userId, (CharSequence) tv_userName.getTag())) {
                                        tv_userName.setText(tokenModel.getName().length() > 5 ? tokenModel.getName().substring(0, 5) + "..." : tokenModel.getName());
                                    }
                                    userModel.mUserName = tokenModel.getName();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        }
                    });
        }
    }

    /**
     * The icon's selected state marks the microphone as open.
     */
    private void updateAudioIcon(ImageView audioStatue, boolean enableAudio) {
        audioStatue.setSelected(enableAudio);
    }

    /**
     * Acts only on ids in the list. The model is updated first so a later full rebind agrees, then
     * the bound holder, if any, is patched in place.
     */
    public void updateUserAudio(String userId, boolean isOpenAudio) {
        if (userIds.contains(userId)) {
            VideoUserInfoModel userModel = userInfoMap.get(userId);
            userModel.isOpenAudio = isOpenAudio;
            BaseViewHolder holder = holderMap.get(userId);
            if (holder == null) {
                return;
            }
            ImageView ivAudioStatue = (ImageView) holder.getView(R.id.iv_audio_status);
            if (getDataCount() == 1) {
                ivAudioStatue.setVisibility(View.GONE);
            } else {
                ivAudioStatue.setVisibility(View.VISIBLE);
                updateAudioIcon(ivAudioStatue, isOpenAudio);
            }
        }
    }

    /**
     * Takes effect the next time the host tile binds; nothing is rebound here.
     */
    public void setHostOnline(Boolean hostOnline) {
        this.hostOnline = hostOnline;
    }

    /**
     * For a known id, its model is replaced, and only that position is rebound when notify is
     * true. An unknown id is added unless it is empty, so empty ids never reach the grid.
     */
    public void updateUserData(VideoUserInfoModel data, boolean notify) {
        LogUtils.logError("ALiRTC updateData:" + data.mUserId);
        if (userIds.contains(data.mUserId)) {
            int index = userIds.indexOf(data.mUserId);
            userInfoMap.put(data.mUserId, data);
            if (notify) {
                notifyItemChanged(index);
            }
        } else {
            if (!TextUtils.isEmpty(data.mUserId)) {
                addUser(data);
            }
        }
    }

    /**
     * The host goes first and other users are appended. This method does not check for duplicates;
     * updateUserData checks before calling it. setData then resizes and rebinds.
     */
    public void addUser(VideoUserInfoModel data) {
        LogUtils.logError("用户id: " + data.mUserId);
        if (TextUtils.equals(data.mUserId, activity.getCoachId())) {
            userIds.add(0, data.mUserId);
        } else {
            userIds.add(data.mUserId);
        }
        userInfoMap.put(data.mUserId, data);
        setData(userIds);
    }

    /**
     * Sizes and spaces one tile in the staggered grid by tile count and position. With two or more
     * tiles, each is half the screen wide at a 3:4 width-to-height ratio, for example 540x720 on a
     * 1080 px display. A lone tile fills the width and the grid's current height.
     */
    private void layoutItem(BaseViewHolder holder, int position) {
        int margeSize = DensityUtils.dip2px(activity, 1.0F);
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int itemCount = getDataCount();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();
        if (itemCount >= 2) {
            layoutParams.width = screenWidth / 2;
            layoutParams.height = (layoutParams.width * 4) / 3;
        } else if (itemCount == 1) {
            layoutParams.width = screenWidth;
            layoutParams.height = recyclerView.getHeight();
        }

        // Margins leave 1dp gaps between tiles. With three tiles, position 0 spans the whole row
        // with side margins of half its width (270 px in the example), which centres it, and
        // positions 1 and 2 share the second row. With two or four tiles, left-column tiles get a
        // right margin, right-column tiles a left margin, and second-row tiles a top margin.
        if (itemCount > 1) {
            layoutParams.setFullSpan(false);
            if (position == 0) {
                if (itemCount == 3) {
                    layoutParams.setFullSpan(true);
                    layoutParams.leftMargin = layoutParams.width / 2;
                    layoutParams.rightMargin = layoutParams.leftMargin;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = margeSize;
                    layoutParams.setFullSpan(false);
                }
            } else if (position == 1) {
                if (itemCount == 3) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = margeSize;
                    layoutParams.topMargin = margeSize;
                } else {
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = margeSize;
                    layoutParams.topMargin = 0;
                }
            } else if (position == 2) {
                layoutParams.topMargin = margeSize;
                layoutParams.rightMargin = 0;
                if (itemCount == 3) {
                    layoutParams.leftMargin = margeSize;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = margeSize;
                }
            } else if (position == 3) {
                layoutParams.topMargin = margeSize;
                layoutParams.leftMargin = margeSize;
                layoutParams.rightMargin = 0;
            }
        } else {
            // A single tile gets no side margins and no full span.
            layoutParams.setFullSpan(false);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        holder.getItemView().setLayoutParams(layoutParams);
    }
}
