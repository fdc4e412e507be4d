/*
 * Shows one group check-in item, chosen by the "clockId" intent extra, in two parts: first its
 * details, then the users who have and have not checked in on a chosen date. The data path is
 * initViews → loadClockDetail → showClockDetail → requestClockUsers → showUserTabs. The left/right
 * arrows change the date label and call requestClockUsers again. EventBus events reach updateUI,
 * which can reload the screen or close it; registration happens in initViews and unregistration in
 * onDestroy. Lifecycle callbacks pass pause, release, rotation and back-press to picAdapter, which
 * reads the shared video fields.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ClockListItemModel;
import com.alvolio.heritage.model.ClockOperationModel;
import com.alvolio.heritage.model.ClockUserInfoModel;
import com.alvolio.heritage.model.ClockUserItemModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ClockDetailRequest;
import com.alvolio.heritage.model.request.ClockUserListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommItemDecoration;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.VideoActivity;
import com.alvolio.heritage.ui.pic.PictureDetailsActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.CustomCircleProgressBar;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;

public class ClockDetailActivity extends BaseActivity {

    @BindView(R.id.base_title_bar)
    BaseTitleBar baseTitleBar;
    @BindView(R.id.civ_user_head)
    CircleImageView civ_user_head;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_set_time)
    TextView tv_set_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_clock_time)
    TextView tv_clock_time;
    @BindView(R.id.rl_choose_time)
    RelativeLayout rl_choose_time;
    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.rv_user_view)
    RecyclerView rv_user_view;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.rv_pic_content)
    RecyclerView rv_pic_content;

    /**
     * Used both to write tv_clock_time and to parse it back in the arrow handlers, so the label
     * must always keep this exact pattern.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Read from the "isClose" extra; when true, the title bar shows no edit action.
     */
    private boolean isClosed;//是否已结束
    /**
     * Stays null until showClockDetail finds at least one non-empty media URL, which is why every
     * lifecycle hook null-checks it.
     */
    private ClockImageAdapter picAdapter;


    /**
     * 是否播放视频
     */
    private boolean hasVideo;
    /**
     * 是否暂停视频
     */
    private boolean videoPaused;
    /**
     * 保存大图里的视频控件
     */
    private HashMap<String, StandardLayoutVideo> videoPlayers;
    /**
     * Null-checked in releaseVideo and exitFullScreen before use.
     */
    private CustomOrientationUtils orientationUtils;
    //当前视频控件对应的键
    private String currentVideoKey = null;

    /**
     * Sent as the id in both server requests and passed on to the edit screen.
     */
    private String clockId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_detail;
    }

    @Override
    protected void initViews() {
        // The extras must be read first, because loadClockDetail at the end of this method needs
        // clockId.
        clockId = getIntent().getStringExtra("clockId");
        isClosed = getIntent().getBooleanExtra("isClose", false);
        baseTitleBar.setTitle("群打卡");
        if (isClosed) {
            baseTitleBar.setRightViewVisible(false);

        } else {
            baseTitleBar.setRightViewVisible(true);
            // The edit screen gets the same clockId; changes made elsewhere come back to this
            // screen through updateUI events, not through an activity result.
            baseTitleBar.setRightTextStyled("编辑", getResources().getColor(R.color.white), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent act = new Intent(ClockDetailActivity.this, ClockEditActivity.class);
                    act.putExtra("clockId", clockId);
                    startActivity(act);
                }
            });
        }
        // The pattern puts a Chinese unit character after year, month and day; requestClockUsers
        // turns these back into dashes.
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Insertion-ordered map, so its entries keep the order in which they were added.
        videoPlayers = new LinkedHashMap<>();

        // The media grid has 3 columns and 16dp of left padding; the same pixel value is passed to
        // the item decoration so the dividers line up with the padding.
        int leftImagePadding = DensityUtils.dip2px(this, 16.0F);
        rv_pic_content.setPadding(leftImagePadding,
                0, 0, 0);
        rv_pic_content.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        rv_pic_content.addItemDecoration(new CommItemDecoration(getApplicationContext(), LinearLayoutManager.HORIZONTAL, getResources().getColor(R.color.color_ccc), leftImagePadding));

        // The user grid has 5 columns, 16dp on the left and 7dp on the right.
        int leftPadding = DensityUtils.dip2px(this, 16.0F);
        int rightPadding = DensityUtils.dip2px(this, 7.0F);
        rv_user_view.setPadding(leftPadding,
                0, rightPadding, 0);
        rv_user_view.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5, GridLayoutManager.VERTICAL, false));
        rv_user_view.addItemDecoration(new CommItemDecoration(getApplicationContext(), LinearLayoutManager.HORIZONTAL, getResources().getColor(R.color.color_ccc), leftPadding));

        // Registration comes before the first load so that events posted while the request is
        // running are not missed; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        loadClockDetail();
    }

    /**
     * Leaves video fullscreen before the activity handles the back press.
     */
    @Override
    public void onBackPressed() {
        if (picAdapter != null) {
            picAdapter.exitFullScreen();
        }
        super.onBackPressed();
    }

    /**
     * Passes rotation on to the adapter, which forwards it to the current video player only if one
     * is playing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (picAdapter != null) {
            picAdapter.onConfigChanged(newConfig);
        }
    }

    /**
     * Releases the player and the orientation listener before unregistering from EventBus and
     * destroying.
     */
    @Override
    protected void onDestroy() {
        if (picAdapter != null) {
            picAdapter.releaseVideo();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Pauses any video whenever the screen leaves the foreground; this also sets videoPaused,
     * which stops onConfigChanged from forwarding.
     */
    @Override
    public void onPause() {
        if (picAdapter != null) {
            picAdapter.pauseVideo();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the inherited floating bar each time the activity becomes visible again.
        floatActionBarManager.hideView();
    }


    /**
     * Receives every posted object on the main thread but handles only ClockOperationModel. Type 3
     * reloads the detail; type 2 takes this activity off ActivityManager2. Both then post a type 1
     * event. That type 1 event comes back to this method too, but matches neither branch, so it
     * does not loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object s) {
        if (s instanceof ClockOperationModel) {
            ClockOperationModel model = (ClockOperationModel) s;
            if (model.getOpearatuonType() == 3) {
                loadClockDetail();
                ClockOperationModel clockEdit = new ClockOperationModel();
                clockEdit.setOpearatuonType(1);
                EventBus.getDefault().post(clockEdit);
            } else if (model.getOpearatuonType() == 2) {
                ClockOperationModel clockEdit = new ClockOperationModel();
                clockEdit.setOpearatuonType(1);
                EventBus.getDefault().post(clockEdit);
                ActivityManager2.getInstance().removeActivity(this);
            }
        }

    }

    /**
     * Sends the stored user id (empty string if none is saved) and clockId. Only a non-null
     * response with status 1 reaches showClockDetail; other statuses are dropped silently and
     * network errors are only logged. It is called from initViews and on type 3 events.
     */
    public void loadClockDetail() {
        ClockDetailRequest request = new ClockDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(clockId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ClockListItemModel>>(this, "详情获取打卡详情信息") {
            @Override
            public void onResponse(ResultObjectResponse<ClockListItemModel> data, int id) {
                if (data != null) {
                    if (data.getStatus() == 1) {
                        LogUtils.logErrorWithTag(tag, data.getMessage());
                        showClockDetail(data.getData());

                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "打卡详情 出错了!!!" + (e == null ? "" : e.getMessage()));
            }


        });
    }

    /**
     * Turns a date label into the dash format the server expects. For example, "YYYY年MM月DD日"
     * becomes "YYYY-MM-DD". A value with a time, such as "YYYY-MM-DD HH:mm", passes the
     * replacements unchanged and is then cut at the first space, leaving only the date.
     */
    private void requestClockUsers(String clockDate) {
        ClockUserListRequest request = new ClockUserListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(clockId);
        clockDate = clockDate.replace("年", "-").replace("月", "-").replace("日", "");
        if (clockDate.contains(" ")) {
            request.setClockDate(clockDate.substring(0, clockDate.indexOf(" ")));
        } else {
            request.setClockDate(clockDate);
        }

        // On status 1 the response goes to showUserTabs; a null body or any other status leaves
        // the tabs as they were.
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ClockUserItemModel>>(this, "获取打卡用户信息") {
            @Override
            public void onResponse(ResultObjectResponse<ClockUserItemModel> data, int id) {
                if (data != null) {
                    if (data.getStatus() == 1) {
                        LogUtils.logErrorWithTag(tag, data.getMessage());
                        showUserTabs(data.getData());
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "打卡用户 出错了!!!" + (e == null ? "" : e.getMessage()));
            }


        });
    }


    /**
     * A null model returns early and leaves every view as it was.
     */
    private void showClockDetail(ClockListItemModel model) {
        if (model == null) {
            return;
        }
        Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.user_default).into(civ_user_head);
        tv_teacher_name.setText(model.getUserName());
        // Repeat type 1 shows the full start time. Any other type shows "每日" followed by
        // everything from the first space in startTime, leading space included. This assumes
        // startTime holds a date and a time separated by a space.
        if (model.getRepeatType() == 1) {
            tv_set_time.setText(model.getStartTime());
        } else {
            String startTime = model.getStartTime();
            tv_set_time.setText("每日" + startTime.substring(startTime.indexOf(" ")));
        }
        tv_title.setText(model.getTitle());
        tv_content.setText(model.getContent());

        // imageList is a comma-separated string of URLs. Blank entries, such as the middle one in
        // "a,,b", are skipped, and the section is hidden if nothing remains.
        if (TextUtils.isEmpty(model.getImageList())) {
            ll_img.setVisibility(View.GONE);
        } else {
            String[] images = model.getImageList().split(",");
            List<String> picList = new ArrayList<>();
            if (images != null) {
                for (int i = 0; i < images.length; i++) {
                    if (!TextUtils.isEmpty(images[i])) {
                        picList.add(images[i]);
                    }
                }
            }
            if (picList.size() == 0) {
                ll_img.setVisibility(View.GONE);
            } else {
                // A new adapter is created for each successful load that has media, and it becomes
                // the one the lifecycle hooks act on.
                picAdapter = new ClockImageAdapter(ClockDetailActivity.this, picList, true);
                rv_pic_content.setAdapter(picAdapter);
                ll_img.setVisibility(View.VISIBLE);
            }
        }

        //请求已打卡和未打卡的人
        if (model.getRepeatType() == 1) {
            // A one-off check-in queries users for its start date and hides the date chooser. A
            // repeating check-in starts from today, formatted with dateFormat, and shows the
            // arrows.
            rl_choose_time.setVisibility(View.GONE);
            requestClockUsers(model.getStartTime());
        } else {
            rl_choose_time.setVisibility(View.VISIBLE);
            tv_clock_time.setText(dateFormat.format(new Date(System.currentTimeMillis())));
            requestClockUsers(tv_clock_time.getText().toString().trim());
        }

    }


    /**
     * Rebuilds both tabs from scratch on each call, labelled with the list sizes; a null list
     * counts as 0. The arrow and tab listeners are reattached here so they capture this userItem,
     * which means the arrows always check the latest start and end dates.
     */
    private void showUserTabs(ClockUserItemModel userItem) {
        if (userItem == null) {
            return;
        }
        tab_layout.removeAllTabs();
        TabLayout.Tab finishTab = tab_layout.newTab();
        finishTab.setText("已打卡" + (userItem.getFinishList() == null ? 0 : userItem.getFinishList().size()));
        tab_layout.addTab(finishTab, 0);

        TabLayout.Tab unTab = tab_layout.newTab();
        unTab.setText("未打卡" + (userItem.getUnList() == null ? 0 : userItem.getUnList().size()));
        tab_layout.addTab(unTab, 1);

        // The end date is parsed as "yyyy-MM-dd" and the label with dateFormat, so both are
        // midnight local time and an equal value means the same day. A parse failure is only
        // printed, and the date stays where it was.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String endTime = userItem.getEndDate();
                    Date end = new SimpleDateFormat("yyyy-MM-dd").parse(endTime);

                    String now = tv_clock_time.getText().toString().trim();
                    Date nowTime = dateFormat.parse(now);

                    // At or past the end date the step is refused with a toast, so the label never
                    // goes beyond the last check-in day.
                    if (nowTime.getTime() >= end.getTime()) {
                        ToastUtils.showShort(App.getAppContext(), "已到打卡最后日期");
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(nowTime);
                        int day = calendar.get(Calendar.DATE);
                        // Calendar is lenient by default, so day 31 plus 1 rolls over to the 1st
                        // of the next month.
                        calendar.set(Calendar.DATE, day + 1);
                        String showTime = dateFormat.format(calendar.getTime());
                        tv_clock_time.setText(showTime);

                        requestClockUsers(tv_clock_time.getText().toString().trim());
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Mirrors the right arrow, using the start date as the lower bound and stepping back one
        // day.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String startTime = userItem.getStartDate();
                    Date start = new SimpleDateFormat("yyyy-MM-dd").parse(startTime);

                    String now = tv_clock_time.getText().toString().trim();
                    Date nowTime = dateFormat.parse(now);

                    if (nowTime.getTime() <= start.getTime()) {
                        ToastUtils.showShort(App.getAppContext(), "已到打卡最早日期");
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(nowTime);
                        int day = calendar.get(Calendar.DATE);
                        // Leniency also covers going backwards: day 1 minus 1 becomes the last day
                        // of the previous month.
                        calendar.set(Calendar.DATE, day - 1);
                        String showTime = dateFormat.format(calendar.getTime());
                        tv_clock_time.setText(showTime);

                        requestClockUsers(tv_clock_time.getText().toString().trim());
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // The initial list is always the checked-in users. Tapping one opens that user's check-in
        // detail, with the model passed as the "user" extra.
        CommonBaseAdapter mAdapter = new ClockUserAdapter(ClockDetailActivity.this, userItem.getFinishList(), false);
        rv_user_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener<ClockUserInfoModel>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, ClockUserInfoModel object, int position) {
                Intent act = new Intent(ClockDetailActivity.this, UserClockDetailActivity.class);
                act.putExtra("user", object);
                startActivity(act);
            }

        });
        // Clears earlier listeners so that repeated calls after date changes don't stack duplicate
        // handlers.
        tab_layout.clearOnTabSelectedListeners();
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 rebuilds the checked-in list with a click handler. The not-checked-in
                // list gets no handler, so its cells do nothing when tapped.
                if (tab.getPosition() == 0) {
                    LogUtils.logError("已打卡：" + (userItem.getFinishList() == null ? 0 : userItem.getFinishList().size()));

                    CommonBaseAdapter mAdapter = new ClockUserAdapter(ClockDetailActivity.this, userItem.getFinishList(), false);
                    rv_user_view.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new OnItemClickListener<ClockUserInfoModel>() {
                        @Override
                        public void onItemClick(BaseViewHolder viewHolder, ClockUserInfoModel object, int position) {
                            Intent act = new Intent(ClockDetailActivity.this, UserClockDetailActivity.class);
                            act.putExtra("user", object);
                            startActivity(act);
                        }

                    });
                } else {
                    LogUtils.logError("未打卡：" + (userItem.getUnList() == null ? 0 : userItem.getUnList().size()));
                    CommonBaseAdapter mAdapter = new ClockUserAdapter(ClockDetailActivity.this, userItem.getUnList(), false);
                    rv_user_view.setAdapter(mAdapter);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Shows one user per grid cell: avatar and shortened name.
     */
    class ClockUserAdapter extends CommonBaseAdapter<ClockUserInfoModel> {

        public ClockUserAdapter(Context context, List<ClockUserInfoModel> list, boolean useItemAnim) {
            super(context, list, useItemAnim);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_clock_user;
        }

        @Override
        protected void convert(BaseViewHolder holder, ClockUserInfoModel model, int position) {
            CircleImageView civ_user_head = (CircleImageView) holder.getView(R.id.civ_user_head);
            TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);


            // Names longer than 4 characters keep their first 4 and get "..", so "ABCDEF" becomes
            // "ABCD..". A missing name is set to "" so a recycled cell doesn't keep the previous
            // name.
            if (!TextUtils.isEmpty(model.getUserName())) {
                tv_user_name.setText(model.getUserName().length() > 4 ? model.getUserName().substring(0, 4) + ".." : model.getUserName());
            } else {
                tv_user_name.setText("");
            }
            Glide.with(ClockDetailActivity.this).load(model.getUserImage()).placeholder(R.drawable.user_default).into(civ_user_head);
        }
    }


    /**
     * Shows the media URLs as a read-only grid. It also holds the video helpers, which work on the
     * activity's shared fields videoPlayers, currentVideoKey, videoPaused and orientationUtils.
     */
    class ClockImageAdapter extends CommonBaseAdapter<String> {

        public ClockImageAdapter(Context context, List<String> list, boolean useItemAnim) {
            super(context, list, useItemAnim);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_clock_pic;
        }

        /**
         * Returns the fullscreen player for currentVideoKey if there is one, otherwise the inline
         * player for that key. It returns null when the map is empty or has no entry for the key.
         */
        private MyGSYVideoPlayer getCurrentPlayer() {
            if (videoPlayers != null && videoPlayers.size() != 0) {
                if (videoPlayers.get(currentVideoKey) != null && videoPlayers.get(currentVideoKey).getFullWindowPlayer() != null) {
                    return videoPlayers.get(currentVideoKey).getFullWindowPlayer();
                } else {
                    return videoPlayers.get(currentVideoKey);
                }
            }
            return null;
        }

        /**
         * 暂停正在播放的视频
         */
        private void pauseCurrentVideo() {
            if (getCurrentPlayer() != null) {
                getCurrentPlayer().onVideoPause();
            }
            // Set even when no player exists, so onConfigChanged stops forwarding after any pause.
            videoPaused = true;
        }

        /**
         * Forwards only when a video is flagged, not paused, has a key and is registered in
         * videoPlayers.
         */
        public void onConfigChanged(Configuration newConfig) {
            if (hasVideo && !videoPaused && !TextUtils.isEmpty(currentVideoKey) && videoPlayers.get(currentVideoKey) != null)
                videoPlayers.get(currentVideoKey).onConfigurationChanged(ClockDetailActivity.this, newConfig, orientationUtils, true, true);
        }

        public void releaseVideo() {
            if (hasVideo && getCurrentPlayer() != null) {
                getCurrentPlayer().release();
            }
            if (orientationUtils != null)
                orientationUtils.releaseListener();
        }

        public void pauseVideo() {
            pauseCurrentVideo();
        }

        /**
         * A URL containing "/image" is treated as a picture. Anything else is treated as a video,
         * showing a play icon and a Glide thumbnail taken at frame time 200 microseconds.
         */
        @Override
        protected void convert(BaseViewHolder holder, final String pic, int position) {
            final TextView tv_replaced = (TextView) holder.getView(R.id.tv_replaced);
            final ImageView tv_pic = (ImageView) holder.getView(R.id.tv_pic);
            final CustomCircleProgressBar progress_bar = (CustomCircleProgressBar) holder.getView(R.id.progress_bar);
            final ImageView iv_play = (ImageView) holder.getView(R.id.iv_play);
            final ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            // The delete, replaced-label and progress views are always hidden because this grid
            // cannot be edited.
            iv_delete.setVisibility(View.GONE);
            tv_replaced.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            if (pic.contains("/image")) {
                iv_play.setVisibility(View.GONE);
                tv_pic.setVisibility(View.VISIBLE);
                Glide.with(ClockDetailActivity.this).load(pic).placeholder(R.drawable.dynamic_default).into(tv_pic);

            } else {
                iv_play.setVisibility(View.VISIBLE);
                tv_pic.setVisibility(View.VISIBLE);

                Glide.with(ClockDetailActivity.this).load(pic).frame(200L).placeholder(R.drawable.dynamic_default).into(tv_pic);

            }
            // A picture opens PictureDetailsActivity with IS_CHANGE false. A video opens
            // VideoActivity with the URL as LIVE_ID, an empty LIVE_DATA and autoplay on.
            tv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pic.contains("/image")) {
                        Intent act = new Intent(ClockDetailActivity.this, PictureDetailsActivity.class);
                        act.putExtra(PreferenceKey.IMG_URL.name(), pic);
                        act.putExtra(PreferenceKey.IS_CHANGE.name(), false);
                        startActivity(act);
                    } else {
                        Intent act = new Intent(App.getAppContext(), VideoActivity.class);
                        act.putExtra(PreferenceKey.LIVE_ID.name(), pic);
                        act.putExtra(PreferenceKey.LIVE_DATA.name(), "");
                        act.putExtra("auto_play", true);
                        startActivity(act);
                    }
                }
            });

        }

        /**
         * Goes back to portrait through orientationUtils; it does nothing while that field is
         * null.
         */
        public void exitFullScreen() {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
        }
    }

}
