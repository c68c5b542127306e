/*
 * Renders one cart row for a lazy-list index and wires its toggle and quantity callbacks to shared
 * snapshot state. The selection list holds cartIds, so a row counts as selected exactly when its
 * cartId is in that list. Both quantity buttons call setNum with the same cart, selection, loading
 * and error state, differing only in the target count they pass.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class CartItemContent(
    private val items: List<MallCartItem>,
    private val selected: SnapshotStateList<Int>,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val repo: MallRepository,
    private val cartItems: SnapshotStateList<MallCartItem>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        CartRow(
            item,
            selected = selected.contains(item.cartId),
            onToggle = remember(item) {
                {
                    // Checking first means this callback adds a cartId only when it is absent, so
                    // it never creates a duplicate.
                    if (selected.contains(item.cartId)) {
                        selected.remove(item.cartId)
                    } else {
                        selected.add(item.cartId)
                    }
                }
            },
            onDecrease = remember(context, coroutineScope, repo, item) {
                {
                    // Passes num minus one with no lower bound applied here; for example, num 1
                    // becomes 0.
                    setNum(
                        context,
                        coroutineScope,
                        repo,
                        cartItems,
                        selected,
                        loading,
                        error,
                        item,
                        item.num - 1
                    )
                }
            },
            onIncrease = remember(context, coroutineScope, repo, item) {
                {
                    // Passes num plus one; for example, num 3 becomes 4.
                    setNum(
                        context,
                        coroutineScope,
                        repo,
                        cartItems,
                        selected,
                        loading,
                        error,
                        item,
                        item.num + 1
                    )
                }
            }
        )
    }
}
