package com.valdato.zeri.utils

object UpgradePrompt {

    /**
     * 用户点击弹窗上的按钮。
     * CLOSE：关闭 / 取消，GO_UPDATE：前往更新
     */
    enum class Action { CLOSE, GO_UPDATE }

    /**
     * 此次弹窗互动后，是否应把当前版本记为“已跳过”。
     *
     * action=CLOSE  （关闭/取消）→ 非强制更新返回 true，强制更新返回 false
     * action=GO_UPDATE（前往更新）→ 非强制更新返回 true，强制更新返回 false
     *
     * @param action 用户点击的是关闭还是前往更新
     * @param isMandatory 当前版本是否强制更新
     * @return true 表示应记为已跳过，false 表示不记
     */
    fun recordsSkip(action: Action, isMandatory: Boolean): Boolean = when (action) {
        // Both actions return the same result, so only isMandatory decides it.
        Action.CLOSE -> if (isMandatory) false else true
        Action.GO_UPDATE -> if (isMandatory) false else true
    }

    /**
     * 是否应该弹出升级弹窗。
     *
     * 以下任意一条命中即返回 true：
     *
     * ① [storedVisible] 为 true/null（null 当作显示），且
     *    [versionCode] == [storedVersion]（null 当作 0）
     *
     * ② 强制升级：[storedMandatory] == true
     *
     * ③ 新版本：[versionCode] > [storedVersion]（null 当作 0）
     */
    fun shouldShow(
        storedVersion: Int?,
        storedVisible: Boolean?,
        storedMandatory: Boolean?,
        versionCode: Int
    ): Boolean {
        // && binds tighter than ||, so this is (visible and same version) or mandatory or newer. A
        // missing record gives null, null, null, which shows for versionCode 0 or any positive
        // versionCode.
        return (storedVisible ?: true) && versionCode == (storedVersion
            ?: 0) || storedMandatory == true || versionCode > (storedVersion ?: 0)
    }
}
