package com.dorsania.agent.common.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorsania.utils.KUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered observers whether the network is connected each time connectivity
 * changes. The receiver itself is registered with the application while at least one observer
 * is, so the first observer starts it and the last one to leave stops it.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final List<NetStateChangeObserver> sObservers = new ArrayList<>();
    private static NetStateChangeReceiver sReceiver;

    /**
     * An observer registered twice is kept once, so one unregister removes it.
     */
    public static void registerObserver(NetStateChangeObserver observer) {
        if (sObservers.contains(observer)) {
            return;
        }
        sObservers.add(observer);
        if (sReceiver == null) {
            sReceiver = new NetStateChangeReceiver();
            KUtils.getApp().registerReceiver(sReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        sObservers.remove(observer);
        if (sObservers.isEmpty() && sReceiver != null) {
            KUtils.getApp().unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // A copy, so an observer may unregister while being told.
        for (NetStateChangeObserver observer : new ArrayList<>(sObservers)) {
            if (connected) {
                observer.onNetConnected();
            } else {
                observer.onNetDisconnected();
            }
        }
    }
}
