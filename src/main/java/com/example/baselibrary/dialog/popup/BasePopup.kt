/*
 * Shares one popup that shows a single view, a list of views, or both inside the layout given to
 * addLayoutView. instance replaces the Builder and calls reBuilder() before returning the popup.
 * builder() fills that Builder and copies its views into the popup's fields, which addLayoutView
 * reads. onDestroy resets the Builder and clears those fields.
 */
package com.example.baselibrary.dialog.popup

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance

open class BasePopup : BaseSourcePopup() {

    //展示布局
    private var view: View? = null

    //多条布局
    private var viewMap: Array<View>? = null

    //创建功能
    private var build: Builder? = null

    class Builder : PopBuilder() {

        //支持单布局添加
        var view: View? = null

        //支持多布局添加
        var viewMap: Array<View>? = null
    }

    companion object {

        //复用的单例
        private val initDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {

            createInstance<BasePopup>()
        }

        init {
            // Reading initDelegate here creates the popup as soon as the companion initializes,
            // and gives it a Builder.
            initDelegate.createBuilder()
        }

        val instance = {

            initDelegate.apply {
                retBuilder()
            }
        }
    }


    /**
     * 创建功能
     */
    private fun createBuilder() {

        build = create()
    }


    /**
     * popup重复利用时，添加功能
     */
    fun retBuilder(): BasePopup {

        // A new Builder is made, so views from the last builder() call are not carried over.
        build = null

        createBuilder()
        reBuilder()
        return this
    }


    /**
     * 支持功能标识创建
     */
    fun builder(builder: Builder.() -> Unit = {}): BaseSourcePopup {

        //回调
        build?.builder()

        //单布局优先添加
        view = build?.view

        viewMap = build?.viewMap

        // If build is null, the lambda never ran and the popup returns itself unchanged.
        return build?.let { build(it) } ?: this
    }


    override fun addLayoutView(baseView: LinearLayout?) {

        // The single view is added before the viewMap views. A null baseView adds nothing.
        view?.let {

            baseView?.addView(it)
        }
        viewMap?.let {

            if (it.isNotEmpty()) {

                it.forEach { view ->

                    baseView?.addView(view)
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {

        retBuilder()
        super.onDestroy(owner)
        view = null
        viewMap = null
    }
}
