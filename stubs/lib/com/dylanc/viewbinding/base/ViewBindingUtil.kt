// Stands in for ViewBindingKTX's ViewBindingUtil (com.dylanc.viewbinding.base): inflates the binding class named by a generic argument.
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object ViewBindingUtil {

    /** Inflates into [parent] without attaching to it. */
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, parent: ViewGroup): VB =
        inflate(genericOwner, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType!!),
            LayoutInflater.from(parent.context), parent, false)

    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB =
        inflate(genericOwner, arrayOf(LayoutInflater::class.java), layoutInflater)

    @Suppress("UNCHECKED_CAST")
    private fun <VB : ViewBinding> inflate(genericOwner: Any, types: Array<Class<*>>, vararg args: Any): VB =
        bindingClass(genericOwner).getMethod("inflate", *types).invoke(null, *args) as VB

    /** The first ViewBinding class among the type arguments of the owner's superclasses. */
    private fun bindingClass(genericOwner: Any): Class<*> {
        var cls: Class<*>? = genericOwner.javaClass
        while (cls != null) {
            (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            cls = cls.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument on ${genericOwner.javaClass.name}")
    }
}
