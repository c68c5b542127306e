/*
 * Allows repaying only a TOPAY VIP order whose external flag is not 1; null external passes.
 */
package com.valdato.zeri.order

import android.content.Context
import android.widget.Toast
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.activity.VipActivity

object OrderRepay {
    const val TOAST = "请重新选择套餐下单"

     fun canRepay(status: String?, external: Int?, serverType: String?): Boolean =
        status == "TOPAY" && external != 1 && serverType == OrderVisibility.SERVER_TYPE_VIP

     /**
      * Shows the toast through the application context, then calls startActivity on VipActivity's
      * class.
      */
     fun go(ctx: Context) {
        Toast.makeText(ctx.applicationContext, TOAST, Toast.LENGTH_SHORT).show()
        VipActivity::class.java.startActivity()
    }
}
