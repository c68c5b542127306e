/*
 * Draws one lazy-list row per index: it takes the name from items, finds its meta, draws a
 * divider, then a row that opens the meta through nav or toggles the name's visibility.
 */
package com.valdato.zeri.shensha

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav

private class ShenshaItemContent(
    private val items: List<String>,
    private val catMeta: List<ZeriShenshaMeta>,
    private val cat: String,
    private val shown: Set<String>,
    private val nav: V4Nav,
    private val blocked: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val name = items[i]
        // Throws if catMeta has no entry with this name.
        val meta = catMeta.first { it.name == name }
        HairLine()
        // The toggle asks for the opposite of the current shown state; a false reply sets blocked.
        ShenshaRow(
            meta = meta,
            cat = cat,
            shown = name in shown,
            onOpen = { nav.open(meta) },
            onToggle = { if (!ZeriShenshaSelection.toggleShow(cat, name, name !in shown)) blocked.value = true },
        )
    }
}
