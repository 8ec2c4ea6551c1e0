package voice.language

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.transsion.spi.sport.BaseVoiceApi
import java.util.Locale

/**
 * Notifies the voice API when the system language differs from the one it last saw.
 */
internal class LanguageChangeReceiver(private val api: BaseVoiceApi) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val language = Locale.getDefault().language
        // Compares only the language code, so a region change such as en-US to en-GB triggers
        // nothing.
        if (language != this.api.currentLanguage) {
            this.api.onLanguageChange()
            // Set after the callback, so onLanguageChange still sees the previous language.
            this.api.currentLanguage = language
        }
    }
}
