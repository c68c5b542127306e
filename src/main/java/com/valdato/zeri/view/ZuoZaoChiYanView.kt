/*
 * Builds a vertical column for one ZuoZaoChiYan result. It holds a grey subtitle, a four-column
 * grid of the chart cells, then whichever of the day, hour and combined lines are non-null. Cell
 * texts, grades and the highlighted day and hour indexes all come from ZuoZaoChiYanRules. Each
 * text line passes through VerdictSpan before it is shown.
 */
package com.valdato.zeri.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoChiYanRules

/**
 * 作灶赤眼图：副标题、十二宫格（日支宫、时支宫加框，凶宫红字）与日 / 时 / 综合解读行。
 */
object ZuoZaoChiYanView {

    @JvmStatic
    fun build(ctx: Context, c: ZuoZaoChiYan): View {
        val col = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setPadding(14.dp2Px(), 10.dp2Px(), 14.dp2Px(), 10.dp2Px()) }
        col.addView(line(ctx, ZuoZaoChiYanRules.chartSubtitle(c), R.color.gray_99))
        // With four columns, cell i sits at row i / 4 and column i % 4. For example, cell 6 is at
        // row 1, column 2.
        val grid = GridLayout(ctx).apply { columnCount = 4 }
        val day = ZuoZaoChiYanRules.dayIndex(c)
        val hour = ZuoZaoChiYanRules.hourIndex(c)
        // A null chart yields an empty grid.
        c.chart.orEmpty().forEachIndexed { i, cell ->
            val xiong = ZuoZaoChiYanRules.gradeOf(cell.grade) == ZuoZaoChiYanRules.Grade.XIONG
            grid.addView(TextView(ctx).apply {
                text = ZuoZaoChiYanRules.cellText(cell)
                gravity = Gravity.CENTER
                setPadding(0, 8.dp2Px(), 0, 8.dp2Px())
                // Cells graded XIONG use main_color text; all others use black_33.
                setTextColor(ContextCompat.getColor(ctx, if (xiong) R.color.main_color else R.color.black_33))
                // The day cell and the hour cell are bolded and shaded. When both indexes point at
                // the same cell, it is marked once.
                if (i == day || i == hour) {
                    setTypeface(typeface, Typeface.BOLD)
                    setBackgroundResource(R.color.pink_FFF8F3)
                }
            }, GridLayout.LayoutParams(GridLayout.spec(i / 4), GridLayout.spec(i % 4, 1f)).apply { width = 0 })
        }
        col.addView(grid)
        listOfNotNull(ZuoZaoChiYanRules.dayLine(c), ZuoZaoChiYanRules.hourLine(c), ZuoZaoChiYanRules.combinedLine(c))
            .forEach { col.addView(line(ctx, it, R.color.black_33)) }
        return col
    }

    private fun line(ctx: Context, s: String, color: Int) = TextView(ctx).apply {
        text = VerdictSpan.apply(ctx, s)
        setTextColor(ContextCompat.getColor(ctx, color))
        setPadding(0, 4.dp2Px(), 0, 4.dp2Px())
    }
}
