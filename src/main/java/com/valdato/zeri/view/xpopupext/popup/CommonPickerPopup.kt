/*
 * A bottom popup configured through chained setters before it is shown. onCreate copies the stored
 * list, starting index and title into the bound wheel layout. Both buttons dismiss the popup.
 * Confirm reports a selection only when the list is not empty.
 */
package com.valdato.zeri.view.xpopupext.popup

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.valdato.zeri.R
import com.valdato.zeri.databinding.XpopupExtCommonPickerBinding
import com.valdato.zeri.view.xpopupext.listener.CommonPickerListener

/** 单列滚轮选择：确定时回调选中下标与文字，取消时回调 onCancel。 */
class CommonPickerPopup(context: Context) : BottomPopupView(context) {

    private var data: List<String> = emptyList()
    private var current = 0
    private var title = ""
    private var listener: CommonPickerListener? = null

    fun setPickerData(list: List<String>) = apply { data = list }
    /**
     * Stored here and read only in onCreate, so it takes effect only if set before the popup is
     * created.
     */
    fun setCurrentItem(index: Int) = apply { current = index }
    fun setTitle(t: String) = apply { title = t }
    fun setCommonPickerListener(l: CommonPickerListener?) = apply { listener = l }

    override fun getImplLayoutId(): Int = R.layout._xpopup_ext_common_picker

    override fun onCreate() {
        super.onCreate()
        val vb = XpopupExtCommonPickerBinding.bind(popupImplView)
        vb.title.text = title
        vb.commonWheel.setItems(data)
        vb.commonWheel.setCurrentItem(current)
        vb.btnCancel.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        vb.btnConfirm.setOnClickListener {
            // With an empty list no callback is sent at all, not even onCancel, yet the popup
            // still closes.
            if (data.isNotEmpty()) {
                val i = vb.commonWheel.getCurrentItem()
                listener?.onItemSelected(i, data[i])
            }
            dismiss()
        }
    }
}
