/*
 * A speech engine for sport prompts. It is created with a context and can speak text or string
 * resources in blocking or non-blocking mode, or play prepared local sources. It reports start,
 * end and errors to a registered listener, and the end and error calls name the engine that spoke.
 */
package com.transsion.spi.sport

import android.content.Context
import java.util.Locale

/**
 * A speech engine for the sport voice prompts.
 */
interface IVoiceSpi {
    interface VoiceListener {
        fun onStart()

        fun onEnd(spi: IVoiceSpi)

        fun onError(error: Int, spi: IVoiceSpi)
    }

    val locale: Locale

    fun onCreate(context: Context)

    fun onDestroy()

    /** 0 marks the primary engine. */
    fun orderIndex(): Int

    fun registerVoiceListener(listener: VoiceListener)

    fun registerReadyCallback(callback: (Boolean?) -> Unit, timeout: Long)

    fun getString(resId: Int): String

    fun speak(resId: Int, isBlockingMode: Boolean): Boolean

    fun speak(text: String, isBlockingMode: Boolean): Boolean

    suspend fun speakLocal(resId: Int): Boolean

    suspend fun prepareLocalSource(resId: Int): Boolean

    fun cancel()

    fun onLanguageChange()

    fun requestFocusAlways(isAlways: Boolean)
}
