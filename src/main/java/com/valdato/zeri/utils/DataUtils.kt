/*
 * Cross-references DayCourseFirstLevelEnum items with DayCourseSelectDayEnum item lists to find
 * select-day titles, first-level titles or DayCourseEnum values. Each lookup scans every enum
 * entry without stopping early, so when several entries match, the last one wins. No match gives
 * an empty string or null, and every result is logged.
 */
package com.valdato.zeri.utils

import com.blankj.utilcode.util.LogUtils
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFirstLevelEnum
import com.zg.daycourse.core.DayCourseSelectDayEnum
import com.zg.daycourse.core.FirstLevelBean

object DataUtils {

    /**
     * This is a debug dump that logs each first-level item whose value appears in some select-day
     * list, once for every select-day entry and duplicate that lists it.
     */
    fun testSelectDayFirstItem() {
        DayCourseFirstLevelEnum.values().forEach { firstLevelEnum ->

            firstLevelEnum.itemList.forEach {

                DayCourseSelectDayEnum.values().forEach { selectDayEnum ->


                    selectDayEnum.itemList.forEach { s ->
                        if (s == it.value) {
                            LogUtils.e("----- DataUtils ----", "${it.alias} ------- ${selectDayEnum.itemTitle}")
                        }
                    }
                }


            }
        }
    }

    /**
     * Returns the itemTitle of the last select-day entry whose list holds bean.value; a null bean
     * or no match gives an empty string.
     */
    fun calSelectDayFirstItem(bean: FirstLevelBean?): String {
        var finalStr = ""
        if (bean != null)
            DayCourseSelectDayEnum.values().forEach { selectDayEnum ->
                selectDayEnum.itemList.forEach { s ->
                    if (s == bean?.value) {
                        finalStr = selectDayEnum.itemTitle
                    }
                }
            }
        LogUtils.e("----- DataUtils ----", "calSelectDayFirstItem  -------- $finalStr")
        return finalStr
    }


    //通过别名获取和 selectday 相同的项目
    fun acquireFirstItemByAlias(alias: String?): String {
        var selectDayStr = ""
        DayCourseFirstLevelEnum.values().forEach {
            it.itemList.forEach { bean ->
                if (bean.alias == alias) {
                    // Every matching bean calls calSelectDayFirstItem, and a later match
                    // overwrites the result, even with an empty string.
                    selectDayStr = calSelectDayFirstItem(bean)
                }
            }
        }
        LogUtils.e("----- DataUtils ----", "acquireFirstItemByAlias  -------- $selectDayStr")
        return selectDayStr
    }

    //通过别名获取和 selectday 相同的一级项目名字
    fun acquireFirstItemTitleByAlias(alias: String?): String {
        var selectDayStr = ""
        // Entries titled with this literal are skipped, so an alias found only there yields an
        // empty string.
        DayCourseFirstLevelEnum.values().filter { it.itemTitle != "常用" }.forEach {
            it.itemList.forEach { bean ->
                if (bean.alias == alias) {
                    selectDayStr = it.itemTitle
                }
            }
        }
        LogUtils.e("----- DataUtils ----", "acquireFirstItemTitleByAlias  -------- $selectDayStr")
        return selectDayStr
    }

    //通过二级接口别名获取 DayCourseEnum 值
    fun acquireSelectDayEnumBySecondItem(secondStr: String): DayCourseEnum? {
        var selectDayStr: DayCourseEnum? = null
        DayCourseFirstLevelEnum.values().forEach {
            val list = it.itemList.filter { bean ->
                bean.alias == secondStr
            }.takeIf {
                it.isNotEmpty()
            }

            list?.apply {
                selectDayStr = this[0].enum
            }
        }
        LogUtils.e("----- DataUtils ----", "acquireSelectDayEnumBySecondItem  -------- ${selectDayStr.toString()}")
        return selectDayStr
    }

}
