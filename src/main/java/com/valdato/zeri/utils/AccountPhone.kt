/*
 * Masks the bound phone number for display and validates the change and unregister forms. Both
 * canChange and canUnregister build on isPhone and isCode, which trim their input and treat null
 * as invalid.
 */
package com.valdato.zeri.utils

/**
 * 账号绑定手机的换绑/注销表单纯逻辑:号码展示脱敏与合法性校验;无 Android 依赖。
 */
object AccountPhone {

    /** 展示脱敏:138 **** 5678;非 11 位原样返回,空给占位文案。 */
    fun mask(p: String?): String {
        val s = p?.trim().orEmpty()
        if (s.isEmpty()) return "未绑定"
        if (s.length != 11) return s
        // For example, "13812345678" becomes "138 **** 5678".
        return s.substring(0, 3) + " **** " + s.substring(7)
    }

    /**
     * The number must be exactly 11 digits and start with 1.
     */
    fun isPhone(p: String?): Boolean = p?.trim()?.matches(Regex("^1\\d{10}$")) == true
    fun isCode(c: String?): Boolean = c?.trim()?.matches(Regex("^\\d{6}$")) == true

    /** 换绑:新号合法 且 验证码=6 位。 */
    fun canChange(newPhone: String?, code: String?): Boolean =
        isPhone(newPhone) && isCode(code)

    /** 注销:用户已确认 且 号码/验证码合法才可提交。 */
    fun canUnregister(acknowledged: Boolean, current: String?, code: String?): Boolean =
        acknowledged && isPhone(current) && isCode(code)
}
