package com.valdato.zeri.proj

/**
 * 删除的结果三态:已删除 / 被拒绝 / 失败。
 */
enum class DeleteOutcome { DELETED, REFUSED, FAILED }
