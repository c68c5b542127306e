/*
 * Picker listener that writes the chosen item straight into its row's text. Cancelling leaves the
 * row unchanged.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.xpopupext.listener.CommonPickerListener

// 辅助类型：CommonPickerListener
    class SelectDayFragmentAddZaoXiangUIListener(private val timeView: SelectTimeView) : CommonPickerListener {

        override fun onItemSelected(index: Int, data: String) {
            timeView.text = data
        }

        override fun onCancel() {
        }
    }
