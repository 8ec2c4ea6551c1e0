package com.transsion.module.sport

import android.app.Application
import android.content.Context
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.repository.SportGoalReminder
import com.transsion.module.sport.utils.TextSpeechManager
import com.transsion.spi.sport.IVoiceSpi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** A speech engine for the test (found through META-INF/services): keeps what it is told to say. */
class RecordingVoiceEngine : IVoiceSpi {
    companion object { val spoken = mutableListOf<String>() }
    override val locale: Locale = Locale.ENGLISH
    override fun onCreate(context: Context) {}
    override fun onDestroy() {}
    override fun orderIndex() = 0
    override fun registerVoiceListener(listener: IVoiceSpi.VoiceListener) {}
    override fun registerReadyCallback(callback: (Boolean?) -> Unit, timeout: Long) {}
    override fun getString(resId: Int) = ""
    override fun speak(resId: Int, isBlockingMode: Boolean) = false
    override fun speak(text: String, isBlockingMode: Boolean): Boolean { spoken.add(text); return true }
    override suspend fun speakLocal(resId: Int) = false
    override suspend fun prepareLocalSource(resId: Int) = false
    override fun cancel() {}
    override fun onLanguageChange() {}
    override fun requestFocusAlways(isAlways: Boolean) {}
}

/** The goal reminder: a 1 km goal is reached once, spoken and felt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalReminderTest {

    @Test
    fun goalReachedIsSpokenOnce() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        val voice = TextSpeechManager(app).apply { init() }
        val reminder = object : SportGoalReminder(GoalSettingEntity(0, 1f, 0), 1f, app, voice) {
            override fun getReportType() = 0
            override fun onStart(newRecord: MotionRecordEntity) {}
            override fun onPause(newRecord: MotionRecordEntity) {}
            override fun onFinish(newRecord: MotionRecordEntity) {}
            override fun onUpdate(value: Int, newRecord: MotionRecordEntity) {}
            override fun onProgress(value: Int, newRecord: MotionRecordEntity) {}
            override fun onIntervalReached(value: Int, newRecord: MotionRecordEntity) {}
        }
        val record = MotionRecordEntity(0).apply { mTotalDistance = 800 }
        reminder.record = record
        assertFalse(reminder.isGoalReached())
        record.mTotalDistance = 1020
        assertTrue(reminder.isGoalReached())
        reminder.speakAndVibrate("goal reached", true)
        assertFalse(reminder.isGoalReached())

        assertEquals(listOf("goal reached"), RecordingVoiceEngine.spoken)
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
        assertTrue(shadowOf(vibrator).isVibrating)
    }
}
