/*
 * Open base for popup callbacks whose hooks do nothing, so a subclass overrides only the events it
 * needs.
 */
package com.valdato.zeri.view.xpopupext.listener

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

open class CommonCallback : XPopupCallback {
    override fun onCreated(popupView: BasePopupView?) {}

    override fun beforeShow(popupView: BasePopupView?) {}

    override fun onShow(popupView: BasePopupView?) {}

    override fun onDismiss(popupView: BasePopupView?) {}

    override fun beforeDismiss(popupView: BasePopupView?) {}

    /**
     * The only hook with a result: it returns true for every popup unless a subclass overrides it.
     */
    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return true
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}

    override fun onDrag(
        popupView: BasePopupView?,
        value: Int,
        percent: Float,
        upOrLeft: Boolean
    ) {
    }

    override fun onClickOutside(popupView: BasePopupView?) {}
}
