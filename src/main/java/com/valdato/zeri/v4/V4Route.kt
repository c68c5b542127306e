/*
 * Lists the pages that V4Nav can push to or pop to. Each constant carries its page title as its
 * only data.
 */
package com.valdato.zeri.v4

/**
 * 壳内路由，每项带页面标题。
 */
enum class V4Route(val title: String) {
    TUTORIAL_LIST("视频教程"),
    TUTORIAL_DETAIL("视频详情"),
    GOODS_LIST("中观好物"),
    /**
     * The SHOP_ entries form the shop flow, and their titles share the shop prefix.
     */
    SHOP_CATEGORY("好物·分类"),
    SHOP_PRODUCT("好物·详情"),
    SHOP_SEARCH("好物·搜索"),
    DISCOVER_SEARCH("发现·搜索"),
    SHOP_CART("好物·购物车"),
    SHOP_ADDRESS_LIST("好物·收货地址"),
    SHOP_ADDRESS_EDIT("好物·编辑地址"),
    SHOP_ORDER_CONFIRM("好物·确认订单"),
    SHOP_ORDER_LIST("好物·我的订单"),
    SHOP_ORDER_DETAIL("好物·订单详情"),
    SHOP_ORDER_TRACKING("好物·物流轨迹"),
    SHOP_INVOICE("好物·我的发票"),
    SHOP_PAY_WEB("好物·收银台"),
    CUSTOMER_SERVICE("在线客服"),
    MEMBER_CENTER("会员中心"),
    MY_COUPONS("我的优惠券"),
    ONBOARDING("新手上手引导"),
    SHENSHA_SETTINGS("常规神煞"),
    SHENSHA_DETAIL("神煞详情"),
    MSG_LIST("消息中心"),
    /**
     * The DIST_ entries cover the invite-reward pages.
     */
    DIST_CENTER("邀请奖励"),
    DIST_INVITE("邀请好友"),
    DIST_TEAM("我邀请的人"),
    DIST_REWARDS("奖励明细"),
    DIST_RULES("邀请奖励说明"),
    DIST_WELCOME("邀请码"),
    DIST_WITHDRAW("提现"),
    DIST_PAYEE("收款信息"),
    DIST_WITHDRAWS("提现记录"),
}
