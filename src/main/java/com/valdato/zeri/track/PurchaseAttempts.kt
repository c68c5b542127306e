package com.valdato.zeri.track

/**
 * 下单发起 → 三方回调 的单号级关联（纯逻辑，无 Android 依赖）。
 *
 * begin() 在发起时返回本次单号；回调到达时用该单号 claim()，
 * 只有最新一次发起的首个 claim 生效，防止取消/重试后的旧回调重复或错配上报。
 */
class PurchaseAttempts {
    private var seq = 0
    /**
     * Starts as true, so claim(0) before any begin() is rejected.
     */
    private var reported = true

    /** 发起一次下单，返回本次单号；之后更早单号的 claim 都会失效。 */
    @Synchronized
    fun begin(): Int {
        val id = ++seq
        reported = false
        return id
    }

    /** 当前单号（尚未发起时为 0）。 */
    @Synchronized
    fun current(): Int = seq

    /** 仅当 attempt 仍是最新单号且尚未上报 result 时返回 true（原子抢占，重复回调只生效一次）。 */
    @Synchronized
    fun claim(attempt: Int): Boolean {
        // A late callback from an earlier attempt, or a second callback for the current one,
        // returns false here.
        if (attempt != seq || reported) return false
        reported = true
        return true
    }
}
