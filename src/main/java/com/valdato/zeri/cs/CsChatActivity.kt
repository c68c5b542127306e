/*
 * Shows a support chat: one load at cursor 0, then a poll every POLL_MS while the screen is
 * resumed. Every result goes through append on the main thread, which drops ids already seen,
 * extends msgs, raises lastId and notifies MsgAdapter of the inserted range. A successful send
 * appends a local copy under the returned id, so the polled copy is later dropped as a duplicate.
 * MsgAdapter reads msgs directly and styles each row by direction.
 */
package com.valdato.zeri.cs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityCsChatBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.WechatService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 客服聊天页：定时轮询拉取新消息，发送成功后本地先行展示。
 * 客服端昵称在用户端统一显示为「中观客服」。
 */
class CsChatActivity : AppActivity<AppViewModel, ActivityCsChatBinding>() {

    /**
     * Main-looper handler: network callbacks are posted here, so msgs, seen and the adapter change
     * only on the UI thread; it also drives the poll loop.
     */
    private val ui = Handler(Looper.getMainLooper())
    private val msgs = ArrayList<CsApi.Msg>()
    /**
     * Ids already shown; a message whose id is here is never appended again.
     */
    private val seen = HashSet<Long>()
    /**
     * Highest id appended so far, sent with each poll as the cursor.
     */
    private var lastId = 0L
    /**
     * True while a send is in flight; blocks a second send until a callback clears it.
     */
    private var sending = false
    private val adapter = MsgAdapter()

    private companion object {
        @Deprecated("") const val POLL_MS = 2500L   // 轮询间隔（毫秒）
    }

    override fun overloadImmersiveBar(bar: ImmersionBar) {
        super.overloadImmersiveBar(bar)
        bar.statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val v = viewRoot ?: return
        v.csList.layoutManager = LinearLayoutManager(this)
        v.csList.adapter = adapter
        v.csBack.setOnClickListener { finish() }
        v.csWechat.setOnClickListener { WechatService.openCustomerService(this) }
        v.csSend.setOnClickListener { send() }
        v.csInput.setOnEditorActionListener { _, a, _ ->
            if (a == EditorInfo.IME_ACTION_SEND) { send(); true } else false
        }
        // 初始显示提示行，有消息后隐藏
        v.csHint.visibility = View.VISIBLE
        // 两侧背景按顶栏与输入条位置分带绘制，其余为 ai_paper
        ContentColumn.holderOf(this)?.outer?.let { outer ->
            ContentColumn.setSideBackground(this,
                ContentColumn.BandsDrawable(outer,
                    listOf(v.csTopBar, v.csInputBar),
                    ContextCompat.getColor(this, R.color.ai_paper)))
        }

        // Errors here show a toast, while poll errors are ignored.
        CsApi.messages(0, onOk = { fresh -> ui.post { append(fresh) } }, onErr = { ui.post { showToast(it) } })
    }

    override fun onResume() {
        super.onResume()
        // Starts polling on each resume; onPause removes it, so polling stops while the screen is
        // not in front.
        ui.postDelayed(poll, POLL_MS)
    }

    override fun onPause() { super.onPause(); ui.removeCallbacks(poll) }

    /**
     * Drops every pending post, including queued append results, so none touch views after
     * destroy.
     */
    override fun onDestroy() { super.onDestroy(); ui.removeCallbacksAndMessages(null) }

    private val poll = object : Runnable {
        override fun run() {
            CsApi.messages(lastId, onOk = { fresh -> ui.post { append(fresh) } }, onErr = {})
            // Reschedules itself whatever the request's outcome.
            ui.postDelayed(this, POLL_MS)
        }
    }

    private fun append(fresh: List<CsApi.Msg>) {
        // Set.add returns false for known ids, so a batch [5, 6] with 5 already seen keeps only 6.
        val added = fresh.filter { seen.add(it.id) }
        if (added.isEmpty()) return
        val start = msgs.size
        msgs.addAll(added)
        // maxOf keeps lastId from moving back if a batch has lower ids than earlier ones.
        lastId = maxOf(lastId, added.maxOf { it.id })
        adapter.notifyItemRangeInserted(start, added.size)
        viewRoot?.csHint?.visibility = View.GONE   // 有消息后隐藏初始提示
        // Posted so the scroll runs after the list has laid out the new rows.
        viewRoot?.csList?.post { viewRoot?.csList?.scrollToPosition(msgs.size - 1) }
    }

    private fun send() {
        val v = viewRoot ?: return
        val text = v.csInput.text?.toString()?.trim() ?: ""
        if (text.isEmpty() || sending) return
        sending = true
        // Input is cleared before the request and restored in onErr with the cursor at the end.
        v.csInput.setText("")
        CsApi.send(text, onOk = { id ->
            ui.post {
                sending = false
                // 乐观展示；轮询会以同 id 去重，不会重复
                // lastId is kept as it was, so agent messages with lower ids are still polled.
                val keep = lastId
                // Puts the id in seen so the polled copy is dropped; the time is in seconds, as
                // timeLabel expects.
                append(listOf(CsApi.Msg(id, "u2c", "", text, System.currentTimeMillis() / 1000)))
                lastId = keep
            }
        }, onErr = { e ->
            ui.post { sending = false; v.csInput.setText(text); v.csInput.setSelection(text.length); showToast(e) }
        })
    }

    /** 昵称为空或含英文字母时统一显示「中观客服」，否则原样显示。 */
    private fun csName(raw: String?): String {
        if (raw.isNullOrBlank()) return "中观客服"
        // Any ASCII letter, as in "Agent01", gives the fixed label; a name without one is kept.
        val looksPlaceholder = raw.any { it in 'a'..'z' || it in 'A'..'Z' }
        return if (looksPlaceholder) "中观客服" else raw
    }

    /**
     * Seconds are scaled to milliseconds; zero or less, or a format failure, gives an empty label.
     */
    private fun timeLabel(sec: Long) = if (sec <= 0) "" else runCatching {
        SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(sec * 1000))
    }.getOrDefault("")

    private inner class MsgAdapter : RecyclerView.Adapter<MsgAdapter.VH>() {
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val row: LinearLayout = v.findViewById(R.id.cs_row)
            val name: TextView = v.findViewById(R.id.cs_name)
            val bubble: TextView = v.findViewById(R.id.cs_bubble)
            val time: TextView = v.findViewById(R.id.cs_time)
        }
        override fun onCreateViewHolder(parent: ViewGroup, vt: Int) =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_cs_msg, parent, false))
        override fun getItemCount() = msgs.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            val m = msgs[pos]
            // "u2c" marks the user's own messages: end-aligned, named 我, user bubble and white
            // text.
            val mine = m.direction == "u2c"
            h.row.gravity = if (mine) Gravity.END else Gravity.START
            h.name.text = if (mine) "我" else csName(m.senderName)
            h.bubble.text = m.content
            h.bubble.setBackgroundResource(
                if (mine) R.drawable.bg_ai_user_bubble else R.drawable.bg_ai_bubble)
            h.bubble.setTextColor(ContextCompat.getColor(this@CsChatActivity,
                if (mine) R.color.white else R.color.ai_ink))
            h.time.text = timeLabel(m.createdTime)
        }
    }
}
