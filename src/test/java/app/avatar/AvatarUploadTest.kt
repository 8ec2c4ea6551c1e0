package app.avatar

import android.app.Application
import app.account.AccountManager
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer
import java.io.File

/** The avatar change: upload URL from the account server, then the file PUT to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvatarUploadTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    @Test
    fun avatarFileIsPutToTheReturnedUrl() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val tokens = server.issueTokens()
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)
        val file = File(app.cacheDir, "avatar.jpg").apply { writeText("jpeg-bytes") }
        var uploaded: String? = null
        val presenter = AvatarPresenter()
        presenter.view = object : AvatarView {
            override fun avatarFile() = file
            override fun hideLoading() {}
            override fun onAvatarUploaded(avatarUrl: String?) { uploaded = avatarUrl }
            override fun onAvatarUploadFailed() { uploaded = "failed" }
        }
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        presenter.uploadAvatar(activity, "k1", 7L)
        val end = System.currentTimeMillis() + 15_000
        while (uploaded == null) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals("https://avatar.health.example/k1", uploaded)
        assertEquals("jpeg-bytes", String(server.uploads["k1"]!!))
    }
}
