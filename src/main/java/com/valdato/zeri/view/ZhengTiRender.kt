/*
 * Fills the overall-result panel of a bound content layout. render sets the principal and
 * xiangxuan cards, rebuilds one card per non-empty section with alternating row colors and verdict
 * highlighting, and shows the disclaimer. bindShenSha and bindHours fill the two lists and set up
 * a list's layout only while it has no adapter. clear hides the xiangxuan card and the disclaimer
 * and drops the section cards. Every card gets its width and margins from setCardLp.
 */
package com.valdato.zeri.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.recycleVerticalLayout
import com.zg.daycourse.core.CourseResBean
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.ZhengTiResult
import com.zg.daycourse.core.ZhengTiRow
import com.zg.daycourse.core.ZhengTiSection
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.adapter.SelectDayTimeJXAdapter
import com.valdato.zeri.databinding.ItemZhengtiRowBinding
import com.valdato.zeri.databinding.ViewZhengtiCardBinding
import com.valdato.zeri.databinding.ViewZhengtiContentBinding
import com.valdato.zeri.fragment.addCustomerItemDecoration
import com.valdato.zeri.ui.scale.ZeriTier

/**
 * 整体结果区渲染：坐向卡、相宣卡、分段卡、免责行、神煞列表与十二时辰。
 */
object ZhengTiRender {

    fun clear(c: ViewZhengtiContentBinding) {
        c.ztIncXiangxuan.layoutItem.visibility = View.GONE
        c.ztSections.removeAllViews()
        c.ztDisclaimer.visibility = View.GONE
    }

    /** 渲染坐向/相宣卡、各非空分段卡与免责行；内容为空的卡与免责行隐藏。 */
    fun render(ctx: Context, c: ViewZhengtiContentBinding, r: ZhengTiResult, principal: String, xiangxuan: String) {
        val inf = LayoutInflater.from(ctx)
        val cardBg = ContextCompat.getColor(ctx, R.color.red_FFF8F3)
        setCardLp(ctx, c.ztIncZuoxiang.layoutItem); c.ztIncZuoxiang.layoutItem.setBackgroundColor(cardBg)
        // A card whose string is empty is hidden, though its text, layout and background are still
        // set first.
        c.ztIncZuoxiang.tvTitle.setText(principal); c.ztIncZuoxiang.layoutItem.visibility = if (principal.isEmpty()) View.GONE else View.VISIBLE
        setCardLp(ctx, c.ztIncXiangxuan.layoutItem); c.ztIncXiangxuan.layoutItem.setBackgroundColor(cardBg)
        c.ztIncXiangxuan.tvContent.setText(xiangxuan); c.ztIncXiangxuan.layoutItem.visibility = if (xiangxuan.isEmpty()) View.GONE else View.VISIBLE

        // Old section cards are removed so repeated renders don't stack them; a null zhengti
        // leaves no sections and an empty, hidden disclaimer.
        c.ztSections.removeAllViews()
        r.zhengti?.sections.orEmpty().forEach { sec ->
            if (sec.rows.isNotEmpty()) c.ztSections.addView(buildCard(ctx, inf, sec, cardBg))
        }
        val disc = r.zhengti?.externalDisclaimer.orEmpty()
        c.ztDisclaimer.setText(disc)
        c.ztDisclaimer.visibility = if (disc.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** 神煞列表：无数据时隐藏；首次设置布局与 adapter，之后追加数据。 */
    fun bindShenSha(c: ViewZhengtiContentBinding, rows: List<CourseResBean>, adapter: SelectDayTimeJXAdapter) {
        val inc = c.ztIncShensha
        if (rows.isEmpty()) { inc.layoutItem.visibility = View.GONE; return }
        inc.layoutItem.visibility = View.VISIBLE
        setCardLp(inc.layoutItem.context, inc.layoutItem)
        // Checking the adapter limits layout setup to one time per RecyclerView, and rows passed
        // on later calls are appended through addList.
        val first = inc.layoutRc.adapter == null
        if (first) inc.layoutRc.recycleVerticalLayout(adapter)
        adapter.addList(rows)
    }

    /**
     * 十二时辰四列网格：无数据时隐藏；点选与 [selected] 不同的时辰时更新选中态并回调 [onPick]。
     */
    fun bindHours(c: ViewZhengtiContentBinding, hours: List<TwelveHourBean>, adapter: SelectDayLessonAdapter, selected: Int, onPick: (Int) -> Unit) {
        val rc = c.ztHoursRc
        if (hours.isEmpty()) { rc.visibility = View.GONE; return }
        rc.visibility = View.VISIBLE
        // With four columns, twelve hours fill three rows.
        if (rc.adapter == null) { rc.recycleGridLayout(adapter, 4); rc.addCustomerItemDecoration(1.dp2Px()) }
        // The handler is replaced on each call and compares against selected as it was passed
        // here; if pos falls outside the list, getOrNull leaves every hour cleared.
        adapter.onItemClick = { _, pos, _ ->
            if (pos != selected) { hours.forEach { it.isSelected = false }; hours.getOrNull(pos)?.isSelected = true; adapter.notifyDataSetChanged(); onPick(pos) }
        }
        adapter.addList(hours)
    }

    private fun buildCard(ctx: Context, inf: LayoutInflater, sec: ZhengTiSection, cardBg: Int): View {
        // Inflated without a parent, so setCardLp supplies the layout params before the card is
        // added.
        val b = ViewZhengtiCardBinding.inflate(inf, null, false)
        setCardLp(ctx, b.root)
        b.root.setBackgroundColor(cardBg)
        b.tvTitle.setText(sec.title)
        b.ztRows.removeAllViews()
        sec.rows.forEachIndexed { i, row ->
            b.ztRows.addView(buildRow(ctx, inf, row, i))
        }
        ZeriTier.panelCard(b)
        return b.root
    }

    /** 行背景按奇偶交替，正文内联等级后高亮裁定段。 */
    private fun buildRow(ctx: Context, inf: LayoutInflater, row: ZhengTiRow, pos: Int): View {
        val b = ItemZhengtiRowBinding.inflate(inf, null, false)
        // Even positions get brown_F6E4D9 and odd ones get pink_FFF8F3, so row 0 starts brown.
        b.layoutItem.setBackgroundColor(ContextCompat.getColor(ctx, if (pos % 2 == 0) R.color.brown_F6E4D9 else R.color.pink_FFF8F3))
        b.tvKey.setText(row.key)
        // VerdictSpan skips ranges that overlap foreground spans already present in the inlined
        // text.
        b.tvText.setText(VerdictSpan.apply(ctx, LiuPaiLevel.inline(row.text, row.level, row.levelText)))
        return b.root
    }

    /** 卡片宽=内容宽-29dp，起始边距 14.5dp，顶部边距 10dp。 */
    private fun setCardLp(ctx: Context, v: View) {
        val dm = ctx.resources.displayMetrics
        // 29dp is twice the 14.5dp start margin. At density 3 with a content width of 1080px, the
        // card is 993px wide with a 43px start margin and a 30px top margin.
        v.layoutParams = LinearLayout.LayoutParams(UiScale.contentWidthPx(ctx) - (29 * dm.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = (14.5 * dm.density).toInt(); topMargin = (10 * dm.density).toInt()
        }
    }
}
