/*
 * Captures the arguments for renderSegContent as a (Composer?, Int?) function object. These
 * include the segment, its items, the marks paired with strings, the notes and the selection.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextRange

/** 以捕获的参数和 Composer 调用分段内容。 */
class SegContentLambda(
    private val seg: DjSeg,
    private val index: Int,
    private val colors: DjReadColors,
    private val position: Int,
    private val flag: Boolean,
    private val items: List<DjPieceNote>,
    private val marks: List<Pair<DjMark, String>>,
    private val sel: DjSel?,
    private val notes: List<DjNote>,
    private val range: IntRange,
    private val onClick: (Int) -> Unit,
    private val onLongClick: (DjSeg) -> Unit,
    private val onChange: (Int, TextRange) -> Unit,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(
        composer: Composer?,
        force: Int?
    ) {
        // Every invocation renders with the same captured lists and callbacks. The caller supplies
        // only composer and force, so changed content needs a new instance.
        renderSegContent(
            seg = seg,
            index = index,
            colors = colors,
            position = position,
            flag = flag,
            items = items,
            marks = marks,
            sel = sel,
            notes = notes,
            range = range,
            onClick = onClick,
            onLongClick = onLongClick,
            onChange = onChange,
            changed = changed,
            defaults = defaults,
            composer = composer,
            force = force
        )
    }
}
