/*
 * Renders one address row of a lazy list. It looks up the address by index and wraps it in a
 * swipe-to-delete row. The row's delete action records the address in the shared delete-target
 * state. The row content receives navigation, the coroutine scope, the repository, the backing
 * list, and the loading and error states unchanged.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

class AddressListItemContent(
    private val items: List<MallAddress>,
    private val delTargetState: MutableState<MallAddress?>,
    private val nav: V4Nav,
    private val coroutineScope: CoroutineScope,
    private val repo: MallRepository,
    private val list: SnapshotStateList<MallAddress>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) = with(scope) {
        val addr = items[index]
        // Keyed on the address, so the delete action is rebuilt only when the item at this index
        // changes.
        val onDelete = remember(addr) { AddressDeleteAction(addr, delTargetState) }
        SwipeDeleteRow(
            onDelete = onDelete,
            content = AddressRowContent(
                nav = nav,
                addr = addr,
                coroutineScope = coroutineScope,
                repo = repo,
                list = list,
                loadingState = loadingState,
                errorState = errorState,
            )
        )
    }
}
