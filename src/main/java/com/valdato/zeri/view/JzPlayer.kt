package com.valdato.zeri.view

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/** 视频播放控件（饺子播放器标准样式） */
class JzPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs)
