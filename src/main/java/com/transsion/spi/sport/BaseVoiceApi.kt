package com.transsion.spi.sport

import java.util.Locale

/**
 * Base of the speech engines: remembers the language the engine last spoke.
 */
abstract class BaseVoiceApi : IVoiceSpi {
    var currentLanguage: String = Locale.getDefault().language
}
