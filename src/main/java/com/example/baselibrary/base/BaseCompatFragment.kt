/*
 * Provides a base fragment that creates a ViewModel from its subclass's generic type argument,
 * builds its view, shows toasts and a loading dialog from ViewModel events, and tracks whether it
 * is visible to the user. In onCreate, the arguments go to obtainBundle before the ViewModel is
 * created. In onViewCreated, initCreateView runs before the LiveData observers are registered.
 * Visibility is worked out from four sources: resume, pause, hide/show and the user-visible hint.
 * Changes are passed down to child fragments of the same base type, and a child stays hidden while
 * a base-type parent is invisible.
 */
package com.example.baselibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.baselibrary.R
import com.example.baselibrary.dialog.LoadingDialog
import com.example.baselibrary.interfaces.BundleExpand
import com.example.baselibrary.interfaces.IFragmentVisibility
import com.example.baselibrary.utils.showToast
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.delay

/**
 * VM is resolved only from the direct superclass, so a subclass must extend this class with a
 * concrete type argument, for example BaseCompatFragment<HomeViewModel>().
 */
abstract class BaseCompatFragment<VM : BaseViewModel> : Fragment(), IFragmentVisibility,
    BundleExpand {

    /**
     * Only determineFragmentVisible and determineFragmentInvisible change this flag, and they use
     * it so that onVisible and onInvisible do not fire twice in a row.
     */
    private var mIsFragmentVisible: Boolean = false
    /**
     * Set only when the layout is inflated, and cleared in onDestroyView; it stays null when
     * customizeView supplies the view.
     */
    private var rootView: View? = null
    /**
     * Returning 0 selects the customizeView path in onCreateView.
     */
    abstract fun getGetLayoutId(): Int
    open fun initCreateView(rootView: View) {}
    abstract fun customizeView(): View?
    override fun getBundle(): Bundle? {
        return arguments
    }

    /**
     * Called from onCreate only when arguments are non-null, before the ViewModel exists, so it
     * must not touch viewModel.
     */
    open fun obtainBundle(bundle: Bundle) {}
    /**
     * Stays null if the direct superclass is not parameterized.
     */
    var viewModel: VM? = null

    open override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { obtainBundle(it) }
        initViewModel()
    }

    private fun initViewModel() {
        // A class that extends a subclass of this one without type arguments gets a plain Class
        // here, so no ViewModel is created.
        val tp = javaClass.genericSuperclass
        if (tp is ParameterizedType) {
            val cls = tp.actualTypeArguments[0]
            // A type variable or a parameterized type such as Foo<X> is not a Class, so
            // BaseViewModel is used instead.
            var tCls: Class<*>? = if (cls is Class<*>) {
                cls
            } else {
                null
            }
            if (tCls == null) {
                tCls = BaseViewModel::class.java
            }
            // get() fetches the instance held in this fragment's ViewModelStore, so recreating the
            // fragment keeps the same ViewModel.
            @Suppress("UNCHECKED_CAST")
            viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
                .get(tCls as Class<BaseViewModel>) as VM
            viewModel?.let {
                // Ties the ViewModel to the fragment lifecycle, not the view lifecycle;
                // onDestroyView removes it again.
                lifecycle.addObserver(it)
                it.onCreate(this)
            }
        }
    }

    @Nullable
    override fun onCreateView(
        inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        // The result of super is discarded; this method chooses the view itself.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflation happens while rootView is null and a non-zero layout id is given.
        // Otherwise customizeView() supplies the view.
        if (rootView == null && getGetLayoutId() != 0) {
            // Because onDestroyView clears rootView, a fragment coming back from the back stack
            // inflates a fresh layout.
            rootView = inflater.inflate(getGetLayoutId(), container, false)
            return rootView
        }
        return customizeView()
    }

    private fun initViewModelUI() {
        viewModel?.let { model ->
            model.defUI.toastEvent.observe(viewLifecycleOwner, {
                it.showToast()
            })
            // Waits 250 ms in a launchUI coroutine, then dismisses the current dialog only if it
            // is showing.
            model.defUI.dismissDialog.observe(viewLifecycleOwner, Observer<Any?> {  model.launchUI {
                delay(250)
                dialog?.let { if (it.isShow()) it.dismissX() }
            }
            })
            model.defUI.showDialog.observe(viewLifecycleOwner, Observer<Any?> {
                showLoading()
            })
        }
    }

    /**
     * Replaced on each showLoading call; dismissLoading acts on whichever instance is stored here.
     */
    var dialog: LoadingDialog?= null

    open fun showLoading(){
        // Dismisses the previous dialog first so that a repeated show request does not leave an
        // older dialog open once the reference is overwritten.
        dismissLoading()
        showLoadDialog()
    }

    private fun showLoadDialog() {
        dialog = LoadingDialog.getInstance().invoke()
        dialog?.builder {
            setDialogWidth(0.3)  // 宽度为屏幕宽度的0.3倍
            setRadius(5f)  // 圆角大小为5dp
            setViewLayout(R.layout.custom_progress_dialog_view)  // loading layout
            setCancelable(false)  //点击外部不可取消
            setBackCloses(false)  //按返回键不可关闭
            setFragment(this@BaseCompatFragment)
            // show is called only when builder returns a non-null dialog.
            setSelfClose(true)
        }?.show()
    }

    open fun dismissLoading(){
        dialog?.dismissX()
    }
    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout, or the view customizeView() produced.
        initCreateView(rootView ?: view)
        // LiveData observers use the view lifecycle owner, so they follow the view lifecycle, not
        // the fragment lifecycle.
        initViewModelUI()
    }

    override fun onResume() {
        super.onResume()
        determineFragmentVisible()
    }

    override fun onPause() {
        super.onPause()
        determineFragmentInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            //被隐藏时需要设置为不可见
            determineFragmentInvisible()
        } else {
            //显示时需要设置为可见状态
            determineFragmentVisible()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            determineFragmentVisible()
        } else {
            determineFragmentInvisible()
        }
    }

    override fun isVisibleToUser(): Boolean {
        return mIsFragmentVisible
    }

    /**
     * Never set back to true, so onVisibleFirst runs at most once per fragment instance.
     */
    private var mIsFragmentVisibleFirst: Boolean = true

    /**
     * Example: the fragment resumes while not hidden with hint true, so onVisible and
     * onVisibleFirst run; hiding it calls onInvisible; showing it again calls onVisible and
     * onVisibleExceptFirst.
     */
    private fun determineFragmentVisible() {
        //如果有父类的话，需要根据父类的可见不可见来确实自己是否应该可见
        val parentFragment: Fragment? = parentFragment
        if (parentFragment != null) {
            // Only a BaseCompatFragment parent can block visibility; parents of any other type
            // never do.
            if (parentFragment is BaseCompatFragment<*> && !parentFragment.isVisibleToUser()) {
                return
            }
        }

        //如果自己可见
        if (isResumed && !isHidden && userVisibleHint && !mIsFragmentVisible) {
            //设置当前可见状态
            mIsFragmentVisible = true
            //执行可见方法
            onVisible()
            //如果此Fragment是第一次显示
            if (mIsFragmentVisibleFirst) {
                //设置第一次显示为false
                mIsFragmentVisibleFirst = false
                //在重复显示和隐藏Fragment时此方法不会重复调用
                onVisibleFirst()
            } else {
                //执行除第一次之外的每次显示逻辑
                onVisibleExceptFirst()
            }
            //设置子fragment可见状态
            determineChildFragmentVisible()
        }
    }

    private fun determineFragmentInvisible() {
        // This guard makes repeated calls harmless, for example onPause after
        // onHiddenChanged(true) does not call onInvisible a second time.
        if (mIsFragmentVisible) {
            //如果是可见的状态则设置为不可见
            mIsFragmentVisible = false
            //执行不可见方法
            onInvisible()
            //设置子fragment不可见状态
            determineChildFragmentInvisible()
        }
    }

    private fun determineChildFragmentVisible() {
        // This runs after mIsFragmentVisible is set, so each child passes the parent check and
        // then applies its own resumed, hidden and hint conditions.
        val fragments: List<Fragment> = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (childFragment in fragments) {
                if (childFragment is BaseCompatFragment<*>) {
                    //子fragment 调用自身的可见判断
                    (childFragment as BaseCompatFragment<*>).determineFragmentVisible()
                }
            }
        }
    }

    /**
     * Hiding needs no parent check; every visible child of the base type is made invisible.
     */
    private fun determineChildFragmentInvisible() {
        val fragments: List<Fragment> =
            childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (childFragment: Fragment in fragments) {
                if (childFragment is BaseCompatFragment<*>) {
                    //子fragment 调用自身的可见判断
                    (childFragment as BaseCompatFragment<*>).determineFragmentInvisible()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.let { lifecycle.removeObserver(it) }
        // Clearing rootView makes the next onCreateView inflate a new layout instead of returning
        // a view tied to the destroyed one.
        rootView = null
    }
}
