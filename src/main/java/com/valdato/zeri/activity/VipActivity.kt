/*
 * Runs the membership purchase screen. Meal cards load into a three-column grid, and an optional
 * coupon can be applied to the chosen card. After the user picks WeChat or Alipay, AppViewModel
 * places the order. String-keyed LiveData observers then carry the flow: acquire_order leads to
 * toPay, which leads to wechat_pay or alipay_pay, then PayUtils, then an order query, then the
 * check result. A separate sancai plan section orders through SancaiRepository in coroutines and
 * polls the paid status itself. Every purchase opens a numbered tracking attempt, and each
 * attempt's result is reported at most once. The chosen meal and coupon ids survive recreation
 * through the bundle.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.recycleStaggeredGridVerticalLayout
import com.example.baselibrary.utils.sendMassage
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.viewByToStatusBar
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.adapter.VipTypeListAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityVipBinding
import com.valdato.zeri.entity.ProductInfoBean
import com.valdato.zeri.entity.VipCouponBean
import com.valdato.zeri.entity.VipCouponsData
import com.valdato.zeri.entity.WeChatOrderBean
import com.valdato.zeri.entity.WeChatPayBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.pay.VipPayChoice
import com.valdato.zeri.pay.vipCouponPayYuan
import com.valdato.zeri.pay.vipCouponZhe
import com.valdato.zeri.sancai.LpPlanDto
import com.valdato.zeri.sancai.SancaiPlans
import com.valdato.zeri.sancai.SancaiRepository
import com.valdato.zeri.shop.WwwMallClient
import com.valdato.zeri.shop.WwwRedeemData
import com.valdato.zeri.shop.ApiResult
import com.valdato.zeri.track.PurchaseAttempts
import com.valdato.zeri.track.PurchaseResult
import com.valdato.zeri.track.Track
import com.valdato.zeri.track.payKeyOf
import com.valdato.zeri.ui.scale.SideBleed
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.PayUtils
import com.valdato.zeri.utils.checkAliPayInstalled
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.utils.VipEquityRules
import com.valdato.zeri.v4.SancaiSection
import com.valdato.zeri.v4.zrExpireText
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared mutable state is read from dialogs, coroutines and LiveData observers, all of which run
 * on the main thread here. The selection fields must be set before the asynchronous callbacks that
 * read them.
 */
class VipActivity : AppActivity<AppViewModel, ActivityVipBinding>(), View.OnClickListener {

    /**
     * Equity rows delivered by the get_vip_right observer; uiShow reads them by type.
     */
    private var vipListBean: List<ProductInfoBean>? = null
    /**
     * Adapter index of the highlighted meal. The click handler deselects this index before
     * selecting the new one, so it must stay inside mListData.
     */
    private var indexposition = 0
    /**
     * The selected meal, null until the product list arrives. The buy button refuses to continue
     * while it is null.
     */
    private var vipBean: ProductInfoBean? = null
    private val mAdapter: VipTypeListAdapter by VipTypeListAdapter::class.java.createInstance()
    /**
     * Order number of the regular VIP flow, set in toPay. The later query and cancel callbacks
     * read it, so it must be set before payment starts.
     */
    private var orderNo = ""
    /**
     * Either "wx" or "zfb". Set in startVipPurchase and read by toPay when the order response
     * arrives.
     */
    private var payType = "wx"

    /** 优惠券 */
    private var coupons: List<VipCouponBean> = emptyList()
    /**
     * Null means no coupon, which is sent to acquireOrder as couponId 0.
     */
    private var selectedCoupon: VipCouponBean? = null

    /** 三才会员 */
    private var sancaiPlans: List<LpPlanDto> = emptyList()
    /**
     * Makes sure sancai_view is sent once per activity instance even if loadSancai runs again.
     */
    private var sancaiViewTracked = false
    /**
     * Blocks a second buySancai while an order, payment or status poll is running. It is cleared
     * on order errors, in payment failure callbacks, and after polling ends.
     */
    private var sancaiBusy = false

    /** 漏斗埋点：从哪进来的 / 当前选中的 meal 与支付渠道 */
    private var trackFrom: String = ""
    /**
     * Defaults used by trackPurchaseResult when a caller passes no sku or pay.
     */
    private var trackSku: String = ""
    private var trackPay: String = ""

    /** 按尝试序号去重，每次购买的结果只上报一次 */
    private val attempts = PurchaseAttempts()

    /**
     * Stores sku and pay as the defaults for later reports, sends purchase_click, and returns the
     * new attempt number from attempts.begin(). Callers that keep this number can report against
     * their own attempt even if another attempt starts later.
     */
    private fun trackPurchaseClick(sku: String, pay: String): Int {
        trackSku = sku
        trackPay = pay
        Track.event(
            "purchase_click", mapOf(
                "sku" to sku,
                "pay" to pay
            )
        )
        return attempts.begin()
    }

    /**
     * The attempt defaults to the current one. When attempts.claim refuses the attempt, nothing is
     * sent. For example, a WeChat cancel code reported through onCode blocks a second report for
     * the same attempt.
     */
    private fun trackPurchaseResult(
        result: String,
        attempt: Int = attempts.current(),
        sku: String = trackSku,
        pay: String = trackPay
    ) {
        if (!attempts.claim(attempt)) return
        Track.event(
            "purchase_result", mapOf(
                "sku" to sku,
                "pay" to pay,
                "result" to result
            )
        )
    }

    /** sku 留空时按 mealId 兜底 */
    private fun skuOf(b: ProductInfoBean?): String =
        b?.sku?.takeIf { it.isNotBlank() } ?: "meal_${b?.id ?: 0}"

    /**
     * The click handler is attached at construction, before initView fills the grid. Only clicks
     * whose view id is layout_item change the selection.
     */
    init {
        mAdapter.onItemClick = { data, position, view ->
            when ((view?.invoke() as? View)?.id) {
                R.id.layout_item -> {
                    // If the same card is tapped again it is deselected and then reselected, so it
                    // stays selected.
                    mAdapter.mListData?.get(indexposition)?.isSelected = false
                    mAdapter.notifyItemChanged(indexposition)
                    mAdapter.mListData?.get(position)?.isSelected = true
                    mAdapter.notifyItemChanged(position)
                    indexposition = position
                    vipBean = data
                    renderCouponRow() // 优惠券按卡种计算，换选卡种后刷新结算价
                }
            }
        }
    }

    /**
     * Draws content under a transparent status bar. viewTop is pushed below the bar in initView.
     */
    override fun initImmersiveBar() {
        ImmersionBar.with(this).apply {
            fitsSystemWindows(false)
            statusBarColor(R.color.transparent)  //状态栏颜色，不写默认透明色
            init()
        }.init()
    }

    /**
     * Runs the screen's setup in a fixed order, starting with the ids restored from the bundle.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 重建后从 bundle 恢复选中的套餐 / 优惠券 id，数据随后重拉
        restoreMealId = savedInstanceState?.getInt(KEY_MEAL, 0) ?: 0
        // Both ids must be in place before the product and coupon observers fire, because those
        // observers use them once and then reset them to 0.
        restoreCouponId = savedInstanceState?.getInt(KEY_COUPON, 0) ?: 0
        // Read before Track.page("member") is called, so "from" records the page the user came
        // from.
        trackFrom = Track.currentPage()
        Track.page("member")
        Track.event(
            "member_page_view",
            mapOf("from" to trackFrom)
        )
        getViewRoot()?.apply {
            viewTop.viewByToStatusBar()
            // Meal cards are laid out in a staggered grid of 3 columns.
            recycleView.recycleStaggeredGridVerticalLayout(mAdapter, 3)
            installBigBleed()
            constraintTitle.drawableShape {
                corner(8f, 8f, 0f, 0f)
                gradient(0, R.color.brown_EAD6A9, R.color.brown_D7B372)
            }

            imgFinish.onNormalClick { finish() }

            // Nothing can be bought until a meal is selected. After that, the payment method is
            // chosen before any order is made.
            imgBottomBuy.setOnClickListener {
                if (vipBean == null) {
                    showToast("未选中任何套餐")
                    return@setOnClickListener
                }
                choosePayType()
            }

            layoutCoupon.onNormalClick { showCouponPicker() }

            tvRedeem.onNormalClick { showRedeemDialog() }
        }
        // getData requests the meal list; the results reach the observers registered by
        // initViewModel. Equity rows, coupons and sancai plans are then requested separately.
        getData()
        initViewModel()
        getViewModel()?.getVIPRight()
        getViewModel()?.vipCoupons()
        loadSancai()
    }

    /** 选支付方式（微信 / 支付宝），选定后再下单 */
    private fun choosePayType() {
        // The index picked in the list is mapped to a pay type string by VipPayChoice.payTypeAt.
        AlertDialog.Builder(this)
            .setTitle("选择支付方式")
            .setItems(VipPayChoice.LABELS) { _, which ->
                startVipPurchase(VipPayChoice.payTypeAt(which))
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /** 按选定支付方式发起下单 */
    private fun startVipPurchase(type: String) {
        // payType is set first because toPay reads it later, when the order arrives. The click is
        // tracked before the app checks, so a missing app is recorded as a "fail" for this
        // attempt.
        payType = type
        trackPurchaseClick(skuOf(vipBean), payKeyOf(type))
        if (payType == "zfb") {
            if (!checkAliPayInstalled(this@VipActivity)) {
                showToast("请先安装支付宝")
                trackPurchaseResult("fail")
                return
            }
        } else {
            // When no WeChat API instance exists, the installed-app check is skipped and ordering
            // continues.
            val api = MyApplication.instance?.getApi()
            if (api != null && !api.isWXAppInstalled) {
                showToast("请先安装微信")
                trackPurchaseResult("fail")
                return
            }
        }

        // A missing meal is sent as amount "" and id 0, and coupon id 0 means no coupon. The
        // response comes back through the acquire_order observer.
        getViewModel()?.acquireOrder(
            vipBean?.amount ?: "",
            vipBean?.id ?: 0,
            payType,
            couponId = selectedCoupon?.couponId ?: 0
        )
    }

    /**
     * 拉取三才会员套餐，为空则隐藏该区域。
     */
    private fun loadSancai() {
        // Plans are fetched on IO and applied on the main thread. They are stored even when the
        // view root is gone, in which case nothing is drawn.
        lifecycleScope.launch {
            val plans = withContext(Dispatchers.IO) { SancaiRepository.sancaiPlans() }
            sancaiPlans = plans
            val cv = getViewRoot()?.composeSancai ?: return@launch
            // An empty plan list hides the whole Compose section.
            if (plans.isEmpty()) {
                cv.visibility = View.GONE
                return@launch
            }
            // Tapping a plan in the Compose section opens the payment-channel dialog for that
            // plan.
            cv.setContent {
                SancaiSection(plans) { p -> chooseSancaiChannel(p) }
            }
            cv.visibility = View.VISIBLE
            if (!sancaiViewTracked) {
                sancaiViewTracked = true
                Track.event(
                    "sancai_view",
                    mapOf("from" to trackFrom)
                )
            }
        }
    }

    /** 三才套餐点击 → 选支付渠道 */
    private fun chooseSancaiChannel(p: LpPlanDto) {
        // A login is required, which means a non-empty userId. Otherwise only a toast is shown.
        if (LoginUtils.getInstance().userId.isEmpty()) {
            showToast("请先登录")
            return
        }
        // A blank plan name falls back to the default title. The price shown comes from the plan's
        // fen amount through SancaiPlans.priceYuan.
        val name = p.name.ifBlank { "三才会员" }
        val price = SancaiPlans.priceYuan(p.priceFen)
        AlertDialog.Builder(this)
            .setTitle("$name · ¥$price")
            .setItems(arrayOf("微信支付", "支付宝支付")) { _, which ->
                buySancai(p, if (which == 0) "wechat" else "alipay")
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun buySancai(p: LpPlanDto, channel: String) {
        // Taps made while busy are ignored silently. The attempt, sku and pay are kept in locals
        // and passed to every report explicitly, so results always go to this purchase.
        if (sancaiBusy) return
        val sku = p.sku
        val pay = payKeyOf(channel)
        val attempt = trackPurchaseClick(sku, pay)

        // 按所选支付方式先校验对应 App 是否已安装
        if (channel == "alipay") {
            if (!checkAliPayInstalled(this@VipActivity)) {
                showToast("请先安装支付宝")
                trackPurchaseResult("fail", attempt, sku, pay)
                return
            }
        } else if (channel == "wechat") {
            val api = MyApplication.instance?.getApi()
            if (api != null && !api.isWXAppInstalled) {
                showToast("请先安装微信")
                trackPurchaseResult("fail", attempt, sku, pay)
                return
            }
        }

        sancaiBusy = true
        lifecycleScope.launch {
            // The order counts as usable only if the result succeeded, carries data, and has a
            // non-blank orderId. Otherwise the busy flag is cleared and the attempt is reported as
            // "fail".
            val r = withContext(Dispatchers.IO) { SancaiRepository.order(p.sku, channel) }
            val data = r.data
            if (!r.isSuccess() || data == null || data.orderId.isBlank()) {
                sancaiBusy = false
                trackPurchaseResult("fail", attempt, sku, pay)
                showToast(r.message.ifBlank { "下单失败,请稍后重试" })
                return@launch
            }
            // This local copy is used for polling. The orderNo field of the regular VIP flow is
            // never touched here.
            val orderNo = data.orderId
            if (channel == "wechat") {
                // WeChat payment needs a prepayId. If it is missing, the user is pointed to Alipay
                // instead.
                val wx = data.payParams?.wechat
                if (wx == null || wx.prepayId.isBlank()) {
                    sancaiBusy = false
                    trackPurchaseResult("fail", attempt, sku, pay)
                    showToast("微信支付暂不可用,请用支付宝")
                    return@launch
                }
                // The server's WeChat parameters are copied into the pay bean. A timestamp that is
                // not numeric becomes null.
                val bean = WeChatPayBean(
                    appid = wx.appId.ifBlank { "YOUR_WECHAT_APP_ID" },
                    noncestr = wx.nonceStr,
                    `package` = wx.packageValue,
                    partnerid = wx.partnerId,
                    prepayid = wx.prepayId,
                    sign = wx.sign,
                    timestamp = wx.timeStamp.toIntOrNull(),
                    zfbPayStr = null
                )
                // Code 1 is not reported here; confirmSancai reports the final outcome after
                // polling. Any other code is reported at once, and -2 counts as a user cancel.
                PayUtils.instance().commonWeChatPay(
                    this@VipActivity,
                    bean = bean,
                    success = { confirmSancai(orderNo, attempt, sku, pay) },
                    failure = {
                        sancaiBusy = false
                        showToast("支付未完成")
                    },
                    onCode = { code ->
                        if (code != 1) {
                            trackPurchaseResult(wechatResultOf(code), attempt, sku, pay)
                        }
                    }
                )
            } else {
                // Alipay payment needs a non-blank order string from the server.
                val alipayStr = data.payParams?.alipay
                if (alipayStr.isNullOrBlank()) {
                    sancaiBusy = false
                    trackPurchaseResult("fail", attempt, sku, pay)
                    showToast("支付宝支付暂不可用,稍后再试")
                    return@launch
                }
                // Status "9000" is left for confirmSancai to report. Every other status is
                // reported right away as unpaid through PurchaseResult.ofAlipay.
                PayUtils.instance().commonAlipay(
                    this@VipActivity,
                    alipayStr,
                    failure = {
                        sancaiBusy = false
                        showToast("支付未完成")
                    },
                    onStatus = { code ->
                        if (code != "9000") {
                            trackPurchaseResult(PurchaseResult.ofAlipay(code, false), attempt, sku, pay)
                        }
                    },
                    success = { confirmSancai(orderNo, attempt, sku, pay) }
                )
            }
        }
    }

    /** 微信回调码 → 埋点结果（-2 为用户取消） */
    private fun wechatResultOf(code: Int): String =
        PurchaseResult.ofWechat(false, code == -2, false)

    /**
     * 支付返回后按订单号轮询到账状态（最多 5 次，每次间隔 1500ms）。
     */
    private fun confirmSancai(no: String, attempt: Int, sku: String, pay: String) {
        // Each failed check is followed by a 1500ms delay, including the fifth. So five unpaid
        // checks take at least 5 × 1500 = 7500ms before the result is reported as "pending".
        lifecycleScope.launch {
            var confirmed = false
            for (i in 0 until 5) {
                val st = withContext(Dispatchers.IO) { SancaiRepository.orderStatus(no) }
                if (SancaiPlans.isPaid(st.data?.status)) {
                    confirmed = true
                    break
                }
                delay(1500)
            }
            // The busy flag is cleared whatever the outcome. Then the attempt is reported as
            // "success" or "pending".
            sancaiBusy = false
            trackPurchaseResult(
                if (confirmed) "success" else "pending",
                attempt,
                sku,
                pay
            )
            // A confirmed purchase broadcasts update_vip and refreshes both the member detail and
            // the meal list.
            if (confirmed) {
                showToast("三才会员已开通,罗盘 / 国学 / 择日 权益已同步")
                sendMassage(EventTag<Any>().apply { msg = "update_vip" })
                getViewModel()?.getVipDetail()
                getData() // 刷新套餐
            } else {
                showToast("到账确认中,稍后在「我的」页查看会员状态")
            }
        }
    }

    /** 优惠券行：跟着选中卡种实时算结算价 */
    private fun renderCouponRow() {
        // With no coupons the row is hidden. With coupons but none selected it shows the count,
        // for example "3 张可用 ›". With a coupon selected it shows the discount and the price after
        // the coupon, computed from the current meal's amount.
        val vb = getViewRoot() ?: return
        if (coupons.isEmpty()) {
            vb.layoutCoupon.visibility = View.GONE
            return
        }
        vb.layoutCoupon.visibility = View.VISIBLE
        val sc = selectedCoupon
        vb.tvCouponValue.text = if (sc == null) {
            "${coupons.size} 张可用 ›"
        } else {
            val zhe = vipCouponZhe(sc.discount)
            val pay = vipCouponPayYuan(vipBean?.amount, sc.discount)
            "${zhe}折券 · 券后 ¥$pay ›"
        }
    }

    /** 单选弹窗选择优惠券，第 0 项为不使用 */
    private fun showCouponPicker() {
        // Labels fall back to a scope-plus-discount name when the coupon name is blank. An expiry
        // suffix is added only when validTo is non-blank.
        if (coupons.isEmpty()) return
        val labels = coupons.map { c ->
            val base = c.name.ifBlank {
                val scene = c.scopeLabel.ifBlank { "择日会员" }
                val zhe = vipCouponZhe(c.discount)
                "$scene${zhe}折券"
            }
            val tail = if (c.validTo.isBlank()) "" else "  有效期至 ${zrExpireText(c.validTo)}"
            base + tail
        }.toTypedArray()
        // Entry 0 is "no coupon", so coupon i sits at index i + 1. If the selected coupon is no
        // longer in the list, the check starts at entry 0. Example: with three coupons and the
        // second one selected, curIndex is 2.
        val all = arrayOf("不使用优惠券") + labels
        val curIndex = selectedCoupon?.let { sc ->
            val i = coupons.indexOfFirst { it.couponId == sc.couponId }
            if (i < 0) 0 else i + 1
        } ?: 0
        AlertDialog.Builder(this)
            .setTitle("选择优惠券")
            .setSingleChoiceItems(all, curIndex) { dlg, which ->
                selectedCoupon = if (which <= 0) null else coupons[which - 1]
                renderCouponRow()
                dlg.dismiss()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /** 兑换码弹窗：AlertDialog + EditText */
    private fun showRedeemDialog() {
        // A single-line, caps-first text field with 16dp of padding, converted to pixels using the
        // screen density.
        val input = EditText(this).apply {
            hint = "请输入兑换码"
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                    android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            isSingleLine = true
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        AlertDialog.Builder(this)
            .setTitle("兑换码")
            .setView(input)
            .setPositiveButton("兑换") { _, _ ->
                val code = input.text?.toString()?.trim()?.uppercase().orEmpty()
                if (code.isEmpty()) {
                    showToast("请输入兑换码")
                    return@setPositiveButton
                }
                redeem(code)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /** 兑换码兑换，成功后刷新会员信息 */
    private fun redeem(code: String) {
        // A network exception is turned into an ApiResult with code -1, so only a server reply of
        // code 1 counts as success. A blank message falls back to a success or failure text based
        // on that code.
        lifecycleScope.launch {
            val r: ApiResult<WwwRedeemData> = withContext(Dispatchers.IO) {
                try {
                    WwwMallClient.api.redeem(code)
                } catch (e: Exception) {
                    ApiResult(-1, "网络异常，请稍后重试")
                }
            }
            val message = r.message?.takeIf { it.isNotBlank() }
                ?: if (r.code == 1) "兑换成功" else "兑换失败"
            showToast(message)
            if (r.code == 1) {
                // coupon → 刷新优惠券
                if (r.data?.rewardType == "coupon") {
                    getViewModel()?.vipCoupons()
                }
                getData()
                sendMassage(EventTag<Any>().apply { msg = "update_vip" })
            }
        }
    }

    /**
     * 大底图横向铺满：通过 [SideBleed] 挂一个 Activity 级 overlay，这里只声明各层的绘制策略。
     *
     * 层结构（从下到上）：
     * - A = `imgVipBg`     [SideBleed.Full]  全宽底图
     * - B = `img`          [SideBleed.Full]  白卡，随 scrollable 滚动
     * - C = `viewVipWhite` [SideBleed.Sides] 白色区两侧
     * - D = `imgBottomBuy` [SideBleed.Split] 底部购买栏，左右边缘色分开
     */
    private fun ActivityVipBinding.installBigBleed() {
        // Fresh mutable copies of both backgrounds are handed to the overlay. If either view has
        // no background, nothing is installed and the original backgrounds stay in place.
        val splitBgDrawable =
            imgVipBg.background?.constantState?.newDrawable(resources)?.mutate() ?: return
        val cardDrawable =
            img.background?.constantState?.newDrawable(resources)?.mutate() ?: return
        val vm = SideBleed.install(
            this@VipActivity,
            layers = listOf(
                SideBleed.Full(imgVipBg, splitBgDrawable), // A 全宽底图
                SideBleed.Full(
                    img,
                    cardDrawable,
                    clipTo = scrollable
                ), // B 白卡
                SideBleed.Sides(viewVipWhite, clipTo = scrollable), // C 白色区两侧
                SideBleed.Split(                                                // D 底部购买栏
                    imgBottomBuy,
                    BUY_BAR_EDGE_L,
                    BUY_BAR_EDGE_R,
                )
            ),
            fill = null,
        ) ?: return                   // overlay 未挂上则不做后续处理

        // 背景改由 overlay 绘制
        root.background = null
        // The overlay now paints layer A, so the view's own drawing is hidden. The white card's
        // background is replaced by a WindowSlice bound to the overlay, which falls back to
        // cardDrawable when no fresh copy can be made.
        imgVipBg.alpha = 0f
        img.background = SideBleed.WindowSlice(
            img.background?.constantState?.newDrawable(resources)?.mutate() ?: cardDrawable,
            img,
            vm
        )

        // 滚动时重绘 overlay
        scrollable.setOnScrollChangeListener { _, _, _, _, _ -> vm.invalidate() }
        // 任一层重新布局 → 自动 invalidate
        SideBleed.invalidateOnLayout(vm, imgVipBg, img, viewVipWhite, imgBottomBuy)
    }

    private companion object {
        /** 底部购买栏左右边缘色 */
        private const val BUY_BAR_EDGE_L = -11777461
        private const val BUY_BAR_EDGE_R = -14212059

        /** 重建时保存在 bundle 里的 meal / coupon id */
        private const val KEY_MEAL = "zr_vip_meal_id"
        /**
         * initView and onSaveInstanceState both use these keys to read and write the ids.
         */
        private const val KEY_COUPON = "zr_vip_coupon_id"
    }

    // ===== 重建恢复：会员档位 + 优惠券按 id 从 bundle 恢复 =====
    private var restoreMealId = 0
    /**
     * 0 means nothing to restore. The product and coupon observers reset these to 0 after their
     * first use.
     */
    private var restoreCouponId = 0

    /**
     * Before the data arrives, vipBean and selectedCoupon are null, so the pending restore ids are
     * saved instead. This lets a second recreation during loading keep the user's choice.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_MEAL, vipBean?.id ?: restoreMealId)
        outState.putInt(KEY_COUPON, selectedCoupon?.couponId ?: restoreCouponId)
    }

    override fun onClick(v: View) {}

    /**
     * Each observer is looked up by its string key and bound to this activity's lifecycle through
     * superObserve.
     */
    private fun initViewModel() {
        getViewModel()?.run {

            //获取会员套餐
            findByLiveData<LinkedList<ProductInfoBean>>("product_VIP_Info").superObserve(this@VipActivity) {
                // An empty or null list is ignored and the current selection is kept.
                it?.let {
                    it.takeIf { it.isNotEmpty() }?.let {
                        // 按恢复的 id 选回同一档位(无恢复时回落 0=首张)
                        val idx =
                            it.indexOfFirst { pb -> restoreMealId != 0 && pb.id == restoreMealId }
                                .coerceAtLeast(0)
                        // Example: restoreMealId 12 with ids [10, 12, 15] gives index 1. With a
                        // restore id of 0, indexOfFirst returns -1, which is raised to 0. Clearing
                        // the id means later refreshes, such as those after a purchase, select the
                        // first card again.
                        restoreMealId = 0 // 一次性,用完清
                        it.forEach { data -> data.isSelected = false }
                        it[idx].isSelected = true
                        indexposition = idx
                        vipBean = it[idx]
                        mAdapter.addList(it)
                        renderCouponRow() // 套餐就绪后再渲染券行（按选中卡种算券后价）
                    }

                }
            }

            // 优惠券
            findByLiveData<VipCouponsData>("vip_coupons").superObserve(this@VipActivity) {
                // Null data counts as an empty list, which hides the coupon row.
                val list = it?.list ?: emptyList()
                coupons = list
                // 重建后按恢复的 coupon id 选回同一张,再清一次性标记
                if (restoreCouponId != 0) {
                    // If the restored id is not in the new list, the current selection is kept.
                    selectedCoupon = list.firstOrNull { c -> c.couponId == restoreCouponId }
                        ?: selectedCoupon
                    restoreCouponId = 0
                }
                // 当前选中券若已不在新列表 → 回到"不用券"
                if (selectedCoupon != null && coupons.none { c -> c.couponId == selectedCoupon!!.couponId }) {
                    selectedCoupon = null
                }
                renderCouponRow()
            }



            //下单
            findByLiveData<WeChatOrderBean>("acquire_order").superObserve(this@VipActivity) {
                it?.let {
                    // The order response starts payment with the pay type chosen earlier.
                    toPay(it)
                }
            }

            //微信支付逻辑
            findByLiveData<WeChatPayBean>("wechat_pay").superObserve(this@VipActivity) {
                it?.let {
                    // The attempt is taken as soon as the pay bean arrives, so the WeChat
                    // callbacks report against this purchase. A successful payment leads to a
                    // server order query, and a failure cancels the order with its pay type.
                    val attempt = attempts.current()
                    PayUtils.instance().commonWeChatPay(this@VipActivity , it,
                        success = {
                            getViewModel()?.queryWeChatOrder(orderNo)
                        },
                        failure = {
                            getViewModel()?.cancelOrder(orderNo,payType)
                        },
                        onCode = { code ->
                            if (code != 1) {
                                // Non-success codes are reported right away. Code 1 waits for the
                                // check_wwechat_order result.
                                trackPurchaseResult(wechatResultOf(code), attempt)
                            }
                        })
                }
            }


            //支付宝支付逻辑
            findByLiveData<String>("alipay_pay").superObserve(this@VipActivity) {
                it?.let {
                    // The attempt is taken as soon as the order string arrives. A successful
                    // payment leads to an order query, and a failure cancels orderNo.
                    val attempt = attempts.current()
                    PayUtils.instance().commonAlipay(this@VipActivity , it,
                        failure = {
                            getViewModel()?.cancelOrder(orderNo)
                        },
                        onStatus = { code ->
                            if (code != "9000") {
                                trackPurchaseResult(PurchaseResult.ofAlipay(code, false), attempt)
                            }
                        },
                        success = {
                            getViewModel()?.queryAlipayOrder(orderNo)
                        })
                }
            }


            //支付宝支付成功
            findByLiveData<Boolean>("check_alipay_order").superObserve(this@VipActivity) {
                // The attempt is reported with status "9000" and the server's paid flag. If a
                // non-9000 status already claimed the attempt, this report is dropped.
                trackPurchaseResult(PurchaseResult.ofAlipay("9000", paid = it == true))
                if (it == true) {
                    sendMassage(EventTag<Any>().apply {
                        msg = "update_vip"
                    })
                    getData()
                }
            }

            //微信支付成功
            findByLiveData<Boolean>("check_wwechat_order").superObserve(this@VipActivity) {
                // A confirmed WeChat payment sends a message chosen by the bundle int "int" (1 →
                // vip_return_one, 2 → vip_return, otherwise update_vip) and then closes the
                // screen. A confirmed Alipay payment keeps the screen open and refreshes the
                // meals.
                trackPurchaseResult(PurchaseResult.ofWechat(true, false, it == true))
                if (it == true) {
                    when (getBundleInt("int")) {
                        1 -> {
                            sendMassage(EventTag<Any>().apply {
                                msg = "vip_return_one"
                            })
                        }
                        2 -> {
                            sendMassage(EventTag<Any>().apply {
                                msg = "vip_return"
                            })
                        }
                        else -> {
                            sendMassage(EventTag<Any>().apply {
                                msg = "update_vip"
                            })
                        }
                    }
                    finish()
                }
            }


            //获取会员权益
            findByLiveData<List<ProductInfoBean>>("get_vip_right").superObserve(this@VipActivity) {
                // Stores the rows and redraws the equity table from them.
                vipListBean = it
                uiShow()
            }

        }
    }

    private fun toPay(data: WeChatOrderBean) {
        // Stored before payment so the success and failure callbacks query or cancel this order.
        orderNo = data.no
        val map = mutableMapOf<String, Any>()
        map["out_trade_no"] = data.no

        // Alipay needs only out_trade_no. WeChat also adds an appid to the request map.
        if (payType == "zfb") {
            getViewModel()?.alipayPay(map)
        } else {
            map["appid"] = "YOUR_WECHAT_APP_ID"
            getViewModel()?.wechatPay(map)
        }
    }


    private fun getData() {
        // The result arrives at the product_VIP_Info observer, which reselects a card and redraws
        // the coupon row.
        getViewModel()?.productVIPInfo()
    }

    private fun uiShow() {
        // Rows are matched by type. A missing type leaves its whole column as empty strings,
        // because every helper maps null to "".
        val vipRight = vipListBean?.find { it.type == "ORDINARY" }         // 普通会员
        val svipRight = vipListBean?.find { it.type == "GOLDEN" }          // 至尊会员
        val register = vipListBean?.find { it.type == "REGISTER" }         // 注册用户
        fun scope(d: Int?) = d?.let(VipEquityRules::spanText) ?: ""
        fun times(t: Int?) = t?.let(VipEquityRules::timesText) ?: ""
        // The choose-day span is derived from both proDaySearchDays and chooseDaySearchDays
        // through VipEquityRules.proSpan, and the result is then formatted by scope.
        fun pro(b: ProductInfoBean?) = b?.let { VipEquityRules.proSpan(it.proDaySearchDays, it.chooseDaySearchDays) }
        getViewRoot()?.run {
            // 黄历 · 可查范围
            rightsAlmanacScopeRegister.text = scope(register?.almanacSearchDays)
            rightsAlmanacScopeVip.text = scope(vipRight?.almanacSearchDays)
            rightsAlmanacScopeSvip.text = scope(svipRight?.almanacSearchDays)
            // 黄历 · 次数
            rightsAlmanacTimesRegister.text = times(register?.almanacSearchTimes)
            rightsAlmanacTimesVip.text = times(vipRight?.almanacSearchTimes)
            rightsAlmanacTimesSvip.text = times(svipRight?.almanacSearchTimes)
            // 选日 · 范围/次数
            rightsProSpanRegister.text = scope(pro(register))
            rightsProSpanVip.text = scope(pro(vipRight))
            rightsProSpanSvip.text = scope(pro(svipRight))
            rightsProTimesRegister.text = times(register?.chooseDaySearchTimes)
            rightsProTimesVip.text = times(vipRight?.chooseDaySearchTimes)
            rightsProTimesSvip.text = times(svipRight?.chooseDaySearchTimes)

            // 吉日 · 范围/次数
            rightsAuspiciousSpanRegister.text = scope(register?.auspiciousDaySearchDays)
            rightsAuspiciousSpanVip.text = scope(vipRight?.auspiciousDaySearchDays)
            rightsAuspiciousSpanSvip.text = scope(svipRight?.auspiciousDaySearchDays)
            rightsAuspiciousTimesRegister.text = times(register?.auspiciousDaySearchTimes)
            rightsAuspiciousTimesVip.text = times(vipRight?.auspiciousDaySearchTimes)
            rightsAuspiciousTimesSvip.text = times(svipRight?.auspiciousDaySearchTimes)
        }
    }
}
