package com.valdato.zeri.track

/**
 * 入参标准化：`params: Map<String, Any?>` →
 * 表单 `Map<String, String>`（仅 String，便于 FormUrlEncoded）。`null` 视缺省丢弃；
 * `Boolean` → `"1"`/`"0"`；其余 `toString()`。嵌套容器不做递归。
 */
internal fun stringifyParams(params: Map<String, Any?>): Map<String, String> {
    // LinkedHashMap keeps the input key order in the form body.
    val out = LinkedHashMap<String, String>()
    for ((k, v) in params) {
        when (v) {
            // A null value drops the key entirely rather than sending an empty string.
            null -> Unit
            is Boolean -> out[k] = if (v) "1" else "0"
            else -> out[k] = v.toString()
        }
    }
    return out
}

/**
 * 支付渠道归一：`zfb` → `alipay`，`wx` → `wechat`；其它取值原样，null 返回 ""。
 */
internal fun payKeyOf(raw: String?): String = when (raw) {
    "zfb" -> "alipay"
    "wx" -> "wechat"
    else -> raw ?: ""
}
