/*
 * A Runnable whose taskId picks one startup step. Id 0 initialises LoginDetectUtil, and id 1
 * registers NetworkUtil's shared network callback with ConnectivityManager. Any other id logs and
 * registers LocalGoalDetector's sport-finish flow.
 */
package com.transsion.common.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.util.Log;

import com.transsion.common.step.LocalGoalDetector;
import com.transsion.common.utils.LogUtil;
import com.transsion.common.utils.LoginDetectUtil;
import com.transsion.common.utils.NetworkUtil;
import holder.ApplicationHolder;

public final class StartupTask implements Runnable {

    /**
     * Fixed at construction, and every value other than 0 or 1 falls to the default branch.
     */
    public final int taskId;

    public StartupTask(int i) {
        this.taskId = i;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                LoginDetectUtil.INSTANCE.getClass();
                LoginDetectUtil.init();
                return;
            case 1:
                //监听网络变化
                Context context = ApplicationHolder.getApplication();
                try {
                    // The callback is created once and kept in a static field, so a second run
                    // passes the same object again, and Android rejects a repeated registration
                    // with IllegalArgumentException.
                    if (NetworkUtil.networkCallback == null) {
                        NetworkUtil.networkCallback = new NetworkUtil.NetworkStateCallback();
                    }
                    //异步的收集网络状态
                    NetworkRequest request = new NetworkRequest.Builder().build();
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, and
                    // getSystemService may return null.
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        connectivityManager.registerNetworkCallback(request, NetworkUtil.networkCallback);
                    }
                } catch (Exception e) {
                    String logTag = Log.getStackTraceString(e);
                    LogUtil.error(logTag);
                }
                return;
            default:
                int cardChannelId = 0; // App.DEFAULT_VALUE

                LogUtil.INSTANCE.info("initKolunChannel()");

                // Reached for any other taskId, for example 2, and as the last branch it needs no
                // break.
                LocalGoalDetector.INSTANCE.registerSportFinishFlow();
        }
    }
}
