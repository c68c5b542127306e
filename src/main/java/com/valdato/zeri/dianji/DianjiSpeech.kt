package com.valdato.zeri.dianji

/** 从 id 解析播放生成号：首字符须为 tag，其后为数字；格式不符返回 null。 */
fun djUttGen(id: String?, tag: Char): Int? {
    // Requires at least one char after the tag; "p" alone or "x12" with tag 'p' yields null, while
    // "p12" yields 12.
    if (id == null || id.length <= 1 || id[0] != tag) return null
    // Non-numeric or Int-overflowing suffixes also yield null.
    return id.substring(1).toIntOrNull()
}

/** 后台朗读控制文字：开 → "熄屏朗读", 关 → "熄屏即停"。 */
fun djBgReadingLabel(on: Boolean): String = if (on) "熄屏朗读" else "熄屏即停"

/** 回调活性：gen 一致且 playing=true。 */
fun djCallbackLive(cbGen: Int, curGen: Int, playing: Boolean): Boolean = cbGen == curGen && playing

/** PAUSE 动作条件：非后台朗读 + playing=true。 */
fun djPauseOnBackground(bgReading: Boolean, playing: Boolean): Boolean = !bgReading && playing

/** 恢复续读：本段读毕且未到末句才前进。纯函数。 */
fun djResumeIndex(idx: Int, lastIndex: Int, finishedCurrent: Boolean): Int =
    if (finishedCurrent && idx < lastIndex) idx + 1 else idx
