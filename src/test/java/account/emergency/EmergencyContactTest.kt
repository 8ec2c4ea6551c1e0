/*
 * Adds an emergency contact, then changes it, through the binding form and HealthApiServer. A
 * second test checks the manage screen without any server. The empty view shows first; the screen
 * starts the form for a result; and a returned contact replaces the empty view with its name.
 */
package account.emergency

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import app.account.AccountManager
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity
import com.transsion.xuanniao.account.bind.contact.view.ManageEmergencyContactActivity
import com.transsion.xuanniao.account.model.data.EmergencyListRes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** Adding, then changing, the emergency contact through its form and the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmergencyContactTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    /**
     * Polls for up to 15 s, running every due main-looper task each round and sleeping 10 ms
     * between rounds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Builds the form from intent, waits until its country is loaded, fills in name and phone,
     * then clicks bind and waits for the form to finish with RESULT_OK.
     */
    private fun submit(intent: Intent, name: String, phone: String): BindingEmergencyContactActivity {
        val activity = Robolectric.buildActivity(BindingEmergencyContactActivity::class.java, intent).setup().get()
        // Waiting for the country matters because it supplies the code the stored phone number is
        // prefixed with.
        waitUntil { activity.formData.country != null }
        activity.contactInput.setText(name)
        activity.phoneInput.setText(phone)
        val bind = activity.findViewById<View>(R.id.bindBtn)
        assert(bind.isEnabled)
        bind.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return activity
    }

    @Test
    fun addThenChangeTheEmergencyContact() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val tokens = server.issueTokens()
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)

        // A form started without an emergency extra adds a new contact.
        val added = submit(Intent(app, BindingEmergencyContactActivity::class.java), "Ann", "8012345678")
        assertEquals(1, server.contacts.size)
        assertEquals("Ann", server.contacts[0].get("userName").asString)
        // The server stores the phone as country code, a dash, then the number; with code 234 that
        // is 234-8012345678.
        assert(server.contacts[0].get("phone").asString.endsWith("-8012345678"))
        val saved = shadowOf(added).resultIntent.getSerializableExtra("emergency") as EmergencyListRes.Emergency
        assertEquals("Ann", saved.userName)

        // A contact carrying the server's id, passed in the emergency extra, turns the form into
        // an update.
        val existing = EmergencyListRes.Emergency().apply {
            id = server.contacts[0].get("id").asString
            userName = "Ann"
            phone = "234-8012345678"
        }
        val change = Intent(app, BindingEmergencyContactActivity::class.java).putExtra("emergency", existing)
        submit(change, "Bob", "8099999999")
        // The count is still one, so the update replaced the contact rather than adding a second.
        assertEquals(1, server.contacts.size)
        assertEquals("Bob", server.contacts[0].get("userName").asString)
        assertEquals("234-8099999999", server.contacts[0].get("phone").asString)
        assert(server.accountCalls.contains("POST /app/contact/update"))
    }

    @Test
    fun manageScreenOpensTheFormAndShowsTheSavedContact() {
        val manage = Robolectric.buildActivity(ManageEmergencyContactActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, manage.findViewById<View>(R.id.emptyL).visibility)
        manage.findViewById<View>(R.id.bindBtn).performClick()
        val started = shadowOf(manage).nextStartedActivityForResult
        assertEquals(BindingEmergencyContactActivity::class.java.name, started.intent.component!!.className)
        val saved = EmergencyListRes.Emergency().apply { id = "c1"; userName = "Ann"; phone = "234-8012345678" }
        // The returned emergency extra is what the manage screen displays.
        shadowOf(manage).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("emergency", saved))
        assertEquals("Ann", (manage.findViewById<android.widget.TextView>(R.id.name)).text.toString())
        assertEquals(View.GONE, manage.findViewById<View>(R.id.emptyL).visibility)
    }
}
