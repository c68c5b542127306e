/*
 * Holds the display data for one day-course entry as mutable fields with defaults, so an instance
 * can be built empty and filled in afterwards; as a MultipleTypes, it reports its view type from
 * the viewType field.
 */
package com.zg.daycourse.core

/**
 * Each instance gets its own fresh default lists, so instances never share them. Since
 * itemViewType sits in the class body, equals, hashCode and copy use only the constructor fields.
 * A copy still reports the same view type because viewType is copied.
 */
data class DayCourseFateBean(
    var name: String = "",
    var viewType: Int = 0,
    var zhaiXiangTitle: String = "",
    var fangweiStr: String = "",
    var zhushiStr: String = "",
    var xianmingStr: String = "",
    var zuoxiangStr: String = "",
    var jizhuStr: String = "",
    var shouxingStr: String = "",
    var xiufangStr: String = "",
    var doorStr: String = "",
    var kuizhuStr: String = "",
    var qianMing: String = "",
    var kunMing: String = "",
    var kunFirst: Boolean = false,
    var xianmingFirst: Boolean = false,
    var solarTime: String = "",
    var lunrTime: String = "",
    var courseStr: String = "",
    var yearName: String = "",
    var monthName: String = "",
    var dayName: String = "",
    var hourName: String = "",
    var ymdhList: ArrayList<String> = ArrayList(),
    var itemThreeList: ArrayList<TwelveHourBean> = ArrayList(),
    var showCourse: Boolean = true,
    var itemThreeYmdhList: List<String> = ArrayList(),
    var itemFourList: List<String> = ArrayList(),
    var courseResList: List<CourseResBean> = ArrayList(),
    var nacaiTitle: String = "",
    var qiankunList: List<QianKunBean> = ArrayList(),//乾坤
    var duiliaojifangStr: String = "",
    var fangweiLabel: String = "方位",
    var zaoxiangStr: String = "",

    ) : MultipleTypes {
    // The view type always follows viewType; writes through this property are ignored.
    override var itemViewType: Int
        get() = viewType
        set(value) {}

}
