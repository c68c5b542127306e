/*
 * Day-input display modes, each with a description and an integer type code.
 */
package com.valdato.zeri.view

//日期输入控件的显示类型；value 为说明，type 为类型值
enum class InputDayType(private var value: String, var type: Int) {

    INPUT("纯输入，无增减按钮", 2),
    INPUT_LIST("输入,增减按钮", 1),
    LINE_TWO_WEIGHT("一行多个", 3),
    NORMAL("无", 0),

}
