/*
 * Tracks and checks network connectivity. Once a NetworkStateCallback is registered and stored in
 * networkCallback, it sets the shared volatile isNetworkAvailable flag on availability and clears
 * it on loss. isNetworkValidated does not read that flag; it queries ConnectivityManager directly
 * on every call.
 */
package com.transsion.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object NetworkUtil {

    /** Whether a network is up, kept by [networkCallback] once StartupTask registers it. */
    @Volatile
    @JvmStatic
    var isNetworkAvailable = false

    @JvmField
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isNetworkAvailable = true
            LogUtil.info("NetworkUtil#onAvailable, network: $network")
        }

        override fun onLost(network: Network) {
            isNetworkAvailable = false
            LogUtil.info("NetworkUtil#onLost, network: $network")
        }
    }

    fun isNetworkValidated(context: Context): Boolean {
        // First check: the active network, or failing that the Wi-Fi network, must report
        // connected. A null NetworkInfo counts as not connected, because only == true passes.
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
            // Second check: the active network's capabilities must include INTERNET; a null active
            // network or null capabilities yields false.
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }.apply {
            LogUtil.debug("validated=$this")
        }
    }
}
