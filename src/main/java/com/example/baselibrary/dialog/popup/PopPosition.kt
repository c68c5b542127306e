/*
 * Works out where a popup sits beside an anchor view. init records the anchor's screen position
 * and the popup's base size. Inside the view-size callback it then measures the anchor, computes
 * the free room on each side and sets offsetX, offsetY and gravity for the chosen PopGravity.
 * Results exist only when viewSizeRecomputeCallBack runs, so set it before calling init. Some
 * branches touch only gravity or one offset, so call reset before reusing an instance.
 */
package com.example.baselibrary.dialog.popup

import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.example.baselibrary.scale.UiScale

class PopPosition {
    private var locationView: View? = null
    private var popWindow: BaseSourcePopup? = null

    /**
     * Start x and top y come from the screen location. End and bottom are filled in later as the
     * room left to the window's right and bottom edges.
     */
    private var locationViewScreenStartX = 0
    private var locationViewScreenEndX = 0
    private var locationViewScreenTopY = 0
    private var locationViewScreenBottomY = 0

    private var popWindowWidth = 0
    private var popWindowHeight = 0
    private var locationViewWidth = 0
    private var locationViewHeight = 0

    private var popGravity = PopGravity.BOTTOM_CENTER
    /**
     * Outputs the caller reads once viewSizeRecomputeCallBack fires.
     */
    var offsetX = 0
    var offsetY = 0
    var gravity = Gravity.START
    var viewSizeRecomputeCallBack: (() -> Unit)? = null


    /**
     * Each is*Show flag is true only when the popup's base size is strictly smaller than the room
     * on that side. For example, a 300 px wide popup with 200 px left of the anchor makes
     * isStartShow false.
     */
    private val isStartShow: Boolean
        get() = popWindowWidth < locationViewScreenStartX

    private val isTopShow: Boolean
        get() = popWindowHeight < locationViewScreenTopY

    private val isEndShow: Boolean
        get() = popWindowWidth < locationViewScreenEndX

    private val isBottomShow: Boolean
        get() = popWindowHeight < locationViewScreenBottomY

    private val isPopWidthCompareLocationViewBig: Boolean
        get() = popWindowWidth > locationViewWidth

    private val isPopHeightCompareLocationViewBig: Boolean
        get() = popWindowHeight > locationViewHeight


    /**
     * 初始化弹层位置
     */
    fun init(locationView: View?, pop: BaseSourcePopup?, popGravity: PopGravity) {
        this.locationView = locationView//锚点视图
        this.popWindow = pop//弹层
        this.popGravity = popGravity//显示位置
        val location = intArrayOf(0, 0)
        locationView?.getLocationOnScreen(location)
        //弹层基础宽高
        popWindowWidth = popWindow?.getBaseWidth() ?: 0
        popWindowHeight = popWindow?.getBaseHeight() ?: 0
        //锚点坐标
        locationViewScreenStartX = location[0]
        locationViewScreenTopY = location[1] - BarUtils.getStatusBarHeight()
        // All offsets depend on the anchor's measured size, so they are computed only inside this
        // callback, and the callback is fired after showPosition.
        SizeUtils.forceGetViewSize(locationView) {
            //锚点视图宽高
            locationViewWidth = it.width
            locationViewHeight = it.height + UiScale.dp2px(5f)// 锚点视图高度修正，+5为边距
            //根据当前屏幕分辨率计算
            locationViewScreenEndX = UiScale.windowWidthPx(requireNotNull(it.context)) - (locationViewScreenStartX + locationViewWidth)
            //锚点到屏幕底部的距离
            locationViewScreenBottomY = UiScale.windowHeightPx(requireNotNull(it.context)) - (locationViewScreenTopY + locationViewHeight)
            //根据位置计算
            showPosition()
            //尺寸计算完成后回调
            viewSizeRecomputeCallBack?.invoke()
        }
    }

    //指定弹层方式
    private fun showPosition() {
        when (popGravity) {
            PopGravity.BOTTOM_CENTER -> {
                bottomCompare()
                popWidthCompareLocationView()
            }
            // These two cases set only gravity; offsetX and offsetY keep whatever values they
            // already held.
            PopGravity.BOTTOM_START -> bottomStartCompare()
            PopGravity.BOTTOM_END -> bottomEndCompare()
            PopGravity.TOP_CENTER -> {
                topCompare()
                popWidthCompareLocationView()
            }
            PopGravity.TOP_START -> topStartCompare()
            PopGravity.TOP_END -> topEndCompare()
            PopGravity.START_CENTER -> startCenterCompare()
            PopGravity.START_TOP -> startTopCompare()
            PopGravity.START_BOTTOM -> startBottomCompare()
            PopGravity.END_CENTER -> endCenterCompare()
            PopGravity.END_TOP -> endTopCompare()
            PopGravity.END_BOTTOM -> endBottomCompare()
            PopGravity.BOTTOM_START_DIAGONAL -> bottomStartDiagonal()
            PopGravity.BOTTOM_END_DIAGONAL -> bottomEndDiagonal()
            PopGravity.TOP_END_DIAGONAL -> topEndDiagonal()
            PopGravity.TOP_START_DIAGONAL -> topStartDiagonal()
        }
    }


    private fun topEndDiagonal() {
        gravity = Gravity.START
        // Tries the end side first: shift right by the anchor width, else back by the popup width,
        // else no shift.
        offsetX = if (isEndShow) locationViewWidth else if (isStartShow) -popWindowWidth else 0
        offsetY = if (isTopShow) -popWindowHeight - locationViewHeight else 0
    }

    private fun topStartDiagonal() {
        gravity = Gravity.START
        // Same as topEndDiagonal, but the start side is tried first.
        offsetX = if (isStartShow) -popWindowWidth else if (isEndShow) locationViewWidth else 0
        offsetY = if (isTopShow) -popWindowHeight - locationViewHeight else 0
    }

    private fun bottomEndDiagonal() {
        gravity = Gravity.START
        offsetX = if (isEndShow) locationViewWidth else if (isStartShow) -popWindowWidth else 0
        // With no room below, lift by the height difference; a 300 px popup and a 100 px padded
        // anchor give -200.
        offsetY = if (!isBottomShow) -(popWindowHeight - locationViewHeight) else 0
    }

    private fun bottomStartDiagonal() {
        gravity = Gravity.START
        offsetX = if (isStartShow) -popWindowWidth else if (isEndShow) locationViewWidth else 0
        offsetY = if (!isBottomShow) -(popWindowHeight - locationViewHeight) else 0
    }

    private fun endBottomCompare() {
        gravity = Gravity.END
        // If the right side is short of room the popup moves by the anchor width when the left
        // fits; otherwise it uses the popup width.
        offsetX = if (!isEndShow) if (isStartShow) locationViewWidth else 0 else popWindowWidth
        // Lifts by the popup height (e.g. -300) when it fits above, otherwise by the padded anchor
        // height.
        offsetY = if (isTopShow) -popWindowHeight else -locationViewHeight
    }

    private fun endTopCompare() {
        gravity = Gravity.END
        offsetX = if (!isEndShow) if (isStartShow) locationViewWidth else 0 else popWindowWidth
        offsetY = -locationViewHeight
    }

    private fun endCenterCompare() {
        gravity = Gravity.END
        offsetX = if (!isEndShow) if (isStartShow) locationViewWidth else 0 else popWindowWidth
        // Centres the popup vertically on the anchor. Both branches equal -(pop + anchor) / 2 up
        // to integer rounding: pop 300 with anchor 100 gives -200, and pop 60 with anchor 100
        // gives -80.
        offsetY = if (isPopHeightCompareLocationViewBig) -((popWindowHeight - locationViewHeight) / 2) - locationViewHeight else -((locationViewHeight - popWindowHeight) / 2) - popWindowHeight
    }

    private fun startBottomCompare() {
        // Start-side placements never set gravity, so they use the current value, which is START
        // on a fresh or reset instance.
        offsetX = if (!isStartShow) if (isEndShow) locationViewWidth else 0 else -popWindowWidth
        offsetY = if (isTopShow) -popWindowHeight else -locationViewHeight
    }

    private fun startTopCompare() {
        offsetX = if (!isStartShow) if (isEndShow) locationViewWidth else 0 else -popWindowWidth
        offsetY = -locationViewHeight
    }

    private fun startCenterCompare() {
        offsetX = if (!isStartShow) if (isEndShow) locationViewWidth else 0 else -popWindowWidth
        offsetY = if (isPopHeightCompareLocationViewBig) -((popWindowHeight - locationViewHeight) / 2) - locationViewHeight else -((locationViewHeight - popWindowHeight) / 2) - popWindowHeight
    }

    private fun topEndCompare() {
        topCompare()
        gravity = Gravity.END
    }

    private fun topStartCompare() {
        topCompare()
        gravity = Gravity.START
    }

    private fun bottomStartCompare() {
        gravity = Gravity.START
    }

    private fun bottomEndCompare() {
        gravity = Gravity.END
    }

    private fun topCompare() {
        // The minus applies to the whole if-expression. With room above, a 300 px popup and a 100
        // px padded anchor give -400; otherwise the result is 0.
        offsetY = -if (isTopShow) popWindowHeight + locationViewHeight else 0
    }

    private fun bottomCompare() {
        // When the popup fits below, offsetY is left unassigned and keeps its previous value.
        if (!isBottomShow) offsetY = -(popWindowHeight + locationViewHeight)
    }

    private fun popWidthCompareLocationView() {
        // A 300 px popup over a 100 px anchor gives -100, and a 60 px popup gives 20; either way
        // the popup is centred.
        offsetX = if (isPopWidthCompareLocationViewBig) {
            //相对锚点视图水平居中
            -((popWindowWidth - locationViewWidth) / 2)
        } else {
            (locationViewWidth - popWindowWidth) / 2
        }
    }

    /**
     * Clears the callback too, so it must be set again before the next init.
     */
    fun reset() {
        locationViewScreenStartX = 0
        locationViewScreenEndX = 0
        locationViewScreenTopY = 0
        locationViewScreenBottomY = 0
        locationView = null
        popWindow = null
        popWindowWidth = 0
        popWindowHeight = 0
        locationViewWidth = 0
        locationViewHeight = 0
        popGravity = PopGravity.BOTTOM_CENTER
        offsetX = 0
        offsetY = 0
        gravity = Gravity.START
        viewSizeRecomputeCallBack = null
    }
}
