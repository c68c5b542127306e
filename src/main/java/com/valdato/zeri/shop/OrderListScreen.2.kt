package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4MonoFamily

@Composable
fun OrderCard(
    o: MallOrder,
    ctx: Context,
    onOpen: () -> Unit,
    onReorder: () -> Unit,
    onDelete: () -> Unit = {},
    onPay: () -> Unit = {},
    onRefund: () -> Unit = {},
    onTracking: () -> Unit = {},
    onConfirmReceive: () -> Unit = {},
    onComment: () -> Unit = {},
) {
    // Modifier order matters: clip precedes background so the surface fill gets the 14dp rounded
    // corners, and clickable precedes the inner padding so the whole card, padding included, opens
    // the order.
    Column(
        Modifier.fillMaxWidth().padding(bottom = 12.dp)
            .clip(RoundedCornerShape(14.dp)).background(V4.surface)
            .clickable { onOpen() }.padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("◇ 示例小店", Modifier.weight(1f), color = V4.ink2, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            Text(o.statuText, color = statuColor(o.statu), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(10.dp))
        // Every item is laid out directly in the Column with no lazy list, so a card grows with
        // its item count.
        for (it in o.items) {
            Row(
                Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // aspectRatio(1f) after a square size keeps each thumbnail a 64dp square whatever
                // the image's own proportions.
                ShopImg(it.thumbnail, Modifier.size(64.dp).aspectRatio(1f), radius = 10)
                Column(Modifier.weight(1f)) {
                    Text(it.title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    // Items with a blank model name skip this line, so a row has no empty gap
                    // under the title.
                    if (it.modelName.isNotBlank())
                        Text(it.modelName, color = V4.ink3, fontSize = 11.sp, modifier = Modifier.padding(top = 3.dp))
                }
                Column(horizontalAlignment = Alignment.End) {
                    // Item prices go through money() here, while the paid total below prints
                    // payPrice as it stands.
                    Text("¥" + money(it.price), color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                    Text("×" + it.num, color = V4.ink3, fontSize = 12.sp, modifier = Modifier.padding(top = 3.dp))
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
        TotalActionsRow(Modifier.fillMaxWidth().padding(top = 10.dp), total = {
            Text("共 ${o.totalNum} 件  实付 ", color = V4.ink3, fontSize = 12.sp)
            Text("¥${o.payPrice}", color = V4.red, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
        }) {
            // The full callback set is passed on, along with the order's status, shipped and
            // commented flags, so OrderActions can choose which buttons to show; callbacks left at
            // their empty defaults make the matching button do nothing.
            OrderActions(o.statu, ctx, onReorder, onDelete, onPay, onRefund, onOpen, o.shipped, onTracking, onConfirmReceive, o.commented, onComment)
        }
    }
}
