/*
 * Builds the discover tab as one vertically scrolling column: a search pill and message button,
 * the supplied ad cards, a horizontal row of tutorial videos, a horizontal row of featured
 * products, and a customer-service entry. Videos and products start empty and are filled by two
 * independent LaunchedEffect loads. Because both lists are snapshot state lists, each addAll
 * recomposes its row. Every tap is forwarded to a caller callback, so navigation stays outside
 * this file.
 */
package com.valdato.zeri.v4

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.R
import com.valdato.zeri.msg.MsgCtx
import com.valdato.zeri.openvideo.OpenVideoRepository
import com.valdato.zeri.openvideo.OvVideoItem
import com.valdato.zeri.openvideo.VideoThumb
import com.valdato.zeri.shop.ShopImg
import com.valdato.zeri.shop.ShopProductCard
import com.valdato.zeri.shop.ShopRepository
import com.valdato.zeri.shop.money

/**
 * 发现页：搜索 + 消息、精选广告卡、视频教程横排、中观好物横排、在线客服入口。
 */
@Composable
fun DiscoverScreen(
    ads: List<DiscoverAd>,
    onSearch: () -> Unit,
    onMessage: () -> Unit,
    onTutorial: () -> Unit,
    onVideoClick: (OvVideoItem) -> Unit,
    onGoods: () -> Unit,
    onProductClick: (ShopProductCard) -> Unit,
    onService: () -> Unit,
) {
    // The lists are typed Any, but the row keys cast every video element to OvVideoItem and every
    // product element to ShopProductCard, so only those types may be added.
    val videos = remember { mutableStateListOf<Any>() }
    val products = remember { mutableStateListOf<Any>() }
    // Keyed on Unit, so it runs once when the screen enters composition; leaving and returning
    // starts with empty lists and loads again. Columns are sorted with OvColumnSortComparator and
    // passed to allVideos, only the first eight results are kept, and nothing is added unless the
    // column request succeeded.
    LaunchedEffect(Unit) {
        val repo = OpenVideoRepository()
        val r = repo.columns()
        val cols = r.data?.columns.orEmpty().sortedWith(OvColumnSortComparator())
        if (r.ok) videos.addAll(repo.allVideos(cols).take(8))
    }
    LaunchedEffect(Unit) {
        // Runs separately from the video load, so either row can fill first or stay empty on its
        // own failure.
        val r = ShopRepository().home()
        if (r.ok) products.addAll(r.data?.featured.orEmpty().take(8))
    }

    Column(Modifier.fillMaxSize().background(V4.bg).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the search pill all the width left after the 38 dp message button
            // and the 10 dp gap; the 999 dp corner radius makes it a full pill.
            Row(
                Modifier.weight(1f).height(38.dp).clip(RoundedCornerShape(999.dp)).background(V4.surface)
                    .clickable(onClick = onSearch).padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(R.drawable.ic_disc_search), null, Modifier.size(16.dp), tint = V4.ink3)
                Spacer(Modifier.width(8.dp))
                Text("搜教程 · 好物", color = V4.ink4, fontSize = 14.sp)
            }
            Spacer(Modifier.width(10.dp))
            Box(Modifier.size(38.dp).clip(CircleShape).background(V4.surface).clickable(onClick = onMessage), contentAlignment = Alignment.Center) {
                Icon(painterResource(R.drawable.ic_mail), "消息", Modifier.size(20.dp), tint = V4.ink2)
                // A fixed red dot appears at the button's top-end corner while there are unread
                // messages; no count is shown.
                if (MsgCtx.unread > 0) Box(Modifier.align(Alignment.TopEnd).padding(7.dp).size(8.dp).clip(CircleShape).background(V4.red))
            }
        }
        // Each ad gets its own AdCard in list order; an empty list shows none.
        ads.forEach { AdCard(it) }
        SectionHead("视频教程", "全部", onTutorial)
        LazyRow(contentPadding = PaddingValues(horizontal = 15.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Item count, key and content type all read the same list. The key lambda uses the
            // video id, so ids must be unique within the row, as LazyRow keys require.
            items(
                videos.size,
                key = VideoSectionItemKey({ _, v -> (v as OvVideoItem).id }, videos)::invoke,
                contentType = VideoSectionItemType(videos)::invoke,
            ) { i -> VideoSectionItemContent(videos, onVideoClick)(this, i) }
        }
        SectionHead("中观好物", "去逛逛", onGoods)
        LazyRow(contentPadding = PaddingValues(horizontal = 15.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Mirrors the video row, keyed by product id, with taps going to onProductClick.
            items(
                products.size,
                key = ShopPanelItemKey({ _, p -> (p as ShopProductCard).id }, products)::invoke,
                contentType = ShopPanelItemType(products)::invoke,
            ) { i -> ShopPanelItemContent(products, onProductClick)(this, i) }
        }
        // The whole row is the tap target; the outer padding sits outside the clip and click area,
        // and the inner padding sits inside it.
        Row(
            Modifier.padding(15.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface)
                .clickable(onClick = onService).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painterResource(R.drawable.ic_chat), null, Modifier.size(22.dp), tint = V4.ink2)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text("在线客服", color = V4.ink, fontSize = 15.5.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
                Text("软件使用 · 好物订单 答疑", color = V4.ink3, fontSize = 11.5.sp)
            }
            Text("›", color = V4.ink4, fontSize = 18.sp)
        }
    }
}

@Composable
private fun AdCard(ad: DiscoverAd) {
    // Modifier order matters: putting padding first keeps the margin outside the rounded clip and
    // the click area. A card whose onClick is null still shows the press effect but does nothing.
    Column(
        Modifier.padding(horizontal = 15.dp, vertical = 6.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(V4Grad.rightsCard).clickable { ad.onClick?.invoke() }.padding(16.dp)
    ) {
        Text(ad.kicker, color = V4.goldSoft, fontSize = 11.sp)
        Spacer(Modifier.height(4.dp))
        Text(ad.title, color = V4.onInk1, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
        Text(ad.desc, color = V4.distHeroSub, fontSize = 12.sp)
        Spacer(Modifier.height(10.dp))
        // The call to action is drawn as a gold capsule label with no click of its own; the whole
        // card handles taps.
        Text(
            ad.cta, color = V4.onGold, fontSize = 12.5.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(V4Grad.goldCapsule).padding(horizontal = 14.dp, vertical = 5.dp)
        )
    }
}

@Composable
private fun SectionHead(title: String, more: String, onMore: () -> Unit) {
    // The title's weight pushes the "more" text to the right edge, and only that text is
    // clickable.
    Row(Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp, top = 16.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily, modifier = Modifier.weight(1f))
        Text("$more ›", color = V4.ink3, fontSize = 12.5.sp, modifier = Modifier.clickable(onClick = onMore))
    }
}

/** 发现页视频卡：缩略图 + 标题。 */
@Composable
internal fun VideoCard(v: OvVideoItem, index: Int, onOpen: (OvVideoItem) -> Unit) {
    // The fixed 168 dp width keeps cards uniform in the horizontal row; the thumbnail height is
    // fixed at 95 dp whatever the cover's aspect ratio.
    Column(Modifier.width(168.dp).clickable { onOpen(v) }) {
        VideoThumb(v.cover, v.duration, index, Modifier.fillMaxWidth().height(95.dp))
        Spacer(Modifier.height(6.dp))
        Text(v.title, color = V4.ink, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** 发现页商品迷你卡：图 + 标题 + 价格。 */
@Composable
internal fun ShopMiniCard(c: ShopProductCard, onOpenProduct: (ShopProductCard) -> Unit) {
    // The image uses radius 0 because the column's 12 dp clip already rounds the card's corners.
    Column(Modifier.width(128.dp).clip(RoundedCornerShape(12.dp)).background(V4.surface).clickable { onOpenProduct(c) }) {
        ShopImg(c.thumbnail, Modifier.fillMaxWidth().height(128.dp), radius = 0)
        Column(Modifier.padding(8.dp)) {
            Text(c.title, color = V4.ink, fontSize = 12.5.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            // The price is money(c.price) prefixed with ¥, in the mono font family.
            Text("¥${money(c.price)}", color = V4.red, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
        }
    }
}
