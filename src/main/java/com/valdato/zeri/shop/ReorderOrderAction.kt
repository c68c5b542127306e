/*
 * Callback that holds an order with a coroutine scope, context and repository, then hands all four
 * to reorder each time it is invoked.
 */
package com.valdato.zeri.shop

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class ReorderOrderAction(
    private val order: MallOrder,
    private val scope: CoroutineScope,
    private val context: Context,
    private val repository: MallRepository,
) : () -> Unit {
    override fun invoke() {
        reorder(scope, context, repository, order)
    }
}
