package com.valdato.zeri.compliance

/**
 * China-market（com）合规开关。
 *
 *  - [CN_BUILD]            国内版
 *  - [IN_APP_APK_UPDATE]   APK 内更新
 *  - [INVITATION]          邀请体系
 *  - [AI_CHAT]             AI 聊天
 *  - [TEACHER_CONSULT]     老师咨询
 */
object ComplianceFlags {

    /**
     * Compile-time constants, so branches guarded by these flags are fixed at build time and
     * cannot change at runtime.
     */
    const val CN_BUILD: Boolean = true

    const val IN_APP_APK_UPDATE: Boolean = false

    /** 用户邀请 */
    const val INVITATION: Boolean = false

    /** AI 问答 */
    const val AI_CHAT: Boolean = false

    /** 老师咨询入口 / 快捷回复 */
    const val TEACHER_CONSULT: Boolean = false
}
