/*
 * Shows the consent dialog through GdprUtil, the GdprSpi implementation, on an AppCompatActivity,
 * and taps Agree. The dialog is found by the gdpr tag, and its policy text must carry two URL
 * spans in order. The tap must call only the agree callback, set clickResult to 1 and store
 * key_privacy_policy_click. The private waitFor drives the main looper between these checks.
 */
package com.transsion.module.mine

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.module.mine.utils.GdprUtil
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import com.transsion.spi.common.GdprSpi
import holder.ApplicationHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GdprDialogTest {

    /** The GdprSpi shows the consent card with both links; Agree is stored and reported. */
    @Test
    fun gdprSpiShowsAgreementAndPolicyAndReturnsTheChoice() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val spi: GdprSpi = GdprUtil()
        val choices = mutableListOf<String>()
        // showGdpr runs inside lifecycleScope, so its work goes through the main looper that
        // waitFor idles.
        activity.lifecycleScope.launch {
            spi.showGdpr(activity, activity.supportFragmentManager,
                { choices += "agree" }, { choices += "disagree" }, false, true)
        }
        waitFor { activity.supportFragmentManager.findFragmentByTag("gdpr") != null }

        val dialog = activity.supportFragmentManager.findFragmentByTag("gdpr") as GdprDialogFragment
        val root = dialog.dialog!!.window!!.decorView
        val links = root.findViewById<TextView>(R.id.tv_privacy_policy).text as Spanned
        val spans = links.getSpans(0, links.length, URLSpan::class.java)
        // Each span's covered text is cut out by its start and end, and the texts are compared in
        // the order getSpans returns them.
        assertEquals(listOf("User Agreement", "Privacy Policy"),
            spans.map { links.subSequence(links.getSpanStart(it), links.getSpanEnd(it)).toString() })

        root.findViewById<TextView>(R.id.tv_positive).performClick()
        waitFor { choices.isNotEmpty() }
        assertEquals(listOf("agree"), choices)
        // 1 is the clickResult the fragment must hold after Agree.
        assertEquals(1, dialog.clickResult)
        // The default is false, so this only passes if Agree stored true under the key.
        assertTrue(runBlocking { DataStoreUtil.output(activity, "key_privacy_policy_click", false) })
    }

    /**
     * Idles the main looper and checks the condition up to 1500 times, sleeping 20 ms after each
     * miss, which is about 30 s at most. It returns without failing when the rounds run out,
     * leaving the next assertion to report it.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
