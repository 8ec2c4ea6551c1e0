/*
 * Opens WebviewActivity with url and title extras. It checks that the toolbar shows the title,
 * that the web view was asked to load the URL, and that a loading dialog shows until the
 * page-finished callback runs. The test calls the activity's WebViewClient itself to stand for the
 * page finishing.
 */
package com.transsion.common.view.activity

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.transsion.common.R
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebviewActivityTest {

    @Test
    fun opensWithUrlAndTitleAndLoadsTheUrl() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebviewActivity::class.java)
            .putExtra("url", "http://localhost/h5/background-run.html")
            .putExtra("title", "Keep running")
        // setup runs create, start and resume, so the title and the load come from the intent
        // extras before the checks.
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()

        assertEquals("Keep running", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // lastLoadedUrl records the URL passed to loadUrl.
        assertEquals("http://localhost/h5/background-run.html", shadowOf(activity.webView).lastLoadedUrl)
        assertTrue(activity.loadingDialog!!.isShowing)

        // The page finishing closes the loading dialog.
        shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, "http://localhost/h5/background-run.html")
        // After onPageFinished on the activity's own client, the loading dialog is no longer
        // showing.
        assertTrue(!activity.loadingDialog!!.isShowing)
    }
}
