/*
 * Adapts shop list pieces for search results: a tutorial row with the list's insets, and the
 * shop's loading-more and end footers under search names.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdato.zeri.openvideo.OvVideoItem
import com.valdato.zeri.openvideo.TutorialRow

/** 搜索结果里的一条教程。 */
@Composable
internal fun ShopSearchTutorialRow(v: OvVideoItem, onClick: () -> Unit) {
    Box(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) { TutorialRow(v, onClick) }
}

@Composable
internal fun ShopSearchLoading() = ShopLoadingMore()

@Composable
internal fun ShopSearchEnd() = ShopNoMore()
