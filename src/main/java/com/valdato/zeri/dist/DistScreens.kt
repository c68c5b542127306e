/*
 * Compose screens for the distribution feature: a center hub, invite sharing, rules, a welcome
 * step for binding an inviter, reward and withdrawal lists, payee details, withdrawal and team.
 * Each screen wraps its content in DistPage, a top bar over one LazyColumn, and moves between
 * pages by pushing V4Route entries on the shared V4Nav. Center, invite and withdraw share the
 * cached DistCtx.summary through rememberSummary, which fetches it and keeps an error text whose
 * clearing triggers a retry. Network calls go through DistRepo inside LaunchedEffect or a
 * remembered coroutine scope, while DistCore supplies formatting, validation and note texts.
 */
package com.valdato.zeri.dist

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.V4TopBar
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 分销各页外壳：标题取自路由，内容为一列。 */
@Composable
private fun DistPage(route: V4Route, nav: V4Nav, onBack: () -> Unit = nav.pop, content: LazyListScope.() -> Unit) {
    // onBack defaults to nav.pop but can be replaced, as the welcome page does. content is a
    // LazyListScope builder, so callers add item and items blocks rather than plain composables.
    Column(Modifier.fillMaxSize().background(V4.bg)) {
        V4TopBar(route.title, onBack = onBack)
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 24.dp), content = content)
    }
}

/** 概览：已加载则直接用，否则请求一次；返回加载错误文本。 */
@Composable
private fun rememberSummary(): MutableState<String> {
    // An empty string means no error, and the effect is keyed on whether it is empty. On first
    // composition the key is true and the summary is requested. A failure stores a message, which
    // flips the key to false, and that relaunch returns at once. A retry that empties the text
    // flips the key back to true and requests again.
    val err = remember { mutableStateOf("") }
    LaunchedEffect(err.value.isEmpty()) {
        if (err.value.isNotEmpty()) return@LaunchedEffect
        val r = DistRepo.summary()
        // A success without data counts as a failure, and a blank message falls back to a fixed
        // text, so err is never left empty after a failed load.
        if (r.isSuccess() && r.data != null) DistCtx.summary = r.data else err.value = r.message.ifBlank { "加载失败" }
    }
    return err
}

@Composable
private fun EntryRow(title: String, sub: String = "", onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = V4.ink, fontSize = 14.5.sp, fontWeight = FontWeight.SemiBold)
        // sub is always followed by the arrow, so with the default empty sub the row shows just
        // the arrow.
        Text("$sub ›", color = V4.ink3, fontSize = 12.5.sp)
    }
}

@Composable
private fun PrimaryButton(label: String, enabled: Boolean, onClick: () -> Unit) = Button(onClick, Modifier.fillMaxWidth().height(46.dp),
    enabled = enabled, colors = ButtonDefaults.buttonColors(containerColor = V4.red, contentColor = V4.distOnRed,
        disabledContainerColor = V4.hair2, disabledContentColor = V4.ink3)) { Text(label, fontSize = 15.sp, fontWeight = FontWeight.Bold) }

/** 我的「推广卡」：进入邀请奖励中心。 */
@Composable
fun DistPromoCard(onTap: () -> Unit) {
    // Both labels come from V4Route titles, so renaming a route also renames the card; the whole
    // row is the tap target.
    Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(V4.distStage).clickable(onClick = onTap)
        .padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(V4Route.DIST_CENTER.title, Modifier.weight(1f), color = V4.distHeroGold, fontSize = 16.sp,
            fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
        Text("${V4Route.DIST_INVITE.title} ›", color = V4.distHeroSub, fontSize = 12.5.sp)
    }
}

/** 分销入口关闭时的「我的案例」宽卡。 */
@Composable
fun MineCaseWideCard(onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(V4.surface).clickable(onClick = onClick)
        .padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("我的案例", Modifier.weight(1f), color = V4.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text("›", color = V4.ink3, fontSize = 15.sp)
    }
}

@Composable
fun DistCenterScreen(nav: V4Nav) {
    // s comes from the shared cache, and a cached summary takes precedence over any error text, so
    // a stale error is hidden once a summary exists.
    val err = rememberSummary()
    val s = DistCtx.summary
    DistPage(V4Route.DIST_CENTER, nav) {
        item {
            when {
                // Checked in order: an error shows only while nothing is cached, and its retry
                // clears err, which restarts the fetch in rememberSummary.
                s == null && err.value.isNotEmpty() -> DistError(err.value) { err.value = "" }
                s == null -> DistLoading()
                else -> Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(V4.distStage).padding(16.dp)) {
                    Text(s.code, color = V4.distHeroGold, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                    Text("${V4Route.DIST_TEAM.title} ${s.invitees}", color = V4.distHeroInk, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
                    // The withdrawable balance appears only for cash accounts; DistCore.yuan
                    // formats the cent value.
                    if (s.isCash) Text(DistCore.yuan(s.cashWithdrawableCent), color = V4.distHeroInk, fontSize = 20.sp,
                        fontFamily = v4MonoFamily, modifier = Modifier.padding(top = 10.dp))
                }
            }
        }
        // With no summary, the page stops after the status item, so the entry list never renders
        // against null fields.
        if (s == null) return@DistPage
        item { Spacer(Modifier.height(12.dp)); SectionNote(DistCore.centerNote(s.isCash, s.freezeDays)); Spacer(Modifier.height(12.dp)) }
        item {
            Column(Modifier.fillMaxWidth().distCard()) {
                EntryRow(V4Route.DIST_INVITE.title) { nav.push(V4Route.DIST_INVITE) }
                RowLine(); EntryRow(V4Route.DIST_TEAM.title, "${s.invitees}") { nav.push(V4Route.DIST_TEAM) }
                // The rewards row depends on both signed and isCash through
                // DistCore.showRewardsEntry, while the withdraw and history rows need isCash
                // alone.
                if (DistCore.showRewardsEntry(s.signed, s.isCash)) {
                    RowLine(); EntryRow(V4Route.DIST_REWARDS.title, DistCore.rewardsEntrySub(s.signed)) { nav.push(V4Route.DIST_REWARDS) }
                }
                if (s.isCash) {
                    RowLine(); EntryRow(V4Route.DIST_WITHDRAW.title, DistCore.yuan(s.cashWithdrawableCent)) { nav.push(V4Route.DIST_WITHDRAW) }
                    RowLine(); EntryRow(V4Route.DIST_WITHDRAWS.title) { nav.push(V4Route.DIST_WITHDRAWS) }
                }
                RowLine(); EntryRow(V4Route.DIST_RULES.title) { nav.push(V4Route.DIST_RULES) }
            }
        }
    }
}

@Composable
fun DistInviteScreen(nav: V4Nav) {
    val err = rememberSummary()
    val s = DistCtx.summary
    val ctx = LocalContext.current
    val clipboard = LocalClipboardManager.current
    DistPage(V4Route.DIST_INVITE, nav) {
        item {
            when {
                s == null && err.value.isNotEmpty() -> DistError(err.value) { err.value = "" }
                s == null -> DistLoading()
                else -> Column(Modifier.fillMaxWidth().distCard().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The share URL is derived from inviteUrl; when it comes out empty, the
                    // copy-link and share buttons are disabled, but copying the code still works.
                    val url = DistCore.shareUrl(s.inviteUrl)
                    Text(s.code, color = V4.ink, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                    Text(url, color = V4.ink3, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
                    Row(Modifier.padding(top = 14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        TextButton({ clipboard.setText(AnnotatedString(s.code)); distToast(ctx, "已复制") }) { Text("复制邀请码", color = V4.redDeep) }
                        TextButton({ clipboard.setText(AnnotatedString(url)); distToast(ctx, "已复制") }, enabled = url.isNotEmpty()) { Text("复制链接", color = V4.redDeep) }
                        TextButton({
                            // The shared text puts title, description and URL on three lines, and
                            // the chooser reuses the title as its header.
                            val text = "${DistCore.SHARE_TITLE}\n${DistCore.SHARE_DESC}\n$url"
                            ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, text), DistCore.SHARE_TITLE))
                        }, enabled = url.isNotEmpty()) { Text("分享", color = V4.redDeep) }
                    }
                }
            }
        }
    }
}

@Composable
fun DistRulesScreen(nav: V4Nav) {
    val s = DistCtx.summary
    DistPage(V4Route.DIST_RULES, nav) {
        // This page never fetches the summary. With none cached, it passes isCash as null and
        // falls back to rate 0.0 and 7 days for both freeze and bind. Each entry is a title/body
        // pair, and a blank title is not drawn.
        items(DistCore.rulesItems(s?.isCash, s?.ratePct ?: 0.0, s?.freezeDays ?: 7, s?.bindDays ?: 7)) { (title, body) ->
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                if (title.isNotBlank()) Text(title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(body, color = V4.ink2, fontSize = 13.sp, lineHeight = 20.sp)
            }
        }
    }
}

@Composable
fun DistWelcomeScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read once and remembered: the first clip item is coerced to text and passed to
    // DistCore.codeFromClipboard, while a missing or empty clip passes null.
    val pasted = remember { DistCore.codeFromClipboard(ctx.getSystemService(android.content.ClipboardManager::class.java)
        ?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(ctx)?.toString()) }
    var code by remember { mutableStateOf(pasted) }
    var inviter by remember { mutableStateOf<DistInviter?>(null) }
    val busy = remember { mutableStateOf(false) }
    val err = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        // The invite lookup uses the pasted code, not what the user types, and an inviter with a
        // blank code counts as none. code is filled from the inviter only if it is still empty
        // when the request returns, so text typed meanwhile is kept.
        inviter = DistRepo.inviteState(pasted).data?.inviter?.takeIf { it.code.isNotBlank() }
        if (code.isEmpty()) code = inviter?.code.orEmpty()
    }
    // Back goes through closeWelcome with enter = false rather than a plain pop.
    DistPage(V4Route.DIST_WELCOME, nav, onBack = { closeWelcome(nav, enter = false) }) {
        item {
            inviter?.let { Text(DistCore.inviterLine(it.name, it.code), color = V4.ink2, fontSize = 13.sp, modifier = Modifier.padding(bottom = 10.dp)) }
            // Each edit goes through DistCore.codeFromInput; if that yields nothing, the raw text
            // is uppercased and cut to CODE_LEN characters, so typing "ab12" gives "AB12" when
            // CODE_LEN is at least 4.
            OutlinedTextField(code, { code = DistCore.codeFromInput(it).ifEmpty { it.uppercase().take(DistCore.CODE_LEN) } },
                Modifier.fillMaxWidth(), singleLine = true, label = { Text(V4Route.DIST_WELCOME.title) })
            err.value?.let { Text(it, color = V4.red, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp)) }
            Spacer(Modifier.height(16.dp))
            PrimaryButton("关联邀请人", DistCore.normCode(code).isNotEmpty() && !busy.value) {
                // busy is set before launching, which disables both this button and Skip, so a
                // second tap cannot start another request. The code is normalised again for
                // sending, and DistCore.bindVia receives both the pasted and the current code.
                busy.value = true; err.value = null
                scope.launch { bindWelcomeInvite(DistCore.normCode(code), DistCore.bindVia(pasted, code), ctx, busy, nav, err) }
            }
            TextButton({ busy.value = true; scope.launch { skipWelcomeInvite(busy, nav) } }, Modifier.fillMaxWidth(), enabled = !busy.value) {
                Text("跳过", color = V4.ink3)
            }
        }
    }
}

@Composable
fun DistRewardsScreen(nav: V4Nav) {
    val s = DistCtx.summary
    val scope = rememberCoroutineScope()
    // Computed once from the clock at first composition; the first entry is the default month.
    val months = remember { DistCore.recentMonths(System.currentTimeMillis()) }
    // The default kind comes from the cached summary; with no summary, s?.isCash == true is false,
    // giving the non-cash default.
    val kind = remember { mutableStateOf(DistCore.defaultRewardKind(s?.isCash == true)) }
    val month = remember { mutableStateOf(months.first()) }
    val rows = remember { mutableStateListOf<DistReward>() }
    val loading = remember { mutableStateOf(false) }
    val gen = remember { mutableStateOf(0) }
    val page = remember { mutableStateOf(0) }
    val total = remember { mutableStateOf(0) }
    val err = remember { mutableStateOf("") }
    val menuOpen = remember { mutableStateOf(false) }
    // All list state is handed to load as separate holders; the last argument is true for the
    // first load and for retry, and false when fetching the next page.
    LaunchedEffect(Unit) { load(rows, scope, loading, gen, page, total, kind, month, err, true) }
    // net sums DistCore.netOf over the loaded rows only, so with 20 of 50 records loaded, the
    // header shows the net of those 20. Cash shows a signed yuan amount, other kinds show points.
    val net = rows.sumOf { DistCore.netOf(it.status, it.amount, it.reversed) }
    val head = DistRewardsItemContent(kind.value == "points", s, scope, kind, rows, loading, gen, page, total, month, err,
        if (kind.value == "cash") DistCore.yuanSign(net) else DistCore.points(net), menuOpen, months)
    val row = DistRewardItemContent(rows, rows)
    DistPage(V4Route.DIST_REWARDS, nav) {
        item { head.Content(this) }
        items(rows.size, contentType = DistRewardItemContentType(rows)) { row(this, it) }
        item {
            when {
                rows.isEmpty() && loading.value -> DistLoading()
                rows.isEmpty() && err.value.isNotEmpty() -> DistError(err.value) { load(rows, scope, loading, gen, page, total, kind, month, err, true) }
                rows.isEmpty() -> SectionNote("本月还没有奖励记录")
                // Order matters: the loading, error and empty states apply only to an empty list.
                // When fewer rows than total are loaded, the footer itself starts the next page.
                // LazyColumn composes it only near the viewport, and the rows.size key re-arms it
                // after each appended page.
                rows.size < total.value -> LaunchedEffect(rows.size) { load(rows, scope, loading, gen, page, total, kind, month, err, false) }
            }
        }
    }
}

@Composable
fun DistWithdrawsScreen(nav: V4Nav) {
    val scope = rememberCoroutineScope()
    val rows = remember { mutableStateListOf<DistWithdrawItem>() }
    val loading = remember { mutableStateOf(false) }
    val page = remember { mutableStateOf(0) }
    val err = remember { mutableStateOf("") }
    val more = remember { mutableStateOf(false) }
    // Loads the first page on entry with reset = true; later paging and error handling go through
    // the footer object built from the same holders.
    LaunchedEffect(Unit) { loadDistWithdraws(scope, loading, page, rows, more, err, reset = true) }
    val footer = DistWithdrawsItemContent(rows, scope, loading, page, err, more)
    DistPage(V4Route.DIST_WITHDRAWS, nav) {
        withdrawItemsIndexedContent(rows)
        item { footer(this) }
    }
}

@Composable
fun DistPayeeScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val idCard = remember { mutableStateOf("") }
    val bank = remember { mutableStateOf("") }
    val branch = remember { mutableStateOf("") }
    val card = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val reload = remember { mutableStateOf(0) }
    val err = remember { mutableStateOf("") }
    var consented by remember { mutableStateOf(false) }
    var payee by remember { mutableStateOf<DistPayee?>(null) }
    // Keyed on reload, so raising that counter re-reads the payee; a failed read leaves the form
    // and payee untouched.
    LaunchedEffect(reload.value) {
        val p = DistRepo.payee().data ?: return@LaunchedEffect
        payee = p
        // Prefill runs only while the name is empty, so it never overwrites user input. ID card
        // and card number are never prefilled; the stored card appears only as bank plus tail
        // above.
        if (name.value.isEmpty()) { name.value = p.realName; bank.value = p.bankName; branch.value = p.bankBranch }
    }
    // The branch field is the one text not checked here. Saving also needs consent and no request
    // in flight, through DistCore.payeeCanSubmit.
    val ok = DistCore.nameOk(name.value) && DistCore.idCardOk(idCard.value) && DistCore.bankCardOk(card.value) && bank.value.isNotBlank()
    DistPage(V4Route.DIST_PAYEE, nav) {
        item {
            payee?.takeIf { it.isFilled }?.let { SectionNote(DistCore.cardLine(it.bankName, it.bankCardTail)); Spacer(Modifier.height(8.dp)) }
            // One single-line field per label/state pair, each bound to the holder that the save
            // call reads.
            for ((label, state) in listOf("姓名" to name, "身份证号" to idCard, "开户银行" to bank, "开户支行" to branch, "银行卡号" to card)) {
                OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth().padding(bottom = 8.dp), singleLine = true,
                    label = { Text(label) })
            }
            Row(verticalAlignment = Alignment.Top) {
                Checkbox(consented, { consented = it })
                Text(DistCore.PAYEE_CONSENT_TEXT, color = V4.ink2, fontSize = 12.sp, lineHeight = 18.sp, modifier = Modifier.padding(top = 12.dp))
            }
            if (err.value.isNotEmpty()) Text(err.value, color = V4.red, fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))
            PrimaryButton("保存", ok && DistCore.payeeCanSubmit(consented, busy.value)) {
                busy.value = true; err.value = ""
                scope.launch { distPayeeSave(ctx, name, idCard, bank, branch, card, busy, reload, err) }
            }
        }
    }
}

@Composable
fun DistWithdrawScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val err = rememberSummary()
    val s = DistCtx.summary
    var payee by remember { mutableStateOf<DistPayee?>(null) }
    var amount by remember { mutableStateOf("") }
    var preview by remember { mutableStateOf<DistWithdrawPreview?>(null) }
    var confirm by remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val applyErr = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { payee = DistRepo.payee().data }
    // Null when the text does not parse; every edit passes through DistCore.yuanInput before
    // reaching amount.
    val cents = DistCore.centsOf(amount)
    // Debounced preview: a new cents value cancels the running effect, clears the old preview at
    // once and waits 300 ms. Typing 1, 12 and then 12.5 quickly requests a preview only for the
    // last amount, and clearing first stops an older amount's preview from enabling the button.
    LaunchedEffect(cents) {
        preview = null
        if (cents == null || cents <= 0) return@LaunchedEffect
        delay(300)
        preview = DistRepo.withdrawPreview(cents).data
    }
    DistPage(V4Route.DIST_WITHDRAW, nav) {
        item {
            // Without a summary, this item shows error or loading and stops, hiding the form.
            if (s == null) { if (err.value.isNotEmpty()) DistError(err.value) { err.value = "" } else DistLoading(); return@item }
            Column(Modifier.fillMaxWidth().distCard()) {
                val p = payee
                EntryRow(V4Route.DIST_PAYEE.title, if (p?.isFilled == true) DistCore.cardLine(p.bankName, p.bankCardTail) else "") {
                    nav.push(V4Route.DIST_PAYEE)
                }
                RowLine(); EntryRow(V4Route.DIST_WITHDRAWS.title) { nav.push(V4Route.DIST_WITHDRAWS) }
            }
            Spacer(Modifier.height(14.dp))
            Text(DistCore.yuan(s.cashWithdrawableCent), color = V4.ink, fontSize = 22.sp, fontFamily = v4MonoFamily)
            // The trailing button fills in the whole withdrawable balance as plain yuan text,
            // which then flows through centsOf and the preview like typed input.
            OutlinedTextField(amount, { amount = DistCore.yuanInput(it) }, Modifier.fillMaxWidth().padding(top = 8.dp), singleLine = true,
                label = { Text(V4Route.DIST_WITHDRAW.title) },
                trailingIcon = { TextButton({ amount = DistCore.yuanPlain(s.cashWithdrawableCent) }) { Text("全部", color = V4.redDeep) } })
            preview?.let { pv ->
                Text("${DistCore.yuan(pv.amountCent)} − ${DistCore.yuan(pv.taxCent)} = ${DistCore.yuan(pv.netCent)}",
                    color = V4.ink2, fontSize = 13.sp, fontFamily = v4MonoFamily, modifier = Modifier.padding(top = 8.dp))
                if (!pv.canApply && pv.reason.isNotBlank()) Text(pv.reason, color = V4.red, fontSize = 12.sp)
            }
            if (applyErr.value.isNotEmpty()) Text(applyErr.value, color = V4.red, fontSize = 12.sp)
            Spacer(Modifier.height(10.dp))
            SectionNote(DistCore.CASH_SETTLE_NOTE)
            Spacer(Modifier.height(14.dp))
            // Enabled only with a filled payee, a preview that allows applying, and no request in
            // flight; tapping it only opens the confirm dialog.
            PrimaryButton("申请提现", payee?.isFilled == true && preview?.canApply == true && !busy.value) { confirm = true }
        }
    }
    val pv = preview
    // The dialog needs both a preview and a parsed amount; the effect above clears the preview
    // whenever cents changes, so an older amount's preview does not carry over.
    if (confirm && pv != null && cents != null) AlertDialog(
        onDismissRequest = { confirm = false },
        title = DistWithdrawConfirmTitle,
        text = { Text("${DistCore.yuan(pv.netCent)}\n${DistCore.WITHDRAW_CONFIRM_NOTE}", color = V4.ink2, fontSize = 13.sp) },
        confirmButton = {
            TextButton({
                // Closes the dialog and marks busy before launching, so the apply button stays
                // disabled during the request; applyErr is reset for the new attempt.
                confirm = false; busy.value = true; applyErr.value = ""
                scope.launch { distWithdrawApply(cents, ctx, nav, busy, applyErr) }
            }) { Text("确认", color = V4.redDeep) }
        },
        dismissButton = { TextButton({ confirm = false }) { Text("取消", color = V4.ink3) } },
        containerColor = V4.surface,
    )
}

@Composable
fun DistTeamScreen(nav: V4Nav) {
    val scope = rememberCoroutineScope()
    // Read from the cache at composition; it only changes how TeamRow draws each member.
    val cashKind = DistCtx.summary?.isCash == true
    val rows = remember { mutableStateListOf<DistTeamItem>() }
    val loading = remember { mutableStateOf(false) }
    val gen = remember { mutableStateOf(0) }
    val page = remember { mutableStateOf(0) }
    val filter = remember { mutableStateOf("all") }
    val total = remember { mutableStateOf(0) }
    val err = remember { mutableStateOf("") }
    val allTotal = remember { mutableStateOf(0) }
    val paidTotal = remember { mutableStateOf(-1) }
    // Starts from the first page with the "all" filter; the header and footer objects share these
    // same holders with the loader.
    LaunchedEffect(Unit) { loadDistTeam(scope, loading, gen, page, rows, filter, total, err, allTotal, paidTotal, reset = true) }
    val head = DistTeamItemContent(paidTotal, allTotal, scope, filter, loading, gen, page, rows, total, err)
    val footer = DistTeamFooter(rows, scope, loading, err, gen, page, filter, total, allTotal, paidTotal)
    DistPage(V4Route.DIST_TEAM, nav) {
        item { with(head) { Content() } }
        // Items are keyed by index through { i, _ -> i }, and a divider follows every row except
        // the last.
        items(rows.size, key = DistTeamItemKey({ i, _ -> i }, rows), contentType = DistTeamItemContentType(rows)) { i ->
            Column(Modifier.fillMaxWidth().background(V4.surface)) { TeamRow(rows[i], cashKind); if (i < rows.lastIndex) RowLine() }
        }
        item { with(footer) { invoke() } }
    }
}
