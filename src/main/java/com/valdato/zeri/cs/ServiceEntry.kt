/*
 * Makes a given button visible and opens WeChat support on click; a null view is ignored.
 */
package com.valdato.zeri.cs

import android.view.View
import com.valdato.zeri.utils.WechatService

object ServiceEntry {

    /** 显示按钮，并在点击时打开微信客服入口。 */
    fun bindAction(btn: View?) {
        if (btn == null) return
        btn.visibility = View.VISIBLE
        btn.setOnClickListener { WechatService.openSupport(it.context) }
    }
}
