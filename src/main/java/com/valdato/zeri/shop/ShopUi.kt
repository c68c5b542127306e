/*
 * Shared look and small helpers for the shop screens: colors and brushes, mappings from tag,
 * condition and category codes to text, colors and icons, and a product image composable. ShopImg
 * layers StripeSkeleton under an optional Coil image inside one clipped box, so the placeholder
 * shows whenever there is no image. shareCopyLink builds a plain-text send intent and opens the
 * system chooser.
 */
package com.valdato.zeri.shop

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.valdato.zeri.R
import com.valdato.zeri.v4.V4Grad
import kotlinx.coroutines.CoroutineScope

/** 商城共用的面板底色 */
internal val shopPanel = Color(0xFF241F1B)

/** 商城共用的金色渐变 */
internal val shopGold1 = Color(0xFFF2C879)
internal val shopGold2 = Color(0xFFD9A445)
/**
 * linearGradient with default start and end runs diagonally across whatever area it fills, from
 * shopGold1 to shopGold2.
 */
internal val shopGoldGrad = Brush.linearGradient(listOf(shopGold1, shopGold2))
internal val shopInkOnGold = Color(0xFF2A2010)

/** 商城绿色 */
internal val shopGreen = Color(0xFF0F6E56)

/** 商城珊瑚色 */
internal val shopCoral = Color(0xFFD85A30)
/**
 * Taken from V4Grad.brand, so it need not match shopCoral.
 */
internal val shopCoralGrad = V4Grad.brand

/** 价格展示；整数不带 .0 */
internal fun money(v: Double): String = if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()

/**
 * 商品标签文案：1=招牌，2=热卖；0/空=无标签；其它值去空白后原样返回。
 * 无需显示时返回 null。
 */
internal fun tagLabelOf(tag: String): String? = when (tag.trim()) {
    "", "0" -> null
    "1" -> "招牌"
    "2" -> "热卖"
    else -> tag.trim()
}

/**
 * 品相徽章颜色：全新绿 / 二手琥珀 / 其它灰。
 */
internal fun areaColor(area: String): Color = when (area.trim()) {
    "全新" -> Color(0xFF0F6E56)
    "二手" -> Color(0xFFB68F36)
    else -> Color(0xFF8A8377)
}

/**
 * 分类图标：1=罗盘 2=测量尺 3=ic_disc_book，其它=尺。
 */
internal fun catIconRes(cateId: Int): Int = when (cateId) {
    // Any id other than 1 to 3, including 0 or a negative value, gets the ruler icon.
    1 -> R.drawable.ic_svip_compass
    2 -> R.drawable.ic_ob_measure
    3 -> R.drawable.ic_disc_book
    else -> R.drawable.ic_svip_ruler
}

/**
 * 商品图：先画斜纹占位图，[url] 非空时用 Coil 加载实图覆盖；整体按 [radius] 裁圆角。
 */
@Composable
internal fun ShopImg(
    url: String,
    modifier: Modifier = Modifier,
    radius: Int = 12,
    label: String = "产品图",
) {
    // The clip sits on the outer box, so the skeleton and the loaded image share the same rounded
    // corners; radius is in dp.
    Box(modifier.clip(RoundedCornerShape(radius.dp)), contentAlignment = Alignment.Center) {
        // 先铺斜纹占位；有图时叠实图覆盖（contentScale 用 Crop 铺满不变形）
        StripeSkeleton(Modifier.fillMaxSize(), label)
        // A blank or whitespace-only URL never reaches Coil, leaving only the labelled
        // placeholder. The image is drawn second, so it covers the stripes once it has something
        // to paint.
        if (url.isNotBlank()) {
            Image(
                painter = rememberAsyncImagePainter(url),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
internal fun StripeSkeleton(modifier: Modifier, label: String = "产品图") {
    Box(
        modifier = modifier.background(Color(0xFFEDE6D6)).drawBehind {
            // Each line rises at 45° from (x, height) to (x + height, 0). Starting at -height lets
            // the first line reach the left edge: in a 36-high box it runs from (-36, 36) to (0,
            // 0).
            var x = -size.height
            while (x < size.width) {
                drawLine(
                    color = Color(0x1F000000),
                    start = Offset(x, size.height),
                    end = Offset(x + size.height, 0f),
                    strokeWidth = 7f,
                )
                // The step and stroke are raw pixels, not dp. With width 100 and height 36, x
                // takes -36, -18, 0, … 90, giving 8 lines.
                x += 18f
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = Color(0x8A000000), fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

/** 唤起系统分享面板，发文字 = 标题+描述+链接。[scope]、[thumbUrl] 未使用 */
internal fun shareCopyLink(ctx: Context, scope: CoroutineScope, url: String, title: String, desc: String, thumbUrl: String?) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        // The title goes in both the subject and the first line of the text, because many targets
        // ignore the subject.
        putExtra(Intent.EXTRA_TEXT, "$title\n$desc\n$url")
    }
    ctx.startActivity(Intent.createChooser(send, "分享商品"))
}
