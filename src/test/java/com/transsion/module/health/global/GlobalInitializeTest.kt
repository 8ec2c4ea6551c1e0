/*
 * Starts Koin with the Robolectric application and runs GlobalInitialize.init. It then takes
 * HealthViewModel from the global Koin container and checks that loadData turns a step row stored
 * for today into the three-circle LiveData. The main looper is drained after init and again after
 * loadData, so work posted to it has run before the value is read.
 */
package com.transsion.module.health.global

import android.os.Looper
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.StepEntity
import com.transsion.module.health.viewmodel.HealthViewModel
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The health Initialize SPI loads the Koin module whose HealthViewModel reads today's circles. */
@RunWith(RobolectricTestRunner::class)
// Own sandbox, so the database singleton is not shared with other tests.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.transsion.module.health.global"])
class GlobalInitializeTest {
    /**
     * Stops Koin after each test, so the global context does not carry into the next test in the
     * same process.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun loadsHealthModuleAndTodaysCircles() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        // Clears any Koin context left running, since startKoin throws when a context is already
        // started.
        stopKoin()
        startKoin { androidContext(app) }

        GlobalInitialize().init(app)
        shadowOf(Looper.getMainLooper()).idle()

        // Locale.US keeps the digits ASCII. This yyyy-MM-dd string is the date the step row below
        // is stored under.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        HealthDataBase.getInstance().getWatchTempDao().insertStep(StepEntity(today, 0, 1500))
        val viewModel = GlobalContext.get().get<HealthViewModel>()
        viewModel.loadData()
        shadowOf(Looper.getMainLooper()).idle()

        // The circles hold a list of step values, so they are summed; the single 1500 row gives
        // 1500.
        val circles = viewModel.threeCircleLive.value!!
        assertEquals(1500, circles.steps!!.sum())
        assertEquals(4000, circles.stepGoal)
    }
}
