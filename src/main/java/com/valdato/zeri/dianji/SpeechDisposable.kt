/*
 * Serves as a DisposableEffect result that, on dispose, stops and releases speech using the
 * context captured at construction.
 */
package com.valdato.zeri.dianji

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

/** 离场时停止并释放语音。 */
class SpeechDisposable(
    private val speech: DianjiSpeech,
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        speech.stopAndRelease(context)
    }
}
