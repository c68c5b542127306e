/*
 * Form screen for one almanac day that the host QueryDayFromAlmanacActivity holds. The header is
 * filled from host.requireBean(). Two picker rows then choose a category (cat) and a sub item
 * (sub); choosing a category clears sub. Choosing a sub rebuilds the extra input rows into
 * timeList through addRows, with a click listener chosen by each row's title. query checks that
 * sub and every required row are filled, then opens the course activity for this single day with
 * the rows as extras. When the host supplies a server sub name matching an item alias, both
 * pickers are preset.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.activity.QueryDayFromAlmanacActivity
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentSelectDayFromAlmanacBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.xpopupext.listener.CommonPickerListener
import com.valdato.zeri.zeri.DayCourseDisplayName
import com.zg.daycourse.core.DayCourseFirstLevelEnum
import com.zg.daycourse.core.DayCourseSelectDayEnum

/**
 * 专业选用：黄历上选定的一天（宿主的 PickDayBean），选用事类别与用事、填所需信息，查询即看这一天的日课。
 */
class QueryDayFromAlmanacFragment : AppFragment<AppViewModel, FragmentSelectDayFromAlmanacBinding>() {

    /** 当前用事的格子（表单顺序），分金格按下标读取前一格。 */
    val timeList: MutableList<SelectTimeView> = mutableListOf()
    private var cat: DayCourseSelectDayEnum? = null
    private var sub: String? = null
    /**
     * Only valid while attached to a QueryDayFromAlmanacActivity; the cast throws otherwise.
     */
    private val host get() = requireActivity() as QueryDayFromAlmanacActivity

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        val day = host.requireBean()
        viewRoot?.apply {
            titleBar.setTitle("专业选用")
            tvTopCalendarTime.text = day?.date
            tvAlmanacDay.text = "农历${day?.yearFont.orEmpty()}年${day?.lunarMonth.orEmpty()}${day?.lunarDay.orEmpty()}"
            tvWeek.text = day?.week
            tvYearKing.text = "${day?.ganzhiYear.orEmpty()}\n${day?.nayinYear.orEmpty()}"
            tvMonthKing.text = "${day?.ganzhiMonth.orEmpty()}\n${day?.nayinMonth.orEmpty()}"
            tvDayKing.text = "${day?.ganzhiDay.orEmpty()}\n${day?.nayinDay.orEmpty()}"
            layoutSelectFirstItem.setOnClickListener(SelectTimeView.OnClickListener {
                // The picker shows every category title, and the chosen title is mapped back to
                // its enum entry.
                pick(DayCourseSelectDayEnum.entries.map { it.itemTitle }, layoutSelectFirstItem) { data ->
                    selectCat(DayCourseSelectDayEnum.entries.first { it.itemTitle == data })
                }
            })
            layoutSelectSecondItem.setOnClickListener(SelectTimeView.OnClickListener {
                // The sub picker needs a category first; without one it shows the first row's hint
                // as a toast.
                val c = cat ?: return@OnClickListener showToast(layoutSelectFirstItem.hint)
                pick(DayCourseDisplayName.pickerItems(c.itemList), layoutSelectSecondItem) { selectSub(it) }
            })
            btnQuery.setOnClickListener { query() }
        }
        // 从吉日列表进入时带着用事（别名）
        DayCourseFirstLevelEnum.entries.flatMap { it.itemList }.firstOrNull { it.alias == host.acquireServerSubName() }
            ?.let { selectCat(it.dayEnum); selectSub(it.value) }
    }

    /**
     * The picker opens on the row's current text; indexOf gives -1 when the row is still empty.
     */
    private fun pick(list: List<String>, row: SelectTimeView, then: (String) -> Unit) =
        showPicker(list, "选择${row.title}", list.indexOf(row.text), object : CommonPickerListener {
            override fun onItemSelected(index: Int, data: String) = then(data)
            override fun onCancel() {}
        })

    private fun selectCat(c: DayCourseSelectDayEnum) {
        cat = c
        viewRoot?.layoutSelectFirstItem?.text = c.itemTitle
        // Changing category always resets the sub item and removes its extra rows.
        selectSub(null)
    }

    /** 换用事时按表单规则重建所需信息的格子。 */
    private fun selectSub(s: String?) {
        sub = s
        // timeList is cleared before rebuilding so its indices match the new form order.
        timeList.clear()
        viewRoot?.layoutSelectSecondItem?.text = DayCourseDisplayName.label(s)
        val layout = viewRoot?.layoutAdditional ?: return
        // A null s still clears the old rows.
        layout.removeAllViews()
        addRows(layout, timeList, s) { title, index ->
            when (title) {
                "宅向", "方位", "修方", "灶位" -> LifeAdditionalClickListener(title, this)
                "门位" -> ChildInputClickListener(false, this, index, true, false, true, "方", title)
                "分金" -> ChildInputClickListener(true, this, index, false, false, true, "", title)
                else -> ChildInputClickListener(false, this, index, false, false, true, "", title)
            }
        }
    }

    /**
     * Public so the row listeners can open pickers; index is forwarded for the row being edited.
     */
    fun showSelectCommon(list: List<String>, title: String, index: Int? = null) = showRowPicker(timeList, list, title, index)

    /** 查询：带着所填格子打开选定这一天的日课。 */
    private fun query() {
        // Checks run in order: sub chosen, then the first missing required row (its hint is
        // shown), then a date from the host.
        val s = sub ?: return showToast("请先选择用事")
        missingRow(timeList, s)?.let { return showToast(it.hint) }
        val day = host.requireBean()?.date ?: return
        val type = subEnum(s)
        courseActivity(type).startActivity {
            putBoolean("isCase", false)
            putBoolean("is_almanac", true)
            // The type is passed by ordinal, so the receiver depends on the enum's declaration
            // order.
            putInt("daycourse_type", type.ordinal)
            putString("select_time", day)
            // The time list holds just this one day.
            putStringArrayList("time_list", arrayListOf(day))
            putString("server_name", cat?.itemTitle)
            putString("server_sub_name", s)
            putRows(timeList, s)
        }
    }
}
