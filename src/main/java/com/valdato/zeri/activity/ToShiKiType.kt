/*
 * Lists the kinds of smart hint, each with its display label; NONE carries "无".
 */
package com.valdato.zeri.activity

/**
 * 智能提示的类型集合
 */
enum class ToShiKiType (var type: String){
    /** 竖造利月 */
    SHU_ZAO_LI_YUE("竖造利月"),
    /** 修方利月 */
    XIU_FANG_LI_YUE("修方利月"),
    /** 女命利月 */
    WOMAN_LI_YUE("女命利月"),

    NONE("无")
}
