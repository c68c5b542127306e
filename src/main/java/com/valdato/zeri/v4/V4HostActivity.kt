/*
 * Hosts a v4 screen in an Activity. The route name from the intent picks the first page, and a
 * login flag in Compose state is refreshed on each resume so the hosted page recomposes with it.
 * Leaving stage 4 finishes the activity, and VIP and bind requests open other activities.
 */
package com.valdato.zeri.v4

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf

import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.ui.scale.V4ColumnHost
import com.valdato.zeri.utils.LoginUtils

/**
 * v4 页面 Activity 宿主：首帧即显示 route 指定的页面，返回/关闭 = finish() 回到下层页面。
 */
class V4HostActivity : AppCompatActivity() {
    /**
     * Logged in means a non-empty refresh token. Because this is Compose state, changes recompose
     * the content that reads it.
     */
    private val loggedIn = mutableStateOf(LoginUtils.instance.refreshToken.isNotEmpty())
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { UiScale.wrap(it) })
    }
    override fun onResume() {
        super.onResume()
        // A login made on a screen opened from here (the shop's 订单 asks for one) is seen when this screen comes back.
        loggedIn.value = LoginUtils.instance.refreshToken.isNotEmpty()
        UiScale.onResume(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unknown route name makes valueOf throw, and runCatching turns that into the
        // tutorial list.
        val route = runCatching { V4Route.valueOf(intent.getStringExtra(EXTRA_ROUTE).orEmpty()) }
            .getOrDefault(V4Route.TUTORIAL_LIST)
        setContent {
            V4ColumnHost(bg = V4.bg) {
                V4Host(
                    initial = route,
                    bootLoggedIn = loggedIn.value,
                    onLeaveStage4 = { finish() },
                    onOpenVip = {
                        // 仅会员中心入口跳转旧的会员页。
                        if (it == V4Route.MEMBER_CENTER) VipActivity::class.java.startActivity()
                    },
                    // 绑定引导走统一的微信登录页。
                    onOpenBindSheet = { WechatLoginActivity::class.java.startActivity() },
                )
            }
        }
    }

    companion object {
        const val EXTRA_ROUTE = "route"

        /**
         * Stores route.name so that the valueOf lookup in onCreate maps it back to the same route.
         */
        fun start(ctx: Context, route: V4Route) {
            ctx.startActivity(Intent(ctx, V4HostActivity::class.java).putExtra(EXTRA_ROUTE, route.name))
        }
    }
}
