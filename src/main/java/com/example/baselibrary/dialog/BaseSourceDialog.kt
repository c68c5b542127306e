/*
 * Builds and shows an AlertDialog whose content comes from a BuilderBase. build copies the
 * builder's settings into fields. show then resolves a context, inflates the base layout, starts
 * the optional auto-close timer, creates the dialog and registers this object as a lifecycle
 * observer of the activity or fragment. createDialog shows the window first, then fills the base
 * container with a title bar, a custom view or a RecyclerView list, sizes the window from
 * fractions and sets center, top or bottom gravity. reBuilder returns both this object and its
 * builder to defaults so the builder can be configured again.
 */
package com.example.baselibrary.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.example.baselibrary.R
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.AnimatorUtil
import com.example.baselibrary.utils.MyCountTimer
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.layoutInflater
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.recycleLevelLayout
import com.example.baselibrary.utils.recycleVerticalLayout

/**
 * Dialog 基类，具备多入口构建能力：Context、View、Activity、Fragment；
 * 内置支持 RecyclerView 展示、缩放支持、自动主动关闭、自定义样式及生命周期感知。
 */
open class BaseSourceDialog : DefaultLifecycleObserver {

    // 窗口宽度，0.0~1.0, e.g. 0.8 表示 80%
    private var dialogWidth = 1.0
    // 窗口高度，0.0~1.0, e.g. 0.5 表示 50%，-1表示自适应
    private var dialogHigh = -1.0

    /**
     * Selects gravity, entry animation, corner rounding and exit animation; any value other than
     * TOP or BOTTOM is handled as centered.
     */
    private var showType = ShowType.CENTER

    private var showLevel: Int = 0
    /**
     * Colour resource passed to solid() for the container background in addBaseViewRadius.
     */
    var radiusViewBackground: Int = android.R.color.transparent
    private var radius = 0f

    // 倒计时（毫秒）
    private var selfCloseTime = 10_000L

    // Fragment/Activity 用于拓展生命周期感知
    private var fragment: Fragment? = null
    /**
     * When set, the activity takes precedence over the fragment, both for the context in show and
     * for the lifecycle observed.
     */
    private var activity: FragmentActivity? = null

    // 自动消失支持
    private var isSelfClose = false

    /**
     * Created anew by each show that finds no visible dialog; set to null by closeDialog.
     */
    open var dialog: AlertDialog? = null

    /**
     * Kept so reBuilder can reset the caller's builder as well as this object's copies.
     */
    private var baseBuilder: BuilderBase? = null

    /**
     * At most one timer is live, because startTimer cancels the previous one before replacing it.
     */
    private var myCountTimer: MyCountTimer? = null
    open var context: Context? = null

    // Layout 加载及视图 id 配置
    private var viewLayout = 0
    private var titleBarLayout = 0
    private var titleBarView: View? = null
    /**
     * Root inflated from dialog_base; followLayoutView is the container inside it that receives
     * the title bar, the custom view or the extra views.
     */
    open var followBaseLayout: View? = null
    open var followLayoutView: ViewGroup? = null
    open var customView: View? = null
    private var view: View? = null
    var recycleView: RecyclerView? = null
        private set
    private var mAdapter: RecyclerView.Adapter<*>? = null

    // 是否启用 RecyclerView 列表展示
    private var isEnableList = false
    private var gridCount = 3
    private var listDirection = Direction.VERTICAL

    // 交互控制相关
    private var isCancelable = false
    /**
     * Null is treated like true in createDialog: the back key is intercepted unless this is
     * explicitly false.
     */
    private var backCloses: Boolean? = null
    private var onBack: (() -> Unit)? = null

    // 生命周期、交互回调
    private var onShow: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var callBack: ((view1: View?, dialog: AlertDialog?) -> Unit)? = null

    /**
     * 设置窗口关闭监听
     */
    fun setDismissListener(dismiss: () -> Unit = {}): BaseSourceDialog {
        onDismiss = dismiss
        return this
    }

    /**
     * 设置窗口显示监听
     */
    fun setShowListener(show: () -> Unit = {}): BaseSourceDialog {
        onShow = show
        return this
    }

    /**
     * 初始化配置，传递 builder 参数
     */
    open fun build(build: BuilderBase): BaseSourceDialog {
        // Copies every builder setting into this object, so later edits to the builder take effect
        // only after build is called again.
        baseBuilder = build
        context = build.context
        viewLayout = build.viewLayout
        isCancelable = build.isCancelable
        backCloses = build.backCloses
        onBack = build.onBack
        showType = build.showType
        dialogWidth = build.dialogWidth
        dialogHigh = build.dialogHigh
        showLevel = build.showLevel
        radius = build.radius
        radiusViewBackground = build.radiusViewBackground
        activity = build.activity
        fragment = build.fragment
        isSelfClose = build.isSelfClose
        selfCloseTime = build.selfCloseTime
        view = build.view
        mAdapter = build.adapter
        listDirection = build.listDirection
        gridCount = build.gridCount
        isEnableList = build.isEnableList
        titleBarLayout = build.titleBarLayout
        titleBarView = build.titleBarView
        return this
    }

    /**
     * 展示弹窗
     * @param result 弹窗加载完成后的回调，返回关联视图及 dialog 对象
     */
    open fun show(result: (view: View?, dialog: AlertDialog?) -> Unit = { _, _ -> }) {
        // A second show while visible does not rebuild anything: it only resets configuration
        // through reBuilder and keeps the current dialog and result callback.
        if (isShow()) {
            reBuilder()
            return
        }

        // 构建弹窗并展示
        callBack = result
        // Context order is the activity, then the fragment's context, then the builder's context;
        // for example, a fragment that is not attached gives null, and the builder context is
        // used.
        context =
            when {
                activity != null -> activity
                fragment != null -> fragment?.context
                else -> null
            } ?: context

        context?.let { ctx ->
            if (ctx is Activity && ctx.isFinishing && ctx.isDestroyed) {
                return
            }
        }

        // 加载基础弹窗布局
        followBaseLayout = R.layout.dialog_base.layoutInflater(context)
        // Must run before createDialog, which fills this container and installs followBaseLayout
        // as the dialog content.
        followLayoutView = followBaseLayout?.findViewById(R.id.layout_base_dialog_parents)

        // The show listener starts the timer again, so counting restarts from selfCloseTime once
        // the window actually appears.
        startTimer()
        createDialog()

        (activity?.lifecycle ?: fragment?.lifecycle).let {
            // Observes the given activity or fragment lifecycle; otherwise it falls back to the
            // context when that is a FragmentActivity, so onDestroy can close the dialog with its
            // host.
            if (activity != null || fragment != null) addObserver(it)
            else (context as? FragmentActivity)?.lifecycle?.also { lifecycle -> addObserver(lifecycle) }
        }
    }

    /**
     * 开始倒计时自动关闭
     */
    private fun startTimer() {
        // With the default 10_000 ms, the finish callback dismisses the dialog unless closeTimer
        // cancels the timer first.
        if (!isSelfClose) return
        myCountTimer?.cancel()
        myCountTimer = MyCountTimer(selfCloseTime, 1000L, onTimerFinish = { dismissX() }).apply { start() }
    }

    /**
     * 添加 LifecycleObserver 生命周期绑定
     */
    private fun addObserver(lifecycle: Lifecycle?): BaseSourceDialog {
        lifecycle?.addObserver(this)
        // The timer is registered as well, so it receives the same lifecycle events as this
        // dialog.
        myCountTimer?.let { lifecycle?.addObserver(it) }
        return this
    }

    /**
     * Dialog 监听（dismiss 监听、点击外部关闭处理）
     */
    private fun dialogListener() {
        // Clearing the container on dismiss detaches a caller-supplied view or title bar, because
        // a View that still has a parent cannot be added again on the next show.
        dialog?.setOnDismissListener {
            closeTimer()
            // 通知开发人员弹窗已被关闭
            onDismiss?.invoke()
            followLayoutView?.removeAllViews()
        }
        // Cancelling only stops the timer here; the dismiss listener still runs afterwards,
        // because Dialog.cancel also dismisses.
        dialog?.setOnCancelListener {
            closeTimer()
        }
        dialog?.setOnShowListener {
            startTimer()
            onShow?.invoke()
        }
        // Only cancelable dialogs get this handler. It returns true for every event, so touches
        // reaching the window root are consumed, and a touch-up while visible closes the dialog
        // with the exit for its showType.
        if (isCancelable) {
            dialog?.window?.decorView?.setOnTouchListener { _, motionEvent ->
                if (isShow() && motionEvent.action == MotionEvent.ACTION_UP) {
                    // 触碰抬起时关闭弹窗
                    dialog?.window?.decorView?.performClick()
                    dismissSmooth()
                }
                true
            }
        }
    }

    /**
     * 关闭倒计时
     */
    private fun closeTimer() {
        // Reached from the dismiss listener, the cancel listener and closeDialog, so it can run
        // more than once for a single close.
        myCountTimer?.cancel()
        myCountTimer?.onFinish()
    }

    /**
     * Dialog 完全关闭，重置资源
     */
    open fun closeDialog() {
        // This dismisses the dialog without its dismiss callback and drops its reference.
        reBuilder()
        closeTimer()
        dialog?.setOnDismissListener(null)
        dismissX()
        // Dropping the reference makes isShow return false, so the next show creates a fresh
        // dialog.
        dialog = null
    }

    /**
     * 主动销毁弹窗（不清理所有状态，只函数级调用）
     */
    open fun dismissX(): BaseSourceDialog {
        // dismiss can throw IllegalArgumentException when the window is no longer attached to the
        // window manager; that case is logged and ignored.
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * 展示弹窗（仅响应显示，不附带业务和资源创建）
     */
    open fun showDialog() {
        // Re-shows the existing dialog without rebuilding content; it does nothing before the
        // first show or after closeDialog.
        dialog?.show()
    }

    /**
     * 判断弹窗是否处于显示状态
     */
    open fun isShow(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * 创建弹窗
     */
    private fun createDialog() {
        // Every dialog uses the custom_dialog theme; without a context no dialog is created, and
        // the dialog calls below act on null.
        context?.let { dialog = AlertDialog.Builder(it, R.style.custom_dialog).create() }
        dialog?.setCancelable(isCancelable)
        if (!isCancelable) {
            // Back 键拦截
            if (backCloses ?: true) {
                val back = onBack
                // Returns true for every back-key event so the default back handling never runs.
                // The action fires once, on an uncancelled key-up, and runs onBack when set or
                // dismissX otherwise.
                dialog?.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                            back?.invoke() ?: dismissX()
                        }
                        true
                    } else false
                }
            }
        }
        // Listeners are attached before show so the show listener fires for this first display.
        dialogListener()
        try {
            // The window is shown before its content is set; addDialogLayout and the size and
            // gravity settings below apply to the already visible window.
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        addDialogLayout()

        val window = dialog?.window
        // For example, dialogHigh 0.5 on a 2000 px tall window gives a height of 1000 px, while
        // the width comes from UiScale.dialogWidthPx with dialogWidth.
        val params = dialogScreen(window)
        when (showType) {
            ShowType.BOTTOM -> {
                window?.setGravity(Gravity.BOTTOM)
                // The y offset is cleared so an edge-anchored window sits flush against its edge.
                params?.y = 0
                AnimatorUtil.startVerticalUp(followBaseLayout)
            }

            ShowType.TOP -> {
                window?.setGravity(Gravity.TOP)
                params?.y = 0
                AnimatorUtil.startVerticalTopUp(followBaseLayout)
            }

            else -> window?.setGravity(Gravity.CENTER)
        }

        // AlertDialog sets this flag when its own content has no text editor; clearing it lets
        // input fields in the custom content bring up the soft keyboard.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        params?.let { window?.setAttributes(it) }
    }

    /**
     * 混合生命周期，初始化布局并添加参数
     */
    private fun addDialogLayout() {
        // Content is built into followLayoutView before the root is attached to the dialog.
        initLoadView()
        followBaseLayout?.let {
            // With a context, the base layout is wrapped in DialogMaxHeightScroll at match-parent
            // width and wrap-content height; without one, the base layout is used directly.
            val v = context?.let { context -> DialogMaxHeightScroll(context).also { scroll -> scroll.addView(it, ViewGroup.LayoutParams(-1, -2)) } }
            dialog?.setContentView(
                v ?: it,
                ViewGroup.LayoutParams(-1, -2)
            )
        }
        // The result callback from show runs after the content is in place and receives the inner
        // container, not the root.
        callBack?.invoke(followLayoutView, dialog)
    }

    /**
     * 加载各种样式及 callBack 提供层参数
     */
    private fun initLoadView() {
        val inflate: View?
        followLayoutView?.removeAllViews()
        // The background is applied again on every build because its shape depends on showType and
        // radius.
        addBaseViewRadius(followLayoutView)

        // A title bar layout id takes priority; titleBarView is used only when no layout id is
        // set.
        if (titleBarLayout != 0) {
            followLayoutView?.addView(titleBarLayout.layoutInflater(context))
        } else {
            titleBarView?.let { followLayoutView?.addView(it) }
        }
        inflate = viewLayout.layoutInflater(context)

        // An inflated viewLayout wins over the builder's view; if both are null, addViewPastBase
        // falls through to the addView hook.
        addViewPastBase(inflate ?: view)
    }

    /**
     * 计算弹窗宽高
     */
    private fun dialogScreen(window: Window?): WindowManager.LayoutParams? {
        val attributes = window?.attributes
        // Falls back to the window's context when the stored context is null.
        val context: Context? = context ?: window?.context
        attributes?.let {
            if (context != null) {
                it.width = UiScale.dialogWidthPx(context, dialogWidth)
            }
            // dialogHigh is a fraction of the window height; exactly -1.0 means wrap content, and
            // without a context any other value gives height 0.
            it.height = when {
                dialogHigh == -1.0 -> WindowManager.LayoutParams.WRAP_CONTENT
                context != null -> (UiScale.windowHeightPx(context) * dialogHigh).toInt()
                else -> 0
            }
        }
        return attributes
    }

    /**
     * 处理 customView 加载配置，bind view 及其子布局及数据
     */
    private fun addViewPastBase(addView: View?) {
        customView = addView ?: this.addView()
        // addMoreView extras are used only when there is neither a content view nor an adapter;
        // with an adapter but no view, nothing is added.
        if (customView == null && mAdapter == null) {
            addMoreView()?.forEach {
                followLayoutView?.addView(
                    it,
                    ViewGroup.LayoutParams(-1, -2)
                )
            }
            return
        }
        customView?.let {
            followLayoutView?.addView(
                it,
                ViewGroup.LayoutParams(-1, -2)
            )
        }
    }

    /**
     * open function to add customView while override this fun
     */
    open fun addView(): View? {
        // Subclasses override this to supply content; by default it shows the list when enabled
        // and otherwise the builder's view.
        return if (isEnableList) createListLayout()
        else view
    }

    /**
     * 创建 RecyclerView 列表 View
     */
    private fun createListLayout(): View? {
        // Without an adapter no list is built, and the method returns null.
        val adapter = mAdapter ?: return null
        val inflate = R.layout.dialog_base_recycle.layoutInflater(context)
        recycleView = inflate?.findViewById(R.id.rc_list)
        recycleView?.apply {
            when (listDirection) {
                Direction.VERTICAL -> recycleVerticalLayout(adapter)
                Direction.LEVEL -> recycleLevelLayout(adapter)
                // Grid mode passes gridCount, which is 3 unless the builder set another value.
                Direction.GRID -> recycleGridLayout(adapter, gridCount, false)
            }
        }
        return inflate
    }

    /**
     * 添加背景圆角渐进效果
     */
    open fun addBaseViewRadius(view: View?) {
        view?.drawableShape {
            solid(radiusViewBackground)
            when (showType) {
                // The radius goes to the first two corner arguments for bottom dialogs, to the
                // last two for top dialogs and to every corner for centered ones.
                ShowType.BOTTOM -> corner(radius, radius, 0f, 0f, true)
                ShowType.TOP -> corner(0f, 0f, radius, radius, true)
                else -> corner(radius, true)
            }
        }
    }

    /**
     * open fun to add more views in dialog_base, override
     */
    open fun addMoreView(): Array<View>? = null

    /**
     * 重置 builder 数据源，以提供再次调用
     */
    open fun reBuilder() {
        // Reset values mirror the field initializers, so a reused builder starts from the same
        // defaults as a new one.
        baseBuilder?.run {
            radius = 0f
            titleBarLayout = 0
            titleBarView = null
            showType = ShowType.CENTER
            isCancelable = false
            backCloses = null
            onBack = null
            dialogWidth = 1.0
            dialogHigh = -1.0
            context = null
            viewLayout = 0
            activity = null
            fragment = null
            isSelfClose = false
            isEnableList = false
            selfCloseTime = 10_000L
            radiusViewBackground = android.R.color.transparent
            showLevel = 0
        }

        context = null
        activity = null
        fragment = null
        viewLayout = 0
        titleBarLayout = 0
        titleBarView = null
        radius = 0f
        selfCloseTime = 10_000L
        showType = ShowType.CENTER
        isCancelable = false
        backCloses = null
        onBack = null
        isEnableList = false

        dialogWidth = 1.0
        dialogHigh = -1.0
        isSelfClose = false

        radiusViewBackground = android.R.color.transparent
        // These four builder fields are reset outside the run block; together with the block
        // above, every builder field is covered.
        baseBuilder?.adapter = null
        baseBuilder?.gridCount = 3
        baseBuilder?.listDirection = Direction.VERTICAL
        baseBuilder?.view = null

        mAdapter = null
        gridCount = 3
        listDirection = Direction.VERTICAL
        view = null

        // Layout references are dropped so the next show inflates a new base layout; the dialog,
        // the timer and the show, dismiss and result callbacks are left untouched.
        followBaseLayout = null
        followLayoutView = null
        customView = null
        showLevel = 0
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops observing before closing, then closes so the dialog does not outlive its host;
        // closeDialog removes the dismiss listener, so onDismiss is not delivered.
        owner.lifecycle.removeObserver(this)
        reBuilder()
        closeDialog()
        super.onDestroy(owner)
    }

    /**
     * 弹窗平滑关闭，方式包括 顶部和底部弹窗
     */
    fun dismissSmooth() {
        when (showType) {
            // Top and bottom dialogs hand the container and dialog to AnimatorUtil; centered ones
            // close at once through dismissX.
            ShowType.BOTTOM -> AnimatorUtil.startVerticalDown(followLayoutView, dialog)
            ShowType.TOP -> AnimatorUtil.startVerticalTopDown(followLayoutView, dialog)
            else -> dismissX()
        }
    }

    /**
     * Mutable settings holder; within this class, only build reads it and only reBuilder writes
     * it.
     */
    open class BuilderBase {
        /**
         * 传入 RecyclerView 的适配器
         */
        var adapter: RecyclerView.Adapter<*>? = null
        /** 自动关闭 */
        @JvmField var isSelfClose: Boolean = false
        /**
         * Duration of the auto-close timer in milliseconds, used only when isSelfClose is true.
         */
        var selfCloseTime: Long = 10_000L

        /** 上下文相关 */
        @JvmField var context: Context? = null
        @JvmField var fragment: Fragment? = null
        @JvmField var activity: FragmentActivity? = null

        /** 视图配置 */
        @JvmField var viewLayout: Int = 0
        @JvmField var view: View? = null
        var titleBarLayout: Int = 0
        var titleBarView: View? = null

        /** 关闭策略 */
        @JvmField var backCloses: Boolean? = null
        /**
         * When true, the dialog is cancelable and closes on touch-up; when false, back handling
         * follows backCloses and onBack.
         */
        @JvmField var isCancelable: Boolean = false
        @JvmField var onBack: (() -> Unit)? = null

        /** 列表配置 */
        var isEnableList: Boolean = false
        var listDirection = Direction.VERTICAL
        var gridCount: Int = 3

        /** 弹窗展示位置 */
        @JvmField var showType = ShowType.CENTER

        /** 圆角、宽高、背景 */
        @JvmField var radius: Float = 0f
        @JvmField var dialogWidth: Double = 1.0
        /**
         * Fraction of the window height, or -1.0 for wrap content.
         */
        var dialogHigh: Double = -1.0
        @JvmField var radiusViewBackground: Int = android.R.color.transparent

        /** 展示层级 */
        var showLevel: Int = 0

        // Setters for the callers that configure a builder Java-style (setDialogWidth(0.8) …).
        fun setContext(context: Context?) { this.context = context }
        fun setFragment(fragment: Fragment?) { this.fragment = fragment }
        fun setActivity(activity: FragmentActivity?) { this.activity = activity }
        fun setViewLayout(viewLayout: Int) { this.viewLayout = viewLayout }
        fun setView(view: View?) { this.view = view }
        fun setCancelable(cancelable: Boolean) { isCancelable = cancelable }
        fun setBackCloses(backCloses: Boolean?) { this.backCloses = backCloses }
        fun setOnBack(onBack: (() -> Unit)?) { this.onBack = onBack }
        fun setSelfClose(selfClose: Boolean) { isSelfClose = selfClose }
        fun setShowType(showType: ShowType) { this.showType = showType }
        fun setRadius(radius: Float) { this.radius = radius }
        fun setDialogWidth(dialogWidth: Double) { this.dialogWidth = dialogWidth }
        fun setRadiusViewBackground(radiusViewBackground: Int) { this.radiusViewBackground = radiusViewBackground }
    }
}
