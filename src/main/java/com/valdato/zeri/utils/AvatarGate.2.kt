package com.valdato.zeri.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream

// 上传前瞬时缩放：不改存量，仅在发送当次把体量大的图等比降到 AvatarGate 的阈值内，落地进 prepareAvatarJpeg。

/** 等比缩到 [AvatarGate.fitted] 给出的尺寸内；未超则原样（不放大）。 */
fun scaleForAvatar(bmp: Bitmap): Bitmap {
    val (nw, nh) = AvatarGate.fitted(bmp.width, bmp.height)
    // Returns the same instance when no scaling is needed, so callers must not recycle the input
    // before using the result.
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
    // A missing descriptor gives -1, so AvatarGate.check sees an unknown size rather than zero.
    val size = ctx.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1
    // 只解码边界：得 mime 与宽高而不占内存
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // This decode returns no bitmap; it only fills bounds, and a stream that cannot be opened
    // leaves the mime null, which is passed on as an empty string.
    ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    val preErr = AvatarGate.check(size, bounds.outMimeType ?: "", bounds.outWidth, bounds.outHeight)
    if (preErr != null) {
        null to preErr
    } else {
        // 边合法才真解码：降采样是为内存，最终大小仍由 scaleForAvatar 等比定型
        val opts = BitmapFactory.Options().apply {
            // Derived from the bound dimensions, so the decoded bitmap may still exceed the fitted
            // size until scaleForAvatar runs.
            inSampleSize = AvatarGate.sampleSizeFor(bounds.outWidth, bounds.outHeight)
        }
        val bmp = ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        // A null from decodeStream, for example from a format it cannot read, becomes the same
        // failure reason as an exception.
        if (bmp != null) encodeAvatarJpeg(scaleForAvatar(bmp)) to null
        else null to "读取图片失败"
    }
} catch (_: Throwable) {
    // 出错（内存/IO/畸形头等）时不产出字节
    null to "读取图片失败"
}
