/*
 * Hosts the Discover tab by putting DiscoverScreen into the binding's Compose view and mapping
 * each of its callbacks to a V4HostActivity route, or to WeChat login for the entries that need a
 * session. Video and product taps first copy the chosen item into TutorialCtx or ShopCtx, then
 * open the route. onResume refreshes the unread message count and installs side background bands
 * around the content column. onPause removes those bands only when they are still this fragment's
 * own.
 */
package com.valdato.zeri.fragment

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.R
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentDiscoverBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.msg.MsgCtx
import com.valdato.zeri.openvideo.TutorialCtx
import com.valdato.zeri.shop.ShopCtx
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.v4.DiscoverAd
import com.valdato.zeri.v4.DiscoverScreen
import com.valdato.zeri.v4.V4HostActivity
import com.valdato.zeri.v4.V4Route

/**
 * 发现 Tab:用 Compose 渲染 DiscoverScreen,承接搜索、消息、教程、好物、客服等入口。
 */
class DiscoverFragment : AppFragment<AppViewModel, FragmentDiscoverBinding>() {

    /**
     * 页面两侧的背景带。离开页面时,只有侧边背景仍是本页设置的才清除。
     */
    private var sideBands: Drawable? = null

    // 精选两张广告卡:视频教程、中观好物
    private val ads by lazy {
        // Built lazily because each card's action calls requireContext(), which works only once
        // the fragment is attached.
        listOf(
            DiscoverAd("精选 · 视频教程", "从不会到会用",
                "软件教程 · 黄历基础 · 择日常识", "去看课") {
                    V4HostActivity.start(requireContext(), V4Route.TUTORIAL_LIST)
                },
            DiscoverAd("精选 · 中观好物", "择日先生的案头物",
                "书籍 · 文房案头 · 堪舆器具", "去逛逛") {
                    V4HostActivity.start(requireContext(), V4Route.GOODS_LIST)
                },
        )
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user has no messages, so the count is set to 0 directly instead of being
        // fetched.
        if (LoginUtils.getInstance().isLogin()) MsgCtx.refreshUnread() else MsgCtx.unread = 0
        // If the activity is gone or has no ContentColumn holder, nothing is installed and
        // sideBands keeps its old value.
        val ctx = activity ?: return
        val outer = ContentColumn.holderOf(ctx)?.outer ?: return
        // The bands are built from the holder's outer view and the activity's layout_group view;
        // listOfNotNull drops layout_group when findViewById finds no such view.
        sideBands = ContentColumn.BandsDrawable(
            outer,
            listOfNotNull(
                ctx.findViewById<View>(R.id.layout_group),
            ),
            DISC_BG,
        ).also { ContentColumn.setSideBackground(ctx, it) }
    }

    override fun onPause() {
        val ctx = activity
        // The identity check (===) stops this fragment from clearing a side background that
        // another page installed after this one.
        if (ctx != null && sideBands != null &&
            ContentColumn.holderOf(ctx)?.sideBackground === sideBands
        ) ContentColumn.setSideBackground(ctx, null)
        // The field is cleared in every case, so a later onPause can never match an old drawable.
        sideBands = null
        super.onPause()
    }

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.discCompose?.apply {
            // The composition is disposed only when the view tree's lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                DiscoverScreen(
                    ads = ads,
                    onSearch = {
                        V4HostActivity.start(requireContext(), V4Route.DISCOVER_SEARCH)
                    },
                    onMessage = {
                        if (LoginUtils.getInstance().isLogin())
                            V4HostActivity.start(requireContext(), V4Route.MSG_LIST)
                        else WechatLoginActivity::class.java.startActivity()
                    },
                    onTutorial = {
                        V4HostActivity.start(requireContext(), V4Route.TUTORIAL_LIST)
                    },
                    onVideoClick = { v ->
                        TutorialCtx.videoId = v.id
                        TutorialCtx.videoTitle = v.title
                        TutorialCtx.videoCover = v.cover ?: ""
                        V4HostActivity.start(requireContext(), V4Route.TUTORIAL_DETAIL)
                    },
                    onGoods = {
                        V4HostActivity.start(requireContext(), V4Route.GOODS_LIST)
                    },
                    onProductClick = { p ->
                        ShopCtx.productId = p.id
                        ShopCtx.productBrief = p
                        V4HostActivity.start(requireContext(), V4Route.SHOP_PRODUCT)
                    },
                    onService = {
                        // 客服需登录,未登录先去微信登录
                        if (LoginUtils.getInstance().isLogin())
                            V4HostActivity.start(requireContext(), V4Route.CUSTOMER_SERVICE)
                        else WechatLoginActivity::class.java.startActivity()
                    },
                )
            }
        }
    }

    /**
     * The literal is too large for Int and so is typed as Long; toInt() keeps its 32 bits, which
     * makes the Int negative.
     */
    private val DISC_BG = 0xFFFBF7EF.toInt()
}
