/*
 * Checks that a value emitted on BloodOxygenSpi's shared flow reaches a collector of the
 * IBloodOxygenSpi implementation found through ServiceLoader.
 */
package com.transsion.common.spi

import com.transsion.spi.common.IBloodOxygenSpi
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.ServiceLoader

class BloodOxygenSpiTest {
    @Test
    fun aMeasurementReachesTheCollectorOfTheRegisteredSpi() = runBlocking {
        // ServiceLoader returns the implementations listed for the interface on the test class
        // path; the first one is used.
        val spi = ServiceLoader.load(IBloodOxygenSpi::class.java, javaClass.classLoader).first()
        // UNDISPATCHED runs the block at once, up to the point where first() suspends waiting, so
        // the collector is subscribed before the emit below.
        val received = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
            spi.bloodOxygenAndHeartRateDataFlow.first()
        }
        BloodOxygenSpi.bloodOxygenAndHeartRateFlow.emit(Pair(97, 72))
        assertEquals(Pair(97, 72), received.await())
    }
}
