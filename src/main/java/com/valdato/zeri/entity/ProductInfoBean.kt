package com.valdato.zeri.entity

/**
 * Only id and name are required text; optional fields default to null, empty or zero. isSelected
 * is the only mutable field, so selection changes in place without copying the bean.
 */
data class ProductInfoBean(
        val id: Int,
        val sku: String?=null,
        val name: String,
        val type: String?="",
        val amount: String?="",
        val period: Int?=0,//	购买期限
        val periodUnit: String?="",//	购买期限单位  DAY, WEEK, MONTH, YEAR
        val sort: Int?,//	排序
        val chooseDaySearchDays: Int,//	 黄历选吉日搜索的天数
        val chooseDaySearchTimes: Int, //	 黄历选吉日的搜索次数
        val almanacSearchDays: Int, //	 近期黄历搜索的的天数
        val almanacSearchTimes: Int,//	 近期黄历的搜索次数
        val professionalSelectionSearchTimes: Int,//	 四柱选吉日搜索次数
        val auspiciousDaySearchDays: Int,//根据出生日期选吉日搜素的天数 *
        val auspiciousDaySearchTimes: Int,//根据出生日期选吉日 搜索次数 *
        val show: Int,//（0未显示、1显示）
        val expireTime: String,
        val deleted: Int,
        var isSelected: Boolean = false,
        /**
         * 根据日期搜索吉日 的 搜索天数 老黄历
         */
        val proDaySearchDays: Int?=null
)
