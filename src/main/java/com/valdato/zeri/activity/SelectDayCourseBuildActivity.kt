package com.valdato.zeri.activity

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.example.baselibrary.adapter.BaseMultipleAdapter
import com.gyf.immersionbar.ImmersionBar
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.RiKeResult
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.adapter.SelectDayTimeJXAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.databinding.ViewTopImageBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.view.QiMenLayer
import com.valdato.zeri.view.xpopupext.popup.AddCasePopup
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoChiYanCell
import com.valdato.zeri.zeri.ZuoZaoQuShuiTu
import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp

class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {
    private companion object {
        const val KEY_SELECT_TIME = "zr_course_select_time"
        const val KEY_ZZ_TAB = "zr_course_zz_tab"
        const val KEY_METHOD = "zr_course_method"
    }

    private var addCasePopup: AddCasePopup? = null

    private var isClear = false
    /**
     * Worked out lazily from the bundle's "daycourse_type" ordinal, so the bundle must already
     * hold it when this is first read.
     */
    private val isZuoZaoFw by lazy { EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")) == DayCourseEnum.XIUCHUZUOZAOFANGWEI }

    private var zzQuShuiTu: List<ZuoZaoQuShuiTu> = emptyList()



    private var type = 0
    private var selectIndex = 0
    private var qianYear = ""
    private var kunYear = ""
    private var rikeResult: DayResultQ? = null

    // 作灶面板数据缓存
    private var zzTab = 0
    private var zzChiYan: ZuoZaoChiYan? = null
    private var zzChart: List<ZuoZaoChiYanCell>? = null
    private var zzKuizhu: RiKeResult? = null
    private var zzZaoXiang: ZuoZaoZaoXiangResp? = null
    /**
     * Tracks that the 灶向 request failed, which is different from not yet having loaded, where
     * zzZaoXiang is still null.
     */
    private var zzZaoXiangFailed = false
    private var zzZhushiShiShen: RiKeResult? = null
    private var zzZhushi: RiKeResult? = null
    private var zhushiIndex = 0
    private var isZhushi = false

    private var selectTime = ""
    private var lunrTimeStr = ""
    private var solarTimeStr = ""
    private var zhaixiang = ""
    private var selectDataList = arrayListOf<String>()
    private var selectTimeList = arrayListOf<String>()
    private var zhushiList = arrayListOf<String>()
    private var xiufangList = arrayListOf<String>()
    private var potuList = arrayListOf<String>()
    private var suiguiList = arrayListOf<String>()
    private var zhushiListStr = StringBuilder("")
    /**
     * Guards against observing the layer more than once.
     */
    private var layerObserverBound = false

    private val courseList= arrayListOf<DayCourseFateBean>()

    private val zzAdapter: BaseMultipleAdapter<DayCourseFateBean> by lazy{
        BaseMultipleAdapter<DayCourseFateBean>().apply {
            // The context is set only when the adapter has none, and the header is built only
            // once, guarded by headView being null.
            if (mContext == null) {
                mContext = this@SelectDayCourseBuildActivity
            }
            // 顶部占位头：反射 inflate ViewTopImageBinding，高度置 0
            if (mContext != null && headView == null) {
                headViewBinding = mContext?.let {
                    ViewTopImageBinding::class.java
                        .getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(it), null, false) as ViewTopImageBinding
                }
                headView = headViewBinding?.root
                if (headView?.layoutParams == null) {
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    // This cast only checks the type; its result is not used, and a null binding
                    // here throws.
                    headViewBinding as ViewTopImageBinding
                    // A zero height keeps the header slot present, so data items start at adapter
                    // position 1, without the header taking any visible space.
                    params.height = 0
                    headView?.layoutParams = params
                }
                // Refreshes position 0, where the header just attached sits.
                notifyItemChanged(0)
            }
            // Both adapters send clicks to onHourPick, which always takes its busy flag and index
            // from mAdapter, even when the tap came from zzAdapter.
            setOnItemClick { itemData, position, _ -> onHourPick(itemData, position) }
        }
    }
    private val mAdapter: BaseMultipleAdapter<DayCourseFateBean> by lazy{
        BaseMultipleAdapter<DayCourseFateBean>().apply {
            if (mContext == null) {
                mContext = this@SelectDayCourseBuildActivity
            }
            // 顶部占位头：反射 inflate ViewTopImageBinding，高度置 0
            if (mContext != null && headView == null) {
                headViewBinding = mContext?.let {
                    ViewTopImageBinding::class.java
                        .getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(it), null, false) as ViewTopImageBinding
                }
                headView = headViewBinding?.root
                if (headView?.layoutParams == null) {
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    headViewBinding as ViewTopImageBinding
                    params.height = 0
                    headView?.layoutParams = params
                }
                notifyItemChanged(0)
            }
            setOnItemClick { itemData, position, _ -> onHourPick(itemData, position) }
        }
    }

    /**
     * 时辰条点击：切换选中时辰并刷新详情。
     */
    private fun onHourPick(item: DayCourseFateBean?, position: Int) {
        // loadData is a busy flag: while it is set, further hour taps are ignored. It is set
        // before acquireDetail runs, so a second tap during loading is dropped.
        if(mAdapter.loadData) return
        mAdapter.loadData = true
        selectIndex = position
        // The tapped position is used as an index into this item's own hour list; getOrNull means
        // a position beyond that list leaves every hour unselected.
        item?.itemThreeList?.forEach { it.selected = false }
        item?.itemThreeList?.getOrNull(position)?.selected = true
        // 只刷新被点击的这一个 item(时辰条在 item 内),其他 item 不动
        mAdapter.let { ad ->
            ad.mListData?.indexOfFirst { it === item }?.takeIf { it >= 0 }?.let { idx ->
                ad.notifyPositionItemChanged(idx)
            }
        }
        // 作灶列表可见时一并刷新
        if (viewRoot?.zuozaoScroll?.isVisible == true) zzAdapter.notifyDataSetChanged()

        acquireDetail()
    }

    private val ztHoursAdapter by lazy { SelectDayLessonAdapter() }
    private val ztShenShaAdapter by lazy { SelectDayTimeJXAdapter() }
    private val ajHoursAdapter by lazy { SelectDayLessonAdapter() }
    private val dsHoursAdapter by lazy { SelectDayLessonAdapter() }

    // 奇门盘面层，挂在 qimenContent 上
    private val qmLayer: QiMenLayer by lazy {
        // Forces viewRoot, so this must not be read before the view binding exists.
        QiMenLayer(
            this as Activity,
            viewRoot!!.qimenContent,
            QmLayerHost(this)
        )
    }


    // 分享的默认URL
    private var shareUrl = "https://share.example/pages/dayPick/children/rikeShare?data="



    /**
     * Index into zdMethods and zdModes.
     */
    private var methodSel = 0

    private val zdMethods = listOf("丛辰", "正体", "斗首", "奇门", "鳌极")
    /**
     * Mode values line up with zdMethods by index; mode 4 is skipped, so use the index to look up
     * a mode, and never the other way round.
     */
    private val zdModes = listOf(0, 1, 2, 3, 5)           // 与 zdMethods 逐项对应的模式值
    /**
     * 可选择方法的择日类型。
     */
    private val zdMethodEnabledTypes = setOf(
        DayCourseEnum.XINZHIDONGTU, DayCourseEnum.JIUZHIDONGTU, DayCourseEnum.QIJIXINGQIANG,
        DayCourseEnum.DINGSANGSHUZHU, DayCourseEnum.RUZHAIGUIHUO, DayCourseEnum.ANMENANLINGZUOXIANG,
        DayCourseEnum.ANMENANLINGFANGWEI, DayCourseEnum.TIANJINGFANGSHUI, DayCourseEnum.XIUFANGZUOXIANG,
        DayCourseEnum.XIUFANGFANGWEI, DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG,
        DayCourseEnum.XIUFENFANGWEI
    )

    /**
     * 斗首方法适用的阴宅类型。
     */
    private val douShouYinZhaiTypes = setOf(
        DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG,
        DayCourseEnum.XIUFENFANGWEI
    )

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.statusBarDarkFont(false)
        // The status bar is transparent and the layout does not fit system windows, so content
        // draws under the bar and it needs light icons.
        immersionBar.fitsSystemWindows(false)
        immersionBar.transparentStatusBar()
    }

}
