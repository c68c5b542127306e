/*
 * Wraps the shop home's inputs in an object usable as a LazyListScope content function, so the
 * list content can be passed around as one value.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

// Fills the shop home screen's lazy list with its items.
internal class ShopHomeLazyContent(
    private val cats: List<ShopCategory>,
    private val featured: List<ShopProductCard>,
    private val nav: V4Nav,
    private val hasCouponState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val adRepo: MallRepository,
    private val dataState: MutableState<ShopHomeData>,
    private val extraState: MutableState<*>,
) : (LazyListScope) -> Unit {
    /**
     * Each call passes the held values unchanged, with the receiving list scope last, to
     * shopHomeScreenContent.
     */
    override fun invoke(lazyScope: LazyListScope) = shopHomeScreenContent(
        cats,
        featured,
        nav,
        hasCouponState,
        scope,
        adRepo,
        dataState,
        extraState,
        lazyScope,
    )
}
