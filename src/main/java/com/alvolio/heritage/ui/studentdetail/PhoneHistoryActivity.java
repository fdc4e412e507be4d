/*
 * Shows one user's call records as a paged list, fetched from the server and displayed in a
 * RecyclerView. Connected calls (status 1) get an inline audio bar that drives the shared
 * AudioPlayer2 player. initViews builds the adapter and requests page 1. loadCallHistory posts the
 * request and updates pageIndex and hasMore from the response, then hands the rows to
 * showCallList, which fills or extends the list. When the footer is reached, the load-more
 * listener requests the next page while hasMore is true. playBarLayout and selectedTitleView
 * remember the one expanded row, and playing tells onPause whether to pause the player.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallAllInfoModel;
import com.alvolio.heritage.model.CallInfoModel;
import com.alvolio.heritage.model.MusicLessonModel;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CallAllHistoryRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.service.AudioFloatActionBarManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.ExoPlayerManger;
import com.alvolio.heritage.ui.service.Notifier;
import com.alvolio.heritage.ui.service.OnPlayerEventListener;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.LogUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PhoneHistoryActivity extends BaseActivity {
    /**
     * Assigned by PhoneHistoryActivity_ViewBinding from R.id.recycle_history.
     */
    @BindView(R.id.recycle_history)
    RecyclerView recycle_history;
    /**
     * 通话历史数据
     */
    private List<CallInfoModel> callList;
    /**
     * Built once in initViews over callList and reused for every page.
     */
    private historyFragmentAdapter historyAdapter;
    /**
     * Taken from the server's hasNext flag after each successful page. Load-more requests go out
     * only while it is true, and it also picks the footer text.
     */
    private boolean hasMore;/**是否有更多数据*/
    /**
     * 页数
     */
    private int pageIndex;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 播放列表标志
     */
    private boolean playing;
    /**
     * 上一个打开播放的底部layout
     */
    private RelativeLayout playBarLayout;
    /**
     * 选中的标题 全局调取
     */
    private TextView selectedTitleView;

    @Override
    protected void initViews() {
        titleBar.setTitle("通话记录");
        // 初始页数
       pageIndex=1;
        // The record owner's id from the intent; loadCallHistory sends it as callUserId only when
        // it is non-empty.
        userId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        callList = new ArrayList<>();
        recycle_history.setLayoutManager(new LinearLayoutManager(this));
        recycle_history.setHasFixedSize(true);
        // The adapter receives callList itself, so showCallList's clear and addAll on the field
        // change what the adapter shows. The true flag turns load-more on.
        historyAdapter = new historyFragmentAdapter(App.getAppContext(), callList, true);
        //加载空视图
        View emptyView = RecyclerViewUtils.inflateView(this, R.layout.empty_view, (ViewGroup) recycle_history.getRootView(), false);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.error_message);
        emptyText.setText("没有发现通话记录");
        historyAdapter.setEmptyView(emptyView);
        // Requests the next page only for a non-reload toggle while more pages exist; pageIndex
        // already holds the next page number.
        historyAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean isReload) {
                LogUtils.logInfo("onLoadMore..., isReload:" + isReload + ", hasMore:" + hasMore);
                if (!isReload && hasMore) {
                    loadCallHistory(userId, pageIndex);
                }
            }
        });
        recycle_history.setAdapter(historyAdapter);
        loadCallHistory(userId, pageIndex);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops this screen's audio when it leaves the foreground.
        pauseAudio();
    }
    /**暂停*/
    private void pauseAudio() {
        // Only pauses when a row has started or bound playback; it also clears the player's
        // notifications.
        if (playing) {
            AudioPlayer2.get().pausePlayer();
            Notifier.get().cancelAll();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_history;
    }


    /**
     * Uses each record's call status as its view type, so connected calls and other calls inflate
     * different layouts.
     */
    public class historyFragmentAdapter extends CommonBaseAdapter<CallInfoModel> {

        public historyFragmentAdapter(Context mContext, List<CallInfoModel> mDatas, boolean isOpenLoadMore) {
            super(mContext, mDatas, isOpenLoadMore);
        }
        /**
         * 填充数据
         *
         * @param info
         */
        @Override
        protected void convert(BaseViewHolder holder, CallInfoModel info, int position) {
            // Status 1 rows get a duration and a player. Statuses 2, 3 and 4 get a status label;
            // any other status sets nothing.
            switch (info.getCallStatus()){
                case 2:
                    TextView timeView=holder.getView(R.id.local_phone_text);
                    if (!TextUtils.isEmpty(info.getStartTime())){
                        // Expects "year-month-day hour:minute:second". The first two hyphens
                        // become 年 and 月 and 日 is appended, so the date part reads as
                        // year年month月day日.
                        timeView.setText(info.getStartTime().split(" ")[0].replaceFirst("-", "年").replaceFirst("-", "月") + "日");
                        // Drops the seconds by cutting at the last colon, so "14:05:30" becomes
                        // "14:05" and the hour parsed is 14.
                        String time=info.getStartTime().split(" ")[1].substring(0, info.getStartTime().split(" ")[1].lastIndexOf(":"));
                        int hour=Integer.valueOf(time.substring(0, time.indexOf(":")));
                        //上午时间步骤
                        if(hour>=0&&hour<12){
                            holder.setText2(R.id.local_phone_time, "上午 "+time);
                        }else if(hour>=12&&hour<=18){
                            holder.setText2(R.id.local_phone_time,"下午 "+time);
                        }else if(hour>18&&hour<24){
                            holder.setText2(R.id.local_phone_time,  "晚上 "+time);
                        }
                    }
                    if (info.getCallStatus() == 2) {
                        holder.setText2(R.id.call_record_status, "未接通");
                        timeView.setTextColor(getResources().getColor(R.color.color_e05d63));
                    } else  if (info.getCallStatus() == 3) {
                        holder.setText2(R.id.call_record_status, "用户拒接");
                        timeView.setTextColor(getResources().getColor(R.color.color_e05d63));
                    }else {
                        holder.setText2(R.id.call_record_status, "已取消");
                        timeView.setTextColor(getResources().getColor(R.color.color_e05d63));
                    }
                    // Several names arrive comma-separated and are shown slash-separated, so "A,B"
                    // becomes "A/B". The empty case writes "" so a recycled row does not keep an
                    // old name.
                    if (!TextUtils.isEmpty(info.getOtherUserName())) {
                        holder.setText2(R.id.local_phone_name, info.getOtherUserName().replace(",", "/"));
                    } else {
                        holder.setText2(R.id.local_phone_name, "");
                    }
                    break;
                case 1: {
                    TextView nowTimeView=holder.getView(R.id.local_phone_text);
                    if (!TextUtils.isEmpty(info.getStartTime())){
                        nowTimeView.setText(info.getStartTime().split(" ")[0].replaceFirst("-", "年").replaceFirst("-", "月") + "日");
                        String time=info.getStartTime().split(" ")[1].substring(0, info.getStartTime().split(" ")[1].lastIndexOf(":"));
                        int hour=Integer.valueOf(time.substring(0, time.indexOf(":")));
                        //上午时间步骤
                        if(hour>=0&&hour<12){
                            holder.setText2(R.id.local_phone_time, "上午 "+time);
                        }else if(hour>=12&&hour<=18){
                            holder.setText2(R.id.local_phone_time,"下午 "+time);
                        }else if(hour>18&&hour<24){
                            holder.setText2(R.id.local_phone_time,  "晚上 "+time);
                        }
                    }
                    // activeLong is in seconds and is split into zero-padded hh:mm:ss. For
                    // example, 3725 gives hour 1, remainder 125, min 2 and sec 5, so "01:02:05".
                    int hour = info.getActiveLong() / 3600;
                    int theSeconds = info.getActiveLong() % 3600;
                    int min = theSeconds / 60;
                    int seconds=theSeconds%60;
                    String time = (hour < 10 ?
                            "0" + hour + ":" :
                            hour + ":") +
                            (min < 10 ?
                                    "0" + min + ":" :
                                    min + ":") +
                            (seconds < 10 ?
                                    "0" + seconds :
                                    seconds);
                    // An empty remark means the recording is not ready yet, so the row shows the
                    // generating text instead of the duration.
                    if (TextUtils.isEmpty(info.getRemark())){
                        holder.setText2(R.id.local_phone_history_record_text, "音频生成中");

                    }else {
                        holder.setText2(R.id.local_phone_history_record_text, time);
                    }
                    // Connected calls show the date in blue; the other statuses use red.
                    nowTimeView.setTextColor(getResources().getColor(R.color.color_0084ff));
                    if (!TextUtils.isEmpty(info.getOtherUserName())) {
                        holder.setText2(R.id.local_phone_name, info.getOtherUserName().replace(",", "/"));
                    } else {
                        holder.setText2(R.id.local_phone_name, "");
                    }
                    // The play bar starts hidden on every bind so a recycled row does not show
                    // another row's bar; it opens only from the click below.
                    holder.setVisibility2(R.id.record_play_layout,View.GONE);
                    //进度条播放
                    holder.setOnClickListener2(R.id.local_phone_history_record_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a row whose recording is not ready repeats the notice and
                            // keeps the bar closed.
                            if (TextUtils.isEmpty(info.getRemark())){
                                ToastUtils.showShort(App.getAppContext(),"音频生成中，请稍后查看");
                                holder.setVisibility2(R.id.record_play_layout,View.GONE);
                            }else {
                                // Only one bar stays open: the previous row's bar is hidden and
                                // its title deselected before this row becomes the current one.
                                if (playBarLayout != null) {
                                    playBarLayout.setVisibility(View.GONE);
                                }
                                if (selectedTitleView != null) {
                                    selectedTitleView.setSelected(false);
                                }
                                holder.setVisibility2(R.id.record_play_layout, View.VISIBLE);
                                playBarLayout = holder.getView(R.id.record_play_layout);
                                selectedTitleView = holder.getView(R.id.local_phone_history_record_text);
                                selectedTitleView.setSelected(true);
                                TaskDetailModel curMusic = AudioPlayer2.get().getPlayMusic();
                                // bindPlayControls ends by clicking play, so it is skipped when
                                // this row's recording is already playing. Reopening that row then
                                // shows the bar without pausing it.
                                if (curMusic == null || !TextUtils.equals(info.getRemark(), curMusic.getJobContent()) || !AudioPlayer2.get().isPlaying()) {
                                    bindPlayControls(holder, info);
                                }
                            }
                        }
                    });
                    break;
                }
                    case 3:
                case 4:
                    TextView backCallTimeView=holder.getView(R.id.local_phone_text);
                    if (!TextUtils.isEmpty(info.getStartTime())){
                        backCallTimeView.setText(info.getStartTime().split(" ")[0].replaceFirst("-", "年").replaceFirst("-", "月") + "日");
                        String time=info.getStartTime().split(" ")[1].substring(0, info.getStartTime().split(" ")[1].lastIndexOf(":"));
                        int hour=Integer.valueOf(time.substring(0, time.indexOf(":")));
                        //上午时间步骤
                        if(hour>=0&&hour<12){
                            holder.setText2(R.id.local_phone_time, "上午 "+time);
                        }else if(hour>=12&&hour<=18){
                            holder.setText2(R.id.local_phone_time,"下午 "+time);
                        }else if(hour>18&&hour<24){
                            holder.setText2(R.id.local_phone_time,  "晚上 "+time);
                        }
                    }
                    // Status 3 gets the rejected label and status 4 falls to the cancelled label.
                    // All three branches use the same red date colour.
                    if (info.getCallStatus() == 2) {
                        holder.setText2(R.id.call_record_status, "未接通");
                        backCallTimeView.setTextColor(getResources().getColor(R.color.color_e05d63));
                    } else  if (info.getCallStatus() == 3) {
                        holder.setText2(R.id.call_record_status, "用户拒接");
                        backCallTimeView.setTextColor(getResources().getColor(R.color.color_e05d63));
                    }else {
                        holder.setText2(R.id.call_record_status, "已取消");
                        backCallTimeView.setTextColor(getResources().getColor(R.color.color_e05d63));
                    }
                    if (!TextUtils.isEmpty(info.getOtherUserName())) {
                        holder.setText2(R.id.local_phone_name, info.getOtherUserName().replace(",", "/"));
                    } else {
                        holder.setText2(R.id.local_phone_name, "");
                    }
                    break;
            }

        }

        /**
         * An empty list defers to the base adapter's type.
         */
        @Override
        public int getItemViewType(int position) {
            if (callList == null || callList.size() == 0) {
                return super.getItemViewType(position);
            }
            // The footer row gets a fixed type of its own so it is never read from callList.
            if (this.isFooterView(position)) {
                // 底部加载视图类型
                return 100002;
            } else {
                // Positions map straight onto callList indexes, and the call status becomes the
                // view type.
                CallInfoModel model = callList.get(position);
                return model.getCallStatus();
            }
        }
        @Override
        protected int getItemLayoutId(int viewType) {
            // Only type 1 gets the layout with the play bar; every other type uses the plain
            // record layout.
            if (viewType!=1){
                return R.layout.call_record_item;
            }else {
                return R.layout.call_record_item_play_list;//带播放列表
            }
        }
    }

    /**
     * 格式化时间
     */
    private String formatDurationWithHours(long position) {
        // Takes whole seconds and is fed activeLong. Values below 10 give "00:0n", so 7 becomes
        // "00:07".
        String duration = "00:00";
        if (position < 10) {
            duration = "00:0" + position;
        } else {
            int min = (int) (position / 60);
            int sec = (int) (position % 60);
            int hour=min/60;
            // Adds an hour prefix only when it is nonzero, without padding. For example, 3725
            // gives min 62, sec 5 and hour 1, which starts the text as "1:".
            duration = hour != 0 ? hour + ":" + "" : "";
            // Minutes past 60 wrap, so 62 becomes 2 and 3725 ends up as "1:02:05", while 75 gives
            // "01:15".
            min=min>=60?min%(60):min;
            duration += min < 10 ? "0" + min + ":" : min + ":";
            duration += sec < 10 ? "0" + sec : "" + sec;
        }
        return duration;
    }

    /**
     * 加载通话历史
     */
    private void loadCallHistory(String callUserId, int pageIndex) {
        // The pageIndex parameter shadows the field; the callback below advances the field, not
        // this copy.
        final CallAllHistoryRequest request = new CallAllHistoryRequest();
        //请求页数
        request.setPageIndex(pageIndex);
        if (!TextUtils.isEmpty(callUserId)) {
            request.setCallUserId(callUserId);
        }
        // The logged-in user's id comes from shared preferences and defaults to "" when it is
        // unset.
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultObjectResponse<CallAllInfoModel>>(this, "获取所有通话历史信息数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<CallAllInfoModel> response, int i) {
                        // Success needs status 1 and non-null data. When hasNext is 1, the field
                        // pageIndex is advanced before showCallList runs, so showCallList sees the
                        // number of the page after the one just received.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // 是否有下一页
                            if (response.getData().getHasNext() == 1) {
                                //下一次请求的页数
                                PhoneHistoryActivity.this.pageIndex += 1;
                                hasMore = true;
                                LogUtils.logError("页数pageIndex:" + PhoneHistoryActivity.this.pageIndex);
                            } else {
                                hasMore = false;
                            }
                            showCallList(response.getData().getList());
                        } else {
                            // On a failed status, pageIndex and hasMore stay as they were, so the
                            // next load-more asks for the same page again.
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        // Network errors are only logged; the paging state is unchanged.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (exception == null ? "" : exception.getMessage()));
                    }
                });
    }

    /**
     * 分秒转换
     */
    private String formatDuration(long position) {
        // Takes milliseconds and truncates them to whole seconds. For example, 9500 gives "00:09"
        // and 75000 gives "01:15".
        int sec = (int) (position / 1000);
        String duration = "00:00";
        if (sec < 10) {
            duration = "00:0" + sec;
        } else {
            // Minutes are not wrapped into hours, so 3725000 ms reads "62:05".
            int min = sec / 60;
            sec = sec % 60;
            duration = min < 10 ? "0" + min + ":" : min + ":";
            duration += sec < 10 ? "0" + sec : "" + sec;
        }
        return duration;
    }

    /**
     * 通话历史数据展示
     */
    private void showCallList(List<CallInfoModel> list) {
        // Replaces the list only while the field is still 1. As loadCallHistory advances it first,
        // that happens when page 1 reported no next page. Otherwise the rows are appended through
        // setLoadMoreData.
        if (pageIndex == 1) {
            callList.clear();
            if (list != null && list.size() != 0) {
                callList.addAll(list);
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            historyAdapter.setLoadMoreData(list);
        }
        //加载更多
        View loadView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.load_view, (ViewGroup) recycle_history.getRootView(), false);
        TextView finishLoadView = (TextView) loadView.findViewById(R.id.error_message);
        if (hasMore==true){
            finishLoadView.setText("加载中");
        }else {
            finishLoadView.setText("没有更多啦");
        }
        historyAdapter.setLoadingView(loadView);
        // Sets the same load-more rule again after each page.
        historyAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean isReload) {
                LogUtils.logInfo("onLoadMore..., isReload:" + isReload + ", hasMore:" + hasMore);
                if (!isReload && hasMore) {
                    loadCallHistory(userId, pageIndex);
                }
            }
        });
    }

    /**
     * Wires one connected-call row to the shared player. It shows the current state, registers
     * player callbacks that update only when the playing recording matches this row's remark, sets
     * up seeking and the play button, and finally clicks play.
     */
    private void bindPlayControls(BaseViewHolder holder, CallInfoModel info) {
        TaskDetailModel curMusic = AudioPlayer2.get().getPlayMusic();
        ImageView playSwitcher = holder.getView(R.id.iv_play);
        SeekBar seekBar = holder.getView(R.id.record_seek_bar);
        TextView timerText = holder.getView(R.id.played_timer);
        // 通话总时长
        holder.setText2(R.id.tv_total_time, formatDurationWithHours(info.getActiveLong()));
        // This row's recording is already playing, so the bar resumes from the player's position
        // with the pause icon.
        if (curMusic != null && curMusic.getJobContent().equals(info.getRemark()) && AudioPlayer2.get().isPlaying()) {
            playSwitcher.setImageResource(R.drawable.icon_paused);
            playing = true;
            // When the player has no duration yet, the maximum falls back to the recording's
            // "m:ss" length, or 0 if that is empty.
            if ((int) AudioPlayer2.get().getDuration()>0) {
                seekBar.setMax((int)AudioPlayer2.get().getDuration());
            } else {
                int max = 0;
                if (!TextUtils.isEmpty(curMusic.getMideaTime())) {
                    int colonIndex = curMusic.getMideaTime().indexOf(":");
                    // Minutes before the colon and seconds after it are summed. For example,
                    // "3:20" gives 200 seconds, and the maximum becomes 200000 ms.
                    int todalSec = Integer.parseInt(curMusic.getMideaTime().substring(0, colonIndex).trim()) * 60;
                    todalSec += Integer.parseInt(curMusic.getMideaTime().substring(colonIndex + 1).trim());
                    max = todalSec;
                }
                seekBar.setMax(max * 1000);
            }
            seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
            timerText.setText(formatDuration(AudioPlayer2.get().getAudioPosition()));
            seekBar.setEnabled(true);
        } else {
            // Any other case resets the bar to 00:00 and disables seeking until playback starts.
            playSwitcher.setImageResource(R.drawable.icon_play);
            seekBar.setProgress(0);
            timerText.setText("00:00");
            seekBar.setEnabled(false);
            playing = false;
        }
        // Registered under the activity's class name and the row's recording, so each bound row
        // keeps its own listener.
        AudioPlayer2.get().addOnPlayEventListener(PhoneHistoryActivity.class.getName() + info.getRemark(), new OnPlayerEventListener<TaskDetailModel>() {
            @Override
            public void onChange(TaskDetailModel c) {
                // Ignores changes for other recordings. For this row it shows the pause icon and
                // sets the maximum the same way as the bind, with the player's duration first and
                // the parsed "m:ss" length second.
                if (c != null && TextUtils.equals(c.getJobContent(), info.getRemark())) {
                    LogUtils.logError("play url:" + c.getJobContent() + ", item url:" + info.getRemark());
                    playSwitcher.setImageResource(R.drawable.icon_paused);
                    playing = true;
                    //获取时长
                    int max=(int)AudioPlayer2.get().getDuration();
                    LogUtils.logError("max duaration: " +max);
                    if (max>0) {
                        seekBar.setMax((int)AudioPlayer2.get().getDuration());
                    } else {
                        int todalSec = 0;
                        if (!TextUtils.isEmpty(c.getMideaTime())) {
                            int colonIndex = c.getMideaTime().indexOf(":");
                            todalSec = Integer.parseInt(c.getMideaTime().substring(0, colonIndex).trim()) * 60;
                            todalSec += Integer.parseInt(c.getMideaTime().substring(colonIndex + 1).trim());
                        }
                        seekBar.setMax(todalSec * 1000);
                    }
                    seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
                    LogUtils.logError("audio position: " + formatDuration(AudioPlayer2.get().getAudioPosition()));
                    timerText.setText(formatDuration(AudioPlayer2.get().getAudioPosition()));
                }
            }

            @Override
            public void onBuffering() {
                LogUtils.logError("onBuffering...");
                // When the network is down, the ExoPlayer position is saved under the recording's
                // remark so onPlayerStart can seek back to it.
                if (!NetworkUtils.isAvailable(App.getAppContext()) && info != null) {
                    SharedPrefUtils.putSharedValue(App.getAppContext(), info.getRemark(), ExoPlayerManger.get().getCurrentPosition());
                    playSwitcher.setImageResource(R.drawable.icon_play);
                    LogUtils.logError("onBuffering... 缓存:" + ExoPlayerManger.get().getCurrentPosition());
                }
                playing = true;
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.logError("onCompletion current:" + AudioPlayer2.get().getAudioPosition() + " , total:" + AudioPlayer2.get().getDuration());
                playSwitcher.setImageResource(R.drawable.icon_play);
                playing = true;
            }

            @Override
            public void onPlayerPause() {
                // Only this row's recording disables seeking and shows the play icon on pause.
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), info.getRemark())) {
                    playSwitcher.setImageResource(R.drawable.icon_play);
                    seekBar.setEnabled(false);
                    playing = true;
                    LogUtils.logError("onPlayerPause " + AudioPlayer2.get().getAudioPosition());
                }
            }

            @Override
            public void onPlayerStart() {
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), info.getRemark())) {
                    // Reads the position saved by onBuffering or by a seek drag, with 0 when none
                    // was saved.
                    long beforePos = (long) SharedPrefUtils.getSharedValue(App.getAppContext(),
                            AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                    LogUtils.logError("controller beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                    // Seeks only when a position was saved and it differs from the current one by
                    // more than 1000 ms. For example, saved 30000 at current 0 seeks, but saved
                    // 30500 at current 30000 does not.
                    if (beforePos > 0 && (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000
                            || beforePos < ExoPlayerManger.get().getCurrentPosition() - 1000)) {
                        LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                        ExoPlayerManger.get().seekTo((int) beforePos);
                    }
                    // Once playback starts, the player's duration becomes the maximum and seeking
                    // is enabled.
                    seekBar.setMax((int)AudioPlayer2.get().getDuration());
                    seekBar.setEnabled(true);
                    playing = true;
                    playSwitcher.setImageResource(R.drawable.icon_paused);
                    LogUtils.logError("onPlayerStart " + AudioPlayer2.get().getDuration());
                } else {
                    LogUtils.logError("onPlayerStart 返回");
                }

            }

            @Override
            public void onPublish(int progress) {
                // Progress is in milliseconds and is applied only when the playing recording
                // matches this row.
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), info.getRemark())) {
                    seekBar.setProgress(progress);
                    timerText.setText(formatDuration(progress));
                    LogUtils.logError("onPublish " + formatDuration(progress));
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The last progress kept for seeking, updated only in steps of at least 1000 ms.
            int lastProgress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logError("progress "+ progress);
                // Starting from 0, a move to 600 keeps 0 and a move to 1200 stores 1200. Smaller
                // moves are therefore dropped.
                if (Math.abs(progress - lastProgress) >= 1000) {
                    lastProgress = progress;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStartTrackingTouch progress "+seekBar.getProgress());
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStopTrackingTouch progress "+lastProgress);
                // Seeks to the kept value and saves it under the remark, so onPlayerStart resumes
                // there later.
                AudioPlayer2.get().seekTo(lastProgress);
                SharedPrefUtils.putSharedValue(App.getAppContext(), info.getRemark(), (long)lastProgress);
            }
        });
        playSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is refused while the IS_ALIED preference is true; the toast names a
                // live session or call.
                if ((boolean)SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(),false)) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                    return;
                }
                // Builds the model the player expects: the recording reference in jobContent and
                // an entry type of 4 for this entry point.
                TaskDetailModel taskDetailModel = new TaskDetailModel();
                taskDetailModel.setJobContent(info.getRemark());
                MusicLessonModel musicLessonModel = new MusicLessonModel();
                musicLessonModel.setEnterType(4);/**服务通话入口*/
                taskDetailModel.setMideaName("服务通话");
                musicLessonModel.setPlanModel(new PlanModel());
                taskDetailModel.setModel(musicLessonModel);
                LogUtils.logError("iv_play onClick " + taskDetailModel.getJobContent());
                // Toggles playback for this recording; the listeners above update the icon and
                // seek bar.
                AudioPlayer2.get().playPause(taskDetailModel);
                playing = true;
                // Marks the floating audio bar as open and clears its closed flag.
                AudioFloatActionBarManager.get().isOpened = true;
                LogUtils.logError("iv_audio_action_bar_close isOpened:" + AudioFloatActionBarManager.get().isOpened);
                SharedPrefUtils.putSharedValue(App.getAppContext(), "coach_audio_float_bar_close", false);
            }
        });
        // Binding starts playback at once, so opening a row's bar also toggles playing.
        playSwitcher.performClick();
    }
}
