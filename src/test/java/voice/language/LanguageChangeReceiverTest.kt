/*
 * Drives the voice engine that ServiceLoader finds for IVoiceSpi under Robolectric. It creates the
 * engine and completes its TextToSpeech init by hand. It then changes the default locale and
 * broadcasts ACTION_LOCALE_CHANGED, checking the speech language after each change and the
 * application's receivers after destroy.
 */
package voice.language

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import com.transsion.spi.sport.BaseVoiceApi
import com.transsion.spi.sport.IVoiceSpi
import java.util.Locale
import java.util.ServiceLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The registered speech engine registers the receiver for locale changes when created; only a new
 * language reaches it, and it speaks that language from then on. Once destroyed, it hears none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageChangeReceiverTest {
    /**
     * Taken when the test instance is built and put back after each test, since the test changes
     * the JVM-wide default locale.
     */
    private val before = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(before)

    /**
     * The default is set before broadcasting, so whatever handles the broadcast sees the new
     * locale; idling the main looper delivers the broadcast before the caller asserts.
     */
    private fun localeChanged(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun localeChangeToAnotherLanguageIsPassedOnOnce() {
        Locale.setDefault(Locale.US)
        val context: Context = RuntimeEnvironment.getApplication()
        // single() fails unless exactly one IVoiceSpi provider is on the test classpath.
        val engine = ServiceLoader.load(IVoiceSpi::class.java).single() as BaseVoiceApi
        engine.onCreate(context)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Calls the init listener with SUCCESS directly, so the language checks run after a
        // completed init.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale.US, tts.currentLanguage)

        localeChanged(context, Locale.UK) // same language: nothing to do
        assertEquals(Locale.US, tts.currentLanguage)
        // French differs in language from the US default, so this change is expected in the TTS,
        // the engine's locale and its language code alike.
        localeChanged(context, Locale.FRANCE)
        assertEquals(Locale.FRANCE, tts.currentLanguage)
        assertEquals(Locale.FRANCE, engine.locale)
        assertEquals("fr", engine.currentLanguage)

        engine.onDestroy()
        assertTrue(tts.isShutdown)
        // Looks at every receiver still registered on the application, so any
        // LanguageChangeReceiver left after onDestroy fails the test.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.none { it.broadcastReceiver is LanguageChangeReceiver })
    }
}
