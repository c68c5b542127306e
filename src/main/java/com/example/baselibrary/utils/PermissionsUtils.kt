/*
 * Chains a permission request on one shared instance. build() copies settings from a
 * PermissionBuilder, error() sets the failure callback, and success() stores the success callback
 * and starts the flow at once. The flow checks every listed permission. If all are granted, it
 * calls success. Otherwise it shows a guidance dialog whose confirm button launches a PermissionX
 * request; on denial, a reason dialog either re-runs the flow or opens the app settings. The
 * instance observes the host lifecycle and drops its host and callbacks on destroy, so build() and
 * error() must come before success().
 */
package com.example.baselibrary.utils

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.example.baselibrary.R
import com.example.baselibrary.databinding.DialogPermissionAimBinding
import com.example.baselibrary.dialog.AimPermissionDialog
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.ShowType
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

import java.util.LinkedList

/**
 * 支持链式调用的权限工具类
 */
class PermissionsUtils : DefaultLifecycleObserver {
    //权限列表
    private var permissionList: MutableList<String>? = null

    //权限成功回调
    private var success: (() -> Unit)? = null

    //权限失败回调
    private var error: ((msg: String) -> Unit)? = {
        "权限已被拒绝，请前往设置打开".showToast()
    }
    /**
     * Host used for dialogs and PermissionX; when both this and fragment are set, the activity is
     * preferred wherever a host is read.
     */
    private var activity: FragmentActivity? = null

    private var fragment: Fragment? = null

    /**
     * Points to the latest guidance dialog so that its click handlers can dismiss it.
     */
    private var aimDialog: AimPermissionDialog? = null

    private var aimContent: String = ""

    private var permission: PermissionMediator? = null

    /**
     * When true, the reason dialog's confirm button opens the app's settings page instead of
     * re-running the check and request.
     */
    private var isToPermissionSetting: Boolean = false

    /**
     * A custom layout must contain TextViews with ids btn_cancel, btn_sure, tv_title and
     * tv_content, because showRequestReasonDialog looks them up with !!.
     */
    private var permissionDeniedDialogLayout: Int? = null

    /**
     * Runs after the reason dialog is styled and wired, so it can override the default texts,
     * colors and listeners.
     */
    private var permissionDeniedDialogShow: ((view: View?, dialog: AlertDialog?) -> Unit)? = null

    /**
     * One builder is reused by every build() call; reBuilder() resets its fields so values from an
     * earlier chain do not carry into the next one.
     */
    private val builder: PermissionBuilder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<PermissionBuilder>() }

    private fun addObserver(lifecycle: Lifecycle?): PermissionsUtils {
        lifecycle?.addObserver(this)
        return this
    }

    companion object {
        private val instance: PermissionsUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<PermissionsUtils>() }

        /**
         * Each call resets the builder and request state and returns the same shared instance, so
         * two chains started at once share fields and callbacks.
         */
        val instant: () -> PermissionsUtils = { instance.reBuilder() }
    }

    /**
     * This clears the builder's fields and the request state. The activity, fragment, list and
     * dialog settings copied onto this instance stay until the next build() overwrites them or the
     * host is destroyed.
     */
    private fun reBuilder(): PermissionsUtils {
        builder.apply {
            permissionList = null
            activity = null
            fragment = null
            permissionDeniedDialogLayout = null
            permissionDeniedDialogShow = null
            aimContent = ""
            isToPermissionSetting = false
        }
        permission = null
        isToPermissionSetting = false
        aimContent = ""
        return this
    }


    /**
     * Runs the block on the shared builder, then copies its values onto this instance. The
     * permission list is copied element by element, so later edits to the caller's list do not
     * change the request. A null builder list leaves an empty list, which the grant check treats
     * as all granted.
     */
    fun build(build: PermissionBuilder.() -> Unit): PermissionsUtils {
        build(builder)
        this.run {
            if (this.permissionList.isNullOrEmpty()) {
                this.permissionList = LinkedList()
            } else {
                this.permissionList?.clear()
            }
            builder.permissionList?.let { this.permissionList?.addAll(it) }
            this.activity = builder.activity
            this.fragment = builder.fragment
            this.isToPermissionSetting = builder.isToPermissionSetting
            this.permissionDeniedDialogLayout = builder.permissionDeniedDialogLayout
            this.permissionDeniedDialogShow = builder.permissionDeniedDialogShow
            this.aimContent = builder.aimContent
        }
        return this
    }

    class PermissionBuilder {
        var permissionList: MutableList<String>? = null
        var activity: FragmentActivity? = null
        var fragment: Fragment? = null
        var aimContent: String = ""
        var isToPermissionSetting: Boolean = false
        var permissionDeniedDialogLayout: Int? = null
        var permissionDeniedDialogShow: ((view: View?, dialog: AlertDialog?) -> Unit)? = null
    }

    /**
     * 展示引导用户授权弹窗
     */
    private fun showAimDialog() {
        if (activity == null && fragment == null) {
            error?.let { it("请指定Activity或者Fragment") }
            return
        }
        // A new dialog is created on each call, and the field is replaced with it.
        aimDialog = AimPermissionDialog()
        val context = activity ?: fragment?.context
        val dialogPermission = DialogPermissionAimBinding.inflate(LayoutInflater.from(context))
        aimDialog?.builder {
            val hostActivity = this@PermissionsUtils.activity
            if (hostActivity != null) setActivity(hostActivity) else setFragment(this@PermissionsUtils.fragment)
            setDialogWidth(0.8)
            setCancelable(true)
            setRadius(8.0f)
            setRadiusViewBackground(R.color.white)
            setShowType(ShowType.CENTER)
            setView(dialogPermission.root)
        }?.show { view, dialog ->
            dialogPermission.tvAimContent.text = aimContent
            // Cancel reports failure with an empty message; confirm starts the system request and
            // then closes the guidance dialog.
            dialogPermission.tvCancelAim.setOnClickListener {
                error?.let { it("") }
                aimDialog?.dismissSmooth()
            }
            dialogPermission.tvSureAim.setOnClickListener {
                permission()
                aimDialog?.dismissSmooth()
            }
        }
    }

    /**
     * 展示权限请求
     */
    private fun permission() {
        // Prefers the activity. With neither host, permission stays null and the chain below does
        // nothing.
        permission = activity?.let { PermissionX.init(it) } ?: fragment?.let { PermissionX.init(it) }
        permissionList?.let {
            // When PermissionX asks for an explanation, the custom reason dialog is shown. The
            // result calls success only if all permissions were granted; otherwise it calls error
            // with the denied list, e.g. "以下权限[android.permission.CAMERA]被拒绝".
            permission?.permissions(it)
                ?.onExplainRequestReason { scope, deniedList ->
                    showRequestReasonDialog(deniedList)
                }
                ?.request { allGranted, _, deniedList ->
                    if (allGranted) {
                        success?.let { it() }
                    } else error?.let { it("以下权限${deniedList}被拒绝") }
                }
        }
    }

    //初始化权限请求
    private fun initPermission() {
        if (activity == null && fragment == null) {
            error?.let { it("请指定Activity或者Fragment") }
            return
        }
        checkPermissionGrant {
            // The observer is added after the grant check, and again each time the reason dialog
            // re-runs this method.
            addObserver(activity?.lifecycle ?: fragment?.lifecycle)
            //如果权限已经全部允许，直接回调成功
            if (it) {
                success?.let { it() }
            } else {
                showAimDialog()
            }
        }
    }

    /**
     * 展示权限拒绝弹窗
     */
    private fun showRequestReasonDialog(deniedList: MutableList<String>) {
        // Uses the activity as context, falling back to the fragment's context. With neither,
        // error is called and no dialog is shown.
        val context = activity ?: fragment?.context ?: let {
            error?.let { it("请指定Activity或者Fragment") }
            return
        }
        val baseDialog = BaseDialog.instance()
        baseDialog
            .builder {
                setContext(context)
                setViewLayout(permissionDeniedDialogLayout ?: R.layout.dialog_permission_tip)
                setRadius(15f)
                setRadiusViewBackground(R.color.white)
                setDialogWidth(0.8)
            }.show { view, dialog ->
                view?.let {
                    // These lookups throw if a custom layout lacks any of the four ids.
                    val btnCancel = it.findViewById<TextView>(R.id.btn_cancel)!!
                    val btnSure = it.findViewById<TextView>(R.id.btn_sure)!!
                    val tvTitle = it.findViewById<TextView>(R.id.tv_title)!!
                    val tvContent = it.findViewById<TextView>(R.id.tv_content)!!
                    tvTitle.text = "${AppUtils.getAppName()}需要获取以下权限"
                    tvContent.text = "这是App运行所必须权限，拒绝或导致部分功能不可用!"
                    btnCancel.setTextColor(ContextCompat.getColor(context, R.color.white))
                    btnSure.setTextColor(ContextCompat.getColor(context, R.color.white))
                    btnCancel.drawableShape(radius = 5f, solidColor = R.color.gray_99)
                    btnSure.drawableShape(radius = 5f, solidColor = R.color.main_color)
                    btnCancel.setOnClickListener {
                        dialog?.dismiss()
                    }
                    btnSure.setOnClickListener {
                        dialog?.dismiss()
                        // Without the settings flag, the whole flow restarts: if everything is
                        // granted by now, success is called; otherwise the guidance dialog appears
                        // again.
                        if (!isToPermissionSetting) {
                            initPermission()
                        } else PermissionUtils.launchAppDetailsSettings()
                    }
                    if (permissionDeniedDialogShow != null) {
                        permissionDeniedDialogShow?.let { it1 -> it1(it, dialog) }
                    }
                }
            }
    }

    /**
     * 检查权限是否被全部允许
     */
    private fun checkPermissionGrant(
        allGrant: (Boolean) -> Unit = {}
    ) {
        val context = activity ?: fragment?.context ?: let {
            error?.let { it("请指定Activity或者Fragment") }
            return
        }
        var allPermissionGrant = true
        // Every permission is checked, even after a denial is found. An empty or null list leaves
        // the result true, so success is called at once.
        permissionList?.forEach {
            if (!PermissionX.isGranted(context, it)) {
                allPermissionGrant = false
            }
        }
        allGrant(allPermissionGrant)
    }

    //权限请求成功回调
    fun success(success: () -> Unit): PermissionsUtils {
        this.success = success
        // Starts the flow immediately. An error() call placed later in the chain misses failures
        // that are reported synchronously here, such as a missing host.
        initPermission()
        return this
    }

    //权限请求失败回调
    fun error(error: (msg: String) -> Unit): PermissionsUtils {
        this.error = error
        return this
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Log.d("onDestroy--------->",  "onDestroy")
        // Request state and builder fields are cleared on any destroy. The host and callbacks are
        // cleared only when the destroyed owner is the stored activity or fragment, and error then
        // returns to the default toast.
        reBuilder()
        if (owner === activity || owner === fragment) {
            activity = null
            fragment = null
            success = null
            error = {
                "权限已被拒绝，请前往设置打开".showToast()
            }
        }
    }
}
