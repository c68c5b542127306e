/*
 * Supplies the content of a text button that, on click, asks ZeriShenshaSelection to toggle
 * display of a whole group's items in one category, sets blocked to true if that call returns
 * false, then clears askGroup.
 */
package com.valdato.zeri.shensha

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ZeriShenshaGroupButton(
    private val cat: String,
    private val g: ZeriShenshaSpec.Group,
    private val blocked: MutableState<Boolean>,
    private val askGroup: MutableState<ZeriShenshaSpec.Group?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val cat = cat
        val g = g
        val blocked = blocked
        val askGroup = askGroup
        TextButton(onClick = {
            if (!ZeriShenshaSelection.toggleShowGroup(cat, g.items, false)) blocked.value = true
            askGroup.value = null
        }, content = `ComposableSingletons$ZeriShenshaScreenKt`.`lambda-4`)
    }
}
