/*
 * Wraps the address delete call as a no-argument function object that holds the dialog flag,
 * repository, address, context and navigator and passes them all to addressDelete when invoked.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

internal class AddressDeleteLambda(
    private val scope: CoroutineScope,
    private val delOpen: MutableState<Boolean>,
    private val repository: MallRepository,
    private val address: MallAddress,
    private val context: Context,
    private val nav: V4Nav,
) : () -> Unit {
    override fun invoke() {
        addressDelete(scope, delOpen, repository, address, context, nav)
    }
}
