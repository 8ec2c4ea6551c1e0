package com.transsion.module.mine

import android.app.Application
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.module.mine.viewmodel.MesViewModel
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersonalInfoTest {

    /** Gender, height (cm), weight (kg with a decimal) and birthday are stored and shown. */
    @Test
    fun editsAreStoredAndShownInTheRows() {
        val app: Application = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        val viewModel = MesViewModel(app)
        viewModel.loadData()

        viewModel.updateGender(2)
        viewModel.updateHeight("182")
        viewModel.updateWeight("71", "5")
        viewModel.saveSelectTime("1990-04-02")
        waitFor { viewModel.birthday.value == "1990-04-02" && viewModel.mass.value == "71.5kg" }

        runBlocking {
            assertEquals(2, DataStoreUtil.output<Int>(app, "key_gender", 0))
            assertEquals(182, DataStoreUtil.output<Int>(app, "key_height", 170))
            assertEquals("1990-04-02", DataStoreUtil.output(app, "key_birthday", ""))
        }
        assertEquals(71.5f, HealthDataBase.getInstance().getCityDao().queryWeightsBefore(Long.MAX_VALUE).last().weight)

        // A fresh screen reads them back.
        val again = MesViewModel(app)
        again.loadData()
        waitFor { again.sex.value != null && again.mass.value != null }
        assertEquals("Female", again.sex.value)
        assertEquals("182cm", again.heightText.value)
        assertEquals("71.5kg", again.mass.value)
        assertEquals(1990, again.calendar.get(java.util.Calendar.YEAR))
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
