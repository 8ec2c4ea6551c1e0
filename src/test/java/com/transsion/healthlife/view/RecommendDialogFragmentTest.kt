/*
 * Covers the recommended-goals dialog that MainActivity shows while ToMainUtil.showDialogFlag is
 * set. One test passes a step goal in the intent and checks three things: the stored goal, the
 * dialog's fields, and that its confirm lets the sign-in reminder follow. The other test saves the
 * activity state, resets static fields as a new process would have them, restores, and checks that
 * the restored dialog still closes. Koin, MainActivity.dialogShown and the stored reminder time
 * outlive a test, so stopApp resets them after each one.
 */
package com.transsion.healthlife.view

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.utils.GoalUtil
import com.transsion.healthlife.lite.R
import com.transsion.healthlife.utils.ToMainUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin
import java.time.Duration

/**
 * MainActivity opened with recommended goals: it stores them, shows the recommended-goals dialog,
 * and its confirm goes on with the home screen's own dialogs (the sign-in reminder).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class RecommendDialogFragmentTest {
    /**
     * Unlike the await helpers in the other screens' tests, this one fails the test after 10 s of
     * real time. The condition is checked before the first idle, so an already true condition
     * returns without running the looper.
     */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Each test's App starts Koin again, and each test's home screen shows its dialogs again. */
    @After
    fun stopApp() {
        stopKoin()
        MainActivity.dialogShown = false
        // Uses the Robolectric application directly, since each test builds its own App through
        // ApiTestEnv.setUp.
        runBlocking { DataStoreUtil.input(org.robolectric.RuntimeEnvironment.getApplication(), "key_login_remind_time", 0L) }
    }

    @Test
    fun showsTheGoalsFromTheExtrasAndGoesOnAfterTheConfirm() {
        val app = ApiTestEnv.setUp()
        // Set before buildActivity, so the flag is already in place while setup runs.
        ToMainUtil.showDialogFlag = true
        // Only step_goal is passed; the 300 kcal and 30 minutes checked below do not come from
        // this intent.
        val intent = Intent(app, MainActivity::class.java).putExtra("step_goal", 8000)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        until { main.supportFragmentManager.findFragmentByTag("recommend_dialog") != null }
        val fragment = main.supportFragmentManager.findFragmentByTag("recommend_dialog") as RecommendDialogFragment
        // The goal is written asynchronously, so the test polls the stored three-circle goal until
        // it reads 8000 instead of reading it once.
        until { runBlocking { GoalUtil.getThreeCircleGoal() }.stepNumberOfCompliance == 8000 }

        val dialog = fragment.dialog as AlertDialog
        assertEquals("8000", dialog.findViewById<TextView>(R.id.tv_step_num)!!.text.toString())
        assertEquals("300", dialog.findViewById<TextView>(R.id.tv_kcal_num)!!.text.toString())
        assertEquals("30", dialog.findViewById<TextView>(R.id.tv_sport_time_text)!!.text.toString())
        assertEquals("steps", dialog.findViewById<TextView>(R.id.tv_step_unit)!!.text.toString())
        // The dialog cannot be cancelled, and while it is showing the sign-in reminder has not
        // been added.
        assertFalse(fragment.isCancelable)
        assertTrue(main.supportFragmentManager.findFragmentByTag("login_remind") == null)

        // The tap on cv_know is the confirm. It sets MainActivity.dialogShown at once, but the
        // reminder is added on a later looper turn, hence the until below.
        dialog.findViewById<android.view.View>(R.id.cv_know)!!.performClick()
        assertTrue(MainActivity.dialogShown)
        until { main.supportFragmentManager.findFragmentByTag("login_remind") != null }
    }

    @Test
    fun aDialogRestoredAfterTheProcessRestartedStillCloses() {
        val app = ApiTestEnv.setUp()
        ToMainUtil.showDialogFlag = true
        val intent = Intent(app, MainActivity::class.java)
        // setup() runs create, start and resume, and until then waits for the dialog fragment, so
        // the saved state contains it.
        val first = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        until { first.get().supportFragmentManager.findFragmentByTag("recommend_dialog") != null }
        val state = android.os.Bundle()
        first.saveInstanceState(state)
        // A new process: the static fields are back at their start values.
        RecommendDialogFragment.pendingListener = null
        ToMainUtil.showDialogFlag = false

        // The fragment is looked up right after setup without waiting, so the restore itself must
        // re-add it. Its confirm must work with pendingListener left null.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup(state).get()
        val fragment = main.supportFragmentManager.findFragmentByTag("recommend_dialog") as RecommendDialogFragment
        fragment.dialog!!.findViewById<android.view.View>(R.id.cv_know)!!.performClick()
        assertTrue(MainActivity.dialogShown)
        // The fragment has to leave the manager, which shows the dialog was dismissed and not only
        // that the flag was set.
        until { main.supportFragmentManager.findFragmentByTag("recommend_dialog") == null }
    }
}
