/*
 * Bottom popup with two buttons that both dismiss it; only the tv_cancel button also notifies the
 * caller, through an optional onCancelClickListener, and it does so before dismissing. The
 * listener is read at tap time, so it can be set any time before then; with none set, tapping
 * cancel only closes the popup.
 */
package com.valdato.zeri.view.xpopupext.popup

import android.content.Context
import android.widget.TextView

import com.example.baselibrary.utils.drawableShape
import com.lxj.xpopup.core.BottomPopupView
import com.valdato.zeri.R
import com.valdato.zeri.utils.onNormalClick

class TeacherClosePopup(context: Context) : BottomPopupView(context) {

    private var listener: onCancelClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_teacher_close
    }

    override fun onCreate() {
        super.onCreate()

        val cancel = findViewById<TextView>(R.id.tv_cancel)
        val sure = findViewById<TextView>(R.id.tv_sure)
        val container = findViewById<TextView>(R.id.container)

        container.drawableShape {
            solid(R.color.white)
            corner(8f)
        }

        cancel.onNormalClick {
            listener?.onCancel()
            dismiss()
        }

        // No callback on this path.
        sure.onNormalClick { dismiss() }
    }

    interface onCancelClickListener {
        fun onCancel()
    }

    fun setOnCancelClickListener(listener: onCancelClickListener) {
        this.listener = listener
    }
}
