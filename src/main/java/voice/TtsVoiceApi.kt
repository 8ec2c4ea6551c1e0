/*
 * Speaks sport voice prompts through the platform TextToSpeech engine and plays short raw sounds
 * through a lazily built SoundPool, reporting start, end and error to registered listeners.
 * onCreate must run before anything else: it sets the context, starts the engine, and registers a
 * locale-change receiver. The engine's init callback sets the language and records readiness.
 * onDestroy undoes all of this. Readiness is shared between the engine's callback and callers
 * through the volatile ready flag and readyCallbacks, which is guarded by its own lock. Audio
 * focus is taken when an utterance starts and given back when it ends or fails, unless
 * requestFocusAlways has pinned it.
 */
package voice

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.transsion.common.utils.LogUtil
import com.transsion.spi.sport.BaseVoiceApi
import com.transsion.spi.sport.IVoiceSpi
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import voice.language.LanguageChangeReceiver

/**
 * The primary speech engine of the sport voice prompts, on the platform's text-to-speech service.
 * It speaks in the system language and follows its changes through [LanguageChangeReceiver].
 */
class TtsVoiceApi : BaseVoiceApi() {
    private lateinit var context: Context
    private var tts: TextToSpeech? = null
    private var receiver: LanguageChangeReceiver? = null
    /**
     * Engine callbacks iterate this list while other code may add to it; the copy-on-write list
     * lets both happen without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<IVoiceSpi.VoiceListener>()
    /**
     * Gives each utterance a distinct id: voice1, voice2, and so on.
     */
    private val utteranceIds = AtomicInteger()
    /**
     * Posts the ready-callback timeouts on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** null until the service has answered; then whether it can speak. */
    @Volatile
    private var ready: Boolean? = null
    /**
     * Callbacks waiting for the engine's first answer. Each is removed either by onReady or by its
     * own timeout, whichever comes first.
     */
    private val readyCallbacks = ArrayList<(Boolean?) -> Unit>()

    private var focusAlways = false
    /**
     * The listener ignores focus changes; it exists so the same object can be passed when
     * requesting focus and when abandoning it.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    private var soundPool: SoundPool? = null
    /** Loaded local sources: resource id to sample id. */
    private val samples = HashMap<Int, Int>()
    /** Sources being loaded: sample id to resource id and the waiting caller. */
    private val pending = HashMap<Int, Pair<Int, CancellableContinuation<Int?>>>()

    override var locale: Locale = Locale.getDefault()
        private set

    override fun onCreate(context: Context) {
        this.context = context
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                tts?.setLanguage(locale)
            }
            // Readiness is recorded on failure too, so waiting callbacks hear false rather than
            // timing out.
            onReady(status == TextToSpeech.SUCCESS)
        }.apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    // Focus is taken per utterance. onEnd and the error path release it again
                    // unless focusAlways is set.
                    requestFocus()
                    listeners.forEach { it.onStart() }
                }

                override fun onDone(utteranceId: String?) = onEnd()

                override fun onStop(utteranceId: String?, interrupted: Boolean) = onEnd()

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) = onError(utteranceId, TextToSpeech.ERROR)

                override fun onError(utteranceId: String?, errorCode: Int) {
                    if (!focusAlways) abandonFocus()
                    listeners.forEach { it.onError(errorCode, this@TtsVoiceApi) }
                }
            })
        }
        receiver = LanguageChangeReceiver(this).also {
            context.registerReceiver(it, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        }
    }

    private fun onEnd() {
        if (!focusAlways) abandonFocus()
        listeners.forEach { it.onEnd(this) }
    }

    private fun onReady(success: Boolean) {
        // The flag is set and the waiting list is swapped out under the same lock. The callbacks
        // then run outside the lock, so a callback can register again without blocking.
        val waiting = synchronized(readyCallbacks) {
            ready = success
            readyCallbacks.toList().also { readyCallbacks.clear() }
        }
        waiting.forEach { it(success) }
    }

    override fun onDestroy() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        tts?.stop()
        tts?.shutdown()
        tts = null
        soundPool?.release()
        soundPool = null
        samples.clear()
        abandonFocus()
    }

    override fun orderIndex(): Int = 0

    override fun registerVoiceListener(listener: IVoiceSpi.VoiceListener) {
        listeners.add(listener)
    }

    /** [callback] hears whether the engine can speak, or null when it has not answered within [timeout] ms. */
    override fun registerReadyCallback(callback: (Boolean?) -> Unit, timeout: Long) {
        // The flag is read and the callback queued under the lock that onReady uses. A callback is
        // therefore either answered at once or seen by onReady; it is never missed in between.
        val known = synchronized(readyCallbacks) {
            ready.also { if (it == null) readyCallbacks.add(callback) }
        }
        if (known != null) {
            callback(known)
            return
        }
        // remove returns true only if onReady has not already taken the callback, so each callback
        // runs exactly once. For example, with a 3000 ms timeout and an engine that answers at
        // 5000 ms, the callback gets null at 3000 ms and onReady no longer holds it.
        handler.postDelayed({
            if (synchronized(readyCallbacks) { readyCallbacks.remove(callback) }) callback(null)
        }, timeout)
    }

    override fun getString(resId: Int): String = context.getString(resId)

    override fun speak(resId: Int, isBlockingMode: Boolean): Boolean = speak(getString(resId), isBlockingMode)

    /** A blocking text interrupts what is being said and what waits; otherwise it is queued. */
    override fun speak(text: String, isBlockingMode: Boolean): Boolean {
        val tts = tts ?: return false
        // Returns false while the engine has not answered or has failed to start.
        if (ready != true) return false
        val mode = if (isBlockingMode) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        // TextToSpeech.speak returns SUCCESS once the text is queued, which is not the same as
        // having been spoken.
        return tts.speak(text, mode, null, "voice${utteranceIds.incrementAndGet()}") == TextToSpeech.SUCCESS
    }

    /** Plays the raw sound [resId], loaded by [prepareLocalSource] or now. */
    override suspend fun speakLocal(resId: Int): Boolean {
        val sampleId = load(resId) ?: return false
        // SoundPool.play returns 0 when it cannot play, so a nonzero stream id counts as success.
        return soundPool?.play(sampleId, 1f, 1f, 1, 0, 1f) != 0
    }

    /** Loads the raw sound [resId], so that [speakLocal] plays it at once. */
    override suspend fun prepareLocalSource(resId: Int): Boolean = load(resId) != null

    private suspend fun load(resId: Int): Int? {
        // A resource that has already loaded is played from the cache without waiting.
        samples[resId]?.let { return it }
        // The pool is built on first use with one stream, so a new sound cuts off the previous
        // one, and it is tagged as speech.
        val pool = soundPool ?: SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
        ).build().also {
            soundPool = it
            it.setOnLoadCompleteListener { _, sampleId, status -> onLoaded(sampleId, status) }
        }
        // The coroutine suspends until onLoaded resumes it. pool.load runs inside the pending
        // lock, so a completion that arrives at once waits until its entry exists.
        return suspendCancellableCoroutine { continuation ->
            synchronized(pending) { pending[pool.load(context, resId, 1)] = resId to continuation }
        }
    }

    private fun onLoaded(sampleId: Int, status: Int) {
        // Completions for sample ids that nothing is waiting on are ignored.
        val (resId, continuation) = synchronized(pending) { pending.remove(sampleId) } ?: return
        // Only a status of 0 counts as loaded and is cached; on any other status the caller gets
        // null and load fails.
        if (status == 0) samples[resId] = sampleId
        LogUtil.d("voice local source $resId loaded: $status")
        continuation.resume(if (status == 0) sampleId else null)
    }

    /**
     * Stops speech only; sounds in the SoundPool keep playing.
     */
    override fun cancel() {
        tts?.stop()
    }

    /** Speaks from now on in the new system language. */
    override fun onLanguageChange() {
        locale = Locale.getDefault()
        tts?.setLanguage(locale)
    }

    /** While [isAlways], the engine holds the audio focus; otherwise only while it speaks. */
    override fun requestFocusAlways(isAlways: Boolean) {
        focusAlways = isAlways
        // Turning the mode off releases focus right away, even in the middle of an utterance.
        if (isAlways) requestFocus() else abandonFocus()
    }

    private fun requestFocus() {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Requests transient focus that lets other audio duck rather than stop.
        audio.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
    }

    private fun abandonFocus() {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.abandonAudioFocus(focusListener)
    }
}
