package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4MonoFamily

/**
 * Card for one invoice order; tapping it hands the order to PickOrderAction along with the
 * shared picked and mode states, so the click can update them.
 */
@Composable
fun OrderCard(o: MallInvoiceOrder, picked: MutableState<MallInvoiceOrder?>, mode: MutableState<String>) {
    // The click handler is remembered per order so it is only rebuilt when the order changes
    Column(Modifier.fillMaxWidth().padding(bottom=12.dp).clip(RoundedCornerShape(14.dp)).background(V4.surface)
        .clickable(onClick=remember(o) { PickOrderAction(o, picked, mode) }).padding(16.dp)) {
        Row(verticalAlignment=Alignment.CenterVertically) {
            // The weight makes the order number take the leftover width, which pushes the price to
            // the right edge.
            Text("No."+o.no, color=V4.ink2, fontSize=13.sp, fontFamily=v4MonoFamily, modifier=Modifier.weight(1f))
            Text("¥"+o.payPrice, color=V4.ink, fontSize=15.sp, fontWeight=FontWeight.Bold, fontFamily=v4MonoFamily)
        }
        // A long title is cut to a single line so every card keeps the same height.
        Text(o.title, color=V4.ink, fontSize=14.sp, maxLines=1, modifier=Modifier.padding(top=7.dp))
        // The order time goes through fmtTime rather than being shown raw.
        Text(fmtTime(o.orderTime), color=V4.ink4, fontSize=11.sp, modifier=Modifier.padding(top=5.dp))
    }
}
