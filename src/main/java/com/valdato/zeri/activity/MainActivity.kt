/*
 * Hosts the four-tab home screen. A ViewPager2 with swiping disabled shows the fragments in
 * fgList. Button clicks, event-bus messages, resume and restore all go through changeTab, which
 * keeps the page, the checked button and page tracking in step. At launch the version result leads
 * either to an update dialog or to showRegisterDialog. That call marks startup as done, and after
 * that a VIP-detail result can trigger a once-per-uid expiry reminder followed by a message popup.
 * Saved state holds the tab index and each restorable fragment's bundle, and restored tab
 * fragments are dropped so that fgList creates fresh ones.
 */
package com.valdato.zeri.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.example.baselibrary.adapter.BaseVpAdapter2
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.getMMkvValueToBoolean
import com.example.baselibrary.utils.onEvent
import com.example.baselibrary.utils.setMMkvValue
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.suspendObjectAnyThread
import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.compliance.AccountShareConsent
import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.databinding.ActivityMainBinding
import com.valdato.zeri.databinding.DialogVipServiceBinding
import com.valdato.zeri.dialog.TipDialog
import com.valdato.zeri.dialog.UploadDialog
import com.valdato.zeri.entity.UpdateDB
import com.valdato.zeri.entity.VersionBean
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.expiry.ExpiryRemindHost
import com.valdato.zeri.fragment.DiscoverFragment
import com.valdato.zeri.fragment.MineFragment
import com.valdato.zeri.fragment.SelectAlmanacFragment
import com.valdato.zeri.fragment.SelectDayFragment
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.msg.MsgCtx
import com.valdato.zeri.msg.MsgPopupHost
import com.valdato.zeri.track.Track
import com.valdato.zeri.track.ZeriTabs
import com.valdato.zeri.ui.scale.UiRestore
import com.valdato.zeri.utils.FloatXManager
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.RegGiftGate
import com.valdato.zeri.utils.UpdateUtils
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.wxapi.WxApi
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * desc   : 首页
 */
class MainActivity : AppActivity<AppViewModel, ActivityMainBinding>(), View.OnClickListener {

    override fun initBase() {
        super.initBase()
    }

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.statusBarColor(R.color.transparent)
        // Content draws under the transparent status bar, and the status bar icons are dark.
        immersionBar.fitsSystemWindows(false)
        immersionBar.statusBarDarkFont(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must be set before fgList is first read, because the lazy list takes each fragment's
        // restore bundle from this field, and the adapter assignment below is the first read.
        restoreState = savedInstanceState
        // 系统重建时移除恢复出来的 Tab Fragment, 由 fgList 重新创建
        if (savedInstanceState != null) {
            dropRestoredTabFragments()
        }
        // A saved index outside 0..3, or a fresh launch, falls back to tab 1. For example, a saved
        // value of 5 fails takeIf and becomes 1.
        val startTab = savedInstanceState
            ?.getInt(KEY_TAB, 1)
            ?.takeIf { it in 0..3 }
            ?: 1
        viewRoot?.let { root ->
            root.layoutVp2.adapter = vpAdapter
            root.layoutVp2.currentItem = startTab
            // Keeps up to two pages on each side of the visible one alive.
            root.layoutVp2.offscreenPageLimit = 2
            // ViewPager2 does not restore its own state, so the tab comes back only through
            // KEY_TAB and the fragments through dropRestoredTabFragments and fgList.
            root.layoutVp2.isSaveEnabled = false
            // Pages change only through changeTab, never by swiping.
            root.layoutVp2.isUserInputEnabled = false
            changeTab(startTab)
            root.rbSelectDay.setOnClickListener(this)
            root.rbSelectAlmanac.setOnClickListener(this)
            root.rbSelectDiscover.setOnClickListener(this)
            root.rbSelectMine.setOnClickListener(this)
            KeyboardUtils.fixAndroidBug5497(this)
            // 软键盘弹出时隐藏底部导航
            KeyboardUtils.registerSoftInputChangedListener(window) { height: Int ->
                root.layoutGroup.visibility = if (height > 0) View.GONE else View.VISIBLE
            }
        }
        // Observers are registered before requireVersion below, so the version result is received.
        initViewModel()
        viewModel?.shenshaMeta()
        AccountShareConsent.check("launch")
        // Both logout messages clear the consent, the message context and the popup host, and
        // reset checkedUid so the next login runs the expiry check again. Only log_out also
        // returns to tab 1 and calls restoreIndex on that fragment.
        onEvent(arrayOf("log_out", "login_out", "update_vip", "go_tab")) {
            when (it?.msg) {
                "log_out" -> {
                    AccountShareConsent.clear()
                    expiryHost.checkedUid = null
                    msgHost.detach()
                    MsgCtx.clear()
                    viewRoot?.layoutVp2?.currentItem = 1
                    (fgList[1] as SelectAlmanacFragment).restoreIndex()
                    changeTab(1)
                }

                "update_vip" -> {
                    viewRoot?.layoutVp2?.currentItem = 0
                    changeTab(0)
                    // The dialog waits until the activity is resumed, so an event that arrives in
                    // the background is shown on return.
                    lifecycleScope.launchWhenResumed {
                        showVipService()
                    }
                }

                "go_tab" -> {
                    (it.data as? Int)?.takeIf { t -> t in 0..3 }
                        ?.let { t -> changeTab(t) }
                }

                "login_out" -> {
                    AccountShareConsent.clear()
                    expiryHost.checkedUid = null
                    msgHost.detach()
                    MsgCtx.clear()
                }
            }
        }
        // The flag defaults to true, so only the first run forces tab 1 and stores false. Both
        // branches request the version, which starts the dialog chain.
        if ("guide_1".getMMkvValueToBoolean(true) == true) {
            viewRoot?.layoutVp2?.currentItem = 1
            "guide_1".setMMkvValue(false)
            viewModel?.requireVersion()
        } else {
            viewModel?.requireVersion()
        }
    }

    /**
     * Bundles are keyed by tab index, for example "zr_main_fg1" for the second tab. Only fragments
     * that implement UiRestore.Saver and return a non-null bundle are saved, and fgList reads back
     * only indices 0 and 1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewRoot?.layoutVp2?.let { outState.putInt(KEY_TAB, it.currentItem) }
        fgList.forEachIndexed { i, f ->
            (f as? UiRestore.Saver)?.saveUiState()?.let { outState.putBundle("${KEY_FG}$i", it) }
        }
    }

    // ViewPager2 的 Fragment 以 "f<id>" 作为 tag
    private fun dropRestoredTabFragments() {
        val fm = supportFragmentManager
        // Only fragments whose whole tag matches TAB_TAG, such as "f0", are removed. Other
        // fragments, for example dialogs, stay.
        val stale = fm.fragments.filter {
            val tag = it.tag
            tag != null && TAB_TAG.matches(tag)
        }
        if (stale.isEmpty()) {
            return
        }
        val transaction = fm.beginTransaction()
        for (fragment in stale) {
            transaction.remove(fragment)
        }
        // Committed synchronously, so the stale pages are gone before the adapter is attached and
        // creates new ones.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Time of the last first press. onBackPressed and funcFinish share it, so a press in one and
     * then the other within 1500 ms counts as a double press.
     */
    private var finishTime = 0L
    private var restoreState: Bundle? = null
    /**
     * The list order fixes the tab indices that changeTab, onClick and the casts of fgList[1] rely
     * on: 0 day, 1 almanac, 2 discover, 3 mine.
     */
    private val fgList: LinkedList<Fragment> by lazy {
        val list = LinkedList<Fragment>()
        with(UiRestore) {
            list.add(SelectDayFragment().withRestore(restoreState?.getBundle("${KEY_FG}0")))
            list.add(SelectAlmanacFragment().withRestore(restoreState?.getBundle("${KEY_FG}1")))
        }
        list.add(DiscoverFragment())
        list.add(MineFragment())
        list
    }
    private val vpAdapter by lazy {
        BaseVpAdapter2(supportFragmentManager, lifecycle, fgList)
    }

    override fun onResume() {
        super.onResume()
        // Before showRegisterDialog has run, resuming does not start an expiry check, so the
        // startup dialogs come first.
        if (expiryStartupDone) {
            requestExpiryCheck()
        }
        //切换tab栏
        if (viewRoot?.layoutVp2?.currentItem != -1) {
            // Re-applies the current tab on every resume, which resyncs the buttons and logs the
            // page again.
            viewRoot?.layoutVp2?.currentItem?.let { changeTab(it) }
        }
    }

    /**
     * The callback opens VipActivity from the reminder.
     */
    internal val expiryHost: ExpiryRemindHost by lazy {
        ExpiryRemindHost(this) { VipActivity::class.java.startActivity() }
    }
    private var expiryStartupDone: Boolean = false

    private fun initViewModel() {
        viewModel?.findByLiveData<VipBean?>("vip_detail")
            ?.superObserve(this) { onVipDetailForExpiry(it) }
        viewModel?.findByLiveData<VersionBean?>("version")
            ?.superObserve(this) {
                if (it != null) {
                    // The first block replaces the stored UpdateDB records with one built from
                    // this response, so at most one remains. Its result is then handed to the
                    // second block, which chooses the dialog.
                    suspendObjectAnyThread({ _ ->
                        val versionName = it.version
                        val version = it.versionCode
                        // Read before clear() below, so it reflects the state before this response
                        // is stored.
                        val showVersion = UpdateUtils.instance.getVisible(it.versionCode)
                        val remind = it.needRemind == 1
                        val forceUpgrade = it.forceUpgrade == 1
                        val updateDB = UpdateDB(0, versionName, version, forceUpgrade, showVersion, remind)
                        ObjectBox.boxStore?.boxFor(UpdateDB::class.java)?.removeAll()
                        UpdateUtils.instance.clear()
                        ObjectBox.boxStore?.boxFor(UpdateDB::class.java)?.put(updateDB)
                        it
                    }) {
                        // Forced updates always show the dialog. An optional one shows only if
                        // getVisible still allows it. For example, upgrade=1 with getVisible false
                        // goes straight to the register dialog.
                        if (it.forceUpgrade == 1) {
                            showUpdateDialog(it)
                        } else if (it.upgrade == 1 && UpdateUtils.instance.getVisible(it.versionCode)) {
                            showUpdateDialog(it)
                        } else {
                            showRegisterDialog()
                        }
                    }
                } else {
                    // A null version still continues the startup chain.
                    showRegisterDialog()
                }
            }
    }
    //切换tab栏
    private fun changeTab(position: Int) {
        viewRoot?.let {
            // false jumps directly to the page without a scroll animation.
            it.layoutVp2.setCurrentItem(position, false)
            it.rbSelectDay.isChecked = position == 0
            it.rbSelectAlmanac.isChecked = position == 1
            it.rbSelectDiscover.isChecked = position == 2
            it.rbSelectMine.isChecked = position == 3
        }
        // Tracks only positions that ZeriTabs maps to a key.
        ZeriTabs.keyOf(position)?.let { Track.page(it) }
    }
    override fun onClick(v: View?) {
        // A click from any other view returns without tracking or changing the tab.
        val idx = when (v?.id) {
            R.id.rb_select_day -> 0
            R.id.rb_select_almanac -> 1
            R.id.rb_select_discover -> 2
            R.id.rb_select_mine -> 3
            else -> return
        }
        ZeriTabs.keyOf(idx)?.let { Track.event("tab_click", mapOf("tab" to it)) }
        changeTab(idx)
    }

    override fun onBackPressed() {
        // 两个优先都是模态弹窗, 先于 tab 与 doubleclick 完成。
        if (expiryHost.isShowing()) {
            expiryHost.close()
            return
        }
        if (msgHost.isShowing) {
            msgHost.close()
            return
        }
        // On tab 1 the back press is always handed to the fragment and never reaches the exit
        // logic.
        if (viewRoot?.layoutVp2?.currentItem == 1) {
            (fgList[1] as? SelectAlmanacFragment)?.canGoBack()
            return
        }
        // Example: the first press at t=10000 shows the toast, and a second press at t=11000
        // differs by 1000 ms, which is within 1500, so the activity closes.
        if (System.currentTimeMillis() - finishTime > 1500) {
            finishTime = System.currentTimeMillis()
            showToast("再次操作退出App!")
        } else {
            super.onBackPressed()
        }
    }

    fun hideNavBar(hide: Boolean) {
        viewRoot?.let {
            // The bar is hidden only on tab 1. On any other tab it stays visible even when hide is
            // true.
            it.layoutGroup.visibility = if (hide && it.layoutVp2.currentItem == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun showUpdateDialog(info: VersionBean) {
        UploadDialog.instance
            .build {
                activityX = this@MainActivity
                isMandatory = info.forceUpgrade == 1
                uploadContent = info.upgradeLog
                url = info.url
                stores = info.stores ?: listOf()
                uploadVersionCode = info.versionCode
                uploadVersion = info.version
                // Reports the download to the view model with this version's id.
                downloadCallBack = { viewModel?.updateNum(info.id) }
                // Closing the update dialog continues to showRegisterDialog, so the startup chain
                // always proceeds.
                dismiss = { showRegisterDialog() }
            }.showDialog()
    }

    private fun showRegisterDialog() {
        // Set first, so every exit path below still enables later expiry checks.
        expiryStartupDone = true
        // 优先处理 debug 的 expiry 弹窗
        if (expiryDebugDays in 0..7) {
            val dd = expiryDebugDays
            // Reset before use, so the debug popup is tried once. If showDebug returns false, the
            // normal flow continues.
            expiryDebugDays = -1
            if (expiryHost.showDebug(dd)) {
                return
            }
        }
        // Logged-in users never see the register dialog.
        if (LoginUtils.getInstance().isLogin()) {
            //已登录: 检查会员到期提醒
            requestExpiryCheck()
            return
        }
        if (!RegGiftGate.shouldShowNow(false)) return
        val dialog = TipDialog.instance.invoke()
        // Computed once, so the dialog width and the image scaling below use the same ratio.
        val ratio = regGiftWidthRatio()
        dialog
            .builder {
                activity = this@MainActivity
                setDialogWidth(ratio)
                setCancelable(false)
                setRadiusViewBackground(R.color.transparent)
                setShowType(ShowType.CENTER)
                setViewLayout(R.layout.dialog_register)
            }
            .show { view, dialog ->
                RegGiftGate.onDialogShown(dialog?.isShowing == true)
                if (ratio < REG_GIFT_W_RATIO) {
                    (view?.findViewById<ImageView>(R.id.register))?.let { imageView ->
                        val lp = imageView.layoutParams
                        // The button width scales with the ratio. For example, at density 3 and
                        // ratio 0.6 the width is 236×3×0.6/0.9 = 472 px.
                        lp.width = (REG_GIFT_GO_W_DP * UiScale.density(this) * ratio / REG_GIFT_W_RATIO).toInt()
                        imageView.layoutParams = lp
                    }
                }
                (view?.findViewById<ImageView>(R.id.register))?.onNormalClick {
                    WechatLoginActivity::class.java.startActivity()
                    dialog?.dismiss()
                }
                (view?.findViewById<ImageView>(R.id.close))?.onNormalClick {
                    dialog?.dismiss()
                }
            }
    }

    /** 注册礼弹窗宽度占比: 按窗口高度能容纳的图片宽度换算, 最大为 [REG_GIFT_W_RATIO] */
    private fun regGiftWidthRatio(): Double {
        val ctx: Context = this
        // Worked example: width 1080, density 3, window height 1600. boxMaxW = 1280, imgW = 1280 −
        // 300 = 980, and pxIfBox80 = 980 × 0.8195 ≈ 803. That is below 1080 × 0.9 = 972, so the
        // ratio is ≈ 0.744.
        val wW = UiScale.contentWidthPx(ctx)
        // Returning here also avoids the division by zero at the end.
        if (wW <= 0.0) return REG_GIFT_W_RATIO
        val dm = UiScale.density(ctx)
        val boxMaxW = (UiScale.windowHeightPx(ctx)) * 0.8 // 80%H
        val imgW = boxMaxW - dm * 100.0
        val pxIfBox80 = imgW * REG_GIFT_IMG_ASPECT
        if (pxIfBox80 >= wW * REG_GIFT_W_RATIO) {
            return REG_GIFT_W_RATIO
        }
        // A window short enough to make imgW negative yields a ratio of 0.
        return (pxIfBox80.coerceAtLeast(0.0)) / wW
    }

    private fun requestExpiryCheck() {
        val uid = LoginUtils.getInstance().userId
        // Skips when there is no uid or this uid was already checked. Otherwise the result arrives
        // in onVipDetailForExpiry through the vip_detail observer.
        if (uid.isEmpty() || uid == expiryHost.checkedUid) {
            return
        }
        viewModel?.getVipDetail(true)
    }

    private fun onVipDetailForExpiry(vipBean: VipBean?) {
        if (!expiryStartupDone) {
            return
        }
        // Results that arrive before startup is done are ignored. Once startup is done,
        // showRegisterDialog or onResume requests detail again.
        val bean = vipBean ?: return
        val uid = LoginUtils.getInstance().userId
        if (uid.isEmpty() || uid == expiryHost.checkedUid) {
            return
        }
        // 每个 uid 只检查一次
        expiryHost.checkedUid = uid
        window.decorView.postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            // Skipped while another window, such as a dialog, holds focus.
            if (!hasWindowFocus()) return@postDelayed
            if (expiryHost.isShowing()) return@postDelayed
            expiryHost.maybeShow(uid, bean)
            // The message popup is requested after the reminder, and MsgCtx is told whether the
            // reminder is showing.
            requestMsgPopup(uid)
        }, 600L)
    }

    private fun requestMsgPopup(uid: String) {
        lifecycleScope.launch {
            val ok = MsgCtx.checkOnLaunch(uid, expiryHost.isShowing())
            if (!ok) {
                return@launch
            }
            // Checked again after the suspending call, because the activity may have finished or
            // the reminder may have opened meanwhile.
            if (isFinishing || isDestroyed || expiryHost.isShowing()) {
                return@launch
            }
            // Drops the popup if the user changed during the check.
            if (uid != LoginUtils.getInstance().userId) {
                return@launch
            }
            msgHost.show()
        }
    }

    /**
     * 再次操作退出App [finish]
     */
    fun funcFinish() {
        if (System.currentTimeMillis() - finishTime > 1500) {
            finishTime = System.currentTimeMillis()
            showToast("再次操作退出App!")
        } else {
            // Unlike onBackPressed, calls finish directly, which runs the FloatX cleanup below.
            finish()
        }
    }

    override fun finish() {
        // Dismisses every FloatXManager floating window before the activity closes.
        FloatXManager.instance.dismissAllFloatX()
        super.finish()
    }

    /**
     * 判断微信是否安装
     */
    fun isInstallWeChat(): Boolean {
        // Reports false when either the application instance or its API is null.
        return MyApplication.getInstance()?.getApi()?.isWXAppInstalled ?: false
    }

    /**
     * 添加客服弹窗
     */
    internal fun showVipService() {
        // The binding is inflated first, so the show callback can style and wire its children.
        val dialogVipServiceBinding = DialogVipServiceBinding.inflate(layoutInflater)
        BaseDialog.getInstance()
            .invoke()
            .builder {
                activity = this@MainActivity
                showType = ShowType.CENTER
                view = dialogVipServiceBinding.root
                isCancelable = false
                radiusViewBackground = R.color.transparent
                radius = 10f
            }
            .show { _, dialog ->
                dialogVipServiceBinding.constraint.drawableShape {
                    solid(R.color.white)
                    corner(10f)
                }
                dialogVipServiceBinding.imgFinish.onNormalClick {
                    dialog?.dismiss()
                }
                dialogVipServiceBinding.tvAddService.onNormalClick {
                    if (!isInstallWeChat()) {
                        showToast("请先安装微信")
                    } else {
                        //添加客服
                        startMiniWechatApp()
                    }
                    // The dialog closes whether or not WeChat is installed.
                    dialog?.dismiss()
                }
            }
    }

    private fun startMiniWechatApp() {
        val iwxapi =
            WxApi.get(OkDownloadProvider.context, "YOUR_WECHAT_APP_ID") ?: return
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        //跳转的指定页面,默认为小程序首页
        req.path = "pages/webview?url=https://assets.example/support/qr.jpg"
        req.miniprogramType = 0
        iwxapi.sendReq(req)
    }

    /**
     * Read once by showRegisterDialog and reset to -1 there.
     */
    private var expiryDebugDays: Int = -1

    internal val msgHost: MsgPopupHost by lazy { MsgPopupHost(this@MainActivity) }

    private companion object {
        const val REG_GIFT_W_RATIO: Double = 0.9
        const val REG_GIFT_IMG_ASPECT: Double = 0.8195121951219512
        const val REG_GIFT_GO_W_DP: Double = 236.0
        const val KEY_TAB: String = "zr_main_tab"
        const val KEY_FG: String = "zr_main_fg"
        /**
         * Regex.matches needs the whole tag to match, so "f12" and "f-3" match, while "f1a" does
         * not.
         */
        val TAB_TAG = Regex("f-?\\d+")
    }
}
