/*
 * Shows one book's detail page: a header card with cover, metadata, a read button and an offline
 * button, then a collapsible table of contents. The screen takes the book id, an optional brief
 * book and focus ids from DianjiCtx, loads the full detail through DianjiRepository in a
 * LaunchedEffect keyed on that id, and keeps the results in remembered state that BookHead and Toc
 * render. Navigation writes the chosen volume and piece ids back into DianjiCtx before pushing a
 * route, so the next screen reads them from there. Offline download, re-download and delete run in
 * a coroutine scope and report back through a shared toast.
 */
package com.valdato.zeri.dianji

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4TopBar
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import kotlinx.coroutines.launch

/**
 * Holds all page state here, so BookHead and Toc stay stateless and only report taps back through
 * callbacks.
 */
@Composable
fun DianjiDetailScreen(nav: V4Nav) {
    // Remembered so one repository instance serves the whole screen; lastFromFixture is read from
    // this same instance after the detail call.
    val repository = remember { DianjiRepository() }
    val bookId = DianjiCtx.bookId
    // Starts from the brief book passed through DianjiCtx so the title and header can show before
    // loading finishes; an empty DjBook is used when none was passed.
    val book = remember {
        mutableStateOf(DianjiCtx.bookBrief ?: DjBook())
    }
    val volumes = remember { mutableStateOf(emptyList<DjVolume>()) }
    val progress = remember { mutableStateOf<DjProgress?>(null) }
    // Ids of the volumes currently open in the table of contents; toggling adds or removes one id.
    val expanded = remember { mutableStateOf(setOf<Int>()) }
    val loading = remember { mutableStateOf(true) }
    val sample = remember { mutableStateOf(false) }
    val err = remember { mutableStateOf("") }
    // Non-null means an offline copy of this book exists. It is read once at first composition and
    // afterwards changed only by the download and delete actions below.
    val offMeta = remember { mutableStateOf(DianjiOffline.meta(bookId)) }
    val downloading = remember { mutableStateOf(false) }
    val offMenu = remember { mutableStateOf(false) }
    val offlineMode = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf("") }

    val scope = rememberCoroutineScope()

    // Runs again only if bookId changes, and is cancelled when the screen leaves composition.
    LaunchedEffect(bookId) {
        loading.value = true
        err.value = ""
        val result = repository.detail(bookId)
        if (result.isSuccess()) {
            val data = result.data ?: DjDetailData()
            // The offline banner is shown only when the repository reports success with the exact
            // message "offline".
            offlineMode.value = result.message == "offline"
            // An id of 0 means the response carried no usable book, so the brief book already
            // shown is kept.
            if (data.book.id != 0) {
                book.value = data.book
            }
            volumes.value = data.volumes
            // Progress combines the locally stored record with the server's progress through
            // DianjiProgressStore.merge, so either source can fill the "continue" target.
            progress.value = DianjiProgressStore.merge(DianjiProgressStore.load(bookId), data.progress)
            DianjiCtx.volumes = data.volumes
            // A volume id already set in DianjiCtx wins over the server progress. For example,
            // with a context id of 0 and a progress volumeId of 12, volume 12 opens if it exists;
            // if it does not, the first volume that has pieces opens instead, and nothing opens
            // when no volume has pieces.
            val focusVolume = if (DianjiCtx.volumeId != 0) DianjiCtx.volumeId else (data.progress?.volumeId ?: 0)
            expanded.value = if (focusVolume != 0 && data.volumes.any { it.id == focusVolume }) {
                setOf(focusVolume)
            } else {
                data.volumes.firstOrNull { it.pieces.isNotEmpty() }?.let { setOf(it.id) } ?: emptySet()
            }
        } else {
            // A 404 gets a fixed message; any other failure shows the repository's own message.
            err.value = if (result.code == 404) "该书已下架" else result.message
        }
        // Read after the call whether it succeeded or failed, so the sample badge reflects this
        // load.
        sample.value = repository.lastFromFixture
        loading.value = false
    }

    // The outer Box lets the toast draw on top of the scrolling column.
    Box(Modifier.fillMaxSize()) {
    Column(Modifier.fillMaxSize().background(V4.bg)) {
        V4TopBar(book.value.title.ifBlank { "典籍" }, onBack = nav.pop)

        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
        ) {
            DjSearchBar("检索条文", DjSearchScope.CONTENT.label, onClick = {
                DianjiCtx.searchScope = DjSearchScope.CONTENT
                DianjiCtx.searchKeyword = ""
                nav.push(DjRoute.DIANJI_SEARCH)
            })
            DjSampleBadge(sample.value)
            if (offlineMode.value) {
                Text("网络不可用,正在阅读离线版本", color = V4.gold2, fontSize = 11.sp, modifier = Modifier.padding(top = 8.dp))
            }
            // Downloading is checked first, so a re-download of an existing copy shows progress
            // rather than the finished label.
            val offLabel = when {
                downloading.value -> "下载中…"
                offMeta.value != null -> "已离线"
                else -> "下载离线"
            }
            // With an existing copy, a tap opens the management menu; otherwise it starts a
            // download unless one is already running.
            BookHead(
                book = book.value,
                progress = progress.value,
                offlineLabel = offLabel,
                offlineDone = offMeta.value != null,
                onOffline = {
                    if (offMeta.value != null) offMenu.value = true
                    else if (!downloading.value) {
                        // Set before launching, so a second tap during the download falls through
                        // the guard above.
                        downloading.value = true
                        scope.launch {
                            val r = repository.downloadOffline(bookId, book.value.title)
                            if (r.isSuccess()) offMeta.value = r.data
                            // Success, or any failure other than 401, shows the repository's
                            // message; a 401 shows a login prompt instead.
                            toast.value = if (r.isSuccess() || r.code != 401) r.message else "请先登录再下载离线"
                            downloading.value = false
                        }
                    }
                },
                onRead = {
                    val target = progress.value?.pieceId?.takeIf { it != 0 }
                        ?: volumes.value.firstOrNull { it.pieces.isNotEmpty() }?.pieces?.firstOrNull()?.id
                    if (target != null) {
                        // The target is the progress piece when it is non-zero, else the first
                        // piece of the first volume that has any pieces; with neither, the tap
                        // does nothing.
                        DianjiCtx.pieceId = target
                        // Without progress, the volume is found by searching for the one that
                        // contains the target piece, falling back to 0; with progress, its
                        // volumeId is used as is.
                        DianjiCtx.volumeId = if (progress.value == null) {
                            volumes.value.firstOrNull { v -> v.pieces.any { it.id == target } }?.id ?: 0
                        } else {
                            progress.value!!.volumeId
                        }
                        // Both ids are written to DianjiCtx before the push, because the reading
                        // screen reads them from there.
                        nav.push(DjRoute.DIANJI_READ)
                    }
                }
            )
            // Only one body shows, in this order: loading, error, empty catalogue, then the table
            // of contents. The highlighted piece is the DianjiCtx piece id, else the progress
            // piece id, else 0, which matches no piece.
            when {
                loading.value -> Text(
                    "加载中…",
                    color = V4.ink4,
                    fontSize = 12.5.sp,
                    modifier = Modifier.padding(top = 20.dp)
                )
                err.value.isNotBlank() -> Text(
                    err.value,
                    color = V4.ink4,
                    fontSize = 12.5.sp,
                    modifier = Modifier.padding(top = 20.dp)
                )
                volumes.value.isEmpty() -> Text(
                    "本书暂无目录",
                    color = V4.ink4,
                    fontSize = 12.5.sp,
                    modifier = Modifier.padding(top = 20.dp)
                )
                else -> Toc(
                    volumes.value,
                    expanded.value,
                    DianjiCtx.pieceId.takeIf { it != 0 } ?: progress.value?.pieceId?.takeIf { it != 0 } ?: 0,
                    { id ->
                        expanded.value = if (expanded.value.contains(id)) expanded.value - id else expanded.value + id
                    }
                ) { v, p ->
                    DianjiCtx.volumeId = v.id
                    // Tapping a piece overrides both context ids, so this choice also decides the
                    // focus volume the next time this screen loads.
                    DianjiCtx.pieceId = p.id
                    nav.push(DjRoute.DIANJI_READ)
                }
            }
        }
    }

    // 离线管理菜单
    if (offMenu.value) {
        // The confirm action re-downloads the book to pick up changes, and the dismiss action
        // deletes the offline copy; tapping outside only closes the menu.
        AlertDialog(
            onDismissRequest = { offMenu.value = false },
            confirmButton = {
                Text("检查更新", color = V4.redDeep, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.clickable {
                    offMenu.value = false
                    // Same downloading guard as the header button, so the two entry points cannot
                    // start downloads at the same time.
                    if (!downloading.value) {
                        downloading.value = true
                        scope.launch {
                            val r = repository.downloadOffline(bookId, book.value.title)
                            if (r.isSuccess()) offMeta.value = r.data
                            toast.value = if (r.isSuccess() || r.code != 401) r.message else "请先登录再下载离线"
                            downloading.value = false
                        }
                    }
                }.padding(8.dp))
            },
            dismissButton = {
                Text("删除离线", color = V4.red, fontSize = 14.sp, modifier = Modifier.clickable {
                    offMenu.value = false
                    // The delete runs in the coroutine first; clearing offMeta afterwards turns
                    // the header label back to the download state.
                    scope.launch { DianjiOffline.delete(bookId); offMeta.value = null; toast.value = "已删除" }
                }.padding(8.dp))
            },
            title = { Text("离线《${book.value.title}》", color = V4.ink, fontSize = 16.sp, fontWeight = FontWeight.Bold) },
            text = { Text(offMeta.value?.let { "已下载 ${DjOfflineMapper.sizeLabel(it.size)},无网时也能阅读正文。" } ?: "", color = V4.ink2, fontSize = 13.sp, lineHeight = 19.sp) },
            containerColor = V4.surface,
        )
    }
    // DjToast shows any non-empty message; its callback clears the text so the same message can be
    // shown again later.
    DjToast(toast.value) { toast.value = "" }
    }
}

/**
 * Header card that only renders what it is given and forwards taps to onRead and onOffline.
 */
@Composable
private fun BookHead(
    book: DjBook,
    progress: DjProgress?,
    offlineLabel: String,
    offlineDone: Boolean,
    onOffline: () -> Unit,
    onRead: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(V4.surface)
            .padding(13.dp),
        verticalAlignment = Alignment.Top,
    ) {
        DjCover(book.title, Modifier.size(58.dp, 78.dp), cornerRadius = 12)
        Column(
            Modifier.weight(1f).padding(start = 13.dp),
        ) {
            Text(
                book.title,
                color = V4.ink,
                fontSize = 16.sp,
                fontFamily = v4SerifFamily,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Only non-empty parts are joined with " · ". For example, a blank dynasty,
            // volumeCount 3, and hasImage with pageCount 0 give just "3 卷"; when every part is
            // missing, the line is skipped.
            val meta = mutableListOf<String>()
            if (book.dynasty.isNotBlank()) meta.add(book.dynasty)
            if (book.volumeCount > 0) meta.add("${book.volumeCount} 卷")
            if (book.hasImage && book.pageCount > 0) meta.add("含原图 ${book.pageCount} 页")
            val metaText = meta.joinToString(" · ")
            if (metaText.isNotBlank()) {
                Text(metaText, color = V4.ink3, fontSize = 11.sp, modifier = Modifier.padding(top = 5.dp))
            }
            if (book.explainVolumeCount > 0) {
                Text(
                    "已完成释文 ${book.explainVolumeCount} 卷",
                    color = V4.ink3,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
            Row(Modifier.padding(top = 9.dp), horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // The button says "continue" only when progress exists and has a non-blank volume
                // label; otherwise it shows the start-reading text.
                Text(
                    if (progress != null && progress.volumeLabel.isNotBlank()) "继续读 ${progress.volumeLabel}" else "开始阅读",
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(V4.redDeep)
                        .clickable { onRead() }.padding(horizontal = 12.dp, vertical = 5.dp),
                )
                // offlineDone switches this pill to the gold colours once an offline copy exists.
                Text(
                    offlineLabel,
                    color = if (offlineDone) V4.gold2 else V4.ink2,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clip(RoundedCornerShape(999.dp))
                        .background(if (offlineDone) V4.goldBg else V4.surface3)
                        .clickable { onOffline() }.padding(horizontal = 12.dp, vertical = 5.dp),
                )
            }
        }
    }
}

/**
 * Draws one header row per volume; only volumes whose id is in expanded also list their pieces,
 * and the row whose id equals currentPieceId is highlighted.
 */
@Composable
private fun Toc(
    volumes: List<DjVolume>,
    expanded: Set<Int>,
    currentPieceId: Int,
    onToggle: (Int) -> Unit,
    onPiece: (DjVolume, DjPiece) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(V4.surface)
    ) {
        volumes.forEachIndexed { index, volume ->
            val open = expanded.contains(volume.id)
            // Dividers go only between volumes, never above the first one.
            if (index > 0) Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(V4.surface2)
                    .clickable { onToggle(volume.id) }
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    volume.displayLabel,
                    color = V4.ink,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = v4SerifFamily,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Closed volumes show volume.pieceCount, which is a separate field from the size
                // of the pieces list.
                Text(
                    if (open) "已展开" else "${volume.pieceCount} 篇",
                    color = V4.ink4,
                    fontSize = 10.sp,
                    fontFamily = v4MonoFamily,
                    modifier = Modifier.padding(end = 9.dp),
                )
                // The chevron turns 90 degrees to point down while the volume is open.
                Icon(
                    painter = painterResource(com.valdato.zeri.R.drawable.ic_disc_chevron),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp).rotate(if (open) 90f else 0f),
                    tint = V4.ink4,
                )
            }
            if (open) {
                // A piece is marked current by id equality alone, so a current id of 0 leaves
                // every row unmarked.
                volume.pieces.forEach { piece ->
                    val current = piece.id == currentPieceId
                    // Drawn before every piece, including the first, so the list is separated from
                    // its volume header.
                    Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(if (current) V4.redBg else V4.surface)
                            .clickable { onPiece(volume, piece) }
                            .padding(start = 26.dp, top = 12.dp, end = 14.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            piece.title,
                            color = if (current) V4.redDeep else V4.ink,
                            fontSize = 13.5.sp,
                            fontWeight = if (current) FontWeight.Bold else FontWeight.Normal,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The note badge appears only for pieces with at least one note.
                        if (piece.noteCount > 0) {
                            Text(
                                "批注 ${piece.noteCount}",
                                color = V4.gold2,
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(end = 10.dp).clip(RoundedCornerShape(5.dp)).background(V4.goldBg).padding(horizontal = 6.dp, vertical = 2.dp),
                            )
                        }
                        // "%02d" pads to two digits, so page 7 shows as "页 07" and page 123 as "页
                        // 123"; a page number of 0 or less shows nothing.
                        Text(
                            if (piece.pageNo > 0) "页 %02d".format(piece.pageNo) else "",
                            color = V4.ink4,
                            fontSize = 10.sp,
                            fontFamily = v4MonoFamily,
                        )
                    }
                }
            }
        }
    }
}
