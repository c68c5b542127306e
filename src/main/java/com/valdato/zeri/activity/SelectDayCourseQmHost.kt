/*
 * Bridges SelectDayCourseActivity to the QiMen layer, pulling the date, selected hour, shan,
 * principal text and hour rows from the activity and its adapter at call time. selectIndex indexes
 * the shared hour tables for both the time string and the solar and lunar labels. Picking an hour
 * stores the new index and asks the activity to redraw through showQiMen.
 */
package com.valdato.zeri.activity

import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.principalTextOf
import com.zg.daycourse.core.tHourAppendList
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.view.QiMenLayer

/** 选日 + 排盘合一页Activity 侧的数据回调（变量桥） */
class SelectDayCourseQmHost(private val activity: SelectDayCourseActivity) : QiMenLayer.Host {

    override fun qmTime(): String =
        activity.selectTime + " " + (tHourAppendList.getOrNull(activity.selectIndex) ?: "12:00:00")

    override fun qmShan(): String = activity.currentShan()

    /**
     * Principal text comes from the first adapter row whose viewType is 1, or from null when the
     * list is missing or has no such row.
     */
    override fun qmPrincipal(): String =
        principalTextOf(activity.mAdapter.mListData?.firstOrNull { it.viewType == 1 })

    override fun qmSolarLunr(): Pair<String, String> {
        val changeSolarLunr = activity.changeSolarLunr(activity.rikeResult?.time?.str)
        val solar = (changeSolarLunr.getOrNull(0) ?: "") + (tHourList.getOrNull(activity.selectIndex) ?: "")
        // Missing parts become empty strings, so an out-of-range index still yields a lunar label
        // ending in 时.
        val lunar = (changeSolarLunr.getOrNull(1) ?: "") + (timeSortList.getOrNull(activity.selectIndex) ?: "") + "时"
        return solar to lunar
    }

    override fun qmHours(): java.util.ArrayList<TwelveHourBean> =
        activity.mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf()

    override fun qmSelectIndex(): Int = activity.selectIndex

    override fun onQmPickHour(pos: Int) {
        activity.selectIndex = pos
        activity.showQiMen()
    }

    override fun qmAlive(): Boolean = !activity.isFinishing && !activity.isDestroyed
}
