/*
 * Applies the current font-size tier to specific screens by wrapping the shared scale library.
 * isStandard reads the stored tier from FontSettings and asks UiScaleCore whether it is the
 * identity tier. queryTop and panelCard use that tier to raise title heights and text sizes.
 * queryTop also uses isStandard to decide whether the duration text must be forced onto one line.
 * breakOnlyAtSpaces is a pure string helper. bleedTitleBar colours a bar and passes it, with any
 * extra views, to ContentColumn as background bands beside the content column.
 */
package com.valdato.zeri.ui.scale

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.databinding.ViewAuspiciousDayQueryTopBinding
import com.valdato.zeri.databinding.ViewZhengtiCardBinding

/** 对外薄封装:供页面/组件调用的字号档位缩放工具。 */
object ZeriTier {
    /** 内容宽度减去 29dp 边距 */
    @JvmStatic fun cardWidthPx(ctx: Context) = UiScale.contentWidthPx(ctx) - UiScale.dp2px(29f)

    /**
     * True only when UiScaleCore.isIdentity reports the stored tier as identity, which is the one
     * case where queryTop skips single-line fitting.
     */
    @JvmStatic fun isStandard(ctx: Context) = UiScaleCore.isIdentity(FontSettings.tier(ctx))

    /** 查询顶栏:标题行按档放大高度;非标准档时时段文字压成单行 */
    @JvmStatic fun queryTop(v: ViewAuspiciousDayQueryTopBinding) {
        HlTier.scaleHeight(v.tvTop, 1.6f)
        HlTier.scaleHeight(v.tvAuspiciousDayTimes, 1.6f)
        if (!isStandard(v.root.context)) {
            (v.tvDurationTimes.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // In ConstraintLayout a width of 0 means match constraints, so the text is bounded
                // by its constraints before fitting. The check avoids calling setLayoutParams
                // again, which would request another layout, when the width is already 0.
                if (it.width != 0) { it.width = 0; v.tvDurationTimes.layoutParams = it }
            }
            HlTier.fitOneLine(v.tvDurationTimes, 18f)
        }
    }

    /**
     * 仅在空格处断行:先去掉已有的 U+2060(词连接符),再在相邻的非空格字符之间插入 U+2060。
     */
    @JvmStatic fun breakOnlyAtSpaces(s: String): String {
        // Stripping existing joiners first makes repeated calls give the same result instead of
        // doubling the joiners.
        val cleaned = s.replace("\u2060", "")
        val cps = ArrayList<Int>(cleaned.length)
        var i = 0
        // The loop walks code points, so a surrogate pair such as an emoji stays whole and never
        // gets a joiner inside it.
        while (i < cleaned.length) { val cp = cleaned.codePointAt(i); cps.add(cp); i += Character.charCount(cp) }
        val sb = StringBuilder(cleaned.length * 2)
        for (idx in cps.indices) {
            sb.appendCodePoint(cps[idx])
            // For example, "ab c" becomes a, joiner, b, space, c: a joiner goes between a and b,
            // but none next to the space.
            if (idx + 1 < cps.size && cps[idx] != ' '.code && cps[idx + 1] != ' '.code) {
                sb.append('\u2060')
            }
        }
        return sb.toString()
    }

    @JvmStatic fun tierText(root: View, cap: Float = 1.6f) = TierText.apply(root, cap)

    /** 面板卡片:标题高度跟档放大,内文字号按档缩放(上限 1.2) */
    @JvmStatic fun panelCard(card: ViewZhengtiCardBinding) {
        HlTier.scaleHeight(card.tvTitle, 1.6f)
        // Body text here is capped at 1.2, below the 1.6 used for title heights.
        TierText.apply(card.root, 1.2f)
    }

    /**
     * 标题栏外延:标题栏着 color 色,并把标题栏与 extraBands 作为色带铺到内容列两侧背景,
     * 其余区域用 fill 填充。
     */
    @JvmStatic
    @JvmOverloads
    fun bleedTitleBar(
        act: Activity,
        bar: View,
        @ColorRes color: Int,
        fill: Int = -1,
        extraBands: List<View> = emptyList(),
    ) {
        // When the activity has no content-column holder, the method returns before touching the
        // bar, so the bar's background stays as it was.
        val holder = ContentColumn.holderOf(act) ?: return
        bar.setBackgroundColor(ContextCompat.getColor(act, color))
        // The bar comes first in the band list, followed by extraBands in the order given.
        ContentColumn.setSideBackground(
            act,
            ContentColumn.BandsDrawable(holder.outer, listOf(bar) + extraBands, fill),
        )
    }
}
