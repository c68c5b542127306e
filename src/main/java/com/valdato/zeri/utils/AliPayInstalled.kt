package com.valdato.zeri.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** 是否装有支付宝（能处理 alipays:// 链接） */
fun checkAliPayInstalled(context: Context): Boolean =
    Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        .resolveActivity(context.packageManager) != null
