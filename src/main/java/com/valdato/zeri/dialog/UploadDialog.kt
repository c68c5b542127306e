/*
 * Shows an app-update prompt through one shared dialog controller that is set up with a Builder
 * lambda. build copies the builder's values into the controller and settles on a context, so it
 * must run before showDialog. showDialog replaces any open dialog, binds the layout's views in the
 * show callback, and uses AppUpgrade to pick a route from the store list for the button text and
 * hint. Clicks on the update button, the close icon and back presses all go through onClick or
 * closeByX. Each of these paths reports an UpgradePrompt action, which may hide the update entry
 * in UpdateUtils.
 */
package com.valdato.zeri.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.drawableShape
import com.valdato.zeri.R
import com.valdato.zeri.utils.AppUpgrade
import com.valdato.zeri.utils.UpdateUtils
import com.valdato.zeri.utils.UpgradePrompt

class UploadDialog : View.OnClickListener {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<UploadDialog>() }
    }

    /**
     * Created once and reused by every build call, so a field left unset in a later lambda keeps
     * its earlier value.
     */
    private val builder = create<Builder>()
    private var uploadDialog: UploadAppDialog? = null
    /**
     * Sets whether the close icon shows, whether back can close the dialog, and whether the update
     * button dismisses it.
     */
    private var isMandatory = false
    private var activityX: FragmentActivity? = null
    private var fragmentX: Fragment? = null
    private var contextX: Context? = null
    private var downloadCallBack: (() -> Unit)? = null
    private var dismiss: (() -> Unit)? = null
    private var textDownLoad: TextView? = null
    private var url = ""
    private var stores = emptyList<String>()
    private var processBar: ProgressBar? = null
    private var textSpeed: TextView? = null
    private var textContent: TextView? = null
    private var uploadContent = ""
    private var uploadVersion = ""
    private var uploadVersionCode = 0

    fun build(build: Builder.() -> Unit = {}): UploadDialog {
        build(builder)
        uploadContent = builder.uploadContent
        uploadVersion = builder.uploadVersion
        url = builder.url
        stores = builder.stores
        uploadVersionCode = builder.uploadVersionCode
        isMandatory = builder.isMandatory
        activityX = builder.activityX
        fragmentX = builder.fragmentX
        contextX = builder.contextX
        downloadCallBack = builder.downloadCallBack
        dismiss = builder.dismiss
        // The context is chosen in this order: the explicit contextX, then the activity, then the
        // fragment's context. It throws only when neither activity nor fragment gives one.
        if (contextX == null) {
            contextX = if (activityX != null) activityX else fragmentX?.context
                ?: throw Exception("请添加上下文")
        }
        return this
    }

    fun showDialog() {
        // Dismisses the previous dialog before its reference is overwritten; otherwise it could no
        // longer be closed from here.
        uploadDialog?.dismissX()
        uploadDialog = UploadAppDialog.instance()
        initListener()
        uploadDialog?.builder {
            // The order here is activity, then fragment, then contextX, which is the reverse of
            // the fallback used in build.
            setContext(if (activityX != null) activityX else fragmentX?.context ?: contextX)
            setDialogWidth(0.8)
            setShowType(ShowType.CENTER)
            setCancelable(false)
            // Back can close the dialog only for optional updates. The back handler goes through
            // closeByX, so it records the same CLOSE action as the close icon.
            setBackCloses(!isMandatory)
            setOnBack {
                closeByX()
            }
            setRadius(10f)
            setViewLayout(R.layout.dialog_update)
        }?.show { view, _ ->
            // 强制更新时隐藏关闭按钮
            if (isMandatory) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                view?.findViewById<ImageView>(R.id.img_close)?.visibility = View.INVISIBLE
            } else {
                view?.findViewById<ImageView>(R.id.img_close)?.visibility = View.VISIBLE
            }
            textContent = view?.findViewById(R.id.tv_download_content)
            textDownLoad = view?.findViewById(R.id.tv_upload)
            processBar = view?.findViewById(R.id.pb_progress)
            textSpeed = view?.findViewById(R.id.tv_upload_speed)
            textDownLoad?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.img_close)?.setOnClickListener(this)
            view?.findViewById<View>(R.id.layout_content)?.drawableShape {
                corner(0f, 0f, 8f, 8f)
                solid(R.color.white)
            }
            // Depends on build having set contextX when the view has no context.
            val context = view?.context ?: contextX!!
            // onClick passes the same stores list to AppUpgrade.open, so the label shown here
            // matches what the tap will open.
            val route = AppUpgrade.route(context, stores)
            textDownLoad?.text = AppUpgrade.buttonText(route)
            textSpeed?.text = AppUpgrade.hint(route)
            textSpeed?.visibility = View.VISIBLE
            textDownLoad?.drawableShape {
                corner(180f)
                gradient(0, R.color.red_BF4842, R.color.red_BF4842)
            }
            textDownLoad?.setOnClickListener(this)
            val text = uploadContent
            textContent?.text = text
            textContent?.movementMethod = ScrollingMovementMethod()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_upload -> {
                // Uses the context resolved in build, not the clicked view's context.
                contextX?.let { context ->
                    AppUpgrade.open(context, stores)
                }
                // For a mandatory update the dialog stays open after the store is opened.
                if (!isMandatory) {
                    uploadDialog?.dismissX()
                }
                recordSkip(UpgradePrompt.Action.GO_UPDATE)
            }

            R.id.img_close -> {
                closeByX()
            }

            else -> {}
        }
    }

    private fun closeByX() {
        uploadDialog?.dismissX()
        recordSkip(UpgradePrompt.Action.CLOSE)
    }

    /**
     * Hides the update entry only when UpgradePrompt counts this action, given the mandatory flag,
     * as a skip.
     */
    private fun recordSkip(action: UpgradePrompt.Action) {
        if (UpgradePrompt.recordsSkip(action, isMandatory)) {
            UpdateUtils.getInstance().setVisible(false)
        }
    }

    class Builder {
        var uploadContent = ""
        var uploadVersion = ""
        var url = ""
        var stores = emptyList<String>()
        var uploadVersionCode = 0
        var isMandatory = false
        var activityX: FragmentActivity? = null
        var fragmentX: Fragment? = null
        var contextX: Context? = null
        var downloadCallBack: (() -> Unit)? = null
        var dismiss: (() -> Unit)? = null
    }

    private fun initListener() {
        // Forwards the dismiss callback on every dismissal, whichever path closed the dialog.
        uploadDialog?.setDismissListener {
            dismiss?.invoke()
        }
    }

    fun isShow(): Boolean {
        // Returns false before any dialog has been created.
        return uploadDialog?.isShow() ?: false
    }
}
