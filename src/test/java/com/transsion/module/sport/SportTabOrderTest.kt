package com.transsion.module.sport

import android.app.Application
import android.os.Looper
import com.transsion.module.sport.global.feature.FeatureFactory
import com.transsion.module.sport.viewmodel.SportFragmentViewModel
import com.transsion.module.sport.viewmodel.handleTabSortResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Sport tab's page order: a sort result is shown and saved, and read back on the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SportTabOrderTest {

    @Test
    fun sortResultIsShownAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        assertEquals(emptyList<Int>(), runBlocking { FeatureFactory.outPutHomeSportTabList() })

        val vm = SportFragmentViewModel(app)
        vm.handleTabSortResult(listOf(2, 0, 1))
        var saved = emptyList<Int>()
        repeat(600) {
            if (saved.isEmpty()) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                saved = runBlocking { FeatureFactory.outPutHomeSportTabList() }
            }
        }
        assertEquals(listOf(2, 0, 1), saved)
        assertEquals(listOf(2, 0, 1), vm.sortedTabs.value)
    }
}
