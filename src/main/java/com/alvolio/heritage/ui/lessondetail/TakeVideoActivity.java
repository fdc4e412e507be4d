/*
 * Records a video of up to 120 seconds with the legacy Camera and MediaRecorder onto a
 * SurfaceView, lets the user replay it on the same surface, and returns the file path as the
 * "path" extra of an OK result. Control runs surfaceCreated → openCamera (preview, camera
 * unlocked) → startRecording (countdownTask ticks each second) → stopRecording (recorder and
 * camera freed) → startPlayback (progressTask updates the seek bar). Refresh reopens the camera
 * for a new take and send returns the path. The flags recording, previewing, playing and
 * recorderRunning record which of camera, recorder and player are live, and each release step
 * checks them.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.StoragePaths;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.CameraHelper;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class TakeVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.iv_take_video)
    ImageView iv_take_video;
    @BindView(R.id.iv_switch_camera)
    ImageView iv_switch_camera;

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.sf_content)
    SurfaceView sf_content;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.rl_complete)
    RelativeLayout rl_complete;
    @BindView(R.id.rl_recording)
    RelativeLayout rl_recording;

    @BindView(R.id.iv_recording)
    ImageView iv_recording;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.iv_play)
    ImageView iv_play;

    /**
     * The one surface shared by the camera preview and by playback, which is why the camera must
     * be released before the player draws on it.
     */
    private SurfaceHolder surfaceHolder;

    private MediaRecorder recorder;
    private MediaPlayer player;
    private Camera camera;

    /**
     * Set for the whole take; it keeps startRecording from starting twice and stopRecording from
     * stopping when nothing runs.
     */
    private boolean recording = false;
    private boolean playing = false;
    /**
     * Counted down once per second by countdownTask and reset to 120 by each startRecording.
     */
    private int remainingSeconds = 120;
    /**
     * Passed to setMaxDuration in milliseconds: 120 × 1000 = 120000.
     */
    private int maxSeconds = 120;
    /**
     * Set right after recorder.start(); stopRecording measures the take's length from it.
     */
    private long recordStartTime = 0;
    private long recordStopTime = 0;
    /**
     * True while the camera is open and previewing, so startPlayback knows whether it must free the
     * camera.
     */
    private boolean previewing = true;
    /**
     * 当前摄像头id
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 保存视频的路径
     */
    private String videoPath;
    /**
     * True from just before prepare() until the recorder is stopped, so onDestroy calls stop()
     * only on a recorder that was started.
     */
    private boolean recorderRunning = false;
    /**
     * Degrees returned by CameraHelper when the preview opens, reused as the recording's
     * orientation hint.
     */
    private int displayOrientation = 0;

    @Override
    protected void initViews() {
        // The player exists from the start, so the player != null checks in onClick pass before
        // any playback.
        player = new MediaPlayer();
        surfaceHolder = sf_content.getHolder();
        // The camera is opened only once the surface exists, through surfaceCreated.
        surfaceHolder.addCallback(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_take_video, R.id.iv_switch_camera, R.id.iv_recording, R.id.iv_refresh, R.id.tv_send, R.id.iv_play})
    public void onClick(View v) {
        // Taps that ClickFilter.isFastClick() flags are dropped.
        if (ClickFilter.isFastClick()) return;

        switch (v.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.iv_take_video:
                startRecording();
                break;
            case R.id.iv_switch_camera:
                // openCamera releases the current camera before opening the other one.
                cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                openCamera(surfaceHolder);
                break;
            case R.id.iv_recording:
                stopRecording();
                break;
            case R.id.iv_refresh:
                // The released player stays in the field; startPlayback's reset() on it may throw
                // IllegalStateException, which is caught before a new player replaces it.
                if (player != null) {
                    stopPlayback();
                    player.release();
                }
                openCamera(surfaceHolder);
                ll_function.setVisibility(View.VISIBLE);
                rl_complete.setVisibility(View.GONE);
                break;
            case R.id.tv_send:
                if (player != null) {
                    stopPlayback();
                    player.release();
                }
                Intent intent = new Intent();
                intent.putExtra("path", videoPath);
                setResult(RESULT_OK, intent);
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.iv_play:
                startPlayback();

                break;
        }

    }

    private void startPlayback() {
        iv_play.setVisibility(View.GONE);
        // previewing is still true only if the camera was reopened without a take since; after
        // stopRecording it is already false.
        if (previewing) {
            LogUtils.logError("回收摄像头资源");
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
        playing = true;
        try {
            player.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player = MediaPlayer.create(TakeVideoActivity.this, Uri.parse(videoPath));
        //设置音频流类型为 AudioManager.STREAM_MUSIC
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDisplay(surfaceHolder);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playing = false;
                iv_play.setVisibility(View.VISIBLE);
            }
        });
        // Any exception from prepare() is only printed, so start() runs regardless.
        try {
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.start();
        ll_progress.setVisibility(View.VISIBLE);

        // Duration is in milliseconds, so the seek bar's range and progress are milliseconds too.
        int duration = player.getDuration();
        tv_total_time.setText(formatTime(duration));
        seekBar.setMax(duration);
        seekBar.setProgress(0);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // A new position is stored only when progress moves at least 1000 ms from the last
            // stored one: from 0, progress 800 is ignored and 1500 is kept, and release seeks to
            // the kept value.
            int lastSeekPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Math.abs(progress - lastSeekPosition) >= 1000) {
                    lastSeekPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seekTo(lastSeekPosition);
                }
            }
        });

        // The first progress update comes one second after playback starts.
        mainHandler.postDelayed(progressTask, 1000);
    }

    /**
     * Converts milliseconds to "0m:ss": 65000 gives 65 s, min 1, sec 5, so "01:05"; zero or less
     * is returned as the bare number, "0".
     */
    private String formatTime(int time) {
        if (time <= 0) {
            return time + "";
        }
        int seconds = time / 1000;
        int min = seconds / 60;
        int sec = seconds % 60;
        return "0" + min + ":" + (sec > 9 ? sec : ("0" + sec));
    }

    /**
     * 开始录制视频
     */
    private void startRecording() {
        // The countdown is reset even when a take is already running.
        remainingSeconds = 120;
        if (!recording) {
            recording = true;
            ll_function.setVisibility(View.GONE);
            rl_recording.setVisibility(View.VISIBLE);
            // The first countdown tick comes one second after recording starts.
            mainHandler.postDelayed(countdownTask, 1000);

            //开始视频录制
            recorderRunning = true;
            recorder = new MediaRecorder();
            recorder.reset();
            // This is the camera that openCamera left unlocked, which MediaRecorder needs before
            // it can use it.
            recorder.setCamera(camera);
            /* 此处不可颠倒，否则无法设置MediaRecorder的OutputFormat */
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(1280, 720);
            recorder.setVideoFrameRate(30);
            // 3 × 1024 × 1024 = 3145728 bits per second.
            recorder.setVideoEncodingBitRate(3 * 1024 * 1024);

            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front camera's hint is mirrored: with displayOrientation 90 it is (360 − 90)
                // % 360 = 270, while the back camera gets 90 unchanged.
                recorder.setOrientationHint((360 - displayOrientation) % 360);
            } else {
                recorder.setOrientationHint(displayOrientation);
            }

            recorder.setMaxDuration(maxSeconds * 1000);

            // The file goes to StoragePaths.ROOT_DIR + "/" + timestamp + ".mp4"; mkdir() creates
            // only the last directory level.
            videoPath = StoragePaths.ROOT_DIR;

            if (videoPath != null) {
                File dir = new File(videoPath);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                dir.getAbsolutePath();
                videoPath = dir.getAbsolutePath() + "/" + buildTimestamp() + ".mp4";
                LogUtils.logError("文件路径:" + videoPath);
                recorder.setOutputFile(videoPath);
                try {
                    recorder.prepare();
                    // 开始录制
                    recorder.start();
                    recordStartTime = System.currentTimeMillis();
                } catch (IOException e) {
                    recorderRunning = false;
                    ToastUtils.showWithDuration(this, "录制出错了", Toast.LENGTH_SHORT);
                    LogUtils.logError("IOException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    private String buildTimestamp() {
        // Fields are zero-padded to yyyyMMddHHmmss. Calendar months are zero-based, so 1 is added,
        // and HOUR_OF_DAY uses the 24-hour clock.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);//获取年份
        int month = ca.get(Calendar.MONTH);//获取月份
        int day = ca.get(Calendar.DATE);//获取日
        int minute = ca.get(Calendar.MINUTE);//分
        int hour = ca.get(Calendar.HOUR_OF_DAY);//小时
        int second = ca.get(Calendar.SECOND);//秒

        return String.format(Locale.US, "%d%02d%02d%02d%02d%02d", year, month + 1, day, hour, minute, second);
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // The completion listener clears playing, so a clip that has finished is not stopped again
        // and its progress task has already ended.
        if (playing) {
            player.stop();
            mainHandler.removeCallbacks(progressTask);
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        // Reached from the stop button and from countdownTask once the countdown passes zero.
        try {
            if (recording) {
                recording = false;
                rl_recording.setVisibility(View.GONE);
                rl_complete.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.GONE);
                mainHandler.removeCallbacks(countdownTask);

                // 保证至少录制1.1秒
                recordStopTime = System.currentTimeMillis();
                // If the take has lasted 400 ms, the main thread sleeps 700 ms before
                // recorder.stop().
                if (recordStopTime - recordStartTime < 1100) {
                    try {
                        Thread.sleep(recordStartTime + 1100 - recordStopTime);
                    } catch (InterruptedException e) {
                        LogUtils.logError("InterruptedException:" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                // The recorder is stopped, reset and released in that order and is then left for
                // onDestroy.
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorderRunning = false;

                // The camera is freed so playback can use the surface. Setting previewing to false
                // keeps startPlayback from releasing it again.
                camera.lock();
                camera.stopPreview();
                camera.release();
                camera = null;
                previewing = false;
                playing = false;
                iv_play.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failed stop still frees the recorder, so the camera can be locked again.
            recorder.release();
            recorderRunning = false;
            ToastUtils.showWithDuration(this, "录制失败", Toast.LENGTH_LONG);
            LogUtils.logError("录制失败" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() is called only on a recorder that was started; release() is called in every case.
        if (recorder != null) {
            if (recorderRunning) {
                recorder.stop();
            }
            recorder.release();
            recorderRunning = false;
        }

        // The camera is freed only if a preview or take still holds it.
        if (camera != null) {
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }

        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the inherited floatActionBarManager's view each time the screen starts.
        floatActionBarManager.hideView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // While a take runs the recorder keeps the camera, so only the countdown starts again.
        if (recording) {
            mainHandler.postDelayed(countdownTask, 1000);
        } else {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The countdown is cancelled until surfaceCreated(); when no take is running the camera is
        // released and surfaceCreated() opens it again. The recorder is left to stopRecording and
        // onDestroy.
        mainHandler.removeCallbacks(countdownTask);
        if (!recording && camera != null) {
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /**
     * 打开摄像头
     *
     * @param holder
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            // A held camera was unlocked after preview, so it is locked again before its preview
            // is stopped and it is released.
            if (camera != null) {
                camera.lock();
                camera.stopPreview();
                camera.release();
                camera = null;
                previewing = false;
            }
            // cameraFacing, back or front, is passed as the id to Camera.open.
            camera = Camera.open(cameraFacing);
            camera.setPreviewDisplay(holder);

            displayOrientation = CameraHelper.getInstance().setCameraDisplayOrientation(this, cameraFacing, camera);
            // Parameters are set before startPreview so the preview starts at the chosen size.
            configureCamera(camera);
            camera.startPreview();
            camera.cancelAutoFocus();
            // Unlocking hands the camera to MediaRecorder in startRecording; an IOException
            // instead closes the screen.
            camera.unlock();
            previewing = true;
        } catch (IOException e) {
            e.printStackTrace();
            ActivityManager2.getInstance().removeActivity(this);
        }
    }

    /**
     * 配置摄像头参数
     *
     * @param camera
     */
    private void configureCamera(Camera camera) {
        // Continuous focus is set only when supported; the preview size is the one CameraHelper
        // finds closest to the surface's size, and the picture size is picked from the preview
        // height.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {//连续对焦
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // 设置预览和照片的大小
        Camera.Size previewSize = CameraHelper.getInstance().findClosestSize(sf_content.getWidth(),
                sf_content.getHeight(), parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        LogUtils.logInfo("previewSize.width:" + previewSize.width
                + ", previewSize.height:" + previewSize.height);

        Camera.Size pictrueSize = CameraHelper.getInstance().pickSizeByHeight(
                parameters.getSupportedPictureSizes(), previewSize.height);
        parameters.setPictureSize(pictrueSize.width, pictrueSize.height);
        LogUtils.logInfo("pictrueSize.width:" + pictrueSize.width
                + ", pictrueSize.height:" + pictrueSize.height);

        camera.setParameters(parameters);
    }

    // 设置录制时间显示
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            --remainingSeconds;
            if (remainingSeconds < 0) {
                //停止录制
                stopRecording();
            } else {
                int min = remainingSeconds / 60;
                int sec = remainingSeconds % 60;
                tv_time.setText("0" + min + ":" + (sec > 9 ? sec : ("0" + sec)));
                mainHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Reschedules itself only while playing, and stops when the player is null or its position
     * runs past the duration.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {

            if (player == null) {
                mainHandler.removeCallbacks(progressTask);
                return;
            }

            if (playing) {
                int current = player.getCurrentPosition();
                if (current > player.getDuration()) {
                    mainHandler.removeCallbacks(progressTask);
                    return;
                }
                tv_current.setText(formatTime(current));

                seekBar.setProgress(current);
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Back presses are ignored, so the screen closes only through iv_back or send.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_video;
    }


}
