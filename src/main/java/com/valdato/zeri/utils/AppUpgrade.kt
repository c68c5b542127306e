package com.valdato.zeri.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.example.baselibrary.utils.showToast
import com.valdato.zeri.track.Track

/**
 * 版本升级跳转分流:[Track.readChannel] 取渠道后决定去应用市场还是官网页。
 */
object AppUpgrade {

    /** 应用 ID,用于 market:// 详情页 */
    const val PACKAGE = "com.valdato.zeri"
    /** 市场不可用时退到浏览器打开的官网页 */
    const val OFFICIAL_PAGE = "https://www.app-site.example/app/zeri.html"
    /** 官网通道:其余=商店渠道 */
    const val OFFICIAL_CHANNEL = "official_apk"

    /** 打开去向;按钮与提示文案按它选择 */
    enum class Route { BRAND_MARKET, MARKET, BROWSER }

    /** 决策:空渠道或官网渠道→官网网页;其余→应用市场 */
    fun routeOf(channel: String?): Route =
        if (channel.isNullOrBlank() || channel.trim() == OFFICIAL_CHANNEL) Route.BROWSER else Route.MARKET

    /**
     * Both market routes share the same button label; only their hints differ.
     */
    fun buttonText(route: Route): String = when (route) {
        Route.BRAND_MARKET, Route.MARKET -> "前往应用市场更新"
        Route.BROWSER -> "前往官网下载新版"
    }

    /** 副行提示 */
    fun hint(route: Route): String = when (route) {
        Route.BRAND_MARKET -> "将打开手机应用市场更新"
        Route.MARKET -> "请到您安装本应用的应用市场更新"
        Route.BROWSER -> "将打开浏览器下载新版本"
    }

    fun route(ctx: Context): Route = routeOf(Track.readChannel(ctx))

    /** 带商店列表:能选出可跳的商店→Route.BRAND_MARKET;否则沿用渠道决策。 */
    fun route(ctx: Context, stores: List<String>): Route =
        if (StoreJump.pick(ctx, stores) != null) Route.BRAND_MARKET else route(ctx)

    /** 打开去向:先试品牌市场;失败且为市场渠道时试 market://;最后退官网页。 */
    fun open(ctx: Context, stores: List<String> = emptyList()) {
        // open does not reuse route(ctx, stores). It attempts StoreJump directly, whatever the
        // channel is.
        if (StoreJump.tryOpen(ctx, stores)) return
        if (route(ctx) == Route.MARKET) {
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PACKAGE"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. A missing
            // handler or a SecurityException falls through to the browser.
            try { ctx.startActivity(market); return }
            catch (e: ActivityNotFoundException) { } // 落到浏览器
            catch (e: SecurityException) { } // 落到浏览器
        }
        val web = Intent(Intent.ACTION_VIEW, Uri.parse(OFFICIAL_PAGE))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only ActivityNotFoundException is caught here.
        try { ctx.startActivity(web) }
        catch (e: ActivityNotFoundException) { showToast("请到应用市场搜索「中观择日」更新") }
    }
}
