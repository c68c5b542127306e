/*
 * Keyboard action for the shop search field. It holds the search text, repositories, result lists,
 * loading flags and page counters, and forwards them with the action scope to onSearchAction when
 * the keyboard action fires. Keeping everything in fields lets one object be passed where the
 * field expects a (KeyboardActionScope) -> Unit.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.valdato.zeri.openvideo.OpenVideoRepository
import com.valdato.zeri.openvideo.OvVideoItem
import kotlinx.coroutines.CoroutineScope

private class ShopSearchKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val keyword: MutableState<String>,
    private val submitted: MutableState<String>,
    private val scope: CoroutineScope,
    private val repository: ShopRepository,
    private val withTutorials: Boolean,
    private val videoRepository: OpenVideoRepository,
    private val products: androidx.compose.runtime.snapshots.SnapshotStateList<ShopProductCard>,
    private val tutorials: androidx.compose.runtime.snapshots.SnapshotStateList<OvVideoItem>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val page: androidx.compose.runtime.MutableIntState,
    private val totalPage: androidx.compose.runtime.MutableIntState,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scopeObject: KeyboardActionScope) {
        // Named arguments tie each field to its parameter by name. If the parameters of
        // onSearchAction are reordered, same-typed values still land in the right place, such as
        // the three MutableState<Boolean> flags, the two String states or the two page counters.
        onSearchAction(
            keyboardController = keyboardController,
            keyword = keyword,
            submitted = submitted,
            scope = scope,
            repository = repository,
            withTutorials = withTutorials,
            videoRepository = videoRepository,
            products = products,
            tutorials = tutorials,
            loading = loading,
            loadingMore = loadingMore,
            error = error,
            page = page,
            totalPage = totalPage,
            scopeObject = scopeObject
        )
    }
}
