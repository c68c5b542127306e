/*
 * Draws one row of a lazy list of entry names in a category, looking up each name's
 * ZeriShenshaMeta in catMeta. Rows after the first get a hairline. The ShenshaRow has no subtitle
 * and is marked shown when the name is in shown. It opens details through nav and toggles the
 * name, setting blocked when ZeriShenshaSelection refuses.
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

internal class ZeriShenshaItemContentB(
    private val items: List<String>,
    private val catMeta: List<ZeriShenshaMeta>,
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
        // As with changed = 0, dirty becomes 18, and 18 and 0x93 is 18, not 146, so the row is
        // drawn unless changed carries the 0x80 bit.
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
            val name = items[index]
            // first throws NoSuchElementException if catMeta has no entry with this name; with
            // duplicate names the earliest entry is used.
            val m = catMeta.first { it.name == name }
            if (index > 0) HairLine(composer, 0)
            val cat = cat
            ShenshaRow(
                m,
                cat,
                name in shown,
                null,
                { openDetail(nav, m) },
                {
                    if (!ZeriShenshaSelection.toggleShow(cat, name, name !in shown)) blocked.value = true
                },
                composer,
                0,
                8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
