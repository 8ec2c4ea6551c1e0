/*
 * Pairs a MAC with a ConnectState; toString prints only the MAC's last five characters, for
 * example "EE:FF".
 */
package com.transsion.spi.devicemanager.device

class ConnectStateWithMac(
    val mac: String,
    val connectState: ConnectState
) {
    override fun toString(): String {
        var currentMac = mac
        if (currentMac.length > 5) {
            currentMac =
                currentMac.substring(currentMac.length - 5, currentMac.length)
        }
        return "ConnectStateWithMac [mac:$currentMac,connectState:$connectState]"
    }
}
