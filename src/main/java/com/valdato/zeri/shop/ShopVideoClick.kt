/*
 * Click handler for a tutorial video. It first passes the shop list state, search text, page
 * counters and both lists to saveMemo, then opens the video through openVideo with its id, title
 * and cover.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdato.zeri.openvideo.OvVideoItem
import com.valdato.zeri.openvideo.openVideo
import com.valdato.zeri.v4.V4Nav

internal class ShopVideoClick(
    private val nav: V4Nav,
    private val video: OvVideoItem,
    private val withTutorials: Boolean,
    private val products: androidx.compose.runtime.snapshots.SnapshotStateList<ShopProductCard>,
    private val tutorials: androidx.compose.runtime.snapshots.SnapshotStateList<OvVideoItem>,
    private val listState: LazyListState,
    private val keyword: MutableState<String>,
    private val submitted: MutableState<String>,
    private val page: androidx.compose.runtime.MutableIntState,
    private val totalPage: androidx.compose.runtime.MutableIntState,
) : (() -> Unit) {
    override fun invoke() {
        // saveMemo runs before openVideo, so it receives the state as it was at the click, before
        // navigation.
        saveMemo(withTutorials, products, tutorials, listState, keyword, submitted, page, totalPage)
        openVideo(nav, video.id, video.title, video.cover)
    }
}
