package voice.language

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import com.transsion.spi.sport.BaseVoiceApi
import com.transsion.spi.sport.IVoiceSpi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.util.Locale

/** A voice engine registers the receiver for locale changes; only a new language reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageChangeReceiverTest {
    private val before = Locale.getDefault()

    private class Engine : BaseVoiceApi() {
        val seen = mutableListOf<String>()
        override val locale: Locale get() = Locale.getDefault()
        override fun onLanguageChange() { seen += currentLanguage }
        override fun onCreate(context: Context) {}
        override fun onDestroy() {}
        override fun orderIndex() = 0
        override fun registerVoiceListener(listener: IVoiceSpi.VoiceListener) {}
        override fun registerReadyCallback(callback: (Boolean?) -> Unit, timeout: Long) {}
        override fun getString(resId: Int) = ""
        override fun speak(resId: Int, isBlockingMode: Boolean) = false
        override fun speak(text: String, isBlockingMode: Boolean) = false
        override suspend fun speakLocal(resId: Int) = false
        override suspend fun prepareLocalSource(resId: Int) = false
        override fun cancel() {}
        override fun requestFocusAlways(isAlways: Boolean) {}
    }

    @After
    fun restore() = Locale.setDefault(before)

    @Test
    fun localeChangeToAnotherLanguageIsPassedOnOnce() {
        Locale.setDefault(Locale.US)
        val engine = Engine()
        val context: Context = RuntimeEnvironment.getApplication()
        context.registerReceiver(LanguageChangeReceiver(engine), IntentFilter(Intent.ACTION_LOCALE_CHANGED))

        Locale.setDefault(Locale.UK) // same language: nothing to do
        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        Locale.setDefault(Locale.FRANCE)
        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()

        // The engine still saw the old language during the callback; the new one is stored after.
        assertEquals(listOf("en"), engine.seen)
        assertEquals("fr", engine.currentLanguage)
    }
}
