package com.example.baselibrary.scale

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import com.example.baselibrary.BaseApplication
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Screen scale and text tier for Android contexts; the rules are in [UiScaleCore].
 *
 * Sizes in "dp" here are the device's own dp (before a big screen is scaled up); a context made by
 * [wrap] has the raised density and the tier's font scale.
 */
object UiScale {

    /** A context made by [wrap]: s and key are the screen factor and tier it was made with. */
    private class Scaled(base: Context, val s: Float, val key: String) : ContextWrapper(base)

    /** The [Scaled] context in ctx's chain of wrappers, if any. */
    private tailrec fun findScaled(ctx: Context?): Scaled? = when (ctx) {
        is Scaled -> ctx
        is ContextWrapper -> findScaled(ctx.baseContext)
        else -> null
    }

    /**
     * Resources.getSystem() never carries a density raised by wrap, so the sizes measured below
     * stay in the device's own dp even for a wrapped context.
     */
    private fun deviceDensity(): Float = Resources.getSystem().displayMetrics.density

    fun density(ctx: Context): Float = ctx.resources.displayMetrics.density

    fun windowWidthPx(ctx: Context): Int = ctx.resources.displayMetrics.widthPixels

    fun windowHeightPx(ctx: Context): Int = ctx.resources.displayMetrics.heightPixels

    /**
     * Pixels come from ctx but are divided by the device density: a 1600 px wide window at density
     * 2.0 is 800 dp whether or not ctx is wrapped.
     */
    private fun widthDp(ctx: Context): Float = windowWidthPx(ctx) / deviceDensity()

    /**
     * The shorter side decides the screen factor, so turning the device does not change S.
     */
    private fun shortDp(ctx: Context): Float =
        min(windowWidthPx(ctx), windowHeightPx(ctx)) / deviceDensity()

    /** Screen factor S of the window ctx belongs to. */
    fun s(ctx: Context): Float = UiScaleCore.sScreen(shortDp(ctx))

    /**
     * Uses the same short side as s, so isBig and s always read the same measure.
     */
    fun isBig(ctx: Context): Boolean = UiScaleCore.isBig(shortDp(ctx))

    /** The stored tier as it applies on this screen. */
    fun effTier(ctx: Context): Float = UiScaleCore.effectiveTier(FontSettings.tier(ctx), s(ctx))

    /**
     * UiScaleCore works in device dp, so the result is turned back into pixels with the device
     * density; toInt drops the fraction.
     */
    fun contentWidthPx(ctx: Context): Int =
        (UiScaleCore.contentWidthDp(widthDp(ctx), shortDp(ctx)) * deviceDensity()).toInt()

    /** ratio of the content width, e.g. 0.8 for 80%. */
    fun dialogWidthPx(ctx: Context, ratio: Double): Int =
        (UiScaleCore.dialogWidthDp(widthDp(ctx), shortDp(ctx), ratio.toFloat()) * deviceDensity()).toInt()

    /** dialogWidthPx, but no wider than maxWidth when maxWidth is above 0. */
    fun capDialogWidthPx(ctx: Context, maxWidth: Int, ratio: Double): Int {
        val w = dialogWidthPx(ctx, ratio)
        // A maxWidth of 0 or below means no cap.
        return if (maxWidth > 0) min(maxWidth, w) else w
    }

    /** The density that [wrap] gives the app's screens: the device's, raised by S on a big screen. */
    private fun appDensity(): Float {
        // Falls back to system resources while the application is still null.
        val dm = (BaseApplication.application?.resources ?: Resources.getSystem()).displayMetrics
        val s = UiScaleCore.sScreen(min(dm.widthPixels, dm.heightPixels) / deviceDensity())
        // Rounded to a whole dpi and divided by the 160 dpi baseline: densityDpi 320 with S 1.25
        // gives 400 / 160 = 2.5.
        return if (s > 1f) (dm.densityDpi * s).roundToInt() / 160f else dm.density
    }

    /**
     * Adding 0.5 before toInt rounds half up for positive values: 3 dp at 2.5 gives 7.5 + 0.5, so
     * 8 px.
     */
    fun dp2px(dp: Float): Int = (dp * appDensity() + 0.5f).toInt()
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())
    fun dp2px(dp: Long): Int = dp2px(dp.toFloat())

    fun px2dp(px: Float): Int = (px / appDensity() + 0.5f).toInt()
    fun px2dp(px: Int): Int = px2dp(px.toFloat())
    fun px2dp(px: Long): Int = px2dp(px.toFloat())

    /**
     * For attachBaseContext: a context whose configuration carries the tier's font scale and, on a
     * big screen, the raised density (see [UiScaleCore.overrideFor]).
     */
    fun wrap(base: Context): Context {
        // Read from base, which has not been wrapped yet, so the override starts from the unscaled
        // configuration.
        val c = base.resources.configuration
        val tier = FontSettings.tier(base)
        // toInt truncates the short side, so 599.9 dp is passed as 599.
        val o = UiScaleCore.overrideFor(shortDp(base).toInt(), c.screenWidthDp, c.screenHeightDp, c.densityDpi, tier)
        val conf = Configuration(c).apply {
            fontScale = o.fontScale
            o.densityDpi?.let { densityDpi = it }
            o.screenWidthDp?.let { screenWidthDp = it }
            o.screenHeightDp?.let { screenHeightDp = it }
            o.smallestScreenWidthDp?.let { smallestScreenWidthDp = it }
        }
        // Taken from base in device dp, so it is the same S that onResume later reads back from
        // the Scaled wrapper.
        val s = s(base)
        // The key records S and tier so onResume can compare them without measuring again.
        return Scaled(base.createConfigurationContext(conf), s, UiScaleCore.key(s, tier))
    }

    /** For onResume: recreates an activity made by [wrap] whose tier has changed since. */
    fun onResume(activity: Activity) {
        // Nothing was recorded for an activity that wrap did not build, so there is nothing to
        // compare.
        val applied = findScaled(activity.baseContext) ?: return
        // Uses the recorded S rather than a fresh one, so only a tier change alters want.
        val want = UiScaleCore.key(applied.s, FontSettings.tier(activity))
        if (UiScaleCore.needsRecreate(true, applied.key, want)) activity.recreate()
    }
}
