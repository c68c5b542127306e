/*
 * Extension functions that let an ImageView start its own load. Each one passes the view itself to
 * the matching method on the shared GlideUtils.instant, along with the caller's arguments. The
 * defaults are placeholder 0, rounding radius 5 and crop true.
 */
package com.example.baselibrary.utils

import android.widget.ImageView
import java.io.File

fun ImageView.loadImage(
    url: Any?,
    imagePlaceholder: Int = 0,
    isCrop: Boolean = true
) {
    GlideUtils.instant.loadImage(url, this, imagePlaceholder, isCrop)
}

fun ImageView.loadFile(file: File?) {
    // A null file returns at once, so no load is started and the view is left as it is.
    GlideUtils.instant.loadFile(file ?: return, this)
}

fun ImageView.loadGif(
    url: Any,
    imagePlaceholder: Int = 0,
    isCrop: Boolean = true
) {
    GlideUtils.instant.loadGif(url, this, imagePlaceholder, isCrop)
}

fun ImageView.loadCircleImage(
    url: Any?,
    imagePlaceholder: Int = 0,
    isCrop: Boolean = true
) {
    GlideUtils.instant.loadCircleImage(url, this, imagePlaceholder, isCrop)
}

fun ImageView.loadRoundImage(
    url: Any?,
    imagePlaceholder: Int = 0,
    roundingRadius: Int = 5,
    isCrop: Boolean = true
) {
    GlideUtils.instant.loadRoundImage(url, this, imagePlaceholder, roundingRadius, isCrop)
}

fun ImageView.loadGifRoundImage(
    url: Any?,
    imagePlaceholder: Int = 0,
    roundingRadius: Int = 5,
    isCrop: Boolean = true
) {
    GlideUtils.instant.loadRoundImage(url, this, imagePlaceholder, roundingRadius, true)
}

/**
 * When only url, placeholder, radius and a Boolean are given, Kotlin picks the overload above
 * because it leaves fewer defaults unfilled. Named corner flags select this one.
 */
fun ImageView.loadRoundImage(
    url: Any?,
    imagePlaceholder: Int = 0,
    roundingRadius: Int = 5,
    startTop: Boolean = true,
    endTop: Boolean = true,
    startBottom: Boolean = true,
    endBottom: Boolean = true,
    isCrop: Boolean = true
) {
    GlideUtils.instant.loadRoundImage(
        url,
        this,
        imagePlaceholder,
        roundingRadius,
        startTop,
        endTop,
        startBottom,
        endBottom,
        isCrop
    )
}

/**
 * The view's own context is passed along with the view.
 */
fun ImageView.loadVideoFirstFrame(url: Any?, placeHolder: Int) {

    GlideUtils.instant.loadVideoFirstFrame(url, this.context, this, placeHolder)

}
