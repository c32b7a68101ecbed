/*
 * Reports whether the device currently has a connected network, asking the system
 * ConnectivityManager through the application context.
 */
package com.dalsaria.education.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsaria.education.TV_application;

/**
 * 网络状态工具类.
 */
public class NetworkUtil {

    /**
     * 网络是否可用.
     *     @return boolean true:可用 false:不可用.
     */
    public static boolean isNetworkAvailable(){
                ConnectivityManager connectivity = (ConnectivityManager) TV_application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info=null;
                if(connectivity!=null){
                    info=connectivity.getActiveNetworkInfo();
                }
                // Returns false when the service is missing or there is no active network; a
                // network that is still connecting also counts as unavailable.
                return info!= null && info.isConnected();
            }

}
