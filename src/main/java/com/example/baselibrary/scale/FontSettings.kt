package com.example.baselibrary.scale

import android.content.Context
import com.example.baselibrary.BaseApplication

/**
 * The text tier the user chose, kept in the app's preferences; values stored by older versions are
 * migrated on read (see [UiScaleCore.migrateStoredTier]).
 */
object FontSettings {
    private const val FILE = "ui_scale"
    private const val KEY = "font_tier"

    /**
     * The application context makes every screen read the same file; ctx is used when it has none.
     */
    private fun prefs(ctx: Context) =
        (ctx.applicationContext ?: ctx).getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun tier(ctx: Context): Float {
        val p = prefs(ctx)
        // raw is null when nothing is stored, so the migration can tell an unset tier from a
        // stored one.
        val raw = if (p.contains(KEY)) p.getFloat(KEY, UiScaleCore.DEFAULT_TIER) else null
        // When the migration changes the value, it is stored back, so later reads find the
        // migrated form.
        UiScaleCore.migrationWriteBack(raw)?.let { p.edit().putFloat(KEY, it).apply() }
        return UiScaleCore.migrateStoredTier(raw)
    }

    /** Label of the stored tier, e.g. 标准. */
    fun label(): String =
        UiScaleCore.tierLabel(BaseApplication.application?.let { tier(it) } ?: UiScaleCore.DEFAULT_TIER)

    /** Stores tier (one of [UiScaleCore.TIERS]); true when it differs from the stored one. */
    fun set(ctx: Context, tier: Float): Boolean {
        val t = UiScaleCore.normalizeTier(tier)
        // Compares with the migrated stored tier; an equal value returns false without writing.
        if (t == tier(ctx)) return false
        prefs(ctx).edit().putFloat(KEY, t).apply()
        return true
    }
}
