/*
 * Renders a customer-service chat screen with a top bar, a message area and an input bar. On entry
 * it loads the agent config and the full history once. It then polls every CS_POLL_INTERVAL_MS for
 * messages newer than the lastId cursor. Polled and sent messages both go through appendNew, which
 * drops ids already shown, appends the rest and scrolls to the end. appendNew and send touch the
 * screen's Compose state only through getter and setter lambdas, so each read sees the value
 * current at that moment.
 */
package com.valdato.zeri.shop

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.v4.V4
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val CS_BG = V4.bg
private val CS_INK = Color(0xFF1F1A18)
private val CS_INK3 = Color(0xFF7A7268)
private val CS_TIME = Color(0xFFA8A095)
private val CS_BACK = Color(0xFF4A4239)
private val CS_ONLINE = Color(0xFF07C160)
private val CS_BUB_BORDER = Color(0xFFE7DEC9)
private val CS_INBAR_BORDER = Color(0xFFEFE8D8)
private val CS_WX_GRAD = Brush.linearGradient(listOf(Color(0xFF12CE6C), Color(0xFF07B057)))
private val CS_AV_GRAD = Brush.linearGradient(listOf(Color(0xFF357A5B), Color(0xFF204736)))
private val CS_ME_AV_GRAD = Brush.linearGradient(listOf(Color(0xFFD05C31), Color(0xFFB0461F)))
private val CS_ME_BUB_GRAD = Brush.linearGradient(listOf(Color(0xFFD05C31), Color(0xFFBF4E24)))
/**
 * Shared formatter used only by csTimeLabel, giving month-day hour:minute labels such as 03-07
 * 14:05.
 */
private val csTimeFmt = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)

// 轮询间隔
private const val CS_POLL_INTERVAL_MS = 2500L

/**
 * Hosts all screen state in remembered Compose state and starts two effects that run side by side:
 * a one-shot load and an endless poll. The send button and the poll both feed the same messages
 * list and lastId cursor.
 */
@Composable
fun CustomerServiceScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    // Remembered so recompositions reuse one repository instead of building a new one on every
    // pass.
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    var messages by remember { mutableStateOf<List<CsMessage>>(emptyList()) }
    // Poll cursor: the highest message id seen so far, with 0 meaning nothing loaded yet. It is
    // passed to csMessages so only newer messages come back.
    var lastId by remember { mutableStateOf(0L) }
    var inputText by remember { mutableStateOf("") }
    var csConfig by remember { mutableStateOf<CsConfig?>(null) }
    var loading by remember { mutableStateOf(true) }
    var errorMsg by remember { mutableStateOf<String?>(null) }
    var sending by remember { mutableStateOf(false) }

    // 用户昵称：手机号脱敏，空昵称时兜底
    var userPhone by remember { mutableStateOf("") }
    var userAvatar by remember { mutableStateOf(LoginUtils.instance.avatar) }
    val rawNick = LoginUtils.instance.nickName
    // Recomputed on every recomposition. An 11-digit all-numeric nickname such as 13812345678 is
    // shown as the tail-number label ending in 5678. Any other non-blank nickname is shown as is.
    // Otherwise the phone's last four digits are used, and the final fallback is the plain "me"
    // label.
    val userNickname = when {
        // 纯 11 位手机号 → 脱敏显示"尾号XXXX"
        rawNick.length == 11 && rawNick.all { it.isDigit() } -> "尾号" + rawNick.takeLast(4)
        rawNick.isNotBlank() -> rawNick
        userPhone.length >= 4 -> "尾号" + userPhone.takeLast(4)
        else -> "我"
    }

    // 拉取客服配置与历史消息
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this block runs once when the screen enters composition, not on each
        // recomposition.
        loading = true
        errorMsg = null
        val cfgResp = repo.csConfig()
        // A failed config request leaves csConfig null, and the message list then passes an empty
        // csName.
        if (cfgResp.isSuccess()) csConfig = cfgResp.data
        // 头像为空则回落登录头像
        if (userAvatar.isBlank()) userAvatar = LoginUtils.instance.avatar
        // Cursor 0 asks for the whole history.
        val msgResp = repo.csMessages(0L)
        if (msgResp.isSuccess()) {
            messages = msgResp.data?.messages ?: emptyList()
            // An empty history leaves the cursor at 0, so the next poll again asks from the start.
            lastId = messages.maxOfOrNull { it.id } ?: 0L
        } else {
            // A load failure replaces the whole message area with the error text. Later polls can
            // still fill messages, and once any arrive the list is shown instead of the error.
            errorMsg = msgResp.message.ifBlank { "加载失败" }
        }
        loading = false
    }

    // 轮询新消息
    LaunchedEffect(Unit) {
        // The loop has no exit of its own. It ends when the screen leaves composition and
        // LaunchedEffect cancels its coroutine at the delay or at the suspend call.
        while (true) {
            // Delay comes first, so the first poll runs 2.5 s after entry. That poll can overlap
            // the initial load, and it may still use cursor 0. appendNew's id check keeps
            // overlapping results from showing twice.
            delay(CS_POLL_INTERVAL_MS)
            // A failed poll is ignored silently, and the next tick simply retries with the same
            // cursor.
            val r = repo.csMessages(lastId)
            if (r.isSuccess()) {
                val newMsgs = r.data?.messages ?: emptyList()
                // The lambdas let appendNew read and write this composable's state. Each getter
                // call returns the latest value, not the value captured at launch.
                appendNew(scope, { messages }, { messages = it }, { lastId }, { lastId = it }, listState, newMsgs)
            }
        }
    }

    // imePadding shrinks the column when the keyboard opens, so the input bar stays above it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CS_BG)
            .imePadding()
    ) {
        // ── 顶栏 ──
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, end = 14.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 返回
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clickable { onBack() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "‹",
                    color = CS_BACK,
                    fontSize = 28.sp
                )
            }
            Spacer(Modifier.size(4.dp))
            Text(
                "联系客服",
                color = CS_INK,
                fontSize = 19.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(Modifier.size(5.dp))
            // 在线绿点
            Box(
                modifier = Modifier
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(CS_ONLINE)
            )
            // The weighted spacer takes all the free width and pushes the WeChat button to the far
            // end.
            Spacer(Modifier.weight(1f))
            // 加客服微信按钮，未装微信时 Toast 提示
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(CS_WX_GRAD)
                    .clickable {
                        // launchKefu reports whether it could open the app. A false result only
                        // shows a short toast.
                        if (!ShopWeChat.launchKefu(ctx)) {
                            Toast.makeText(ctx, "请先安装微信", Toast.LENGTH_SHORT).show()
                        }
                    }
                    .padding(start = 13.dp, top = 9.dp, end = 15.dp, bottom = 9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                WeChatGlyph(17.dp)
                Spacer(Modifier.size(6.dp))
                Text(
                    "加客服微信",
                    color = Color.White,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .bleedBg(CS_INBAR_BORDER)
        )

        // ── 状态区 ──
        when {
            // Order matters here. The spinner wins while loading. The error shows only while no
            // messages exist, so a later successful poll replaces it. An empty list without an
            // error shows the prompt text.
            loading -> Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = CS_BACK,
                    strokeWidth = 2.dp
                )
            }
            errorMsg != null && messages.isEmpty() -> Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text("加载失败:${errorMsg}", color = Color(0xFFD05C31), fontSize = 14.sp)
            }
            messages.isEmpty() -> Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text("说说您的问题,客服会尽快回复", color = CS_TIME, fontSize = 13.sp)
            }
            else -> LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 14.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Messages whose send response carried no msgId have id 0. They are keyed by
                // hashCode so that several of them do not all share key 0.
                items(messages, key = { if (it.id == 0L) it.hashCode() else it.id }) { msg ->
                    CsRow(
                        message = msg,
                        csName = csConfig?.csName ?: "",
                        meName = userNickname,                       // 我方 = 当前用户昵称
                        meAvatar = userAvatar                        // 我方 = 用户头像
                    )
                }
            }
        }

        // ── 输入条 ──
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .bleedBg(CS_INBAR_BORDER)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CS_BG)
                .navigationBarsPadding()
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 输入框
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(tierH(44.dp))
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color.White)
                    .border(1.dp, CS_BUB_BORDER, RoundedCornerShape(22.dp))
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Drawn under the text field in the same Box, and shown only while nothing is
                // typed.
                if (inputText.isEmpty()) {
                    Text("说说你想咨询的问题…", color = CS_TIME, fontSize = 14.sp)
                }
                BasicTextField(
                    value = inputText,
                    onValueChange = { inputText = it.take(2000) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = CS_INK, fontSize = 14.sp)
                )
            }
            Spacer(Modifier.size(10.dp))
            // 发送按钮：有字且未在发送时可点，否则禁用
            val sendEnabled = inputText.isNotBlank() && !sending
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(
                        if (sendEnabled) CS_ME_BUB_GRAD
                        else Brush.linearGradient(listOf(Color(0xFFE7BBA6), Color(0xFFE0A98F)))
                    )
                    .clickable(enabled = sendEnabled) {
                        // isSending is a snapshot of the flag at click time. The setter lambdas
                        // let send update the state later, from inside its coroutine.
                        send(scope, inputText,
                            isSending = sending,
                            sending = { sending = it },
                            resetInput = { inputText = "" },
                            repo = repo,
                            ctx = ctx,
                            messages = { messages },
                            setMessages = { messages = it },
                            lastId = { lastId },
                            setLastId = { lastId = it },
                            listState = listState)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Shows an ellipsis while a send is in progress, which also marks the button as
                // disabled.
                Text(
                    if (sending) "…" else "↑",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

// ── 增量追加 · diff id · 末尾 + 滚底 ──
private fun appendNew(
    scope: CoroutineScope,
    current: () -> List<CsMessage>,
    setCurrent: (List<CsMessage>) -> Unit,
    lastId: () -> Long,
    setLastId: (Long) -> Unit,
    listState: LazyListState,
    newMsgs: List<CsMessage>
) {
    // Merges new messages into the list by id. For example, with shown ids {5, 6} and newMsgs [6,
    // 7, 8], it appends 7 and 8 and moves the cursor to max(6, 8) = 8. Empty input, or input that
    // holds only known ids, changes nothing and triggers no scroll.
    if (newMsgs.isEmpty()) return
    // A hash set keeps each membership check constant-time instead of scanning the list per new
    // message.
    val existing = current().map { it.id }.toHashSet()
    val toAppend = newMsgs.filter { it.id !in existing }
    if (toAppend.isEmpty()) return
    setCurrent(current() + toAppend)
    // maxOf keeps the cursor from moving backward if the new batch has lower ids than the current
    // cursor.
    setLastId(maxOf(lastId(), toAppend.maxOf { it.id }))
    // Scrolling runs in its own coroutine because animateScrollToItem suspends. current() is read
    // inside it, so the target is the last index of the list as it stands when the scroll starts.
    scope.launch {
        if (current().isNotEmpty()) {
            listState.animateScrollToItem(current().size - 1)
        }
    }
}

private fun send(
    scope: CoroutineScope,
    inputText: String,
    isSending: Boolean,
    sending: (Boolean) -> Unit,
    resetInput: () -> Unit,
    repo: MallRepository,
    ctx: Context,
    messages: () -> List<CsMessage>,
    setMessages: (List<CsMessage>) -> Unit,
    lastId: () -> Long,
    setLastId: (Long) -> Unit,
    listState: LazyListState
) {
    // Trims before sending, so leading and trailing whitespace never reach the server. The empty
    // and in-flight checks repeat the button's enabled rule.
    val content = inputText.trim()
    if (content.isEmpty() || isSending) return
    // The input is cleared and the sending flag raised before the request starts. A second tap
    // during the request is therefore rejected both by the button and by the isSending check.
    resetInput()
    sending(true)

    scope.launch {
        val resp = repo.csSend(content)
        if (!resp.isSuccess()) {
            Toast.makeText(
                ctx,
                resp.message.ifBlank { "发送失败" },
                Toast.LENGTH_SHORT
            ).show()
            // The flag is lowered on failure as well, so the button becomes usable again.
            sending(false)
            return@launch
        }
        val data = resp.data
        // Direction "u2c" makes CsRow draw this message on the user's side. createdTime is Unix
        // seconds, the unit csTimeLabel expects.
        val sent = CsMessage(
            id = data?.msgId ?: 0L,
            direction = "u2c",
            senderName = "",
            content = content,
            msgType = "text",
            createdTime = System.currentTimeMillis() / 1000
        )
        // The sent text is shown locally with the current time as soon as the server accepts it,
        // without waiting for the next poll to return it. lastId is kept as it was, so agent
        // messages with lower ids are still polled.
        val keep = lastId()
        appendNew(scope, messages, setMessages, lastId, setLastId, listState, listOf(sent))
        // Restores the cursor that appendNew raised. For example, with cursor 10 and msgId 15, the
        // cursor returns to 10. The next request then still returns agent messages 11 to 14, and
        // 15 is dropped as a duplicate.
        setLastId(keep)
        // 发送后补拉一次新消息
        val pollResp = repo.csMessages(lastId())
        if (pollResp.isSuccess()) {
            appendNew(scope, messages, setMessages, lastId, setLastId, listState,
                pollResp.data?.messages ?: emptyList())
        }
        // Reached whether or not the follow-up poll succeeded, so the button stays disabled until
        // both requests finish.
        sending(false)
    }
}

// ── 单条消息行 ── Row · 头像 + 名字 + 气泡 + 时间 ──
@Composable
private fun CsRow(message: CsMessage, csName: String, meName: String, meAvatar: String) {
    // Only "u2c" counts as the user's own message. Every other direction value is drawn as an
    // agent message on the left.
    val isMe = message.direction == "u2c"
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isMe) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 客服方头像
        if (!isMe) {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(CS_AV_GRAD),
                contentAlignment = Alignment.Center
            ) {
                Text("客", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.size(8.dp))
        }

        // 内容列（名字 + 气泡 + 时间）
        Column(
            horizontalAlignment = if (isMe) Alignment.End else Alignment.Start
        ) {
            // 名字：客服名为空或含英文字母时显示默认客服名
            val csNameDisplay = if (message.senderName.isNotBlank()
                && message.senderName.none { it in 'a'..'z' || it in 'A'..'Z' }) {
                // The sender's name is used only when it is non-blank and has no ASCII letters.
                // Otherwise the fixed default agent name is shown.
                message.senderName
            } else "云帆客服"
            Text(
                if (isMe) meName else csNameDisplay,
                color = CS_INK3,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(horizontal = 2.dp)
            )
            Spacer(Modifier.size(2.dp))
            // 气泡
            val bubShape = if (isMe) {
                // The corner nearest the avatar is sharpened to 5 dp. It is top-end for the user
                // and top-start for the agent.
                RoundedCornerShape(topStart = 16.dp, topEnd = 5.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
            } else {
                RoundedCornerShape(topStart = 5.dp, topEnd = 16.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
            }
            Box(
                modifier = Modifier
                    .widthIn(max = 250.dp)
                    .clip(bubShape)
                    .let {
                        // let picks a different modifier chain per side: a filled gradient for the
                        // user, or a white fill with a border traced on the same shape for the
                        // agent.
                        if (isMe) it.background(CS_ME_BUB_GRAD)
                        else it.background(Color.White).border(1.dp, CS_BUB_BORDER, bubShape)   // 白底描边
                    }
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    message.content,
                    color = if (isMe) Color.White else CS_INK,
                    fontSize = 14.5.sp
                )
            }
            Spacer(Modifier.size(2.dp))
            Text(
                csTimeLabel(message.createdTime),
                color = CS_TIME,
                fontSize = 10.sp,
                modifier = Modifier.padding(horizontal = 5.dp)
            )
        }

        // 我方头像
        if (isMe) {
            Spacer(Modifier.size(8.dp))
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(CS_ME_AV_GRAD),
                contentAlignment = Alignment.Center
            ) {
                // When no avatar URL is set, the gradient box shows the fallback character instead
                // of loading an image.
                if (meAvatar.isNotBlank()) {
                    AsyncImage(
                        model = meAvatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(34.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Text("我", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

// ── 微信图标 · Canvas 绘制，按 24 网格缩放 ──
@Composable
private fun WeChatGlyph(
    size: Dp,
    bubble: Color = Color.White,
    dot: Color = Color(0xFF0FC163)
) {
    // Draws on a 24×24 design grid. k maps one grid unit to pixels from the canvas width, so a 17
    // dp icon gets k = width/24, and it assumes a square canvas.
    Canvas(modifier = Modifier.size(size)) {
        // Each oval below is placed at its center minus its radius, scaled by k. For the large
        // bubble that gives a top-left of (2.0, 3.5) grid units and a size of 13.4 × 10.8.
        val k = this.size.width / 24f
        // 大泡（圆 c(8.7,8.9) rx6.7 ry5.4）
        drawOval(
            color = bubble,
            topLeft = Offset((8.7f - 6.7f) * k, (8.9f - 5.4f) * k),
            size = Size(6.7f * 2f * k, 5.4f * 2f * k)
        )
        // 大泡尾巴
        Path().apply {
            // A closed triangle under the large bubble's lower left forms its tail.
            moveTo(3.5f * k, 12.6f * k); lineTo(2.3f * k, 15.7f * k); lineTo(5.7f * k, 13.6f * k); close()
        }.also { drawPath(it, bubble) }
        // 小泡（圆 c(16.6,14.5) rx5.1 ry4.1）
        drawOval(
            color = bubble,
            topLeft = Offset((16.6f - 5.1f) * k, (14.5f - 4.1f) * k),
            size = Size(5.1f * 2f * k, 4.1f * 2f * k)
        )
        // The small bubble's tail mirrors the large one, pointing down to the right.
        Path().apply {
            moveTo(20.6f * k, 17.6f * k); lineTo(21.8f * k, 20.0f * k); lineTo(18.8f * k, 18.4f * k); close()
        }.also { drawPath(it, bubble) }
        // 大泡点
        drawOval(color = dot, topLeft = Offset((6.5f - 1.05f) * k, (8.6f - 1.05f) * k), size = Size(2.1f * k, 2.1f * k))
        drawOval(color = dot, topLeft = Offset((10.9f - 1.05f) * k, (8.6f - 1.05f) * k), size = Size(2.1f * k, 2.1f * k))
        // 小泡点
        drawOval(color = dot, topLeft = Offset((14.9f - 0.9f) * k, (14.1f - 0.9f) * k), size = Size(1.8f * k, 1.8f * k))
        drawOval(color = dot, topLeft = Offset((18.5f - 0.9f) * k, (14.1f - 0.9f) * k), size = Size(1.8f * k, 1.8f * k))
    }
}

// 时间戳格式化（Unix 秒）
private fun csTimeLabel(epochSec: Long): String {
    // Zero or negative timestamps, as for messages without a time, give an empty label.
    if (epochSec <= 0L) return ""
    // Seconds are turned into milliseconds for Date. Any formatting error yields an empty label
    // instead of an exception.
    return runCatching { csTimeFmt.format(Date(epochSec * 1000)) }.getOrDefault("")
}
