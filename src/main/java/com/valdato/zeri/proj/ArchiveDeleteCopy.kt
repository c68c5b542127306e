/*
 * Holds the texts for deletion dialogs, toasts and hints, and builds each confirmation body as the
 * quoted name, a newline, then the matching warning.
 */
package com.valdato.zeri.proj

object ArchiveDeleteCopy {
    const val TITLE_PROJECT = "删除项目"
    const val TITLE_BUILDING = "删除建筑"

    const val CANCEL = "取消"
    const val SURE = "删除"
    const val DELETING = "正在删除..."
    const val DONE_PROJECT = "项目已删除"
    const val DONE_BUILDING = "建筑已删除"
    const val FAIL = "删除失败"
    const val DEFAULT_NOT_DELETABLE = "默认项目不可删除"
    const val HINT_LONG_PRESS = "（长按可删除）"

    const val WARN_PROJECT =
        "将同时删除该项目下的全部案例（含择日日课），罗盘 App 中的同一份数据也会一并删除，且不可恢复。"
    const val WARN_BUILDING =
        "将同时删除该建筑下的全部案例（含择日日课），罗盘 App 中的同一份数据也会一并删除，且不可恢复。"

    fun projectContent(name: String) = "「$name」\n$WARN_PROJECT"
    /**
     * Both names sit inside one pair of quotes, joined by a middle dot.
     */
    fun buildingContent(projectName: String, buildingName: String) = "「$projectName · $buildingName」\n$WARN_BUILDING"

    /**
     * Null or blank server messages fall back to FAIL; any other text passes through unchanged.
     */
    fun failMessage(serverMessage: String?): String =
        if (serverMessage.isNullOrBlank()) FAIL else serverMessage
}
