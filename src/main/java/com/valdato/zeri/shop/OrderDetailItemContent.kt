/*
 * Renders the body of one mall order's detail page inside a lazy list item, reading every value
 * from the MallOrderDetail passed in at construction. A status banner comes first, then optional
 * cards for the return address, a refund rejection, the shipping address, outbound logistics and
 * return logistics, then the item and price breakdown and an order-info card, always in that
 * order. Each optional card brings its own 12dp spacer, so a hidden card leaves no gap. The only
 * interaction is tapping the outbound logistics card, which stores the order id in ShopCtx and
 * then pushes the tracking route on the V4Nav.
 */
package com.valdato.zeri.shop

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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily

internal class OrderDetailItemContent(
    private val detail: MallOrderDetail,
    private val nav: V4Nav,
) {
    /**
     * The operator lets a caller write content(scope) inside a lazy item, so every section below
     * is emitted into that one item.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(shopPanel)
                .padding(20.dp))
        {
            Text(
                detail.statuText,
                color = shopGold1,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
                fontFamily = v4SerifFamily)
        }

        Spacer(Modifier.height(12.dp))

        // Both conditions must hold: statu 16 or 17 with a blank refundAddress shows nothing, and
        // a non-blank address under any other statu is also hidden.
        if ((detail.statu == 16 || detail.statu == 17) && detail.refundAddress.isNotBlank()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFFFF4E5))
                    .padding(16.dp))
            {
                Text(
                    "请将商品寄回以下地址",
                    color = Color(0xFFB5651D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold)
                Text(
                    detail.refundAddress,
                    modifier = Modifier.padding(top = 8.dp),
                    color = V4.ink,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium)
                // Only the third line depends on the exact status. For example, statu 17 gets the
                // text for a return shipment already submitted, and statu 16 gets the instruction
                // to fill in a tracking number.
                Text(
                    if (detail.statu == 17) "已提交寄回物流,等待商家收货并退款" else "寄回后请填写退货物流单号,商家收到货后将为您退款",
                    modifier = Modifier.padding(top = 8.dp),
                    color = V4.ink3,
                    fontSize = 12.sp)
            }
            Spacer(Modifier.height(12.dp))
        }

        // This card does not check statu, so it can appear together with the return-address card
        // whenever both fields are non-blank.
        if (detail.refundRejectReason.isNotBlank()) {
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color(0xFFFDECEA)).padding(16.dp),
            ) {
                Text("商家已拒绝退货", color = Color(0xFFC0392B), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text("原因:${detail.refundRejectReason}", modifier = Modifier.padding(top = 8.dp), color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                Text("如有疑问可重新申请退货或联系客服", modifier = Modifier.padding(top = 8.dp), color = V4.ink3, fontSize = 12.sp)
            }
            Spacer(Modifier.height(12.dp))
        }

        // A null address skips both the card and its spacer.
        detail.address?.let { address ->
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface).padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("◎", color = V4.red, fontSize = 18.sp)
                    Text(address.name, modifier = Modifier.padding(start = 8.dp), color = V4.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Text(address.tel, modifier = Modifier.padding(start = 12.dp), color = V4.ink2, fontSize = 13.sp)
                }
                Text(address.regionLine, modifier = Modifier.padding(start = 26.dp, top = 7.dp), color = V4.ink2, fontSize = 13.sp)
            }
            Spacer(Modifier.height(12.dp))
        }

        // A logistics record with a blank tracking number is treated like a missing one, so the
        // whole card and its spacer are skipped.
        detail.logistics?.takeIf { it.no.isNotBlank() }?.let { logistics ->
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface).clickable {
                // push is given only a route, so the order id is passed through the shared ShopCtx
                // field. It is assigned first.
                ShopCtx.orderId = detail.orderId
                nav.push(V4Route.SHOP_ORDER_TRACKING)
            }.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("物流信息", modifier = Modifier.weight(1f), color = V4.ink3, fontSize = 13.sp)
                    Text("查看物流 ›", color = V4.red, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                }
                // Company and number are joined without filtering. For example, a blank company
                // with number "SF1" renders as two spaces followed by "SF1".
                Text("${logistics.company}  ${logistics.no}", modifier = Modifier.padding(top = 6.dp), color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                // A blank time omits the line instead of leaving an empty row.
                if (logistics.time.isNotBlank()) Text(logistics.time, modifier = Modifier.padding(top = 4.dp), color = V4.ink3, fontSize = 12.sp)
            }
            Spacer(Modifier.height(12.dp))
        }

        // Same visibility rule as the outbound card, but this card has no click handler.
        detail.returnLogistics?.takeIf { it.no.isNotBlank() }?.let { returnLogistics ->
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface).padding(16.dp)) {
                Text("退货寄回物流", color = V4.ink3, fontSize = 13.sp)
                // Blank parts are dropped before joining. For example, company "" and no "SF1"
                // gives "SF1", and both present give "A  SF1".
                Text(listOf(returnLogistics.company, returnLogistics.no).filter { it.isNotBlank() }.joinToString("  "), modifier = Modifier.padding(top = 6.dp), color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                if (returnLogistics.time.isNotBlank()) Text(returnLogistics.time, modifier = Modifier.padding(top = 4.dp), color = V4.ink3, fontSize = 12.sp)
            }
            Spacer(Modifier.height(12.dp))
        }

        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface).padding(14.dp)) {
            // With an empty item list the card still shows the divider and the price rows.
            detail.items.forEach { item ->
                Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    ShopImg(item.thumbnail, Modifier.size(64.dp).aspectRatio(1f), 10)
                    Column(Modifier.weight(1f)) {
                        // Long titles are cut at two lines so every row stays close to the 64dp
                        // thumbnail height.
                        Text(item.title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2)
                        if (item.modelName.isNotBlank()) Text(item.modelName, modifier = Modifier.padding(top = 3.dp), color = V4.ink3, fontSize = 11.sp)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // Only the per-item price goes through money. The order-level amounts
                        // below are printed as their raw strings.
                        Text("¥${money(item.price)}", color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                        Text("×${item.num}", modifier = Modifier.padding(top = 3.dp), color = V4.ink3, fontSize = 12.sp)
                    }
                }
            }

            Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair).padding(top = 4.dp))
            // totalPrice is shown exactly as stored, with only the currency sign added.
            DetailKv("商品金额", "¥${detail.totalPrice}", topPad = 12.dp)

            // A coupon value that cannot be parsed counts as 0.0, so "", "abc" and "0.00" all hide
            // the row, while "5" shows "-¥5".
            if ((detail.couponDeduct.toDoubleOrNull() ?: 0.0) > 0.0) {
                DetailKv("优惠券", "-¥${detail.couponDeduct}", V4.red, topPad = 8.dp)
            }

            // Freight uses the same parse-or-zero rule, but a zero or unparseable value switches
            // to the free-shipping label in shopGreen instead of hiding the row.
            if ((detail.freight.toDoubleOrNull() ?: 0.0) > 0.0) {
                DetailKv("运费", "¥${detail.freight}", topPad = 8.dp)
            }
            else {
                DetailKv("运费", "包邮", shopGreen, topPad = 8.dp)
            }

            DetailKv("实付", "¥${detail.payPrice}", V4.red, true, 8.dp)
        }

        Spacer(Modifier.height(12.dp))

        // The first row has no topPad, so the card's 16dp padding is its only top spacing.
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface).padding(16.dp)) {
            DetailKv("订单编号", detail.no)
            DetailKv("下单时间", fmtTime(detail.orderTime), topPad = 8.dp)

            // A blank note leaves the card with just the number and time rows.
            if (detail.orderNote.isNotBlank()) {
                DetailKv("订单备注", detail.orderNote, topPad = 8.dp)
            }
        }
    }
}
