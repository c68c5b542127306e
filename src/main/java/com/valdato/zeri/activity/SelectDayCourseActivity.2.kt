package com.valdato.zeri.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.ZhengTiResult
import com.zg.daycourse.core.principalTextOf
import com.zg.daycourse.core.tHourAppendList
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.adapter.SelectDayTimeJXAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.view.AoJiRender
import com.valdato.zeri.view.DouShouRender
import com.valdato.zeri.view.ZhengTiRender
import com.valdato.zeri.zeri.PersonList

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    /** 当前选中的起卦方式下标 */
    private var methodSel = 0

    /** 当前选中的时辰下标 */
    internal var selectIndex = 0

    /** 起卦日期 */
    internal var selectTime: String = ""

    /** 日课结果，用于换算公历/农历时间 */
    internal var rikeResult: DayResultQ? = null

    /** 正体时辰列表 Adapter */
    private val ztHoursAdapter by lazy {
        // The adapter takes selectIndex when it is first used, not when the activity is created.
        // The three hour adapters share selectIndex, so picking an hour in one view changes it for
        // the others.
        SelectDayLessonAdapter(tHourList, selectIndex) { index ->
            selectIndex = index
            showZhengTi()
            // Only the ZhengTi hour change also refreshes the detail; the AoJi and DouShou
            // callbacks do not.
            acquireDetail()
        }
    }

    /** 正体神煞列表 Adapter */
    private val ztShenShaAdapter by lazy { SelectDayTimeJXAdapter() }

    /** 金精鳌极时辰列表 Adapter */
    private val ajHoursAdapter by lazy {
        SelectDayLessonAdapter(tHourList, selectIndex) { index ->
            selectIndex = index
            showAoJi()
        }
    }

    /** 斗首时辰列表 Adapter */
    private val dsHoursAdapter by lazy {
        SelectDayLessonAdapter(tHourList, selectIndex) { index ->
            selectIndex = index
            showDouShou()
        }
    }

    /** 各方式按钮对应的起局类型 */
    private val zdModes: List<Int>

    /** 以吉主与先命人参数起正体/斗首局的日课类型 */
    private val zhengTiYinZhaiTypes: Set<DayCourseEnum>

    /** 切换起卦方式：高亮所选按钮，切换各结果区域的显隐并起局 */
    private fun selectMethod(sel: Int) {
        methodSel = sel
        // methodSel is already updated even when the view is gone and nothing is highlighted.
        val box = viewRoot?.zdMethodsBox ?: return
        for (i in 0 until box.childCount) {
            val tv = box.getChildAt(i) as? TextView ?: continue
            val on = (i == sel)
            tv.background = ContextCompat.getDrawable(this, if (on) R.drawable.bg_zd_method_on else R.drawable.bg_zd_method)
            tv.setTextColor(Color.parseColor(if (on) "#FFFFFF" else "#8C6F5E"))
            tv.setTypeface(Typeface.SERIF, if (on) Typeface.BOLD else Typeface.NORMAL)
        }
        // An index outside zdModes falls back to type 0. That hides all four result areas and
        // requests nothing.
        val type = if (sel in zdModes.indices) zdModes[sel] else 0
        viewRoot?.zhengtiScroll?.visibility = if (type == 1) View.VISIBLE else View.GONE
        viewRoot?.doushouScroll?.visibility = if (type == 2) View.VISIBLE else View.GONE
        viewRoot?.qimenScroll?.visibility = if (type == 3) View.VISIBLE else View.GONE
        viewRoot?.aojiScroll?.visibility = if (type == 5) View.VISIBLE else View.GONE
        when (type) {
            1 -> showZhengTi()
            2 -> showDouShou()
            3 -> showQiMen()
            5 -> showAoJi()
            else -> { }
        }
    }

    /** 当前坐山：取坐向或 fangwei 参数的首字，两者都为空时返回空串 */
    internal fun currentShan(): String {
        val zx = acquireZuoxiangStr()
        if (zx.isNotEmpty()){
            // Only the first character of the orientation is used as the mountain. The bundle
            // value is used only when the orientation is empty.
            val shortZx = zx.substring(0,1)
            return shortZx
        }
        val sp = getBundleString("fangwei")

        if (sp.isNotEmpty()){

            return sp.substring(0,1);
        }
        return ""
    }

    /** 显示正体区域并请求正体结果 */
    private fun showZhengTi() {
        viewRoot?.zhengtiScroll?.visibility = View.VISIBLE
        bindLayerObserver()
        viewRoot?.zhengtiContent?.let { ZhengTiRender.clear(it) }
        // The day-course type decides two things here. It picks whether the principals come from
        // the "jizhu" bundle list or from acquireZhushi(), and whether the xianming persons are
        // sent at all.
        val isShell = zhengTiYinZhaiTypes.contains(EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")))
        // tHourAppendList is indexed directly, so selectIndex must stay a valid hour index or this
        // throws. The same holds for the AoJi and DouShou requests.
        val time = "$selectTime ${tHourAppendList[selectIndex]}"
        val sjfj = acquireShanJianFenjin()
        val jizhu = if (isShell) (getBundleStringList("jizhu") ?: emptyList<String>()) else acquireZhushi()
        // Only the second element of the mountain/fenjin pair is sent. It becomes "" when the list
        // is shorter than two.
        viewModel?.acquireZhengTi(time, currentShan(), sjfj.getOrNull(1) ?: "",
            jizhu.filter { it.isNotEmpty() }.joinToString(","), if (isShell) PersonList.joinParam(xianmingPersons()) else "", isShell)
    }

    /** 渲染正体结果、神煞列表与时辰列表 */
    private fun renderZhengTi(r: ZhengTiResult) {
        val vb = viewRoot?.zhengtiContent ?: return
        // With no card of viewType 1, principalTextOf receives null.
        val card = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 1 }
        ZhengTiRender.render(this, vb, r, principalTextOf(card), aoJiXiangXuanText())
        val card2 = mAdapter.mListData?.firstOrNull { cc -> cc.courseResList.isNotEmpty() }
        ZhengTiRender.bindShenSha(vb, card2?.courseResList ?: emptyList(), ztShenShaAdapter)
        val card3 = mAdapter.mListData?.firstOrNull { cc -> cc.itemThreeList.isNotEmpty() }
        // An empty list is passed rather than skipping the binding, so the hour area is still
        // bound when no card carries hours.
        ZhengTiRender.bindHours(vb, card3?.itemThreeList ?: arrayListOf(), ztHoursAdapter, selectIndex) { index ->
            selectIndex = index; showZhengTi(); acquireDetail()
        }
    }

    /** 显示金精鳌极区域，按坐山与所选时辰请求起局；未选坐山时只提示 */
    private fun showAoJi() {
        viewRoot?.aojiScroll?.visibility = View.VISIBLE
        bindLayerObserver()
        viewRoot?.aojiContent?.let { AoJiRender.clear(it) }
        val shanzi = currentShan()
        // The content was already cleared above, so with no mountain the area stays blank and only
        // the toast shows.
        if (shanzi.isEmpty()) {
            showToast("未选择坐山，金精鳌极无法起局")
            return
        }
        viewModel?.acquireAoJi("$selectTime ${tHourAppendList[selectIndex]}", shanzi)
    }

    /** 渲染金精鳌极结果与时辰列表 */
    private fun renderAoJi(r: AoJiResult) {
        val vb = viewRoot?.aojiContent ?: return
        val card = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 1 }
        AoJiRender.render(this, vb, r, principalTextOf(card), aoJiXiangXuanText())
        val card3 = mAdapter.mListData?.firstOrNull { cc -> cc.itemThreeList.isNotEmpty() }
        AoJiRender.bindHours(vb, card3?.itemThreeList ?: arrayListOf(), ajHoursAdapter, selectIndex) { index ->
            selectIndex = index; showAoJi()
        }
    }

    /** 公元、农历时间及课格（有时）的说明文字 */
    private fun aoJiXiangXuanText(): String {
        val card2 = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 2 }
        // Index 0 of the converted pair is the solar date and index 1 is the lunar date. Missing
        // parts become "".
        val times = changeSolarLunr(rikeResult?.time?.str)
        val dateTime = (times.getOrNull(0) ?: "") + (tHourList.getOrNull(selectIndex) ?: "")
        // "时" is appended even when the date and hour parts are empty.
        val LunarTime = (times.getOrNull(1) ?: "") + (timeSortList.getOrNull(selectIndex) ?: "") + "时"
        return buildString {
            append("公元：$dateTime\n农历：$LunarTime")
            val kegeStr = card2?.courseStr ?: ""
            // The lesson-pattern line is added only when the viewType 2 card has a non-empty
            // course string.
            if (kegeStr.isNotEmpty()) append("\n课格：$kegeStr")
        }
    }

    /** 显示斗首区域并请求斗首结果 */
    private fun showDouShou() {
        viewRoot?.doushouScroll?.visibility = View.VISIBLE
        bindLayerObserver()
        viewRoot?.doushouContent?.let { DouShouRender.clear(it) }
        val time = "$selectTime ${tHourAppendList[selectIndex]}"
        val isShell = zhengTiYinZhaiTypes.contains(EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")))
        // 取首个非空的吉主；没有时以起局时间代替
        val jizhu = (if (isShell) (getBundleStringList("jizhu") ?: emptyList<String>()) else acquireZhushi()).firstOrNull { it.isNotEmpty() }
        // The first principal gets "-6-6" appended. With no non-empty principal, the casting time
        // itself is sent in that slot.
        viewModel?.acquireDouShou(isShell, time, jizhu?.let { "$it-6-6" } ?: time, currentShan())
    }

    /** 渲染斗首结果与时辰列表 */
    private fun renderDouShou(d: DouShouResult) {
        val vb = viewRoot?.doushouContent ?: return
        val card = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 1 }
        DouShouRender.render(this, vb, d, principalTextOf(card), aoJiXiangXuanText(), currentShan())
        val card3 = mAdapter.mListData?.firstOrNull { cc -> cc.itemThreeList.isNotEmpty() }
        DouShouRender.bindHours(vb, card3?.itemThreeList ?: arrayListOf(), dsHoursAdapter, selectIndex) { index ->
            selectIndex = index; showDouShou()
        }
    }

}
