/*
 * Keeps dialogs grouped by Context, each tagged with an integer level, and shows only the highest
 * level above zero when one is added. All state lives in one map of insertion-ordered (level,
 * dialog) sets, normally reached through the shared instance. Each added dialog gets a dismiss
 * listener that removes every entry of its level. If that context still has entries and no
 * higher-level dialog is showing, the listener passes each remaining dialog's show call to
 * timeDelay with 400.
 */
package com.example.baselibrary.utils

import android.app.Dialog
import android.content.Context

import com.blankj.utilcode.util.LogUtils

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 *@说明:  用来控制不同层级的弹窗显示和隐藏管理
 *  按照当前弹窗层级进行控制，只处理上一层弹窗弹出和隐藏
 * 推荐起始层级 0，此为底层，等差数列级别递增展示
 */
class DialogLevelUtils {

    /**
     * A null Context is a valid key. Pairs compare by level and dialog, so re-adding the same
     * dialog at the same level adds nothing.
     */
    private val map: LinkedHashMap<Context?, LinkedHashSet<Pair<Int, Dialog>>> by lazy { linkedMapOf() }

    fun add(context: Context?, level: Int = 0, dialog: Dialog) {
        dialog.apply {
            val pair = Pair(level, this)
            if (map[context].isNullOrEmpty()) {
                map[context] = linkedSetOf(pair)
            } else {
                map[context]?.let {
                    it.add(pair)
                    map[context] = it
                }
            }
            LogUtils.d("----- --------------- ----", map.size.toString())
            // With levels 0, 1 and 2 added, only the level 2 dialog is shown here; with only level
            // 0, nothing is shown.
            getMaxLevelDialogShow(context)
            // This replaces any dismiss listener already set on the dialog.
            setOnDismissListener {
                // Every pair with this level is removed, including other dialogs that share it.
                remove(context, level)
                if (checkMaxLevelDialogShow(context, level)) {
                    // Every remaining dialog is re-shown in insertion order, not just the highest
                    // one.
                    map[context]?.forEach {
                        this@DialogLevelUtils.timeDelay(400) {
                            it.second.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * 展示最高层级的弹窗（层级需大于 0）
     * @param context Context
     */
    private fun getMaxLevelDialogShow(context: Context?) {
        // Starting at 0 with a strict comparison skips level 0 and negative levels; on ties the
        // earliest inserted pair wins.
        var maxLevel = 0
        var maxPair: Pair<Int, Dialog>? = null
        map[context]?.forEach {
            if (it.first > maxLevel) {
                maxLevel = it.first
                maxPair = it
            }
        }
        maxPair?.second?.show()
    }

    /**
     * 移除指定层级的弹窗
     * @param context Context
     * @param level Int
     */
    private fun remove(context: Context?, level: Int) {
        LogUtils.d("----- --------------- ----", map.size.toString())
        map[context]?.apply {
            // The iterator's remove avoids a ConcurrentModificationException while filtering.
            this.removeXIf { it.first == level }
            // Dropping the empty set makes checkMaxLevelDialogShow return false once a context has
            // no dialogs left.
            if (isEmpty()) map.remove(context)
        }
        LogUtils.d("----- --------------- ----", map.size.toString())
    }

    /**
     * 校验层级：没有更高层级的弹窗正在显示时返回 true
     */
    private fun checkMaxLevelDialogShow(context: Context?, currentLevel: Int): Boolean {
        if (!map.containsKey(context)) return false
        var maxDialogShowLevel = true
        map[context]?.forEach {
            // Dismissing level 1 while a level 2 dialog is showing yields false, so nothing is
            // re-shown.
            if (it.first > currentLevel && it.second.isShowing) {
                maxDialogShowLevel = false
            }
        }
        return maxDialogShowLevel
    }

    private fun <E, T : LinkedHashSet<E>> T.removeXIf(block: (E) -> Boolean) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (block(iterator.next())) {
                iterator.remove()
            }
        }
    }

    companion object {
        /**
         * Created once on first access; the synchronized lazy gives every thread the same object.
         */
        val instance: DialogLevelUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DialogLevelUtils() }
    }
}
