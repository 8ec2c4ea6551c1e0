/*
 * Checks that a sport goal reminder reports a reached goal only once, and that reporting it both
 * speaks the text and starts the vibrator. A text-to-speech manager is set up and its engine is
 * marked ready by hand, then an anonymous subclass of the reminder is built with every callback
 * left empty, so only the goal check and the speak-and-vibrate path run. The record's distance is
 * moved below and then past the goal. After the reminder speaks, the same check must come back
 * false.
 */
package com.transsion.module.sport

import android.app.Application
import android.content.Context
import android.speech.tts.TextToSpeech
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.repository.SportGoalReminder
import com.transsion.module.sport.utils.TextSpeechManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** The goal reminder: a 1 km goal is reached once, spoken and felt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalReminderTest {

    @Test
    fun goalReachedIsSpokenOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The shared application holder is filled before the speech manager and the reminder are
        // built from the same application.
        holder.ApplicationHolder.sApplication = app
        val voice = TextSpeechManager(app).apply { init() }
        // The registered engine's text-to-speech service is bound and ready.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine does not call its init listener by itself, so success is delivered
        // here before anything is spoken.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Read by the class comment as a 1 km goal; every abstract hook is stubbed empty so no
        // other reporting runs.
        val reminder = object : SportGoalReminder(GoalSettingEntity(0, 1f, 0), 1f, app, voice) {
            override fun getReportType() = 0
            override fun onStart(newRecord: MotionRecordEntity) {}
            override fun onPause(newRecord: MotionRecordEntity) {}
            override fun onFinish(newRecord: MotionRecordEntity) {}
            override fun onUpdate(value: Int, newRecord: MotionRecordEntity) {}
            override fun onProgress(value: Int, newRecord: MotionRecordEntity) {}
            override fun onIntervalReached(value: Int, newRecord: MotionRecordEntity) {}
        }
        // 800 m is still short of the 1 km goal, so the first check must be false.
        val record = MotionRecordEntity(0).apply { mTotalDistance = 800 }
        reminder.record = record
        assertFalse(reminder.isGoalReached())
        // 1020 m passes 1000 m, so the goal now counts as reached.
        record.mTotalDistance = 1020
        assertTrue(reminder.isGoalReached())
        reminder.speakAndVibrate("goal reached", true)
        // Once the goal has been spoken with the flag set to true, the check must not fire again
        // for the same record.
        assertFalse(reminder.isGoalReached())

        // Exactly one utterance with the given text reached the engine.
        assertEquals(listOf("goal reached"), tts.spokenTextList)
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
        // The shadow vibrator shows the vibration was started along with the speech.
        assertTrue(shadowOf(vibrator).isVibrating)
    }
}
