/*
 * Presents a set of speech engines found through ServiceLoader as a single IVoiceSpi, and plays
 * short sound resources through SoundPool. The engine reporting order index 0 is placed first, and
 * speak offers text to each engine in turn until one accepts. When there is more than one engine
 * the text is also queued, so an error from the preferred engine can pass it to the second engine.
 * Engine end events feed speechFlow, which releaseWait watches so it can tear down the shared
 * instance after the current speech ends. Sound playback uses a warm pool holding one preloaded
 * sample and a cold pool for load-then-play requests, and both complete through the loading map.
 */
package com.transsion.module.sport.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.resume
import com.transsion.spi.sport.IVoiceSpi
import java.util.LinkedList
import java.util.Locale
import java.util.ServiceLoader
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TextSpeechManager(private val context: Context) : IVoiceSpi {
    companion object {

        /**
         * Holds a manager built on the application context rather than the caller's, so this
         * static reference does not keep an activity alive.
         */
        @SuppressLint("StaticFieldLeak")
        var sInstance: TextSpeechManager? = null
        /**
         * The pending delayed release; each releaseWait replaces it, and init cancels it so an
         * older wait cannot tear down a newly created manager.
         */
        var releaseJob: Job? = null

        /** The shared manager, made and initialised on first use. */
        @Synchronized
        fun getInstance(context: Context): TextSpeechManager =
            sInstance ?: TextSpeechManager(context.applicationContext).also {
                it.init()
                sInstance = it
            }

        @Synchronized
        fun release() {
            LogUtil.d("textSpeech release")
            sInstance?.onDestroy()
            sInstance = null
        }

        /**
         * Defers release until the instance captured now reports the end of a speech: the first
         * value on its speechFlow releases the singleton and cancels the collecting coroutine. If
         * there is no instance, the job finishes at once without releasing anything.
         */
        fun releaseWait() {
            val lastPreInitedManager = sInstance
            releaseJob?.cancel()
            releaseJob = CoroutineScope(Dispatchers.IO).launch {
                lastPreInitedManager?.speechFlow?.collectLatest {
                    release()
                    cancel()
                }
            }
        }
    }

    /**
     * Engines in call order; an engine reporting order index 0 is inserted at the front, so index
     * 1 is the fallback used in onError.
     */
    private val spis = ArrayList<IVoiceSpi>()

    /**
     * Texts awaiting completion, filled only when two or more engines exist; the head is dropped
     * when the order-0 engine ends, or handed to the second engine on error.
     */
    private val pendingTexts = LinkedList<String>()
    /**
     * The spare buffer slot lets tryEmit in the listener succeed without suspending while a
     * collector is busy.
     */
    private val speechFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /**
     * Marker for "no prepared sample" in loadedSound.
     */
    private val emptyPair = Pair(-1, -1)
    /**
     * Resource id and sample id of the sample prepared in warmPool, read and cleared by
     * speakLocal.
     */
    private var loadedSound = emptyPair

    /**
     * Pool for sounds loaded on demand in speakLocal, created lazily and then reused.
     */
    private var coldPool: SoundPool? = null
    private var warmPool: SoundPool? = null
    /** Loads under way on either pool: (pool, sample id) to what runs once that sample is loaded. */
    private val loading = HashMap<Pair<SoundPool, Int>, (Int) -> Unit>()

    /**
     * Cancels any pending delayed release, then loads, orders and initialises each engine and
     * attaches a separate listener to each one, so every engine has its own skipNextEnd flag.
     */
    fun init() {
        releaseJob?.cancel(null)
        for (spi in ServiceLoader.load(
            IVoiceSpi::class.java,
            this@TextSpeechManager.javaClass.classLoader
        )) {
            spi.onCreate(context.applicationContext)
            if (spi.orderIndex() == 0) {
                spis.add(0, spi)
            } else {
                spis.add(spi)
            }
            spi.registerVoiceListener(object : IVoiceSpi.VoiceListener {
                // Set after handing text to the fallback engine, so this engine's next end neither
                // drops a pending text nor emits; the fallback engine's own listener signals the
                // end instead.
                var skipNextEnd = false
                override fun onEnd(spi: IVoiceSpi) {
                    if (spi.orderIndex() == 0 && !skipNextEnd) {
                        if (pendingTexts.isNotEmpty()) {
                            pendingTexts.removeAt(0)
                        }
                    }
                    if (!skipNextEnd) {
                        speechFlow.tryEmit(true)
                    } else {
                        skipNextEnd = false
                    }
                }

                override fun onError(error: Int, spi: IVoiceSpi) {
                    LogUtil.d("aivoice onError $error,${spi.orderIndex()}")
                    // On a matching error, the next end from this engine is suppressed and the
                    // oldest pending text is spoken again by the engine at index 1, if there is
                    // one.
                    if (spi.orderIndex() == 0 && error == 20 || error == 22) {
                        skipNextEnd = true
                        // hand the oldest pending text over to the second engine
                        val text = pendingTexts.removeFirstOrNull()
                        text?.let {
                            spis.getOrNull(1)?.speak(it, false)
                        }
                    }
                }

                // A new utterance clears any leftover suppression.
                override fun onStart() {
                    skipNextEnd = false
                }
            })
        }

    }

    /**
     * Taken from the first engine, which is the order-0 engine when present; otherwise the device
     * default.
     */
    override val locale: Locale
        get() = spis.firstOrNull()?.locale ?: Locale.getDefault()


    override fun registerVoiceListener(listener: IVoiceSpi.VoiceListener) {
        for (spi in spis) {
            spi.registerVoiceListener(listener)
        }
    }

    override fun registerReadyCallback(callback: (Boolean?) -> Unit, timeout: Long) {

    }

    override fun getString(resId: Int): String {
        return spis.firstOrNull()?.getString(resId) ?: ""
    }


    /**
     * Offers the resource to each engine in order and stops at the first that accepts; returns
     * true even when no engine accepts.
     */
    override fun speak(resId: Int, isBlockingMode: Boolean): Boolean {
        if (spis.size > 1) {
            pendingTexts.add(getString(resId))
        }
        for (spi in spis) {
            if (spi.speak(resId, isBlockingMode)) {
                return true
            }
        }
        return true
    }

    /**
     * If warmPool holds the prepared sample for this resId, it plays at once and the slot is
     * cleared, so a second call for the same id takes the cold path. Otherwise the resource is
     * loaded into coldPool and played when the load-complete callback fires; the load status is
     * not checked.
     */
    override suspend fun speakLocal(resId: Int): Boolean {
        return suspendCancellableCoroutine {

            // Unloads the sample right after starting playback, so each load plays once.
            fun play(soundPlayer: SoundPool, soundId: Int): Int {
                val play = soundPlayer.play(soundId, 1f, 1f, 1, 0, 1f)
                LogUtil.d("speakLocal soundPlayer $loadedSound")
                soundPlayer.unload(soundId)
                return play
            }

            if (loadedSound.first == resId && warmPool != null) {
                LogUtil.d("speakLocal warm $loadedSound")
                play(warmPool!!, loadedSound.second)
                loadedSound = emptyPair
                true.resume(it)
            } else {
                if (coldPool == null) {
                    coldPool = createSoundPool()
                }
                coldPool?.apply {
                    LogUtil.d("speakLocal cold $resId")
                    loading[this to load(context, resId, 1)] = { sampleId -> play(this, sampleId); true.resume(it) }
                }
            }
        }
    }

    /**
     * Every pool routes load completions through loading: the entry for (pool, sample id) is
     * removed before it runs, so each callback fires at most once.
     */
    private fun createSoundPool(): SoundPool {
        return SoundPool.Builder().setMaxStreams(16).setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        ).build().apply {
            setOnLoadCompleteListener { pool, sampleId, _ -> loading.remove(pool to sampleId)?.invoke(sampleId) }
        }
    }

    /**
     * Loads into warmPool and suspends until the load completes, then records (resId, sampleId) in
     * loadedSound for speakLocal to use.
     */
    override suspend fun prepareLocalSource(resId: Int): Boolean {
        return suspendCancellableCoroutine {
            LogUtil.d("speak prepareLocalSource")
            if (warmPool == null) {
                warmPool = createSoundPool()
            }
            warmPool?.apply {
                loading[this to load(context, resId, 1)] = { sampleId ->
                    loadedSound = Pair(resId, sampleId)
                    LogUtil.d("speak result prepareLocalSource end")
                    true.resume(it)
                }
            }
        }
    }

    /**
     * Plays a sample as soon as it loads, using the stored pool rather than the sender, then
     * detaches itself from that pool so it fires once, and resumes the continuation with true.
     */
    class PlayOnLoadListener(
        private val special: (SoundPool, Int) -> Int,
        private val soundPool: SoundPool,
        private val continuation: CancellableContinuation<Boolean>
    ) :
        SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(sender: SoundPool?, sampleId: Int, status: Int) {
            val play = special.invoke(soundPool, sampleId)
            LogUtil.d("speak result $play,$sampleId")
            soundPool.setOnLoadCompleteListener(null)
            true.resume(continuation)
        }
    }

    /**
     * Uses the same order, queueing and always-true result as the resource overload.
     */
    override fun speak(text: String, isBlockingMode: Boolean): Boolean {
        if (spis.size > 1) {
            pendingTexts.add(text)
        }
        for (spi in spis) {
            if (spi.speak(text, isBlockingMode)) {
                return true
            }
        }
        return true
    }

    /**
     * Releases both pools and clears them, then destroys each engine.
     */
    override fun onDestroy() {
        coldPool?.release()
        warmPool?.release()
        coldPool = null
        warmPool = null

        for (spi in spis) {
            spi.onDestroy()
        }
    }

    override fun cancel() {

    }

    override fun onCreate(context: Context) {

    }

    override fun orderIndex(): Int {
        return -1
    }

    override fun onLanguageChange() {
        for (spi in spis) {
            spi.onLanguageChange()
        }
    }

    /**
     * Forwarded unchanged to every engine; with no engines it does nothing.
     */
    override fun requestFocusAlways(isAlways: Boolean) {
        for (spi in spis) {
            spi.requestFocusAlways(isAlways)
        }
    }
}
