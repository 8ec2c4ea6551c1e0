/*
 * Drives the address screens against HealthApiServer. The test signs in with tokens that the
 * server issues, adds an address through the edit screen, then uses the list's long-press menu to
 * copy the first address and to delete it. It checks the clipboard and the server's stored
 * addresses. The server is shut down once, after every test in the class.
 */
package account.address

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import app.account.AccountManager
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.EditAddressActivity
import com.transsion.xuanniao.account.center.view.MyAddressActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** The address book: add an address, copy it, delete it, through the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressBookTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    /**
     * Polls for up to 15 s. Each round runs main-looper tasks due within 100 ms and sleeps 10 ms
     * so background work can move on. The failure message lists the calls the server received.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * Long-presses list position 0, then picks menu row item from the latest dialog and idles so
     * the handler for that choice runs.
     */
    private fun longPressFirst(list: ListView, item: Int) {
        list.onItemLongClickListener.onItemLongClick(list, null, 0, 0)
        val menu = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        menu.listView.performItemClick(null, item, item.toLong())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun addCopyAndDeleteAnAddress() {
        val app = RuntimeEnvironment.getApplication()
        // The host must be set before any screen sends a request.
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val tokens = server.issueTokens()
        // Saved tokens let the screens' account requests pass the server's sign-in check.
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)

        val book = Robolectric.buildActivity(MyAddressActivity::class.java).setup().get()
        // Waits for the first list request and for the screen's dialog to close before the add
        // button is pressed.
        waitUntil { server.accountCalls.contains("POST /app/address/list-crypt") && !book.dialogShowing() }
        book.findViewById<View>(R.id.addBtn).performClick()
        // The add button starts the edit screen for a result. Robolectric only records that
        // intent, so the test builds the edit screen from it.
        val started = shadowOf(book).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, started.intent).setup().get()
        edit.contactInput.setText("Ann")
        edit.phoneInput.setText("8012345678")
        edit.addressEdit.setText("1 Main Road, Lagos")
        edit.findViewById<View>(R.id.saveBtn).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("Ann", server.addresses[0].get("fullName").asString)

        // Hands the edit screen's result back to the list screen, which must then show exactly one
        // row.
        shadowOf(book).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        val list = book.findViewById<ListView>(R.id.listView)
        waitUntil { list.adapter.count == 1 }

        // Menu row 0 copies the address; row 1 deletes it after the confirm dialog.
        longPressFirst(list, 0)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1 Main Road, Lagos", clipboard.primaryClip!!.getItemAt(0).text.toString())

        longPressFirst(list, 1)
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { list.adapter.count == 0 }
        assertEquals(0, server.addresses.size)
    }

    /**
     * True while the screen's dialog field is set and showing.
     */
    private fun MyAddressActivity.dialogShowing() = dialog != null && dialog.isShowing
}
