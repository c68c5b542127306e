/*
 * Shows a centered TipDialog with a text field, used for single-line or multi-line input. It fills
 * the title, tip and initial text, and keeps a "length/max" counter up to date as the user types.
 * On confirm it trims the text and rejects an empty result unless allowEmpty is set. When the text
 * is accepted it dismisses the dialog and hands the trimmed text to onSure; cancel only dismisses.
 */
package com.valdato.zeri.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.example.baselibrary.base.BaseActivity
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.utils.showToast
import com.valdato.zeri.R

/**
 * 通用单行 / 多行文本编辑弹窗。复用 `dialog_edit_text.xml` 布局。
 *
 * @param title 头部标题
 * @param initial 预填文本
 * @param max 最大字符数（同时作为 InputFilter 与 “x/max” 计数分母）
 * @param hint EditText 的占位文字
 * @param tip 标题下方的提示文字（空字符串隐藏）
 * @param multiline true = 启用多行
 * @param allowEmpty 是否允许提交空字符串
 * @param emptyToast 提交空字符串时 toast 提示
 * @param onSure 提交回调，参数为 trim 后的文本
 */
fun <T : BaseActivity<*, *>> T.showEditDialog(
        title: String,
        initial: String,
        max: Int,
        hint: String = "请输入",
        tip: String = "",
        multiline: Boolean = false,
        allowEmpty: Boolean = false,
        emptyToast: String = "不能为空",
        onSure: (String) -> Unit,
) {
    // instance() returns the single lazily created TipDialog, so every call reuses the same
    // object, which the builder block reconfigures before show.
    val dialog = TipDialog.instance()
    dialog.builder {
        setActivity(this@showEditDialog)
        setDialogWidth(0.86)
        setCancelable(true)
        setRadius(8f)
        setRadiusViewBackground(R.color.white)
        setShowType(ShowType.CENTER)
        setViewLayout(R.layout.dialog_edit_text)
    }.show { view, _ ->
        val et = view?.findViewById<EditText>(R.id.et_input)
        val tvCount = view?.findViewById<TextView>(R.id.tv_count)
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
        view?.findViewById<TextView>(R.id.tv_tip)?.let {
            it.text = tip
            // An empty tip hides the view, so no blank line sits under the title.
            it.isVisible = tip.isNotEmpty()
        }
        et?.apply {
            // The filter blocks typing or pasting past max characters.
            filters = arrayOf(InputFilter.LengthFilter(max))
            setHint(hint)
            if (multiline) {
                minLines = 3
                maxLines = 6
                isSingleLine = false
            } else {
                isSingleLine = true
            }
            // The filter is already installed here, so an initial text longer than max is capped
            // by it too.
            setText(initial)
            // Puts the cursor after the last character; a null text gives position 0.
            setSelection(text?.length ?: 0)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Counts the raw length, spaces included, while sure submits the trimmed text;
                    // "  ab " shows 5/max but submits "ab".
                    tvCount?.text = "${s?.length ?: 0}/$max"
                }
            })
        }
        // The watcher was added after setText, so it never ran for the initial text; this line
        // fills the counter once.
        tvCount?.text = "${initial.length}/$max"
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dialog.dismissSmooth() }
        view?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // A missing field or a null text both become "", which then goes through the empty
            // check.
            val text = et?.text?.toString()?.trim().orEmpty()
            // Text made only of spaces trims to "", so it counts as empty.
            if (text.isEmpty() && !allowEmpty) {
                showToast(emptyToast)
                return@setOnClickListener
            }
            // Dismisses first, then calls the callback with the trimmed text.
            dialog.dismissSmooth()
            onSure(text)
        }
    }
}
