/*
 * Runs the profile's avatar change end to end on the shared ApiTestEnv server with a signed-in
 * account. An 8x8 PNG written to the cache directory is returned as the gallery result. The
 * profile screen then starts uCrop, and that cropper's own result is handed back. After that, the
 * app requests an upload URL from the account server, PUTs the file there, saves the new avatar
 * URL and shows the picture. A cancelled pick goes first and must not lead to a crop.
 */
package app.avatar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.transsion.common.api.ApiTestEnv
import app.account.AccountManager
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.PersonInfoActivity
import com.transsion.xuanniao.account.center.view.PhotoPermissionHelper
import com.transsion.xuanniao.account.model.data.AccountRes
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.waitFor
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The avatar change from the profile, on the app's start: pick, crop (uCrop), upload URL from the account server, the file PUT to it, shown. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class AvatarUploadTest {

    @Test
    fun pickedPictureIsCroppedUploadedAndShown() {
        val app = ApiTestEnv.setUp()
        val server = ApiTestEnv.server
        ApiTestEnv.accountModuleSignedIn(app, AccountRes().apply { xuanniaoId = "10001"; username = "user10001" })
        val picture = File(app.cacheDir, "picked.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        val picked = Uri.fromFile(picture)

        val activity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // Granting the photo permission beforehand lets the click start the picker directly, and
        // the picker's intent is read next.
        shadow.grantPermissions(PhotoPermissionHelper.permission())
        // The gallery left without a choice: no crop.
        activity.findViewById<View>(R.id.avatarL).performClick()
        // The picker's own intent is fed back as cancelled with no data. The null check that
        // follows proves nothing else was started for a result.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadow.nextStartedActivityForResult)

        activity.findViewById<View>(R.id.avatarL).performClick()
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadow.nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, crop.component!!.className)
        // Runs the real UCropActivity on the intent the profile screen built. Its result is
        // already set once setup returns, and it is then delivered back to the profile screen.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        val cropped = shadowOf(cropper)
        assertEquals(Activity.RESULT_OK, cropped.resultCode)
        shadow.receiveResult(crop, cropped.resultCode, cropped.resultIntent)

        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds, idling the main looper, until the app has requested an
        // upload URL.
        while (server.accountCalls.none { it.startsWith("GET /app/avatar-upload/") }) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // single() fails unless exactly one file was uploaded, and that file's key is then used
        // for both checks below.
        val key = server.uploads.keys.single()
        assertArrayEquals(picture.readBytes(), server.uploads[key]!!)
        assertEquals("http://127.0.0.1:${server.port()}/app/avatar-upload/$key", AccountManager.Holder.INSTANCE.getAccount(app).avatarUrl)
        waitFor("the avatar shown") { activity.findViewById<ImageView>(R.id.avatar).drawable != null }
    }
}
