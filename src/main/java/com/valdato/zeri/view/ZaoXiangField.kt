/*
 * Builds a read-only SelectTimeView titled 灶向 whose click opens a CommonPickerPopup listing the 灶向
 * options. Picking one writes it back as the field's text, and cancelling leaves the text
 * unchanged.
 */
package com.valdato.zeri.view

import android.content.Context
import android.view.View
import com.example.baselibrary.utils.dp2Px
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.valdato.zeri.view.xpopupext.listener.CommonPickerListener
import com.valdato.zeri.view.xpopupext.popup.CommonPickerPopup
import com.valdato.zeri.zeri.DayCourseDisplayName

/**
 * 灶向选择入口工厂：点击弹出 CommonPicker，选项=灶向。
 */
object ZaoXiangField {

    /**
     * 创建灶向 SelectTimeView；pro 为 true 时应用 applyProStyle。
     */
    fun create(context: Context, pro: Boolean): SelectTimeView {
        return SelectTimeView(context).apply {
            if (pro) applyProStyle()
            setEdit(false)
            setDayType(InputDayType.INPUT)
            setTitle("灶向")
            setHint("请选择灶向")
            hideUnit()
            setPadding(0, 10.dp2Px(), 0, 0)
            setOnClickListener(object : SelectTimeView.OnClickListener {
                override fun onClick(v: View) {
                    // Options are fetched again on every click, not cached when the field is
                    // created.
                    val list = DayCourseDisplayName.zaoXiangOptions()
                    val popup = CommonPickerPopup(context).apply {
                        setPickerData(list)
                        // Preselects the position of the current text; when it isn't among the
                        // options, indexOf gives -1 and the picker starts at the first item.
                        setCurrentItem(list.indexOf(text).coerceAtLeast(0))
                        setTitle("选择灶向")
                        setCommonPickerListener(object : CommonPickerListener {
                            override fun onItemSelected(pos: Int, data: String) { setText(data) }
                            override fun onCancel() {}
                        })
                    }
                    XPopup.Builder(context).asCustom(popup as BasePopupView).show()
                }
            })
        }
    }
}
