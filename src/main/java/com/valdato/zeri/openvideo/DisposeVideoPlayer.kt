/*
 * Compose disposal hook that first saves or clears resume state in TutorialCtx, then releases the
 * player, so position and playWhenReady are read before release.
 */
package com.valdato.zeri.openvideo

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * 释放时若 Activity 在配置变化(如横竖切换), 把当前进度存入 TutorialCtx 以便恢复; 否则清零.
 * 最后释放播放器.
 */
class DisposeVideoPlayer(
    private val activity: Activity?,
    private val videoId: Int,
    private val exo: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        val isConfigChange = activity?.isChangingConfigurations == true
        // Only a positive videoId is kept across a rotation. Id 0 means nothing to resume and
        // matches the cleared value below.
        if (isConfigChange && videoId > 0) {
            TutorialCtx.resumeVideoId = videoId
            TutorialCtx.resumePositionMs = exo.currentPosition
            TutorialCtx.resumePlayWhenReady = exo.playWhenReady
        } else {
            TutorialCtx.resumeVideoId = 0
            TutorialCtx.resumePositionMs = 0L
            TutorialCtx.resumePlayWhenReady = true
        }
        exo.release()
    }
}
