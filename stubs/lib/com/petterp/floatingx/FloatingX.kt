// Stands in for FloatingX (com.petterp.floatingx): floating views, each added to the content of the activity in front.
package com.petterp.floatingx

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.petterp.floatingx.assist.helper.FxAppHelper

object FloatingX {
    private val controls = LinkedHashMap<String, FxControl>()

    fun install(helper: FxAppHelper): FxControl {
        controls.remove(helper.tag)?.uninstall()
        return FxControl(helper).also { controls[helper.tag] = it }
    }

    fun controlOrNull(tag: String): FxControl? = controls[tag]

    fun uninstallAll() {
        controls.values.forEach { it.uninstall() }
        controls.clear()
    }
}

/** One installed floating view; while shown it moves to each activity that comes to the front. */
class FxControl internal constructor(private val helper: FxAppHelper) : Application.ActivityLifecycleCallbacks {
    private val app = helper.context.applicationContext as Application
    private var activity: Activity? = activityOf(helper.context)
    private var lastClick = 0L

    var isShow = false
        private set

    val view: View
        get() = helper.layoutView

    init {
        app.registerActivityLifecycleCallbacks(this)
        helper.clickListener?.let { listener ->
            view.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastClick >= helper.clickTime) {
                    lastClick = now
                    listener(it)
                }
            }
        }
    }

    fun show() {
        isShow = true
        attach()
    }

    fun hide() {
        isShow = false
        (view.parent as? ViewGroup)?.removeView(view)
    }

    internal fun uninstall() {
        hide()
        app.unregisterActivityLifecycleCallbacks(this)
    }

    private fun attach() {
        val content = activity?.findViewById<FrameLayout>(android.R.id.content) ?: return
        if (view.parent === content) return
        (view.parent as? ViewGroup)?.removeView(view)
        // The view sits at fixed offsets with no touch handling, so it cannot be dragged in this
        // stub, unlike FloatingX, whose floating view the user can drag.
        content.addView(view, FrameLayout.LayoutParams(-2, -2, helper.gravity.value))
        view.translationX = helper.offsetX
        view.translationY = helper.offsetY
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        if (isShow) attach()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private companion object {
        fun activityOf(context: Context): Activity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }
    }
}
