/*
 * Feeds the QiMen layer from SelectDayCourseBuildActivity by reading the activity's fields on each
 * call, with no caching here. The activity's selectIndex picks the hour string and the solar and
 * lunar hour labels, and it is reported as the selection. onQmPickHour writes a new index back and
 * then calls showQiMen to rebuild the layer.
 */
package com.valdato.zeri.activity

import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.tHourAppendList
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.view.QiMenLayer

/** SelectDayCourseBuildActivity 侧给奇门图层的数据回调 */
class SelectDayCourseBuildQmHost(private val activity: SelectDayCourseBuildActivity) : QiMenLayer.Host {

    /**
     * An index outside tHourAppendList falls back to noon, e.g. index -1 gives selectTime + "
     * 12:00:00".
     */
    override fun qmTime(): String =
        activity.selectTime + " " + (tHourAppendList.getOrNull(activity.selectIndex) ?: "12:00:00")

    override fun qmShan(): String = activity.currentShan()

    override fun qmPrincipal(): String =
        activity.buildPrincipalText(activity.mAdapter.mListData?.firstOrNull { it.viewType == 1 })

    override fun qmSolarLunr(): Pair<String, String> {
        val changeSolarLunr = activity.changeSolarLunr(activity.rikeResult?.time?.str)
        val solar = (changeSolarLunr.getOrNull(0) ?: "") + (tHourList.getOrNull(activity.selectIndex) ?: "")
        val lunar = (changeSolarLunr.getOrNull(1) ?: "") + (timeSortList.getOrNull(activity.selectIndex) ?: "") + "时"
        return solar to lunar
    }

    /**
     * Uses the first adapter row that has hours; with no list or no such row it returns a new
     * empty list.
     */
    override fun qmHours(): java.util.ArrayList<TwelveHourBean> =
        activity.mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf()

    override fun qmSelectIndex(): Int = activity.selectIndex

    override fun onQmPickHour(pos: Int) {
        activity.selectIndex = pos
        activity.showQiMen()
    }

    override fun qmAlive(): Boolean = !activity.isFinishing && !activity.isDestroyed
}
