package com.valdato.zeri.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.tHourAppendList
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.utils.method.isVip
import com.valdato.zeri.zeri.BirthYear
import com.valdato.zeri.zeri.ZuoZaoDetailRules
import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp

class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {
    private val courseList = ArrayList<DayCourseFateBean>()
    private var type = 0
    private var selectTime = ""
    private var selectIndex = 0
    private var isZhushi = false

    /** 当前选中的方式序号。 */
    private var methodSel = 0

    /** 当前选中的修造 tab 序号，0 时不显示修造层。 */
    private var zzTab = 0
    private var zzZaoXiang: ZuoZaoZaoXiangResp? = null
    private var zzZaoXiangFailed = false
    private var zzKuizhu: RiKeResult? = null
    private var zzZhushi: RiKeResult? = null
    private var zzZhushiShiShen: RiKeResult? = null
    private var zhushiList = ArrayList<String>()

    private val zdMethods = listOf("阳宅", "办公")
    /**
     * Position i here is the mode for zdMethods position i; mode 4 is never used, and only the
     * first two entries are reachable from the two labels.
     */
    private val zdModes = listOf(1, 2, 3, 5)
    private val zdMethodEnabledTypes = setOf(
        DayCourseEnum.ZHENGZE,
        DayCourseEnum.DSZM,
        DayCourseEnum.DSJF,
        DayCourseEnum.DG
    )

    /** 按 daycourse_type 控制方式栏显隐，并默认选中第一项。 */
    private fun buildMethods() {
        // For the xiuzao type the tab bar takes the place of the method bar and is always shown.
        if (isZuoZaoFw()) {
            buildZuoZaoTabs()
            return
        }
        val courseType = EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type"))
        // 方式栏只对 zdMethodEnabledTypes 中的类型显示。
        val methodEnabled = courseType in zdMethodEnabledTypes
        viewRoot?.zdMethods?.visibility = if (methodEnabled) View.VISIBLE else View.GONE
        viewRoot?.zdMethodsLine?.visibility = if (methodEnabled) View.VISIBLE else View.GONE
        if (!methodEnabled) return
        viewRoot?.zdMethodsBox?.let { box ->
            box.removeAllViews()
            zdMethods.forEachIndexed { i, label ->
                val tv = TextView(this).apply {
                    text = label
                    textSize = 14f
                    gravity = android.view.Gravity.CENTER
                    minWidth = dpZd(52)
                    setPadding(dpZd(14), dpZd(6), dpZd(14), dpZd(6))
                    setOnClickListener { selectMethod(i) }
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { if (i > 0) marginStart = dpZd(6) }
                }
                box.addView(tv)
            }
            // Selecting the first entry right after building makes the matching scroll view
            // visible and rendered on open.
            selectMethod(0)
        }
    }

    private fun selectMethod(sel: Int) {
        methodSel = sel
        viewRoot?.zdMethodsBox?.let { box ->
            for (k in 0 until box.childCount) {
                (box.getChildAt(k) as? TextView)?.let {
                    val on = k == sel
                    it.background = ContextCompat.getDrawable(
                        this,
                        if (on) R.drawable.bg_zd_method_on else R.drawable.bg_zd_method
                    )
                    it.setTextColor(Color.parseColor(if (on) "#FFFFFF" else "#8C6F5E"))
                    it.setTypeface(Typeface.SERIF, if (on) Typeface.BOLD else Typeface.NORMAL)
                }
            }
            // A position beyond zdModes maps to mode 0, which hides all four scroll views and
            // renders nothing.
            val mode = zdModes.getOrElse(sel) { 0 }
            viewRoot?.zhengtiScroll?.visibility = if (mode == 1) View.VISIBLE else View.GONE
            viewRoot?.doushouScroll?.visibility = if (mode == 2) View.VISIBLE else View.GONE
            viewRoot?.qimenScroll?.visibility = if (mode == 3) View.VISIBLE else View.GONE
            viewRoot?.aojiScroll?.visibility = if (mode == 5) View.VISIBLE else View.GONE
            when (mode) {
                1 -> showZhengTi()
                2 -> showDouShou()
                3 -> showQiMen()
                5 -> showAoJi()
            }
        }
    }

    /**
     * Converts dp to pixels, truncating; at density 2.75, 52 dp gives 143 px.
     */
    private fun dpZd(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    // ── 修造 tab：按 ZuoZaoDetailRules.TABS 生成，默认选中第一项
    private fun buildZuoZaoTabs() {
        viewRoot?.zdMethods?.visibility = View.VISIBLE
        viewRoot?.zdMethodsLine?.visibility = View.VISIBLE
        viewRoot?.zdMethodsBox?.let { box ->
            box.removeAllViews()
            ZuoZaoDetailRules.TABS.forEachIndexed { i, label ->
                val tv = TextView(this).apply {
                    text = label
                    textSize = 14f
                    gravity = android.view.Gravity.CENTER
                    minWidth = dpZd(52)
                    setPadding(dpZd(14), dpZd(6), dpZd(14), dpZd(6))
                    setOnClickListener { selectZuoZaoTab(i) }
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { if (i > 0) marginStart = dpZd(6) }
                }
                box.addView(tv)
            }
            selectZuoZaoTab(0)
        }
    }

    private fun selectZuoZaoTab(sel: Int) {
        zzTab = sel
        viewRoot?.zdMethodsBox?.let { box ->
            for (k in 0 until box.childCount) {
                (box.getChildAt(k) as? TextView)?.let {
                    val on = k == sel
                    it.background = ContextCompat.getDrawable(
                        this, if (on) R.drawable.bg_zd_method_on else R.drawable.bg_zd_method
                    )
                    it.setTextColor(getColor(if (on) R.color.white else R.color.zd_method_off_text))
                    it.setTypeface(Typeface.SERIF, if (on) Typeface.BOLD else Typeface.NORMAL)
                }
            }
            // Tab 0 hides the layer; every other tab shows it, scrolls it back to the top and
            // renders.
            val mode = sel != 0
            viewRoot?.zuozaoScroll?.visibility = if (mode) View.VISIBLE else View.GONE
            if (mode) {
                bindLayerObserver()
                viewRoot?.zuozaoScroll?.scrollTo(0, 0)
                renderZuoZaoLayer()
            }
        }
    }

    /** 渲染修造层：公共层 + 当前 tab 的区块。 */
    private fun renderZuoZaoLayer() {
        // Tab 0 has no layer, so calls from fetch callbacks while on tab 0 do nothing.
        if (!isZuoZaoFw() || zzTab == 0) return
        val all = mAdapter.mListData ?: emptyList()
        val e = ZuoZaoDetailRules
        // Tab 1 gets an empty header, so its viewType 3 item shows no table head.
        val header = when (zzTab) {
            2 -> e.shishenHeader(zzKuizhu)
            3 -> e.shishenHeader(zzZhushiShiShen)
            else -> emptyList()
        }
        // 公共层：viewType 1、2、3 各取第一项，viewType 3 换上当前 tab 的表头
        val common = listOf(1, 2, 3)
            .mapNotNull { vt -> all.firstOrNull { it.viewType == vt } }
            .map {
                // The viewType 3 item is copied rather than changed, so the shared list in
                // mAdapter keeps its own header.
                if (it.viewType == 3)
                    it.copy(courseRikeResult = header) else it
            }
        val dateTime = zuoZaoTime()
        val zaoXiangArg = zaoXiangArg()
        val kuizhuTime = getBundleString("kuizhu")
        val zaoParams = e.zaoxiangParams(dateTime, zaoXiangArg, kuizhuTime, zhushiYearArg())
        val zxState = e.zaoxiangState(zaoParams != null, zzZaoXiang, zzZaoXiangFailed)
        viewRoot?.zuozaoRetry?.visibility = if (e.showZaoXiangRetry(zzTab, zxState)) View.VISIBLE else View.GONE
        val section = when (zzTab) {
            1 -> e.zaoxiangPage(zxState, zzZaoXiang, isVip())
            2 -> e.kuizhuSections(zzKuizhu, getBundleString("kuizhu"), isVip(), isGolden())
            3 -> e.zhushiSections(zzZhushi, zzZhushiShiShen, isVip(), isGolden(), zhushiYearArg() ?: "")
            else -> emptyList()
        }
        zzAdapter.addList(common + section)
    }

    /** 选中日期 + 所选时辰。 */
    private fun zuoZaoTime(): String =
        selectTime + " " + tHourAppendList[selectIndex].toString()

    /** Bundle 中的 zaoxiang 参数。 */
    private fun zaoXiangArg(): String = getBundleString("zaoxiang")

    /** Bundle 中 zhushi 列表的第一项。 */
    private fun zhushiYearArg(): String? = getBundleStringList("zhushi")?.getOrNull(0)

    // ── 有魁主年份则按魁主请求，否则转到宅主
    private fun zuoZaoAskKuizhu() {
        val y = BirthYear.yearOf(getBundleString("kuizhu"))
        // Without a kuizhu year the chain moves straight on to zhushi, and from there to the final
        // step.
        if (y.isEmpty()) { zuoZaoAskZhushi(); return }
        isZhushi = false
        acquireXianMing(EnumUtils.getEnumByOridinal(type).anzangUrl1, BirthYear.toTime(y))
    }

    // ── 有宅主年份则按宅主请求，否则直接进入后续处理
    private fun zuoZaoAskZhushi() {
        val y = BirthYear.yearOf(zhushiYearArg())
        // isZhushi is reset so a later response is not treated as a zhushi one.
        if (y.isEmpty()) { isZhushi = false; zuoZaoAfterZhushi(); return }
        isZhushi = true
        acquireXianMing("Index/Fenxi/xiuchuzuozhao_zhushi", BirthYear.toTime(y))
    }

    /** 宅主处理完：把魁主年份插到最前，有内容则经 acquireFengshuiStr 请求，否则直接刷新列表。 */
    private fun zuoZaoAfterZhushi() {
        val kYear = BirthYear.yearOf(getBundleString("kuizhu"))
        // Inserted at the front so the kuizhu year comes before any zhushi entries.
        if (kYear.isNotEmpty()) zhushiList.add(0, kYear)
        if (zhushiList.isNotEmpty()) {
            acquireFengshuiStr(false)
        } else {
            // With nothing to request, the list is filled from courseList: added directly when
            // empty, otherwise replaced.
            if (isAdapterEmpty) mAdapter.addAllList(courseList) else clearAndAdd()
        }
    }

    // ── 请求造象结果；回来时时间已变或页面已关闭则丢弃
    private fun fetchZuoZaoZaoXiang() {
        // Cleared before the parameter check, so when parameters are insufficient the layer shows
        // no stale result from an earlier time.
        zzZaoXiang = null; zzZaoXiangFailed = false
        val dateTime = zuoZaoTime()
        val params = ZuoZaoDetailRules.zaoxiangParams(
            dateTime, zaoXiangArg(), getBundleString("kuizhu"), zhushiYearArg()
        ) ?: return  // 参数不足时不发请求
        // Re-rendering here moves the zaoxiang block into its loading state while the request is
        // in flight.
        if (viewRoot?.zuozaoScroll?.visibility == View.VISIBLE) renderZuoZaoLayer()
        viewModel?.getZuoZaoZaoXiang(params) { resp ->
            if (ZuoZaoDetailRules.isCurrent(dateTime, zuoZaoTime(), isFinishing || isDestroyed)) {
                zzZaoXiang = resp
                // A null response is recorded as a failure so the retry control can be shown; a
                // non-null one clears the flag.
                zzZaoXiangFailed = (resp == null)
                if (viewRoot?.zuozaoScroll?.visibility == View.VISIBLE) renderZuoZaoLayer()
            }
        }
    }

    // ── 按宅主年份请求神煞结果；回来时时间已变或页面已关闭则丢弃
    private fun fetchZuoZaoZhushiShiShen() {
        // Cleared before the year check, so without a zhushi year the tab 3 header falls back to
        // no data.
        zzZhushiShiShen = null
        val y = BirthYear.yearOf(zhushiYearArg())
        if (y.isEmpty()) return
        val dateTime = zuoZaoTime()
        viewModel?.getZuoZaoShiShen(EnumUtils.getEnumByOridinal(type).anzangUrl1, dateTime, BirthYear.toTime(y)) { sm ->
            if (!isFinishing && !isDestroyed && dateTime == zuoZaoTime()) {
                zzZhushiShiShen = sm
                if (viewRoot?.zuozaoScroll?.visibility == View.VISIBLE) renderZuoZaoLayer()
            }
        }
    }

}
