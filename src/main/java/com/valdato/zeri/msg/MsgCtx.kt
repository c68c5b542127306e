/*
 * Keeps app-wide message state as Compose snapshot state: an unread count and a queue of popup
 * messages shown one at a time. checkOnLaunch asks MsgCore.skipReason whether to skip, then
 * fetches the list, stores the unread count and seeds the queue with the first message at position
 * 1. next marks the current message read and advances, while dismiss closes the popup and marks
 * everything read. Read requests and refreshes run in MainScope and take the unread count from the
 * server reply.
 */
package com.valdato.zeri.msg

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdato.zeri.api.AppNetWork
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object MsgCtx {

    private const val TAG = "ZrMsg"

    private val scope = MainScope()

    /**
     * 未读数
     */
    var unread by mutableIntStateOf(0)

    /**
     * 当前要弹的消息
     */
    var popup by mutableStateOf<ZrMessage?>(null)
        private set

    /**
     * 弹窗计数
     */
    var popupPos by mutableIntStateOf(0)
        private set

    /**
     * 弹窗总量
     */
    var popupTotal by mutableIntStateOf(0)
        private set

    /**
     * Backing list for the popup; popupPos is 1-based into it, so the shown message is
     * queue[popupPos - 1].
     */
    private var queue: List<ZrMessage> = emptyList()

    var checkedUid: String? = null

    /**
     * 拉一次消息列表
     */
    internal suspend fun fetch(): ZrMessageList? = try {
        val rsp = AppNetWork.instant.msgList()
        if (rsp.isSuccess()) rsp.content() else null
    } catch (e: Exception) {
        Log.w(TAG, "list failed: ${e.message}")
        null
    }

    /**
     * 启动时检查弹窗，返回 true 表示已弹出
     */
    suspend fun checkOnLaunch(uid: String, expiryShowing: Boolean): Boolean {
        val skip = MsgCore.skipReason(uid, checkedUid, false, expiryShowing)
        if (skip != null) {
            // Any skip reason other than "checked" still records a non-blank uid, so later calls
            // pass it to skipReason as already checked.
            if (skip != "checked" && uid.isNotBlank()) checkedUid = uid
            Log.i(TAG, "skip popup: $skip")
            // Reasons starting with "busy" still refresh the unread badge in the background.
            if (skip.startsWith("busy")) refreshUnread()
            return false
        }
        // Set before the suspending fetch so calls made meanwhile pass this uid to skipReason;
        // reset on failure so the next launch retries.
        checkedUid = uid
        val data = fetch() ?: run {
            checkedUid = null
            return false
        }
        unread = data.unread
        val q = MsgCore.unreadQueue(data.list)
        Log.i(TAG, "popup queue=${q.size} unread=$unread")
        // A popup already on screen is never replaced; the new queue is dropped, though unread has
        // been updated.
        if (q.isNotEmpty() && popup == null) {
            queue = q
            popupTotal = q.size
            popupPos = 1
            popup = q[0]
            return true
        }
        return false
    }

    /**
     * 仅刷新未读数
     */
    fun refreshUnread() {
        scope.launch {
            fetch()?.let { d -> unread = d.unread }
        }
    }

    /**
     * 是否有下一条
     */
    fun hasNext(): Boolean = popup != null && popupPos < popupTotal

    /**
     * 进入下一条弹窗，返回是否还有
     */
    fun next(): Boolean {
        val cur = popup ?: return false
        markOne(cur.id)
        // With a queue of 3 at popupPos 2, this moves to 3 and shows queue[2]; at popupPos 3 the
        // popup closes instead.
        if (popupPos < queue.size) {
            popupPos++
            popup = queue[popupPos - 1]
            return true
        }
        closePopup()
        return false
    }

    /**
     * 关闭弹窗并全部标记已读
     */
    fun dismiss() {
        if (popup == null) return
        closePopup()
        markAll()
    }

    /**
     * 标记单条已读
     */
    fun markOne(id: Long) {
        // Non-positive ids are not sent, since id 0 is what markAll uses for all messages.
        if (id > 0) sendRead(id)
    }

    /**
     * 全部标记已读
     */
    fun markAll() = sendRead(0)

    private fun sendRead(id: Long) {
        scope.launch {
            try {
                val rsp = AppNetWork.instant.msgRead(id)
                if (rsp.isSuccess()) {
                    // A failed or empty reply leaves unread unchanged.
                    rsp.content()?.let { unread = it.unread }
                }
            } catch (e: Exception) {
                Log.w(TAG, "read failed: ${e.message}")
            }
        }
    }

    /**
     * 清空状态
     */
    fun clear() {
        closePopup()
        unread = 0
        checkedUid = null
    }

    /**
     * Resets every popup field together so hasNext returns false afterwards.
     */
    private fun closePopup() {
        popup = null
        popupPos = 0
        popupTotal = 0
        queue = emptyList()
    }
}
