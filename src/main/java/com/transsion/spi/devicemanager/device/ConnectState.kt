/*
 * The six connection states a device reports to an operate proxy.
 */
package com.transsion.spi.devicemanager.device

/**
 * A device's connection state.
 */
enum class ConnectState {
    STATE_INIT,
    STATE_CONNECTING,
    STATE_CONNECTED,
    STATE_CONNECT_FAIL,
    STATE_DISCONNECTED,
    STATE_UNTYING,
}
