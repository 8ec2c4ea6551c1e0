/*
 * Drives the sport goal settings view model the way the picker screen does: a sport mode is set, a
 * goal type is chosen, and the offered values and default follow from it. For the second type an
 * out-of-range value is clamped before it is saved. The save runs off the main thread, so the test
 * polls the repository's disk read until a goal appears and then checks its type, value and sport
 * mode.
 */
package com.transsion.module.sport

import android.app.Application
import com.transsion.module.sport.repository.SportGoalSettingsRepo
import com.transsion.module.sport.viewmodel.SportGoalSettingViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** Goal setting: a goal type and value are picked, kept in range and saved for the sport. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalSettingTest {

    @Test
    fun pickTypeAndValueThenSave() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        val vm = SportGoalSettingViewModel(app)
        vm.setSportMode(0)
        val goals = mutableListOf<Float>()
        // Observed forever so the list is produced at all; the callback keeps only the numeric
        // values for the assertions.
        vm.goalList.observeForever { list -> goals.clear(); goals.addAll(list.map { it.value }) }
        vm.typeName.observeForever { }
        // Type 0 offers 5, 10 and 15 and defaults to the first of them.
        vm.motionType.value = 0
        assertEquals(listOf(5f, 10f, 15f), goals)
        assertEquals(5f, vm.goalValue.value)
        assertEquals("Distance", vm.typeName.value)

        vm.motionType.value = 1
        assertEquals(listOf(30f, 60f, 90f), goals)
        // 2000 is over the largest value allowed for type 1, so clamping brings it down to 600.
        vm.goalValue.value = vm.clampGoal(2000f)
        assertEquals(600f, vm.goalValue.value)
        vm.saveGoal()

        var saved: com.transsion.module.sport.data.GoalSettingEntity? = null
        // Up to 600 tries of 50 ms each (30 s), stopping once the read returns a saved goal; the
        // looper is idled each time so posted work can finish.
        repeat(600) {
            if (saved == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                saved = runBlocking { SportGoalSettingsRepo.readFromDisk(app, 0) }
            }
        }
        assertEquals(1, saved!!.type)
        assertEquals(600f, saved!!.value)
        assertTrue(saved!!.sportMode == 0)
    }
}
