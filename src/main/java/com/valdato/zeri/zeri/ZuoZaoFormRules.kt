/*
 * Form checks for the SUB type: which titled fields may stay blank, and when the dao_shan row is
 * skipped. Both compare trimmed input against SUB.
 */
package com.valdato.zeri.zeri

/**
 * 修厨作灶：typeName=「修厨作灶方位」 时的表单规则。
 */
object ZuoZaoFormRules {
    const val SUB = "修厨作灶方位"

    /** 允许空白的标题（厨灶方位侧） */
    private val OPTIONAL_TITLES = setOf("馈主", "主事")

    fun mayBeEmpty(sub: String?, title: String?): Boolean =
        sub?.trim() == SUB && title?.trim() in OPTIONAL_TITLES

    /** 修厨作灶方位且主事时间为空时跳过 dao_shan 行 */
    fun skipDaoShan(typeName: String?, zhushiTime: String?): Boolean =
        typeName?.trim() == SUB && zhushiTime.isNullOrBlank()
}
