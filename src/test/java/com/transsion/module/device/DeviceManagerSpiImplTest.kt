package com.transsion.module.device

import com.transsion.spi.devicemanager.device.ConnectState
import com.transsion.spi.devicemanager.device.IHealthDeviceOperateProxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceManagerSpiImplTest {
    private val mac = "AA:BB:CC:DD:EE:FF"

    @Test
    fun connectAndDisconnectReachTheStateFlowOfEveryLoad() = runBlocking {
        val seen = mutableListOf<ConnectState>()
        val proxy = DeviceManagerSpiImpl().getProxyDeviceOperateCallback(object : IHealthDeviceOperateProxy {
            override fun onConnectChange(mac: String, newConectState: ConnectState) {
                seen += newConectState
            }
        })
        DeviceManagerSpiImpl().isDeviceConnecting().set(true)
        proxy.onConnectChange(mac, ConnectState.STATE_CONNECTED)
        assertEquals(ConnectState.STATE_CONNECTED, DeviceManagerSpiImpl().connectStateFlow.first())
        assertEquals(mac, DeviceManagerSpiImpl().connectStateWithMacFlow.first().mac)
        assertFalse(DeviceManagerSpiImpl().isDeviceConnecting().get())
        proxy.onConnectChange(mac, ConnectState.STATE_DISCONNECTED)
        assertEquals(ConnectState.STATE_DISCONNECTED, DeviceManagerSpiImpl().connectStateFlow.first())
        assertEquals(listOf(ConnectState.STATE_CONNECTED, ConnectState.STATE_DISCONNECTED), seen)
    }
}
