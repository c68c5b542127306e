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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.v4.V4

/**
 * The rating lives in remember, so it resets to 5 whenever the dialog leaves composition and is
 * shown again.
 */
@Composable
fun CommentDialog(onConfirm: (Int) -> Unit, onDismiss: () -> Unit) {
    // The rating defaults to 5 and stays within 1..5, because a star tap only ever assigns idx +
    // 1.
    var rating by remember { mutableIntStateOf(5) }

    // 评价提交面板：五星打分，左「取消」、右「提交评价」，按钮 1:1 等宽，胶囊形
    Box(
        modifier = Modifier.fillMaxSize()
            .bleedBg(Color(0x9E14100E))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        // Clicks on the panel are swallowed by a disabled clickable, so a tap inside the card
        // never reaches the backdrop's onDismiss. Only taps outside the card close the dialog.
        Column(
            modifier = Modifier.padding(40.dp).clip(RoundedCornerShape(18.dp))
                .background(V4.surface)
                .clickable(enabled = false, onClick = {}).padding(22.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text("评价", color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("给这次购物打个分。", color = V4.ink2, fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp))
            Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                // Star idx is filled when idx < rating. With a rating of 3, stars 0 to 2 show ★
                // and stars 3 and 4 show ☆.
                repeat(5) { idx ->
                    val filled = (idx < rating)
                    Text(if (filled) "★" else "☆",
                        color = if (filled) Color(0xFFF5A623) else V4.ink3,
                        fontSize = 30.sp, modifier = Modifier.clickable { rating = idx + 1 })
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so they split the row width after the 12dp gap. A
                // 999dp corner radius clamps to half the height, which gives a pill shape.
                Box(
                    modifier = Modifier.weight(1f).height(tierH(44.dp)).clip(RoundedCornerShape(999.dp)).background(V4.bg)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Text("取消", color = V4.ink2, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                }
                Box(
                    modifier = Modifier.weight(1f).height(tierH(44.dp)).clip(RoundedCornerShape(999.dp)).background(V4.red)
                        .clickable {
                            // The dialog does not close itself after submitting. The caller
                            // decides whether to hide it, and onDismiss is not invoked here.
                            onConfirm(rating)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text("提交评价", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
