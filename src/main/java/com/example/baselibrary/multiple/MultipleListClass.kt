package com.example.baselibrary.multiple

import com.example.baselibrary.utils.createInstance

class MultipleListClass {

    val classMap: LinkedHashMap<Int, BaseAdapterViewType<*, *>> by lazy { LinkedHashMap() }

    val listMapClass: Map<Int, BaseAdapterViewType<*, *>>
        get() = classMap

    companion object {

        val instance: MultipleListClass by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MultipleListClass::class.java.createInstance()
        }
    }

    fun <C : BaseAdapterViewType<*, *>> addClass(cls: Class<C>): MultipleListClass {
        // The lazy is read at once on the next line, so it creates the instance right away; a
        // second class with the same view type replaces the first.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { cls.createInstance() }
        classMap[instance.itemViewType()] = instance
        return this
    }

}
