/*
 * Keeps a session id that is replaced when the app returns to the foreground after more than gapMs
 * in the background; onBackground must come first for rotation to happen.
 */
package com.valdato.zeri.track

/**
 * session_id 会话边界：进入后台时记时间戳，回到前台若超过
 * [gapMs] 未使用则轮换 sessionId，否则复用。
 */
internal class TrackSession(
    private val gapMs: Long = 30_000L,
    private val newId: () -> String,
) {
    @Volatile var id: String = newId()
        private set

    @Volatile private var lastBackgroundAt: Long = 0L

    /** 进入后台，记录时间戳。 */
    fun onBackground(nowMs: Long) {
        lastBackgroundAt = nowMs
    }

    /** 回到前台：若 [nowMs]-lastBackgroundAt > gapMs 则轮换 id。返回是否轮换。 */
    fun onForeground(nowMs: Long): Boolean {
        val last = lastBackgroundAt
        // Zero means no background time is recorded, so a second onForeground keeps the id.
        if (last <= 0L) return false
        lastBackgroundAt = 0L
        // With the default gap, exactly 30000 ms away keeps the id and 30001 ms rotates it.
        if (nowMs - last > gapMs) {
            id = newId()
            return true
        }
        return false
    }
}
