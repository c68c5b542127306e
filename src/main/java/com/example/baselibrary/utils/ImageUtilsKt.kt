package com.example.baselibrary.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils

/**
 * 比例压缩
 * Will perform proportional compression of images - the number of bytes compressed may exceed the actual use
 * Width and height exceeding threshold will decode the image by sampling. Up to 5 compressions are performed
 * The minimum compressed sample is 2
 * @param path     图片路径
 * @param srcWidth 最大宽度
 * @param srcHeight 最大高度
 **/
fun <T> T.proportionImage(
    path: String,
    srcWidth: Float = 1080f,
    srcHeight: Float = 1920f
): Bitmap? {

    val options = BitmapFactory.Options()
    // The first decode reads only the size and returns no bitmap.
    options.inJustDecodeBounds = true
    var bitmap = BitmapFactory.decodeFile(path, options)

    // 最多压缩次数
    var count = 5
    // 按宽高比算出的采样率
    var ratio = 1
    // 实际使用的采样率
    var sampleSize = 1
    var outWidth = options.outWidth
    var outHeight = options.outHeight
    // Cleared before the loop so each later decode returns real pixels.
    options.inJustDecodeBounds = false

    // Stops after 5 tries even if still too large; a square image or a short side over the limit
    // takes the ratio-of-1 path, so the sample size goes up by one.
    while (count > 0 && (outWidth.toFloat() > srcWidth || outHeight > srcHeight)) {
        if (outWidth > outHeight && outWidth.toFloat() > srcWidth) {
            // Example: width 4320 with the 1080 limit gives ratio 4; an int cast of 1.5 gives 1.
            ratio = (outWidth.toFloat() / srcWidth).toInt()
        } else if (outWidth < outHeight && outHeight.toFloat() > srcHeight) {
            ratio = (outHeight.toFloat() / srcHeight).toInt()
        }
        // A ratio of 1 or less would not shrink the image, so the sample size steps up by one
        // instead.
        if (ratio <= 1) {
            sampleSize++
        } else {
            sampleSize = ratio
        }

        // 设置采样率
        options.inSampleSize = sampleSize
        // If decoding fails, bitmap is null and the next line throws.
        bitmap = BitmapFactory.decodeFile(path, options)
        outWidth = bitmap.width
        outHeight = bitmap.height
        count--
    }
    if (bitmap == null) {
        bitmap = BitmapFactory.decodeFile(path, options)
    }
    // Re-encodes at quality 80, which shrinks bytes only, not pixel size.
    val bytes = ImageUtils.compressByQuality(bitmap, 80)
    return ImageUtils.bytes2Bitmap(bytes)
}
