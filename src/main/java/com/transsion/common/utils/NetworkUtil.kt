package com.transsion.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

    fun isNetworkValidated(context: Context): Boolean {
        // Reachable if the active network or the Wi-Fi network reports connected.
        val networkAvailable =
            context.applicationContext?.let {
                (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected
            } == true
                    || context.applicationContext?.let {
                (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected
            } == true
        if (!networkAvailable) return false

        return (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { cm ->
            val activeNetwork = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(activeNetwork)
            LogUtil.debug("activeNetwork = ${cm.activeNetwork}, networkCapabilities = $capabilities")
            // Only NET_CAPABILITY_INTERNET is checked; null capabilities give false.
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }.apply {
            LogUtil.debug("validated=$this")
        }
    }
}
