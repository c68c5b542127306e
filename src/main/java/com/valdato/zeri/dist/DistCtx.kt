package com.valdato.zeri.dist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 进程级分销上下文（单例）：功能开关 [enabled] 与资金账户概览 [summary]。
 */
internal object DistCtx {

    /** 邀请规则页链接。 */
    const val RULES_URL: String = "https://app.api-host.example/zeriapi/zr/legal/invite_rules"

    /** 功能总开关（默认 false）。 */
    var enabled by mutableStateOf(false)

    /** 资金账户概览。 */
    var summary by mutableStateOf<DistSummary?>(null)

    /**
     * 刷新 /Dist/config：失败且 code==0 时置 false，其余失败保留现值。
     * 返回刷新后的 enabled。
     */
    suspend fun refreshEnabled(): Boolean {
        val r = DistRepo.config()
        when {
            // A success with null data counts as disabled.
            r.isSuccess() -> enabled = r.data?.enabled == true
            // A failure with code 0 turns the feature off, while other failure codes keep the last
            // known value.
            r.code == 0 -> enabled = false
            else -> { /* 其他失败：保留现值 */ }
        }
        return enabled
    }

}
