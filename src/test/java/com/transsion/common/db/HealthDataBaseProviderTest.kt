/*
 * Registers DataContentProvider under its authority and reads each path through the application's
 * ContentResolver, taking column 1 of the first row. The permission path flips once
 * ACTIVITY_RECOGNITION is granted, and the step goal comes from a ThreeCircleGoalEntity stored for
 * today's midnight. An unknown path yields no cursor, and a step change reported to StepTool's
 * callbacks must be notified on the stepChange URI.
 */
package com.transsion.common.db

import android.app.Application
import android.net.Uri
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.step.StepTool
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each path of the step provider answers through a ContentResolver; step changes are notified. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthDataBaseProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Null both when the query returns no cursor and when the cursor has no row.
     */
    private fun value(path: String): String? =
        app.contentResolver.query(Uri.parse("content://com.health.provider.lite/$path"), null, null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(1) else null }

    @Test
    fun everyPathAnswersAndStepChangesAreNotified() {
        ApplicationHolder.sApplication = app
        Robolectric.setupContentProvider(DataContentProvider::class.java, "com.health.provider.lite")
        assertNotNull(value("birthday"))
        assertEquals("false", value("hasPermission"))
        shadowOf(app).grantPermissions("android.permission.ACTIVITY_RECOGNITION")
        assertEquals("true", value("hasPermission"))
        assertNull(value("stepCount"))
        // Today's local midnight, the key that the goal row is stored under.
        val today = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        HealthDataBase.getInstance().getThreeCircleDao().insert(ThreeCircleGoalEntity(today, 8000, 300, 30))
        assertEquals("8000", value("stepGoal"))
        assertTrue(value("stepCalories")!!.toInt() >= 0)
        assertTrue(value("sportIsInMotion") in setOf("0", "1"))
        assertNull(app.contentResolver.query(Uri.parse("content://com.health.provider.lite/other"), null, null, null, null))

        val deadline = System.currentTimeMillis() + 5_000
        // The provider's step callback is registered off the test thread, so this waits up to 5 s;
        // if none appears, the forEach below calls nothing and the notification assertion fails.
        while (StepTool.callbackList.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Iterates a copy, so a callback that changes the list while it runs does not disturb the
        // loop.
        StepTool.callbackList.toList().forEach { it.onStepChanged(100, 100) }
        assertTrue(shadowOf(app.contentResolver).notifiedUris.any { it.uri.toString() == "content://com.health.provider.lite/stepChange" })
    }
}
