package run

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.transsion.common.api.ApiTestEnv
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Starts the app as the system would (README): the Application named in the manifest, then the
 * activity the launcher intent resolves to, following each started activity and printing what
 * every screen shows (tabs, pages, texts, dialogs). The API is the replacement server on this
 * machine (ApiTestEnv), which has no privacy version, so only the sign-in reminder pops up. Not a test (the name is outside surefire's patterns); run it with
 * `mvn -B test -Dtest=AppStartRun`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class AppStartRun {
    @Test
    fun run() {
        val app = ApiTestEnv.setUp()
        println("Application: ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        var intent: Intent? = launch.setClassName(app, info.name)
        var screens = 0
        while (intent != null && screens++ < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            var next = awaitNext(activity)
            printScreen(activity)
            if (next == null && footer(activity) == null) {
                // A first-use guide waits for its button: press the first clickable view with a text.
                clickables(activity.window.decorView).firstOrNull()?.let {
                    println("  tap: ${texts(it).joinToString(" ")}")
                    it.performClick()
                    next = awaitNext(activity)
                }
            }
            intent = next
        }
    }

    /** The activity [activity] starts within a few seconds (work off the main thread included), or null. */
    private fun awaitNext(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun footer(activity: Activity): View? = activity.window.decorView.findViewById(
        activity.resources.getIdentifier("main_footer_navigation", "id", activity.packageName))

    private fun printScreen(activity: Activity) {
        println("Screen: ${activity.javaClass.name}")
        val footer = footer(activity)
        if (footer is ViewGroup) println("  tabs: ${texts(footer).joinToString(" | ")}")
        val pager = activity.window.decorView.findViewById<View>(
            activity.resources.getIdentifier("main_view_pager", "id", activity.packageName))
        if (pager is ViewPager2) println("  pages: ${pager.adapter?.itemCount ?: 0}")
        println("  texts: ${texts(activity.window.decorView).joinToString(" | ")}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach {
            val window = it.dialog?.window ?: return@forEach
            println("  dialog ${it.tag}: ${texts(window.decorView).joinToString(" | ")}")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickables(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view.hasOnClickListeners() && texts(view).isNotEmpty() -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { clickables(view.getChildAt(it)) }
        else -> emptyList()
    }
}
