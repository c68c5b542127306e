package com.valdato.zeri.shop

/** 会员支付参数：支付宝 / 微信 */
data class VipPayParams(val alipay: String? = null, val wechat: WxPayParams? = null)
