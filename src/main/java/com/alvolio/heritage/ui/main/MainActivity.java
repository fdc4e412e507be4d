package com.alvolio.heritage.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.TokenRequest;
import com.alvolio.heritage.model.request.WakeUpRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.adapter.ConversationListAdapterEx;
import com.alvolio.heritage.ui.main.fragments.ContactFragment;
import com.alvolio.heritage.ui.main.fragments.MainHomeWordFragment;
import com.alvolio.heritage.ui.main.fragments.MineFragment;
import com.alvolio.heritage.ui.service.AudioPlayerService;
import com.alvolio.heritage.utils.KeyboardUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.MainBottomTabGroupView;
import com.alvolio.heritage.view.MainBottomTabItem;
import com.alvolio.heritage.view.TabGroupView;
import com.alvolio.heritage.view.TabItem;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Main shell: a bottom tab bar over four pages (home, conversations, contacts, mine). With privacy
 * consent (PRIVATE_READ) it connects IM, keeps the message tab's unread badge and, once
 * READ_PHONE_STATE is granted, reports the wake-up. Without consent these wait until MineFragment
 * calls bindAudioService, startRongIM and reportWakeUp after the user agrees.
 */
public class MainActivity extends BaseActivity {

    /*底部标签枚举，值即标签 id，也是页面下标*/
    public enum Tab {
        HOME(0),
        MESSAGE(1),
        CONTACT(2),
        MINE(3);

        private Tab(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    @BindView(R.id.tabGroupView)
    MainBottomTabGroupView tabGroupView;

    @BindView(R.id.vpFragmentContainer)
    ViewPager vpFragmentContainer;

    /**
     * Indexed by Tab.getValue(). Selectors, so the selected tab's icon changes with it.
     */
    private int[] tabIconIds = {
            R.drawable.main_tab_homeword_selector,
            R.drawable.main_tab_msg_selector,
            R.drawable.main_tab_contact_selector,
            R.drawable.main_tab_mine_selector};

    /**
     * Pages of the pager, indexed by Tab.getValue().
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set by bindAudioService, so a second call does not bind again; unbound in onDestroy.
     */
    private ServiceConnection audioConnection;

    /**
     * Added by startRongIM; every received message refreshes the message tab's badge.
     */
    private final RongIMClient.OnReceiveMessageListener unreadListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            refreshUnreadCount();
            return false;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        initTabGroup();
        setupFragments();
        tabGroupView.setSelected(Tab.HOME.getValue());
        // IM and the wake-up report wait for consent; MineFragment starts them when it is given.
        if (isPrivateRead()) {
            startRongIM();
            MainPermissions.requestPhonePermission(this);
        }
    }

    /*初始化标签，也就是底部的导航*/
    private void initTabGroup() {
        List<TabItem> tabs = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (Tab tabEnum : Tab.values()) {
            TabItem tab = new TabItem();
            // The tab id doubles as the pager position used in onTabSelected.
            tab.id = tabEnum.getValue();
            tab.order = tabIconIds[tabEnum.getValue()]; //设置标签的图标
            tab.title = titles[tabEnum.getValue()]; //设置标签的名称
            tabs.add(tab);
        }
        tabGroupView.setTabs(tabs, new TabGroupView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(View tabView, TabItem tab) {
                vpFragmentContainer.setCurrentItem(tab.id);
            }
        });
    }

    private void setupFragments() {
        fragments.clear();
        fragments.add(new MainHomeWordFragment());
        ConversationListFragment conversationList = new ConversationListFragment();
        conversationList.setAdapter(new ConversationListAdapterEx(this));
        conversationList.setUri(Uri.parse("rong://" + getPackageName()
                + "/conversationlist?private=false&group=false&system=false"));
        fragments.add(conversationList);
        fragments.add(new ContactFragment());
        fragments.add(new MineFragment());
        FragmentPagerAdapter fpa = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        vpFragmentContainer.setAdapter(fpa);
        // Every page stays alive while switching.
        vpFragmentContainer.setOffscreenPageLimit(fragments.size());
        vpFragmentContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the tab bar selection in step with swipes.
                tabGroupView.setSelected(i);
                if (fragments.get(i) instanceof MineFragment) {
                    ((MineFragment) fragments.get(i)).refreshUserInfo();
                }
            }
        });
    }

    private boolean isPrivateRead() {
        return (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
    }

    /**
     * Binds the audio player service, as BaseActivity does on create. Called again by MineFragment
     * on consent; binds at most once.
     */
    public void bindAudioService() {
        if (audioConnection != null) {
            return;
        }
        audioConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.logInfoWithTag(TAG, "main_bind_connected_AudioPlayer2Service");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.logInfoWithTag(TAG, "main_disconnected_AudioPlayer2Service");
            }
        };
        bindService(new Intent(this, AudioPlayerService.class), audioConnection, BIND_AUTO_CREATE);
    }

    /**
     * The IM part of the main screen: the unread badge listener and the connection with the stored
     * Rong token, fetched through TokenRequest when none is stored.
     */
    public void startRongIM() {
        RongIM.removeOnReceiveMessageListener(unreadListener);
        RongIM.addOnReceiveMessageListener(unreadListener);
        String token = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.RONG_TOKEN.name(), "");
        if (TextUtils.isEmpty(token)) {
            requestRongToken();
        } else {
            connectRongIM(token, true);
        }
    }

    private void requestRongToken() {
        TokenRequest request = new TokenRequest();
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<String>>(App.getAppContext(), "获取融云token") {
            @Override
            public void onResponse(ResultObjectResponse<String> response, int id) {
                if (response != null && response.getStatus() == 1 && !TextUtils.isEmpty(response.getData())) {
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.RONG_TOKEN.name(), response.getData());
                    connectRongIM(response.getData(), false);
                } else if (response != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                } else {
                    LogUtils.logErrorWithTag(tag, "出错了。。。");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * A stored token that is refused is dropped and a new one fetched once.
     */
    private void connectRongIM(String token, final boolean stored) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.logInfoWithTag(TAG, "融云连接成功：" + userId);
                refreshUnreadCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtils.logErrorWithTag(TAG, "融云连接失败：" + (e == null ? "" : e.getMessage()));
            }

            @Override
            public void onTokenIncorrect() {
                SharedPrefUtils.removeSharedValue(App.getAppContext(), PreferenceKey.RONG_TOKEN.name());
                if (stored) {
                    requestRongToken();
                }
            }
        });
    }

    private void refreshUnreadCount() {
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                updateUnreadBadge(count == null ? 0 : count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtils.logErrorWithTag(TAG, "未读消息数获取失败：" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /*更新消息标签的未读数*/
    private void updateUnreadBadge(int count) {
        MainBottomTabItem item = tabGroupView.getTabView(Tab.MESSAGE.getValue());
        if (item == null) {
            return;
        }
        // Same display as ConsultActivity: above 99 shows "...", zero hides the badge.
        if (count > 99) {
            item.setNum("...");
        } else {
            item.setNum(count + "");
        }
        item.setNumVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 上报唤醒：app 版本、网络类型、手机型号、系统版本
     */
    public void reportWakeUp() {
        WakeUpRequest request = new WakeUpRequest();
        request.setAppVersion(KeyboardUtils2.getVersionName(App.getAppContext()));
        request.setNetType(getNetType());
        request.setPhoneType(KeyboardUtils2.getMobileType());
        request.setPhoneVersion(Build.VERSION.RELEASE);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "唤醒上报") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() != 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * The codes StudentSpaceFragment names: 1 WIFI, 2 2G, 3 3G, 4 4G, 5 5G; 0 when offline or
     * unknown.
     */
    private int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * READ_PHONE_STATE is held (MainPermissions code 10): the wake-up is reported.
     */
    public void onPrivateReadCancel() {
        reportWakeUp();
    }

    /**
     * READ_PHONE_STATE granted under MainPermissions code 9: the wake-up is reported.
     */
    public void onPrivateReadEnd() {
        reportWakeUp();
    }

    public void showPermissionTip() {
        ToastUtils.showShort(App.getAppContext(), "为保证功能完整，请允许相关权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainPermissions.onPhonePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isPrivateRead()) {
            refreshUnreadCount();
        }
    }

    @Override
    protected void onDestroy() {
        RongIM.removeOnReceiveMessageListener(unreadListener);
        if (audioConnection != null) {
            unbindService(audioConnection);
            audioConnection = null;
        }
        super.onDestroy();
    }
}
