/*
 * Builds the date-selection tab. The user picks a category and a matter, fills the rows that ROWS
 * lists for that matter, and sets a start and end date; the view model is then asked for suitable
 * days, and the form goes with them to a day-course activity. A query runs through query (row and
 * span checks), then either the member times request or the guest counter, then runQuery, which
 * saves the form and sends the request. The select_day_by_type observer opens the result.
 * selectSub rebuilds the shared timeList, zaoView, cat, sub and autoEnd state, so rows must exist
 * before applyRestore, loadLast or applyAi write into them.
 */
package com.valdato.zeri.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.TimeUtils
import com.example.baselibrary.utils.getMMkvValueToInt
import com.example.baselibrary.utils.getMMkvValueToString
import com.example.baselibrary.utils.setMMkvValue
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.valdato.module_app.cons.AppCons
import com.valdato.zeri.activity.SelectDayCourseActivity
import com.valdato.zeri.activity.SelectDayCourseBuildActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.ai.AiParseApi
import com.valdato.zeri.ai.AiParsed
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.cs.ServiceEntry
import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.databinding.FragmentSelectDayBinding
import com.valdato.zeri.dialog.showTipDialog
import com.valdato.zeri.entity.SelectDayCacheDAO
import com.valdato.zeri.entity.SelectDayList
import com.valdato.zeri.entity.SelectDayRes
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.interfaces.SelectDayCacheInterFace
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.UiRestore
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.utils.VipEquityRules
import com.valdato.zeri.view.InputDayType
import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.ZaoXiangField
import com.valdato.zeri.view.xpopupext.listener.CommonPickerListener
import com.valdato.zeri.view.xpopupext.listener.TimePickerListener
import com.valdato.zeri.view.xpopupext.popup.CommonPickerPopup
import com.valdato.zeri.view.xpopupext.popup.LunrTimePickerPopup
import com.valdato.zeri.view.xpopupext.popup.TimePickerPopup
import com.valdato.zeri.zeri.DayCourseDisplayName
import com.valdato.zeri.zeri.ZuoZaoFormRules
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFirstLevelEnum
import com.zg.daycourse.core.DayCourseSelectDayEnum
import com.zg.daycourse.core.dayCourseEnumOf
import com.zg.daycourse.core.ordinalOfDayCourseType
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import com.valdato.zeri.utils.TimeUtils as ZeriTime

/**
 * Storage key for the last zaoView text. runQuery writes it, and selectSub reads it back when that
 * row is created.
 */
private const val ZERI_LAST_ZAOXIANG = "zeri_last_zaoxiang"

/**
 * Keys of the UI state bundle that saveUiState builds and applyRestore reads.
 */
private const val R_CAT = "cat"

private const val R_QUICK = "quick"

private const val R_SKIP = "skip"

private const val R_AI = "ai"

private const val R_AUTO_END = "autoEnd"

private const val R_AUTO_END_NULL = "autoEndNull"

private const val R_START = "start"

private const val R_END = "end"

private const val R_SUB = "sub"

private const val R_ROWS = "rows"

private const val R_ZAO = "zao"

/**
 * Shortest trimmed input, in characters, that parseAi will send. Shorter text only updates the
 * status line.
 */
private const val AI_MIN_LEN = 6

/** 表单各用事所需的格子（按显示顺序），键为用事名。 */
private val ROWS: Map<String, List<String>> = HashMap<String, List<String>>().apply {
    // Splits the comma list and maps every given matter to the same title list. For example,
    // rows("祭主", "成除服") makes ROWS["成除服"] = [祭主]. A matter given twice keeps its last list.
    fun rows(titles: String, vararg subs: String) = subs.forEach { put(it, titles.split(",")) }
    rows("宅向,主事", "搬家", "安香火")
    rows("方位,主事", "穿井开池", "安碓磨")
    rows("主事", "开市", "交易", "出行", "会友", "上官赴任", "祭祀", "祈福", "剃头", "伐木架马")
    rows("乾命,坤命", "纳采提亲", "订婚请期", "结婚领证", "合帐裁衣", "梳洗冠笄", "安子孙床", "嫁娶")
    // Both 上樑封顶 and 上梁封顶 are listed so either spelling finds its rows. subEnum maps both spellings
    // to one type.
    rows("宅向,分金,主事", "避宅出火", "破屋拆卸", "新址动土", "旧址动土", "起基行墙", "定磉竖柱",
        "上樑封顶", "上梁封顶", "入宅归火", "安门安铃坐向", "天井放水", "修方坐向")
    rows("门位,主事", "安门安铃方位")
    rows("修方,主事", "修方方位")
    rows("宅向,分金,馈主", "修厨作灶坐向")
    rows("灶位,馈主,主事", "修厨作灶方位")
    rows("仙命,祭主", "入殓", "建醮", "启攒火化", "移柩")
    rows("祭主", "成除服")
    rows("寿主", "合寿木")
    rows("仙命,坐向,分金,祭主", "破土", "安葬", "谢土圆坟", "修坟坐向")
    rows("仙命,方位,祭主", "修坟方位")
    rows("仙命,碑向,分金,祭主", "竖碑")
    rows("寿主,坐向,分金,主事", "开生基")
}

/** 多人格子：值以逗号拼接，存入案例时作为动态项。 */
private val DYNAMIC_TITLES = setOf("主事", "祭主")

/** 填出生年份的格子。 */
private val YEAR_TITLES = setOf("乾命", "坤命", "主事", "祭主", "仙命", "寿主", "馈主")

/** 由营建日课页展示的用事。 */
private val BUILD_TYPES = setOf(
    DayCourseEnum.FAMUJIAMA, DayCourseEnum.BIZHAICHUHUO, DayCourseEnum.POWICHAIXIE, DayCourseEnum.XINZHIDONGTU,
    DayCourseEnum.JIUZHIDONGTU, DayCourseEnum.QIJIXINGQIANG, DayCourseEnum.DINGSANGSHUZHU, DayCourseEnum.SHANGLIANGFENGDING,
    DayCourseEnum.RUZHAIGUIHUO, DayCourseEnum.ANMENANLINGZUOXIANG, DayCourseEnum.ANMENANLINGFANGWEI,
    DayCourseEnum.TIANJINGFANGSHUI, DayCourseEnum.XIUCHUZUOZAOZUOXIANG, DayCourseEnum.XIUCHUZUOZAOFANGWEI,
    DayCourseEnum.XIUFANGZUOXIANG, DayCourseEnum.XIUFANGFANGWEI,
)

/**
 * 择日 Tab：选用事类别与用事，填写所需信息与择日范围，查询范围内宜该用事的日子，
 * 再把表单带到日课页（日课页可在这些日子间前后切换）。
 */
class SelectDayFragment : AppFragment<AppViewModel, FragmentSelectDayBinding>(), SelectDayCacheInterFace,
    UiRestore.Saver {

    /** 当前用事的格子（表单顺序），分金等格子按下标读取前一格。 */
    val timeList: MutableList<SelectTimeView> = mutableListOf()
    // Extra row, built only when the matter is ZuoZaoFormRules.SUB. It is kept outside timeList,
    // so missingRow and putRows skip it. runQuery still adds it to the cached fixed fields, and
    // openDayCourse passes its text as zaoxiang.
    private var zaoView: SelectTimeView? = null
    // Current category. selectCat ignores a repeat, so choosing the same category again keeps the
    // matter and rows.
    private var cat: DayCourseSelectDayEnum? = null
    // Current matter, or null before one is chosen. query stops with a toast while it is null.
    private var sub: String? = null
    // Latest member details from the vip_detail observer. spanLimit returns null while this is
    // null.
    private var vipBean: VipBean? = null
    /** 自动填入的结束日；用户改过结束日后为 null，不再随会员档位放宽。 */
    private var autoEnd: String? = null
    // Saved UI bundle from UiRestore.of. It is applied in initCreateView once the rows exist, and
    // returned by saveUiState when the views are gone.
    private var restore: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restore = UiRestore.of(this, savedInstanceState)
    }

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.apply {
            titleBar.setTitle("择日")
            titleBar.setImageBackGone()
            tvTop.text = "专业择日"
            tvSecUseK.text = "用事类别"
            tvSecUse.text = "用事"
            tvSecRange.text = "择日范围"
            listOf(layoutPickDay, groupLucky, layoutStart, layoutEnd, layoutSelectFirstItem, layoutSelectSecondItem)
                .forEach { it.visibility = View.GONE }
            ServiceEntry.bindAction(btnServiceTop.btnServiceTop)
            chipCat.setItems(DayCourseSelectDayEnum.entries.map { it.itemTitle }, 4, 36, 8, 14f)
            // The position indexes DayCourseSelectDayEnum.entries, the same list and order the
            // chip items were built from.
            chipCat.onSelected = { pos, _ -> selectCat(DayCourseSelectDayEnum.entries.getOrNull(pos)) }
            chipSub.displayOf = { DayCourseDisplayName.label(it) }
            // An empty chip text means no matter, which clears the rows.
            chipSub.onSelected = { _, text -> selectSub(text.ifEmpty { null }) }
            val quick = DayCourseFirstLevelEnum.COMMON.itemList
            chipQuick.setItems(quick.map { it.alias }, 4, 36, 8, 14f)
            // A quick item sets both category and matter. selectCat runs first because it resets
            // the matter, and selectSub then sets the chosen one.
            chipQuick.onSelected = { pos, _ -> quick.getOrNull(pos)?.let { selectCat(it.dayEnum); selectSub(it.value) } }
            // Start and end both default to today, and the end is marked automatic. This lets
            // applyDefaultEnd widen it once member details arrive.
            val today = TimeUtils.date2String(Date(), DATE)
            tvStartValue.text = today
            tvEndValue.text = today
            autoEnd = today
            rowStart.setOnClickListener { pickDate(true) }
            rowEnd.setOnClickListener { pickDate(false) }
            btnQuery.setOnClickListener { query() }
            btnLoadLast.setOnClickListener { loadLast() }
            // Clears only the values; the rows themselves stay.
            btnClearForm.setOnClickListener { timeList.forEach { it.text = "" }; zaoView?.text = "" }
            layoutAi.btnAiParse.setOnClickListener { parseAi() }
            // cat is still null here, so LIFE is always applied and its rows are built.
            selectCat(DayCourseSelectDayEnum.LIFE)
        }
        // Runs after the default form, so saved values replace the defaults. applyRestore rebuilds
        // the saved matter's rows before filling them.
        restore?.let { applyRestore(it) }
        initViewModel()
        // Member details arrive through the vip_detail observer, which may widen an automatic end
        // date.
        viewModel?.getVipDetail()
    }

    private fun initViewModel() {
        viewModel?.findByLiveData<VipBean>("vip_detail")?.superObserve(this) {
            vipBean = it
            applyDefaultEnd()
        }
        viewModel?.findByLiveData<Boolean>("vip_times")?.superObserve(this) {
            // Reached after a PASS span gate for logged-in users. True lets runQuery proceed;
            // anything else shows the exhausted-times dialog.
            if (it == true) runQuery()
            else showNoPrivilege(VipEquityRules.timesExhaustedText(vipBean?.type, VipEquityRules.TimesGate.PRO_DAY,
                vipBean?.professionalSelectionSearchTimes))
        }
        viewModel?.findByLiveData<SelectDayList>("select_day_by_type")?.superObserve(this) { list ->
            dismissLoading()
            // Days without ymd are dropped because openDayCourse uses ymd as each day's key. A
            // null list counts as empty.
            val res = list?.content?.res?.filter { it.ymd != null }.orEmpty()
            if (res.isEmpty()) showToast("所选范围内没有宜${DayCourseDisplayName.label(sub)}的日子")
            else openDayCourse(res)
        }
    }

    private fun selectCat(c: DayCourseSelectDayEnum?) {
        // A null category, or the current one, changes nothing.
        if (c == null || c == cat) return
        cat = c
        viewRoot?.chipCat?.select(c.itemTitle)
        viewRoot?.chipSub?.setItems(DayCourseDisplayName.pickerItems(c.itemList), 4, 36, 8, 14f, 2)
        // A new category always clears the matter and its rows.
        selectSub(null)
    }

    /** 换用事时按 [ROWS] 重建所需信息的格子。 */
    private fun selectSub(s: String?) {
        sub = s
        // Cleared before addRows, so each index handed to a click listener equals that row's
        // position in timeList.
        timeList.clear()
        zaoView = null
        viewRoot?.apply {
            chipSub.select(s)
            layoutDyn.removeAllViews()
            tvSubHint.visibility = if (s == null) View.VISIBLE else View.GONE
            tvSubHint.text = "请先选择用事"
            tvDynBadge.text = cat?.itemTitle
            tvDynTitle.text = "${DayCourseDisplayName.label(s)}所需信息"
            // The description is empty without a matter, a birth-time note for 嫁娶, and the
            // birth-year note otherwise.
            tvDynDesc.text = when (s) { null -> ""; "嫁娶" -> "乾命、坤命选出生时间"; else -> "年份填写出生年，如 1985" }
            // 宅向, 方位, 修方 and 灶位 open fixed lists. 门位 turns options into one character plus 方, and
            // 分金 depends on the row before it. With ROWS as it stands, the remaining picker rows
            // are 坐向 and 碑向, which get the shared list without its first entry.
            addRows(layoutDyn, timeList, s) { title, index ->
                when (title) {
                    "宅向", "方位", "修方", "灶位" -> SelectDayFragmentAddLifeAdditionalClickListener(title, this@SelectDayFragment)
                    "门位" -> SelectDayFragmentAddChildInputViewClickListener(false, this@SelectDayFragment, index, true, false, true, "方", title)
                    "分金" -> SelectDayFragmentAddChildInputViewClickListener(true, this@SelectDayFragment, index, false, false, true, "", title)
                    else -> SelectDayFragmentAddChildInputViewClickListener(false, this@SelectDayFragment, index, false, false, true, "", title)
                }
            }
            if (s == ZuoZaoFormRules.SUB) {
                // Appended after the ROWS rows and prefilled with the last saved value, or empty.
                zaoView = ZaoXiangField.create(requireContext(), true).also {
                    it.text = ZERI_LAST_ZAOXIANG.getMMkvValueToString("") ?: ""
                    layoutDyn.addView(it)
                }
            }
        }
    }

    // Called by the row click listeners. A null index means showRowPicker finds the row by the
    // picker title.
    fun showSelectCommon(list: List<String>, title: String, index: Int? = null) = showRowPicker(timeList, list, title, index)

    private fun pickDate(start: Boolean) {
        val tv = (if (start) viewRoot?.tvStartValue else viewRoot?.tvEndValue) ?: return
        val calendar = Calendar.getInstance()
        // The picker opens on the date currently shown. An unparseable text leaves the calendar at
        // now.
        TimeUtils.string2Date(tv.text.toString(), DATE)?.let { calendar.time = it }
        val popup = TimePickerPopup(requireContext())
            .setDefaultDate(calendar)
            .setYearRange(1901, 2100)
            .setTimePickerListener(object : TimePickerListener {
                override fun onTimeConfirm(date: Date, view: View?) {
                    tv.text = TimeUtils.date2String(date, DATE)
                    // A new start re-derives an automatic end. An end chosen by hand sets autoEnd
                    // to null, so later member updates leave it alone.
                    if (start) applyDefaultEnd() else autoEnd = null
                }

                override fun onTimeChanged(date: Date) {}
                override fun onCancel() {}
            })
        XPopup.Builder(requireContext()).asCustom(popup).show()
    }

    private fun spanLimit(): Int? {
        // Guests get null, as does a member whose type is not loaded yet. Otherwise the span comes
        // from the two search-day counts.
        if (!LoginUtils.getInstance().isLogin()) return null
        return vipBean?.takeIf { VipEquityRules.memberInfoLoaded(it.type) }
            ?.let { VipEquityRules.proSpan(it.proDaySearchDays, it.chooseDaySearchDays) }
    }

    /** 结束日仍是自动值时，按会员档位放宽到可查的最远一天。 */
    private fun applyDefaultEnd() {
        val vr = viewRoot ?: return
        // Stops when VipEquityRules.shouldResetEnd rejects the current end text against autoEnd.
        // autoEnd is null once the end was chosen by hand.
        if (!VipEquityRules.shouldResetEnd(vr.tvEndValue.text.toString(), autoEnd)) return
        val startDate = TimeUtils.string2Date(vr.tvStartValue.text.toString(), DATE) ?: return
        // End = start + defaultEndOffset(spanLimit()) days, so the offset follows the member tier,
        // or the null case when that is unknown.
        val c = Calendar.getInstance().apply { time = startDate; add(Calendar.DAY_OF_MONTH, VipEquityRules.defaultEndOffset(spanLimit())) }
        vr.tvEndValue.text = TimeUtils.date2String(c.time, DATE)
        // Marked automatic again, so a later start change or member update can move it.
        autoEnd = vr.tvEndValue.text.toString()
    }

    private fun dayDiff(): Int {
        // Returns -1 when either date text fails to parse.
        val s = TimeUtils.string2Date(viewRoot?.tvStartValue?.text?.toString(), DATE) ?: return -1
        val e = TimeUtils.string2Date(viewRoot?.tvEndValue?.text?.toString(), DATE) ?: return -1
        // Whole days, by truncating the millisecond gap. The same day gives 0, a week later gives
        // 7, and an end before the start gives a negative count.
        return ((e.time - s.time) / 86_400_000L).toInt()
    }

    private fun query() {
        val s = sub ?: return showToast("请先选择用事")
        // The first required empty row stops the query and shows that row's hint.
        missingRow(timeList, s)?.let { return showToast(it.hint) }
        val login = LoginUtils.getInstance().isLogin()
        val span = spanLimit()
        // spanGate decides from the day count, login, member type and span. PASS leads to the
        // member times check or the guest counter, and NOT_LOADED requests member details again.
        // The other results show a toast or dialog and do not query.
        when (VipEquityRules.spanGate(dayDiff(), login, vipBean?.type, span)) {
            VipEquityRules.SpanGate.PASS -> if (login) viewModel?.getVipTimes("PRO_DAY") else guestQuery()
            VipEquityRules.SpanGate.BAD_RANGE -> showToast("请正确选择日期")
            VipEquityRules.SpanGate.GUEST_MULTI_DAY -> showTipDialog(
                content = "游客仅支持检索当天的日子\n注册中观择日，享受更多特权吧~", sureBtnText = "前往注册",
                isCancelVisible = true) { WechatLoginActivity::class.java.startActivity(); true }
            VipEquityRules.SpanGate.NOT_LOADED -> { showToast(VipEquityRules.MEMBER_INFO_LOADING); viewModel?.getVipDetail(true) }
            VipEquityRules.SpanGate.NO_ACCESS -> showNoPrivilege(null)
            VipEquityRules.SpanGate.OVER_LIMIT -> showTipDialog(
                content = VipEquityRules.overLimitText(vipBean?.type, VipEquityRules.Dimension.PRO_DAY, span ?: 0))
        }
    }

    /** 游客每日次数：先记一次再查询。 */
    private fun guestQuery() {
        // The counter key includes today's date, so the count starts over each day.
        val key = VipEquityRules.guestCounterKey(VipEquityRules.Dimension.PRO_DAY, TimeUtils.date2String(Date(), "yyyy-MM-dd"))
        val used = key.getMMkvValueToInt(0) ?: 0
        if (VipEquityRules.guestCanQuery(VipEquityRules.Dimension.PRO_DAY, used)) {
            // Counted before the query runs, so a failed or empty search still uses one.
            key.setMMkvValue(used + 1)
            runQuery()
        } else showTipDialog(content = VipEquityRules.guestLimitText(VipEquityRules.Dimension.PRO_DAY),
            sureBtnText = "前往注册", isCancelVisible = true) { WechatLoginActivity::class.java.startActivity(); true }
    }

    private fun showNoPrivilege(tip: String?) {
        // A null tip falls back to the generic upgrade text.
        showTipDialog(content = tip ?: "会员特权不足\n升级会员查看更多信息哦~", sureBtnText = "前往开通", isCancelVisible = true) {
            VipActivity::class.java.startActivity { putInt("int", 1) }; true
        }
    }

    /** 记下本次表单（上次填写 + 案例缓存），再查询范围内宜该用事的日子。 */
    private fun runQuery() {
        val vr = viewRoot ?: return
        val start = vr.tvStartValue.text.toString()
        val end = vr.tvEndValue.text.toString()
        // Stores the last form so loadLast can rebuild it. Empty strings stand for no category or
        // matter.
        AppCons.ZERI_LAST_CAT.setMMkvValue(cat?.itemTitle ?: "")
        AppCons.ZERI_LAST_SUB.setMMkvValue(sub ?: "")
        AppCons.ZERI_LAST_START.setMMkvValue(start)
        AppCons.ZERI_LAST_END.setMMkvValue(end)
        zaoView?.let { ZERI_LAST_ZAOXIANG.setMMkvValue(it.text) }
        // Single-value rows plus zaoView are cached as fixed fields; 主事 and 祭主 rows are cached as
        // dynamic ones.
        val fixed = timeList.filter { it.title !in DYNAMIC_TITLES }.toMutableList()
        zaoView?.let { fixed.add(it) }
        saveCaseCache(cat?.itemTitle, sub, fixed, timeList.filter { it.title in DYNAMIC_TITLES }.toMutableList())
        // Dismissed in the select_day_by_type observer.
        showLoading()
        viewModel?.selectDayByType(hashMapOf(
            "type" to subEnum().type,
            "year_start" to ZeriTime.getYmd(start, Calendar.YEAR),
            "month_start" to ZeriTime.getYmd(start, Calendar.MONTH) + 1,
            "day_start" to ZeriTime.getYmd(start, Calendar.DAY_OF_MONTH),
            "year_end" to ZeriTime.getYmd(end, Calendar.YEAR),
            "month_end" to ZeriTime.getYmd(end, Calendar.MONTH) + 1,
            "day_end" to ZeriTime.getYmd(end, Calendar.DAY_OF_MONTH),
        ))
    }

    /** 日课页切换日子时写入案例缓存的日期信息（与吉日列表点选时相同）。 */
    private fun dateInfo(r: SelectDayRes, withDaoShan: Boolean) = JsonObject().apply {
        // Missing longli entries and null fields become empty strings, so each key is always
        // present.
        addProperty("yearFont", r.longli?.getOrNull(8)?.toString()?.trim().orEmpty())
        addProperty("lunarMonth", r.longli?.getOrNull(1)?.toString()?.trim().orEmpty())
        addProperty("lunarDay", r.longli?.getOrNull(2)?.toString()?.trim().orEmpty())
        addProperty("year_name", r.year_name.orEmpty())
        addProperty("month_name", r.month_name.orEmpty())
        addProperty("day_name", r.day_name.orEmpty())
        addProperty("weekName", r.week_day.orEmpty())
        // Added only for the BUILD and BURY categories; see openDayCourse.
        if (withDaoShan) addProperty("zhenlumagui", r.daoshan.orEmpty())
    }

    /** 把表单按案例字段带到日课页，日课页在查到的日子间前后切换。 */
    private fun openDayCourse(res: List<SelectDayRes>) {
        val type = subEnum()
        // BUILD and BURY categories set the case view type to 1 and add the daoshan field.
        val build = cat == DayCourseSelectDayEnum.BUILD || cat == DayCourseSelectDayEnum.BURY
        SaveCaseCacheUtils.getInstance().input {
            // Points the case cache at the first found day. res is non-empty because the observer
            // only calls this with results.
            remove("rikeTime"); remove("dateInfo"); remove("viewType")
            addProperty("rikeTime", res[0].ymd)
            addProperty("viewType", if (build) 1 else 0)
            addProperty("dateInfo", dateInfo(res[0], build).toString())
        }
        // courseActivity picks the build page for BUILD_TYPES and the general page otherwise.
        courseActivity(type).startActivity {
            putBoolean("isCase", false)
            putInt("daycourse_type", type.ordinal)
            putString("select_time", res[0].ymd)
            // time_list and data_list line up by index, one entry per found day, because every ymd
            // was checked non-null before.
            putStringArrayList("time_list", ArrayList(res.mapNotNull { it.ymd }))
            putStringArrayList("data_list", ArrayList(res.map { r -> dateInfo(r, build).apply { addProperty("rikeTime", r.ymd) }.toString() }))
            putString("server_name", cat?.itemTitle)
            putString("server_sub_name", sub)
            // Read after the update above, so the shared case data carries the first day's fields.
            putString("share_bean", SaveCaseCacheUtils.getInstance().getCaseCacheData()?.toString())
            zaoView?.let { putString("zaoxiang", it.text) }
            putRows(timeList, sub)
        }
    }

    /** 读回上次查询的类别、用事、日期与该用事上次填写的格子。 */
    private fun loadLast() {
        val lastSub = AppCons.ZERI_LAST_SUB.getMMkvValueToString("").orEmpty()
        if (lastSub.isEmpty()) return showToast("暂无上次填写的记录")
        // An unknown saved category gives null, which selectCat ignores, keeping the current
        // category.
        selectCat(DayCourseSelectDayEnum.entries.firstOrNull { it.itemTitle == AppCons.ZERI_LAST_CAT.getMMkvValueToString("") })
        // Always rebuilds the rows, even when the category did not change.
        selectSub(lastSub)
        viewRoot?.tvStartValue?.text = AppCons.ZERI_LAST_START.getMMkvValueToString("")
        viewRoot?.tvEndValue?.text = AppCons.ZERI_LAST_END.getMMkvValueToString("")
        // Restored dates count as chosen by hand, so member updates will not widen the end.
        autoEnd = null
        // Latest cached form for this matter. With no record, or no store, only the category,
        // matter and dates are restored.
        val dao = ObjectBox.boxStore?.boxFor(SelectDayCacheDAO::class.java)?.all?.lastOrNull { it.utilitySort == lastSub } ?: return
        val saved = JSONArray(dao.value)
        for (i in 0 until saved.length()) {
            val o = saved.getJSONObject(i)
            // Rows are matched by caseFieldKey(title). Saved entries without a matching row are
            // skipped.
            val view = timeList.firstOrNull { DayCourseDisplayName.caseFieldKey(it.title) == o.optString("key") } ?: continue
            // Dynamic rows were cached comma-joined, so only the first value returns. For example,
            // "1980,1985" gives 1980.
            view.text = o.optString("value").split(",").first()
        }
    }

    /** 一句话描述用事，交给识别接口填表。 */
    private fun parseAi() {
        val ai = viewRoot?.layoutAi ?: return
        val text = ai.etAiInput.text.toString().trim()
        // Length is counted after trimming.
        if (text.length < AI_MIN_LEN) {
            ai.tvAiStatus.text = "请至少输入${AI_MIN_LEN}个字"
            return
        }
        ai.pbAi.visibility = View.VISIBLE
        ai.tvAiStatus.text = "识别中…"
        // Both callbacks post to the AI layout's root view, so the UI updates run on its thread.
        // On success the notes are shown and then the form is filled.
        AiParseApi.parse(text, LoginUtils.getInstance().userId, { parsed ->
            ai.root.post { ai.pbAi.visibility = View.GONE; ai.tvAiStatus.text = parsed.notes; applyAi(parsed) }
        }, { msg -> ai.root.post { ai.pbAi.visibility = View.GONE; ai.tvAiStatus.text = msg } })
    }

    private fun applyAi(parsed: AiParsed) {
        // The category goes first because selectCat clears the matter. An empty parsed item then
        // leaves whatever rows remain.
        selectCat(DayCourseSelectDayEnum.entries.firstOrNull { it.itemTitle == parsed.cat })
        if (parsed.item.isNotEmpty()) selectSub(parsed.item)
        parsed.fields.forEach { f ->
            when (f.key) {
                "start" -> viewRoot?.tvStartValue?.text = f.value
                "end" -> { viewRoot?.tvEndValue?.text = f.value; autoEnd = null }
                else -> timeList.firstOrNull { it.text.isEmpty() && f.label.startsWith(it.title) }?.text = f.value
            }
        }
    }

    override fun saveUiState(): Bundle {
        // Without views, the bundle restored earlier is returned so the state is not lost.
        val vr = viewRoot ?: return restore ?: Bundle()
        return Bundle().apply {
            putString(R_CAT, cat?.itemTitle)
            putString(R_SUB, sub)
            putString(R_START, vr.tvStartValue.text.toString())
            putString(R_END, vr.tvEndValue.text.toString())
            putString(R_AUTO_END, autoEnd)
            // The flag records whether autoEnd was cleared, and applyRestore reads it back as
            // null.
            putBoolean(R_AUTO_END_NULL, autoEnd == null)
            // Row values are saved by position. applyRestore writes them back by the same index
            // after rebuilding the same matter's rows.
            putStringArrayList(R_ROWS, ArrayList(timeList.map { it.text }))
            putString(R_ZAO, zaoView?.text)
            putString(R_AI, vr.layoutAi.etAiInput.text.toString())
            putString(R_QUICK, vr.chipQuick.selectedText())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nested under UiRestore.KEY next to the fragment's own saved state.
        outState.putBundle(UiRestore.KEY, saveUiState())
    }

    private fun applyRestore(b: Bundle) {
        // Order matters. The category comes first because it clears the matter, then the matter
        // because it rebuilds the rows, then the values go into those rows.
        selectCat(DayCourseSelectDayEnum.entries.firstOrNull { it.itemTitle == b.getString(R_CAT) })
        b.getString(R_SUB)?.let { selectSub(it) }
        viewRoot?.chipQuick?.select(b.getString(R_QUICK))
        b.getString(R_START)?.let { viewRoot?.tvStartValue?.text = it }
        b.getString(R_END)?.let { viewRoot?.tvEndValue?.text = it }
        // A set flag forces null even if an end string was saved.
        autoEnd = if (b.getBoolean(R_AUTO_END_NULL)) null else b.getString(R_AUTO_END)
        // Saved values beyond the current row count are ignored.
        b.getStringArrayList(R_ROWS)?.forEachIndexed { i, t -> timeList.getOrNull(i)?.text = t }
        b.getString(R_ZAO)?.let { zaoView?.text = it }
        b.getString(R_AI)?.let { viewRoot?.layoutAi?.etAiInput?.setText(it) }
    }

    // Type of the current matter, via the top-level subEnum.
    private fun subEnum(): DayCourseEnum = subEnum(sub)

    private companion object {
        // Date text format of the start and end fields. pickDate, dayDiff and applyDefaultEnd
        // parse it back.
        const val DATE = "yyyy年MM月dd日"
    }
}

/** 用事名对应的日课类型（上梁/上樑 两种写法同一用事）。 */
internal fun subEnum(sub: String?): DayCourseEnum = dayCourseEnumOf(ordinalOfDayCourseType(sub?.replace("上梁", "上樑")))

/** 营建用事由营建日课页展示，其余由日课页。 */
internal fun courseActivity(type: DayCourseEnum) =
    if (type in BUILD_TYPES) SelectDayCourseBuildActivity::class.java else SelectDayCourseActivity::class.java

/** 第一个未填且不可空的格子。 */
internal fun missingRow(timeList: List<SelectTimeView>, sub: String) =
    timeList.firstOrNull { it.text.isEmpty() && !ZuoZaoFormRules.mayBeEmpty(sub, it.title) }

/** 按 [ROWS] 把 [sub] 所需信息的格子加进 [layout] 与 [timeList]；选项格子的点击由 [click] 给出。 */
internal fun Fragment.addRows(layout: ViewGroup, timeList: MutableList<SelectTimeView>, sub: String?,
                              click: (String, Int) -> SelectTimeView.OnClickListener) =
    ROWS[sub].orEmpty().forEachIndexed { index, title -> layout.addView(SelectTimeView(requireContext()).apply {
        // Each row is added to layout and to timeList in ROWS order, so timeList mirrors the
        // visible form.
        setDayType(InputDayType.INPUT)
        setTitle(title)
        hideUnit()
        // Checked before YEAR_TITLES: for 嫁娶, the 乾命 and 坤命 rows take a full birth time from the
        // lunar picker instead of a year.
        if (sub == "嫁娶" && (title == "乾命" || title == "坤命")) {
            // 嫁娶日课按出生年月日时起命
            setEdit(false)
            setHint("请选择${title}出生时间")
            setOnClickListener(SelectTimeView.OnClickListener {
                val popup = LunrTimePickerPopup(requireContext())
                // No year view is passed, so only this row's text and lunar flag change.
                popup.setTimePickerListener(SelectDayFragmentShowLunrTimeListener(popup, null, this))
                XPopup.Builder(requireContext()).asCustom(popup).show()
            })
        } else if (title in YEAR_TITLES) {
            // Year rows are typed. Each title gets its own text listener, and 仙命 and 寿主 share the
            // last one.
            setEdit(true)
            setHint("请输入${title}出生年份")
            setTextChangeClickListener(
                when (title) {
                    "乾命" -> SelectDayFragmentAddMarryAdditionalFirstListener(this)
                    "坤命" -> SelectDayFragmentAddMarryAdditionalSecondListener(this)
                    "主事" -> SelectDayFragmentAddBirthYearInputListener(this)
                    "祭主" -> SelectDayFragmentAddChildInputViewListener(this)
                    "馈主" -> SelectDayFragmentAddLifeMainListener(this)
                    else -> SelectDayFragmentAddDestinyRowListener(this)
                }
            )
        } else {
            setEdit(false)
            setHint("请选择$title")
            // index is the title's position in ROWS. It equals its timeList slot only because
            // selectSub empties timeList before calling this.
            setOnClickListener(click(title, index))
        }
    }.also { timeList.add(it) }) }

/** 格子的选项弹窗，选中写回 [timeList] 的第 [index] 格；未给下标时按标题找到对应格子。 */
internal fun Fragment.showRowPicker(timeList: List<SelectTimeView>, list: List<String>, title: String, index: Int?) {
    // Without an index, the row is the one whose "选择" + title equals the picker title. No match
    // gives -1, and nothing is shown.
    val i = index ?: timeList.indexOfFirst { "选择${it.title}" == title }
    // The picker starts on the row's current value. A value not in list gives -1, which showPicker
    // raises to 0.
    if (i >= 0) showPicker(list, title, list.indexOf(timeList[i].text), SelectDayFragmentShowSelectCommonListener(title, timeList, i))
}

/** 单列选项弹窗，[current] 为起始选中项。 */
internal fun Fragment.showPicker(list: List<String>, title: String, current: Int, listener: CommonPickerListener) {
    val popup = CommonPickerPopup(requireContext()).apply {
        setPickerData(list)
        // A negative index starts on the first item.
        setCurrentItem(current.coerceAtLeast(0))
        setTitle(title)
        setCommonPickerListener(listener)
    }
    XPopup.Builder(requireContext()).asCustom(popup as BasePopupView).show()
}

/** 把表单格子按日课页读取的键放进参数（农历选的出生时间取其公历）。 */
internal fun Bundle.putRows(timeList: List<SelectTimeView>, sub: String?) =
    timeList.groupBy { it.title }.forEach { (title, views) ->
        val values = views.map { it.text }.filter { it.isNotEmpty() }
        // v is the first filled value for the title, using the Gregorian time for rows set in
        // lunar mode. An unfilled title gives an empty string.
        val v = views.firstOrNull { it.text.isNotEmpty() }?.let { if (it.isLunarCalendar) it.gregorianCalendarTime else it.text } ?: ""
        when (title) {
            "乾命" -> putString("qian_ming", v)
            "坤命" -> putString("kun_ming", v)
            "宅向", "坐向", "碑向" -> putString("zhaixiang", v)
            "方位", "门位", "修方", "灶位" -> { putString("fangwei", v); putString("zhaixiang", v) }
            "分金" -> putString("fenjin", v)
            "馈主" -> putString("kuizhu", v)
            "仙命" -> { putString("xianming", v); putStringArrayList("xianming_list", ArrayList(values)) }
            "寿主" -> { putString("shouxing", v); putStringArrayList("shouxing_list", ArrayList(values)) }
            "祭主" -> putStringArrayList("jizhu", ArrayList(values))
            "主事" -> {
                putStringArrayList("zhushi", ArrayList(values))
                // Each value also gets its own indexed key: zhushi0, zhushi1, and so on.
                values.forEachIndexed { i, z -> putString("zhushi$i", z) }
                // Matters without a 祭主 row send the 主事 values as jizhu too. For example, 开市 with
                // 主事 1980 gives zhushi = jizhu = [1980] and zhushi0 = 1980.
                if ("祭主" !in ROWS[sub].orEmpty()) putStringArrayList("jizhu", ArrayList(values))
            }
        }
    }
