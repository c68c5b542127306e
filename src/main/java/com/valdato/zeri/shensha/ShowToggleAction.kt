/*
 * Click handler that toggles the visibility of m by its name within category cat.
 */
package com.valdato.zeri.shensha

import androidx.compose.runtime.MutableState

/**
 * 切换 [m] 的显示；切换被拒时置 [blocked]。
 */
private class ShowToggleAction(
    private val cat: String,
    private val m: ZeriShenshaMeta,
    private val shown: Set<String>,
    private val blocked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // If m.name is absent from shown, this asks to show it; if present, it asks to hide it.
        val ok = ZeriShenshaSelection.toggleShow(cat, m.name, m.name !in shown)
        // Only ever set to true here, so a later successful toggle leaves an earlier true in
        // place.
        if (!ok) blocked.value = true
    }
}
