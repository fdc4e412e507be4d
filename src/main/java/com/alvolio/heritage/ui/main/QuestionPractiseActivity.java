/*
 * Lets the user answer a practice question by recording either microphone audio or camera video,
 * then hands the recording to QuestionResultActivity. initViews reads the question list and
 * showType from the intent, picks a question, shows it and draws the layout through
 * updateModeViews. The SurfaceHolder callbacks open and release the camera. Tapping iv_start
 * toggles a take: the start methods build a MediaRecorder that writes a temp file under recordDir
 * and post timerTask on mainHandler (plus amplitudeTask for audio), and the stop methods cancel
 * those tasks, release the recorder and open the result screen. The result code sent back decides
 * whether to re-record, move to another question or do nothing.
 */
package com.alvolio.heritage.ui.main;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.StoragePaths;
import com.alvolio.heritage.model.TrainQuestionModel;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.CameraHelper;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.WaveformView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the SurfaceHolder callback so the camera follows the lifetime of the preview
 * surface.
 */
public class QuestionPractiseActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.tool_left_img)
    ImageView tool_left_img;
    @BindView(R.id.sf_content)
    SurfaceView sf_content;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_audio)
    TextView tv_audio;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_choose_tip)
    TextView tv_choose_tip;
    @BindView(R.id.tv_count_time)
    TextView tv_count_time;

    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.iv_audio_pic)
    ImageView iv_audio_pic;
    @BindView(R.id.iv_switch_camera)
    ImageView iv_switch_camera;

    @BindView(R.id.ll_choose_tip)
    LinearLayout ll_choose_tip;

    @BindView(R.id.tv_change)
    TextView tv_change;

    @BindView(R.id.wfv_view)
    WaveformView wfv_view;

    /**
     * One MediaRecorder serves both audio and video takes; each stop method releases it and sets
     * it to null.
     */
    private MediaRecorder recorder;
    private boolean recordingVideo = false;
    private boolean recordingAudio = false;
    /**
     * Guards the recorder.stop() calls in the start methods, stopVideoRecording and onDestroy;
     * only startVideoRecording sets it true, and it is cleared wherever the recorder is released
     * or fails to start.
     */
    private boolean recorderRunning = false;
    private Camera camera;
    /**
     * Camera id passed to Camera.open; it starts on the front camera and switchCamera flips it
     * between front and back.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Display rotation that CameraHelper returns when the camera is opened, reused later as the
     * video orientation hint.
     */
    private int cameraRotation = 0;
    private String recordDir;
    private String recordFilePath;
    private int elapsedSeconds = 0;
    /**
     * Set when a video take starts and compared against stopTime in stopVideoRecording;
     * updateModeViews resets both to 0.
     */
    private long startTime = 0;
    private long stopTime = 0;
    private int randomIndex = 0;
    private MediaPlayer mediaPlayer;
    private int mode = 1;// 1：音频模式；2：视频模式
    private List<TrainQuestionModel> questionList;
    private TrainQuestionModel currentQuestion;
    private String saveFolder;
    /**
     * Intent extra: an empty string means random questions with tv_change shown, any other value
     * pins the first question of the list and hides tv_change; it also names the recording folder.
     */
    private String showType;

    /**
     * Stores the mode and redraws; the result and change paths use it even when the mode stays the
     * same, so the screen is reset for a new take.
     */
    private void setMode(int mode) {
        this.mode = mode;
        updateModeViews(mode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_practise;
    }

    /**
     * modify state defalut is to record audio
     * @param mode
     */
    private void updateModeViews(int mode) {
        // Each redraw also clears the last take's times, folder and seconds count, so the next
        // take's timer starts from zero.
        startTime = 0; 
        stopTime = 0;
        saveFolder = "";
        elapsedSeconds = 0;
        wfv_view.setVisibility(View.GONE);
        if (mode == 1) {
            // 显示音频布局
            sf_content.setVisibility(View.GONE);
            // TextUtils.equals(null, "") is false, so a missing showType hides the change button
            // just as a non-empty one does.
            tv_change.setVisibility(TextUtils.equals(showType, "") ? View.VISIBLE : View.GONE);
            tool_left_img.setImageDrawable(getDrawable(R.drawable.ic_q_p_cancel2));
            tv_question.setTextColor(getResources().getColor(R.color.color_37));
            iv_start.setImageDrawable(getDrawable(R.drawable.ic_v_r_start1));
            iv_switch_camera.setVisibility(View.GONE);
            tv_choose_tip.setTextColor(getResources().getColor(R.color.color_4A8FF4));
            ll_choose_tip.setBackground(getDrawable(R.drawable.bg_deep_blue3));
            tv_audio.setTextColor(getResources().getColor(R.color.color_37));
            tv_video.setTextColor(getResources().getColor(R.color.color_99));
            tv_audio.setBackground(getDrawable(R.drawable.bg_p_transparent));
            tv_video.setBackground(getDrawable(R.drawable.bg_p_transparent2));
            ll_choose_tip.setVisibility(View.VISIBLE);
            tv_count_time.setVisibility(View.GONE);
        } else if (mode == 2) {
            // 显示视频布局
            sf_content.setVisibility(View.VISIBLE);
            tv_change.setVisibility(TextUtils.equals(showType, "") ? View.VISIBLE : View.GONE);
            iv_switch_camera.setVisibility(View.VISIBLE);
            tool_left_img.setImageDrawable(getDrawable(R.drawable.ic_q_p_cancel));
            tv_question.setTextColor(getResources().getColor(R.color.white));
            iv_start.setImageDrawable(getDrawable(R.drawable.ic_v_r_start3));
            tv_choose_tip.setTextColor(getResources().getColor(R.color.white));
            ll_choose_tip.setBackground(getDrawable(R.drawable.bg_deep_blue4));
            tv_audio.setTextColor(getResources().getColor(R.color.white));
            tv_video.setTextColor(getResources().getColor(R.color.color_37));
            tv_audio.setBackground(getDrawable(R.drawable.bg_p_transparent2));
            tv_video.setBackground(getDrawable(R.drawable.bg_p_transparent3));
            ll_choose_tip.setVisibility(View.VISIBLE);
            tv_count_time.setVisibility(View.GONE);
        }
    }

    /**
     * 显示当前题目并设置录制目录
     */
    private void showQuestion() {
        tv_question.setText(currentQuestion.getQuestion());
        // The folder is ROOT_DIR/<showType>_question, e.g. showType "x" gives ROOT_DIR/x_question;
        // the start methods create it if needed.
        recordDir = StoragePaths.ROOT_DIR + File.separator + showType + "_question";
    }

    /**
     * Toggles an audio take: the first call shows the waveform, starts the one-second timer and
     * the amplitude poll, then configures a microphone recorder writing AAC in MPEG-4 to
     * temp_<id>.m4a; a call while recording stops the take instead.
     */
    public void startAudioRecording() {
        if (!recordingAudio) {
            // start recording
            recordingAudio = true;
            wfv_view.setVisibility(View.VISIBLE);
            wfv_view.setMaxValue(100);
            wfv_view.startAnimation(true);
            tv_change.setVisibility(View.GONE);
            // The first tick comes after one second; timerTask then reposts itself until a stop
            // method or onDestroy removes it.
            mainHandler.postDelayed(timerTask, 1000);
            mainHandler.post(amplitudeTask);
            if (recorder != null) {
                if (recorderRunning) {
                    recorder.stop();
                }
                recorder.release();
                recorderRunning = false;
            }
            if (recorder == null) {
                recorder = new MediaRecorder();
            }
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                if (recordDir != null) {
                    File folder = new File(recordDir);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    saveFolder = folder.getAbsolutePath();
                    recordFilePath = saveFolder + "/temp_" + currentQuestion.getId() + ".m4a";
                    File saveFile = new File(recordFilePath);
                    // A previous take for the same question is deleted first, so each question
                    // keeps at most one temp audio file in this folder.
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    LogUtils.logError("文件路径:" + recordFilePath);
                    recorder.setOutputFile(recordFilePath);
                    recorder.prepare();
                    recorder.start();
                }
            } catch (Exception e) {
                LogUtils.logInfo("call startAmr(File mRecAudioFile) failed!"  + e.getMessage());
            }
        } else {
            stopAudioRecording();
            tv_choose_tip.setText("开始录制");
        }
    }

    /**
     * Toggles a video take: a new recorder is bound to the preview camera (left unlocked by
     * openCamera) and set for 1280x720 H.264 at 30 fps with 3 * 1024 * 1024 = 3,145,728 bit/s,
     * plus AAC audio from the camcorder source, writing temp_<id>.mp4.
     */
    public void startVideoRecording() {
        if (!recordingVideo) {
            // start recording
            recordingVideo = true;
            recorderRunning = true;
            // Camera switching and question change are hidden while the take runs.
            iv_switch_camera.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            mainHandler.postDelayed(timerTask, 1000);
            if (recorder != null) {
                if (recorderRunning) {
                    recorder.stop();
                }
                recorder.release();
                recorderRunning = false;
            }

            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(1280, 720);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            // For the front camera the hint is the complement of the display rotation, e.g. 90
            // gives (360 - 90) % 360 = 270 and 0 stays 0; the back camera uses the rotation as is.
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                recorder.setOrientationHint((360 - cameraRotation) % 360);
            } else {
                recorder.setOrientationHint(cameraRotation);
            }
            if (recordDir != null) {
                File folder = new File(recordDir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                saveFolder = folder.getAbsolutePath();
                recordFilePath = folder.getAbsolutePath() + "/temp_" + currentQuestion.getId() + ".mp4";
                LogUtils.logError("文件路径:" + recordFilePath);
                recorder.setOutputFile(recordFilePath);
                try {
                    recorder.prepare();
                    recorder.start();
                    // startTime is set only after start() succeeds; stopVideoRecording measures
                    // the take's length from it.
                    startTime = System.currentTimeMillis();
                } catch (IOException e) {
                    LogUtils.logError("IOException:" + e.getMessage());
                    recorderRunning = false;
                    e.printStackTrace();
                }
            }
        } else {
            stopVideoRecording();
            tv_choose_tip.setText("开始录制");
        }
    }

    /**
     * Ends an audio take: cancels both posted tasks and tries recorder.stop(), logging any
     * failure, while finally resets, releases and nulls the recorder and redraws the mode. The
     * result screen opens even when no take was running.
     */
    public void stopAudioRecording() {
        if (recordingAudio) {
            recordingAudio = false;
            mainHandler.removeCallbacks(timerTask);
            mainHandler.removeCallbacks(amplitudeTask);
            try {
                recorder.stop();
            } catch (Exception e) {
                LogUtils.logError(e.toString());
            } finally {
                recorder.reset();
                recorder.release();
                recorder = null;
                recorderRunning = false;
                updateModeViews(mode);
            }
            wfv_view.stopAnimation();
        }
        openResultActivity();
    }

    private void stopVideoRecording() {
        if (recordingVideo) {
            recordingVideo = false;
            mainHandler.removeCallbacks(timerTask);
            // 录制时长至少1.1秒
            stopTime = System.currentTimeMillis();
            // Takes shorter than 1100 ms are padded on the calling thread: startTime 0 and
            // stopTime 400 sleep 1100 - 400 = 700 ms before the recorder stops.
            if (stopTime - startTime < 1100) {
                try {
                    Thread.sleep(startTime + 1100 - stopTime);
                } catch (InterruptedException e) {
                    LogUtils.logError("InterruptedException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
            if (recorderRunning) {
                recorder.stop();
            }
            recorder.reset();
            recorder.release();
            recorder = null;
            recorderRunning = false;
            // The camera is locked back from the recorder before its preview stops and it is
            // released; camera is then null until openCamera runs again.
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
            updateModeViews(mode);
        }
        openResultActivity();
    }

    /**
     * Flips between front and back and reopens on the stored holder; openCamera releases the
     * current camera first.
     */
    private void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera(surfaceHolder);
    }

    /**
     * Adds one second per run and shows mm:ss, padding values below 10 with a zero: 75 s gives min
     * 1, sec 15 and "01:15". Past 99 minutes all digits are shown.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds += 1;
            int min = elapsedSeconds / 60;
            int sec = elapsedSeconds % 60;
            tv_count_time.setText(new StringBuilder().append(min > 9 ? min : "0" + min)
                    .append(":")
                    .append(sec > 9 ? sec : "0" + sec)
                    .toString());
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Reads the recorder's peak amplitude and scales it to the waveform range: with max 100, a
     * peak of 16384 gives 100 * 16384 / 32768 = 50. Zero readings are skipped. It reposts itself
     * with no delay while mode is 1, and stops once mode changes or getMaxAmplitude throws
     * IllegalStateException.
     */
    private Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (mode == 1) {
                    float maxValue = wfv_view.getMaxValue();
                    float amplitude = maxValue * ((float) recorder.getMaxAmplitude() / (float) 32768);
                    if (amplitude > 0.0f) {
                        wfv_view.addAmplitude(amplitude);
                        LogUtils.logInfo("QPA" + amplitude);
                    }
                    mainHandler.post(this);
                }
            } catch (IllegalStateException e) {
                LogUtils.logError(e.toString());
            }
        }
    };

    /**
     * Sends the question, temp file path, mode and showType to QuestionResultActivity; request
     * code 10001 routes its answer to onActivityResult.
     */
    private void openResultActivity() {
        Intent intent = new Intent(this, QuestionResultActivity.class);
        intent.putExtra(PreferenceKey.QUESTION_DATA.name(), currentQuestion);
        intent.putExtra("path", recordFilePath);
        intent.putExtra("mode", mode);
        intent.putExtra("showType", showType);
        startActivityForResult(intent, 10001);
    }

    /**
     * Only the string "question_result_back" is acted on, finishing this screen; every other event
     * on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object event) {
        if (event instanceof String) {
            String s = (String) event;
            if (TextUtils.equals(s, "question_result_back")) {
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so bus events reach the activity for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        // 左边退出按钮
        tool_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager2.getInstance().removeActivity(QuestionPractiseActivity.this);
            }
        });
        // get question data
        questionList = (List<TrainQuestionModel>) getIntent().getSerializableExtra(PreferenceKey.QUESTION_DATA.name());
        showType = getIntent().getStringExtra("showType");
        if(TextUtils.equals(showType, "")) {
            pickRandomQuestion();
        }else{
            currentQuestion = questionList.get(0);
        }
        // init vars
        mediaPlayer = new MediaPlayer();
        // The holder is kept for switchCamera; surfaceCreated opens the camera once the surface
        // exists.
        surfaceHolder = sf_content.getHolder();
        surfaceHolder.addCallback(this);
        // showQuestion reads currentQuestion, so it must follow the question choice above.
        showQuestion();
        updateModeViews(mode);
        //权限判断
        QuestionPractisePermissions.requestMediaPermissions(this);
    }

    /**
     * 随机选取一道题目
     */
    public void pickRandomQuestion() {
        // Draws uniformly from the whole list, so the same question can come up again.
        randomIndex = new Random().nextInt(questionList.size());
        currentQuestion = questionList.get(randomIndex);
    }

    /**
     * Shows a toast and removes this activity through ActivityManager2.
     */
    public void onPermissionDenied() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
        ActivityManager2.getInstance().removeActivity(this);
   }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 10001: result 10001 leaves the screen as it is, 10002 resets the views in
        // the current mode through setMode, and 10003 draws a new random question and forces audio
        // mode.
        if (requestCode == 10001 && resultCode == 10001) {
        }else if (requestCode == 10001 && resultCode == 10002) {
            // 重录
            setMode(mode);
        } else if (requestCode == 10001 && resultCode == 10003) {
            // 换下一题
            pickRandomQuestion();
            showQuestion();
            setMode(1);
        }
    }

    @OnClick({R.id.tv_audio, R.id.tv_video, R.id.iv_start, R.id.iv_switch_camera, R.id.tv_change})
    protected void onClick(View v) {
        // Choosing audio or video sets the mode and redraws; tv_change draws another question and
        // keeps the current mode.
        switch (v.getId()) {
            case R.id.tv_change:
                pickRandomQuestion();
                showQuestion();
                setMode(mode);
                break;
            case R.id.tv_audio:
                mode = 1;
                updateModeViews(mode);
                break;
            case R.id.tv_video:
                mode = 2;
                updateModeViews(mode);
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            // iv_start both starts and stops: the icon and labels are set from the state before
            // the toggle, then the start method either begins a take or stops the running one and
            // opens the result screen.
            case R.id.iv_start:
                AudioPlayer2.get().stopPlayer();
                tv_count_time.setVisibility(View.VISIBLE);
                tv_count_time.setText("00:00");
                ll_choose_tip.setVisibility(View.GONE);
                tv_choose_tip.setText("结束录制");
                if (mode == 1) {
                    tv_count_time.setTextColor(getResources().getColor(R.color.color_4A8FF4));
                    if (!recordingAudio) {
                        iv_start.setImageDrawable(getDrawable(R.drawable.ic_v_r_start5));
                    } else {
                        iv_start.setImageDrawable(getDrawable(R.drawable.ic_v_r_start1));
                    }
                    startAudioRecording();
                } else if (mode == 2) {
                    tv_count_time.setTextColor(getResources().getColor(R.color.white));
                    if (!recordingVideo) {
                        iv_start.setImageDrawable(getDrawable(R.drawable.ic_v_r_start9));
                    } else {
                        iv_start.setImageDrawable(getDrawable(R.drawable.ic_v_r_start1));
                    }
                    startVideoRecording();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Both tasks are cancelled so neither touches the recorder after teardown; recorder,
        // camera and player are then released if still held.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mainHandler.removeCallbacks(amplitudeTask);
        mainHandler.removeCallbacks(timerTask);
        if (recorder != null) {
            if (recorderRunning) {
                recorder.stop();
            }
            recorder.release();
            recorderRunning = false;
        }
        if(camera !=null){
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera=null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QuestionPractisePermissions.onMediaPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        floatActionBarManager.hideView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The timer is cancelled here; when no video take is running the camera is released and
        // surfaceCreated() opens it again.
        mainHandler.removeCallbacks(timerTask);
        // A running video take keeps the camera because the recorder is bound to it;
        // stopVideoRecording releases it in that case.
        if (!recordingVideo && camera != null) {
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private SurfaceHolder surfaceHolder;

    /**
     * Opens the camera for cameraFacing on the given holder, applies rotation and parameters,
     * starts preview, then unlocks it so MediaRecorder.setCamera can use it. An IOException from
     * setPreviewDisplay removes this activity.
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            if (camera != null) {// 先释放已打开的相机
                camera.lock();
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            camera = Camera.open(cameraFacing);
            camera.setPreviewDisplay(holder);
            // 旋转
            cameraRotation = CameraHelper.getInstance().setCameraDisplayOrientation(this, cameraFacing, camera);
            configureCamera(camera);
            camera.startPreview();
            camera.cancelAutoFocus();
            camera.unlock();
        } catch (IOException e) {
            e.printStackTrace();
            ActivityManager2.getInstance().removeActivity(this);
        }
    }

    public void onCameraReady() {
    }

    /**
     * 配置相机
     */
    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();


        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦
        }

        //注意照片和预览的宽高不一定是相同的
        Camera.Size previewSize = CameraHelper.getInstance().findClosestSize(sf_content.getWidth(), sf_content.getHeight(), parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        LogUtils.logInfo("previewSize.width:" + previewSize.width + ", previewSize.height:" + previewSize.height);

        List<Camera.Size> supportedPicSize = parameters.getSupportedPictureSizes();
        Camera.Size pictrueSize = CameraHelper.getInstance().pickSizeByHeight(supportedPicSize, previewSize.height);
        parameters.setPictureSize(pictrueSize.width, pictrueSize.height);
        LogUtils.logInfo("pictrueSize.width:" + pictrueSize.width + ", pictrueSize.height:" + pictrueSize.height);

        camera.setParameters(parameters);
    }
}
