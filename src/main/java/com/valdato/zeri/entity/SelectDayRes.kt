package com.valdato.zeri.entity

import com.google.gson.annotations.SerializedName
import com.zg.daycourse.core.MultipleTypes
import com.valdato.zeri.zeri.ZuoZaoListDay
import java.io.Serializable

/**
 * ＠描述: 选择当日真实数据
 */
data class SelectDayRes(
    val type: String?,
    val stamp: Long?,
    @SerializedName("Ymd") val ymd: String?,
    val longli: List<Any>?,
    val year_name: String?,
    val month_name: String?,
    val day_name: String?,
    val week_day: String?,
    val have: Int?,
    val str: String?,
    var viewType: Int = 0,
    var daoshan: String? = "",
    var isNewSelectDay: Boolean = false,//是否通过精准匹配得出的
    var default: Int? = 0,//是否通过新的 最近　马冲　方法得出（1有2没有）
    var buliTag: String? = null,
    @Transient
    var zzDay: ZuoZaoListDay? = null//作用:上一页面选中日，此页面无constellation的情况，向day页面传此变量
) : Serializable, MultipleTypes {
    /**
     * Ignores the value, so the view type changes only by assigning viewType directly.
     * Adapters read it to pick the row layout; it defaults to 0.
     */
    override var itemViewType: Int
        get() = viewType
        set(value) {}

}
