/*
 * Holds alipay and wechat strings, each empty when not supplied.
 */
package com.valdato.zeri.shop

data class MallPayUrls(val alipay: String = "", val wechat: String = "")
