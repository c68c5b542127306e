/*
 * Validates an avatar picked from a content Uri and re-encodes it as JPEG for upload.
 * prepareAvatarJpeg first reads the file length and does a bounds-only decode, then runs
 * AvatarGate.check. Only if that passes does it decode with the power-of-two sample from
 * sampleSizeFor. It shrinks the result through scaleForAvatar to fitted's size and encodes it at
 * quality 90. The returned pair has exactly one non-null side, and any Throwable becomes the
 * read-failure message.
 */
package com.valdato.zeri.utils

import kotlin.math.max
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream

/**
 * 头像门禁(纯逻辑,无 Android 依赖):大小、格式、尺寸校验,以及解码取样与缩放尺寸计算。
 */
object AvatarGate {
    /** 8 MB */
    const val MAX_BYTES = 8L * 1024 * 1024
    /**
     * Upper bound in pixels for the longer edge of the uploaded image.
     */
    const val MAX_EDGE = 1024

    /**
     * Compared after lowercasing, so "IMAGE/PNG" passes.
     */
    val MIME_OK = setOf("image/jpeg", "image/png", "image/heic", "image/heif", "image/webp")

    /** null=通过;否则为给用户的原因 */
    fun check(sizeBytes: Long, mime: String, width: Int, height: Int): String? {
        // Checks run in order: size, then dimensions, then MIME type. A size of -1 (unknown)
        // passes the size check.
        if (sizeBytes > MAX_BYTES) return "图片不能超过 8MB"
        if (width <= 0 || height <= 0) return "无法识别的图片，请换一张 JPG / PNG"
        if (mime.lowercase() !in MIME_OK) return "仅支持 JPG / PNG 图片"
        return null
    }

    /** 解码取样(2 的幂,长边不超过 2048)。 */
    fun sampleSizeFor(width: Int, height: Int): Int {
        var s = 1
        // Integer division; for example, 5000×3000 gives 5000, then 2500, then 1250, so s is 4.
        while (max(width, height) / s > 2048) s *= 2
        return s
    }

    /** 长边不超过 [MAX_EDGE] 的等比缩放尺寸;不放大。 */
    fun fitted(width: Int, height: Int): Pair<Int, Int> {
        val longest = max(width, height)
        // For example, 4000×3000 gives f = 0.256, so the result is 1024×768.
        if (longest <= MAX_EDGE || longest <= 0) return width to height
        val f = MAX_EDGE.toFloat() / longest
        // The minimum of 1 keeps thin images from collapsing. For example, 5000×2 would otherwise
        // give a height of 0.
        return ((width * f).toInt().coerceAtLeast(1)) to ((height * f).toInt().coerceAtLeast(1))
    }
}

// 上传前瞬时缩放：不改存量，仅在发送当次把体量大的图等比降到 AvatarGate 的阈值内，落地进 prepareAvatarJpeg。

/** 等比缩到 [AvatarGate.fitted] 给出的尺寸内；未超则原样（不放大）。 */
fun scaleForAvatar(bmp: Bitmap): Bitmap {
    val (nw, nh) = AvatarGate.fitted(bmp.width, bmp.height)
    // Returns the same instance when no shrinking is needed, so the caller gets no copy.
    if (nw == bmp.width && nh == bmp.height) return bmp
    return Bitmap.createScaledBitmap(bmp, nw, nh, true)
}

/** 位图 → JPEG 字节（质量 90）。 */
fun encodeAvatarJpeg(bmp: Bitmap): ByteArray =
    ByteArrayOutputStream().apply { bmp.compress(Bitmap.CompressFormat.JPEG, 90, this) }
        .toByteArray()

/**
 * 选中文件 → 处理后 JPEG 字节；返回值二选一：(bytes, null)=成功，(null, reason)=拦截。
 */
fun prepareAvatarJpeg(ctx: Context, uri: Uri): Pair<ByteArray?, String?> = try {
    // No descriptor yields -1, and the descriptor itself may report -1 for an unknown length; both
    // pass the size limit.
    val size = ctx.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1
    // 只解码边界：得 mime 与宽高而不占内存
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    // When the bounds decode fails, width and height stay non-positive, so check rejects the image
    // as unrecognised.
    val preErr = AvatarGate.check(size, bounds.outMimeType ?: "", bounds.outWidth, bounds.outHeight)
    if (preErr != null) {
        null to preErr
    } else {
        // 边合法才真解码：降采样是为内存，最终大小仍由 scaleForAvatar 等比定型
        val opts = BitmapFactory.Options().apply {
            inSampleSize = AvatarGate.sampleSizeFor(bounds.outWidth, bounds.outHeight)
        }
        val bmp = ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        if (bmp != null) encodeAvatarJpeg(scaleForAvatar(bmp)) to null
        else null to "读取图片失败"
    }
} catch (_: Throwable) {
    // 出错（内存/IO/畸形头等）时不产出字节
    null to "读取图片失败"
}
