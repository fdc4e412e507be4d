/*
 * Base fragment that records its class name on create and logs creation and destruction. It offers
 * a main-thread Handler and empty onTextChanged and onRefresh hooks for subclasses to override.
 */
package com.alvolio.heritage.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alvolio.heritage.utils.LogUtils;

/**
 * 碎片类
 *
 */
public abstract class BaseFragment extends Fragment {
    public String className;
    private Activity hostActivity;
    /**
     * Built on the main looper at construction, so posted work runs on the UI thread.
     */
    public Handler mainHandler =  new Handler(Looper.getMainLooper());

    /**
     * Falls back to the activity saved in onAttach when getActivity returns null, such as after
     * detaching. Callers may then still get the last host.
     */
    public Activity getHostActivity(){
        if(super.getActivity() == null){
            return hostActivity;
        }
        return super.getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = this.getClass().getSimpleName();
        LogUtils.logInfo("当前实例-----> " + this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        LogUtils.logInfo("fragment 销毁----> " + className);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onTextChanged(String text){

    }

    public void onRefresh() {
    }
}
