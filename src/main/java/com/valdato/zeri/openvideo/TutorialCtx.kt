package com.valdato.zeri.openvideo

/**
 * Single shared mutable state; resume fields apply only when resumeVideoId matches videoId.
 */
object TutorialCtx {
    var videoId = 0
    var videoTitle = ""
    var videoCover = "" // 封面 URL

    // 恢复播放专用信息
    var resumeVideoId = 0  // 进度所属的视频 id
    var resumePositionMs = 0L
    var resumePlayWhenReady = true
}
