/*
 * Turns the captured list, navigation, coroutine and state objects into a function that takes a
 * LazyListScope, so it can go wherever such a list builder is expected. Each call passes every
 * captured value unchanged to orderListContent, with the scope it receives last, and the object
 * keeps no state of its own.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

internal class OrderListContentLambda(
    private val list: SnapshotStateList<MallOrder>,
    private val context: Context,
    private val nav: V4Nav,
    private val scope: CoroutineScope,
    private val repository: MallRepository,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val tab: MutableState<Boolean>,
    private val page: MutableState<Boolean>,
    private val total: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    /**
     * Gets the lazy list's builder scope; the arguments must stay in the same order as
     * orderListContent's parameters.
     */
    override fun invoke(p1: LazyListScope) {
        orderListContent(
            list,
            context,
            nav,
            scope,
            repository,
            loading,
            error,
            loadingMore,
            tab,
            page,
            total,
            p1,
        )
    }
}
