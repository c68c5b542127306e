/*
 * Shows the auspicious days found for the chosen matter between two dates, and opens a detail
 * screen when one of them is tapped. queryDayByType reads the intent extras and sends the request,
 * and the observer registered in initViewModel receives the day list and copies it into totalList.
 * secondTimesFilterList then makes one follow-up request per day, strictly one after another. Only
 * when the last one has returned are the rows and footer shown and loading dismissed. If no days
 * come back, showEmpty shows a no-data footer instead. A tap writes a summary of the day to
 * SaveCaseCacheUtils before starting SelectDayClickDetailActivity.
 */
package com.valdato.zeri.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.baselibrary.adapter.BaseMultipleAdapter
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.textRegularFilter
import com.example.baselibrary.utils.toJson
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.zg.daycourse.core.DayCourseEnum
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityAuspiciousDayQueryBinding
import com.valdato.zeri.databinding.ViewAuspiciousDayQueryTopBinding
import com.valdato.zeri.databinding.ViewBottom20Binding
import com.valdato.zeri.databinding.ViewNoDataBinding
import com.valdato.zeri.entity.SelectDayRes
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.Track
import com.valdato.zeri.track.ZeriTrackParams
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.zeri.DayCourseDisplayName
import java.util.LinkedList
import com.valdato.zeri.entity.SelectDayList

class AuspiciousDayClickQueryActivity : AppActivity<AppViewModel, ActivityAuspiciousDayQueryBinding>() {
    /** 是否已上报 zeri_query（只上报一次） */
    private var zeriQueryTracked = false
    /**
     * 数据源
     */
    private var totalList: LinkedList<SelectDayRes> = LinkedList()
    /**
     * Built lazily so it exists before initView attaches it; a click only opens the detail screen
     * when the view returned by objFunction has the id layout_item, and other views inside the row
     * are ignored.
     */
    private val mAdapter: BaseMultipleAdapter<SelectDayRes> by lazy {
        BaseMultipleAdapter<SelectDayRes>().apply {
            this.onItemClick = { t, _, objFunction ->
                objFunction?.invoke().also {
                    when ((it as? View)?.id) {
                        R.id.layout_item -> {
                            itemJump(t)
                        }
                    }
                }
            }
        }
    }

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        // Not fitting system windows lets the title bar draw under the now transparent status bar.
        immersionBar.fitsSystemWindows(false)
        immersionBar.transparentStatusBar()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.apply {
            layoutTitleBar.setTitleColor(R.color.white)
            layoutTitleBar.setTitle(run {
                // The matter comes from the ordinal in the "type" extra, and NONE gets the generic
                // title.
                val type = EnumUtils.getEnumByOridinal(getBundleInt("type"))
                if (type == DayCourseEnum.NONE) {
                    "黄道吉日查询"
                } else {
                    "${DayCourseDisplayName.label(type.value)}择日"
                }
            }, 18f)
            layoutTitleBar.openImmersion()
            layoutTitleBar.setBackgroundBarColor(R.color.main_color)
            ZeriTier.bleedTitleBar(this@AuspiciousDayClickQueryActivity, layoutTitleBar, R.color.main_color)
            layoutTitleBar.setImageBack(R.mipmap.icon_white_back)
            layoutRc.recycleVerticalLayout(mAdapter)
            mAdapter.apply {
                // Both the header and footer inflation below need a context, so the adapter is
                // given this activity if it has none yet.
                if (mContext == null) {
                    mContext = this@AuspiciousDayClickQueryActivity
                }
                // The headView == null check means the header is built only once, even if initView
                // runs again on the same adapter.
                if (mContext != null && headView == null) {
                    headViewBinding = mContext?.let {
                        ViewAuspiciousDayQueryTopBinding.inflate(LayoutInflater.from(it), null, false)
                    }
                    headView = headViewBinding?.root
                    if (headView?.layoutParams == null) {
                        val layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                        val topBinding = headViewBinding as ViewAuspiciousDayQueryTopBinding
                        // Until data arrives the header shows a count of 0, and the date range
                        // stays hidden.
                        topBinding.tvAuspiciousDayTimes.setGetListTotal(0)
                        topBinding.tvDurationTimes.visibility = View.GONE
                        ZeriTier.queryTop(topBinding)
                        headView?.layoutParams = layoutParams
                    }
                    // Refreshes adapter position 0 after the header view has been attached.
                    notifyItemChanged(0)
                }
            }
        }

        // The observer is registered before queryDayByType sends the request and shows the loading
        // view.
        initViewModel()
        queryDayByType()
    }

    /**
     * 上报 zeri_query，只上报一次。
     */
    private fun trackZeriQuery(ok: Boolean) {
        // The flag keeps a second emission of the LiveData from sending a second zeri_query event
        // from the same activity instance.
        if (zeriQueryTracked) return
        zeriQueryTracked = true
        val type = EnumUtils.getEnumByOridinal(getBundleInt("type"))
        // For NONE there is no enum label, so the raw server_sub_name extra is reported as the
        // matter.
        val leiXing = if (type == DayCourseEnum.NONE) {
            getBundleString("server_sub_name")
        } else {
            DayCourseDisplayName.label(type.value)
        }
        Track.event(
            "zeri_query",
            ZeriTrackParams.zeriQuery(
                matter = leiXing,
                ok = ok,
                from = getBundleString("startTime"),
                to = getBundleString("endTime"),
            )
        )
    }

    private fun initViewModel() {
        viewModel?.apply {
            findByLiveData<SelectDayList>("select_day_by_type").superObserve(this@AuspiciousDayClickQueryActivity) {
                // data 为空时记为 ok=false
                trackZeriQuery(it != null)
                if (it != null) {
                    // All rows get the same view type, because loadAdapterItemViewType depends
                    // only on the "type" extra.
                    it.content?.res?.forEach { res ->
                        res.viewType = loadAdapterItemViewType()
                    }
                    // clear() returns Unit, so run only gives scope here; the previous contents
                    // are replaced, and if content or res is null the list stays empty and the
                    // empty footer is shown later.
                    totalList.clear().run {
                        it.content?.res?.let {
                            totalList.addAll(it)
                        }
                    }

                    (mAdapter.headViewBinding as? ViewAuspiciousDayQueryTopBinding)?.run {
                        tvAuspiciousDayTimes.setGetListTotal(totalList.size)
                        // The range is shown with the raw startTime and endTime extras, joined by
                        // "~".
                        tvDurationTimes.text = getBundleString("startTime") + "~" + getBundleString("endTime")
                        tvAuspiciousDayTimes.visibility = View.VISIBLE
                        tvDurationTimes.visibility = View.VISIBLE
                        tvAuspiciousDayZiShan.visibility = View.GONE
                        tvAuspiciousDayZiShan.drawableShape {
                            corner(8f)
                            solid(R.color.yellow_FFF8F3)
                            stroke(R.color.brown_C47344, 0.5f)
                        }
                    }

                    // The adapter is filled only after every day's follow-up request has returned,
                    // so each row is bound with its default value already set; the Boolean passed
                    // to this callback is not used.
                    secondTimesFilterList(0) {
                        if (totalList.isNotEmpty()) {
                            mAdapter.addList(totalList)
                            mAdapter.apply {
                                // The old footer is removed before the new one is inflated, so
                                // only one footer is ever attached.
                                if (footerView != null) {
                                    removeFooterView()
                                }
                                if (mContext == null) {
                                    mContext = this@AuspiciousDayClickQueryActivity
                                }
                                if (mContext != null) {
                                    footerViewBinding = mContext?.let {
                                        ViewBottom20Binding.inflate(LayoutInflater.from(it), null, false)
                                    }
                                    footerView = footerViewBinding?.root
                                    if (footerView?.layoutParams == null) {
                                        val layoutParams = RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        footerView?.setBackgroundColor(getColor(R.color.white))
                                        footerView?.layoutParams = layoutParams
                                    }
                                    // The newly attached footer is inserted at the last
                                    // position.
                                    notifyItemInserted(lastIndex())
                                }
                            }
                            // This matches the showLoading in queryDayByType; showEmpty dismisses
                            // it on the other path.
                            dismissLoading()
                        } else {
                            showEmpty()
                        }
                    }
                } else {
                    showEmpty()
                }
            }
        }
    }

    /**
     * Makes the follow-up request for the entry at index, passing its ymd as a solar date at
     * 12:00. Each of the early-exit branches below must still call callback, because the next step
     * of secondTimesFilterList only starts from here.
     */
    private fun selectDayPreferred(index: Int, callback: () -> Unit = {}) {
        // secondTimesFilterList has already checked that index is within totalList.
        totalList[index].apply {
            this.ymd?.let {
                if (it.isNotEmpty()) {
                    // A ymd such as "Y-M-D" splits into three parts: the year is passed on as a
                    // string, while month and day go through toInt, so a part written "03" is sent
                    // as 3.
                    val timeSplit = it.split("-")
                    // A ymd with fewer than three parts is skipped without a request, and the
                    // chain moves on to the next day.
                    if (timeSplit.size < 3) {
                        callback.invoke()
                        return
                    }
                    val map = mutableMapOf(
                        "mo" to "api",
                        "type" to "time",
                        "time_yinyang" to "阳历",
                        "time_year" to timeSplit[0],//年
                        "time_month" to timeSplit[1].toInt(),//月
                        "time_day" to timeSplit[2].toInt(),//日
                        "time_hour" to "12",
                        "time_min" to "00",
                        "time_run" to "0",
                    )
                    viewModel?.selectDayPreferred(map) {
                        // The response is assigned to default before the chain moves on.
                        this.default = it
                        callback.invoke()
                    }
                } else {
                    callback.invoke()
                }
            } ?: kotlin.run {
                callback.invoke()
            }
        }
    }

    /**
     * Replaces any footer with the no-data view, resets the header to the empty state, and ends
     * loading. It is used both when the response is null and when it has no days.
     */
    private fun showEmpty() {
        mAdapter.apply {
            if (footerView != null) {
                removeFooterView()
            }
            if (mContext == null) {
                mContext = this@AuspiciousDayClickQueryActivity
            }
            if (mContext != null) {
                footerViewBinding = mContext?.let {
                    ViewNoDataBinding.inflate(LayoutInflater.from(it), null, false)
                }
                footerView = footerViewBinding?.root
                if (footerView?.layoutParams == null) {
                    val layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // footerViewBinding is read after footerViewBinding has been set just above, so
                    // the no-data text applies to the newly inflated view.
                    this.footerViewBinding?.let {
                        (it as? ViewNoDataBinding)?.run {
                            this.tvNoData.text = "暂未查询到合适的日子哦~！"
                        }
                    }
                    (this.headViewBinding as? ViewAuspiciousDayQueryTopBinding)?.let { topBinding ->
                        layoutParams.height = viewRoot?.run {
                            when (scrollView) {
                                null -> {
                                    300.dp2Px()
                                }
                                else -> {
                                    val measuredHeight = scrollView.getMeasuredHeight()
                                    measuredHeight - topBinding.root.getMeasuredHeight()
                                }
                            }
                        } ?: 300.dp2Px()
                    }
                    footerView?.layoutParams = layoutParams
                }
                // The new footer is reported as inserted at the adapter's last index.
                notifyItemInserted(lastIndex())
            }
        }

        mAdapter.headViewBinding?.let {
            (it as? ViewAuspiciousDayQueryTopBinding)?.run {
                // On the null-response path totalList is not cleared here, so the count shows
                // whatever the list holds at that point.
                tvAuspiciousDayTimes.setGetListTotal(totalList.size)
                tvDurationTimes.visibility = View.GONE
                tvAuspiciousDayZiShan.visibility = View.GONE
            }
        }

        dismissLoading()
    }

    /**
     * Walks totalList by recursion: each selectDayPreferred callback starts the step for index +
     * 1. Once index passes the last element, callBack(true) is called. With an empty list, 0 > -1
     * holds at once, so callBack runs without any request.
     */
    private fun secondTimesFilterList(index: Int = 0, callBack: (Boolean) -> Unit = {}) {
        if (index > totalList.size - 1) {
            callBack.invoke(true)
            return
        }
        selectDayPreferred(index) {
            secondTimesFilterList(index + 1, callBack)
        }
    }

    /**
     * 设置获取当前类型日子列表的个数
     *
     * @param total 当前总数信息
     */
    @SuppressLint("SetTextI18n")
    private fun TextView.setGetListTotal(total: Int?) {
        val dayCoursetype = getBundleInt("type")
		// The label comes from the server_sub_name extra, not from the "type" extra read just
		// above.
		this@setGetListTotal.text =
			"宜" + DayCourseDisplayName.label(getBundleString("server_sub_name")) + "的日子共  ${total}  天"

        // Every digit matched by [0-9] is passed to textRegularFilter with 24f and red_BF4842, so
        // the day count is styled apart from the surrounding text.
        this@setGetListTotal.textRegularFilter("[0-9]".toRegex(), 24f,
            R.color.red_BF4842,
            true,
            false,
            true
        )
    }

    /**
     * Sends the request for the matter's days between the startTime and endTime extras, after
     * showing loading.
     */
    private fun queryDayByType() {
        val startTime = getBundleString("startTime")
        val endTime = getBundleString("endTime")
        val type = getBundleInt("type")
        //阳历 年月日 开始
        val yearStart = TimeUtils.getYmd(startTime, 1)
        // The month part from getYmd is increased by one before it is sent, while the year and day
        // are sent as returned; the end date is handled the same way.
        val monthStart = TimeUtils.getYmd(startTime, 2) + 1
        val dayStart = TimeUtils.getYmd(startTime, 5)

        //阳历 年月日 结束
        val yearEnd = TimeUtils.getYmd(endTime, 1)
        val monthEnd = TimeUtils.getYmd(endTime, 2) + 1
        val dayEnd = TimeUtils.getYmd(endTime, 5)
        showLoading()
        viewModel?.selectDayByType(
            hashMapOf(
                "type" to EnumUtils.getEnumByOridinal(type).type,
                "year_start" to yearStart,// start year
                "month_start" to monthStart,
                "day_start" to dayStart,
                "year_end" to yearEnd,// end year
                "month_end" to monthEnd ,
                "day_end" to dayEnd,
            )
        )
    }

    /**
     * 加载适配器布局
     */
    private fun loadAdapterItemViewType(): Int {
        // Matters named in this list give view type 7, and every other matter gives 8.
        // saveCaseCache also relies on the value 8, to decide which view type it caches and
        // whether it stores daoshan.
        val soItems = arrayListOf(
            "新址动土", "旧址动土", "起基行墙", "定磉竖柱", "上樑封顶", "入宅归火", "天井放水",
            "安门安铃坐向", "安门安铃方位", "修方坐向", "修方方位", "修厨作灶坐向", "修厨作灶方位",
            "破土", "安葬", "竖碑", "修坟坐向", "修坟方位"
        )
        val type = getBundleInt("type")
        val typeName = EnumUtils.getEnumByOridinal(type).value
        return if (soItems.contains(typeName)) {
            7
        } else {
            8
        }
    }

    /**
     * 保存缓存，跳转
     */
    private fun itemJump(s: SelectDayRes?) {
        // The cache is written before the detail activity starts, so the summary is already in
        // place when the activity opens.
        saveCaseCache(s)
        SelectDayClickDetailActivity::class.java.startActivity {
            putString("ymd", s?.ymd ?: "")
            putString("time_yy", "阳历")
            val timeArrayList = arrayListOf<String>()
            // Every adapter entry with a non-null ymd is collected in adapter order, so the detail
            // screen gets the whole list of dates and not only the tapped one.
            mAdapter.mListData?.forEach {
                it.ymd?.let {
                    timeArrayList.add(it)
                }
            }
            putStringArrayList("time_list", timeArrayList)
            putInt("daycourse_type", getBundleInt("type"))
            putString("server_name", getBundleString("server_name"))
            putString("server_sub_name", getBundleString("server_sub_name"))
        }
    }

    /**
     * 简要信息保存
     */
    private fun saveCaseCache(s: SelectDayRes?) {
        val dateInfoObject = JsonObject()
        try {
            // longli index 8 is read first. If longli has, say, 3 elements, the exception is
            // thrown here, dateInfo stays empty, and the rest of the summary is still written to
            // the cache below.
            val longli8: String = s?.longli?.get(8)?.toString()?.trim() ?: ""
            dateInfoObject.addProperty("yearFont", longli8)

            val lunarMonth: String = s?.longli?.get(1)?.toString()?.trim() ?: ""
            dateInfoObject.addProperty("lunarMonth", lunarMonth)
            val lunarDay: String = s?.longli?.get(2)?.toString()?.trim() ?: ""
            dateInfoObject.addProperty("lunarDay", lunarDay)
            val year_name: String = s?.year_name?.trim() ?: ""
            dateInfoObject.addProperty("year_name", year_name)
            val month_name: String = s?.month_name?.trim() ?: ""
            dateInfoObject.addProperty("month_name", month_name)
            val day_name: String = s?.day_name?.trim() ?: ""
            dateInfoObject.addProperty("day_name", day_name)
            val weekName: String = s?.week_day?.trim() ?: ""
            dateInfoObject.addProperty("weekName", weekName)
            // daoshan is stored under "zhenlumagui" only for matters in loadAdapterItemViewType's
            // list.
            if (loadAdapterItemViewType() != 8) {
                val zhenlumagui: String = s?.daoshan?.trim() ?: ""
                dateInfoObject.addProperty("zhenlumagui", zhenlumagui)
            }

        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
        SaveCaseCacheUtils.getInstance().apply {
            this.input {
                // The three keys are removed before they are added again, so the cache always
                // holds the summary of the most recently tapped day.
                this.remove("dateInfo")
                this.remove("rikeTime")
                this.remove("viewType")
                this.addProperty("rikeTime", s?.ymd?.trim() ?: "")
                // View type 8 is cached as 0 and 7 as 1.
                this.addProperty("viewType", if (
                    loadAdapterItemViewType() == 8
                ) {
                    0
                } else {
                    1
                })
                // dateInfo is stored as a JSON string produced by toJson, not as a nested object.
                this.addProperty("dateInfo", dateInfoObject.toJson())
            }
        }
    }
}
