/*
 * Renders the row for one lazy-list index: it looks up the video and gives TutorialRow a lambda
 * that calls openVideo with nav and the video's id, title and cover.
 */
package com.valdato.zeri.openvideo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valdato.zeri.v4.V4Nav

class TutorialListItemContent(
    private val items: List<OvVideoItem>,
    private val nav: V4Nav,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val v = items[index]
        TutorialRow(v) { openVideo(nav, v.id, v.title, v.cover) }
    }
}
