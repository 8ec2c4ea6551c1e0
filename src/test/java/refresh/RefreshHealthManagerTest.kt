package refresh

import android.content.Intent
import android.os.Looper
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import time.OnTimeStateChangedListener

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RefreshHealthManagerTest {
    @Test
    fun dateChangeReachesTheListeners() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val actions = mutableListOf<String?>()
        RefreshHealthManager.addListener(object : OnTimeStateChangedListener {
            override fun onStateChanged(action: String?) { actions += action }
        })
        RefreshHealthManager.register()
        ApplicationHolder.sApplication.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Intent.ACTION_DATE_CHANGED), actions)
    }
}
