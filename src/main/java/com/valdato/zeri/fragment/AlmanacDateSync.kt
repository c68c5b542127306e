package com.valdato.zeri.fragment

/**
 * 被日期条驱动的面板统一实现这个契约，壳子才能在「切 Tab」时把各个 TAB 对齐到同一天。
 */
interface AlmanacDateSync {

    /** 面板回调自己的当前日期，供壳子继续分发给其他 TAB。 */
    var onDateChanged: ((String) -> Unit)?

    /** 外部派发的日期；该面板负责驱动 UI 定位到这天。 */
    fun followDate(ymd: String)

    /** 给面板一个种子日期。 */
    fun seedYmd(ymd: String)

    /** 返回面板当前选中的日期。 */
    fun currentYmd(): String

    /** 当所属 TAB 变为可见时被调用。默认空实现。 */
    fun onShown() {}
}
