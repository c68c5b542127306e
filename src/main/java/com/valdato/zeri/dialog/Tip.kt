/*
 * Two extension functions, one for activities and one for fragments, open a centered tip dialog
 * with an optional title, scrollable content and sure/cancel buttons. Each takes the TipDialog
 * instance and configures it through builder: owner, width, cancelability, back handling, corners
 * and layout. In the callback passed to show, it then finds the views by id in the inflated layout
 * and fills them. Views missing from a custom viewLayout are skipped by the null-safe lookups. The
 * two differ only in the owner set on the builder and in what the sure button does after
 * dismissing.
 */
package com.valdato.zeri.dialog

import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.baselibrary.base.BaseActivity
import com.example.baselibrary.base.BaseFragment
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R

fun <T : BaseActivity<*, *>> T.showTipDialog(
    activity: BaseActivity<*, *>? = null,
    title: String = "",
    content: String? = "",
    sureBtnText: String = "确定",
    cancelBtnText: String = "取消",
    isCancelVisible: Boolean = false,
    isCancelable: Boolean = true,
    isDeleteLayout: Boolean = false,
    viewLayout: Int = R.layout.dialog_tip, contentGravity: Int = Gravity.CENTER,
    isPaddingVertical: Boolean = false, paddingVertical: Int = 0,//如果要控制上下间距，则不要设置内部布局margin，只需在这里设置，注意单位是dp
    sureTextColor: Int = R.color.main_color,
    cancelTextColor: Int = R.color.black_32,
    cancelBack: () -> Unit = {},
    sureBack: () -> Boolean = { false }
) {
    val dialog = TipDialog.instance()
    dialog.builder {
        // The receiver becomes the dialog's owner; the separate activity parameter is used only by
        // the sure button.
        this.activity = this@showTipDialog
        dialogWidth = 0.8
        setCancelable(isCancelable)
        // Back press dismisses; cancelBack runs only when the cancel button is shown, so a hidden
        // cancel never fires it.
        onBack = {
            dialog.dismissSmooth()
            if (isCancelVisible) {
                cancelBack()
            }
        }
        radius = 8f
        radiusViewBackground = R.color.white
        showType = ShowType.CENTER
        this.viewLayout = viewLayout
    }.show { view, _ ->
        view?.findViewById<TextView>(R.id.tv_title)?.apply {
            text = title
            // An empty title hides the view so no blank row is left above the content.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tv_content)?.apply {
            text = content ?: ""
            gravity = contentGravity
            // Lets long content scroll inside the TextView instead of growing the dialog.
            movementMethod = ScrollingMovementMethod()
            val params = layoutParams as? ConstraintLayout.LayoutParams
            // The fixed 91dp height applies only when the view's params are ConstraintLayout
            // params; any other params are left untouched.
            if (isDeleteLayout && params != null) {
                params?.apply {
                    height = UiScale.dp2px(91f)
                }
                // Reassigning the params makes the view pick up the new height.
                layoutParams = params
            }
            if (isPaddingVertical) {
                // Horizontal padding is fixed at 13dp; for example paddingVertical = 10 gives
                // 13dp, 10dp, 13dp, 10dp, each converted to pixels.
                setPadding(13.dp2Px(), paddingVertical.dp2Px(), 13.dp2Px(), paddingVertical.dp2Px())
            }
        }

        view?.findViewById<TextView>(R.id.tv_cancel)?.apply {
            // Hidden unless isCancelVisible; when shown, a click dismisses first and then calls
            // cancelBack.
            visibility = if (isCancelVisible) View.VISIBLE else View.GONE
            text = cancelBtnText
            setTextColor(resources.getColor(cancelTextColor))
            setOnClickListener {
                dialog.dismissSmooth()
                cancelBack()
            }
        }
        view?.findViewById<TextView>(R.id.tv_sure)?.apply {
            text = sureBtnText
            setTextColor(resources.getColor(sureTextColor))
            setOnClickListener {
                dialog.dismissSmooth()
                // If sureBack returns false, the activity passed as the activity argument is
                // finished. With the default null nothing is finished, and returning true keeps it
                // open.
                if (!sureBack.invoke()) {
                    activity?.finish()
                }
            }
        }
    }
}

/**
 * Same dialog as the activity version; the sure button closes the dialog only, never the fragment's
 * host activity.
 */
fun <T : BaseFragment<*, *>> T.showTipDialog(
    title: String = "",
    content: String? = "",
    sureBtnText: String = "确定",
    cancelBtnText: String = "取消",
    isCancelVisible: Boolean = false,
    isCancelable: Boolean = true,
    isDeleteLayout: Boolean = false,
    viewLayout: Int = R.layout.dialog_tip, contentGravity: Int = Gravity.CENTER,
    isPaddingVertical: Boolean = false, paddingVertical: Int = 0,//如果要控制上下间距，则不要设置内部布局margin，只需在这里设置，注意单位是dp
    sureTextColor: Int = R.color.main_color,
    cancelTextColor: Int = R.color.black_32,
    cancelBack: () -> Unit = {},
    sureBack: () -> Boolean = { false }
) {
    val dialog = TipDialog.instance()
    dialog.builder {
        // The fragment is the owner; this variant takes no activity argument.
        this.fragment = this@showTipDialog
        dialogWidth = 0.8
        setCancelable(isCancelable)
        onBack = {
            dialog.dismissSmooth()
            if (isCancelVisible) {
                cancelBack()
            }
        }
        radius = 8f
        radiusViewBackground = R.color.white
        showType = ShowType.CENTER
        this.viewLayout = viewLayout
    }.show { view, _ ->
        view?.findViewById<TextView>(R.id.tv_title)?.apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tv_content)?.apply {
            text = content ?: ""
            gravity = contentGravity
            movementMethod = ScrollingMovementMethod()
            val params = layoutParams as? ConstraintLayout.LayoutParams
            if (isDeleteLayout && params != null) {
                params?.apply {
                    height = UiScale.dp2px(91f)
                }
                layoutParams = params
            }
            if (isPaddingVertical) {
                setPadding(13.dp2Px(), paddingVertical.dp2Px(), 13.dp2Px(), paddingVertical.dp2Px())
            }
        }

        view?.findViewById<TextView>(R.id.tv_cancel)?.apply {
            visibility = if (isCancelVisible) View.VISIBLE else View.GONE
            text = cancelBtnText
            setTextColor(resources.getColor(cancelTextColor))
            setOnClickListener {
                dialog.dismissSmooth()
                cancelBack()
            }
        }
        view?.findViewById<TextView>(R.id.tv_sure)?.apply {
            text = sureBtnText
            setTextColor(resources.getColor(sureTextColor))
            setOnClickListener {
                dialog.dismissSmooth()
                // The Boolean result is not used here.
                sureBack.invoke()
            }
        }
    }
}
