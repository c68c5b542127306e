/*
 * Builds and shows a PopupWindow anchored to a view, configured through PopBuilder. build copies
 * the builder values into private fields, and initPopup creates the window. It inflates either a
 * custom layout or a RecyclerView list, and registers the popup as a lifecycle observer of the
 * host activity or fragment. show then places the window using PopPosition offsets and gravity,
 * and dims the host window while it is visible. Every dismissal restores the window alpha, runs
 * the caller's dismiss callback and resets all settings through reBuilder, so build must run again
 * before the popup is shown anew.
 */
package com.example.baselibrary.dialog.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.example.baselibrary.R
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.dialog.Direction
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.layoutInflater
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.recycleLevelLayout
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.timeDelay
import com.example.baselibrary.utils.showToast

/**
 * Subclasses can supply content through addLayoutView and restyle the background through
 * setBackgroundShape.
 */
open class BaseSourcePopup : DefaultLifecycleObserver {

    /**
     * Null is treated as true when outside touches are configured.
     */
    private var isCancelable: Boolean? = null
    private var height: Int = 0
    private var width: Int = 0
    private var context: Context? = null
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    private var locationView: View? = null
    private var x = 0.0
    private var y = 0.0
    /**
     * Used only when width is 0; a value of 0.0 makes the width fall back to MATCH_PARENT.
     */
    private var screenWidthRatio: Double = 0.0
    private var popupWindow: PopupWindow? = null
    private var gridCount = 1
    private var listDirection: Direction = Direction.VERTICAL
    private var layoutRes: Int? = null
    private var baseLayout: View? = null
    private var popGravity: PopGravity = PopGravity.BOTTOM_CENTER
    /**
     * Holds the offsets and gravity that showPop passes to showAsDropDown.
     */
    private val popPosition: PopPosition = PopPosition::class.java.create()
    private var mAdapter: BaseAdapter<*, *>? = null
    private var isEnableList = false
    /**
     * Alpha applied to the host window while the popup shows; -1f leaves the window untouched.
     */
    private var alpha = 0.4f
    /**
     * A color resource id, not a color value.
     */
    private var backgroundColor = R.color.white
    private var backgroundRadius = 5f
    private var dismiss: (() -> Unit?)? = null
    /**
     * Width actually given to the PopupWindow, kept so getBaseWidth can report it.
     */
    private var popWindowWidth = 0

    /**
     * true 表示布局中处理定位点逻辑
     */
    private var isRepairSite: Boolean = false
    /**
     * Builder filled by the lambda form of build and cleared by reBuilder.
     */
    private val build: PopBuilder = PopBuilder::class.java.create()

    /**
     * The lambda mutates the internal builder, so any value it does not set keeps what that
     * builder held from earlier calls or from reBuilder.
     */
    fun build(builder: PopBuilder.() -> Unit = {}): BaseSourcePopup {
        build.builder()
        setBuilder()
        return this
    }

    /**
     * Reads from the given builder and leaves the internal one untouched.
     */
    fun build(builder: PopBuilder): BaseSourcePopup {
        setBuilder(builder)
        return this
    }

    private fun setBuilder(builder: PopBuilder? = null) {
        val surface = builder ?: build
        surface.let {
            isCancelable = it.isCancelable
            locationView = it.locationView
            dismiss = it.dismiss
            layoutRes = it.layoutRes
            width = it.width
            height = it.height
            screenWidthRatio = it.screenWidthRatio
            context = it.context
            backgroundRadius = it.backgroundRadius
            backgroundColor = it.backgroundColor
            activity = it.activity
            fragment = it.fragment
            x = it.x
            y = it.y
            popGravity = it.popGravity
            alpha = it.alpha
            mAdapter = it.mAdapter
            isEnableList = it.isEnableList
            gridCount = it.gridCount
            listDirection = it.listDirection
            isRepairSite = it.isRepairSite
        }
        // Every build call creates a new PopupWindow from the copied settings.
        initPopup()
    }

    private fun initPopup() {
        // Without any of the three, no window is created and popupWindow keeps its previous value.
        context ?: activity ?: fragment ?: run {
            showToast("Context , Activity or Fragment is NULL")
            return
        }
        // 未设置 context 时，从 activity 或 fragment 获取
        if (context == null) {
            context = activity ?: fragment?.context
        }
        bindLifeCycle()
        // Width order is explicit width, then a ratio-based width, then MATCH_PARENT. For example,
        // width 600 gives 600, while width 0 with ratio 0.0 gives -1.
        popWindowWidth = width.takeIf { it != 0 } ?: if (screenWidthRatio != 0.0) {
            context?.let { UiScale.dialogWidthPx(it, screenWidthRatio) } ?: ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Passing true makes the window focusable, so it receives key events such as back.
        popupWindow = PopupWindow(
            getPopupLayout(),
            popWindowWidth,
            if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height,
            true
        )
        popupWindow?.isOutsideTouchable = isCancelable ?: true
        // The popup always takes touches on its own content; isCancelable only governs outside ones.
        popupWindow?.isTouchable = true
        // The transparent drawable lets the shape drawn by setBackgroundShape show through.
        popupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
        initListener()
        // 如果内部有自己控制定位点的话，则不⽤默认的定位点
        if (!isRepairSite) {
            // Computes the position now so that oldShow can use it later.
            popPosition.init(locationView, this, popGravity)
        }
    }

    private fun initListener() {
        // 监听，关闭背景昏暗
        popupWindow?.setOnDismissListener {
            // Runs before reBuilder, while activity, fragment and context are still set, so the
            // same window that was dimmed gets restored.
            setBackgroundAlpha(1.0f)
            dismiss?.invoke()
            reBuilder()
        }
    }

    /**
     * 设置弹窗的背景灰度
     * @param alpha Float
     */
    private fun setBackgroundAlpha(alpha: Float) {
        // -1f acts as a sentinel for callers that want no dimming.
        if (alpha == -1f) return
        var window: Window? = activity?.window
        // Window lookup order is the activity, then the fragment's activity, then context if it is
        // a FragmentActivity and neither activity nor fragment was set.
        if (window == null) window = fragment?.activity?.window
        if (activity == null && fragment == null) {
            if (context != null && context is FragmentActivity) {
                window = (context as? FragmentActivity)?.window
            }
        }
        var lp: WindowManager.LayoutParams? = window?.attributes
        // Window alpha makes the whole host window translucent, producing the dimmed backdrop.
        lp?.alpha = alpha
        window?.attributes = lp
    }

    /**
     * 绑定生命周期
     */
    private fun bindLifeCycle() {
        val lifecycle = activity?.lifecycle ?: fragment?.lifecycle
        // With neither activity nor fragment, no observer is added and the onDestroy cleanup never
        // runs for this popup.
        addObserver(lifecycle)
    }

    private fun addObserver(lifecycle: Lifecycle?) {
        lifecycle?.addObserver(this)
    }

    /**
     * 获取弹窗布局
     * @return View?
     */
    private fun getPopupLayout(): View? {
        if (isEnableList) return createListLayout()
        // Falls back to dialog_base when no layout resource was given.
        baseLayout = layoutRes?.layoutInflater(context) ?: R.layout.dialog_base.layoutInflater(context)
        baseLayout?.findViewById<LinearLayout>(R.id.layout_base_dialog_parents)?.let {
            // Clears any children the inflated template holds before the subclass adds its own.
            it.removeAllViews()
            addLayoutView(it)
        }
        setBackgroundShape(baseLayout)
        return baseLayout
    }

    /**
     * Called with the cleared layout_base_dialog_parents container; does nothing here.
     */
    open fun addLayoutView(baseView: LinearLayout?) {

    }

    /**
     * 创建列表（RecyclerView）的布局
     * @return View?
     */
    private fun createListLayout(): View? {
        // Without an adapter, the PopupWindow is created with no content view.
        val adapter = mAdapter ?: return null
        baseLayout = R.layout.dialog_base_recycle.layoutInflater(context)
        baseLayout?.findViewById<RecyclerView>(R.id.rc_list)?.let {
            when (listDirection) {
                Direction.VERTICAL -> it.recycleVerticalLayout(adapter)
                Direction.LEVEL -> it.recycleLevelLayout(adapter)
                // Grid mode uses gridCount as the span count.
                Direction.GRID -> it.recycleGridLayout(adapter, gridCount, isScrollConflict = false)
            }
        }
        setBackgroundShape(baseLayout)
        return baseLayout
    }

    /**
     * 获取基本布局
     * @return View?
     */
    private fun getBaseLayout(): View? = baseLayout

    /**
     * 获取popupWindow的宽度，未设置宽度时为 -1（MATCH_PARENT）
     * @return Int
     */
    fun getBaseWidth(): Int {
        // Returns -1 for MATCH_PARENT, the explicit width, or the ratio-based pixel width.
        return popWindowWidth
    }

    /**
     * 基本高度，未设置高度时返回布局的测量高度
     */
    fun getBaseHeight(): Int {
        return if (height == 0) {
            // baseLayout is null before build and again after reBuilder.
            SizeUtils.getMeasuredHeight(getBaseLayout())
        } else {
            height
        }
    }

    /**
     * 设置popup 背景形状
     * @param baseLayout View?
     */
    open fun setBackgroundShape(baseLayout: View?) {
        // A radius of 0 skips the shape, leaving the layout's own background.
        if (backgroundRadius == 0f) return
        baseLayout?.drawableShape(radius = backgroundRadius, solidColor = backgroundColor)
    }

    /**
     * 显示Popup
     * @param block Function2<View?, PopupWindow?, Unit>
     */
    open fun show(block: (baseView: View?, popupView: PopupWindow?) -> Unit = { _, _ -> }) {
        // Dismissing here also fires the dismiss listener, which runs reBuilder.
        if (popupWindow != null && popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        if (!isRepairSite) {
            oldShow(block)
            return
        }
        // In this mode the popup shows only when popPosition invokes this callback.
        popPosition.viewSizeRecomputeCallBack = {
            showPop(block)
        }
        popPosition.init(locationView, this, popGravity)

    }

    @Deprecated("x,y轴位置异常")
    private fun oldShow(
        block: (baseView: View?, popupView: PopupWindow?) -> Unit = { _, _ -> },
    ) {
        // Waits 100 ms before showing, using the position computed in initPopup.
        timeDelay(100L) { showPop(block) }
    }

    private fun showPop(block: (baseView: View?, popupView: PopupWindow?) -> Unit = { _, _ -> }) {
        try {
            // For example, an x of 12.7 becomes 12 before popPosition.offsetX is added.
            popupWindow?.showAsDropDown(
                locationView, x.toInt() + popPosition.offsetX, y.toInt() + popPosition.offsetY,
                popPosition.gravity
            )
            // Dimming and the caller's block run only if the window actually appeared.
            if (popupWindow?.isShowing == true) {
                setBackgroundAlpha(alpha)
                block.invoke(getBaseLayout(), popupWindow)
            }
        } catch (e: Exception) {
            // Any failure to show is printed and swallowed, so show reports no error to callers.
            e.printStackTrace()
        }
    }

    /**
     * 关闭弹窗
     */
    open fun dismiss() {
        popupWindow?.dismiss()
        // After nulling, isShow reports false and a new build is needed to show again.
        popupWindow = null
    }

    /**
     * 释放资源
     * @param owner LifecycleOwner
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the observer first stops further callbacks from this owner; dismiss and
        // reBuilder then drop the references to the view, context and host.
        owner.lifecycle.removeObserver(this)
        dismiss()
        reBuilder()
        super.onDestroy(owner)
    }

    /**
     * 重置构建参数和弹窗状态
     */
    open fun reBuilder() {
        // screenWidthRatio becomes 1.0 here rather than PopBuilder's 0.0, so a later lambda build
        // that leaves width at 0 gets a ratio-based width instead of MATCH_PARENT.
        build.isCancelable = true
        build.layoutRes = null
        build.locationView = null
        build.context = null
        build.width = 0
        build.height = 0
        build.backgroundColor = R.color.white
        build.backgroundRadius = 5f
        build.screenWidthRatio = 1.0
        build.fragment = null
        build.activity = null
        build.mAdapter = null
        build.isEnableList = false
        build.gridCount = 1
        build.dismiss = null
        build.listDirection = Direction.VERTICAL
        build.popGravity = PopGravity.BOTTOM_CENTER
        build.y = 0.0
        build.x = 0.0
        build.alpha = 0.4f
        build.isRepairSite = false

        // The field resets also drop baseLayout, but popupWindow itself is kept.
        isCancelable = true
        layoutRes = null
        locationView = null
        context = null
        width = 0
        height = 0
        backgroundColor = R.color.white
        backgroundRadius = 5f
        screenWidthRatio = 1.0
        fragment = null
        activity = null
        mAdapter = null
        isEnableList = false
        gridCount = 1
        dismiss = null
        baseLayout = null
        listDirection = Direction.VERTICAL
        popGravity = PopGravity.BOTTOM_CENTER
        y = 0.0
        x = 0.0
        alpha = 0.4f
        isRepairSite = false
        // Clears the offsets computed for the previous anchor.
        popPosition.reset()
    }

    /**
     * 弹框是否正在显示
     * @return Boolean
     */
    fun isShow(): Boolean {
        return popupWindow?.isShowing ?: false
    }

    companion object {
        /**
         * Created through the createInstance delegate.
         */
        private val initPop: BaseSourcePopup by BaseSourcePopup::class.java.createInstance()

        /**
         * Each call resets initPop before returning it, so callers start from default settings.
         */
        val instant: () -> BaseSourcePopup = {
            initPop.also { it.reBuilder() }
        }
    }

    /**
     * Plain holder of popup settings; a value only takes effect when build copies it.
     */
    open class PopBuilder {
        var isCancelable: Boolean = true
        var layoutRes: Int? = null
        var locationView: View? = null
        var context: Context? = null
        var width: Int = 0
        var height: Int = 0
        var backgroundColor = R.color.white
        var backgroundRadius = 5f
        var screenWidthRatio: Double = 0.0
        var fragment: Fragment? = null
        var activity: FragmentActivity? = null
        var mAdapter: BaseAdapter<*, *>? = null
        var isEnableList: Boolean = false
        var gridCount: Int = 1
        /**
         * Invoked after the window alpha is restored, on every dismissal.
         */
        var dismiss: (() -> Unit?)? = null
        var listDirection: Direction = Direction.VERTICAL
        var popGravity: PopGravity = PopGravity.BOTTOM_CENTER
        var y: Double = 0.0
        var x: Double = 0.0
        var alpha = 0.4f

        /**
         * true 表示布局中处理定位点逻辑
         */
        var isRepairSite: Boolean = false
    }
}
