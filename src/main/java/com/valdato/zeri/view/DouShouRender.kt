/*
 * Fills a pre-inflated result layout from a DouShouResult: the zuoxiang and xiangxuan header
 * cards, a four-pillar table, the doushou five-element line, one analysis card per pillar, and a
 * combined verdict block. render() empties and rebuilds the dynamic containers on each call, so it
 * can run repeatedly on the same binding, while clear() hides or empties most of those parts.
 * bindHours() is separate and sets up the twelve-hour grid and its selection.
 */
package com.valdato.zeri.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.recycleGridLayout
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.databinding.ItemZhengtiRowBinding
import com.valdato.zeri.databinding.ViewDoushouContentBinding
import com.valdato.zeri.databinding.ViewZhengtiCardBinding
import com.valdato.zeri.fragment.addCustomerItemDecoration
import com.valdato.zeri.ui.scale.ZeriTier
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.DouShouZhu
import com.zg.daycourse.core.TwelveHourBean

/**
 * 斗首结果区渲染：坐向卡、相宣卡、四柱表、斗首五行、各柱分析卡、综合分析与十二时辰。
 */
object DouShouRender {

    /**
     * Leaves the zuoxiang card and the hours grid untouched; render() sets the visibility of
     * everything hidden here again.
     */
    fun clear(c: ViewDoushouContentBinding) {
        c.dsIncXiangxuan.layoutItem.visibility = View.GONE
        c.dsSizhuTable.removeAllViews()
        c.dsZhuList.removeAllViews()
        c.dsWuxing.visibility = View.GONE
        c.dsZhonghe.visibility = View.GONE
    }

    fun render(ctx: Context, c: ViewDoushouContentBinding, d: DouShouResult, principal: String, xiangxuan: String, shan: String) {
        val inf = LayoutInflater.from(ctx)
        // One background colour is shared by both header cards and every pillar card.
        val cardBg = ContextCompat.getColor(ctx, R.color.red_FFF8F3)
        LiuPaiCard.setCardLp(ctx, c.dsIncZuoxiang.layoutItem); c.dsIncZuoxiang.layoutItem.setBackgroundColor(cardBg)
        // With principal P and shan S the title is "P  坐S"; with an empty principal, trim turns "
        // 坐S" into "坐S"; an empty shan leaves principal alone.
        val zuo = if (shan.isEmpty()) principal else "$principal  坐$shan".trim()
        c.dsIncZuoxiang.tvTitle.text = zuo
        // The card hides only when the resulting title is empty.
        c.dsIncZuoxiang.layoutItem.visibility = if (zuo.isEmpty()) View.GONE else View.VISIBLE
        LiuPaiCard.setCardLp(ctx, c.dsIncXiangxuan.layoutItem); c.dsIncXiangxuan.layoutItem.setBackgroundColor(cardBg)
        c.dsIncXiangxuan.tvContent.text = xiangxuan
        c.dsIncXiangxuan.layoutItem.visibility = if (xiangxuan.isEmpty()) View.GONE else View.VISIBLE

        // 四柱表：柱名 / 干支 / 纳音
        c.dsSizhuTable.removeAllViews()
        // Three rows of five cells: a header row with an empty corner cell, then the ganzhi and
        // nayin rows. A null time_ganzhi leaves the table empty.
        d.time_ganzhi?.let { g ->
            listOf(listOf("", "年柱", "月柱", "日柱", "时柱"),
                listOf("干支", g.ganzhi_year, g.ganzhi_month, g.ganzhi_day, g.ganzhi_hour),
                listOf("纳音", g.nayin_year_three, g.nayin_month_three, g.nayin_day_three, g.nayin_hour_three))
                .forEach { c.dsSizhuTable.addView(tableRow(ctx, it)) }
        }
        c.dsWuxing.text = d.doushouwuxing
        c.dsWuxing.visibility = if (d.doushouwuxing.isEmpty()) View.GONE else View.VISIBLE

        // Cleared first so that a repeated render does not stack duplicate cards; null pillars are
        // skipped, and the rest keep year, month, day, hour order.
        c.dsZhuList.removeAllViews()
        d.fenxi?.let { f ->
            listOf("年柱" to f.year, "月柱" to f.month, "日柱" to f.day, "时柱" to f.hour).forEach { (title, zhu) ->
                zhu?.let { c.dsZhuList.addView(zhuCard(ctx, inf, title, it, cardBg)) }
            }
        }
        // Only non-empty parts are joined: two parts give two lines, one part gives that text
        // alone, and none gives an empty string that hides the view.
        val zh = listOf(d.zhonghefenxi, d.fanyuanchen).filter { it.isNotEmpty() }.joinToString("\n")
        c.dsZhonghe.text = VerdictSpan.apply(ctx, zh)
        c.dsZhonghe.visibility = if (zh.isEmpty()) View.GONE else View.VISIBLE
    }

    /** 十二时辰四列网格：点选与 [selected] 不同的时辰时更新选中态并回调 [onPick]。 */
    fun bindHours(c: ViewDoushouContentBinding, hours: List<TwelveHourBean>, adapter: SelectDayLessonAdapter, selected: Int, onPick: (Int) -> Unit) {
        val rc = c.dsHoursRc
        // With no hours the grid is hidden, and the adapter and its click handler are left as they
        // were.
        if (hours.isEmpty()) { rc.visibility = View.GONE; return }
        rc.visibility = View.VISIBLE
        // Layout and decoration are set up only while no adapter is attached, so repeated binds do
        // not add another 1 dp decoration.
        if (rc.adapter == null) { rc.recycleGridLayout(adapter, 4); rc.addCustomerItemDecoration(1.dp2Px()) }
        // Replaced on each bind. selected is the value passed in and is not updated by taps, so
        // only a tap on that original position is ignored. Any other tap clears every flag, marks
        // pos, redraws the whole list and reports pos.
        adapter.onItemClick = { _, pos, _ ->
            if (pos != selected) { hours.forEach { it.isSelected = false }; hours.getOrNull(pos)?.isSelected = true; adapter.notifyDataSetChanged(); onPick(pos) }
        }
        adapter.addList(hours)
    }

    /**
     * Each cell has zero width and weight 1, so cells in a row share the width equally and columns
     * line up across rows with the same cell count.
     */
    private fun tableRow(ctx: Context, cells: List<String>): View = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        cells.forEach { t ->
            addView(TextView(ctx).apply {
                text = t
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(ctx, R.color.black_33))
                setPadding(0, 4.dp2Px(), 0, 4.dp2Px())
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Builds one pillar card: the title gets the doushou suffix when one is present, and each
     * label with a non-empty value becomes a row.
     */
    private fun zhuCard(ctx: Context, inf: LayoutInflater, title: String, z: DouShouZhu, cardBg: Int): View {
        val b = ViewZhengtiCardBinding.inflate(inf, null, false)
        LiuPaiCard.setCardLp(ctx, b.root)
        b.root.setBackgroundColor(cardBg)
        b.tvTitle.text = if (z.doushou.isEmpty()) title else "$title  斗首${z.doushou}"
        b.ztRows.removeAllViews()
        // Multi-part values join their non-empty parts with a space. Stripe colours use the index
        // after empty rows are dropped, so the stripes keep alternating: if 反化 is empty, 位 becomes
        // row 1.
        listOf(
            "化气" to listOf(z.huaqi_wuxing, z.huaqi_changsheng).filter { it.isNotEmpty() }.joinToString(" "),
            "反化" to listOf(z.fanhua_wuxing, z.fanhua_changsheng).filter { it.isNotEmpty() }.joinToString(" "),
            "位" to z.wei, "旺相" to z.wangxiang, "当令" to z.dangling,
            "冲害刑" to listOf(z.xiangchong, z.xianghai, z.sanxing).filter { it.isNotEmpty() }.joinToString(" "),
            "五行" to z.wuxing_jixiong, "刑冲" to z.xingchong_jixiong, "断语" to z.text,
        ).filter { it.second.isNotEmpty() }.forEachIndexed { i, (k, v) ->
            val rb = ItemZhengtiRowBinding.inflate(inf, null, false)
            rb.layoutItem.setBackgroundColor(ContextCompat.getColor(ctx, if (i % 2 == 0) R.color.brown_F6E4D9 else R.color.pink_FFF8F3))
            rb.tvKey.text = k
            rb.tvText.text = VerdictSpan.apply(ctx, v)
            b.ztRows.addView(rb.root)
        }
        ZeriTier.panelCard(b)
        return b.root
    }
}
