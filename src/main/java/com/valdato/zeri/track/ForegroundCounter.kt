/*
 * Counts started screens under the instance lock: onStarted returns true only on the 0→1 step, and
 * onStopped only on the step back to 0.
 */
package com.valdato.zeri.track

/**
 * 应用级前后台引用计数（纯逻辑，无 Android 依赖）。
 * 归零即整个进程退到后台，返回 true。
 */
class ForegroundCounter(initialStarted: Int = 0) {
    /**
     * A negative start such as -3 clamps to 0.
     */
    private var started = initialStarted.coerceAtLeast(0)

    /** 任一页面进入前台。从 0→1 表示回到前台。 */
    @Synchronized
    fun onStarted(): Boolean {
        val wasBackground = started == 0
        started++
        return wasBackground
    }

    /** 任一页面退到后台。归零时返回 true。 */
    @Synchronized
    fun onStopped(): Boolean {
        if (started <= 0) {
            started = 0          // 计数失衡（乱序回调）兜底，绝不把计数记成负数
            return false
        }
        started--
        return started == 0
    }
}
