/*
 * Shows a grid of activity categories; the user picks a start and end date, then taps an item to
 * search for suitable days in that range. A tap first checks the date span against the user's
 * membership tier. Logged-in users then ask the view model for a remaining-use check, and the
 * answer comes back on the "vip_times" live data. Guests spend a per-day local counter instead.
 * The end date starts at a tier-based default and is widened when member details arrive on
 * "vip_detail", unless the user has set it by hand. A cleared autoEndText marks a hand-set end
 * date.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.utils.CalendarTool
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.getMMkvValueToInt
import com.example.baselibrary.utils.onEvent
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.setMMkvValue
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.timeDelay
import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.okdownload.OkDownloadProvider
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFirstLevelEnum
import com.zg.daycourse.core.ITEM_TYPE
import com.zg.daycourse.core.LuckyConsulBean
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.adpterview.QueryDayAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityQueryDayBinding
import com.valdato.zeri.databinding.DialogVipServiceBinding
import com.valdato.zeri.databinding.ViewBottom20Binding
import com.valdato.zeri.dialog.showTipDialog
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.utils.DataUtils
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.VipEquityRules
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.view.xpopupext.listener.TimePickerListener
import com.valdato.zeri.view.xpopupext.popup.TimePickerPopup
import com.valdato.zeri.wxapi.WxApi
import java.util.Calendar
import java.util.Date

class SelectQueryDayActivity : AppActivity<AppViewModel, ActivityQueryDayBinding>() {

    /**
     * Latest member details from the "vip_detail" live data; stays null until the first response
     * arrives, and is also read by spanLimit and the dialog texts.
     */
    private var vipBean: VipBean?=null
    /**
     * Set just before the picker opens, so onTimeConfirm knows whether to write the start box or
     * the end box.
     */
    private var isStartTime = true

    /**
     * The item tapped last; startQuerySelectDay reads its title and alias, possibly after the
     * async "vip_times" reply, so it must be assigned before any gate runs.
     */
    private var bean: LuckyConsulBean? = null

    private var dayCourseEnum = DayCourseEnum.ANZI

    /**
     * 系统算出的默认结束日（结束框原本的文案），用于区分"用户改过结束日"与"仍是默认值"。
     * 用户改过则保留；否则会员信息一到就按新档位放宽结束日。
     */
    private var autoEndText: String? = null

    /**
     * Flat list of rows in adapter order: each category title row is followed by its data rows.
     * The span lookup indexes this list by adapter position, so the two must stay in step.
     */
    private val mItemLists = ArrayList<LuckyConsulBean>()

    private val mAdapter: QueryDayAdapter by lazy {
        QueryDayAdapter().apply {
            // The flow is span gate, then login split: logged-in users wait for getVipTimes to
            // answer on "vip_times", while guests are counted locally.
            this.onItemClick = { data, position, func ->
                if (viewRoot != null) {
                    bean = data
                    if (checkQuerySelectDay()) {
                        if (LoginUtils.getInstance().isLogin()) {
                            viewModel?.getVipTimes("AUSPICIOUS_DAY")
                        } else {
                            guestQuery()
                        }
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.apply {
            layoutTitleBar.setImageBack(R.mipmap.icon_white_back)
            layoutTitleBar.setTitle("宜事项", 18f)
            layoutTitleBar.setTitleColor(R.color.white)
            layoutTitleBar.setBackgroundColor(getColor(R.color.red_bf4842))
            // 沉浸式状态栏：标题栏延伸到状态栏下方
            ZeriTier.bleedTitleBar(this@SelectQueryDayActivity, layoutTitleBar, R.color.red_bf4842, getColor(R.color.gray_F9))

            ZeriTier.tierText(root)
            listOf(topContainer,startTime,endTime).forEach { HlTier.scaleHeight(it, 1.6f) }
            listOf(startTime,endTime).forEach { HlTier.fitOneLine(it, 16f) }

            // A four-column grid in which title rows fill the whole width and data rows take one
            // cell each. Any position past mItemLists, such as the footer, throws in get and falls
            // into the catch, so it keeps span 4.
            placeHolder.recycleGridLayout(mAdapter, 4).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    var spanSize = 4
                    try {
                        if (mItemLists.get(position).itemViewType != ITEM_TYPE.ITEM_TITLE.index) {
                            spanSize = 1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return spanSize
                }
            }
            // Any existing footer is removed first so the adapter ends up with exactly one footer.
            if (null != mAdapter.footerView) {
                mAdapter.removeFooterView()
            }
            if (null == mAdapter.mContext) {
                mAdapter.mContext = this@SelectQueryDayActivity
            }
            if (null != mAdapter.mContext) {
                mAdapter.footerViewBinding = mAdapter.mContext?.let {
                    // Calls the binding's static inflate(inflater, parent, attach) by reflection
                    // with a null parent and no attach. As a result, the root has no layout params
                    // yet, which the check below fills in.
                    ViewBottom20Binding::class.java.getDeclaredMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    ).invoke(null, LayoutInflater.from(it), null, false) as ViewBottom20Binding
                }
                mAdapter.footerView = mAdapter.footerViewBinding?.root
                // A view inflated without a parent has null layout params, so a full-width,
                // wrap-height set is supplied before the adapter measures it.
                if (null == mAdapter.footerView?.layoutParams) {
                    val layoutParams1 =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    mAdapter.footerView
                    mAdapter.footerView?.layoutParams = layoutParams1
                }
                // The new footer is inserted at the last position.
                mAdapter.notifyItemInserted(mAdapter.lastIndex())
            }

            startTime.drawableShape {
                corner(4f)
                solid(R.color.white)
            }
            endTime.drawableShape {
                corner(4f)
                solid(R.color.white)
            }

            this.startTime.onNormalClick {
                isStartTime = true
                showSelectTime(startTime.text.toString())
            }
            this.endTime.onNormalClick {
                isStartTime = false
                showSelectTime(endTime.text.toString())
            }
            // The start date defaults to today, in the same "yyyy年MM月dd日" pattern that
            // getTimeDifference, alignEndDateBySpan and showSelectTime parse back.
            this.startTime.text = TimeUtils.date2String(Date(), "yyyy年MM月dd日")
        }

        // 先按未取得会员信息时的档位给出默认结束日，会员信息一到再按实际档位校正
        alignEndDateBySpan(VipEquityRules.defaultEndOffset(null))
        // This default end text is recorded so applyDefaultEnd can later tell whether the box
        // still holds a system value.
        autoEndText = viewRoot?.endTime?.text?.toString()
        viewModel?.getVipDetail()

        observeEvent()

        readJson()

        createViewModel()
    }

    private fun createViewModel() {
        viewModel?.apply {
            // Each member-detail arrival may widen the default end date to the newly known tier
            // limit.
            findByLiveData<VipBean>("vip_detail").superObserve(this@SelectQueryDayActivity) {
                vipBean = it
                applyDefaultEnd()
            }
            findByLiveData<Boolean>("vip_times").superObserve(this@SelectQueryDayActivity){
                // A true answer starts the query. A false answer shows the tier's exhausted-uses
                // text. Any other value, such as null, falls back to the generic no-privilege
                // message.
                if(it==true){
                    startQuerySelectDay(
                        bean?.itemEnum?.itemTitle ?: "",
                        bean?.itemData?.alias ?: ""
                    )
                }else{
                    showNoPrivilegeDialog(
                        if (it == false) VipEquityRules.timesExhaustedText(
                            vipBean?.type,
                            VipEquityRules.TimesGate.AUSPICIOUS_DAY,
                            vipBean?.auspiciousDaySearchTimes
                        ) else null
                    )
                }
            }
        }
    }

    /**
     * Builds the rows for seven categories in a fixed order. Each category gets one title row with
     * null item data, followed by one data row per itemList entry. Everything is then handed to
     * the adapter in a single call.
     */
    private fun readJson() {
        mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.COMMON,null,ITEM_TYPE.ITEM_TITLE.index))
        DayCourseFirstLevelEnum.COMMON.itemList.forEach {
            mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.COMMON,it,ITEM_TYPE.ITEM_DATA.index))
        }
        //嫁娶
        mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.MARRY,null,ITEM_TYPE.ITEM_TITLE.index))
        DayCourseFirstLevelEnum.MARRY.itemList.forEach {
            mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.MARRY,it,ITEM_TYPE.ITEM_DATA.index))
        }
        //生命
        mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.LIFE, null, ITEM_TYPE.ITEM_TITLE.index))
        DayCourseFirstLevelEnum.LIFE.itemList.forEach {
            mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.LIFE, it, ITEM_TYPE.ITEM_DATA.index))
        }
        //生产
        mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.PRODUCTION, null, ITEM_TYPE.ITEM_TITLE.index))
        DayCourseFirstLevelEnum.PRODUCTION.itemList.forEach {
            mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.PRODUCTION, it, ITEM_TYPE.ITEM_DATA.index))
        }
        //建造
        mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.BUILD, null, ITEM_TYPE.ITEM_TITLE.index))
        DayCourseFirstLevelEnum.BUILD.itemList.forEach {
            mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.BUILD, it, ITEM_TYPE.ITEM_DATA.index))
        }
        //祭祀
        mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.SACRIFICE, null, ITEM_TYPE.ITEM_TITLE.index))
        DayCourseFirstLevelEnum.SACRIFICE.itemList.forEach {
            mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.SACRIFICE, it, ITEM_TYPE.ITEM_DATA.index))
        }
        //埋葬
        mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.BURY, null, ITEM_TYPE.ITEM_TITLE.index))
        DayCourseFirstLevelEnum.BURY.itemList.forEach {
            mItemLists.add(LuckyConsulBean(DayCourseFirstLevelEnum.BURY, it, ITEM_TYPE.ITEM_DATA.index))
        }
        mAdapter.addList(mItemLists)
    }


    /**
     * 开始查询宜什么日子
     */
    private fun startQuerySelectDay(firstItem: String, secondItem: String) {
        // Both dates are read before the 300 ms delay, so the launched screen gets the values
        // shown at tap time. The type extra is the ordinal of the enum found for the sub-item, or
        // 0 when none is found.
        viewRoot?.apply {
            val startTime = startTime.text.toString()
            val endTime = endTime.text.toString()
            timeDelay(300L) {
                AuspiciousDayClickQueryActivity::class.java.startActivity {
                    putString("startTime",startTime)
                    putString("endTime",endTime)
                    putInt("type", DataUtils.acquireSelectDayEnumBySecondItem(secondItem)?.ordinal?:0)
                    putString("server_name", firstItem)
                    putString("server_sub_name", secondItem)
                }
            }
        }
    }

    /**
     * 未登录查询：先到游客计数器消费一次当天额度，额度用完则引导注册。
     */
    private fun guestQuery(){
        // The key combines the dimension with today's "yyyy-MM-dd" string, so each calendar day
        // gets its own counter starting at 0.
        val key = VipEquityRules.guestCounterKey(VipEquityRules.Dimension.AUSPICIOUS_DAY, TimeUtils.date2String(Date(),"yyyy-MM-dd"))
        val times = key.getMMkvValueToInt(0)?:0
        if (VipEquityRules.guestCanQuery(VipEquityRules.Dimension.AUSPICIOUS_DAY, times)) {
            // The counter is bumped before launching. For example, a stored value of 0 becomes 1
            // and the query starts; once guestCanQuery rejects the stored count, only the register
            // dialog appears.
            key.setMMkvValue(times + 1)
            startQuerySelectDay(
                bean?.itemEnum?.itemTitle ?: "",
                bean?.itemData?.alias ?: ""
            )
        } else {
            showTipDialog(
                content = VipEquityRules.guestLimitText(VipEquityRules.Dimension.AUSPICIOUS_DAY),
                sureBtnText = "前往注册",
                isCancelable = true,
                sureBack = {
                    WechatLoginActivity::class.java.startActivity()
                    true
                }
            )
        }
    }

    /**
     * 当前档位可查询的最远天数；未登录或会员信息未加载时为 null。
     */
    private fun spanLimit(): Int? {
        // Guests always get null here, whatever vipBean holds.
        if (!LoginUtils.getInstance().isLogin()) return null
        // Null also comes back when memberInfoLoaded rejects the type, so a half-filled bean does
        // not supply a day limit.
        return vipBean?.takeIf { VipEquityRules.memberInfoLoaded(it.type) }?.auspiciousDaySearchDays
    }

    /**
     * 默认结束日跟着档位走：会员信息回来后，把用户没改过的结束日放宽到本档位可看的最远一天。
     * 用户改过结束日（≠ autoEndText）就不再动它。
     */
    private fun applyDefaultEnd() {
        // Returns early when shouldResetEnd rejects the current end text against autoEndText; the
        // other paths set autoEndText to null to pin the end date.
        if (!VipEquityRules.shouldResetEnd(viewRoot?.endTime?.text?.toString(), autoEndText)) return
        alignEndDateBySpan(VipEquityRules.defaultEndOffset(spanLimit()))
        // Stores the new default so the next member update or start-date change can recognise it
        // as still automatic.
        autoEndText = viewRoot?.endTime?.text?.toString()
    }

    /**
     * true - 正常查询 false- 特权问题！
     */
    private fun checkQuerySelectDay(): Boolean {
        // spanGate takes the day count between the two boxes, login state, tier type and day
        // limit, and picks one outcome. Each non-PASS branch shows its own feedback and returns
        // false, so no query starts.
        val span = spanLimit()
        return when (VipEquityRules.spanGate(getTimeDifference(), LoginUtils.getInstance().isLogin(), vipBean?.type, span)) {
            VipEquityRules.SpanGate.PASS -> true
            VipEquityRules.SpanGate.BAD_RANGE -> { showToast("请正确选择日期"); false }
            VipEquityRules.SpanGate.GUEST_MULTI_DAY -> {
                showTipDialog(
                    content = "游客仅支持检索当天的日子\n注册中观择日，享受更多特权吧~",
                    sureBtnText = "前往注册",
                    isCancelable = true,
                    sureBack = { WechatLoginActivity::class.java.startActivity(); true }
                ); false
            }
            // Besides the toast, member details are requested again with the flag set to true, so
            // a later tap can pass.
            VipEquityRules.SpanGate.NOT_LOADED -> { showToast("会员信息加载中，请稍后再试"); viewModel?.getVipDetail(true); false }
            VipEquityRules.SpanGate.NO_ACCESS -> { showNoPrivilegeDialog(); false }
            VipEquityRules.SpanGate.OVER_LIMIT -> {
                // A null limit becomes 0 here, and both the dialog text and the realignment
                // receive it.
                val cap = span ?: 0
                showTipDialog(
                    content = VipEquityRules.overLimitText(vipBean?.type, VipEquityRules.Dimension.AUSPICIOUS_DAY, cap),
                    sureBtnText = "确定",
                    cancelBtnText = "取消",
                    isCancelable = true,
                    sureBack = {
                        // 收束到本档位允许的最远一天
                        alignEndDateBySpan(VipEquityRules.alignOffset(cap))
                        autoEndText = null // 用户主动收束，钉住它不再放宽
                        true
                    }, isCancelVisible = true); false
            }
        }
    }

    /**
     * With no argument, the generic upgrade text is shown. Confirming opens the membership screen
     * with extra "int" set to 1.
     */
    private fun showNoPrivilegeDialog(exhaustedTip: String? = null) {
        showTipDialog(
            content = exhaustedTip ?: "会员特权不足\n升级会员查看更多信息哦~",
            sureBtnText = "前往开通",
            isCancelable = true,
            sureBack = { VipActivity::class.java.startActivity {putInt("int",1)}; true }
        )
    }

    /**
     * Both box texts are converted from "yyyy年MM月dd日" to "yyyy-MM-dd", parsed to Date, and passed
     * to CalendarTool.getOffectDay. An empty box becomes an empty string before conversion.
     */
    private fun getTimeDifference(): Int {
        val startTime = viewRoot?.startTime?.text?.toString() ?: ""
        val endTime = viewRoot?.endTime?.text?.toString() ?: ""
        val sTime = CalendarTool.getStringByFormat(startTime, "yyyy年MM月dd日", "yyyy-MM-dd")
        val eTime = CalendarTool.getStringByFormat(endTime, "yyyy年MM月dd日", "yyyy-MM-dd")
        //开始时间
        val sDate = CalendarTool.getStringToDate(sTime, "yyyy-MM-dd")
        //结束时间
        val eDate = CalendarTool.getStringToDate(eTime, "yyyy-MM-dd")
        return CalendarTool.getOffectDay(sDate, eDate)
    }

    /**
     * 结束日 = 开始日 + span 天。起始日从开始框取。
     */
    private fun alignEndDateBySpan(span: Int) {
        // Does nothing when the view is gone, the start box is empty, or the start text fails to
        // parse, so the end box keeps its old value.
        val startText = viewRoot?.startTime?.text?.toString() ?: return
        if (startText.isEmpty()) return
        val sTime = CalendarTool.getStringByFormat(startText, "yyyy年MM月dd日", "yyyy-MM-dd")
        val start = CalendarTool.getStringToDate(sTime, "yyyy-MM-dd") ?: return
        val instance = Calendar.getInstance()
        instance.time = start
        // Adding to DAY_OF_MONTH carries into month and year. For example, adding 30 days to a
        // start on day 15 of a 30-day month lands on day 15 of the next month.
        instance.add(Calendar.DAY_OF_MONTH, span)
        viewRoot?.endTime?.text = TimeUtils.date2String(instance.time, "yyyy年MM月dd日")
    }

    private fun showSelectTime(timeStr: String = "") {
        val calendar = Calendar.getInstance()
        if (timeStr.isNotEmpty()) {
            // Uses Calendar.set(year, month, day). The month text is shifted down by one because
            // Calendar months start at 0: "03" becomes 2.
            calendar[CalendarTool.getStringByFormat(timeStr, "yyyy年MM月dd日", "yyyy")
                .toInt(), CalendarTool.getStringByFormat(timeStr, "yyyy年MM月dd日", "MM").toInt() - 1] =
                CalendarTool.getStringByFormat(timeStr, "yyyy年MM月dd日", "dd").toInt()
        }
        // The picker opens on the date already in the tapped box, or on today when the text is
        // empty, within years 1901 to 2100.
        val timePickerPopup: TimePickerPopup = TimePickerPopup(this)
            .setDefaultDate(calendar)
            .setYearRange(1901, 2100)
            .setTimePickerListener(object : TimePickerListener {
                override fun onTimeConfirm(date: Date, view: View?) {
                    val selectTime = TimeUtils.date2String(date, "yyyy年MM月dd日")
                    if (isStartTime) {
                        viewRoot?.startTime?.text = selectTime
                        // 开始日变了，默认结束日要随档位跟上
                        applyDefaultEnd()
                    } else {
                        viewRoot?.endTime?.text = selectTime
                        // 用户亲手改了结束日：钉住它，不再被放宽
                        autoEndText = null
                    }
                }

                // Scrolling without confirming changes nothing; only onTimeConfirm writes a box.
                override fun onTimeChanged(date: Date) {
                }

                override fun onCancel() {
                }
            })
        XPopup.Builder(this).asCustom(timePickerPopup).show()
    }
    private fun observeEvent() {
        // Both events refresh member details. "vip_return_one" also waits until the activity is
        // resumed before opening the service dialog, so the dialog is not shown while another
        // screen is in front.
        onEvent(arrayOf("vip_return_one", "vip_return")) {
            if (it?.msg == "vip_return") {
                viewModel?.getVipDetail()
            } else if (it?.msg == "vip_return_one") {
                viewModel?.getVipDetail()
                lifecycleScope.launchWhenResumed {
                    showVipService()
                }
            }
        }
    }

    fun showVipService() {
        val view: DialogVipServiceBinding = DialogVipServiceBinding.inflate(layoutInflater)
        // The dialog cannot be cancelled, so it closes only through imgFinish or the add-service
        // button.
        BaseDialog.getInstance()().builder{
            setActivity(this@SelectQueryDayActivity)
            setShowType(ShowType.CENTER)
            setView(view.root)
            setCancelable(false)
            setRadiusViewBackground(R.color.transparent)
            setRadius(10f)
        }.show{_,dialog->
            view.constraint.drawableShape {
                solid(R.color.white)
                corner(10f)
            }
            view.imgFinish.onNormalClick {
                dialog?.dismiss()
            }
            view.tvAddService.onNormalClick {
                // Without WeChat, a toast is shown and the dialog still closes.
                if (!isInstallWeChat()) {
                    showToast("请先安装微信")
                } else {
                    val api = WxApi.get(
                        OkDownloadProvider.context,
                        "YOUR_WECHAT_APP_ID"
                    ) ?: return@onNormalClick
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID"
                    req.path = "pages/webview?url=https://assets.example/kefu/kefu.jpg"
                    // 正式版小程序
                    req.miniprogramType = 0
                    // Sends a mini-program launch request through the WeChat SDK; miniprogramType
                    // 0 selects the release build.
                    api.sendReq(req)
                }
                dialog?.dismiss()
            }
        }
    }

    fun isInstallWeChat(): Boolean {
        // Reports false when the application instance or its API object is null.
        return MyApplication.getInstance()?.getApi()?.isWXAppInstalled ?: false
    }

    /**
     * Keeps the layout clear of the system bars and colours the status bar to match the red title
     * bar.
     */
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor(R.color.red_bf4842)
    }

}
