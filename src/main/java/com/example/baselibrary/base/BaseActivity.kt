package com.example.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.example.baselibrary.R
import com.example.baselibrary.dialog.LoadingDialog
import com.example.baselibrary.interfaces.BundleExpand
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.addStack
import com.example.baselibrary.utils.removeStack
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import java.lang.reflect.ParameterizedType

/**
 * Base of the app's screens. The subclass names its ViewModel and ViewBinding classes as type
 * arguments: onCreate makes the ViewModel (kept across recreation), inflates the binding as the
 * content and then calls initBase, initImmersiveBar, initView, initData and initListener.
 */
abstract class BaseActivity<VM : BaseViewModel?, VB : ViewBinding?> : AppCompatActivity(), BundleExpand {

    /**
     * JvmName keeps this getter's JVM name apart from the explicit getViewRoot() below; the two
     * would clash otherwise.
     */
    @get:JvmName("viewRootBinding")
    var viewRoot: VB? = null

    /**
     * JvmName keeps this getter's JVM name apart from the explicit getViewModel() below.
     */
    @get:JvmName("viewModelInstance")
    var viewModel: VM? = null

    private var loadingDialog: LoadingDialog? = null

    /** Java-style access, as some screens call it. */
    fun getViewRoot(): VB? = viewRoot

    /** Java-style access, as some screens call it. */
    fun getViewModel(): VM? = viewModel

    /**
     * Null when the activity was started without extras.
     */
    override fun getBundle(): Bundle? = intent?.extras

    override fun attachBaseContext(newBase: Context) {
        // Every resource this screen reads then carries the tier's font scale and, on a big
        // screen, the raised density. UiScale.onResume finds this wrapper as baseContext.
        super.attachBaseContext(UiScale.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the ViewModel and the binding exist, so overrides must not touch either.
        initBase()
        createViewModel()
        // Without a ViewBinding type argument nothing is set here, and the subclass sets its own
        // content.
        createBinding()?.let { setContentView(ContentColumn.wrap(this, it.root)) }
        initImmersiveBar()
        initView(savedInstanceState)
        initData()
        initListener()
    }

    /** The class given as type argument index of the nearest subclass that names one. */
    private fun typeArgument(index: Int): Class<*>? {
        // An intermediate class whose argument at index is a type variable, not a Class, is passed
        // over for the next superclass up.
        var c: Class<*>? = javaClass
        while (c != null && c != BaseActivity::class.java) {
            ((c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) as? Class<*>)
                ?.let { return it }
            c = c.superclass
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel() {
        // A missing argument, or one that is no BaseViewModel, leaves viewModel null.
        val cls = typeArgument(0)?.takeIf { BaseViewModel::class.java.isAssignableFrom(it) } ?: return
        // Taken from ViewModelProvider, so a recreated activity gets the same instance back.
        val model = ViewModelProvider(this)[cls as Class<BaseViewModel>]
        viewModel = model as VM
        lifecycle.addObserver(model)
        // Observed with this activity as owner, so delivery stops when it is destroyed.
        model.defUI.toastEvent.observe(this) { it.showToast() }
        model.defUI.showDialog.observe(this, Observer<Any?> { showLoading() })
        model.defUI.dismissDialog.observe(this, Observer<Any?> { dismissLoading() })
    }

    @Suppress("UNCHECKED_CAST")
    private fun createBinding(): ViewBinding? {
        val cls = typeArgument(1)?.takeIf { ViewBinding::class.java.isAssignableFrom(it) } ?: return null
        // Calls the binding's static inflate(LayoutInflater); a class without it throws
        // NoSuchMethodException.
        val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ViewBinding
        viewRoot = binding as VB
        return binding
    }

    /** Runs before the content is set; registers the screen in the activity stack. */
    open fun initBase() {
        addStack()
    }

    /** Whether this screen styles the status bar with ImmersionBar. */
    open fun openImmersiveBar(): Boolean = false

    /** Status bar settings; subclasses add theirs. */
    open fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.fitsSystemWindows(true)
    }

    open fun initImmersiveBar() {
        if (!openImmersiveBar()) return
        // overloadImmersiveBar has to run before init(), which applies the settings.
        ImmersionBar.with(this).also { overloadImmersiveBar(it) }.init()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun initListener() {}

    /** tip, if given, is shown under the progress bar. */
    open fun showLoading(tip: String = "") {
        // A loading dialog already showing is closed first, so repeated calls do not stack them.
        dismissLoading()
        loadingDialog = LoadingDialog.instance().also {
            it.builder {
                setDialogWidth(0.3)
                setRadius(5f)
                setViewLayout(R.layout.custom_progress_dialog_view)
                setCancelable(false)
                setBackCloses(false)
                setActivity(this@BaseActivity)
                setSelfClose(true)
            }.show { v, _ -> v?.findViewById<TextView>(R.id.tvTip)?.text = tip }
        }
    }

    open fun dismissLoading() {
        loadingDialog?.dismissX()
    }

    override fun onResume() {
        super.onResume()
        UiScale.onResume(this)
    }

    override fun onDestroy() {
        removeStack()
        super.onDestroy()
    }
}
