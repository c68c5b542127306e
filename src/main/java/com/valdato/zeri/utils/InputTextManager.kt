/*
 * Enables a main view only while the text of every registered text view matches its pattern.
 * Configure it with with(), addView(), setMain() and setAlpha(), then call build(), which attaches
 * one shared watcher that re-runs refresh() after each edit.
 */
package com.valdato.zeri.utils

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * 输入联动：所有输入框都匹配各自的正则时主按钮才可用；[setAlpha] 为 true 时不可用的按钮半透明。
 */
class InputTextManager private constructor(private val activity: Activity) {

    companion object {
        @JvmStatic
        fun with(activity: Activity) = InputTextManager(activity)
    }

    /**
     * Insertion-ordered; adding the same view again replaces its pattern.
     */
    private val views = LinkedHashMap<TextView, Regex>()
    private var main: View? = null
    private var alpha = false

    /**
     * Patterns are compiled here, so an invalid one throws at this call.
     */
    fun addView(map: Map<out TextView, String>): InputTextManager {
        map.forEach { (v, r) -> views[v] = Regex(r) }
        return this
    }

    fun setMain(view: View): InputTextManager {
        main = view
        return this
    }

    fun setAlpha(alpha: Boolean): InputTextManager {
        this.alpha = alpha
        return this
    }

    /**
     * Only views added before this call get the watcher, and each call attaches another watcher to
     * every view.
     */
    fun build(): InputTextManager {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = refresh()
        }
        views.keys.forEach { it.addTextChangedListener(watcher) }
        refresh()
        return this
    }

    /** 按当前输入刷新主按钮状态 */
    fun refresh() {
        // containsMatchIn accepts a match anywhere in the text, so a pattern needs ^ and $ to
        // require the whole field; with no views registered the result is true.
        val ok = views.all { (v, r) -> r.containsMatchIn(v.text?.toString().orEmpty()) }
        main?.isEnabled = ok
        if (alpha) main?.alpha = if (ok) 1f else 0.5f
    }
}
