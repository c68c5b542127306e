package com.valdato.zeri.track

/**
 * 埋点「首见识别」的纯判定（无 Android 依赖）。
 * isNew = true 表示没有已存的 deviceId，本次新生成。
 */
object DeviceIdentity {
    data class Resolved(val deviceId: String, val isNew: Boolean)

    /**
     * A blank or whitespace-only stored id counts as missing; generate is called only in that
     * case.
     */
    fun resolve(stored: String?, generate: () -> String): Resolved =
        if (stored.isNullOrBlank()) Resolved(generate(), true)
        else Resolved(stored, false)
}
