package com.valdato.zeri.view

import com.valdato.zeri.R

//"八卦"条目：文字、字号、文字颜色
data class GossipItem(
    var text: String = "",
    var textSize: Float = 14f,
    var textColor: Int = R.color.black_32
)
