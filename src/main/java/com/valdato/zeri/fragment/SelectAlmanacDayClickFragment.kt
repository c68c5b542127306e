/*
 * Shows the almanac detail for the single day in the "ymd" bundle argument ("yyyy-MM-dd"), and
 * opens explanation dialogs when its cells are tapped. getUiData (called only when isSelectDayJoin
 * is set) requests the day detail. Its observer stores the bean, renders the header and the
 * huangli card, then fires five follow-up requests whose observers fill nine-cell grid positions
 * 1, 4 and 7 and the 偷休 cell. The two results that both write position 7 are ordered through
 * kunApplied, qianApplied and qianBuf. Every cell tap goes through getDialogContent into the
 * shared dialog observer, which fills dialogOneAdapter and opens showDetailContentDialog.
 */
package com.valdato.zeri.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.Direction
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.utils.CalendarTool
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.drawableIcon
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.onEvent
import com.example.baselibrary.utils.recycleFlexboxLayoutManager
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.recycleLevelLayout
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.textRegularFilter
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.activity.QueryDayFromAlmanacActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.adapter.AlmanacDayFirstAdapter
import com.valdato.zeri.adapter.AlmanacDayTwoAdapter
import com.valdato.zeri.adapter.DialogContentAdapter
import com.valdato.zeri.adapter.DialogViewOneAdapter
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.DialogSelectDayDetailListBinding
import com.valdato.zeri.databinding.DialogVipServiceBinding
import com.valdato.zeri.databinding.FragmentSelectAlmanacDayClickBinding
import com.valdato.zeri.databinding.ViewNoDataBinding
import com.valdato.zeri.entity.PickDayBean
import com.valdato.zeri.entity.SelectDayListDetailBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.shensha.ZeriShenshaFilter
import com.valdato.zeri.shensha.ZeriShenshaSelection
import com.valdato.zeri.shensha.ZeriShenshaSpec
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.method.isVip
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.utils.setHuangliLineHeight
import com.valdato.zeri.wxapi.WxApi
import java.util.LinkedList
import com.zg.daycourse.core.FengShuiRiJiaResult
import com.zg.daycourse.core.FengShuiSuanFaResult
import com.zg.daycourse.core.RiJiaResult
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.entity.DialogClickBean
import com.zg.daycourse.core.ZhiBaiResult

/**
 *  选用历书  点击
 *  @params ymd 日期
 *  @params server_name 服务名称
 *  @params server_sub_name 服务二级名称
 */
class SelectAlmanacDayClickFragment :
    AppFragment<AppViewModel, FragmentSelectAlmanacDayClickBinding>(), View.OnClickListener {

    /**
     * Read only inside initCreateView, so it must be set before the view is created. When true,
     * the date arrows and dropdown icon are hidden and the day detail is requested at once.
     */
    var isSelectDayJoin: Boolean = false
    /**
     * Last day detail received. onResume uses it to re-render the shensha rows, and jumpToActivity
     * reads it, falling back to empty strings while it is null.
     */
    private var bean: SelectDayListDetailBean? = null
    /**
     * The most recent list dialog. It is reassigned on every showDetailContentDialog call, so only
     * the newest dialog can be checked or dismissed through it.
     */
    private var dialogClickDialog: BaseDialog? = null
    /**
     * Both flags are reset to false for each new day detail. kunApplied turns true after the 坤命
     * observer has run, even if its result was null. qianApplied stops a second 乾命 result from
     * appending its items again.
     */
    private var kunApplied = false
    private var qianApplied = false
    // 坤命结果未到时暂存乾命结果，待坤命应用后再应用
    private var qianBuf: com.zg.daycourse.core.RiJiaResult? = null
    /**
     * Level list of the 十二纳音 lines; updateUI appends one "name+mbjg" string per entry.
     */
    private val firstAdapter: AlmanacDayFirstAdapter by lazy {
        AlmanacDayFirstAdapter().apply {
            onItemClick = { _, position, _ ->
                var s = ""
                getList().forEach {
                    // Joins every item with a trailing comma, then cuts the last character, so
                    // ["a","b"] becomes "a,b". An empty list stays "", and the request is still
                    // sent with type "one_3".
                    s += "$it,"
                }
                if (s.isNotEmpty()) {
                    s = s.substring(0, s.length - 1)
                }
                viewModel?.selectDayListDetailContentDialog(mutableMapOf("words" to s, "t" to "one_3"))
            }
        }
    }

    /**
     * The full text of each of the nine palaces from the 值白 result, in the same 坎…离 order as grid
     * position 1. Tapping position 1 shows these texts, while the cell itself shows only their
     * first characters.
     */
    private val jiuXingList: LinkedList<Pair<String, String>> by lazy { LinkedList() }
    /**
     * Nine fixed slots whose order the span lookup, resetTwoAdapter and the click branches all
     * rely on. Positions 1 and 4 start empty and 7 starts blank. Each is filled by a later result.
     */
    private val twoAdapter: AlmanacDayTwoAdapter by lazy {
        AlmanacDayTwoAdapter().apply {
            add(Pair("太阳到山", ""))
            add(Pair("", ""))
            add(Pair("天帝到山", ""))
            add(Pair("六合财星", ""))
            add(Pair("", ""))
            add(Pair("三合吉星", ""))
            add(Pair("相冲", ""))
            add(Pair("", ""))
            add(Pair("胎神", ""))
            onItemClick = { item, position, _ ->
                when (position) {
                    0 -> getDialogContent("太阳到山", "five_1", true)
                    // Builds a fresh grid adapter with one column per palace entry (nine once the
                    // 值白 result has arrived), so every palace gets an equal share of the row.
                    1 -> {
                        mJXAdapter = DialogContentAdapter()
                        mJXAdapter?.isMatchAverage = true
                        mJXAdapter?.averageTimes = jiuXingList.size
                        mJXAdapter?.addList(jiuXingList)
                        mJXAdapter?.let {
                            showDetailContentDialog(
                                sureTextColor = R.color.main_color,
                                isShowTitle = false,
                                adapter = it,
                                adapterVertical = Direction.GRID,
                                isMatch = true,
                                padding = 10.dp2Px()
                            )
                        }
                    }
                    2 -> getDialogContent("天帝到山", "seven_1", true)
                    3 -> getDialogContent("占位", "six_1")
                    // Positions 4 and 7 keep either a key with a LinkedList of result lines, or an
                    // empty key with the raw day text. The matching flag (isZaoZang for 4, isJiaQu
                    // for 7) tells which form is stored.
                    4, 7 -> {
                        mJXAdapter = DialogContentAdapter()
                        val isZaoZang = twoAdapter.isZaoZang
                        val isJiaQu = twoAdapter.isJiaQu
                        val buf = LinkedList<Pair<String, String>>()
                        val descIndent: Int
                        val isMatch: Boolean
                        // Reads as a list when the tapped position's own flag is set; the other
                        // position's flag is ignored. If the flag is set but the follow-up result
                        // has not replaced the text yet, the as? cast yields null and the dialog
                        // opens with no rows.
                        if ((isZaoZang || position != 4) && (isJiaQu || position != 7)) {
                            val buf1 = item?.second as? LinkedList<String>
                            for (s in buf1.orEmpty()) {
                                buf.add(Pair("", s))
                            }
                            isMatch = true
                            descIndent = 0
                        } else {
                            // Text form: newlines and 。 both end a sentence, and each sentence
                            // splits again at ，. For example, "甲，乙\n丙" becomes three rows: 甲, 乙,
                            // 丙.
                            val text = item?.second as? String
                            val text1 = text?.replace("\n", "。")
                            val buf2 = text1?.split("。")
                            for (s in buf2.orEmpty()) {
                                val buf3 = s.split("，")
                                for (s1 in buf3) {
                                    buf.add(Pair("", s1))
                                }
                            }
                            isMatch = false
                            descIndent = 22.dp2Px()
                        }
                        mJXAdapter?.addList(buf)
                        // Any open list dialog is closed first, so the new one does not stack on
                        // top of it.
                        dialogClickDialog?.dismissSmooth()
                        mJXAdapter?.let { adapter ->
                            showDetailContentDialog(
                                sureTextColor = if (isMatch) R.color.main_color else R.color.black_32,
                                isShowTitle = true,
                                title = item?.first?.toString(),
                                padding = descIndent,
                                adapterVertical = Direction.GRID,
                                adapter = adapter,
                                isMatch = false
                            )
                        }
                    }
                    5 -> {
                        val second = item?.second
                        // drop(1) drops the first character of the stored text before
                        // appending "日"; empty text stays empty.
                        getDialogContent("${if (second is String) second.drop(1) else second}日", "five_1")
                    }
                    // Sends the first two characters of the slot's label as the words.
                    6 -> getDialogContent((item?.first as? String)?.substring(0, 2), "seven_3", true)
                    8 -> getDialogContent("占位", "seven_4")
                    else -> {}
                }
            }
        }
    }

    /**
     * Replaced on every position 1, 4 or 7 tap. The dialog works from this new instance, not from
     * an earlier one.
     */
    private var mJXAdapter: DialogContentAdapter? = null
    private val dialogOneAdapter: DialogViewOneAdapter by lazy { DialogViewOneAdapter() }
    private var isPopup = false

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.run {
            // Scales the text and the row heights by the same 1.2 tier factor that
            // textRegularFilter and resetTwoAdapter use, so the measurements stay consistent.
            TierText.apply(root, 1.2f)
            HlTier.scaleMinHeight(huangliCard.tv5, R.dimen.hl_28, 1.2f)
            HlTier.scaleHeight(jumpNext, 1.6f)
            HlTier.scaleHeight(noVipHint, 1.6f)
            imgSaveCase.setOnClickListener(this@SelectAlmanacDayClickFragment)
            tvYearKing.drawableShape(radius = 180f, solidColor = R.color.brown_FEF4EA)
            tvMonthKing.drawableShape(radius = 180f, solidColor = R.color.brown_FEF4EA)
            tvDayKing.drawableShape(radius = 180f, solidColor = R.color.brown_FEF4EA)
            tvWeekKing.drawableShape {
                corner(180f)
                solid(R.color.green_D9FFE9)
                stroke(R.color.green_4C9A69, 1f)
            }

            huangliCard.rcList1.recycleLevelLayout(firstAdapter)
            // The grid has five columns. Spans are 3+2 for positions 0–1, 1+2+2 for 2–4 and 2+1+2
            // for 5–7, while position 8 takes a whole row, so every row adds up to exactly 5.
            huangliCard.rcList2.recycleGridLayout(twoAdapter, 5).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 3
                            1, 3, 5, 4, 7 -> {
                                2
                            }
                            8 -> 5
                            else -> 1
                        }
                    }
                }
            }

            // When isSelectDayJoin is set, getUiData is the only place in this class that requests
            // the day detail; otherwise nothing here starts the request.
            imgStartTab.visibility = if (isSelectDayJoin) View.INVISIBLE else View.VISIBLE
            imgEndTab.visibility = if (isSelectDayJoin) View.INVISIBLE else View.VISIBLE
            tvTopCalendarTime.drawableIcon(0, 0, if (isSelectDayJoin) 0 else R.mipmap.icon_black_down, 0, 2f)
            if (isSelectDayJoin) {
                tvWeekKing.visibility = View.GONE
                tvSolarTerms.gravity = Gravity.CENTER
                tvMiddleQi.gravity = Gravity.CENTER
                getUiData()
            }

            // Chooses the initial button text. observeEvent switches it to the VIP state later
            // without recreating the view.
            if (isVip()) {
                noVipHint.visibility = View.GONE
                jumpNext.text = "专业选用"
            } else {
                noVipHint.visibility = View.VISIBLE
                jumpNext.text = "开通会员"
            }
        }
        initViewModelResult()
        initListener()
        observeEvent()
    }

    /**
     * tv_8 and image_xiong share handlers with tv_7 and tv_9 in onClick, so tapping either one
     * asks about the same text.
     */
    private fun initListener() {
        viewRoot?.run {
            huangliCard.tv1.setOnClickListener(this@SelectAlmanacDayClickFragment)
            huangliCard.tv2.setOnClickListener(this@SelectAlmanacDayClickFragment)
            huangliCard.tv5.setOnClickListener(this@SelectAlmanacDayClickFragment)
            huangliCard.tv4.setOnClickListener(this@SelectAlmanacDayClickFragment)  // 偷休
            huangliCard.viewTv6.setOnClickListener(this@SelectAlmanacDayClickFragment)
            huangliCard.tv7.setOnClickListener(this@SelectAlmanacDayClickFragment)
            huangliCard.tv8.setOnClickListener(this@SelectAlmanacDayClickFragment)
            huangliCard.tv9.setOnClickListener(this@SelectAlmanacDayClickFragment)
            huangliCard.imageXiong.setOnClickListener(this@SelectAlmanacDayClickFragment)
            jumpNext.setOnClickListener(this@SelectAlmanacDayClickFragment) //进入专业选用
        }
    }

    /**
     * A null or empty value hides tv4 and its divider and sets tv5's end margin to 0, so tv5 takes
     * the freed width. Any other value shows both and reserves hl_54 of margin for them.
     */
    private fun setTouxiuCell(value: String?) {
        viewRoot?.huangliCard?.let {
            val vis = !value.isNullOrEmpty()

            it.tv4.text = value
            it.tv4.visibility = if (vis) View.VISIBLE else View.GONE

            it.viewLine8.visibility = if (vis) View.VISIBLE else View.GONE

            val lp = it.tv5.layoutParams as ConstraintLayout.LayoutParams
            lp.marginEnd = if (vis) resources.getDimension(R.dimen.hl_54).toInt() else 0
            it.tv5.layoutParams = lp
        }
    }

    /**
     * Each follow-up request uses noon of the bundle day, which matches time_hour "12" in
     * getUiData.
     */
    private fun getQiangKong() {
        viewModel?.dayDetailByKunMing(
            date = getBundleString("ymd") + " 12:00:00"
        )
    }

    /**
     * Appends the 乾命 items, each suffixed with 男, to the list the 坤命 observer already stored at
     * position 7. That is why it must run after that observer.
     */
    private fun applyQianMing(res: com.zg.daycourse.core.RiJiaResult?) {
        if (res == null) return
        // If position 7 still holds text (no 坤命 list yet, or its key was cleared), a new empty
        // list is used instead.
        val twoList: LinkedList<String> = (twoAdapter.getListT(7)?.second as? LinkedList<String>) ?: LinkedList()
        res.keyong?.forEach {
            twoList.add("${it}男")
        }
        res.quanyong?.forEach {
            twoList.add("${it}男")
        }
        val finalKeyIndex = twoAdapter.getListT(7)?.first ?: ""
        val finalkeyMap = twoAdapter.getListT(7)?.second ?: ""
        // Keeps the combined list only while position 7 has a non-empty key. Once the 坤命 observer
        // has cleared the key, the 乾命 items are dropped and the slot goes back to text.
        if (finalKeyIndex is String && finalKeyIndex.isNotEmpty() && twoList.size > 0) {
            twoAdapter.set(7, Pair(finalKeyIndex, twoList))
        } else {
            // Resets the flag so the click branch parses position 7 as text. A full refresh then
            // redraws every cell.
            twoAdapter.isJiaQu = false
            twoAdapter.set(7, Pair("", finalkeyMap))
            twoAdapter.notifyAllItemChanged()
        }
    }

    private fun getZHiBai() {
        viewModel?.dayDetailByZhiBai(date = getBundleString("ymd") + " 12:00:00")
    }

    private fun getFengShuiRiJia() {
        viewModel?.dayDetailByFengShuiRiJia(
            date = getBundleString("ymd") + " 12:00:00"
        )
    }

    /**
     * Registers every result observer once per view creation. Each one writes into twoAdapter
     * positions or dialog state that the others also read.
     */
    private fun initViewModelResult() {
        viewModel?.run {
            findByLiveData<VipBean>("vip_detail").superObserve(this@SelectAlmanacDayClickFragment) {

            }
            // The order matters here. updateUI fills positions 4 and 7 with their keys and text
            // first, and only then are the flags and buffer reset and the five follow-up requests
            // sent. Their observers depend on those keys.
            findByLiveData<SelectDayListDetailBean>("select_day_list_detail_content").superObserve(
                this@SelectAlmanacDayClickFragment
            ) {
                bean = it
                updateUI(it)
                kunApplied = false
                qianApplied = false
                qianBuf = null
                getFengShuiRiJia()
                getZHiBai()
                getQiangKong()
                dayDetailByQianMing(date = getBundleString("ymd") + " 12:00:00")
                dayDetailByFengShuiSuanFa(getBundleString("ymd") + " 12:00:00")
            }
            // Only a tuwangyongshi status of "yes" changes anything. It then replaces whatever
            // touxiu value updateUI had put in the 偷休 cell.
            findByLiveData<FengShuiSuanFaResult>("day_detail_by_feng_shui_suan_fa").superObserve(this@SelectAlmanacDayClickFragment) {
                if (it?.tuwangyongshi?.statu == "yes") {
                    setTouxiuCell("土王用事")
                }
            }
            findByLiveData<ZhiBaiResult>("day_detail_by_zhi_bai").superObserve(this@SelectAlmanacDayClickFragment) { it ->
                it?.let {
                    // The first character of each palace text, in 坎, 坤, 震, 巽, 中, 乾, 兑, 艮, 离 order,
                    // paired index by index with keyList for the grid cell.
                    val valueList =
                        arrayOf(
                            it.jiuxing?.一坎?.substring(0, 1),
                            it.jiuxing?.二坤?.substring(0, 1),
                            it.jiuxing?.三震?.substring(0, 1),
                            it.jiuxing?.四巽?.substring(0, 1),
                            it.jiuxing?.中五?.substring(0, 1),
                            it.jiuxing?.六乾?.substring(0, 1),
                            it.jiuxing?.七兑?.substring(0, 1),
                            it.jiuxing?.八艮?.substring(0, 1),
                            it.jiuxing?.九离?.substring(0, 1)
                        )
                    val keyList = arrayListOf("坎", "坤", "震", "巽", "中", "乾", "兑", "艮", "离")
                    twoAdapter.set(1, Pair(keyList, valueList.toCollection(arrayListOf())))

                    // Cleared before refilling, so a repeated result leaves nine entries, not
                    // eighteen. A null palace is stored as "".
                    jiuXingList.clear()
                    jiuXingList.add(Pair("坎", it.jiuxing?.一坎 ?: ""))
                    jiuXingList.add(Pair("坤", it.jiuxing?.二坤 ?: ""))
                    jiuXingList.add(Pair("震", it.jiuxing?.三震 ?: ""))
                    jiuXingList.add(Pair("巽", it.jiuxing?.四巽 ?: ""))
                    jiuXingList.add(Pair("中", it.jiuxing?.中五 ?: ""))
                    jiuXingList.add(Pair("乾", it.jiuxing?.六乾 ?: ""))
                    jiuXingList.add(Pair("兑", it.jiuxing?.七兑 ?: ""))
                    jiuXingList.add(Pair("艮", it.jiuxing?.八艮 ?: ""))
                    jiuXingList.add(Pair("离", it.jiuxing?.九离 ?: ""))
                }
            }
            // Collects the dali, xiaoli and quanyong entries, in that order, as "shan兼jian" lines
            // for position 4.
            findByLiveData<FengShuiRiJiaResult>("day_detail_by_feng_shui_ri_jia").superObserve(this@SelectAlmanacDayClickFragment) {
                if (it != null) {
                    val buf = LinkedList<String>()
                    it.day_result?.run {
                        dali?.forEach { item -> buf.add("${item.shan}兼${item.jian}") }
                        xiaoli?.forEach { item -> buf.add("${item.shan}兼${item.jian}") }
                        quanyong?.forEach { item -> buf.add("${item.shan}兼${item.jian}") }
                    }
                    val finalKeyIndex = twoAdapter.getListT(4)?.first ?: ""
                    val finalkeyMap = twoAdapter.getListT(4)?.second ?: ""

                    // The list replaces the text only when updateUI set a key (from checkZaoZAng)
                    // and at least one line came back. Otherwise the key and isZaoZang are
                    // cleared, so taps show the day text instead.
                    if (finalKeyIndex is String && finalKeyIndex.isNotEmpty() && buf.isNotEmpty()) {
                        twoAdapter.set(4, Pair(finalKeyIndex, buf))
                    } else {
                        twoAdapter.isZaoZang = false
                        twoAdapter.set(4, Pair("", finalkeyMap))
                        twoAdapter.notifyAllItemChanged()
                    }
                }
            }
            // The 坤命 result goes first into position 7, as items suffixed with 女. It replaces the
            // stored text outright, which is why the 乾命 result must wait for it.
            findByLiveData<RiJiaResult>("day_detail_by_kun_ming").superObserve(
                this@SelectAlmanacDayClickFragment
            ) {
                if (it != null) {
                    val buf = LinkedList<String>()
                    it.keyong?.forEach {
                        buf.add("${it}女")
                    }
                    it?.quanyong?.forEach {
                        buf.add("${it}女")
                    }
                    val finalKeyIndex = twoAdapter.getListT(7)?.first ?: ""
                    val finalkeyMap = twoAdapter.getListT(7)?.second ?: ""
                    if (finalKeyIndex is String && finalKeyIndex.isNotEmpty() && buf.isNotEmpty()) {
                        twoAdapter.set(7, Pair(finalKeyIndex, buf))
                    } else {
                        twoAdapter.isJiaQu = false
                        twoAdapter.set(7, Pair("", finalkeyMap))
                        twoAdapter.notifyAllItemChanged()
                    }
                }
                // Set whether or not the result was null. Any 乾命 result that arrived earlier and
                // was parked in qianBuf is then appended and marked applied.
                kunApplied = true
                qianBuf?.let {
                    applyQianMing(it)
                    qianApplied = true
                    qianBuf = null
                }
            }
            findByLiveData<RiJiaResult>("day_detail_by_qian_ming").superObserve(
                this@SelectAlmanacDayClickFragment
            ) {
                // After one successful apply, later emissions are ignored until a new day detail
                // resets the flag.
                if (qianApplied) return@superObserve
                // Parks the result until the 坤命 observer has written its list. That observer then
                // calls applyQianMing with it.
                if (!kunApplied) {
                    qianBuf = it
                    return@superObserve
                }
                applyQianMing(it)
                qianApplied = true
            }
            // Builds the rows for the shared list dialog. Entries with a null or empty note are
            // skipped, and newlines are removed from each note.
            findByLiveData<List<DialogClickBean>>("select_day_list_detail_content_dialog").superObserve(
                this@SelectAlmanacDayClickFragment
            ) {
                val list = LinkedList<Pair<String?, String?>>()
                it?.forEach {
                    // For type "one_3" (taps from the 十二纳音 list), the row text is the hour, a ，,
                    // and the note.
                    if (it.t == "one_3") {
                        if (!it.note.isNullOrEmpty()) list.add(
                            Pair(
                                it.name,
                                it.hour + "，" + it.note?.replace("\n", "")
                            )
                        )
                    } else {
                        if (!it.note.isNullOrEmpty()) list.add(
                            Pair(
                                it.name,
                                it.note?.replace("\n", "")
                            )
                        )
                    }
                }
                dialogOneAdapter.addList(list.map { Pair(it.first.orEmpty(), it.second.orEmpty()) })
                // With no rows, a full-size ViewNoDataBinding footer is attached in place of the
                // list items. Any old footer is removed first, so only one ever exists.
                if (list.isNotEmpty()) {
                    dialogOneAdapter.removeFooterView()
                } else {
                    // 无数据时以空视图作为列表尾部
                    val adapter = dialogOneAdapter as BaseAdapter<*, *>
                    val context = requireContext()
                    if (adapter.footerView != null) {
                        adapter.removeFooterView()
                    }
                    if (adapter.mContext == null) {
                        adapter.mContext = context
                    }
                    adapter.mContext?.let { mContext ->
                        adapter.footerViewBinding =
                            ViewNoDataBinding.inflate(LayoutInflater.from(mContext), null, false)
                        adapter.footerView = adapter.footerViewBinding?.root
                        if (adapter.footerView?.layoutParams == null) {
                            // -1 by -1 is MATCH_PARENT in both directions, so the empty view fills
                            // the list area.
                            adapter.footerView?.layoutParams = RelativeLayout.LayoutParams(-1, -1)
                        }
                        adapter.notifyItemInserted(adapter.lastIndex())
                    }
                }
                // Opens a dialog only when none is showing. If a list dialog is already open, it
                // keeps its adapter and simply shows the new rows.
                if (dialogClickDialog == null || dialogClickDialog != null && !(dialogClickDialog?.isShow()!!)) {
                    showDetailContentDialog()
                }
            }
        }
    }

    /**
     * Every step runs inside one try block. An exception in any step, such as a short nongli list,
     * prints its stack trace and skips every later step, including renderShensha and
     * resetTwoAdapter.
     */
    private fun updateUI(it: SelectDayListDetailBean?) {
        viewRoot?.apply {
            if (it != null) {
                try {
                    // The header date comes from the bundle's "ymd", not from the bean.
                    val timeList = getTime()
                    tvTopCalendarTime.text = "${timeList[0]}年${timeList[1]}月${timeList[2]}日"
                    tvAlmanacDay.text = "${it.time.nongli[1]}${it.time.nongli[2]}"
                    tvYear.text = "${it.time.year_name}年"
                    tvMonth.text = "${it.time.month_name}月"
                    tvDay.text = "${it.time.day_name}日"
                    tvWeek.text = it.time.week_day
                    tvYearKing.text = it.nayin.year
                    tvMonthKing.text = it.nayin.month
                    tvDayKing.text = it.nayin.day
                    tvSolarTerms.text = "节气：${it.jieqi?.name}${
                        it.jieqi?.timestr?.let { timestr ->
                            formattingTime(
                                timestr,
                                "yyyy年MM月dd日 HH:mm"
                            )
                        }
                    }"
                    tvMiddleQi.text = "中气：${it.zhongqi.name}${
                        formattingTime(
                            it.zhongqi.timestr,
                            "yyyy年MM月dd日 HH:mm"
                        )
                    }"
                    // Three lines: the 宿 name, rijiazibai, and 冲 with the zodiac. Only the
                    // "<value>宿" part is highlighted.
                    huangliCard.tv1.text =
                        it.curday_rizhifa_value + "宿" + "\n" + it.rijiazibai + "\n冲" + it.dicong_shengxiao
                    textRegularFilter(huangliCard.tv1, "${it.curday_rizhifa_value}宿".toRegex())

                    // Appends without clearing first, so each new day detail adds its entries
                    // after any earlier ones.
                    it.shiernayin.forEach { item ->
                        firstAdapter.add("${item.name}${item.mbjg}")
                    }
                    huangliCard.tv2.text =
                        it.zeri_result.liangzi + "\n" + it.shierhuangdao + "\n" + it.zeri_result.yizi + "日"
                    textRegularFilter(
                        huangliCard.tv2,
                        it.zeri_result.liangzi.toRegex()
                    )
                    // Runs before the 土王用事 result, which may overwrite this cell afterwards.
                    setTouxiuCell(it.touxiu)

                    renderShensha(it)

                    resetTwoAdapter(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 最近一次渲染神煞时的筛选版本，用于判断返回页面时是否需要重新渲染
    private var shenshaStamp: Int? = null

    /**
     * Filters the raw shensha and yi/ji lists through ZeriShenshaSelection. It shows them with
     * commas turned into spaces, and onClick turns the spaces back into commas when it builds the
     * request.
     */
    private fun renderShensha(b: SelectDayListDetailBean) {
        viewRoot?.apply {
            val r = ZeriShenshaSelection.filterAlmanac(
                ZeriShenshaFilter.RawAlmanac(
                    jishen = b.jishen.orEmpty(),
                    xiongshen = b.xiongshen.orEmpty(),
                    xiaoxiongshen = b.xiaoxiongshen.orEmpty(),
                    yi = b.yi.orEmpty(),
                    ji = b.ji.orEmpty()
                ),
                b.shenshaDetail.orEmpty()
            )
            huangliCard.tv5.setHuangliLineHeight(r.jishen.replace(",".toRegex(), " "))
            huangliCard.tv6.setHuangliLineHeight(r.yi.replace(",".toRegex(), " "))
            huangliCard.tv7.setHuangliLineHeight(r.xiongshen.replace(",".toRegex(), " "))
            huangliCard.tv9.setHuangliLineHeight(r.ji.replace(",".toRegex(), " "))
            // Saves the selection revision used for this render, so onResume can tell whether the
            // filter changed while the page was hidden.
            shenshaStamp = ZeriShenshaSelection.revision()
        }
    }

    /**
     * Does nothing before the first day detail arrives. After that it re-renders only the four
     * shensha rows, and only when ZeriShenshaSpec.needsRerender says the saved and current
     * revisions call for it.
     */
    override fun onResume() {
        super.onResume()
        val b = bean ?: return
        val stamp = ZeriShenshaSelection.revision()
        if (!ZeriShenshaSpec.needsRerender(shenshaStamp, stamp)) return
        renderShensha(b)
    }

    /**
     * Stores one tier-scaled dimension per position (hl_47 for 0–2, hl_58 for 3–5, hl_62 for 6–8)
     * before the slots are filled, and refreshes the whole grid.
     */
    private fun resetTwoAdapter(it: SelectDayListDetailBean) {
        val context = requireContext()
        val rightWidth = HlTier.pxInt(context, R.dimen.hl_47, 1.2f)
        val centerLarge = HlTier.pxInt(context, R.dimen.hl_58, 1.2f)
        val centerSmall = HlTier.pxInt(context, R.dimen.hl_62, 1.2f)
        twoAdapter.viewPositionHeight = arrayOf(
            0 to rightWidth,
            1 to rightWidth,
            2 to rightWidth,
            3 to centerLarge,
            4 to centerLarge,
            5 to centerLarge,
            6 to centerSmall,
            7 to centerSmall,
            8 to centerSmall
        )
        twoAdapter.notifyAllItemChanged()

        twoAdapter.set(0, Pair("太阳到山", it.taiyang ?: ""))
        twoAdapter.set(2, Pair("天帝到山", it.tiandi ?: ""))
        twoAdapter.set(3, Pair("六合财星", it.liuhe ?: ""))
        twoAdapter.set(5, Pair("三合吉星", it.sanhe ?: ""))
        twoAdapter.set(6, Pair("相冲", it.dicong_shengxiao ?: ""))
        twoAdapter.set(8, Pair("胎神", it.taishen))
        // Position 4 gets the checkZaoZAng key, and isZaoZang is true only when that key is
        // non-empty. The day text is stored with each 。 turned into a newline, and the click
        // branch later splits it back apart.
        val checkData = it.yi?.let { it1 -> checkZaoZAng(it1) } ?: ""
        if (checkData.isEmpty()) {
            twoAdapter.isZaoZang = false
            twoAdapter.set(4, Pair("", it.curday_rizhifa_text?.replace("。", "\n") ?: ""))
        } else {
            twoAdapter.isZaoZang = true
            twoAdapter.set(4, Pair(checkData, it.curday_rizhifa_text?.replace("。", "\n") ?: ""))
        }
        // Position 7 follows the same rule with the checkJiaQu key, so the 坤命 and 乾命 lists can
        // replace the text only on days whose yi list contains 嫁娶.
        val jiaQuKey = it.yi?.let { it1 -> checkJiaQu(it1) } ?: ""
        if (jiaQuKey.isEmpty()) {
            twoAdapter.isJiaQu = false
            twoAdapter.set(
                7,
                Pair("", it.zeri_result.liangzi_text.replace("。", "\n"))
            )
        } else {
            twoAdapter.isJiaQu = true
            twoAdapter.set(
                7,
                Pair(jiaQuKey, it.zeri_result.liangzi_text.replace("。", "\n"))
            )
        }
    }

    /**
     * At factor 1 it highlights at 14 (as passed to textRegularFilter). Otherwise it converts to
     * pixels itself. For example, factor 1.2 at density 3 gives 14 × 1.2 × 3 = 50.4, which rounds
     * to 50 px.
     */
    private fun textRegularFilter(view: TextView, regex: Regex) {
        val factor = HlTier.k(view.context, 1.2f)
        if (factor == 1f) {
            view.textRegularFilter(regex, 14f, R.color.main_color, true)
            return
        }
        val sp = 14f * factor
        val px = Math.round(sp * view.resources.displayMetrics.density)
        view.textRegularFilter(regex, px.toFloat(), R.color.main_color, true, isFontSizePx = true)
    }

    /* 格式化时间 */
    private fun formattingTime(time: String, dayPtdeStr: String = "yyyy-MM-dd"): String {
        return CalendarTool.getStringByFormat(time = time, dayFormat = dayPtdeStr)
    }

    /**
     * Assumes "ymd" is dash-separated; index 0 is the year, 1 the month and 2 the day.
     */
    private fun getTime(): List<String> {
        return getBundleString("ymd").split("-")
    }

    /**
     * Month and day are parsed to Int, so a leading zero such as "03" is sent as 3, while the year
     * stays a string.
     */
    private fun getUiData() {
        viewModel?.selectDayListDetailContent(
            mutableMapOf(
                "mo" to "api",
                "type" to "time",
                "time_yinyang" to getBundleString("time_yy"),
                "time_year" to getTime()[0],
                "time_month" to getTime()[1].toInt(),
                "time_day" to getTime()[2].toInt(),
                "time_hour" to "12",
                "time_min" to "00",
                "time_run" to "0"
            )
        )
    }

    /**
     * Each cell sends its own type code. Rows that are shown with spaces have those spaces turned
     * back into commas before the request.
     */
    override fun onClick(v: View?) {
        var content: String? = null
        when (v?.id) {
            R.id.tv_1 -> {
                content = viewRoot?.huangliCard?.tv1?.getTextAddSymbol()
                getDialogContent(content, "one_1")
            }
            R.id.tv_2 -> {
                content = viewRoot?.huangliCard?.tv2?.getTextAddSymbol()
                getDialogContent(content, "one_2")
            }
            R.id.tv_5 -> {
                content = viewRoot?.huangliCard?.tv5?.text?.toString()?.replace(" ".toRegex(), ",")
                getDialogContent(content, "two_1")
            }
            R.id.tv_4 -> { // 偷休
                // The 土王用事 cell has no request of its own. It opens the list dialog with an
                // emptied adapter and only the no-data footer, and removes that footer when the
                // dialog is dismissed.
                if (viewRoot?.huangliCard?.tv4?.text?.toString() == "土王用事") {
                    dialogOneAdapter.clear()
                    val adapter = dialogOneAdapter as BaseAdapter<*, *>
                    if (adapter.footerView != null) {
                        adapter.removeFooterView()
                    }
                    if (adapter.mContext == null) {
                        adapter.mContext = context
                    }
                    adapter.mContext?.let { mContext ->
                        adapter.footerViewBinding =
                            ViewNoDataBinding.inflate(LayoutInflater.from(mContext), null, false)
                        adapter.footerView = adapter.footerViewBinding?.root
                        if (adapter.footerView?.layoutParams == null) {
                            adapter.footerView?.layoutParams = RelativeLayout.LayoutParams(-1, -1)
                        }
                        adapter.notifyItemInserted(adapter.lastIndex())
                    }
                    showDetailContentDialog(isShowTitle = false) {
                        dialogOneAdapter.removeFooterView()
                    }
                    return
                }
                getDialogContent("偷休日", "two_2")
            }
            R.id.view_tv_6 -> {
                content = viewRoot?.huangliCard?.tv6?.text?.toString()?.replace(" ".toRegex(), ",")
                getDialogContent(content, "three_1")
            }
            R.id.tv_7, R.id.tv_8 -> {
                content = viewRoot?.huangliCard?.tv7?.text?.toString()?.replace(" ".toRegex(), ",")
                getDialogContent(content, "four_1")
            }
            R.id.image_xiong, R.id.tv_9 -> {
                content = viewRoot?.huangliCard?.tv9?.text?.toString()?.replace(" ".toRegex(), ",")
                getDialogContent(content, "four_2")
            }
            R.id.jump_next -> {  //进入日历 查日子
                jumpToActivity()
            }
        }
    }

    /**
     * isNews is passed through to the view model unchanged. Only grid positions 0, 2 and 6 set it
     * to true.
     */
    private fun getDialogContent(content: String?, type: String?, isNews: Boolean = false) {
        viewModel?.selectDayListDetailContentDialog(
            mutableMapOf(
                "words" to content,
                "t" to type
            ), isNews
        )
    }

    /**
     * Text of six or more characters gets the symbol at index 2, and then at index 5 of the
     * lengthened text. For example, "ABCDEF" becomes "AB,CDEF" and then "AB,CD,EF". Shorter text
     * is returned unchanged.
     */
    private fun TextView.getTextAddSymbol(symbol: Char = ','): String {
        val buf = StringBuilder(text?.toString() ?: "")
        if (buf.isNotEmpty() && buf.length >= 6) {
            buf.insert(2, symbol)
            buf.insert(5, symbol)
        }
        return buf.toString()
    }

    /**
     * Splits the yi list on commas and matches whole items only. zao is true if any of the five
     * building keywords is present, and an is true if 安葬 is present.
     */
    private fun checkZaoZAng(value: String): String {
        val keyword = arrayListOf("修造", "动土", "起工", "起基", "行墙")
        val ji = value.split(",")
        val an = ji.contains("安葬")
        var zao = false
        for (it in keyword) {
            zao = ji.contains(it)
            if (zao) break
        }
        // For example, "动土,安葬" gives "造\n葬", "修造" alone gives "竖\n造", "安葬" alone gives "安\n葬", and
        // anything else gives "", which clears isZaoZang.
        return if (zao && an) "造\n葬" else if (zao && !an) "竖\n造" else if (an && !zao) "安\n葬" else ""
    }

    /**
     * Returns the two-line key only when 嫁娶 is a whole item of the comma list.
     */
    private fun checkJiaQu(value: String): String {
        val buf = value.split(",")
        return if (buf.contains("嫁娶")) "嫁\n娶" else ""
    }

    /**
     * Builds a new dialog on every call and stores it in dialogClickDialog. The defaults show
     * dialogOneAdapter in a vertical list with no title.
     */
    private fun showDetailContentDialog(
        sureTextColor: Int = R.color.black_32,
        isShowTitle: Boolean = false,
        adapter: BaseAdapter<*, *> = dialogOneAdapter as BaseAdapter<*, *>,
        adapterVertical: Direction = Direction.VERTICAL,
        title: String? = "", // 列表的标题
        padding: Int = 0,
        isMatch: Boolean = false,
        dismiss: () -> Unit = fun() {}
    ) {
        val dialogBinding = DialogSelectDayDetailListBinding.inflate(layoutInflater)
        dialogClickDialog = BaseDialog.instance()
        dialogClickDialog?.builder {
            setView(dialogBinding.root)
            setFragment(this@SelectAlmanacDayClickFragment)
            setShowType(ShowType.CENTER)
            setCancelable(true)
            setDialogWidth(0.95)
            setRadius(8f)
            setRadiusViewBackground(R.color.white)
        }?.setDismissListener {
            dismiss()
        }?.show { _, _ ->
            dialogBinding.run {
                tvTitle.visibility =
                    if (isShowTitle && !title.isNullOrEmpty()) View.VISIBLE else View.GONE
                // The title and its divider appear only when both isShowTitle is true and the
                // title is non-empty.
                view1.visibility = if (isShowTitle && !title.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                when (adapterVertical) {
                    Direction.VERTICAL -> {
                        layoutList1.visibility = View.VISIBLE
                        layoutList1.recycleVerticalLayout(adapter as RecyclerView.Adapter<*>)
                    }
                    Direction.LEVEL -> {
                        layoutList1.visibility = View.VISIBLE
                        layoutList1.recycleLevelLayout(adapter as RecyclerView.Adapter<*>)
                    }
                    Direction.GRID -> {
                        // GRID places the adapter in a flexbox list. isMatch chooses layoutList1
                        // over layoutList2, and padding is applied to the left edge only.
                        if (isMatch) {
                            layoutList1.visibility = View.VISIBLE
                            layoutList1.setPadding(padding, 0, 0, 0)
                            layoutList1.recycleFlexboxLayoutManager(adapter as RecyclerView.Adapter<*>)
                        } else {
                            layoutList2.visibility = View.VISIBLE
                            layoutList2.setPadding(padding, 0, 0, 0)
                            layoutList2.recycleFlexboxLayoutManager(adapter as RecyclerView.Adapter<*>)
                        }
                    }
                }
                tvSure.setOnClickListener {
                    dialogClickDialog?.dismissSmooth()
                }
                tvSure.setTextColor(resources.getColor(sureTextColor))
                // Newlines are stripped, so a two-line key such as "嫁\n娶" shows as "嫁娶".
                tvTitle.text = title?.replace("\n", "")
            }
        }
    }

    /**
     * 进入查看日子
     *  params_string 传递对象 PickDayBean
     */
    private fun jumpToActivity() {
        // VIP users open the query screen with the bundle day, nongli entries 8, 1 and 2, the
        // year, month and day names, the weekday and the three 纳音 values. Each is empty while no
        // day detail has arrived yet.
        if (isVip()) {
            QueryDayFromAlmanacActivity::class.java.startActivity {
                putSerializable(
                    "params_string",
                    PickDayBean(
                        getBundleString("ymd"),
                        bean?.time?.nongli?.get(8) ?: "",
                        bean?.time?.nongli?.get(1) ?: "",
                        bean?.time?.nongli?.get(2) ?: "",
                        bean?.time?.year_name ?: "",
                        bean?.time?.month_name ?: "",
                        bean?.time?.day_name ?: "",
                        bean?.time?.week_day ?: "",
                        bean?.nayin?.year ?: "",
                        bean?.nayin?.month ?: "",
                        bean?.nayin?.day ?: ""
                    )
                )
                putString("server_name", getBundleString("server_name"))
                putString("server_sub_name", getBundleString("server_sub_name"))
            }
        } else {
            // Non-VIP users are sent to VipActivity with int extra 2 instead.
            VipActivity::class.java.startActivity {
                putInt("int", 2)
            }
        }
    }


    /**
     * On a "vip_return" event, it switches the hint and button to the VIP state and refreshes the
     * VIP detail.
     */
    private fun observeEvent() {
        onEvent(arrayOf("vip_return")) { tag ->
            if (tag?.msg == "vip_return") {
                viewRoot?.noVipHint?.visibility = View.GONE
                viewRoot?.jumpNext?.text = "专业选用"
                viewModel?.getVipDetail()
                // launchWhenResumed holds the dialog until the fragment is resumed again, so it is
                // not shown while another screen is still in front.
                lifecycleScope.launchWhenResumed {
                    showVipService()
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through the close icon or the add-service
     * button.
     */
    internal fun showVipService() {
        val dialogBinding = DialogVipServiceBinding.inflate(layoutInflater)
        BaseDialog.instance().builder {
            setFragment(this@SelectAlmanacDayClickFragment)
            setShowType(ShowType.CENTER)
            setView(dialogBinding.root)
            setCancelable(false)
            setRadiusViewBackground(R.color.transparent)
            setRadius(10f)
        }.show { _, baseDialog ->
            dialogBinding.run {
                constraint.drawableShape {
                    solid(R.color.white)
                    corner(10f)
                }
                imgFinish.onNormalClick {
                    baseDialog?.dismiss()
                }
                tvAddService.onNormalClick {
                    // Without WeChat installed, it shows a toast and closes the dialog.
                    if (!isInstallWeChat()) {
                        "请先安装微信".showToast()
                    } else {
                        // If WxApi.get returns null, the lambda returns before the dismiss below,
                        // so the dialog stays open.
                        val api = WxApi.get(OkDownloadProvider.context, "YOUR_WECHAT_APP_ID")
                            ?: return@onNormalClick
                        val request = WXLaunchMiniProgram.Req().apply {
                            userName = "YOUR_MINI_PROGRAM_ID" //原始id
                            path = "pages/webview?url=https://cdn.example/kefu/kefu.jpg"
                            miniprogramType = 0 //正式版:0，测试版:1，体验版:2
                        }
                        api.sendReq(request)
                    }
                    baseDialog?.dismiss()
                }
            }
        }
    }

    /**
     * True only when the application instance, its API object and the installed check are all
     * non-null and the check is true.
     */
    fun isInstallWeChat(): Boolean {
        return MyApplication.getInstance()?.getApi()?.isWXAppInstalled == true
    }

    /**
     * Closes any loading indicator still shown when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
    }
}
