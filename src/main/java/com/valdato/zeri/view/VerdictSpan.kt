/*
 * Finds clause-final verdict words such as 吉 or 不利 and colors them. verdictRanges splits the text
 * into sentences and takes the last comma segment of each. It keeps that segment only when the
 * trimmed segment fully matches VERDICT. apply turns those ranges into foreground color spans.
 */
package com.valdato.zeri.view

import com.valdato.zeri.R
import kotlin.ranges.IntRange

/**
 * 裁定句高亮：句末或逗号分出的段整段为吉/凶/忌/不利类判词(可带程度词与 仍/终/亦 前缀)时着色。
 */
object VerdictSpan {

    /** 整段裁定：须整段匹配，避免长判据句中的子串被误染。 */
    val VERDICT = Regex("^(仍为|仍|终为|终|亦为|亦)?((大|小|次|不|轻|反|稍|略|先凶后|先吉后)?(吉|凶|忌)|不利)$")

    private val SENTENCE_END = charArrayOf('。', '！', '\n')
    private val SEG_START = charArrayOf('，', ',', '；')
    private val TAIL_PUNCT = charArrayOf('。', '！', '!', '.', '．', '？', '?')

    /** 逐句取最后一个逗号段，去首尾空白与句末标点后整段匹配 VERDICT，返回命中范围；无则为空。 */
    fun verdictRanges(text: CharSequence): List<IntRange> {
        val out = mutableListOf<IntRange>()
        var segStart = 0
        val n = text.length
        var i = 0
        // A sentence with no end mark runs to the end of the text and is still checked; empty text
        // makes one pass with nothing to match.
        while (i <= n) {
            while (i < n && text[i] !in SENTENCE_END) i++
            val end = i
            var s = segStart
            // Example: in 宜动土，大吉。 the sentence ends at index 6 and the comma at 3 starts the
            // segment at 4, so 大吉 yields range 4..5.
            for (j in (end - 1) downTo segStart) if (text[j] in SEG_START) { s = j + 1; break }
            segStart = s
            while (segStart < end && text[segStart].isWhitespace()) segStart++
            var e = end
            while (e > segStart && (text[e - 1].isWhitespace() || text[e - 1] in TAIL_PUNCT)) e--
            if (e > segStart && VERDICT.matches(text.subSequence(segStart, e))) out.add(segStart until e)
            segStart = if (end < n) end + 1 else n
            i = segStart
            if (segStart >= n) break
        }
        return out
    }

    /** 以 @color/main_color 着色。 */
    fun apply(ctx: android.content.Context, text: CharSequence): CharSequence =
        apply(text, androidx.core.content.ContextCompat.getColor(ctx, R.color.main_color))

    /** 用 [color] 给裁定段着色；与已有前景色 span 重叠的段不染。 */
    fun apply(text: CharSequence, color: Int): CharSequence {
        if (verdictRanges(text).isEmpty()) return text
        val gold = android.text.SpannableStringBuilder(text)
        // Existing spans are collected before any new span is added, so verdict ranges never block
        // each other.
        val spans = gold.getSpans(0, gold.length, android.text.style.ForegroundColorSpan::class.java)
            .map { gold.getSpanStart(it) until gold.getSpanEnd(it) }
        for (r in verdictRanges(gold))
            if (spans.none { it.first <= r.last && r.first <= it.last })
                gold.setSpan(android.text.style.ForegroundColorSpan(color), r.first, r.last + 1,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return gold
    }
}
