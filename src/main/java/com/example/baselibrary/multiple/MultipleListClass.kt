/*
 * Process-wide registry that maps each view type number to one instance of a row class.
 * listMapClass exposes the same map read-only and is the default used by MultipleAdapter.
 */
package com.example.baselibrary.multiple

import com.example.baselibrary.utils.create

class MultipleListClass {

    val classMap: LinkedHashMap<Int, BaseAdapterViewType<*, *>> by lazy { LinkedHashMap() }

    val listMapClass: Map<Int, BaseAdapterViewType<*, *>>
        get() = classMap

    companion object {

        val instance: MultipleListClass by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MultipleListClass::class.java.create()
        }

        /** Java-style access, as called from Kotlin: getInstance(). */
        @JvmName("listInstance")
        fun getInstance() = instance
    }

    fun <C : BaseAdapterViewType<*, *>> addClass(cls: Class<C>): MultipleListClass {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { cls.create() }
        // The instance is built by cls.create() and keyed by its itemViewType(), so registering a
        // second class with the same view type replaces the first.
        classMap[instance.itemViewType()] = instance
        return this
    }

}
