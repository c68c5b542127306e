/*
 * Callback that, when invoked, puts its captured order into a shared nullable state holder.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class CommentOrderAction(
    private val order: MallOrder,
    private val commentFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        commentFor.value = order
    }
}
