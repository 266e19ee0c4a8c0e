/*
 * Turns two app-local broadcast actions into connected and disconnected callbacks. The caller
 * builds it with a context and an optional listener, calls register to start receiving, and calls
 * unregister on the same instance to stop. The listener field is read at each broadcast, so it can
 * be replaced or cleared between register and unregister without registering again.
 */
package com.synolin.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.synolin.home.broadcast.LocalBroadcastUtils;

public class NetworkBroadcastReceiverHelper {

    public static final String ACTION_CONNECTIONED = "ACTION_CONNECTIONED";
    public static final String ACTION_NO_CONNECTION = "ACTION_NO_CONNECTION";



    private Context mContext;
    private BroadcastReceiver mReceiver;
    private OnNetworkStateChangeListener mOnNetworkStateChangeListener;

    public NetworkBroadcastReceiverHelper(Context context, OnNetworkStateChangeListener onNetworkStateChangeListener) {
        mContext = context;
        mOnNetworkStateChangeListener = onNetworkStateChangeListener;
    }

    public OnNetworkStateChangeListener getmOnNetworkStateChangeListener() {
        return mOnNetworkStateChangeListener;
    }

    /**
     * Each call builds a new receiver and overwrites mReceiver, so calling it twice before
     * unregister leaves unregister holding only the newer receiver.
     */
    public void register() {
        //申请广播接收者
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.v("devtag","广播信息："+intent.getAction());
                // Any other action is ignored, and a null listener makes both matching actions do
                // nothing.
                if (TextUtils.equals(ACTION_CONNECTIONED, intent.getAction())) {
                   if (mOnNetworkStateChangeListener!=null){
                       mOnNetworkStateChangeListener.onConnnected();
                   }

                }else if (TextUtils.equals(ACTION_NO_CONNECTION, intent.getAction())){
                    if (mOnNetworkStateChangeListener!=null){
                        mOnNetworkStateChangeListener.onDisConnected();
                    }
                }

            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECTIONED);
        intentFilter.addAction(ACTION_NO_CONNECTION);
        LocalBroadcastUtils.register(mContext, mReceiver, intentFilter);
    }


    public void setOnNetworkStateChangeListener(OnNetworkStateChangeListener onNetworkStateChangeListener) {
        mOnNetworkStateChangeListener = onNetworkStateChangeListener;
    }

    /**
     * Uses the receiver stored by the latest register call, so register must run first.
     */
    public void unregister() {
        LocalBroadcastUtils.unregister(mContext, mReceiver);
    }

    /**
     * 状态接口
     */
    public interface OnNetworkStateChangeListener {
        void onConnnected();

        void onDisConnected();
    }
}
