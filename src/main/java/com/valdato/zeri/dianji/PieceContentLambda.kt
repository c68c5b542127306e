/*
 * Wraps renderPieceContent as a function of a Composer and an Int. Every other argument is held as
 * a private field, so each invocation replays the call with the same captured values.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextRange

/** 以捕获的参数和 Composer 调用章节内容。 */
class PieceContentLambda(
    private val data: DjPieceData,
    private val colors: DjReadColors,
    private val index: Int,
    private val flag: Boolean,
    private val marks: DjPageMarksData,
    private val sel: DjSel?,
    private val first: String,
    private val second: String,
    private val third: String,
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
        // Each captured field is forwarded unchanged, and only composer and force come from the
        // caller. New data, marks, selection or callbacks need a new instance.
        renderPieceContent(
            data = data,
            colors = colors,
            index = index,
            flag = flag,
            marks = marks,
            sel = sel,
            first = first,
            second = second,
            third = third,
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
