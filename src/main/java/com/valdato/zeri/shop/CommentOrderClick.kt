/*
 * Click handler that stores its order in the shared commentFor state, so code reading that state
 * sees which order was chosen.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class CommentOrderClick(
    private val order: MallOrder,
    private val commentFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        commentFor.value = order
    }
}
