/*
 * Checks a workout's step and distance reporting and its pace calculation. A StepRecorder is
 * started and given a session base, so it reports only the steps counted since that base, and it
 * stops reporting once destroyed. A PaceCounter gets two queued samples, and its task is run by
 * hand to produce a pace.
 */
package com.transsion.module.sport

import android.app.Application
import com.transsion.common.step.StepTool
import com.transsion.module.sport.maps.lcoation.StepRecorder
import com.transsion.module.sport.utils.PaceCounter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A workout's steps come from the phone's step count since the start; its pace from the recent distance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutStepsPaceTest {

    @Test
    fun stepsSinceStartAndPace() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        var steps = 0
        var meters = 0f
        // Both callbacks add to running totals, so the assertions check the sum of every report.
        val recorder = StepRecorder { s, d -> steps += s; meters += d }
        recorder.start(app)
        // The base is 1000, so the two changes add 100 and then 50 steps, for the 150 below.
        recorder.sessionId = 1000
        StepTool.distributeStepChange(1100, 1100)
        StepTool.distributeStepChange(1150, 1150)
        assertEquals(150, steps)
        // 105 m for 150 steps means the test expects 0.7 m per step.
        assertEquals(105f, meters, 0.01f)
        recorder.destroy()
        // No listener is attached after destroy(), so this change must leave the total at 150.
        StepTool.distributeStepChange(1300, 1300)
        assertEquals(150, steps)

        var pace = -1
        val counter = PaceCounter { pace = it }
        counter.paceQueue.add(Pair(10, 100f))
        counter.paceQueue.add(Pair(15, 120f))
        // The task runs on this thread, so the pace is set before the assertion.
        counter.task.run()
        // 20 m in 5 s: 250 s per kilometre.
        assertEquals(250, pace)
    }
}
