/*
 * Base screen that subclasses build on. onCreate sets the layout from getLayoutId, then applies
 * the status bar, binds views with ButterKnife, registers with ActivityManager2, creates a
 * main-thread Handler and the floating audio bar, wires the first title bar in the window, calls
 * the subclass initViews and finally binds to AudioPlayerService. The service binding and the
 * play-event listener keyed by the class name are released in onStop when the activity is
 * finishing, or else in onDestroy. Both paths null serviceConnection, so unbindService runs at
 * most once. Back presses and the title bar's left button go to ActivityManager2 instead of the
 * default back handling.
 */
package com.alvolio.heritage.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.heritage.ui.service.AudioFloatActionBarManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.AudioPlayerService;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ViewUtils;

import java.util.List;
import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Activity 是否处于重新开始状态
     */
    private boolean restartFlag = true;
    /**
     * Set in initBase to the simple class name and used in lifecycle log lines.
     */
    public String className;
    private List<BaseFragment> fragments;
    protected AudioFloatActionBarManager floatActionBarManager;
    protected BaseTitleBar titleBar;

    /**
     * 音频播放服务连接
     */
    private AudioServiceConnection serviceConnection;

    /**
     * Receives the bound AudioPlayerService through its binder. onServiceDisconnected only logs,
     * so audioService keeps its last reference.
     */
    private class AudioServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.logInfoWithTag(TAG, "bind_connected_AudioPlayer2Service");
            // The cast requires the service to return an AudioPlayerBinder from onBind.
            audioService = ((AudioPlayerService.AudioPlayerBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.logInfoWithTag(TAG, "disconnected_AudioPlayer2Service");
        }
    }

    public boolean finishRequested = false;

    static {
        // 启用矢量资源兼容性
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created in initBase, so it is null until onCreate has run.
     */
    public Handler mainHandler;
    private AudioPlayerService audioService;

    /**
     * 得到布局id
     */
    public abstract int getLayoutId();

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The connection is kept so that
     * onStop or onDestroy can unbind it.
     */
    private void bindAudioService() {
        Intent intent = new Intent(this, AudioPlayerService.class);
        serviceConnection = new AudioServiceConnection();
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Runs after setContentView, so ButterKnife can find the bound views in the inflated layout.
     */
    private void initBase() {
        applyStatusBar();
        ButterKnife.bind(this);
        ActivityManager2.getInstance().addActivity(this);
        className = getClass().getSimpleName();
        LogUtils.logInfo("当前类名----> " + className);
        mainHandler = new Handler(Looper.getMainLooper());
        initFloatActionBar();
    }

    /**
     * A second call does nothing because the list is nulled after clearing.
     */
    public void clearFragments() {
        if (this.fragments != null) {
            this.fragments.clear();
            this.fragments = null;
        }
    }

    /**
     * Removes the floating audio bar view before the activity finishes, so it is not left attached
     * to this window.
     */
    @Override
    public void finish() {
        if (floatActionBarManager != null) {
            floatActionBarManager.removeView();
        }
        super.finish();
    }

    /**
     * 初始化
     */
    protected abstract void initViews();

    /**
     * 播放音频条
     */
    protected void initFloatActionBar() {
        // Uses the manager returned by get() and configures it for this activity. Subclasses may
        // override this to change placement.
        floatActionBarManager = AudioFloatActionBarManager.get().init(this, 0, Gravity.BOTTOM).setPosition(0, 0, true);
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar() {
        // Takes the first title bar found under the decor view. A failed cast or an empty result
        // throws, which is caught and logged, leaving titleBar unset on screens that have none.
        try {
            titleBar = (BaseTitleBar) ViewUtils.findTitleBars(getWindow().getDecorView()).get(0);
            if (this.titleBar != null) {
                this.titleBar.setTitle(getTitle().toString());
                this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow delegates to ActivityManager2 in the same way as
                        // onBackPressed, rather than calling finish directly.
                        ActivityManager2.getInstance().removeActivity(BaseActivity.this);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.logErrorWithTag(BaseTitleBar.class.getName(), e.getMessage());
        }
    }

    /**
     * apply the StatusBar
     */
    public void applyStatusBar() {
        // If the launching intent carries NO_STATUS_TRANSLUCENT as true, the default status bar is
        // kept. When the extra is absent it defaults to false, and the bar is made translucent in
        // light mode.
        boolean noStatusTranslucent = getIntent().getBooleanExtra(
                PreferenceKey.NO_STATUS_TRANSLUCENT.name(), false);
        if (!noStatusTranslucent) {
            StatusBarUtil.setTranslucent(this);
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen is left to ActivityManager2.
        ActivityManager2.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must exist before initBase and the title bar lookup, and
        // binding the service comes last, after initViews.
        setContentView(getLayoutId());
        initBase();
        initTitleBar();
        initViews();
        bindAudioService();
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if onStop has not already done so. Unbinding a connection that is no longer
        // registered makes Android throw IllegalArgumentException.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // Listener removal is keyed by the full class name, so all instances of one activity class
        // share the same key.
        AudioPlayer2.get().removeOnPlayEventListener(this.getClass().getName());
        clearFragments();
        LogUtils.logInfo("Activity 销毁----> " + className);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setRestartFlag(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on initFloatActionBar having set the manager during onCreate.
        floatActionBarManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // When finishing, the service and the floating bar are released here rather than waiting
        // for onDestroy. onDestroy then finds serviceConnection null and skips unbinding.
        if (isFinishing()) {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
                serviceConnection = null;
            }
            if (floatActionBarManager != null) {
                // Release goes through the shared manager from get(), then the field is dropped.
                AudioFloatActionBarManager.get().onRelease();
                floatActionBarManager = null;
            }

            AudioPlayer2.get().removeOnPlayEventListener(this.getClass().getName());
        }
    }

    public void setRestartFlag(boolean restartFlag) {
        this.restartFlag = restartFlag;
    }

    /**
     * 当前activity
     */
    protected Activity getActivity() {
        return this;
    }
}
