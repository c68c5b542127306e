package com.zg.daycourse.core

/**
 *描述 吉星结构
 */
data class JiXing(
    val sanhe: MutableList<XiongXingBean>?,
    val liuhe: MutableList<XiongXingBean>?,
    val wuhe: MutableList<XiongXingBean>?,
    val qihe: MutableList<XiongXingBean>?,
    val delu: MutableList<XiongXingBean>?,
    val dema: MutableList<XiongXingBean>?,
    val luowenjiaogui: MutableList<XiongXingBean>?,
    val jingui: MutableList<XiongXingBean>?,
    val duigui: MutableList<XiongXingBean>?,
    val zhenlu: MutableList<XiongXingBean>?,
    val zhenma: MutableList<XiongXingBean>?,
    val zhengui: MutableList<XiongXingBean>?,
    val tianxiri: MutableList<XiongXingBean>?,
    val daxiaoliyue: MutableList<XiongXingBean>?,
    val guirendengtian: MutableList<XiongXingBean>?,
    val linyangdaogong_shichen: Shan?,
)
