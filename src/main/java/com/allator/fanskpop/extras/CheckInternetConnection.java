/*
 * Reports whether the device has an active network that is connected or is still connecting.
 */
package com.allator.fanskpop.extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {

    private Context mContext;

    public CheckInternetConnection(Context context) {
        this.mContext = context;
    }

    /**
     * Checking for all possible internet providers
     **/
    public boolean isConnectingToInternet() {
        // A null ConnectivityManager means the service is unavailable, and that is treated as
        // offline.
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
            // No active network gives false. A network that is still connecting already counts as
            // online.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } else
            return false;
    }
}
