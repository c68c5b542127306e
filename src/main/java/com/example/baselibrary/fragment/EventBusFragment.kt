/*
 * Acts as a view-less fragment (layout id 0, null custom view). Its @Subscribe onEvent takes
 * EventTag posts on the main thread and passes them to the eventBack callback, filtered by any
 * tags given to setTags. It calls registerEBF in onCreate and unRegisterEVF in onDestroyView.
 */
package com.example.baselibrary.fragment

import android.os.Bundle
import android.view.View
import com.example.baselibrary.base.BaseCompatFragment
import com.example.baselibrary.base.BaseViewModel
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.utils.registerEBF
import com.example.baselibrary.utils.unRegisterEVF
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventBusFragment : BaseCompatFragment<BaseViewModel>() {

    var eventBack: ((EventTag<*>?) -> Unit)? = null

    override fun getGetLayoutId() = 0

    override fun customizeView(): View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEBF()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEVF()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: EventTag<*>?) {
        val tags = this.tags
        // With no tags, or after setTags() with no arguments, every event goes to eventBack,
        // including a null one.
        if (tags == null || tags.isEmpty()) {
            eventBack?.invoke(data)
        } else {
            // Only forward events whose message matches one of the registered tags
            if (tags.contains(data?.msg ?: "")) {
                eventBack?.invoke(data)
            }
        }

    }

    private var tags: Array<out String>? = null

    /**
     * Replaces any earlier tags, and the new filter applies from the next delivered event.
     */
    fun setTags(vararg tag: String) {
        this.tags = tag
    }
}
