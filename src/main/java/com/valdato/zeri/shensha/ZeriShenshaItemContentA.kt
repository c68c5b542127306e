/*
 * Draws one row of a lazy list of a category's ZeriShenshaMeta entries. Rows after the first get a
 * hairline above them. Each ShenshaRow is marked shown when its name is in shown and is labelled
 * with the category and group. One callback opens details through nav, and the other toggles the
 * entry, setting blocked when ZeriShenshaSelection refuses.
 */
package com.valdato.zeri.shensha

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.valdato.zeri.v4.V4Nav

internal class ZeriShenshaItemContentA(
    private val items: List<ZeriShenshaMeta>,
    private val cat: String,
    private val shown: Set<String>,
    private val nav: V4Nav,
    private val blocked: MutableState<Boolean>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // With changed = 0 and an unchanged scope and index, dirty is 2 or 16 = 18, and 18 and
        // 0x93 gives 18, not 146, so the row is drawn; skipping also needs the 0x80 bit, which can
        // only arrive through changed.
        if ((dirty and 0x93) != 146 ||
            !composer.skipping
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)",
                )
            }
            val cat = cat
            val shown = shown
            val blocked = blocked
            val m = items[index]
            if (index > 0) HairLine(composer, 0)
            ShenshaRow(
                m,
                cat,
                m.name in shown,
                "$cat · ${m.group}",
                { openDetail(nav, m) },
                {
                    // Asks for the opposite of the current state: show when the name is not in
                    // shown, hide when it is.
                    if (!ZeriShenshaSelection.toggleShow(cat, m.name, m.name !in shown)) blocked.value = true
                },
                composer,
                0,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
