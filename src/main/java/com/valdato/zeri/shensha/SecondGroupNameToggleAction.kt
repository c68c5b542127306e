/*
 * Click handler that toggles one second-group entry's visibility and sets blocked when the change
 * is refused.
 */
package com.valdato.zeri.shensha

import androidx.compose.runtime.MutableState

/** 第二组项：切换显示。 */
private class SecondGroupNameToggleAction(
    private val cat: String,
    private val n: String,
    private val shown: Set<String>,
    private val blocked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The third argument is the requested new state: showing if n is absent from shown, hiding
        // if present.
        val ok = ZeriShenshaSelection.toggleShow(cat, n, n !in shown)
        if (!ok) blocked.value = true
    }
}
