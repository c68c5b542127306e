/*
 * Hosts three date pages (year, month and day) in a ViewPager2 with custom tabs and keeps them on
 * one shared date. Each child reports date changes through onDateChanged into applyYmd, which
 * records sharedYmd and pushes it to the other pages through AlmanacDateSync. UI state (current
 * page, shared date and each page's ymd) is captured by saveUiState into restore in onCreate or
 * onDestroyView, and initCreateView reads it once, seeding the lazily built children. The day
 * page's ganzhi result rewrites the tab texts. onResume lays side bands around the content column,
 * and onPause removes only the bands this fragment set.
 */
package com.valdato.zeri.fragment

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.example.baselibrary.adapter.BaseVpAdapter2
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.onEvent
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.GsonUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.valdato.zeri.R
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.activity.SelectDayFromAlmanacActivity
import com.valdato.zeri.activity.SelectQueryDayActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.cs.ServiceEntry
import com.valdato.zeri.databinding.FragmentSelectAlmanacBinding
import com.valdato.zeri.entity.PickDayBean
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.UiRestore
import com.valdato.zeri.utils.LoginUtils
import java.util.LinkedList
import org.json.JSONObject

class SelectAlmanacFragment : AppFragment<AppViewModel,FragmentSelectAlmanacBinding>(),
    UiRestore.Saver {

    /**
     * Built lazily on first access from initCreateView, while restore still holds the saved
     * bundle, so seed() can read it. List order fixes the page indexes: 0 is year, 1 is month and
     * 2 is day. applyYmd's from argument and the tab maps depend on these indexes.
     */
    private val fgList: LinkedList<Fragment> by lazy {
        val list: LinkedList<Fragment> = LinkedList()
        // 各分页的日期变化都经 applyYmd 同步给其他分页。
        val fgYear = SelectAlmanacYearFragment()
        fgYear.seedYmd(seed(0))
        fgYear.onDateChanged = { applyYmd(it, 0) }
        list.add(fgYear)

        val fgMonth = SelectAlmanacMonthFragment()
        fgMonth.seedYmd(seed(1))
        fgMonth.onDateChanged = { applyYmd(it, 1) }
        list.add(fgMonth)

        val fgDay = SelectAlmanacDayFragment()
        fgDay.seedYmd(seed(2))
        fgDay.isSelectDayJoin = false
        // 日页加载出干支后，用它更新三个 Tab 的文字。
        fgDay.onGanzhiLoaded = { year, month, day -> updateTabGanzhi(year, month, day) }
        fgDay.onDateChanged = { applyYmd(it, 2) }
        list.add(fgDay)
        list
    }

    // 全局联动记忆：三页里任何一页产生/跟随的日期都记在这儿，所以切 Tab 来回换、都看同一天。
    private var sharedYmd = ""
    /**
     * Holds the saved UI bundle from onCreate or onDestroyView until the next initCreateView,
     * which clears it after reading. While no view exists, saveUiState returns it unchanged.
     */
    private var restore: Bundle? = null

    private val vpAdapter: BaseVpAdapter2 by lazy {
        BaseVpAdapter2(childFragmentManager, lifecycle, fgList)
    }

    /**
     * Filled by the TabLayoutMediator callback and keyed by tab position, so onPageSelected and
     * updateTabGanzhi only reach tabs that have already been created.
     */
    private val tabTextMap: LinkedHashMap<Int, TextView> by lazy {
        LinkedHashMap()
    }
    // 选中 Tab 下方的短下划线。
    private val tabUnderlineMap: LinkedHashMap<Int, View> by lazy {
        LinkedHashMap()
    }
    /**
     * Tab labels indexed by page. The defaults are replaced by updateTabGanzhi, and the mediator
     * reads them whenever it builds the tabs.
     */
    private val tabList: ArrayList<String> by lazy {
        arrayListOf("壬寅年","甲寅月","戊午日")
    }
    private var tabLayoutMediator:TabLayoutMediator?=null

    private val onPg2CallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // 切到的子页自己按共享日期同步一次。
            (fgList.getOrNull(position) as? AlmanacDateSync)?.onShown()
            tabTextMap.forEach {
                // The selected tab gets bold text in the full color and the others get normal text
                // in the 60 color. For example, selecting position 1 turns tabs 0 and 2 normal.
                val isSel = it.key == position
                val style = if (isSel) Typeface.BOLD else Typeface.NORMAL
                it.value.typeface = Typeface.defaultFromStyle(style)
                it.value.setTextColor(resources.getColor(if (isSel) R.color.red_BF4842 else R.color.red_BF4842_60))
            }
            // 仅在被选中的 Tab 下显示那段短下划线。
            tabUnderlineMap.forEach { it.value.visibility = if (it.key == position) View.VISIBLE else View.INVISIBLE }
        }
    }

    // 屏幕两侧铺底（ContentColumn.BandsDrawable）。
    private var sideBands: Drawable? = null
    private var bandsRelayout: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var bandsOuter: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 视图被销毁重建时恢复 Tab 位置与各页日期。
        restore = UiRestore.of(this, savedInstanceState)
    }

    /** 父页 UI 状态：当前分页 + 共享日期 + 三个分页各自当前停留的 ymd。 */
    override fun saveUiState(): Bundle {
        val vb = viewRoot ?: return restore ?: Bundle()   // 还没建过视图就沿用原样
        // A page whose currentYmd is null or empty gets no ymd key, so seed() later yields an
        // empty string for it.
        return Bundle().apply {
            putInt("page", vb.layoutVp2.currentItem)
            putString("shared", sharedYmd)
            fgList.forEachIndexed { i, fg ->
                val ymd = (fg as? AlmanacDateSync)?.currentYmd()
                if (!ymd.isNullOrEmpty()) {
                    // Each key joins KEY_YMD with the page index, so index 1 gives ymd1, which is
                    // exactly what seed(1) reads.
                    putString("$KEY_YMD$i", ymd)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the state as a nested bundle under zr_ui_restore.
        saveUiState()?.let { outState.putBundle("zr_ui_restore", it) }
    }

    /** 取上次停留日作为子页的初始日期。 */
    private fun seed(index: Int): String = restore?.getString("$KEY_YMD$index").orEmpty()

    /** 任一页日期变化：记为共享日期并同步给其他页；与当前共享日期相同则忽略，避免来回回弹。 */
    private fun applyYmd(ymd: String, from: Int) {
        // Example: the month page (from=1) reports a new ymd. The year page (0) and the day page
        // (2) get followDate, and if the pager is showing page 2, it also gets onShown.
        if (ymd.isEmpty() || ymd == sharedYmd) {
            return
        }
        // Set before any followDate runs, so a page that calls back with the same ymd hits the
        // early return.
        sharedYmd = ymd
        fgList.forEachIndexed { i, fg ->
            if (i != from) {
                (fg as? AlmanacDateSync)?.followDate(ymd)
            }
        }
        // 当前可见页不是发起页时，让它按新日期刷新。
        val shown = viewRoot?.layoutVp2?.currentItem ?: return
        if (shown != from) {
            (fgList.getOrNull(shown) as? AlmanacDateSync)?.onShown()
        }
    }

    /**
     * KEY_PAGE and KEY_SHARED match the literal keys that saveUiState writes. KEY_YMD is the
     * prefix for the per-page keys.
     */
    private companion object {
        const val KEY_PAGE = "page"
        const val KEY_YMD = "ymd"
        const val KEY_SHARED = "shared"
    }

    override fun initCreateView(root: View) {
        super.initCreateView(root)
        ServiceEntry.bindAction(viewRoot?.btnServiceTop?.root)
        viewRoot?.run {
            viewTop.drawableShape {
                gradient(270, R.color.red_F3D6D1, R.color.red_f8eae7)
            }
            layoutVp2.adapter = vpAdapter
            // The limit equals the page count, so every child stays created while off-screen.
            layoutVp2.offscreenPageLimit = fgList.size
            tabLayoutMediator =
                TabLayoutMediator(layoutTab, layoutVp2) { tab, position ->
                    val density = resources.displayMetrics.density
                    // Initial styling treats page 2 as selected, matching the default start page.
                    // onPageSelected restyles the tabs when the pager settles on another page.
                    val isSel = position == 2
                    // 每个 Tab = 文字 + 下方一段短下划线，未选中隐藏。
                    val container = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER
                    }
                    val tv = TextView(context).apply {
                        text = tabList[position]
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                        setTextColor(this@SelectAlmanacFragment.resources.getColor(if(isSel) R.color.red_BF4842 else R.color.red_BF4842_60))
                        typeface = Typeface.defaultFromStyle(if(isSel) Typeface.BOLD else Typeface.NORMAL)
                    }
                    container.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    val underline = View(context).apply {
                        // 38dp x 3dp 的短下划线，与文字间隔 4dp。
                        setBackgroundResource(R.drawable.bg_almanac_tab_underline)
                        // At density 3.0, this gives a 114 x 9 px line with a 12 px gap.
                        layoutParams = LinearLayout.LayoutParams((38 * density).toInt(), (3 * density).toInt()).apply {
                            topMargin = (4 * density).toInt()
                        }
                        visibility = if (isSel) View.VISIBLE else View.INVISIBLE
                    }
                    container.addView(underline)
                    tab.customView = container
                    // Stored per position, so running the mediator again overwrites the entries.
                    tabTextMap[position] = tv
                    tabUnderlineMap[position] = underline
                }
            tabLayoutMediator?.attach()
            layoutVp2.registerOnPageChangeCallback(onPg2CallBack)
            // Tab 恢复到上次停在哪一页（默认 2=农历日历），不带切换动画。
            val startPage = restore?.getInt(KEY_PAGE, 2)?.takeIf { it in 0..2 } ?: 2
            // Restored values outside 0..2 fall back to 2. The page callback is already
            // registered, so a page change here restyles the tabs.
            layoutVp2.setCurrentItem(startPage, false)
            // 共享日期仅在当前还没有时才用恢复值。
            restore?.getString(KEY_SHARED)?.let { if (sharedYmd.isEmpty()) sharedYmd = it }
            // Cleared once consumed, so a later view rebuild uses only what onDestroyView saves.
            restore = null
            layoutParent.isVisible = false
            networkErr.isVisible = false
        }
        initUiViewModel()
        // Subscribes to app-wide event names. Only show_status_bar, almanac_day_pick and
        // almanac_day_consult are handled here; the others fall through the when.
        onEvent(arrayOf("update_vip","vip_return_one","vip_return","login","log_out","login_out","show_status_bar","almanac_day_pick","almanac_day_consult")) {
            when(it?.msg){
                "show_status_bar"->{
                    (activity as? MainActivity)?.hideNavBar(it?.data == false)
                }
                // 选日结果：已登录则带去择日页，未登录先去登录。
                "almanac_day_pick"->{
                    if(LoginUtils.instance.isLogin()){
                        val data = it.data as? JSONObject
                        // The payload is taken as a JSONObject, turned into PickDayBean through
                        // its string form, and passed to the next activity as a serializable
                        // extra.
                        val res = GsonUtils.instant.fromJsonObject(data.toString(),PickDayBean::class.java)
                        SelectDayFromAlmanacActivity::class.java.startActivity {
                            putSerializable("params_string",res)
                        }
                    }else{
                        WechatLoginActivity::class.java.startActivity()
                    }

                }
                // 择日咨询入口。
                "almanac_day_consult"->{
                    SelectQueryDayActivity::class.java.startActivity {}
                }
            }
        }
    }

    private fun initUiViewModel() {
        // 刷新 token 后更新本地登录态。
        viewModel?.findByLiveData<ValidateCode>("refresh_token")?.superObserve(this) { entity: ValidateCode ->
            LoginUtils.instance.putUserDB(entity)
        }
    }

    /** 在内容列两侧铺底，覆盖头部、标签和底部导航区。 */
    override fun onResume() {
        super.onResume()
        val act = activity ?: return
        // 取已有的 ContentColumn holder 的 outer 作铺底宿主。
        val outer = ContentColumn.holderOf(act)?.outer ?: return
        val root = viewRoot ?: return
        // Views the bands are drawn around: the header, the tab strip and the activity's
        // layout_group. listOfNotNull drops layout_group if it is not found.
        val tabs = listOfNotNull(
            root.viewTop,
            root.layoutTab,
            act.findViewById<View>(R.id.layout_group),
        )
        sideBands = ContentColumn.BandsDrawable(outer, tabs, -1)
        ContentColumn.setSideBackground(act, sideBands)
        // 布局变化后重画铺底
        val old = bandsRelayout
        // Removing the earlier listener first keeps a single listener, even if onResume runs twice
        // without onPause.
        if (old != null) {
            outer.viewTreeObserver.removeOnGlobalLayoutListener(old)
        }
        val real = ViewTreeObserver.OnGlobalLayoutListener { outer.invalidate() }
        outer.viewTreeObserver.addOnGlobalLayoutListener(real)
        bandsRelayout = real
        bandsOuter = outer
    }

    /**
     * 移除布局监听，并只清掉本页自己挂上去的侧边背景，别的页挂的不动。
     */
    override fun onPause() {
        val real = bandsRelayout
        // The listener is only removed while the observer is alive, because a dead
        // ViewTreeObserver throws on calls.
        if (real != null) bandsOuter?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(real)
        bandsRelayout = null
        bandsOuter = null
        val act = activity
        // Compares against the holder's current side background. If another page replaced it after
        // this onResume, it is left in place.
        if (act != null && sideBands != null && ContentColumn.holderOf(act)?.sideBackground == sideBands) {
            ContentColumn.setSideBackground(act, null)
        }
        sideBands = null
        super.onPause()
    }

    override fun onDestroyView() {
        // 视图销毁前先把状态存进 restore，重建视图时据此恢复。
        restore = saveUiState()
        // saveUiState above runs while viewRoot still exists, so it captures the page and dates.
        // After that, the mediator and the page callback are released before the view goes.
        tabLayoutMediator?.detach()
        viewRoot?.layoutVp2?.unregisterOnPageChangeCallback(onPg2CallBack)
        super.onDestroyView()
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        dismissLoading()
        viewRoot?.networkErr?.isVisible = false
    }

    /**
     * Hands back handling to MainActivity.funcFinish, and does nothing when the fragment is hosted
     * by another activity.
     */
    fun canGoBack() {
        (activity as? MainActivity)?.funcFinish()
    }

    // 回到"农历日历"页（index=2）。
    fun restoreIndex() {
        // Switches without animation. onPageSelected still restyles the tabs if the page changes.
        viewRoot?.layoutVp2?.setCurrentItem(2, false)
    }

    /** 用干支覆写三个 Tab 的文字。 */
    private fun updateTabGanzhi(year: String, month: String, day: String) {
        // Also writes tabList, so tabs the mediator builds later show the new texts. tabTextMap
        // entries that do not exist yet are skipped.
        tabList[0] = year
        tabList[1] = month
        tabList[2] = day
        tabTextMap[0]?.text = year
        tabTextMap[1]?.text = month
        tabTextMap[2]?.text = day
    }
}
