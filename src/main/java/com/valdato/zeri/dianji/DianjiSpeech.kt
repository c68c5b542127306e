/*
 * Reads a piece aloud with the system TextToSpeech engine, one sentence at a time. prepare splits
 * each segment into sentence items, loads the book's pronunciation dictionary, and starts the
 * engine; speakCurrent then queues a body utterance "t<gen>" plus a silent one "d<gen>", and the
 * silence's onDone advances idx. A generation counter, bumped on every utterance, pause and stop,
 * lets callbacks from superseded utterances be dropped. All state reaches the UI through the state
 * flow, and the foreground service is started, refreshed or stopped alongside playback.
 */
package com.valdato.zeri.dianji

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 从 id 解析播放生成号：首字符须为 tag，其后为数字；格式不符返回 null。 */
fun djUttGen(id: String?, tag: Char): Int? {
    // E.g. "t12" with tag 't' gives 12, while "d12" with 't', a bare "t", or "tx" all give null.
    if (id == null || id.length <= 1 || id[0] != tag) return null
    return id.substring(1).toIntOrNull()
}

/** 切句：在 。！？；!?; 处断开，返回各句在原文中的字范围（只含空白的句略过）。 */
fun djSentences(text: String): List<IntRange> {
    val out = mutableListOf<IntRange>()
    var start = 0
    // The last character always closes a sentence even without punctuation, e.g. "ab。c" yields
    // 0..2 and 3..3.
    for (i in text.indices) if (text[i] in "。！？；!?;" || i == text.lastIndex) {
        if (text.substring(start, i + 1).isNotBlank()) out += start..i
        start = i + 1
    }
    return out
}

/** 朗读前按字典把字词换成读音（长词先换）。 */
fun djApplyDict(text: String, dict: List<DjDictItem>): String =
    dict.filter { it.word.isNotEmpty() && it.reading.isNotEmpty() }.sortedByDescending { it.word.length }
        .fold(text) { t, d -> t.replace(d.word, d.reading) }

/** 后台朗读控制文字：开 → "熄屏朗读", 关 → "熄屏即停"。 */
fun djBgReadingLabel(on: Boolean): String = if (on) "熄屏朗读" else "熄屏即停"

/** 回调活性：gen 一致且 playing=true。 */
fun djCallbackLive(cbGen: Int, curGen: Int, playing: Boolean): Boolean = cbGen == curGen && playing

/** PAUSE 动作条件：非后台朗读 + playing=true。 */
fun djPauseOnBackground(bgReading: Boolean, playing: Boolean): Boolean = !bgReading && playing

/** 恢复续读：本段读毕且未到末句才前进。纯函数。 */
fun djResumeIndex(idx: Int, lastIndex: Int, finishedCurrent: Boolean): Int =
    if (finishedCurrent && idx < lastIndex) idx + 1 else idx

/**
 * 典籍朗读引擎（系统 TTS）· 进程级单例。
 * 按句切分后顺序送入 TTS，句间插入静音段。
 * 后台服务与通知由 DianjiTtsService 承载。
 */
object DianjiSpeech {

    /** 面向用户的错误提示文案。 */
    const val ERR_NO_ENGINE =
        "本机未安装语音引擎,请在系统「设置 → 文字转语音」中安装后再试"
    const val ERR_NO_ZH_DATA =
        "本机缺少中文语音包,请在系统「设置 → 文字转语音」中下载中文语音后再试"
    const val ERR_SPEAK_FAILED =
        "朗读失败:中文语音合成不可用,请在系统「设置 → 文字转语音」中改用离线中文语音后再试"
    /** 网络合成失败时的提示。 */
    const val ERR_NETWORK =
        "朗读失败:当前中文语音需联网合成且连接失败,请在系统「设置 → 文字转语音」中下载离线中文语音包后再试"

    private val _state = MutableStateFlow(DjSpeakState())
    val state: StateFlow<DjSpeakState> = _state.asStateFlow()

    /**
     * Utterance callbacks can arrive off the main thread, so every state change they cause is
     * posted to this main-looper handler.
     */
    private val main = Handler(Looper.getMainLooper())
    private var tts: TextToSpeech? = null
    /**
     * A flat list of sentences across all segments of the piece; idx indexes into it.
     */
    private var items: List<DjSpeakItem> = emptyList()
    private var dict: List<DjDictItem> = emptyList()
    /**
     * Holds the book whose dictionary is loaded; it stays null after a failed fetch so the next
     * prepare retries.
     */
    private var dictBookId: Int? = null
    private var idx = 0
    /**
     * Each utterance id embeds this value; anything that bumps it makes callbacks carrying an
     * older number stale.
     */
    private var gen = 0
    /** 当前 gen 的正文 utterance 是否已播完 —— 暂停落点的判据 */
    private var bodyDoneGen = -1
    private var engineReady = false
    private var appCtx: Context? = null
    /**
     * Wall-clock deadline for the sleep timer; 0 means no timer.
     */
    private var sleepAt = 0L
    private var am: AudioManager? = null
    /**
     * Non-null while focus is held; requestFocus returns early then, and abandonFocus clears it.
     */
    private var focusReq: AudioFocusRequest? = null

    /**
     * 准备一片数据：切句、按需加载字典、初始化引擎后开始播放。引擎已就绪时直接复用。
     */
    suspend fun prepare(context: Context, repo: DianjiRepository, bookId: Int, data: DjPieceData) {
        appCtx = context.applicationContext
        // Each item keeps the segment index, segId, its range within that segment's text and the
        // sentence text, so highlights can map back to the page.
        items = buildList {
            data.segs.forEachIndexed { i, seg ->
                djSentences(seg.text).forEach { r ->
                    add(DjSpeakItem(i, seg.segId, r, seg.text.substring(r.first, r.last + 1)))
                }
            }
        }
        idx = 0
        // 每本书的字典只加载一次；失败不阻断
        if (dictBookId != bookId) {
            // The dictionary is cleared before the fetch so a failure never leaves the previous
            // book's entries in use.
            dict = emptyList()
            dictBookId = null
            val r = repo.dict(bookId)
            if (r.isSuccess()) { dict = r.data?.list ?: emptyList(); dictBookId = bookId }
        }
        _state.value = _state.value.copy(
            index = 0, total = items.size, rate = DianjiPrefs.ttsRate,
            sleepMinutes = DianjiPrefs.sleepMinutes, bgReading = DianjiPrefs.bgReading,
            volumeLabel = data.piece.volumeLabel, pageNo = data.piece.pageNo,
            error = ""
        )
        // If the engine is already ready, play runs at once; otherwise it runs from the init
        // callback after the language check passes.
        ensureEngine(context) { play(context) }
    }

    private fun ensureEngine(context: Context, then: () -> Unit) {
        if (engineReady && tts != null) { then(); return }
        val ctx = context.applicationContext
        am = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Any earlier engine, including one whose init failed, is shut down before a new one is
        // built.
        tts?.shutdown(); tts = null
        tts = TextToSpeech(ctx) { status ->
            if (status != TextToSpeech.SUCCESS) {
                main.post { _state.value = _state.value.copy(ready = false, playing = false, error = ERR_NO_ENGINE) }
                return@TextToSpeech
            }
            // A null engine counts as LANG_NOT_SUPPORTED, which leads to the missing-Chinese-data
            // error below.
            val langOk = tts?.setLanguage(Locale.CHINESE) ?: TextToSpeech.LANG_NOT_SUPPORTED
            tts?.setSpeechRate(DianjiPrefs.ttsRate)
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(id: String?) {
                    val g = djUttGen(id, 't') ?: return
                    main.post {
                        // 过期 gen 的回调忽略
                        if (!djCallbackLive(g, gen, _state.value.playing)) return@post
                        publish(idx, speaking = true)
                    }
                }
                override fun onDone(id: String?) {
                    // 正文播完：记录供暂停续点判断
                    djUttGen(id, 't')?.let { g -> main.post {
                        if (g == gen) bodyDoneGen = g
                    } }
                    // Only the trailing silence 'd' utterance advances playback, so the pause
                    // between sentences is always heard before the next one starts.
                    val g = djUttGen(id, 'd') ?: return
                    main.post {
                        if (!djCallbackLive(g, gen, _state.value.playing)) return@post
                        if (_state.value.error.isNotBlank()) return@post // 已报错则不再推进
                        if (checkSleep()) return@post // 定时到点即停止，idx 不变
                        // Finishing the last sentence stops everything, which also stops the
                        // service.
                        if (idx >= items.lastIndex) {
                            stop(appCtx)
                        } else {
                            idx++; speakCurrent()
                        }
                    }
                }
                override fun onError(id: String?) { djFailed(id, TextToSpeech.ERROR) }
                override fun onError(id: String?, errorCode: Int) { djFailed(id, errorCode) }
                private fun djFailed(id: String?, errorCode: Int) {
                    // An id matching neither tag leaves g null, and such an error is applied
                    // whatever the current gen.
                    val g = djUttGen(id, 't') ?: djUttGen(id, 'd')
                    // 网络类错误 → 提示下载离线语音包
                    val msg = when (errorCode) {
                        TextToSpeech.ERROR_NETWORK, TextToSpeech.ERROR_NETWORK_TIMEOUT -> ERR_NETWORK
                        else -> ERR_SPEAK_FAILED
                    }
                    main.post {
                        if (g != null && g != gen) return@post
                        stop(appCtx)
                        _state.value = _state.value.copy(error = msg)
                    }
                }
            })
            if (langOk == TextToSpeech.LANG_MISSING_DATA ||
                langOk == TextToSpeech.LANG_NOT_SUPPORTED) {
                main.post { _state.value = _state.value.copy(ready = false, playing = false, error = ERR_NO_ZH_DATA) }
                return@TextToSpeech
            }
            // engineReady is set only after the language check, so a failed language leaves the
            // next ensureEngine rebuilding the engine.
            engineReady = true
            main.post {
                _state.value = _state.value.copy(ready = true)
                then()
            }
        }
    }

    /**
     * The gap scales inversely with rate and is clamped to 120..600 ms, e.g. rate 1.0 gives 350,
     * 2.0 gives 175, 0.5 gives 700 clamped to 600.
     */
    private fun pauseMs(): Long = (350f / _state.value.rate.coerceAtLeast(0.1f)).toLong().coerceIn(120L, 600L)

    fun play(context: Context) {
        appCtx = context.applicationContext
        if (items.isEmpty()) return
        // Without a ready engine nothing is spoken; an error text already present is kept rather
        // than overwritten.
        if (!_state.value.ready) {
            if (_state.value.error.isBlank()) {
                _state.value = _state.value.copy(playing = false, error = ERR_NO_ENGINE)
            }
            return
        }
        // A leftover error would make onDone refuse to advance, so it is cleared before speaking.
        if (_state.value.error.isNotBlank()) _state.value = _state.value.copy(error = "")
        requestFocus()
        DianjiTtsService.start(context) // 先起前台服务再发声
        // Each play restarts the sleep countdown from now.
        armSleep()
        speakCurrent()
    }

    private fun speakCurrent() {
        val it = items.getOrNull(idx) ?: return
        val text = djApplyDict(it.text, dict)
        // A fresh gen invalidates callbacks from the sentence being replaced, and QUEUE_FLUSH
        // drops its queued audio.
        val g = ++gen
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "t$g")
        tts?.playSilentUtterance(pauseMs(), TextToSpeech.QUEUE_ADD, "d$g")
        publish(idx, speaking = true)
    }

    fun toggle(context: Context) { if (_state.value.playing) pause(context) else play(context) }

    fun pause(context: Context?) {
        // 暂停续点：依据当前 gen 的正文是否已播完决定续读句
        val resumeIdx = djResumeIndex(idx, items.lastIndex, bodyDoneGen == gen)
        gen++ // 作废 in-flight 回调
        tts?.stop()
        abandonFocus()
        _state.value = _state.value.copy(playing = false)
        // E.g. idx 4 whose body finished resumes at 5, published as not speaking; at the last
        // sentence it stays put.
        if (resumeIdx != idx) publish(resumeIdx, speaking = false)
        context?.let { DianjiTtsService.refresh(it) }
    }

    fun prev(context: Context) {
        // While playing, the sentence is restarted at the new index; otherwise only the position
        // is published.
        if (idx > 0) idx--
        if (_state.value.playing) speakCurrent() else publish(idx, false)
        DianjiTtsService.refresh(context)
    }
    fun next(context: Context) {
        if (idx < items.lastIndex) idx++
        if (_state.value.playing) speakCurrent() else publish(idx, false)
        DianjiTtsService.refresh(context)
    }

    fun setRate(r: Float) {
        // The rate is persisted and applied to the engine before the state copy, so a restarted
        // sentence speaks at the new rate.
        DianjiPrefs.ttsRate = r
        tts?.setSpeechRate(r)
        _state.value = _state.value.copy(rate = r)
        if (_state.value.playing) speakCurrent() // 切倍率后当前句换速
    }

    fun setBgReading(on: Boolean) {
        DianjiPrefs.bgReading = on
        _state.value = _state.value.copy(bgReading = on)
    }

    /** 宿主进入后台时调用：未开后台朗读且正在播放则暂停 */
    fun onHostBackground(context: Context) {
        val s = _state.value
        // Playback continues in the background only when background reading is on.
        if (djPauseOnBackground(s.bgReading, s.playing)) pause(context)
    }

    fun setSleep(minutes: Int) {
        DianjiPrefs.sleepMinutes = minutes
        _state.value = _state.value.copy(sleepMinutes = minutes)
        // Re-arming counts from now; 0 minutes clears the deadline.
        armSleep()
    }
    private fun armSleep() {
        val m = _state.value.sleepMinutes
        // E.g. 30 minutes gives a deadline of now plus 1,800,000 ms.
        sleepAt = if (m > 0) System.currentTimeMillis() + m * 60_000L else 0L
    }
    private fun checkSleep(): Boolean {
        // This is checked only when a sentence's silence finishes, so the timer always stops
        // between sentences.
        if (sleepAt > 0 && System.currentTimeMillis() >= sleepAt) { stop(appCtx); return true }
        return false
    }

    /** 停止朗读：gen++ 作废进行中的回调，只 stop 不 shutdown 引擎；appCtx 保留。 */
    fun stop(context: Context?) {
        // Unlike pause, stop clears range and the sleep deadline and stops the foreground service.
        gen++
        tts?.stop()
        abandonFocus()
        sleepAt = 0L
        // A null range removes the sentence highlight.
        _state.value = _state.value.copy(playing = false, range = null)
        context?.let { DianjiTtsService.stop(it) }
    }

    /** 完全收尾：停音 + shutdown TTS 引擎 + 清空句子与状态。
     *  下次 prepare 时由 ensureEngine 重新初始化引擎。 */
    fun stopAndRelease(context: Context) {
        stop(context)
        tts?.shutdown(); tts = null
        engineReady = false
        items = emptyList()
        // Resetting to a fresh DjSpeakState clears ready, so play reports the no-engine error
        // until prepare runs again.
        _state.value = DjSpeakState()
    }

    // ── internal ──
    /** @param resumeIdx 真实续点句下标 */
    private fun publish(resumeIdx: Int, speaking: Boolean) {
        // publish also moves idx, so a later play speaks from the published position.
        idx = resumeIdx
        val it = items.getOrNull(resumeIdx)
        _state.value = _state.value.copy(
            playing = speaking, index = resumeIdx, total = items.size,
            segId = it?.segId ?: "", range = it?.range, nowText = it?.text ?: ""
        )
        // The notification is refreshed from appCtx whenever a context has been seen.
        appCtx?.let { DianjiTtsService.refresh(it) }
    }

    private fun requestFocus() {
        if (focusReq != null) return
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
        focusReq = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(attrs)
            .setOnAudioFocusChangeListener(focusListener).build()
        // The request is sent only if prepare has already fetched the AudioManager.
        focusReq?.let { am?.requestAudioFocus(it) }
    }
    private fun abandonFocus() { focusReq?.let { am?.abandonAudioFocusRequest(it) }; focusReq = null }
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        // 丢焦 → pause（非 shutdown，保留 engine/idx）
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Both permanent and transient loss pause; focus gain is not handled here, so playback
            // does not resume by itself.
            main.post { pause(appCtx) }
        }
    }

    /** 处理通知/服务传来的媒体动作。 */
    fun handleAction(context: Context, action: String?) {
        // A null or unknown action is ignored; PAUSE and PLAY act only when the playing state
        // differs.
        when (action) {
            "com.rtkluopan.dianji.TOGGLE" -> toggle(context)
            "com.rtkluopan.dianji.PAUSE" -> if (_state.value.playing) pause(context)
            "com.rtkluopan.dianji.PLAY" -> if (!_state.value.playing) play(context)
            "com.rtkluopan.dianji.PREV" -> prev(context)
            "com.rtkluopan.dianji.NEXT" -> next(context)
            "com.rtkluopan.dianji.STOP" -> stop(context)
        }
    }

    /**
     * Falls back to fixed titles when nothing is being read yet.
     */
    internal fun notifyTitle(): String = _state.value.nowText.ifBlank { "典籍朗读" }
    internal fun notifyText(): String = _state.value.meta.ifBlank { "中观罗盘 · 典籍阅读" }
    internal fun isPlaying() = _state.value.playing
    /** 是否支持媒体播放前台服务类型（API 34+） */
    internal val supportsMediaFgType: Boolean get() = Build.VERSION.SDK_INT >= 34
}
