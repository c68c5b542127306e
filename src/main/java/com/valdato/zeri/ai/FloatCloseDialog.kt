/*
 * Shows a full-width dialog pinned to the bottom that asks to close the AI or service floating
 * button, with isAi picking the name in the title. Confirm dismisses and then runs onConfirm,
 * while cancel only dismisses.
 */
package com.valdato.zeri.ai

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.valdato.zeri.R

/** 关闭悬浮按钮时的确认气泡（「关闭 AI 助手 / 在线客服悬浮球」）。 */
object FloatCloseDialog {
    fun show(context: Context, isAi: Boolean, onConfirm: () -> Unit) {
        val name = if (isAi) "AI 助手" else "在线客服"
        val dialog = Dialog(context)
        // This must precede setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_float_close, null)
        view.findViewById<TextView>(R.id.fc_title).text = "关闭${name}悬浮球"
        view.findViewById<TextView>(R.id.fc_confirm).setOnClickListener {
            dialog.dismiss(); onConfirm()
        }
        view.findViewById<TextView>(R.id.fc_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The view is inflated with a null root, so its size and position are set on the
            // window here.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        dialog.show()
    }
}
