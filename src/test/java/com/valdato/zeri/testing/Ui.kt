package com.valdato.zeri.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.io.File
import org.robolectric.Shadows.shadowOf

/**
 * What a user sees: [v] is scrolled into view as a user would scroll to it, and must then be shown inside
 * its window with a non-empty visible rect.
 */
fun <V : View> shown(v: V): V {
    // The looper is run before so layout is done, and after so the requested scroll has taken
    // place.
    shadowOf(Looper.getMainLooper()).idle()
    v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val r = Rect()
    // A view without an id resource name is reported by its class name.
    val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
    check(v.isShown && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0) { "$name is not shown (visible rect $r)" }
    return v
}

/** Taps [v] as a user does: only when it is shown. */
fun tap(v: View) {
    shown(v).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Reads [v] as a user does: only when it is shown. */
fun read(v: TextView): String = shown(v).text.toString()

/** Draws [v] (with native graphics) to target/screens/[name].png, to be looked at. */
fun shot(v: View, name: String): File {
    shadowOf(Looper.getMainLooper()).idle()
    // createBitmap throws if the view has zero width or height, i.e. it was never laid out.
    val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
    v.draw(Canvas(bmp))
    val f = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
    // PNG is lossless, so the quality value 100 has no effect.
    f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return f
}
