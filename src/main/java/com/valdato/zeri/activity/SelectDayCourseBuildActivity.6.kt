package com.valdato.zeri.activity

import android.view.View
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.ZhengTiResult
import com.zg.daycourse.core.principalTextOf
import com.zg.daycourse.core.tHourAppendList
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.adapter.SelectDayTimeJXAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.view.AoJiRender
import com.valdato.zeri.view.DouShouRender
import com.valdato.zeri.view.QiMenLayer
import com.valdato.zeri.view.ZhengTiRender
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoChiYanCell
import com.valdato.zeri.zeri.ZuoZaoDetailRules
import com.valdato.zeri.zeri.ZuoZaoQuShuiTu

// Part of SelectDayCourseBuildActivity. This part shows the zheng ti, ao ji,
// dou shou and qi men panels, renders their results and hour lists, and builds the
// texts shown with them.
// Used here, declared elsewhere in this class:
//   private fun isZuoZaoFw(): Boolean
//   fun getMAdapter(): BaseMultipleAdapter<DayCourseFateBean>
//   fun changeSolarLunr(s: String?, s1: String? = null, s2: String? = null): ArrayList<String>
//   private fun zuoZaoTime(): String
//   private fun bindLayerObserver()
//   private fun acquireZhushi(): ArrayList<String>
//   private fun acquireShanJianFenjin(): ArrayList<String>
//   private fun renderZuoZaoChiYan(c: ZuoZaoChiYan?)
//   private fun acquireDetail()
class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {
    var selectIndex = 0
    @JvmField var rikeResult: DayResultQ? = null
    var selectTime = ""

    private var type = 0

    private var zzChart: List<ZuoZaoChiYanCell>? = null

    private var zzChiYan: ZuoZaoChiYan? = null

    private var zzQuShuiTu: List<ZuoZaoQuShuiTu>? = null

    private var zhushiList = ArrayList<String>()
    private val courseList = ArrayList<DayCourseFateBean>()

    private val ztHoursAdapter: SelectDayLessonAdapter by lazy { SelectDayLessonAdapter() }
    private val ztShenShaAdapter: SelectDayTimeJXAdapter by lazy {
        SelectDayTimeJXAdapter().apply { setStaggeredGridLayout(3) }
    }
    private val ajHoursAdapter: SelectDayLessonAdapter by lazy { SelectDayLessonAdapter() }
    private val dsHoursAdapter: SelectDayLessonAdapter by lazy { SelectDayLessonAdapter() }
    private val qmLayer: QiMenLayer by lazy { QiMenLayer() }

    private lateinit var douShouYinZhaiTypes: Set<DayCourseEnum>


    private fun fetchZuoZaoFenjin() {
        val dt = acquireShanJianFenjin()
        // jsid is captured now and compared with zuoZaoTime() when the reply arrives, so a reply
        // for an earlier time choice is ignored.
        val jsid = zuoZaoTime()
        viewModel?.anzangFenjinWithChiYan(
            EnumUtils.getEnumByOridinal(type).anzangUrl2,
            jsid, dt[0], dt[1], dt[2], dt[3]
        ) { chiyan, qst ->
            // A result for a time that is no longer selected, or for a closed page, is dropped
            if (!ZuoZaoDetailRules.isCurrent(jsid, zuoZaoTime(), isFinishing || isDestroyed)) return@anzangFenjinWithChiYan false
            // The chart and qu shui tu are stored before rendering, because applyZuoZaoHourChiYan
            // reads zzChart rather than the callback's arguments.
            zzChiYan = chiyan
            zzChart = chiyan?.chart
            zzQuShuiTu = qst
            renderZuoZaoChiYan(chiyan)
            applyZuoZaoHourChiYan(true)
            // Returning true tells the callback the result was taken; the stale-result branch
            // above returns false.
            true
        }
    }

    /**
     * Only runs for zuo zao pages. With notify false, zzChart is copied into the hour items
     * without refreshing any row, so callers must redraw the list themselves.
     */
    private fun applyZuoZaoHourChiYan(notify: Boolean) {
        if (!isZuoZaoFw()) return
        // 时辰条目（viewType 3）按吃验图表更新，列表中有变动的行可刷新。
        mAdapter.mListData?.forEachIndexed { index, item ->
            if (item.viewType == 3 &&
                ZuoZaoDetailRules.applyHourChiYan(item.itemThreeList, zzChart) &&
                notify
            ) {
                mAdapter.notifyPositionItemChanged(index)
            }
        }
        // courseList is patched as well as the adapter data, so hour rows rebuilt from courseList
        // later keep the chart values instead of losing them.
        courseList.forEach { item ->
            if (item.viewType == 3) ZuoZaoDetailRules.applyHourChiYan(item.itemThreeList, zzChart)
        }
    }



    /** 取宅向首字；宅向为空或「未知」时取方位首字，都没有时返回空串。 */
    fun currentShan(): String {
        // A zhaixiang of "未知" counts as missing, so the fangwei is used instead. Only the first
        // character is kept, e.g. "子山午向" gives "子".
        val zx = getBundleString("zhaixiang").orEmpty().takeIf { it.isNotEmpty() && it != "未知" }
        if (zx != null) return zx.substring(0, 1)
        val fx = getBundleString("fangwei").orEmpty().takeIf { it.isNotEmpty() }
        if (fx != null) return fx.substring(0, 1)
        // An empty result means no shan is known; showAoJi stops on it, while the other panels
        // send it on as it is.
        return ""
    }

    private fun showZhengTi() {
        viewRoot?.zhengtiScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        // Old content is cleared before the request, so a slow reply never shows under a newly
        // chosen hour.
        viewRoot?.zhengtiContent?.let { ZhengTiRender.clear(it) }
        // selectIndex must be a valid index of tHourAppendList, or this throws. xiangXuanText uses
        // getOrNull for the same index, so only the header tolerates an index out of range.
        val timeAll = "$selectTime ${tHourAppendList[selectIndex]}"
        val dt = acquireShanJianFenjin()
        viewModel?.acquireZhengTi(
            timeAll,
            currentShan(),
            dt.getOrNull(1).orEmpty(),
            acquireZhushi().filter { it.isNotEmpty() }.joinToString(","),
            "", false
        )
    }

    private fun renderZhengTi(r: ZhengTiResult) {
        viewRoot?.zhengtiContent?.let { content ->
            val p = mAdapter.mListData?.firstOrNull { it.viewType == 1 }
            ZhengTiRender.render(this, content, r, buildPrincipalText(p), xiangXuanText())
            ZhengTiRender.bindShenSha(
                content,
                mAdapter.mListData?.firstOrNull { it.courseResList.isNotEmpty() }?.courseResList.orEmpty(),
                ztShenShaAdapter
            )
            ZhengTiRender.bindHours(
                content,
                mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf(),
                ztHoursAdapter,
                selectIndex
            ) { selectIndex = it; showZhengTi(); acquireDetail() }
        }

    }

    private fun showAoJi() {
        viewRoot?.aojiScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        viewRoot?.aojiContent?.let { AoJiRender.clear(it) }
        val fx = currentShan()
        // With no shan, ao ji cannot be set up, so a toast is shown and no request is made. The
        // panel stays visible and empty.
        if (fx.isEmpty()) {
            showToast("未选择坐山，金精鳌极无法起局")
            return
        }
        viewModel?.acquireAoJi("$selectTime ${tHourAppendList[selectIndex]}", fx)
    }

    private fun renderAoJi(r: AoJiResult) {
        viewRoot?.aojiContent?.let { content ->
            val p = mAdapter.mListData?.firstOrNull { it.viewType == 1 }
            AoJiRender.render(this, content, r, buildPrincipalText(p), xiangXuanText())
            AoJiRender.bindHours(
                content,
                mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf(),
                ajHoursAdapter,
                selectIndex
            ) { selectIndex = it; showAoJi() }
        }
    }

    /** 页头文字：「公元：…\n农历：…时」，课格非空时再加「\n课格：…」。 */
    private fun xiangXuanText(): String {
        val top = mAdapter.mListData?.firstOrNull { it.viewType == 2 }
        val ld = changeSolarLunr(rikeResult?.time?.str)
        val time1 = (ld.getOrNull(0).orEmpty()) + (tHourList.getOrNull(selectIndex).orEmpty())
        // The lunar line always ends with "时" even when the hour name is missing.
        val time2 = (ld.getOrNull(1).orEmpty()) + (timeSortList.getOrNull(selectIndex).orEmpty()) + "时"
        return buildString {
            append("公元：").append(time1).append("\n农历：").append(time2)
            (top?.courseStr ?: "").takeIf { it.isNotEmpty() }?.let { append("\n课格：").append(it) }
        }
    }

    private fun showDouShou() {
        viewRoot?.doushouScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        viewRoot?.doushouContent?.let { DouShouRender.clear(it) }
        val timeAll = "$selectTime ${tHourAppendList[selectIndex]}"
        // When a first zhushi value exists it is sent with "-6-6" appended in place of the
        // selected time, e.g. "X" becomes "X-6-6".
        val zs = if (zhushiList.isNotEmpty()) "${zhushiList[0]}-6-6" else timeAll
        // douShouYinZhaiTypes is lateinit and must be assigned before this runs, or this throws.
        viewModel?.acquireDouShou(douShouYinZhaiTypes.contains(EnumUtils.getEnumByOridinal(type)), timeAll, zs, currentShan())
    }

    private fun renderDouShou(d: DouShouResult) {
        viewRoot?.doushouContent?.let { content ->
            val p = mAdapter.mListData?.firstOrNull { it.viewType == 1 }
            DouShouRender.render(this, content, d, buildPrincipalText(p), xiangXuanText(), currentShan())
            DouShouRender.bindHours(
                content,
                mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf(),
                dsHoursAdapter,
                selectIndex
            ) { selectIndex = it; showDouShou() }
        }
    }

    fun buildPrincipalText(p: DayCourseFateBean?): String = p.principalTextOf()

    fun showQiMen() {
        viewRoot?.qimenScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        // Qi men needs no request here; the layer handles its own content.
        qmLayer.show()
    }

}
