/*
 * Wraps shopPayClick as a reusable () -> Unit click handler. It keeps the scope, flag, repository,
 * context and nav, and passes them unchanged on each call.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

class ShopPayClickLambda(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val repository: MallRepository,
    private val context: Context,
    private val nav: V4Nav,
) : () -> Unit {
    override fun invoke() {
        shopPayClick(scope, state, repository, context, nav)
    }
}
