/*
 * Applies regex-based text styling to one TextView, or to several TextViews each with its own
 * regex, and ties the styling object to a lifecycle. Callers get a freshly reset instance from
 * instance(), fill a shared Builder through builder(), optionally set a click callback with
 * onClick(), then call toSpannable(). toSpannable copies each target and regex into the instance
 * fields and delegates to textRegularFilter. The instance then registers itself as an observer of
 * an activity or fragment lifecycle, and on destroy it unregisters and clears every field.
 */
package com.example.baselibrary.utils

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.example.baselibrary.R

/**
 * @use :文字正则过滤
 */
@Suppress("MemberVisibilityCanBePrivate", "unused", "UNUSED_EXPRESSION", "UNUSED_ANONYMOUS_PARAMETER")
class TextSpannable : DefaultLifecycleObserver {

    companion object {
        // 每次调用都通过反射创建一个新的实例
        private val init: () -> TextSpannable = {
            val constructor = TextSpannable::class.java.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance()
        }
        /**
         * Each call creates a new object through its no-argument constructor and then resets it,
         * so separate callers never share field state.
         */
        val instance: () -> TextSpannable = { init.invoke().reBuilder() }
    }


    /**
     * Puts every field back to its default, so no TextView, activity or fragment is kept after
     * destroy. regexViewMap is the same map object the caller handed to the Builder, so clear()
     * also empties the caller's map.
     */
    private fun reBuilder(): TextSpannable {
        rex = null
        fontSize = 0.0f
        color= R.color.black
        isBold = false
        isClick = false
        onClick = {}
        isCenter =false
        targetView = null
        activity = null
        fragment = null
        regexViewMap?.clear()
        regexViewMap = null
        return this
    }



    /**
     * Holds the values a caller sets inside builder { }. It has no click field, so the click
     * callback has to be set through onClick().
     */
    class Builder {
        var regular: Regex? = null //正则表达式
        var fontSize: Float = 0.0f //文字大小
        var color: Int =R.color.black //颜色
        var isBold: Boolean = false //是否加粗
        var isClick: Boolean = false  //是否开启点击事件
        var isCenter: Boolean = false  //文字是否对齐
        var targetView: TextView? = null //View
        var regexViewMap: MutableMap<TextView, Regex>? = null
        var activity: FragmentActivity? = null //绑定生命周期
        var fragment: Fragment? = null //绑定生命周期
    }

    private var rex: Regex? = null //正则表达式
    private var fontSize: Float = 0.0f //文字大小
    private var isBold: Boolean = false //是否加粗
    private var isCenter: Boolean = false  //文字是否对齐
    private var color = R.color.black //颜色
    private var onClick: ((String) -> Unit) ={}
    private var isClick: Boolean = false   //是否开启点击事件
    private var targetView: TextView? = null //View
    private var regexViewMap: MutableMap<TextView, Regex>? = null
    private var activity: FragmentActivity? = null //绑定生命周期
    private var fragment: Fragment? = null //绑定生命周期

    /**
     * A single Builder is created lazily and reused by every builder() call on this instance.
     * Values set in an earlier call stay set unless a later call overwrites them.
     */
    private val build: Builder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Builder()
    }

    /**
     * Runs the caller's block on the shared Builder, then copies every Builder field into this
     * instance. Calling it again replaces the earlier values.
     */
    fun builder(builder: (Builder.() -> Unit) = {}): TextSpannable {
        builder.invoke(build)
        this.rex = this.build.regular
        this.fontSize = this.build.fontSize
        this.color = this.build.color
        this.isBold = this.build.isBold
        this.isClick = this.build.isClick
        this.targetView = this.build.targetView
        this.regexViewMap = this.build.regexViewMap
        this.activity = this.build.activity
        this.fragment = this.build.fragment
        this.isCenter = this.build.isCenter
        return this
    }

    fun onClick(click: ((String) -> Unit)): TextSpannable {
        this.onClick = click
        return this
    }

    fun toSpannable() {
        // A non-empty map takes priority, and rex and targetView are then ignored. For each entry
        // the fields are overwritten in turn, so after the loop they hold the last entry.
        if (!(this.regexViewMap.isNullOrEmpty()))
            this.regexViewMap?.forEach {
                this.targetView = it.key
                this.rex = it.value
                this.regexView()
            }
        else {
            // showToast returns Unit, so this shows the message and leaves toSpannable without
            // styling anything.
            if (this.rex == null) return "正则表达式为null".showToast()
            if (this.targetView == null) return "view为null".showToast()
            this.regexView()
        }
    }

    private fun regexView() {
        // isFontSizePx is not passed, so fontSize is always read as dp here.
        this.rex?.let { this.targetView?.textRegularFilter(it, this.fontSize, this.color, this.isBold, this.isClick, this.isCenter, onClick = this.onClick) }
        (this.activity?.lifecycle ?: (this.fragment?.lifecycle ?: (this.targetView?.context as? FragmentActivity)?.lifecycle))
            .addObserver()
    }


    /**
     * Returns without registering when no lifecycle was found. Inside the function, addObserver
     * resolves to Lifecycle's own member, because a member always wins over an extension of the
     * same name.
     */
    private fun  Lifecycle?.addObserver():TextSpannable{
        this?:return this@TextSpannable
        this.addObserver(this@TextSpannable)
        return  this@TextSpannable
    }

    private fun  Lifecycle?.removeObserver():TextSpannable{
        this?:return this@TextSpannable
        this.removeObserver(this@TextSpannable)
        return  this@TextSpannable
    }

    /**
     * use: 处理生命周期
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters before resetting the fields, so the observer stops receiving events once its
        // references are cleared.
        owner.lifecycle.removeObserver()
        this@TextSpannable.reBuilder()
        super.onDestroy(owner)
    }
}
