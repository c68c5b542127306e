package com.valdato.zeri.track

/**
 * 线程安全 FIFO 队列。
 * - 超过容量 [cap] 时丢弃最老的事件。
 * - 达到 [flushAt] 条时 [add] 返回 true，提示调度方触发一次提前 flush。
 * - [take] 取出并移除队头连续同 token 的事件（≤ [maxBatch]），使每批只含同一 token。
 */
internal class TrackQueue(
    private val cap: Int = 200,
    private val flushAt: Int = 20,
    private val maxBatch: Int = 100,
) {
    private val lock = Any()
    private val buf = ArrayList<TrackEvent>(64)

    /** 入队。返回 true 表示已达阈值，应提前 flush。 */
    fun add(e: TrackEvent): Boolean = synchronized(lock) {
        // The event is added before trimming, so a full queue evicts its oldest entry and never
        // rejects the new event.
        buf.add(e)
        trimOldest()
        // This is still true after trimming, whenever cap is at least flushAt.
        buf.size >= flushAt
    }

    /** 取出并移除队头连续同 token 的事件，最多 [maxBatch] 条。队空返回空列表。 */
    fun take(): List<TrackEvent> = synchronized(lock) {
        if (buf.isEmpty()) return emptyList()
        // A batch carries a single token header, so it stops at the first event whose token
        // differs.
        val target = buf[0].token
        var n = 0
        while (n < buf.size && n < maxBatch && buf[n].token == target) n++
        val batch = ArrayList(buf.subList(0, n))
        buf.subList(0, n).clear()
        batch
    }

    /** 失败回插队头（进程内保留，等下一周期重试）；超容量时丢最老。 */
    fun requeue(batch: List<TrackEvent>) = synchronized(lock) {
        // Failed events go back in front of newer ones to keep FIFO order. If the queue overflows,
        // the oldest events are dropped first, which can include the retried batch itself.
        buf.addAll(0, batch)
        trimOldest()
    }

    /** 当前积压条数。 */
    fun size(): Int = synchronized(lock) { buf.size }

    /** 全量快照（不出队）。 */
    fun snapshot(): List<TrackEvent> = synchronized(lock) { ArrayList(buf) }

    private fun trimOldest() {
        val over = buf.size - cap
        if (over > 0) buf.subList(0, over).clear()
    }
}
