/*
 * Fills an AoJi content view from an AoJiResult and binds its hour-picker grid. render sets the
 * two fixed cards from plain strings, then rebuilds the ajSections container in a set order: the
 * 定局 row card, the 课格 table card, one row card per section, and finally the disclaimer text. clear
 * and render both empty ajSections, so cards from an earlier result never stack up. The private
 * builders inflate each card with no parent, give it layout params through LiuPaiCard, and
 * alternate the row backgrounds.
 */
package com.valdato.zeri.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.recycleGridLayout
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.AoJiRow
import com.zg.daycourse.core.AoJiTable
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.visibleRows
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.databinding.ItemAojiCellBinding
import com.valdato.zeri.databinding.ItemAojiTableRowBinding
import com.valdato.zeri.databinding.ItemAojiTotalBinding
import com.valdato.zeri.databinding.ItemZhengtiRowBinding
import com.valdato.zeri.databinding.ViewAojiContentBinding
import com.valdato.zeri.databinding.ViewZhengtiCardBinding
import com.valdato.zeri.fragment.addCustomerItemDecoration
import com.valdato.zeri.ui.scale.ZeriTier

/**
 * 暗疾内容渲染：坐享、详细解盘、动态卡片（定局 / 课格 / sections）与免责声明。
 * 动态卡片追加到 [ViewAojiContentBinding.ajSections] 容器，项数随数据增减。
 */
object AoJiRender {

    /**
     * Titles for the header row card and the table card; section cards use their own s.title
     * instead.
     */
    private const val TITLE_TABLE = "课格"
    private const val TITLE_DINGJU = "定局"

    /** 隐藏详细解盘块、清空动态容器并隐藏免责声明。 */
    fun clear(c: ViewAojiContentBinding) {
        // Only the detail card, the dynamic cards and the disclaimer are reset; the 坐享 card and
        // the hours grid keep their state.
        c.ajIncXiangxuan.layoutItem.visibility = View.GONE
        c.ajSections.removeAllViews()
        c.ajDisclaimer.visibility = View.GONE
    }

    /**
     * 渲染：
     *  1) 坐享（principal），为空时隐藏
     *  2) 详细解盘（xiangxuan），为空时隐藏
     *  3) 动态容器：定局 + 课格 + sections，最后是免责声明
     */
    fun render(
        ctx: Context,
        c: ViewAojiContentBinding,
        r: AoJiResult,
        principal: String,
        xiangxuan: String
    ) {
        // One inflater and one card colour are shared by every card built below.
        val inflater = LayoutInflater.from(ctx)
        val card = ContextCompat.getColor(ctx, R.color.red_FFF8F3)
        val aoji = r.aoji

        // (1) 坐享
        c.ajIncZuoxiang.apply {
            setCardLp(ctx, layoutItem); layoutItem.setBackgroundColor(card)
            tvTitle.text = principal
            // An empty string hides the card, so callers pass "" to leave it out.
            layoutItem.visibility = if (principal.isEmpty()) View.GONE else View.VISIBLE
        }

        // (2) 详细解盘
        c.ajIncXiangxuan.apply {
            setCardLp(ctx, layoutItem); layoutItem.setBackgroundColor(card)
            tvContent.text = xiangxuan
            layoutItem.visibility = if (xiangxuan.isEmpty()) View.GONE else View.VISIBLE
        }

        // (3) 动态容器：定局 + 课格 + sections
        c.ajSections.removeAllViews()
        // A null aoji gives no header, no table, no sections and an empty, hidden disclaimer.
        val header = aoji?.header ?: emptyList()
        if (header.isNotEmpty()) {
            c.ajSections.addView(buildRowCard(ctx, inflater, TITLE_DINGJU, header, card))
        }
        aoji?.table?.let {
            // A table with columns but no rows adds no card at all.
            if (it.rows.isNotEmpty()) c.ajSections.addView(buildTableCard(ctx, inflater, it, card))
        }
        (aoji?.sections ?: emptyList()).forEach { s ->
            val rows = s.visibleRows()
            // Only rows kept by visibleRows are shown, and a section whose visible rows are all
            // gone adds no card.
            if (rows.isNotEmpty()) c.ajSections.addView(buildRowCard(ctx, inflater, s.title, rows, card))
        }

        val disc = aoji?.externalDisclaimer ?: ""
        c.ajDisclaimer.text = disc
        c.ajDisclaimer.visibility = if (disc.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 时辰选择网格：无数据时隐藏；点击与 [selected] 不同的时辰时更新选中态并回调 [onPick]。
     */
    fun bindHours(
        c: ViewAojiContentBinding,
        hours: List<TwelveHourBean>,
        adapter: SelectDayLessonAdapter,
        selected: Int,
        onPick: (Int) -> Unit
    ) {
        val rc = c.ajHoursRc
        if (hours.isEmpty()) {
            rc.visibility = View.GONE
            return
        }
        rc.visibility = View.VISIBLE
        // The grid layout and item decoration are installed only on the first bind, when no
        // adapter is set yet, so repeated calls don't stack decorations.
        if (rc.adapter == null) {
            rc.recycleGridLayout(adapter, 4)
            rc.addCustomerItemDecoration(1.dp2Px())
        }
        // The handler is replaced on every call and compares against the selected value passed to
        // this call.
        adapter.onItemClick = { _, position, _ ->
            if (position.toInt() != selected) {
                hours.forEach { it.isSelected = false }
                // getOrNull means an out-of-range position selects nothing, yet onPick is still
                // called with it.
                hours.getOrNull(position.toInt())?.isSelected = true
                adapter.notifyDataSetChanged()
                onPick(position.toInt())
            }
        }
        adapter.addList(hours)
    }

    /** 通用行卡（sections / 定局），挂入 [AoJiRender.render] 的动态容器 [ViewAojiContentBinding.ajSections]。 */
    private fun buildRowCard(
        ctx: Context,
        inflater: LayoutInflater,
        title: String,
        list: List<AoJiRow>,
        card: Int
    ): View {
        // Inflated with no parent, so setCardLp supplies the layout params before the card is
        // added to ajSections.
        val b = ViewZhengtiCardBinding.inflate(inflater, null, false)
        setCardLp(ctx, b.root)
        b.root.setBackgroundColor(card)
        b.tvTitle.text = title
        b.ztRows.removeAllViews()
        list.forEachIndexed { i, row ->   // 按行号交错条纹底色
            val rb = ItemZhengtiRowBinding.inflate(inflater, null, false)
            rb.layoutItem.setBackgroundColor(stripeColor(ctx, i))
            rb.tvKey.text = row.key
            // LiuPaiLevel.inline builds the line from the row text, level and levelText, and
            // VerdictSpan then styles it.
            val line = LiuPaiLevel.inline(row.text, row.level, row.levelText)
            rb.tvText.text = VerdictSpan.apply(ctx, line)
            b.ztRows.addView(rb.root)
        }
        // Applied after all rows are added, so the whole filled card is styled.
        ZeriTier.panelCard(b)
        return b.root
    }

    /** 课格卡：首行为列名，后续每行一柱及其格子，级别 label 上色，末尾可带总结行。 */
    private fun buildTableCard(ctx: Context, inflater: LayoutInflater, t: AoJiTable, card: Int): View {
        val b = ViewZhengtiCardBinding.inflate(inflater, null, false)
        setCardLp(ctx, b.root)
        b.root.setBackgroundColor(card)
        b.tvTitle.text = TITLE_TABLE
        b.ztRows.removeAllViews()
        // The first column name goes in the pillar slot; the rest become header cells with their
        // label hidden.
        if (t.columns.isNotEmpty()) {
            val head = ItemAojiTableRowBinding.inflate(inflater, null, false)
            head.layoutItem.setBackgroundColor(stripeColor(ctx, 0))
            head.tvPillar.text = t.columns[0]                       // 首列（支柱名）
            head.ajCells.removeAllViews()
            t.columns.drop(1).forEach { h ->
                val cb = ItemAojiCellBinding.inflate(inflater, null, false)
                cb.tvText.text = h;
                cb.tvLabel.visibility = View.GONE
                head.ajCells.addView(cb.root, cellLp())
            }
            b.ztRows.addView(head.root)
        }
        t.rows.forEachIndexed { i, r ->
            val rb = ItemAojiTableRowBinding.inflate(inflater, null, false)
            // The index is offset by one because the header row takes stripe 0, so data row 0 gets
            // stripe 1; the offset stays even when there is no header.
            rb.layoutItem.setBackgroundColor(stripeColor(ctx, i + 1))
            rb.tvPillar.text = r.pillar
            rb.ajCells.removeAllViews()
            r.cells.forEach { cell ->
                val cb = ItemAojiCellBinding.inflate(inflater, null, false)
                cb.tvText.text = cell.text
                cb.tvLabel.text = cell.label
                cb.tvLabel.setTextColor(LiuPaiLevel.color(cell.level))
                // Cells with an empty label show only their text.
                cb.tvLabel.visibility = if (cell.label.isEmpty()) View.GONE else View.VISIBLE
                rb.ajCells.addView(cb.root, cellLp())
            }
            b.ztRows.addView(rb.root)
        }
        if (t.totalText.isNotEmpty()) {   // 课格总结行：label + 按级别着色的文字
            val tb = ItemAojiTotalBinding.inflate(inflater, null, false)
            // Continues the stripe sequence: with 3 rows the data rows use 1, 2 and 3, and the
            // total row uses 4.
            tb.layoutItem.setBackgroundColor(stripeColor(ctx, t.rows.size + 1))
            tb.tvLabel.text = t.totalLabel
            tb.tvText.text = t.totalText
            tb.tvText.setTextColor(LiuPaiLevel.color(t.totalLevel))
            b.ztRows.addView(tb.root)
        }
        ZeriTier.panelCard(b)
        return b.root
    }

    /**
     * Width 0 with weight 1 makes the cells share the row equally, so 4 cells each take a quarter.
     */
    private fun cellLp() = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

    /**
     * Even positions get brown_F6E4D9 and odd positions get pink_FFF8F3, so neighbouring rows
     * always differ.
     */
    private fun stripeColor(ctx: Context, pos: Int): Int =
        ContextCompat.getColor(ctx, if (pos % 2 == 0) R.color.brown_F6E4D9 else R.color.pink_FFF8F3)

    // 委托 LiuPaiCard
    private fun setCardLp(ctx: Context, v: View) = LiuPaiCard.setCardLp(ctx, v)

}
