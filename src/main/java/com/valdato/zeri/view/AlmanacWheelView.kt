/*
 * A vertical picker built on RecyclerView that lays out fixed-height rows, snaps the nearest row
 * into a centre band and reports when the centred row changes. onSizeChanged pads the top and
 * bottom so that the first and last rows can reach the centre. setItems and scrollToIndex move the
 * selection from code, and internalUpdate stops onScrolled from reporting those moves. onScrolled
 * finds the centred row, refreshItemColors and onBindViewHolder colour it, and dispatchDraw paints
 * the fades and band lines over the rows.
 */
package com.valdato.zeri.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valdato.zeri.R
import kotlin.math.abs

/**
 * 老黄历界面专用滚轮选择器（RecyclerView 版）。
 *
 * 每行 34dp 高、逐行选中居中（LinearSnapHelper）；选中行高亮色、其余黑字；
 * 上下以白色渐变遮罩淡出，并以细灰线标出选中条带的范围。
 * 锁定项在文字后展示锁图标，锁定判定由 lockedProvider 提供。
 */
class AlmanacWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /** 选中项变化回调 */
    var onSelectedChanged: ((Int) -> Unit)? = null

    /** 锁定判定（index 是否锁定），null 不锁定 */
    var lockedProvider: ((Int) -> Boolean)? = null

    /**
     * Starts at 0 and stays 0 when the list is empty, so callers must check the item count before
     * using it.
     */
    var selectedIndex = 0
        private set

    private var items: List<String> = emptyList()
    private val itemHeight = dp(34f).toInt()
    /**
     * setItems sets this and relies on its posted scrollToIndex to clear it; scrollToIndex clears
     * it only inside its own posted block.
     */
    private var internalUpdate = false   // 程序化 setItems/scrollToIndex 期间忽略 scroll 回调

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gray_e5)
        strokeWidth = dp(0.5f)
    }
    private val maskPaint = Paint()   // 复用
    private val colorSelected = ContextCompat.getColor(context, R.color.red_BF4842)
    private val colorNormal = ContextCompat.getColor(context, R.color.black)

    private val wheelAdapter = WheelAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = wheelAdapter
        overScrollMode = OVER_SCROLL_NEVER
        clipToPadding = false
        itemAnimator = null
        LinearSnapHelper().attachToRecyclerView(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the spare height goes above and below. For example, h = 510px and itemHeight =
        // 102px give pad = 204, so row 0 spans 204 to 306 and its centre is 255, which is h / 2.
        val pad = (h - itemHeight) / 2
        if (paddingTop != pad) setPadding(0, pad, 0, pad)
        // Posted so the jump runs after the new padding has been laid out.
        post { scrollToIndex(selectedIndex) }   // 尺寸变化后重新定位到选中项
    }

    fun setItems(list: List<String>, keepIndex: Int) {
        items = list
        internalUpdate = true
        // An empty list clamps to coerceIn(0, 0), which gives 0; keepIndex 40 with 31 items gives
        // 30.
        selectedIndex = keepIndex.coerceIn(0, (list.size - 1).coerceAtLeast(0))
        wheelAdapter.notifyDataSetChanged()
        // Posted so the adapter change is laid out before the jump.
        post { scrollToIndex(selectedIndex) }
    }

    fun scrollToIndex(index: Int) {
        if (items.isEmpty()) return
        internalUpdate = true
        // Indices outside the list are clamped, so -3 becomes 0.
        selectedIndex = index.coerceIn(0, items.lastIndex)
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, 0)
        // Colours are applied and the flag is cleared only after the jump has been laid out, so
        // scroll callbacks from this jump never fire onSelectedChanged.
        post {
            refreshItemColors()
            internalUpdate = false
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val centerY = height / 2f
        var bestGap = Float.MAX_VALUE
        var bestPos = RecyclerView.NO_POSITION
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            // For a row spanning 200 to 302 in a 510px view, the centre is 251 and the gap is |251
            // - 255| = 4.
            val gap = abs((child.top + child.bottom) / 2f - centerY)
            if (gap < bestGap) {
                bestGap = gap
                bestPos = getChildAdapterPosition(child)
            }
        }
        // NO_POSITION (-1) is skipped, and only a real change is reported; colours are still
        // refreshed while the update is internal.
        if (bestPos >= 0 && bestPos != selectedIndex && !internalUpdate) {
            selectedIndex = bestPos
            onSelectedChanged?.invoke(bestPos)
        }
        refreshItemColors()
    }

    /** 选中行用高亮色，其余行用普通色 */
    private fun refreshItemColors() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            // Relies on the row shape built in onCreateViewHolder: a LinearLayout with the
            // TextView at 0 and the lock icon at 1.
            val holder = child as? ViewGroup ?: continue
            val tv = holder.getChildAt(0) as? TextView ?: continue
            val pos = getChildAdapterPosition(child)
            tv.setTextColor(if (pos == selectedIndex) colorSelected else colorNormal)
        }
    }

    /** 锁定状态变化时刷新各行锁图标的显隐 */
    fun refreshLocks() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val holder = child as? ViewGroup ?: continue
            val iv = holder.getChildAt(1) ?: continue
            val pos = getChildAdapterPosition(child)
            // Rows without an adapter position count as unlocked, and a missing provider means no
            // row is locked.
            val locked = pos >= 0 && (lockedProvider?.invoke(pos) == true)
            iv.visibility = if (locked) View.VISIBLE else View.GONE
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val h = height.toFloat()
        val pad = (h - itemHeight) / 2f
        // The fades and lines are drawn only when the view is taller than one row.
        if (pad <= 0) return
        // 上下白色渐变遮罩：边缘处较实，靠近选中条带处较淡
        maskPaint.shader = LinearGradient(0f, 0f, 0f, pad, MASK_NEAR, MASK_FAR, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), pad, maskPaint)
        // The same gradient mirrored, so it is most solid at the bottom edge.
        maskPaint.shader = LinearGradient(0f, h, 0f, h - pad, MASK_NEAR, MASK_FAR, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, h - pad, width.toFloat(), h, maskPaint)
        // 上下各一条细灰线：标出选中条带的上下范围
        canvas.drawLine(0f, pad, width.toFloat(), pad, linePaint)
        // The lines sit at pad and pad + itemHeight, which match the padded slot that a centred
        // row fills.
        canvas.drawLine(0f, pad + itemHeight, width.toFloat(), pad + itemHeight, linePaint)
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    private class ItemVH(view: LinearLayout) : RecyclerView.ViewHolder(view)

    private inner class WheelAdapter : RecyclerView.Adapter<ItemVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
            val tv = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
            val iv = ImageView(parent.context).apply {
                setImageResource(R.drawable.icon_almanac_vip_lock)
                // Raises the icon 5dp above the text's vertical centre.
                translationY = -dp(5f)
                visibility = View.GONE
            }
            val holder = LinearLayout(parent.context).apply {
                // The fixed row height must equal itemHeight, or the padding and band lines will
                // no longer line up with the rows.
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight)
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                addView(tv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                addView(iv, LinearLayout.LayoutParams(dp(8f).toInt(), dp(10f).toInt()).apply {   // 8×10 锁图标，紧跟文本
                    marginStart = dp(2f).toInt()
                })
            }
            return ItemVH(holder)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemVH, position: Int) {
            val vg = holder.itemView as ViewGroup
            val tv = vg.getChildAt(0) as TextView
            tv.text = items[position]
            tv.setTextColor(if (position == selectedIndex) colorSelected else colorNormal)
            val iv = vg.getChildAt(1)
            // Checked on every bind; if the result changes later, refreshLocks updates the rows
            // already on screen.
            val locked = lockedProvider?.invoke(position) == true
            iv.visibility = if (locked) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

        /**
         * 242 of 255 is about 95% opaque white.
         */
        private val MASK_NEAR = Color.argb(242, 255, 255, 255)   // 遮罩在视图边缘处的颜色
        /**
         * 153 of 255 is 60% opaque white.
         */
        private val MASK_FAR = Color.argb(153, 255, 255, 255)    // 遮罩靠近选中条带处的颜色
    }
}
