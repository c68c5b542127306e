/*
 * Wires buttons that open the AI chat screen or WeChat support, either as draggable, closable
 * floating buttons or as fixed ones. The floating ones check their FloatPref flag and hide when it
 * is off. Otherwise makeDraggableVertical tells a tap from a vertical drag by touch slop, restores
 * and saves the offset for each button kind, and runs the open action only on a tap. Their close
 * icon confirms through FloatCloseDialog, then stores the off flag and hides the view.
 */
package com.valdato.zeri.ai

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.valdato.zeri.R
import com.valdato.zeri.activity.AiChatActivity
import com.valdato.zeri.utils.WechatService
import kotlin.math.abs

/**
 * AI 助手 / 在线客服 两个「可关闭 + 可拖拽 + 常驻」悬浮按钮的统一逻辑。
 */
object AiFloat {

    /**
     * 在已有的 fab 视图上绑定 AI 助手逻辑（跳 AiChatActivity）。
     */
    fun bind(fab: View?, ke: Boolean, dateProvider: (() -> Triple<String, String, String>?)? = null) {
        fab ?: return
        if (!FloatPref.aiEnabled()) { fab.visibility = View.GONE; return }
        fab.visibility = View.VISIBLE

        makeDraggableVertical(fab, isAi = true) {
            val ctx = fab.context
            // Invoked at tap time, so the date reflects that moment; a null provider or null
            // result adds no year, month or day extras.
            val ymd = dateProvider?.invoke()
            ctx.startActivity(
                Intent(ctx, AiChatActivity::class.java)
                    .putExtra("mode", "today")
                    .putExtra("ke", ke)
                    .apply { ymd?.let { putExtra("year", it.first).putExtra("month", it.second).putExtra("day", it.third) } }
            )
        }

        // 关闭按钮 → 弹关闭气泡
        fab.findViewById<View?>(R.id.fab_ai_close)?.setOnClickListener { v ->
            FloatCloseDialog.show(v.context, isAi = true) {
                // The stored false flag makes later bind calls hide the button at the flag check
                // above.
                FloatPref.setAi(false)
                fab.visibility = View.GONE
            }
        }

        pulseHalo(fab.findViewById(R.id.fab_ai_halo))
    }

    /**
     * 普通 AI 入口按钮：始终显示，点击跳 AiChatActivity（不可拖拽、不可关闭）。
     */
    fun bindAction(btn: View?, ke: Boolean, dateProvider: (() -> Triple<String, String, String>?)? = null) {
        btn ?: return
        btn.visibility = View.VISIBLE
        btn.setOnClickListener {
            val ctx = btn.context
            val ymd = dateProvider?.invoke()
            ctx.startActivity(
                Intent(ctx, AiChatActivity::class.java)
                    .putExtra("mode", "today")
                    .putExtra("ke", ke)
                    .apply { ymd?.let { putExtra("year", it.first).putExtra("month", it.second).putExtra("day", it.third) } }
            )
        }
    }

    /** 把 "年-月-日 ..." 解析为 (年, 月, 日)，月日去掉前导 0；解析失败/未设置 → null */
    fun ymdOf(solar: String?): Triple<String, String, String>? {
        // Null or blank input returns null here; otherwise only the text before the first space is
        // split on dashes, e.g. "100-007-00 x" yields ("100", "7", "0").
        val date = solar?.trim()?.takeIf { it.isNotEmpty() }
            ?.split(" ")?.firstOrNull()?.split("-") ?: return null
        if (date.size < 3) return null
        // Only month and day lose leading zeros, and an all-zero part becomes "0"; parts after the
        // third are ignored.
        return Triple(date[0], date[1].trimStart('0').ifEmpty { "0" }, date[2].trimStart('0').ifEmpty { "0" })
    }

    /**
     * 客服入口按钮：始终显示，点击打开微信客服支持。
     */
    fun bindServiceAction(btn: View?) {
        btn ?: return
        btn.visibility = View.VISIBLE
        btn.setOnClickListener { v -> WechatService.openSupport(v.context) }
    }

    /**
     * 在线客服悬浮按钮：由开关控制显隐，可拖拽、可关闭，点击打开微信客服。
     */
    fun bindService(fab: View?) {
        fab ?: return
        if (!FloatPref.svcEnabled()) { fab.visibility = View.GONE; return }
        fab.visibility = View.VISIBLE

        makeDraggableVertical(fab, isAi = false) {
            WechatService.openCustomerService(fab.context)
        }

        fab.findViewById<View?>(R.id.fab_ai_close)?.setOnClickListener { v ->
            FloatCloseDialog.show(v.context, isAi = false) {
                FloatPref.setSvc(false)
                fab.visibility = View.GONE
            }
        }

        pulseHalo(fab.findViewById(R.id.service_halo))
    }

    /** 竖直拖拽；坐标持久化。区分「拖」与「点」用 touchSlop。 */
    @SuppressLint("ClickableViewAccessibility")
    private fun makeDraggableVertical(fab: View, isAi: Boolean, onClick: () -> Unit) {
        val slop = ViewConfiguration.get(fab.context).scaledTouchSlop

        // Posted so that layout has set top, bottom and parent height before clamping; a saved 0
        // is treated as nothing saved.
        fab.post {
            val saved = FloatPref.transY(isAi)
            if (saved != 0f) fab.translationY = clampTransY(fab, saved)
        }

        var downRawY = 0f
        var downTX = 0f
        var dragging = false

        fab.setOnTouchListener { v, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawY = e.rawY
                    // The drag is relative to the start: e.g. down at rawY 800 with offset -50,
                    // then a move to 740, gives dy -60 and, once past slop, offset -110 before
                    // clamping.
                    downTX = v.translationY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = e.rawY - downRawY
                    // Once slop is passed, the gesture stays a drag until the next down, even if
                    // the finger moves back.
                    if (!dragging && abs(dy) > slop) dragging = true
                    if (dragging) {
                        v.translationY = clampTransY(v, downTX + dy)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (dragging) {
                        FloatPref.setTransY(isAi, v.translationY)
                    } else {
                        onClick()
                    }
                }
            }
            // Consuming every event keeps the view's own click handling from running, so taps
            // reach onClick instead.
            true
        }
    }

    /** 把 translationY 限制在父容器内（避免 FAB 拖出可视范围）。
     *  lo > hi 时不 clamp —— 否则 coerceIn 抛 IllegalArgumentException。 */
    private fun clampTransY(v: View, ty: Float): Float {
        val parent = v.parent as? View ?: return ty
        // E.g. top 1000, bottom 1150 and parent height 1600 give the range -1000 to 450, which
        // keeps the view inside the parent.
        val lo = -v.top.toFloat()
        val hi = (parent.height - v.bottom).toFloat()
        // lo exceeds hi when the view is taller than its parent.
        return if (lo <= hi) ty.coerceIn(lo, hi) else ty
    }

    /** 外圈 halo 无限扩散淡出脉冲动画；在 View 上挂 tag 防重复叠加。 */
    fun pulseHalo(halo: View?) {
        halo ?: return
        // Both halo kinds use R.id.fab_ai_halo as the tag key and store the running AnimatorSet,
        // so repeat calls on the same view return here.
        if (halo.getTag(R.id.fab_ai_halo) != null) return // 已挂动画
        halo.scaleX = 1f; halo.scaleY = 1f; halo.alpha = 0.45f
        val sx = ObjectAnimator.ofFloat(halo, View.SCALE_X, 1f, 1.9f)
        val sy = ObjectAnimator.ofFloat(halo, View.SCALE_Y, 1f, 1.9f)
        val alpha = ObjectAnimator.ofFloat(halo, View.ALPHA, 0.45f, 0f)
        listOf(sx, sy, alpha).forEach {
            // Repeat is set on each animator rather than on the set, so all three loop in step
            // with every 2200 ms cycle.
            it.repeatCount = ObjectAnimator.INFINITE
            it.repeatMode = ObjectAnimator.RESTART
        }
        AnimatorSet().apply {
            duration = 2200
            playTogether(sx, sy, alpha)
            start()
            halo.setTag(R.id.fab_ai_halo, this)
        }
    }
}
