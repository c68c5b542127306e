/*
 * Records analytics events in memory and uploads them in batches. init must run first: it resolves
 * the device id and channel, sets ready, registers FgLifecycle and starts the 30-second flush
 * loop. event and page build a TrackEvent through enqueue into queue. A batch leaves the queue
 * when queue.add returns true, on the timer, when fg reports going to background, or through
 * flushBeforeAuthChange. send uploads each batch on scope and puts it back if the upload fails
 * while ready is still true. stop clears ready, detaches the lifecycle hooks and drops whatever is
 * still queued.
 */
package com.valdato.zeri.track

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.meituan.android.walle.WalleChannelReader
import com.valdato.zeri.utils.LoginUtils
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 行为埋点核心单例。
 *
 * 事件模型：event（如 app_launch）+ page（当前逻辑页面）+ params（JSON）。
 * 流程：event()/page() → 内存短队列 → 队列满 / 切后台 / 30s 兜底 → 批量 POST。
 * 发送失败的批次在仍处于 ready 状态时回队，等待下次投递。
 */
object Track {
    private const val TAG = "Track"
    private const val APP = "zeri"
    private const val FLUSH_INTERVAL_MS = 30_000L
    /** 渠道默认值（walle 读取失败兜底）。 */
    private const val DEFAULT_CHANNEL = "official_apk"

    private val BUILD_TYPE = "release"

    /**
     * SupervisorJob keeps one failing send from cancelling the flush loop or other sends running
     * on the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var flushJob: Job? = null

    private var appRef: Application? = null
    /**
     * Every public entry point checks this flag, so nothing is recorded before init or after stop.
     */
    @Volatile private var ready = false

    private var deviceId = ""
    /** 渠道值；[init] 时由 [distChannel] 填入，随每批上报携带。 */
    private var channel = DEFAULT_CHANNEL
    /** 渠道读取缓存：命中即返回，不再读取 Walle。 */
    @Volatile private var cachedChannel: String? = null




    /** 当前逻辑页面码。由 [page] 置位，[event] 自动带入。跨进程不存活。 */
    @Volatile private var currentPage = ""

    private val queue = TrackQueue()
    private val gson = Gson()

    // —— 前后台跟踪 ——

    private val session = TrackSession { UUID.randomUUID().toString() }

    private val pageDedup = PageViewDedup()

    /**
     * init replaces this with a counter that starts at 1 when the caller already knows an activity
     * is visible.
     */
    private var fg = ForegroundCounter()

    /**
     * 启动早期预读 blankj 已存储的 UDID 并置 [launchCaptured]；
     * [init] 优先使用该预读值判断设备是否为首次出现。
     */
    @Volatile
    private var launchCaptured: Boolean = false
    @Volatile
    private var udidStoredAtLaunch: String? = null

    /**
     * Reads the stored UDID early so init uses the value present at launch. launchCaptured tells a
     * captured null apart from no capture at all; if the read throws, the flag stays false and
     * init reads the preferences itself.
     */
    fun captureLaunchState(context: Context) {
        runCatching {
            udidStoredAtLaunch = context.applicationContext
                .getSharedPreferences(BLANKJ_SP, Context.MODE_PRIVATE)
                .getString(BLANKJ_UDID, null)
            launchCaptured = true
        }
    }

    /**
     * 进程级初始化（幂等 + no-throw + 失败自复位）。
     * @param context         任意 Context。
     * @param activityStarted 调用方是否已知 Activity 处于可见态。
     */
    fun init(context: Context, activityStarted: Boolean = false) {
        if (ready) return
        runCatching {
            val appCtx = context.applicationContext

            // If launchCaptured is true and the captured value was null, null is passed on even
            // when the preferences now hold a value.
            val udid = if (launchCaptured) udidStoredAtLaunch
            else appCtx.getSharedPreferences(BLANKJ_SP, Context.MODE_PRIVATE).getString(BLANKJ_UDID, null)
            val identity = DeviceIdentity.resolve(udid) {
                DeviceUtils.getUniqueDeviceId()
            }
            deviceId = identity.deviceId
            channel = distChannel(appCtx)

            // Activities started before the callbacks were registered are not reported again, so
            // the caller's knowledge seeds the count.
            fg = ForegroundCounter(if (activityStarted) 1 else 0)

            // Set before the events below, because event returns early while ready is false.
            ready = true
            val app = appCtx as? Application
            app?.registerActivityLifecycleCallbacks(FgLifecycle)
            appRef = app

            startFlushLoop()
            if (identity.isNew) event("first_open")
            event("app_launch", mapOf("is_cold" to "1"))
        }.onFailure { ready = false }
    }

    fun stop() {
        // Cleared first, so sends still in flight drop their failed batches instead of putting
        // them back.
        ready = false
        runCatching {
            flushJob?.cancel(); flushJob = null
            appRef?.unregisterActivityLifecycleCallbacks(FgLifecycle); appRef = null
            // 清空队列（丢弃未发送事件）。
            while (queue.take().isNotEmpty()) Unit
        }
    }

    val isReady: Boolean get() = ready

    fun event(name: String, params: Map<String, Any> = emptyMap()) {
        if (!ready) return
        runCatching {
            val strParams = stringifyParams(params)
            // With no params the field is an empty string, not "{}".
            val paramsJson = if (strParams.isEmpty()) "" else gson.toJson(strParams)
            val pg = currentPage
            enqueue(name, pg, paramsJson)
        }
    }

    /**
     * 进入新的逻辑页面。置位 currentPage，仅当 [PageViewDedup] 允许时才补一条 page_view，
     * 避免同屏重复调用产生重复 page_view。
     */
    fun page(name: String) {
        if (!ready) return
        currentPage = name
        // currentPage still changes when page_view is suppressed, so later events carry the new
        // page.
        if (!pageDedup.shouldEmit(name)) return
        runCatching { enqueue("page_view", name, "") }
    }

    /** 当前逻辑页面码；由 [page] 置位。 */
    fun currentPage(): String = currentPage

    fun flush() {
        if (!ready) return
        // take removes the batch at once; only the network call runs on scope.
        val batch = queue.take()
        if (batch.isEmpty()) return
        scope.launch { send(batch) }
    }

    /**
     * 鉴权切换前排空内存事件队列，让已入队事件随旧 token 发送；
     * 发送失败由 [send] 回队。
     */
    fun flushBeforeAuthChange() {
        if (!ready) return
        runCatching {
            // Each non-empty batch gets its own send, so the queue is fully drained before the
            // token changes.
            while (true) {
                val batch = queue.take()
                if (batch.isEmpty()) break
                scope.launch { send(batch) }
            }
        }
    }

    // —— 内部 ——

    private fun enqueue(event: String, page: String, params: String) {
        val e = TrackEvent(
            eid = UUID.randomUUID().toString(),
            event = event,
            page = page,
            params = params,
            ts = System.currentTimeMillis(),
            token = runCatching { LoginUtils.instance.refreshToken }.getOrDefault("")
        )
        // When add returns true, the queue is flushed straight away.
        if (queue.add(e)) flush()
    }

    private suspend fun send(batch: List<TrackEvent>) {
        try {
            // The records leave out token, which goes only as the request's refreshToken.
            val records = batch.map { e ->
                // 线协议键序保留（eid→event→page→params→ts）——linkedMapOf 保插入序
                linkedMapOf<String, Any>(
                    "eid" to e.eid,
                    "event" to e.event,
                    "page" to e.page,
                    "params" to e.params,
                    "ts" to e.ts
                )
            }
            val recordsJson = gson.toJson(records)
            val resp = TrackClient.api.trackCollect(
                refreshToken = batch.first().token,
                app = APP,
                deviceId = deviceId,
                platform = "android",
                appVer = appVer(),
                channel = channel,
                osVer = Build.VERSION.RELEASE ?: "",
                deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}",
                buildType = BUILD_TYPE,
                sessionId = session.id,
                events = recordsJson
            )
            // If stop ran during the upload, ready is false and the batch is dropped.
            if (!resp.isSuccess() && ready) queue.requeue(batch)
        } catch (_: Throwable) {
            if (ready) queue.requeue(batch)
        }
    }

    private fun startFlushLoop() {
        flushJob?.cancel()
        // runCatching keeps the loop running if one flush throws. cancel in startFlushLoop and
        // stop ends the loop.
        flushJob = scope.launch {
            while (true) {
                delay(FLUSH_INTERVAL_MS)
                runCatching { flush() }
            }
        }
    }

    private fun appVer(): String = "2.2.8(238)"

    // region dist-channel

    /**
     * 读取渠道值（Walle），首次调用后缓存；读取失败、null 或空时返回 [DEFAULT_CHANNEL]。
     */
    fun distChannel(ctx: Context): String {
        // The first result is cached, including DEFAULT_CHANNEL, so Walle is read at most once
        // after a success.
        cachedChannel?.let { return it }
        // Both a throw and a null or blank result fall back; for example "  " trims to empty and
        // gives DEFAULT_CHANNEL.
        val ch = runCatching { try {
            WalleChannelReader.getChannel(ctx)
        } catch (_: Throwable) { null }?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_CHANNEL }
            .getOrDefault(DEFAULT_CHANNEL)
        cachedChannel = ch
        return ch
    }

    /**
     * 无 Context 版本：有缓存直接返回，否则通过 [Utils.getApp] 读取；失败返回 [DEFAULT_CHANNEL]。
     */
    fun distChannel(): String =
        cachedChannel
            ?: runCatching { distChannel(Utils.getApp()) }.getOrDefault(DEFAULT_CHANNEL)

    /**
     * Walle 渠道读取；抛异常、null 或空时返回 [DEFAULT_CHANNEL]，不抛出。
     */
    fun readChannel(ctx: Context): String = runCatching {
        try { WalleChannelReader.getChannel(ctx) } catch (_: Throwable) { null }
            ?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_CHANNEL
    }.getOrDefault(DEFAULT_CHANNEL)

    // endregion

    private fun onForeground() {
        // When session.onForeground returns true, app_launch is recorded again with is_cold "0".
        if (session.onForeground(System.currentTimeMillis())) {
            event("app_launch", mapOf("is_cold" to "0"))
        }
    }

    private fun onBackground() {
        session.onBackground(System.currentTimeMillis())
        // Uploads queued events when the app goes to the background.
        flush()
    }

    private object FgLifecycle : Application.ActivityLifecycleCallbacks {
        /**
         * fg decides when the first start or the last stop changes the foreground state; the other
         * callbacks are left empty.
         */
        override fun onActivityStarted(a: Activity) { if (fg.onStarted()) onForeground() }
        override fun onActivityStopped(a: Activity) { if (fg.onStopped()) onBackground() }
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityCreated(a: Activity, b: Bundle?) {}
        override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {}
    }
    /**
     * The preferences file and key read by captureLaunchState and init.
     */
    private const val BLANKJ_SP = "Utils"
    private const val BLANKJ_UDID = "KEY_UDID"
}
