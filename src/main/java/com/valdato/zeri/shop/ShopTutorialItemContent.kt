/*
 * Composable item content that draws one tutorial video row in a lazy list, padded 16dp sideways
 * and 6dp vertically. Its click handler is a ShopVideoClick for that video, built from the shop
 * state this object holds.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdato.zeri.openvideo.OvVideoItem
import com.valdato.zeri.openvideo.TutorialRow
import com.valdato.zeri.v4.V4Nav

private class ShopTutorialItemContent(
    private val videos: List<OvVideoItem>,
    private val withTutorials: Boolean,
    private val listState: LazyListState,
    private val nav: V4Nav,
    private val products: androidx.compose.runtime.snapshots.SnapshotStateList<ShopProductCard>,
    private val tutorials: androidx.compose.runtime.snapshots.SnapshotStateList<OvVideoItem>,
    private val keyword: MutableState<String>,
    private val submitted: MutableState<String>,
    private val page: androidx.compose.runtime.MutableIntState,
    private val totalPage: androidx.compose.runtime.MutableIntState,
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within videos, otherwise the lookup throws IndexOutOfBoundsException.
        val item = videos[index]
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
            // The handler is rebuilt only when withTutorials, listState, nav or the item changes.
            // The other state holders are captured when it is first created and reused until one
            // of those four keys changes.
            val onClick = remember(withTutorials, listState, nav, item) {
                ShopVideoClick(nav, item, withTutorials, products, tutorials, listState, keyword, submitted, page, totalPage)
            }
            TutorialRow(item, onClick)
        }
    }
}
