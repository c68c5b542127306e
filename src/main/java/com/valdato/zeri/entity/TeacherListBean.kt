/*
 * Wraps a mutable teacher list together with maximum and minimum price strings.
 */
package com.valdato.zeri.entity

data class TeacherListBean(val maxPrice:String,val minPrice: String,val teacherList: MutableList<TeacherList>)
