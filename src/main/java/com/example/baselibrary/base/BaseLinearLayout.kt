/*
 * A LinearLayout base that builds its content from the ViewBinding class given as its type
 * argument. Every constructor goes through addContentView. That method may first read styled
 * attributes through the isCustomize, setAttrsStyleable and attrsSet hooks, then inflates the
 * binding by reflection and attaches its root. It then calls initView and initListener in that
 * order. Because this runs inside the superclass constructor, subclass overrides of these hooks
 * run before the subclass's own property initializers.
 */
package com.example.baselibrary.base

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 *
 * @describe 利用泛型生成布局
 *
 */
abstract class BaseLinearLayout<T : ViewBinding> : LinearLayout {

    var viewRoot: T? = null


    constructor(context: Context) : super(context) {
        addContentView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addContentView(attrs)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addContentView(attrs)
    }

    abstract fun initView()
    open fun initListener() {}

    var setClickResult: ((Any) -> Unit)? = null

    fun setOnClickResult(c: ((Any) -> Unit)) {
        setClickResult = c
    }

    private fun addContentView(attrs: AttributeSet?) {
        // Attributes are read only when isCustomize returns true and setAttrsStyleable returns a
        // non-null array.
        if (isCustomize()) {
            setAttrsStyleable()?.apply {
                val typedArray =
                    context.obtainStyledAttributes(attrs, this)
                attrsSet(typedArray)
            }
        }
        (javaClass.genericSuperclass as? ParameterizedType)?.apply {
            (actualTypeArguments[0] as? Class<*>)?.apply {
                try {
                    // Clears any existing children so that the binding root becomes the only
                    // child.
                    removeAllViews()
                    val method: Method =
                        getDeclaredMethod("inflate", LayoutInflater::class.java)
                    viewRoot = method.invoke(null, LayoutInflater.from(context)) as T
                    // The default is width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), and
                    // subclasses may replace it by overriding setCLayoutParams.
                    val lp: ViewGroup.LayoutParams = setCLayoutParams(ViewGroup.LayoutParams(-1, -2))
                    viewRoot?.root?.layoutParams = lp
                    addView(viewRoot?.root)
                } catch (e: Exception) {
                    // Fall back to a layout resource when the binding cannot be inflated
                    setContentView().also {
                        // A result of 0 raises a NullPointerException; any other id is inflated
                        // directly into this layout.
                        if (it == 0) throw NullPointerException("布局文件 null")
                        LayoutInflater.from(context).inflate(it, this@BaseLinearLayout)
                    }
                }
            }
        }
        initView()
        initListener()
    }

    protected open fun isCustomize() = false

    protected open fun setAttrsStyleable(): IntArray? = null

    protected open fun attrsSet(attrs: TypedArray) {}

    protected fun setContentView(): Int = 0

    open fun setCLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = lp

}
