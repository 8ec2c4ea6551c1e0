/*
 * Checks that InitTaskRegistry runs the jobs queued on the main thread in the order they were
 * added. It also checks that the ready state turns true once the job marked for waiting has
 * finished.
 */
package com.transsion.common.global

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InitTaskRegistryTest {
    @Test
    fun mainJobsRunAndTheReadyStateFlipsWhenTheWaitedOneIsDone() {
        val ran = mutableListOf<String>()
        // The second argument marks a job the ready state waits for; here only initEngine is
        // marked.
        InitTaskRegistry.instance.addMainJob("initEngine", true) { ran += "initEngine" }
        InitTaskRegistry.instance.addMainJob("registerCallbacks", false) { ran += "registerCallbacks" }
        // The jobs run only when the main looper is idled, so nothing appears in the list before
        // this call.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("initEngine", "registerCallbacks"), ran)
        assertTrue(InitTaskRegistry.readyState.value)
    }
}
