package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.v4.V4

/**
 * Holds the reason locally and reports it only through onConfirm. Cancel and backdrop taps both go
 * to onDismiss.
 */
@Composable
fun RefundDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // Kept in remember only, so the reason resets whenever the dialog leaves composition.
    var reason by remember { mutableStateOf("") }
    // A tap anywhere on the tinted backdrop dismisses the dialog without submitting.
    Box(
        Modifier.fillMaxSize().bleedBg(Color(0x9E14100E)).clickable { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            // The disabled clickable keeps taps on the card from reaching the dismissing backdrop.
            Modifier.padding(40.dp)
                .clip(RoundedCornerShape(18.dp)).background(V4.surface)
                .clickable(enabled = false) {}.padding(22.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text("申请退货", color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("提交后商家会尽快处理;商家同意后,货款将退回您的平台余额。", Modifier.padding(top = 10.dp), color = V4.ink2, fontSize = 13.sp)
            Box(
                Modifier.fillMaxWidth().padding(top = 14.dp)
                    .clip(RoundedCornerShape(10.dp)).background(V4.bg)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                // The hint sits in the same Box beneath the field and is shown only while the text
                // is empty, so it acts as a placeholder that disappears on the first character.
                if (reason.isEmpty()) Text("退货原因(选填)", color = V4.ink3, fontSize = 13.sp)
                // Edits that would make the text longer than 100 characters are dropped whole, so
                // a paste that overshoots leaves the field unchanged rather than cut down. Exactly
                // 100 is still accepted.
                BasicTextField(
                    reason, { if (it.length <= 100) reason = it },
                    Modifier.fillMaxWidth(),
                    textStyle = androidx.compose.ui.text.TextStyle(color = V4.ink, fontSize = 13.sp)
                )
            }
            Row(Modifier.fillMaxWidth().padding(top = 18.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(
                    Modifier.weight(1f).height(tierH(44.dp))
                        .clip(RoundedCornerShape(999.dp)).background(V4.bg).clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) { Text("取消", color = V4.ink2, fontSize = 15.sp, fontWeight = FontWeight.Medium) }
                // The reason is passed as typed, with no trimming, and may be empty because the
                // field is optional.
                Box(
                    Modifier.weight(1f).height(tierH(44.dp))
                        .clip(RoundedCornerShape(999.dp)).background(V4.red)
                        .clickable { onConfirm(reason) },
                    contentAlignment = Alignment.Center
                ) { Text("提交申请", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
            }
        }
    }
}
