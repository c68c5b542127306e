package com.example.baselibrary.multiple

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The view-type handlers each screen has used; when the screen is destroyed each of them gets
 * finish() and is let go.
 */
class MultipleStack private constructor() {

    /**
     * A LinkedHashSet keeps a handler only once and calls finish() in the order handlers were
     * added.
     */
    private val stack = LinkedHashMap<Context, LinkedHashSet<BaseAdapterViewTypeEx>>()

    fun add(context: Context?, type: BaseAdapterViewTypeEx) {
        context ?: return
        // The destroy observer is registered only when a context is first seen. A context that is
        // no LifecycleOwner is never removed.
        stack.getOrPut(context) {
            (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    stack.remove(context)?.forEach { it.finish() }
                }
            })
            LinkedHashSet()
        }.add(type)
    }

    companion object {
        val instant: MultipleStack by lazy { MultipleStack() }
    }
}
