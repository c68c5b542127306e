/*
 * Four mutable strings, all defaulting to empty, so it can be built without arguments.
 */
package com.zg.daycourse.core

data class CourseResBean(
    var resName: String = "",
    var jiXing: String = "",
    var xiongXing: String = "",
    var li: String = "",
)
