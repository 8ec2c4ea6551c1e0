/*
 * Edits the profile screen against HealthApiServer. One test sets the nickname through a text
 * dialog and the birthday through a date picker, checking both the screen and the server. Another
 * checks that the signature dialog focuses its field, shows the keyboard, and saves. A third runs
 * without a server: refusing the photo permission leads to the app's settings page, and once the
 * permission is granted the same click opens the image picker.
 */
package account.profile

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.account.AccountManager
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.PersonInfoActivity
import com.transsion.xuanniao.account.center.view.PhotoPermissionHelper
import com.transsion.xuanniao.account.model.data.AccountRes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** Editing the profile: nickname and birthday through their dialogs, saved on the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonInfoTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun editNicknameAndBirthday() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val tokens = server.issueTokens()
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)
        // The saved nickname is what the screen shows before any edit.
        AccountManager.Holder.INSTANCE.saveAccount(app, AccountRes().apply { username = "user10001"; nickname = "Tester" })

        val activity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        val nickname = activity.findViewById<TextView>(R.id.nickname)
        assertEquals("Tester", nickname.text.toString())
        activity.findViewById<View>(R.id.nicknameL).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The clear button empties the field before the new text goes in.
        dialog.findViewById<View>(R.id.clear)!!.performClick()
        dialog.findViewById<TextView>(R.id.dialogEdit)!!.text = "Ann"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { nickname.text.toString() == "Ann" }
        assertEquals("Ann", server.accountProfile.get("nickname").asString)

        activity.findViewById<View>(R.id.birthdayL).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePicker months start at 0, so month 4 is May; the screen shows and sends 1990-05-17.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.birthday).text.toString() == "1990-05-17" }
        assertEquals("1990-05-17", server.accountProfile.get("birthday").asString)
        // The locally saved account is updated along with the server.
        assertEquals("Ann", AccountManager.Holder.INSTANCE.getAccount(app).nickname)
    }

    @Test
    fun signatureDialogFocusesItsFieldAndSaves() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val tokens = server.issueTokens()
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)
        // An empty signature means the dialog opens with nothing to edit.
        AccountManager.Holder.INSTANCE.saveAccount(app, AccountRes().apply { username = "user10001"; signature = "" })

        val activity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.signatureL).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val edit = dialog.findViewById<TextView>(R.id.dialogEdit)!!
        // The shadow of the input method manager reports whether the soft keyboard is showing.
        val keyboard = org.robolectric.Shadows.shadowOf(app.getSystemService(android.view.inputmethod.InputMethodManager::class.java))
        // Focus and the keyboard can arrive after the dialog shows, so the test waits for them
        // instead of checking once.
        waitUntil { edit.hasFocus() && keyboard.isSoftInputVisible }
        edit.text = "Walking daily"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The field may still be absent from the profile, so get can return null; the safe call
        // covers that.
        waitUntil { server.accountProfile.get("signature")?.asString == "Walking daily" }
    }

    @Test
    fun photoPermissionRefusedLeadsToTheSettings() {
        val activity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        activity.findViewById<View>(R.id.avatarL).performClick()
        // Robolectric records the permission request that the avatar click makes.
        val asked = shadow.lastRequestedPermission
        assertEquals(PhotoPermissionHelper.REQUEST_CODE, asked.requestCode)
        // Feeds back a denial for the requested permissions, which makes the screen show its
        // dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Clearing the recorded starts ensures that the next started activity comes from the
        // dialog's button.
        shadow.clearNextStartedActivities()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.nextStartedActivity.action)

        // Once the permission is granted, the same click goes straight to the image picker without
        // asking again.
        shadow.grantPermissions(PhotoPermissionHelper.permission())
        activity.findViewById<View>(R.id.avatarL).performClick()
        assertEquals(android.content.Intent.ACTION_PICK, shadow.nextStartedActivityForResult.intent.action)
    }
}
