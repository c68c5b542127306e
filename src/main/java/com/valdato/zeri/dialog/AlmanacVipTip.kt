/*
 * Builds the text, button label, cancel visibility and confirm action for the almanac membership
 * tip. It shows the tip through the host's showTipDialog, from either an Activity or a Fragment.
 */
package com.valdato.zeri.dialog

import com.example.baselibrary.base.BaseActivity
import com.example.baselibrary.base.BaseFragment
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.VipEquityRules

/**
 * 日历/历法共用的「会员不可用」弹窗。
 *
 * - [guest] = 游客态（未登录时展示注册引导）。
 * - [exhausted] = 查询次数已用完。
 *
 * 提供 Activity / Fragment 两个入口，弹窗内容由 [copyOf] 统一生成。
 */

/** 由会员信息与状态算出弹窗文案及确认动作。 */
private fun copyOf(vip: VipBean?, guest: Boolean, exhausted: Boolean): VipTipCopy {
    // Cases are checked in order: first a guest who is not logged in, then an exhausted state that
    // yields text, then any non-GOLDEN type (a null vip included), and otherwise the GOLDEN
    // daily-limit message. A logged-in user passed as guest falls through to the later cases; a
    // null vip or null count shows as 0.
    val times = vip?.almanacSearchTimes ?: 0
    val exhaustedText = if (exhausted) VipEquityRules.timesExhaustedText(
        vip?.type, VipEquityRules.TimesGate.ALMANAC, vip?.almanacSearchTimes
    ) else null
    return when {
        guest && !LoginUtils.getInstance().isLogin() ->
            VipTipCopy("游客仅支持查看当前年份和月份及当天数据\n注册中观择日，享受更多特权吧~", "前往注册", true) {
                WechatLoginActivity::class.java.startActivity()
            }
        exhaustedText != null -> VipTipCopy(exhaustedText, "前往开通", true) {
            VipActivity::class.java.startActivity()
        }
        vip?.type != "GOLDEN" ->
            VipTipCopy("会员特权不足\n当前等级仅支持查询${times}次，升级会员可查询更多哦~", "前往开通", true) {
                VipActivity::class.java.startActivity()
            }
        else -> VipTipCopy("每天最多可查询${times}次\n请明天重试哦~", "确定", false) {}
    }
}

/** Activity 上下文：据会员态弹对应提示（游客→注册、次数用完/非黄金→开通会员、黄金→明天重试）。 */
fun <T : BaseActivity<*, *>> T.showAlmanacVipDialog(vip: VipBean?, guest: Boolean, exhausted: Boolean = false) {
    val c = copyOf(vip, guest, exhausted)
    // The confirm lambda runs the chosen action and then returns true to showTipDialog.
    showTipDialog(content = c.content, sureBtnText = c.sureText, isCancelVisible = c.cancelVisible) { c.onSure(); true }
}

/** Fragment 上下文（同 [showAlmanacVipDialog]）。 */
fun <T : BaseFragment<*, *>> T.showAlmanacVipDialog(vip: VipBean?, guest: Boolean, exhausted: Boolean = false) {
    val c = copyOf(vip, guest, exhausted)
    showTipDialog(content = c.content, sureBtnText = c.sureText, isCancelVisible = c.cancelVisible) { c.onSure(); true }
}
