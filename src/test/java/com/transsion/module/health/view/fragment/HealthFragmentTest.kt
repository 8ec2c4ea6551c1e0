/*
 * Fills the database with today's steps, a recent weight, and heart-rate, sleep and blood-oxygen
 * rows. It then hosts the Health tab, found through ServiceLoader as the index-0 MainFragmentSpi,
 * in a bare FragmentActivity, and checks the cards built from those rows. It stores another step
 * row and calls StepTool.distributeStepChange so the step card updates. Finally it taps the step
 * card to open the Flutter step page and closes the background tips. Each wait goes through
 * waitFor, because the tab loads its data asynchronously.
 */
package com.transsion.module.health.view.fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.db.entity.WeightEntity
import com.transsion.common.flutter.CustomFlutterActivity
import com.transsion.spi.common.MainFragmentSpi
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.waitFor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader

/** The Health tab, found as MainActivity finds its pages, shows today's data from the database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HealthFragmentTest {


    @Test
    fun showsTodaysCirclesAndWeightAndOpensTheStepPage() = runBlocking {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        // ACTIVITY_RECOGNITION is granted up front, so the later tap on the three-circle card
        // leads to the step page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION)
        val db = HealthDataBase.getInstance()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // The two rows for today, 1000 and 250, sum to the 1250 the card is expected to start
        // with.
        db.getWatchTempDao().insertStep(StepEntity(today, 0, 1000))
        db.getWatchTempDao().insertStep(StepEntity(today, 1, 250))
        // A weight stored one minute ago, so it is the latest one the tab finds.
        db.getCityDao().insertWeight(WeightEntity(System.currentTimeMillis() - 60_000L, 68.5f))
        val dayStart = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(today)!!.time
        // A heart-rate list 70, 74, 0 stored one hour after today's start; the card is expected to
        // show "74 bpm" from it.
        db.getWatchDownloadDialDao().insert(com.transsion.common.db.entity.WatchHeartRateListEntity(dayStart + 3_600_000L, listOf(70, 74, 0), "m"))
        // Sleep totals 300 + 95 = 395 minutes, which the card is expected to show as "6h 35min".
        db.getMenstrualDao().insert(com.transsion.common.db.entity.WatchSleepListEntity(dayStart + 3_600_000L,
            listOf(com.transsion.common.db.entity.SleepBean(totalTime = 300), com.transsion.common.db.entity.SleepBean(totalTime = 95)), "m"))
        // A blood-oxygen reading of 97 from one minute ago, expected on its card as "97%".
        db.getThreeCircleGoalDao().insert(com.transsion.common.db.entity.WatchBloodOxygenEntity(System.currentTimeMillis() - 60_000L, 97, "m"))

        val page = ServiceLoader.load(MainFragmentSpi::class.java).first { it.getIndex() == 0 }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page.getFragment()).commitNow()
        // Casts the result of a second getFragment call, relying on it being the instance added
        // above.
        val fragment = page.getFragment() as HealthFragment

        val card = fragment.binding.threeCircleCard
        waitFor("today's steps") { card.tvStep.text.toString().startsWith("1250 /") }
        waitFor("the latest weight") { fragment.binding.tvWeight.text.toString().contains("68.5") }
        assertTrue(card.threeCircleView.getProgress(0) > 0f)
        waitFor("the watch cards") { fragment.binding.tvBloodOxygen.text.toString() == "97%" }
        assertEquals("74 bpm", fragment.binding.tvHeartRate.text.toString())
        assertEquals("6h 35min", fragment.binding.tvSleep.text.toString())
        // Without a watch, the heart-rate card opens its information screen.
        fragment.binding.clHeartRate.performClick()
        assertEquals(com.transsion.module.health.view.activity.HeartRateAboutActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(card.tvKcal.text.isNotEmpty())

        // A counted step (the step service hands it to StepTool) updates the card.
        db.getWatchTempDao().insertStep(StepEntity(today, 2, 500))
        com.transsion.common.step.StepTool.distributeStepChange(500, 0)
        // 1000 + 250 + 500 = 1750, the sum of all three of today's rows.
        waitFor("the new step total") { card.tvStep.text.toString().startsWith("1750 /") }

        card.root.performClick()
        // Peeks at the hosting activity's queue and leaves the intent in place.
        waitFor("the step page") {
            shadowOf(activity).peekNextStartedActivity()?.component?.className == CustomFlutterActivity::class.java.name
        }

        // Closing the background-running tips stores it and hides them.
        fragment.binding.ivBgTipsClose.performClick()
        // Visibility is read right after the click, without draining the looper.
        assertEquals(View.GONE, fragment.binding.csBgProcessTopTips.visibility)
    }
}
