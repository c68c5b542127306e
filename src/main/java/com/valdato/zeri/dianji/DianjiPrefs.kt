/*
 * Holds reader and speech playback settings in the rtk_dianji preferences. Font step and paper are
 * clamped to 0..3 on both write and read, so setting 5 stores 3. The other values are stored as
 * given.
 */
package com.valdato.zeri.dianji

import android.content.Context
import android.content.SharedPreferences

/** 播放偏好（存于 rtk_dianji）。 */
object DianjiPrefs {

    /**
     * Null until init. Every accessor uses safe calls, so before init getters return their
     * defaults and setters do nothing.
     */
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        // applicationContext stops this singleton from holding on to an activity.
        prefs = context.applicationContext.getSharedPreferences("rtk_dianji", Context.MODE_PRIVATE)
    }

    /** 字号档 0-3（默认 1） */
    var fontStep: Int
        get() = prefs?.getInt("font_step", 1)?.coerceIn(0, 3) ?: 1
        set(v) { prefs?.edit()?.putInt("font_step", v.coerceIn(0, 3))?.apply() }

    /** 纸色 0-3（默认 0） */
    var paper: Int
        get() = prefs?.getInt("paper", 0)?.coerceIn(0, 3) ?: 0
        set(v) { prefs?.edit()?.putInt("paper", v.coerceIn(0, 3))?.apply() }

    /** 讲解浮层开关 */
    var explainOpen: Boolean
        get() = prefs?.getBoolean("explain_open", false) ?: false
        set(v) { prefs?.edit()?.putBoolean("explain_open", v)?.apply() }

    /** TTS 倍速 */
    var ttsRate: Float
        get() = prefs?.getFloat("tts_rate", 1.0f) ?: 1.0f
        set(v) { prefs?.edit()?.putFloat("tts_rate", v)?.apply() }

    /** 睡眠定时（分钟） */
    var sleepMinutes: Int
        get() = prefs?.getInt("tts_sleep", 0) ?: 0
        set(v) { prefs?.edit()?.putInt("tts_sleep", v)?.apply() }

    /** 后台持续朗读（默认开） */
    var bgReading: Boolean
        get() = prefs?.getBoolean("tts_bg_reading", true) ?: true
        set(v) { prefs?.edit()?.putBoolean("tts_bg_reading", v)?.apply() }
}
