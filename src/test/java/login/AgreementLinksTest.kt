/*
 * Each test opens LoginActivity and finds the single ClickableTextSpan over a link's label in the
 * agreement checkbox text. It calls that span's onClick, then builds the WebViewActivity from the
 * intent it started. The privacy link loads a bundled asset. The agreement link loads the
 * configured URL with a lang query, or the bundled usage.html when the URL is empty.
 */
package login

import android.app.Application
import android.text.Spanned
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.help.view.WebViewActivity
import com.transsion.xuanniao.account.login.view.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import span.ClickableTextSpan

/** The login page's agreement line: its "Privacy Policy" and "User Agreement" links open their documents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementLinksTest {
    /**
     * The AnalyticsUtil URLs are static and outlive a test; clearing both keeps one test's URL
     * from changing which page another loads.
     */
    @After
    fun reset() {
        AnalyticsUtil.privacyPolicyUrl = ""
        AnalyticsUtil.userAgreementUrl = ""
    }

    /** Taps the link over [linkText] in the agreement line and opens the page it starts. */
    private fun tapLink(linkText: Int): WebViewActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val text = login.mainAgreeCheckBox.text as Spanned
        val part = login.getString(linkText)
        // If the label is missing, indexOf gives -1 and the span range is wrong; single() then
        // fails, as it does when zero or several spans overlap the label.
        val start = text.toString().indexOf(part)
        text.getSpans(start, start + part.length, ClickableTextSpan::class.java).single().onClick(login.mainAgreeCheckBox)
        val started = shadowOf(login).nextStartedActivity
        return Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
    }

    @Test
    fun privacyPolicyLinkShowsTheBundledPolicy() {
        val page = tapLink(R.string.xn_privacy_policy)
        assertEquals(page.getString(R.string.xn_privacy_policy), page.title.toString())
        // With privacyPolicyUrl left empty, the privacy link is expected to load the bundled
        // asset, not a remote page.
        assertEquals("file:///android_asset/Policy.html", shadowOf(page.webView).lastLoadedUrl)
        val document = page.assets.open("Policy.html").bufferedReader().readText()
        assertTrue(document.contains("<h1>Privacy Policy</h1>"))
    }

    @Test
    fun userAgreementLinkOpensItsPage() {
        AnalyticsUtil.userAgreementUrl = "http://127.0.0.1:8080/h5/user-agreement.html"
        val page = tapLink(R.string.xn_user_agreement)
        assertEquals(page.getString(R.string.xn_user_agreement), page.title.toString())
        // Only the prefix is fixed here; the lang value after it is not checked.
        assertTrue(shadowOf(page.webView).lastLoadedUrl.startsWith("http://127.0.0.1:8080/h5/user-agreement.html?lang="))

        // Clearing the URL in the same test checks the fallback to the bundled agreement.
        AnalyticsUtil.userAgreementUrl = ""
        val bundled = tapLink(R.string.xn_user_agreement)
        assertEquals("file:///android_asset/usage.html", shadowOf(bundled.webView).lastLoadedUrl)
        assertTrue(bundled.assets.open("usage.html").bufferedReader().readText().contains("<h1>User Agreement</h1>"))
    }
}
