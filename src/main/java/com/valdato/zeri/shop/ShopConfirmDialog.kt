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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.v4.V4

// Moved here from MyOrdersScreen.kt, whose order model is another revision's and stays out of the build.

/**
 * 通用二次确认弹层：标题+说明+取消/删除按钮；点遮罩或取消关闭。
 */
@Composable
fun ShopConfirmDialog(title: String, msg: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Tapping the dimmed backdrop anywhere outside the card dismisses the dialog.
    Box(
        Modifier.fillMaxSize().bleedBg(Color(0x9E14100E)).clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        // The disabled clickable takes taps on the card, so they don't fall through to the
        // backdrop and close the dialog.
        Column(
            Modifier.padding(40.dp).clip(RoundedCornerShape(18.dp)).background(V4.surface)
                .clickable(enabled = false) {}.padding(22.dp)
        ) {
            Text(title, color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(msg, color = V4.ink2, fontSize = 14.sp, modifier = Modifier.padding(top = 12.dp))
            Row(Modifier.fillMaxWidth().padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The cancel button calls the same onDismiss as the backdrop.
                Box(
                    Modifier.weight(1f).height(tierH(44.dp)).clip(RoundedCornerShape(999.dp)).background(V4.bg)
                        .clickable { onDismiss() }, contentAlignment = Alignment.Center,
                ) { Text("取消", color = V4.ink2, fontSize = 15.sp, fontWeight = FontWeight.Medium) }
                // onConfirm does not close the dialog by itself. Callers clear their target state
                // inside onConfirm to hide it.
                Box(
                    Modifier.weight(1f).height(tierH(44.dp)).clip(RoundedCornerShape(999.dp)).background(V4.red)
                        .clickable { onConfirm() }, contentAlignment = Alignment.Center,
                ) { Text("删除", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
            }
        }
    }
}
