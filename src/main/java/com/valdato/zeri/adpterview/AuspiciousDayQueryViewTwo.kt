/*
 * Binds a SelectDayRes to the card registered as view type 7. The plain path fills the date line,
 * the stem-branch line and the daoshan line inside a try block. When the bean carries a zzDay,
 * bindZuoZao then replaces the stem-branch line and the third line with styled spans and picks the
 * corner tag. On non-standard screen tiers the date line is padded for the Buli tag and may use
 * two lines that break only at spaces. Because holders are recycled, the branch without zzDay
 * resets the padding, line spacing and tag styling that bindZuoZao may have left.
 */
package com.valdato.zeri.adpterview

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAuspiciousDayQueryTwoBinding
import com.valdato.zeri.entity.SelectDayRes
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.zeri.ZuoZaoListDay
import com.valdato.zeri.zeri.ZuoZaoListRules

/**
 *    描述：选日查询时间VIEW
 */
class AuspiciousDayQueryViewTwo : BaseAdapterViewType<SelectDayRes, ItemAuspiciousDayQueryTwoBinding>() {

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: SelectDayRes
    ) {
        val mView = holder.binding as ItemAuspiciousDayQueryTwoBinding
        // 卡片宽度按屏幕档位计算
        val lp = RelativeLayout.LayoutParams(
            ZeriTier.cardWidthPx(mView.root.context), ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = 10.dp2Px()
        lp.marginStart = 14.5.dp2Px()
        mView.layoutItem.layoutParams = lp
        ZeriTier.tierText(mView.root)
        mView.layoutItem.drawableShape {
            corner(8f)
            solid(R.color.yellow_FFF8F3)
            stroke(R.color.brown_C47344, 0.5f)
        }
        // longli.get(8) throws when the list has fewer than nine entries. The catch swallows the
        // exception and leaves the date, stem-branch and daoshan views unset for this bind.
        try {
            val days = "${bean.longli?.get(8)}${bean.longli?.get(1)}${bean.longli?.get(2)}"
            // Keeps only month and day. For YYYY-MM-DD, the text after the first hyphen is MM-DD,
            // and replacing the remaining hyphen with 月 and appending 日 gives MM月DD日.
            val ymd = "${bean.ymd?.substring(bean.ymd!!.indexOf('-')+1)?.replace("-", "月")}日  ${bean.week_day}"
            mView.tvQueryDayInformation.text = "${days}   $ymd"
            mView.tvLunarAttribute.text = "${bean.year_name}   ${bean.month_name}   ${bean.day_name}"
            mView.tvLunarAttributeJx.text = bean.daoshan
            // A null or empty daoshan hides the line; bindZuoZao may later show it again.
            bean.daoshan?.let {
                if (it.isEmpty()) mView.tvLunarAttributeJx.visibility = View.GONE
                else mView.tvLunarAttributeJx.visibility = View.VISIBLE
            } ?: kotlin.run { mView.tvLunarAttributeJx.visibility = View.GONE }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bean.isNewSelectDay) {
            mView.newShared.visibility = View.VISIBLE
        } else {
            mView.newShared.visibility = View.GONE
        }
        // bindZuoZao overwrites tvLunarAttribute and tvLunarAttributeJx, which were set above, so
        // it must run after the try block.
        val zz = bean.zzDay
        if (zz != null) {
            bindZuoZao(mView.tvLunarAttribute, mView.tvLunarAttributeJx, mView.tvSelectDayChoice, bean, zz)
        } else {
            // Undoes the 4dp line spacing and the end padding that bindZuoZao applies, since this
            // holder may have shown a zzDay card before.
            mView.tvLunarAttributeJx.setPadding(0, 0, 0, 0)
            mView.tvLunarAttributeJx.setLineSpacing(0f, 1f)
            mView.tvSelectDayChoice.text = "首选"
            mView.tvSelectDayChoice.setTextColor(mView.tvSelectDayChoice.context.getColor(R.color.main_color))
            mView.tvSelectDayChoice.drawableShape {
                corner(8f,0f,0f,8f)
                solid(R.color.main_color_02)
            }
            mView.tvSelectDayChoice.visibility = if (bean.default == 1) View.VISIBLE else View.GONE
        }
        bindBuliTag(mView.tvBuliTag, bean.buliTag)
        // 非标准档：给标签留出右侧空间，最多两行，只在空格处断行
        if (!ZeriTier.isStandard(mView.root.context)) {
            // Reserves room for the tag: its measured text width plus 12dp. For example, 60px of
            // text plus 12dp at 36px gives 96px of end padding, and a hidden tag reserves nothing.
            // This reads tvBuliTag, so bindBuliTag must run first.
            val tagExtra = if (mView.tvBuliTag.visibility == View.VISIBLE)
                (mView.tvBuliTag.paint.measureText(mView.tvBuliTag.text.toString()) + 12.dp2Px()).toInt() else 0
            mView.tvQueryDayInformation.setPaddingRelative(0, 0, tagExtra, 0)
            mView.tvQueryDayInformation.maxLines = 2
            // Runs after the date text is set, so the rewritten string is the final one;
            // requestLayout then applies the new padding and line limit.
            mView.tvQueryDayInformation.text = ZeriTier.breakOnlyAtSpaces(mView.tvQueryDayInformation.text?.toString().orEmpty())
            mView.tvQueryDayInformation.requestLayout()
        }
        mView.layoutItem.setOnClickListener { view ->
            onItemClick?.invoke(bean, position) { view }
        }
        mView.newShared.setOnClickListener { view ->
            onItemClick?.invoke(bean, position) { view }
        }
    }

    override fun itemViewType(): Int = 7

    private fun bindZuoZao(
        pillars: TextView,
        line3: TextView,
        tag: TextView,
        bean: SelectDayRes,
        d: ZuoZaoListDay
    ) {
        val ctx = pillars.context
        val red = ctx.getColor(R.color.red_BF4842)
        val xiong = ctx.getColor(R.color.zuozao_shenyong)
        val white = ctx.getColor(R.color.white)
        // 第1行：年月日干支，后接冲煞文字
        val sb = SpannableStringBuilder("${bean.year_name}   ${bean.month_name}   ${bean.day_name}")
        ZuoZaoListRules.chiyanText(d)?.let { ci ->
            val bad = ZuoZaoListRules.chiyanXiong(d)
            // start skips the three spaces appended next, so the size and colour spans cover only
            // the chiyan text. With a 20-character base, start is 23.
            val start = sb.length + 3
            sb.append("   ").append(ci)
            sb.setSpan(RelativeSizeSpan(0.8f), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(ForegroundColorSpan(if (bad) ctx.getColor(R.color.zuozao_chiyan_xiong) else red), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bad) {
                sb.setSpan(NormalWeightSpan(), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 「凶」小圆角标签
                sb.append(" ")
                // cs marks where 凶 begins, so the chip covers that one character and not the space
                // before it.
                val cs = sb.length
                sb.append("凶")
                sb.setSpan(ChipSpan(xiong, white, 0.7f, 3.dp2Px().toFloat()), cs, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        pillars.text = sb
        // 第3行：道厢 + 神用（小圆角标签）
        val line = SpannableStringBuilder()
        // Two spaces go only between entries, never before the first, across both the daoxiang and
        // shenyong lists.
        ZuoZaoListRules.daoxiang(d).forEach { w ->
            if (line.isNotEmpty()) line.append("  ")
            val s = line.length
            line.append(w)
            line.setSpan(RelativeSizeSpan(0.875f), s, line.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 道厢小一号
        }
        ZuoZaoListRules.shenyong(d).forEach { w ->
            if (line.isNotEmpty()) line.append("  ")
            val s = line.length
            line.append(w)
            line.setSpan(ChipSpan(xiong, white, 0.8f, 3.dp2Px().toFloat()), s, line.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        line3.text = line
        line3.setLineSpacing(4.dp2Px().toFloat(), 1f)
        // An empty line hides the view, overriding the daoshan visibility set earlier.
        line3.visibility = if (line.isEmpty()) View.GONE else View.VISIBLE
        // 右侧角标：慎用 / 首选
        when (ZuoZaoListRules.cornerTag(d, bean.default == 1)) {
            "慎用" -> {
                tag.text = "慎用"
                tag.setTextColor(white)
                tag.drawableShape {
                    corner(8f,0f,0f,8f)
                    solid(R.color.zuozao_shenyong)
                }
                tag.visibility = View.VISIBLE
            }
            "首选" -> {
                tag.text = "首选"
                tag.setTextColor(ctx.getColor(R.color.main_color))
                tag.drawableShape {
                    corner(8f,0f,0f,8f)
                    solid(R.color.main_color_02)
                }
                tag.visibility = View.VISIBLE
            }
            else -> tag.visibility = View.GONE
        }
        // 有角标时右侧留出空间
        line3.setPadding(0, 0, if (tag.visibility == View.VISIBLE) 40.dp2Px() else 0, 0)
    }
}
