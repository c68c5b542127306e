/*
 * Drives the profile tab. On each resume it reads login state from LoginUtils and either resets
 * the header to guest or requests VIP details. It also pushes rights and onboarding progress into
 * Compose state that ZrMinePanel reads. Header buttons and panel rows open activities or
 * V4HostActivity routes, and a logged-out user goes to the login screen first, except for a few
 * rows. The DistCtx flag switches between the promo card with the case icon and the wide case
 * card; the cached value is applied first, then a refreshed one. Between onResume and onPause, a
 * side-bleed layer draws the background images across the page sides.
 */
package com.valdato.zeri.fragment

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.RegexUtils
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.loadRoundImage
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.R
import com.valdato.zeri.activity.AboutActivity
import com.valdato.zeri.activity.AccountSetActivity
import com.valdato.zeri.activity.MyCaseActivity
import com.valdato.zeri.activity.OrderDetailsActivity
import com.valdato.zeri.activity.ProfileActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentMineBinding
import com.valdato.zeri.dist.DistCtx
import com.valdato.zeri.dist.DistPromoCard
import com.valdato.zeri.dist.MineCaseWideCard
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.msg.MsgCtx
import com.valdato.zeri.ui.scale.SideBleed
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.WechatService
import com.valdato.zeri.v4.V4HostActivity
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.ZrMinePanel
import com.valdato.zeri.v4.ZrMineTap
import com.valdato.zeri.v4.ZrOnboarding
import com.valdato.zeri.v4.ZrRights
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for the three header views; isLogin stays false until refreshData has
 * run in onResume.
 */
class MineFragment : AppFragment<AppViewModel, FragmentMineBinding>(), View.OnClickListener {

    /** 会员权益状态，供 V4 我的面板使用。 */
    private val rightsState = mutableStateOf(ZrRights.GUEST)
    /** 入门已完成数，供 V4 我的面板使用。 */
    private val obDoneState = mutableStateOf(0)

    /**
     * Wires listeners and three ComposeViews for this view; each composition is disposed when the
     * view tree lifecycle is destroyed.
     */
    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.apply {
            imgHead.setOnClickListener(this@MineFragment)
            tvOpenVip.setOnClickListener(this@MineFragment)
            imgMyCase.setOnClickListener(this@MineFragment)
            imgHead.drawableShape(radius = 180f, solidColor = R.color.white)

            // V4 我的面板：行点击交由 onMineTap 处理
            composeMine.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // The panel reads rightsState and obDoneState, so later assignments in refreshData and
            // refreshUserInfo recompose it without calling setContent again.
            composeMine.setContent {
                ZrMinePanel(
                    rights = rightsState.value,
                    obDone = obDoneState.value,
                    obTotal = ZrOnboarding.total,
                    version = "2.2.8",
                    unread = MsgCtx.unread,
                    onTap = ::onMineTap
                )
            }

            // 分销推广卡：点击进入 V4 分销中心（需登录）
            composePromo.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composePromo.setContent {
                DistPromoCard(onTap = ::openDistCenter)
            }
            // 我的案例宽卡：仅分销入口关闭时可见，点击同我的案例图标
            composeCaseWide.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeCaseWide.setContent {
                // Routes through onClick with imgMyCase so the wide card gets the same login check
                // as the icon.
                MineCaseWideCard { onClick(imgMyCase) }
            }
            // Applies the cached flag at once; refreshDistEntry reapplies it after refreshEnabled
            // completes.
            applyDistEntry(DistCtx.enabled)

            //动态调整透明度
            nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                layoutTitleBarBg.alpha = scrollY.toFloat() / 200f
                // 滚动后重绘两侧出血层
                bleedOuter?.invalidate()
            })
        }
        initViewModel()
    }

	/**
	 * Each target opens its screen only when isLogin is set, otherwise the login screen; other ids
	 * are ignored.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.tv_open_vip -> if (isLogin) VipActivity::class.java.startActivity()
			else WechatLoginActivity::class.java.startActivity()
			R.id.img_head -> if (isLogin) ProfileActivity::class.java.startActivity()
			else WechatLoginActivity::class.java.startActivity()
			R.id.img_my_case -> if (isLogin) MyCaseActivity::class.java.startActivity()
			else WechatLoginActivity::class.java.startActivity()
		}
	}

	/**
	 * V4 我的面板行点击跳转：除客服、关于、入门、神煞外，未登录一律先进登录页。
	 */
	private fun onMineTap(tap: ZrMineTap) {
		// Only service, about, onboarding and shensha reach the when for a guest; every other tap
		// stops here after opening login.
		if (tap != ZrMineTap.SERVICE && tap != ZrMineTap.ABOUT
			&& tap != ZrMineTap.ONBOARDING && tap != ZrMineTap.SHENSHA && !isLogin
		) { WechatLoginActivity::class.java.startActivity(); return }
		when (tap) {
			ZrMineTap.VIP -> VipActivity::class.java.startActivity()
			ZrMineTap.ONBOARDING -> V4HostActivity.start(requireContext(), V4Route.ONBOARDING)
			ZrMineTap.MESSAGE -> V4HostActivity.start(requireContext(), V4Route.MSG_LIST)
			ZrMineTap.ORDER -> OrderDetailsActivity::class.java.startActivity()
			ZrMineTap.COUPON -> V4HostActivity.start(requireContext(), V4Route.MY_COUPONS)
			ZrMineTap.SETTING -> AccountSetActivity::class.java.startActivity()
			ZrMineTap.SERVICE -> WechatService.openSupport(requireContext())
			ZrMineTap.ABOUT -> AboutActivity::class.java.startActivity()
			ZrMineTap.SHENSHA -> V4HostActivity.start(requireContext(), V4Route.SHENSHA_SETTINGS)
		}
	}

	/** 进入 V4 分销中心，未登录先进登录页。 */
	private fun openDistCenter() {
		if (isLogin) V4HostActivity.start(requireContext(), V4Route.DIST_CENTER)
		else WechatLoginActivity::class.java.startActivity()
	}

	/**
	 * 先按缓存的分销开关应用入口，再异步刷新开关；刷新失败时沿用缓存值。
	 */
	private fun refreshDistEntry() {
		applyDistEntry(DistCtx.enabled)
		// With no view there is no owner, so only the cached value is applied; the coroutine runs
		// in the view lifecycle scope and ends with it.
		val owner = viewLifecycleOwnerLiveData.value ?: return
		owner.lifecycleScope.launch {
			// If refreshEnabled throws, getOrDefault reapplies DistCtx.enabled as read at that
			// moment.
			applyDistEntry(runCatching { DistCtx.refreshEnabled() }.getOrDefault(DistCtx.enabled))
		}
	}

	/** 分销开启时显示推广卡与我的案例图标，关闭时改显我的案例宽卡。 */
	private fun applyDistEntry(on: Boolean) {
		// Nothing changes without a view. Promo card and case icon share visibility and the wide
		// card always takes the opposite, so exactly one case entry shows.
		viewRoot?.run {
			composePromo.visibility = if (on) View.VISIBLE else View.GONE
			imgMyCase.visibility = if (on) View.VISIBLE else View.GONE
			composeCaseWide.visibility = if (on) View.GONE else View.VISIBLE
		}
	}

	private fun initViewModel() {
		// Each VipBean posted under vip_detail is stored in vipType, but the header is redrawn
		// only while a userId is present, so a reply arriving after logout leaves the guest header
		// alone.
		viewModel?.findByLiveData<VipBean>("vip_detail")?.superObserve(this) {
			it?.run {
				vipType = this
				if (LoginUtils.getInstance().userId.isNotEmpty()) {
					viewRoot?.refreshUserInfo()
				}
			}
		}
	}

	/**
	 * Written only by refreshData from the stored userId.
	 */
	private var isLogin = false
	private var vipType: VipBean? = null

	/** 两侧出血层的外层视图 */
	private var bleedOuter: View? = null
	/**
	 * Side background captured at install, compared by identity in uninstallBigBleed to decide
	 * whether to clear it.
	 */
	private var bleedDrawable: Drawable? = null
	/**
	 * Returned by SideBleed.invalidateOnLayout; invoking it removes the layout hooks.
	 */
	private var bleedUnhook: (() -> Unit)? = null

	override fun onResume() {
		super.onResume()
		// Login, VIP and distribution state are re-read on every resume, so changes made while the
		// page was hidden show up.
		refreshData()
		installBigBleed()
	}

	override fun onPause() {
		// Removing the layer on every pause lets the next onResume install again from bleedOuter
		// == null.
		uninstallBigBleed()
		super.onPause()
	}

	/** 将背景图铺到页面两侧的出血区，原背景图由出血层代绘。 */
	private fun installBigBleed() {
		val act = activity ?: return
		val vr = viewRoot ?: return
		// A non-null bleedOuter means a layer is already active, so a second install is skipped.
		if (bleedOuter != null) return
		val res = act.resources
		// mutate gives these drawables their own state, so changes made through the bleed layer
		// stay off other users of the same resource.
		val login = ResourcesCompat.getDrawable(res, R.mipmap.bg_login, null)?.mutate() ?: return
		val bottom = ResourcesCompat.getDrawable(res, R.mipmap.bg_login_bottom2, null)?.mutate() ?: return
		// Looked up in the activity, not the binding; if absent, listOfNotNull drops its Sides
		// entry.
		val pkg = act.findViewById<View>(R.id.layout_group)
		// If install returns null, nothing is recorded and the original images keep full alpha.
		val outer = SideBleed.install(act, listOfNotNull(
			SideBleed.Full(vr.imgBg, login, 1.60256_41f),                    // 顶部背景
			SideBleed.Full(vr.imgPaperBottom, bottom, 0.76374_745f),         // 底部纸纹
			SideBleed.Sides(vr.layoutTitleBarBg),                            // 标题栏背景两侧
			pkg?.let { SideBleed.Sides(it) },                                // layout_group 两侧
		), null) ?: return
		bleedOuter = outer
		bleedDrawable = ContentColumn.holderOf(act)?.sideBackground
		// The originals are hidden, not removed, because the bleed layer now draws them; uninstall
		// sets alpha back to 1.
		vr.imgBg.alpha = 0f
		vr.imgPaperBottom.alpha = 0f
		// Redraws outer whenever one of these views lays out, keeping the bleed aligned with them.
		bleedUnhook = SideBleed.invalidateOnLayout(outer, *listOfNotNull(vr.imgBg, vr.imgPaperBottom,
			vr.layoutTitleBarBg, pkg).toTypedArray())
	}

	/** 撤除出血层并恢复原背景图；两侧背景仍是本页设置的才清除。 */
	private fun uninstallBigBleed() {
		// Nothing to undo unless an install succeeded.
		if (bleedOuter == null) return
		bleedUnhook?.invoke()
		bleedUnhook = null
		activity?.let { act ->
			if (ContentColumn.holderOf(act)?.sideBackground === bleedDrawable)
				ContentColumn.setSideBackground(act, null)
		}
		viewRoot?.imgBg?.alpha = 1f
		viewRoot?.imgPaperBottom?.alpha = 1f
		bleedOuter = null
		bleedDrawable = null
	}

	fun refreshData(){
		// Login is derived only from a non-empty userId.
		isLogin = LoginUtils.getInstance().userId.isNotEmpty()
		obDoneState.value = ZrOnboarding.doneCount()
		refreshDistEntry()
		viewRoot?.apply {
			// The guest branch resets every header view right away.
			if (!isLogin) {
				rightsState.value = ZrRights.GUEST
				imgVipLogo.visibility = View.GONE
				groupVip.visibility = View.VISIBLE
				tvIdentity.text = "中观游客"
				tvIdentity.setTextColor(resources.getColor(R.color.black_32))
				tvNickname.text = "注册/登录检索更多数据"
				tvOpenVip.text = "注册/登录"
				imgHead.setImageResource(R.mipmap.icon_head)
				imgHeadMix.setImageResource(R.mipmap.icon_head_mix)
			} else {
				//更新信息
				viewModel?.getVipDetail()
				// 刷新未读消息数
				com.valdato.zeri.msg.MsgCtx.refreshUnread()
				// The logged-in branch sets only the avatar here; the rest of the header is filled
				// by refreshUserInfo once getVipDetail's reply reaches the vip_detail observer.
				imgHead.loadRoundImage(LoginUtils.getInstance().avatar, roundingRadius = 180)
			}
		}
	}

	/**
	 * Any type other than the three listed, or a null vipType, updates only rightsState and leaves
	 * the header views unchanged.
	 */
	private fun FragmentMineBinding.refreshUserInfo() {
		rightsState.value = ZrRights.of(vipType)
		// An 11-digit mobile nickname is masked; anything else is cut to 8 characters plus "...",
		// so a 10-character name shows its first 8 followed by the ellipsis.
		val number = LoginUtils.getInstance().nickName.phoneNumberPrivacyVisible(8)
		when (vipType?.type) {
			"GOLDEN" -> {
				imgVipLogo.visibility = View.VISIBLE
				imgVipLogo.layoutParams?.width = 76.dp2Px()
				imgVipLogo.setImageResource(R.mipmap.icon_svip_logo)
				groupVip.visibility = View.GONE
				// 身份优先显示来源，为空白时退回套餐名
				tvIdentity.text = ZrRights.sourceLabel(vipType?.source, vipType?.sourceName).ifBlank { vipType?.name }
				tvIdentity.setTextColor(resources.getColor(R.color.brown_6C381F))
				tvNickname.text = number
				tvOpenVip.text = "续费会员"
				imgHeadMix.setImageResource(R.mipmap.icon_vip_platinum)
			}
			"ORDINARY" -> {
				imgVipLogo.visibility = View.VISIBLE
				imgVipLogo.layoutParams?.width = 63.dp2Px()
				imgVipLogo.setImageResource(R.mipmap.icon_vip_logo)
				groupVip.visibility = View.GONE
				tvIdentity.text = vipType?.name
				tvIdentity.setTextColor(resources.getColor(R.color.main_color))
				tvNickname.text = number
				tvOpenVip.text = "续费会员"
				imgHeadMix.setImageResource(R.mipmap.icon_vip_gpld)
			}
			"REGISTER" -> {
				imgVipLogo.visibility = View.GONE
				groupVip.visibility = View.VISIBLE
				tvIdentity.text = "注册用户"
				tvIdentity.setTextColor(resources.getColor(R.color.black_32))
				tvNickname.text = number
				tvOpenVip.text = "开通会员"
				imgHeadMix.setImageResource(R.mipmap.icon_head_mix)
			}
		}
	}

	/** 11 位手机号隐藏中间四位，其他内容按最大长度截断。 */
	fun String?.phoneNumberPrivacyVisible(max: Int = this?.length ?: 0): String {
		// Null or empty input yields an empty string rather than being truncated.
		if (this.isNullOrEmpty()) return ""
		// Wrong length, a failed isMobileSimple check or Chinese text per isZh all fall back to
		// truncation.
		if (length != 11) return interceptStringMaxLength(max)
		if (!RegexUtils.isMobileSimple(this)) return interceptStringMaxLength(max)
		if (RegexUtils.isZh(this)) return interceptStringMaxLength(max)
		// Replaces indices 3 through 6, so 12345678901 becomes 123****8901.
		return replaceRange(3, 7, "****").toString()
	}

	/** 超过最大长度时截断，并以 unit 结尾。 */
	fun String?.interceptStringMaxLength(max: Int = this?.length ?: 0, unit: String = "..."): String {
		if (this.isNullOrEmpty()) return ""
		// At or under max the string is returned as is; the default max equals the length, so by
		// default nothing is cut.
		if (length <= max) return this
		// Keeps the first max characters and appends unit; with max 8, abcdefghij becomes
		// abcdefgh...
		return replaceRange(max, length, unit).toString()
	}
}
