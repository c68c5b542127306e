/*
 * Inflates a fragment's view from the ViewBinding class given as the second type argument, using
 * reflection instead of a layout id. customizeView stores the binding in viewRoot and returns its
 * root, and getGetLayoutId returns 0 because no resource id is used.
 */
package com.example.baselibrary.base

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 *
 * @describe 利用泛型生成布局
 *
 */
open abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : BaseCompatFragment<VM>() {

    var viewRoot: VB? = null

    override fun customizeView(): View? {
        javaClass.genericSuperclass?.apply {
            if (this is ParameterizedType) {
                (actualTypeArguments[1] as? Class<VB>)?.apply {
                    val method: Method =
                        getDeclaredMethod("inflate", LayoutInflater::class.java)
                    viewRoot = method.invoke(null, layoutInflater) as VB
                    return viewRoot?.root
                }
            }
        }
        return null
    }

    override fun getGetLayoutId(): Int {
        return 0
    }
}
