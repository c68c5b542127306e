/*
 * Index 1 maps to pay type zfb; every other index maps to wx.
 */
package com.valdato.zeri.pay

 object VipPayChoice {
     val LABELS = arrayOf("微信支付", "支付宝支付")

     fun payTypeAt(which: Int): String = if (which == 1) "zfb" else "wx"
}
