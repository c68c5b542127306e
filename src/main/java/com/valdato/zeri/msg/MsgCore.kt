package com.valdato.zeri.msg

/**
 * 消息核心逻辑：同步裁决 / 弹窗队列 / 格式化全部为无副作用纯函数。
 */
object MsgCore {
  /** 弹窗只弹未读 */
  fun unreadQueue(list: List<ZrMessage?>?): List<ZrMessage> = list.orEmpty().filterNotNull().filter { !it.isRead }

  /** 是否跳过本轮未读核对 → 原因，null=执行。updateShowing＝版本更新弹窗显示中，
   *  expiryShowing＝过期提醒显示中 */
  fun skipReason(uid: String, checkedUid: String?, updateShowing: Boolean, expiryShowing: Boolean): String? = when {
    uid.isBlank() -> "logged_out"
    uid == checkedUid -> "checked"
    updateShowing -> "busy=app_update"
    expiryShowing -> "busy=expiry_remind"
    else -> null
  }

  /** 时间展示：取 "yyyy-MM-dd HH:mm" = 前16位（其他格式原样）。不做时区转换 */
  fun time(raw: String?): String {
    val s = raw.orEmpty().trim()
    return if (s.contains(Regex("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"))) s.substring(0, 16) else s
  }

  /** type 字串→中文（member→会员 / 其余→系统） */
  fun typeLabel(type: String?): String = if (type == "member") "会员" else "系统"
}
