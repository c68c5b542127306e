/*
 * Renders one lazy-list slot as a video card and passes the index on to VideoCard.
 */
package com.valdato.zeri.v4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.valdato.zeri.openvideo.OvVideoItem

/** 视频列表项内容：按下标取出视频并绘制卡片。 */
class VideoSectionItemContent(
    private val items: List<Any>,
    private val onOpen: (OvVideoItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be an OvVideoItem, otherwise this cast throws ClassCastException.
        val v = items[index] as OvVideoItem
        VideoCard(v, index, onOpen)
    }
}
