/*
 * Builds two Compose screens for tutorial videos: a list with horizontally scrolling column tabs,
 * and a detail page that plays the chosen video with a Media3 ExoPlayer. The list loads the
 * columns once, then reloads its videos whenever the tab or the column list changes. Tapping a row
 * calls openVideo, which writes the id, title and cover into TutorialCtx and then pushes the
 * detail route. The detail screen reads that id once, fetches the detail and gives its play URL to
 * one ExoPlayer held in a single PlayerView. Fullscreen state, screen orientation, system bars and
 * the player's own fullscreen icon are kept in step, and the playback position is carried across
 * configuration changes through TutorialCtx.
 */
package com.valdato.zeri.openvideo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.example.baselibrary.scale.UiScale
import com.valdato.zeri.R
import com.valdato.zeri.ui.scale.LocalV4FullBleed
import com.valdato.zeri.ui.scale.V4FullBleed
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.V4TopBar
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily

// ─── 教程列表（全部 + 栏目）─────────────────────

private val TUT_GRADS = listOf(
    listOf(V4.redCoral, V4.redBrand),
    listOf(Color(0xFF3A6E7E), Color(0xFF2F5D6E)),
    listOf(Color(0xFF1A8A6E), Color(0xFF0C6E58)),
    listOf(Color(0xFFC79A3E), Color(0xFFA87E2C)),
    listOf(Color(0xFF6A5AA0), Color(0xFF4C3F86)),
)
/**
 * Negative seeds clamp to 0, so seed -3 uses the first pair; with five pairs, seed 7 gives 7 % 5 =
 * 2, the third pair. Callers pass the video id, so each video always gets the same placeholder
 * colours.
 */
private fun gradOf(seed: Int) = TUT_GRADS[seed.coerceAtLeast(0) % TUT_GRADS.size]

@Composable
fun TutorialListScreen(nav: V4Nav) {
    val repo = remember { OpenVideoRepository() }
    // Tab index 0 means all videos; tab i + 1 maps to cols[i].
    var cols by remember { mutableStateOf<List<OvColumn>>(emptyList()) }
    var tab by remember { mutableIntStateOf(0) }
    var loading by remember { mutableStateOf(true) }
    var err by remember { mutableStateOf("") }
    val videos = remember { mutableStateListOf<OvVideoItem>() }

    // Runs once on entry. On failure cols stays empty and err keeps the message, so only the all
    // tab exists.
    LaunchedEffect(Unit) {
        val r = repo.columns()
        if (r.ok) cols = r.data?.columns ?: emptyList() else err = r.msg
    }

    // Per-column counts keyed by column id; the tab labels prefer these over the column's own
    // video_count.
    val counts = remember { mutableStateMapOf<Int, Int>() }

    // Re-runs whenever the tab or the column list changes, and a new run cancels the one still in
    // progress.
    LaunchedEffect(tab, cols) {
        // A column tab cannot be resolved before the columns arrive, so it waits for the run
        // triggered by cols; the all tab loads even with an empty column list.
        if (cols.isEmpty() && tab != 0) return@LaunchedEffect
        // Clearing first makes the list show the loading hint instead of the previous tab's videos
        // while this load runs.
        loading = true; err = ""; videos.clear()
        if (tab == 0) {
            val all = repo.allVideos(cols)
            // For the all tab the counts are replaced from the loaded videos, then each known
            // column without a count gets 0, so its tab shows only the name instead of falling
            // back to video_count.
            counts.clear(); counts.putAll(repo.recordedCounts(all))
            cols.forEach { counts.putIfAbsent(it.id, 0) }
            videos.addAll(all)
            loading = false
        } else {
            // Shifts back by one, so tab 3 reads cols[2].
            val col = cols.getOrNull(tab - 1) ?: return@LaunchedEffect
            // Only this one request is made, so a column shows no more than this call returns.
            val r = repo.videos(col.id, 1, 50)
            if (!r.ok) { err = r.msg } else {
                val list = r.data?.list ?: emptyList()
                // Stamps the column name into cateName so TutorialRow can show it in the subtitle;
                // the column's count becomes the number of returned items.
                list.forEach { it.cateName = col.name }
                counts[col.id] = list.size; videos.addAll(list)
            }
            // loading is cleared on both success and failure, so the when below can pick the error
            // or empty hint.
            loading = false
        }
    }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        V4TopBar("择日视频", "看得懂 · 用得上", onBack = nav.pop)
        // 横向可滚动的栏目 Tab
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TutTab("全部", tab == 0) { tab = 0 }
            cols.forEachIndexed { i, c ->
                val n = counts[c.id] ?: c.video_count
                // The count is added only when positive: a column with 12 videos reads "name 12",
                // and one with 0 shows just the name.
                TutTab(if (n > 0) "${c.name} $n" else c.name, tab == i + 1) { tab = i + 1 }
            }
        }
        when {
            // Hints appear only while the list is empty, checked in order: loading before error,
            // error before the empty-column hint.
            loading && videos.isEmpty() -> CenterHint("加载中…")
            err.isNotEmpty() && videos.isEmpty() -> CenterHint(err)
            videos.isEmpty() -> CenterHint("该栏目暂无教程视频")
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Keying rows by video id lets the list keep each row's state when items change.
                items(videos, key = { it.id }) { v ->
                    TutorialRow(v) { openVideo(nav, v.id, v.title, v.cover) }
                }
            }
        }
    }
}

@Composable
private fun TutTab(label: String, selected: Boolean, onClick: () -> Unit) {
    // clip comes before background so the fill follows the rounded shape, and padding after
    // clickable makes the whole pill tappable.
    Text(
        label,
        Modifier.clip(RoundedCornerShape(12.dp))
            .background(if (selected) V4.ink else V4.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = if (selected) Color.White else V4.ink2,
        fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
    )
}

@Composable
private fun CenterHint(text: String) {
    Box(
        Modifier.fillMaxSize().padding(top = 80.dp),
        contentAlignment = Alignment.TopCenter
    )
    { Text(text, color = V4.ink3, fontSize = 14.sp) }
}

@Composable
fun TutorialRow(v: OvVideoItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)).background(V4.surface)
            .clickable(onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The video id seeds the gradient, so each placeholder's colour is stable.
        VideoThumb(v.cover, v.duration, v.id, Modifier.width(132.dp).height(76.dp))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text the width left after the 132dp thumbnail and the spacer.
        Column(Modifier.weight(1f)) {
            Text(
                v.title.ifBlank { "教程视频" },
                color = V4.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                fontFamily = v4SerifFamily, maxLines = 2, overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(6.dp))
            // Adds the separator only when both parts exist: "category · teacher", just one of
            // them, or empty, in which case no Text is emitted.
            val sub = buildString {
                if (v.cateName.isNotBlank()) append(v.cateName)
                if (!v.teacher.isNullOrBlank()) { if (isNotEmpty()) append(" · "); append(v.teacher) }
            }
            if (sub.isNotEmpty())
                Text(
                    sub,
                    color = V4.ink3,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            Spacer(Modifier.height(4.dp))
            Text(
                "${v.views} 次观看", color = V4.ink4, fontSize = 11.sp,
                fontFamily = v4MonoFamily
            )
        }
    }
}

/** 视频缩略图:封面 → 渐变占位;右下时长,中央透明播放钮。 */
@Composable
fun VideoThumb(cover: String? = null, duration: String? = null, seed: Int = 0, modifier: Modifier = Modifier) {
    // The gradient is the Box background, so it shows while the cover loads or when there is none;
    // the image, play badge and duration are layered over it in that order.
    Box(
        modifier.clip(RoundedCornerShape(12.dp)).background(Brush.linearGradient(gradOf(seed))),
        contentAlignment = Alignment.Center,
    ) {
        if (!cover.isNullOrBlank()) {
            AsyncImage(
                model = cover, contentDescription = null,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
            )
        }
        // An 18dp corner on a 36dp box makes the translucent badge a circle.
        Box(
            Modifier.size(36.dp).clip(RoundedCornerShape(18.dp)).background(Color(0x55000000)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(R.drawable.ic_disc_play),
                null,
                Modifier.size(20.dp),
                tint = Color.White
            )
        }
        if (!duration.isNullOrBlank())
            // 999dp corners keep the duration chip a pill at any text width.
            Text(
                duration,
                Modifier.align(Alignment.BottomEnd).padding(6.dp).clip(RoundedCornerShape(999.dp))
                    .background(Color(0x66000000)).padding(horizontal = 7.dp, vertical = 2.dp),
                color = Color.White, fontSize = 9.5.sp, fontFamily = v4MonoFamily,
            )
    }
}

/** 打开视频详情(写入上下文后跳转)。 */
fun openVideo(nav: V4Nav, videoId: Int, title: String, cover: String?) {
    // The route push takes no arguments, so these fields must be written before push; the detail
    // screen reads videoId once when composed. A null cover is stored as an empty string.
    TutorialCtx.videoId = videoId
    TutorialCtx.videoTitle = title
    TutorialCtx.videoCover = cover ?: ""
    nav.push(V4Route.TUTORIAL_DETAIL)
}

// ─── 视频详情(Media3 播放)─────────────────────

@OptIn(UnstableApi::class)
@SuppressLint("UnsafeOptInUsageError")
@Composable
fun TutorialDetailScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { OpenVideoRepository() }
    // Remembered, so a later write to TutorialCtx does not change which video this screen loads.
    val videoId = remember { TutorialCtx.videoId }
    var detail by remember { mutableStateOf<OvVideoDetail?>(null) }
    var err by remember { mutableStateOf("") }
    // A key of the load effect; incrementing it fetches again.
    var retry by remember { mutableIntStateOf(0) }

    LaunchedEffect(videoId, retry) {
        err = ""
        // Ids of zero or less fail at once, without a request.
        if (videoId <= 0) {
            err = "视频不存在"; return@LaunchedEffect
        }
        val r = repo.video(videoId)
        when {
            // The first match wins. A failed or empty response shows the server message or a
            // generic one; a detail without a URL shows one of two messages, chosen by auth_error;
            // only a detail with a URL is stored, which starts the playback effect.
            !r.ok || r.data == null -> err = r.msg.ifBlank { "加载失败" }
            r.data!!.play_url.isBlank() -> err =
                if (!r.data!!.auth_error.isNullOrBlank()) "视频地址获取失败,请稍后重试" else "暂无播放地址"

            else -> detail = r.data!!
        }
    }

    val activity = ctx as? Activity
    // One player per screen instance, set to start as soon as it is ready.
    val exo = remember {
        ExoPlayer.Builder(ctx).build().apply { playWhenReady = true }
    }
    // The player is released whenever the screen leaves composition. Only when the activity is
    // being recreated for a configuration change are the id, position and play state saved for the
    // media-item effect to use.
    DisposableEffect(Unit) {
        onDispose {
            // 配置变更重建时记下进度,新页面接着播
            if (activity?.isChangingConfigurations == true) {
                TutorialCtx.resumeVideoId = videoId
                TutorialCtx.resumePositionMs = exo.currentPosition
                TutorialCtx.resumePlayWhenReady = exo.playWhenReady
            }
            exo.release()
        }
    }

    // 全屏状态跨重建保存
    var fullscreen by rememberSaveable(key = "zr_tutorial_fullscreen") { mutableStateOf(false) }
    val fullBleed = LocalV4FullBleed.current
    // Decides whether entering fullscreen locks the screen to landscape.
    val big = UiScale.isBig(ctx)
    // 播放器自带全屏图标当前所处的状态
    var fsIconOn by remember { mutableStateOf(false) }
    // Lets syncFsIcon reach the PlayerView. It is filled when playerView is created below, before
    // any effect runs.
    val pvRef = remember { arrayOfNulls<androidx.media3.ui.PlayerView>(1) }

    // 播放器全屏图标与 fullscreen 不一致时点一下,让图标跟上
    fun syncFsIcon() {
        // Simulating a click flips the player's own icon. The listener then records the new state
        // in fsIconOn and, because it already matches fullscreen, does not call setFullscreen
        // again.
        if (fsIconOn != fullscreen) {
            pvRef[0]?.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)?.performClick()
        }
    }

    // 切换全屏:同步全出血、屏幕方向、系统栏与播放器全屏图标
    fun setFullscreen(p: Boolean) {
        // If no full-bleed state is provided, this does nothing and only the local flag changes.
        fullBleed?.value = p
        fullscreen = p
        // 大屏进入全屏时不锁方向;退出全屏一律放开方向
        if ((!big || !p) && activity != null) {
            activity.requestedOrientation =
                if (p) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        if (activity != null) {
            activity.window?.let { win ->
                val c = WindowCompat.getInsetsController(win, win.decorView)
                if (p) {
                    c.hide(WindowInsetsCompat.Type.systemBars())
                } else {
                    c.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
        // Runs last so the icon is compared with the already updated fullscreen value.
        syncFsIcon()
    }

    // 进入页面时按保存的全屏态恢复沉浸式,并同步图标
    LaunchedEffect(Unit) {
        // rememberSaveable restores fullscreen after recreation, but the new window shows its
        // system bars, so they are hidden again here.
        if (fullscreen) {
            activity?.window?.let { w ->
                WindowCompat.getInsetsController(w, w.decorView).hide(WindowInsetsCompat.Type.systemBars())
            }
        }
        syncFsIcon()
    }

    // 离开页面时恢复系统栏。
    DisposableEffect(Unit) {
        // Shows the system bars whenever the screen leaves, whatever its fullscreen state.
        onDispose {
            val b = activity
            val w = b?.window
            if (w != null) {
                WindowCompat.getInsetsController(w, w.decorView)
                    .show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            }
        }
    }
    // Back is intercepted only in fullscreen, where it leaves fullscreen instead of popping the
    // screen.
    BackHandler(fullscreen) { setFullscreen(false) }

    // Called on every composition with the current fullscreen flag.
    V4FullBleed(fullscreen)

    // Created once and bound to the remembered player, so layout changes never rebuild it.
    val playerView = remember {
        PlayerView(ctx).apply {
            // 首帧不自动弹出控制条,下一帧恢复
            setControllerAutoShow(false)
            setPlayer(exo)
            // The posted call runs after the current frame, turning auto-show back on for later
            // interactions.
            post { setControllerAutoShow(true) }
            setUseController(true)
            // 全屏按钮接到自己的全屏切换
            setFullscreenButtonClickListener { isFullScreen ->
                fsIconOn = isFullScreen
                // A user tap switches fullscreen; a click from syncFsIcon already matches and only
                // updates fsIconOn.
                if (isFullScreen != fullscreen) setFullscreen(isFullScreen)
            }
            setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }.also { pvRef[0] = it }
    }

    // 播放器做成可移动内容,布局切换时不重建
    val playerContent = remember {
        movableContentOf {
            // The factory returns the remembered view instead of building one, so when the player
            // leaves and re-enters composition, for example after a retry, the same PlayerView
            // comes back.
            AndroidView(factory = { playerView }, modifier = Modifier.fillMaxSize())
        }
    }

    // Keyed on the URL, so a new detail with an unchanged URL does not reload; it does nothing
    // while detail is null.
    LaunchedEffect(detail?.play_url) {
        val d = detail ?: return@LaunchedEffect
        if (d.play_url.isBlank()) return@LaunchedEffect
        exo.setMediaItem(
            MediaItem.Builder().setUri(d.play_url)
                .apply { if (d.play_url_type == "hls") setMimeType(MimeTypes.APPLICATION_M3U8) }
                .build()
        )
        // Resumes only when the saved id matches. For example, rotating at 42000 ms seeks to 42000
        // and keeps the saved playing or paused state. The fields are then reset, so the next open
        // starts at 0 and plays.
        val resuming = TutorialCtx.resumeVideoId == videoId
        if (resuming && TutorialCtx.resumePositionMs > 0L) exo.seekTo(TutorialCtx.resumePositionMs)
        val playAfterResume = if (resuming) TutorialCtx.resumePlayWhenReady else true
        TutorialCtx.resumeVideoId = 0; TutorialCtx.resumePositionMs = 0L; TutorialCtx.resumePlayWhenReady =
        true
        // prepare follows the seek, and playWhenReady is set last so the resumed paused state
        // holds.
        exo.prepare(); exo.playWhenReady = playAfterResume
    }

    Column(Modifier.fillMaxSize().background(if (fullscreen) Color.Black else V4.bg)) {
        if (!fullscreen) V4TopBar(TutorialCtx.videoTitle.ifBlank { "择日视频" }, onBack = nav.pop)
        // 全屏时播放器铺满整屏,非全屏保持 16:9。
        val playerMod = if (fullscreen) Modifier.fillMaxSize().background(Color.Black)
        else Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)
        // Shows, in priority order, the error with a retry button, the loading text, or the
        // player; errors are not drawn in fullscreen.
        Box(playerMod, contentAlignment = Alignment.Center) {
            // 非全屏且有错误时显示错误与重试按钮。
            if (!fullscreen && err.isNotEmpty()) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        err,
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(12.dp))
                    // The tap clears detail so the loading text replaces the old player until the
                    // new fetch finishes; the effect clears err when it starts.
                    Text(
                        "点击重试",
                        Modifier.clip(RoundedCornerShape(999.dp)).background(V4.red)
                            .clickable { detail = null; retry++ }
                            .padding(horizontal = 18.dp, vertical = 8.dp),
                        color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                    )
                }
            } else if (detail == null) {
                Text("加载中…", color = Color.White, fontSize = 14.sp)
            } else playerContent()
        }
        // 详情区:全屏时隐藏。
        if (!fullscreen) Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)
        ) {
            Text(
                (detail?.title ?: TutorialCtx.videoTitle).ifBlank { "择日视频" },
                color = V4.ink, fontSize = 19.sp, fontWeight = FontWeight.Bold,
                fontFamily = v4SerifFamily,
            )
            Spacer(Modifier.height(8.dp))
            detail?.let { d ->
                Text(
                    buildString {
                        // The separator is added only after a teacher: teacher X with 10 views
                        // gives "X · 10 次观看", and no teacher gives "10 次观看".
                        if (!d.teacher.isNullOrBlank()) append(d.teacher); if (isNotEmpty()) append(" · ")
                        append("${d.views} 次观看")
                    },
                    color = V4.ink3, fontSize = 12.5.sp, fontFamily = v4MonoFamily,
                )
                // The intro HTML is reduced to plain text; a blank result hides the section and
                // its spacer.
                val intro = htmlToText(d.intro)
                if (intro.isNotBlank()) {
                    Spacer(Modifier.height(16.dp))
                    Text(intro, color = V4.ink2, fontSize = 14.5.sp, lineHeight = 24.sp)
                }
            }
        }
    }
}

/** 极简 html→纯文本(简介只取文字)。 */
private fun htmlToText(html: String?): String {
    // Null or blank input gives an empty string.
    if (html.isNullOrBlank()) return ""
    // <br>, <br/>, <br /> and </p>, in any letter case, become newlines before the tags are
    // stripped, so paragraph breaks survive.
    var s = html.replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")
        .replace(Regex("</p>", RegexOption.IGNORE_CASE), "\n")
    // Removes every remaining tag: "<b>Hi</b><br>there" ends up as "Hi\nthere".
    s = s.replace(Regex("<[^>]+>"), "")
    // "&amp;" is decoded after the other entities only in this listed order, and just these five
    // entities are handled.
    return s.replace("&nbsp;", " ").replace("&amp;", "&").replace("&lt;", "<")
        .replace("&gt;", ">").replace("&quot;", "\"").trim()
}
