package com.valdato.zeri.utils

import kotlin.math.max

/**
 * 头像门禁(纯逻辑,无 Android 依赖):大小、格式、尺寸校验,以及解码取样与缩放尺寸计算。
 */
object AvatarGate {
    /** 8 MB */
    const val MAX_BYTES = 8L * 1024 * 1024
    const val MAX_EDGE = 1024

    val MIME_OK = setOf("image/jpeg", "image/png", "image/heic", "image/heif", "image/webp")

    /** null=通过;否则为给用户的原因 */
    fun check(sizeBytes: Long, mime: String, width: Int, height: Int): String? {
        // Size is checked before dimensions, so an oversize undecodable file reports the size
        // reason.
        if (sizeBytes > MAX_BYTES) return "图片不能超过 8MB"
        if (width <= 0 || height <= 0) return "无法识别的图片，请换一张 JPG / PNG"
        if (mime.lowercase() !in MIME_OK) return "仅支持 JPG / PNG 图片"
        return null
    }

    /** 解码取样(2 的幂,长边不超过 2048)。 */
    fun sampleSizeFor(width: Int, height: Int): Int {
        var s = 1
        // E.g. 5000 px long edge: 5000/2 = 2500 > 2048, 5000/4 = 1250, so the sample is 4.
        while (max(width, height) / s > 2048) s *= 2
        return s
    }

    /** 长边不超过 [MAX_EDGE] 的等比缩放尺寸;不放大。 */
    fun fitted(width: Int, height: Int): Pair<Int, Int> {
        val longest = max(width, height)
        // Non-positive sizes are returned unchanged instead of dividing by them.
        if (longest <= MAX_EDGE || longest <= 0) return width to height
        val f = MAX_EDGE.toFloat() / longest
        // E.g. 4000×3000 scales by 0.256 to 1024×768; each side stays at least 1.
        return ((width * f).toInt().coerceAtLeast(1)) to ((height * f).toInt().coerceAtLeast(1))
    }
}
