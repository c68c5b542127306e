/*
 * Supplies lazy list content as a function object that holds the address list, the pending delete
 * target, navigation, the coroutine scope, the repository and the loading and error flags, and
 * forwards them to addressListItems.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

internal class AddressListContentLambda(
    private val list: SnapshotStateList<MallAddress>,
    private val delTarget: MutableState<MallAddress?>,
    private val nav: V4Nav,
    private val scope: CoroutineScope,
    private val repository: MallRepository,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lc: LazyListScope) {
        // The receiving LazyListScope goes last, after the captured state, to fit
        // addressListItems' parameter order.
        addressListItems(list, delTarget, nav, scope, repository, loading, error, lc)
    }
}
