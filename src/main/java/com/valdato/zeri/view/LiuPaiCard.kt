/*
 * Gives a result-card view LinearLayout params built from UiScale's content width and the screen
 * density.
 */
package com.valdato.zeri.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.example.baselibrary.scale.UiScale

/** 六派结果卡片的统一尺寸：宽 = 内容宽 - 29dp，起始边距 14.5dp，顶部边距 10dp。 */
object LiuPaiCard {
    @JvmStatic
    fun setCardLp(ctx: Context, v: View) {
        val d = ctx.resources.displayMetrics.density
        // Worked example at density 2 with a 720px content width: width is 720 - 58 = 662px, start
        // margin 29px, top margin 20px. Any params the view had before are replaced.
        v.layoutParams = LinearLayout.LayoutParams((UiScale.contentWidthPx(ctx) - 29 * d).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = (14.5 * d).toInt(); topMargin = (10 * d).toInt()
        }
    }
}
