/*
 * Shows the message in MsgCtx.popup as a centered card over a dimming scrim. The card holds its
 * type label, a position counter, the title, a scrollable body and a timestamp. Nothing is drawn
 * when MsgCtx.popup is null. The card only reads MsgCtx: the bottom button calls onNext and the
 * top-right text calls onClose, so advancing, marking and hiding are left to those callbacks.
 */
package com.valdato.zeri.msg

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4SerifFamily

/** 启动弹窗：当前未读消息一张卡，「下一条 / 知道了」逐条看，右上「关闭」全部标已读。 */
@Composable
fun MsgPopupCard(onNext: () -> Unit, onClose: () -> Unit) {
    // A null popup returns before the Box, so the scrim goes away together with the card.
    val m = MsgCtx.popup ?: return
    // The scrim's clickable has no indication and an empty handler. Taps around the card are
    // absorbed instead of reaching the screen below, and they do not dismiss the card.
    Box(
        Modifier.fillMaxSize().background(V4.expiryScrim)
            .clickable(remember { MutableInteractionSource() }, null) {},
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order sets the layout: a 32dp outer margin, width capped at 360dp, then clip
        // before background so the surface gets rounded corners, and the 18dp padding last so it
        // falls inside the surface color.
        Column(
            Modifier.padding(horizontal = 32.dp).widthIn(max = 360.dp).fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)).background(V4.surface).padding(18.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    MsgCore.typeLabel(m.type), color = V4.gold, fontSize = 11.sp,
                    modifier = Modifier.clip(RoundedCornerShape(3.dp)).background(V4.goldBg).padding(horizontal = 6.dp)
                )
                Spacer(Modifier.weight(1f))
                Text("${MsgCtx.popupPos}/${MsgCtx.popupTotal}", color = V4.ink4, fontSize = 12.sp)
                // clickable comes before padding, so the padded area is part of the touch target.
                Text("关闭", color = V4.ink3, fontSize = 13.sp,
                    modifier = Modifier.clip(RoundedCornerShape(6.dp)).clickable { onClose() }.padding(start = 12.dp, top = 4.dp, bottom = 4.dp))
            }
            Spacer(Modifier.height(10.dp))
            // A null title renders as empty text instead of dropping the row, so the spacing stays
            // fixed.
            Text(m.title ?: "", color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
            Spacer(Modifier.height(8.dp))
            // The body grows up to 260dp and scrolls after that, which keeps the button on the
            // card for long content.
            Column(Modifier.heightIn(max = 260.dp).verticalScroll(rememberScrollState())) {
                Text(m.content ?: "", color = V4.ink2, fontSize = 14.sp, lineHeight = 22.sp)
            }
            Spacer(Modifier.height(6.dp))
            Text(MsgCore.time(m.createdAt), color = V4.ink4, fontSize = 11.5.sp)
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth()) {
                // The same onNext runs under either label. Whether the last message ends the popup
                // is up to the caller.
                Text(
                    if (MsgCtx.hasNext()) "下一条" else "知道了", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(V4.red).clickable { onNext() }
                        .padding(horizontal = 40.dp, vertical = 10.dp)
                )
            }
        }
    }
}
