package com.valdato.zeri.view

import android.graphics.Color

//条文条目
//text：内容；textSize：该条的字号（dp，随 HoroscopeView 尺寸缩放）；textColor：文字颜色
data class HoroscopeItem(
    var text: String = "",
    var textSize: Float = 14f,
    var textColor: Int = Color.parseColor("#323232")
)
