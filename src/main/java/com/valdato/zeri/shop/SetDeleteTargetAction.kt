/*
 * Function object that, when invoked, marks its one address as the pending delete target through
 * setDeleteTarget.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class SetDeleteTargetAction(
    private val address: MallAddress,
    private val deleteTarget: MutableState<MallAddress?>,
) : () -> Unit {
    override fun invoke() {
        setDeleteTarget(deleteTarget, address)
    }
}
