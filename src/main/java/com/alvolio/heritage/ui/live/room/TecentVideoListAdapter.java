/*
 * Binds a list of room user ids to video tiles in a staggered grid. For each id it looks up the
 * model in RoomManager's user model map and moves that model's video view into the tile's
 * container. convert caches each bound holder by user id, and caches the local user's holder
 * separately. This lets updateRemoteAudio, showSnapshot, updateLocalAudio and updateLocalCamera
 * change a tile without rebinding, but those calls leave a tile untouched until it has been bound.
 * setData resizes the RecyclerView for the tile count before a rebind, updateItemLayout then sizes
 * and spaces each tile, and a single tile hides the mic, label and camera-flip controls.
 */
package com.alvolio.heritage.ui.live.room;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.VideoUserInfoModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.engine.RoomManager;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TecentVideoListAdapter extends CommonBaseAdapter<String> {

    private RecyclerView recyclerView;
    private TecentLiveRoomActivity activity;
    private boolean showButton;
    private String label;
    /**
     * Holder of the tile bound for the local user; it is set in convert and read by
     * updateLocalAudio and updateLocalCamera.
     */
    private BaseViewHolder selfHolder;
    /**
     * Last holder bound for each user id; an entry is replaced whenever that id is bound again,
     * and entries are not removed here.
     */
    private Map<String, BaseViewHolder> holderMap = new HashMap<>();

    /**
     * showButton decides whether remote tiles show the close-audio button; label is the text shown
     * on the local tile and drawn into snapshots.
     */
    public TecentVideoListAdapter(TecentLiveRoomActivity activity, RecyclerView recyclerView, boolean showButton, String label) {
        super(activity, new ArrayList<String>(),false);
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.showButton = showButton;
        this.label = label;
    }

    /**
     * Applies a remote user's mic state only when the id is in RoomManager's user order and a tile
     * for it has been bound; with a single tile the icon stays hidden.
     */
    public void updateRemoteAudio(String userId,boolean open){
        if (RoomManager.getInstance().getUserOrder().contains(userId)){
            BaseViewHolder holder = holderMap.get(userId);
            if (null == holder) return;
            ImageView micImg = holder.getView(R.id.micImg);
            if (getDataCount() == 1){
                micImg.setVisibility(View.GONE);
            }else {
                micImg.setVisibility(View.VISIBLE);
                updateMicIcon(micImg,open);
            }
        }
    }

    @Override
    public void setData(List<String> datas) {
        super.setData(datas);
        // With entries, the list is made screen-wide and tall enough for its rows, and
        // notifyDataSetChanged is posted so the rebind runs after the new layout params are set.
        // Example on a 1080 px wide screen: a count of 2 gives 1080×720, one row of two 540×720
        // tiles; any other count gives 1080×1440.
        if (null != datas && datas.size() != 0) {
            LogUtils.logError("Tecent datas "+datas.size());
            recyclerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
            if (super.getItemCount() == 2) {
                params.height = params.width * 2 / 3;
            }else {
                params.height = params.width * 4 / 3;
            }
            // Keeps the list 49 dp below the top of its RelativeLayout parent, converted to pixels
            // for this display.
            params.setMargins(0, DensityUtils.dip2px(activity, 49), 0, 0);
            recyclerView.setLayoutParams(params);
            recyclerView.post(() -> TecentVideoListAdapter.this.notifyDataSetChanged());
        } else {
            // Null or empty data clears and hides the list; the base adapter's setData has already
            // received the same value.
            LogUtils.logError("Tecent datas:"+datas);
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_video_upe;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        // Size and margins come first because they depend on the position and the current data
        // count.
        updateItemLayout(holder, position);
        holderMap.put(item, holder);
        FrameLayout liveContainer = holder.getView(R.id.liveContainer);
        ImageView bgImg = holder.getView(R.id.bgImg);
        ImageView micImg = holder.getView(R.id.micImg);
        ImageView turnImg = holder.getView(R.id.turnImg);
        TextView labelView = holder.getView(R.id.labelView);
        Button closeAudioBut = holder.getView(R.id.closeAudioBut);
        // Every id in the data must have a model here, since its fields are read before any null
        // check.
        VideoUserInfoModel model = RoomManager.getInstance().getUserModels().get(item);
        LogUtils.logError("Tecent convert data:" + model.mUserId + ", 摄像头：" + model.isOpenCamera + ", 麦克风:" + model.isOpenAudio);
        // Tiles for anyone other than the local user show the remote video view and the mic icon,
        // and never the label or the flip button.
        if (!TextUtils.equals(activity.getLocalUserId(), model.mUserId)) {
            micImg.setVisibility(View.VISIBLE);
            micImg.setSelected(model.isOpenAudio);
            labelView.setVisibility(View.GONE);
            closeAudioBut.setVisibility(showButton ? View.VISIBLE : View.GONE);
            closeAudioBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickFilter drops taps that come too soon after the previous one.
                    if (ClickFilter.isFastClick()) return;
                    activity.showCloseSpeakerDialog(model.mUserId);
                }
            });
            if (null != model && null != model.mVideoView) {
                // A view can have only one parent, so the video view is detached from whatever
                // container held it before; removeAllViews empties that whole parent, not just
                // this view.
                ViewParent viewParent = model.mVideoView.getParent();
                if (null != viewParent && viewParent instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    parent.removeAllViews();
                }
            }
            bgImg.setVisibility(View.GONE);
            liveContainer.removeAllViews();
            liveContainer.setVisibility(View.VISIBLE);
            liveContainer.addView(model.mVideoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            updateMicIcon(micImg,model.isOpenAudio);
            turnImg.setVisibility(View.GONE);
        } else {
            // Local tile: the holder is kept so the local update methods can reach it later.
            selfHolder = holder;
            closeAudioBut.setVisibility(View.GONE);
            micImg.setVisibility(View.VISIBLE);
            micImg.setSelected(model.isOpenAudio);
            liveContainer.setVisibility(View.VISIBLE);
            updateMicIcon(micImg,model.isOpenAudio);

            // The label appears only when there are several tiles, and its text is set only while
            // RongContext has a current user.
            if (getDataCount() == 1){
                labelView.setVisibility(View.GONE);
            }else {
                labelView.setVisibility(View.VISIBLE);
                UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();
                if (null != userInfo) {
                    labelView.setText(label);
                }
            }

            // Camera on: the preview view moves into this tile, and mirroring is on only when the
            // activity's mirror status is 1 and the front camera is active.
            if (model.isOpenCamera) {
                bgImg.setVisibility(View.GONE);
                if (null != model && null != model.mVideoView) {
                    ViewParent viewParent = model.mVideoView.getParent();
                    if (null != viewParent && viewParent instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) viewParent;
                        parent.removeAllViews();
                    }
                }
                liveContainer.removeAllViews();
                final boolean isFront = TRTCEngine.getInstance().isFrontCamera();
                TRTCEngine.getInstance().setVideoMirror(activity.getMirrorStatus() == 1 && isFront);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                liveContainer.addView(model.mVideoView, params);
                // A single tile starts the local preview with true and hides the flip button. With
                // several tiles, the flip button shows the current facing and a tap asks
                // updateLocalCamera for the opposite one.
                if (getDataCount() == 1) {
                    TRTCEngine.getInstance().getEngine().startLocalPreview(true, model.mVideoView);
                    turnImg.setVisibility(View.GONE);
                    turnImg.setSelected(false);
                }else {
                    turnImg.setVisibility(View.VISIBLE);
                    turnImg.setSelected(isFront);
                    turnImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickFilter.isFastClick()) return;
                            updateLocalCamera(true,!turnImg.isSelected());
                        }
                    });
                }
            } else {
                // Camera off: local video is muted and bgImg covers the tile.
                TRTCEngine.getInstance().getEngine().muteLocalVideo(true);
                bgImg.setVisibility(View.VISIBLE);
                updateMicIcon(micImg,model.isOpenAudio);
                turnImg.setVisibility(View.GONE);
                turnImg.setSelected(false);
            }
        }
    }

    /**
     * Updates the local mic icon if the local tile is bound, and always stores the state on the
     * local model so a later convert shows the same icon.
     */
    public void updateLocalAudio(boolean enableLocalVoice) {
        LogUtils.logError("Tecent updateLocalStatus enableLocalVoice:" + enableLocalVoice);
        if (null != selfHolder) {
            ImageView micImg = selfHolder.getView(R.id.micImg);
            micImg.setVisibility(View.VISIBLE);
            updateMicIcon(micImg,enableLocalVoice);
        }
        VideoUserInfoModel model = RoomManager.getInstance().getUserModels().get(activity.getLocalUserId());
        if (null != model) model.isOpenAudio = enableLocalVoice;
    }

    /**
     * Rebuilds the local tile for the requested camera state and facing. It stores isOpenCamera on
     * the model, moves the video view into the tile, turns sending on or off through
     * muteLocalVideo and sets up the flip button; nothing happens while the local tile is unbound.
     */
    public void updateLocalCamera(boolean enableLocalCamera,boolean isFront) {
        LogUtils.logError("Tecent updateLocalStatus enableLocalCamera:" + enableLocalCamera + ", isFront:" + isFront);
        if (null != selfHolder) {
            FrameLayout liveContainer = selfHolder.getView(R.id.liveContainer);
            ImageView bgImg = selfHolder.getView(R.id.bgImg);
            ImageView turnImg = selfHolder.getView(R.id.turnImg);
            bgImg.setVisibility(enableLocalCamera?View.GONE:View.VISIBLE);

            VideoUserInfoModel model = RoomManager.getInstance().getUserModels().get(activity.getLocalUserId());
            if (null != model) model.isOpenCamera = enableLocalCamera;

            liveContainer.setVisibility(View.VISIBLE);
            if (null != model && null != model.mVideoView) {
                ViewParent viewParent = model.mVideoView.getParent();
                if (null != viewParent && viewParent instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    parent.removeAllViews();
                }
            }
            liveContainer.removeAllViews();
            if (enableLocalCamera) {
                // The facing is read before any switch, and switchCamera runs only when it differs
                // from isFront. For example, current front with isFront false gives one switch,
                // and current front with isFront true gives none.
                boolean isCurrentFrontCamera = TRTCEngine.getInstance().isFrontCamera();
                // Mirroring follows the requested facing rather than the current one, and beauty
                // values are reapplied from the activity each time the camera is turned on.
                TRTCEngine.getInstance().setVideoMirror(activity.getMirrorStatus() == 1 && isFront);
                TRTCEngine.getInstance().setBeautyParams(activity.getBeautyLevel(), activity.getRuddyLevel(), activity.getWhitenessLevel());
                //不正确的组合进行一次翻转摄像头
                if(isCurrentFrontCamera){
                    if(!isFront) {
                        TRTCEngine.getInstance().getEngine().switchCamera();
                    }
                }else{
                    if (isFront){
                        TRTCEngine.getInstance().getEngine().switchCamera();
                    }
                }
            }

            liveContainer.addView(model.mVideoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // muteLocalVideo takes the inverse of the requested state, so turning the camera off
            // passes true and stops sending local video.
            TRTCEngine.getInstance().getEngine().muteLocalVideo(!enableLocalCamera);

            if (enableLocalCamera) {
                // 打开 显示摄像头 按钮
                if (getDataCount() == 1){
                    // With one tile the preview starts with true, and the flip button stays hidden
                    // but selected.
                    TRTCEngine.getInstance().getEngine().startLocalPreview(true, model.mVideoView);
                    turnImg.setVisibility(View.GONE);
                    turnImg.setSelected(true);
                }else {
                    // With several tiles the preview uses the requested facing. The listener
                    // captures this call's isFront, so each tap asks for the opposite of the
                    // facing last requested here.
                    TRTCEngine.getInstance().getEngine().startLocalPreview(isFront, model.mVideoView);
                    turnImg.setVisibility(View.VISIBLE);
                    turnImg.setSelected(isFront);
                    turnImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickFilter.isFastClick()) return;
                            updateLocalCamera(true,!isFront);
                        }
                    });
                }
            } else {
                // 关闭 隐藏摄像头 按钮
                turnImg.setVisibility(View.GONE);
                // Camera off hides the flip button and clears its selected state.
                turnImg.setSelected(false);
            }
        }
    }

    /**
     * The selected state carries the mic on or off look; visibility follows the tile count, hidden
     * when there is one tile.
     */
    private void updateMicIcon(ImageView micImg,boolean isOpen){
        micImg.setSelected(isOpen);
        if (getDataCount() == 1){
            micImg.setVisibility(View.GONE);
        }else {
            micImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides a placeholder over a bound tile; the bitmap is drawn from label rather than
     * from userId and is rebuilt on every show.
     */
    public void showSnapshot(String userId, boolean show) {
        if (RoomManager.getInstance().getUserOrder().contains(userId)){
            BaseViewHolder holder = holderMap.get(userId);
            if (null == holder) return;
            ImageView bgImg = holder.getView(R.id.bgImg);
            if (show) {
                Bitmap bitmap = TRTCEngine.getInstance().createUserNameBitmap(activity, label, true);
                bgImg.setImageBitmap(bitmap);
                bgImg.setVisibility(View.VISIBLE);
            } else {
                bgImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes one tile by tile count and sets its span and margins by position, with 1 dp gaps.
     * Example, 1080 px screen, 3 tiles: each tile is 540×720, and position 0 spans both columns
     * with 270 px side margins, centring it on the top row. Positions 1 and 2 sit side by side
     * below it with 1 dp gaps; 4 tiles form a 2×2 grid.
     */
    private void updateItemLayout(BaseViewHolder holder, int position) {
        int padding = DensityUtils.dip2px(activity, 1);
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int itemCount = getDataCount();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)holder.getItemView().getLayoutParams();
        if (itemCount >= 2){
            layoutParams.width = screenWidth/2;
            layoutParams.height = layoutParams.width * 4/3;
        }else if (itemCount == 1){
            layoutParams.width = screenWidth;
            // A single tile fills the list's current height.
            layoutParams.height = recyclerView.getHeight();
        }
        // Full span is reset before the position rules because recycled holders keep earlier
        // params; only position 0 with three tiles spans both columns.
        if (itemCount > 1){
            /*---------配置是否满屏 -------*/
            layoutParams.setFullSpan(false);
            /*---- 设置边间距 ------*/
            if (position == 0){
                if (itemCount == 3){
                    layoutParams.setFullSpan(true);
                    layoutParams.leftMargin = layoutParams.width /2;
                    layoutParams.rightMargin = layoutParams.leftMargin;
                }else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = padding;
                    layoutParams.setFullSpan(false);
                }
            }else if (position == 1){
                if (itemCount == 3){
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = padding;
                    layoutParams.topMargin = padding;
                }else {
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = padding;
                    layoutParams.topMargin = 0;
                }
            }else if (position == 2){
                layoutParams.topMargin = padding;
                layoutParams.rightMargin = 0;
                if (itemCount == 3){
                    layoutParams.leftMargin = padding;
                }else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = padding;
                }
            }else if (position == 3){
                // Position 3 is the bottom-right tile of a 2×2 grid; positions past 3 get no
                // margin changes here.
                layoutParams.topMargin = padding;
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = 0;
            }
        }else {
            // A single tile gets no span and no side margins.
            layoutParams.setFullSpan(false);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        // The params are set back so the changes take effect on this item view.
        holder.getItemView().setLayoutParams(layoutParams);
    }
}
