/*
 * Runs the invoice screen as a three-mode flow held in one string: the invoice list, an order
 * picker and the title form. The remembered states are shared by all modes and handed to helpers,
 * so a mode change only swaps which branch draws, and every switch back to the list mode fetches
 * invoices again. A prefill left in ShopCtx is taken once and opens the form directly.
 * InvoiceFormFields keeps its own field state and validates it before calling back, and FormLine
 * draws one labelled text row.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.launch

/** 我的发票（SHOP_INVOICE）：列表 → 选可开票订单（"pick"）→ 填抬头（"form"）。订单详情带来的 ShopCtx.invoicePrefill 直接进表单。 */
@Composable
fun InvoiceScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    // Reads the prefill and clears it in the same step, inside remember, so it is used once. A
    // later visit with no new prefill starts in the list.
    val prefill = remember { ShopCtx.invoicePrefill.also { ShopCtx.invoicePrefill = null } }
    // Mode is "list", "pick" or "form". Any other value is drawn by the else branch, which is the
    // list.
    val mode = remember { mutableStateOf(if (prefill != null) "form" else "list") }
    // Holds the order being invoiced. It is seeded from the prefill and passed to OrderCard
    // together with mode, so the picker can reach both.
    val picked = remember { mutableStateOf(prefill) }
    val orders = remember { mutableStateOf<List<MallInvoiceOrder>>(emptyList()) }
    val pickingOrders = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }
    var invoices by remember { mutableStateOf<List<MallInvoice>?>(null) }
    var error by remember { mutableStateOf(false) }

    // A failed load sets error but keeps any invoices already shown; a success with a null list
    // becomes an empty list.
    fun loadList() = scope.launch {
        error = false
        val r = repo.mallInvoiceList()
        if (r.isSuccess()) invoices = r.data?.list.orEmpty() else error = true
    }
    // Keyed on mode, so this runs on first entry and again each time the mode returns to "list",
    // for example after a successful submit.
    LaunchedEffect(mode.value) { if (mode.value == "list") loadList() }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        // Back leaves the screen only from the list; from the picker or the form it returns to the
        // list.
        ShopBackBar(V4Route.SHOP_INVOICE.title) { if (mode.value == "list") nav.pop() else mode.value = "list" }
        // The login check comes after the back bar, so a logged-out user still has a way back; the
        // early return skips all mode content.
        if (!nav.loggedIn) { ShopLoginRequired(nav); return@Column }
        when (mode.value) {
            "pick" -> LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(12.dp)) {
                item { GroupLabel("选择要开票的订单") }
                items(orders.value.size) { i -> OrderCard(orders.value[i], picked, mode) }
            }
            "form" -> Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(12.dp)) {
                picked.value?.let { o -> Card { Text("No.${o.no}  ¥${o.payPrice}\n${o.title}", color = V4.ink2, fontSize = 13.sp) } }
                // The initial value is computed on every recomposition, but InvoiceFormFields
                // remembers its fields without keys, so only the first value seeds them.
                InvoiceFormFields(initial = loadLastInvoice(ctx), ctaText = if (submitting.value) "提交中…" else "提交开票申请") { info ->
                    val o = picked.value
                    // The submitting flag blocks a second tap while a request is in flight. It is
                    // set here, before the launch, and the state object is passed to
                    // submitInvoice.
                    if (o != null && !submitting.value) {
                        submitting.value = true
                        // On success the mode goes to "list", which triggers the keyed effect
                        // above and reloads the invoices.
                        scope.launch { submitInvoice(repo, o, info, ctx, submitting) { ok -> if (ok) mode.value = "list" } }
                    }
                }
            }
            else -> {
                // A local copy lets the null and empty checks smart-cast the delegated state.
                val list = invoices
                Box(Modifier.weight(1f)) {
                    // The order matters: an error wins over stale data, null means the first load
                    // is still running, and an empty list shows the empty message.
                    when {
                        error -> ShopErrorRetry { loadList() }
                        list == null -> ShopCenter(InvoiceScreenLambdas.lambda_1)
                        list.isEmpty() -> ShopEmpty("还没有开票记录")
                        else -> LazyColumn(contentPadding = PaddingValues(12.dp)) {
                            // Invoices whose statu is exactly 1 go to the second section; every
                            // other value, including unknown ones, counts as pending.
                            val pending = list.filter { it.statu != 1 }
                            val issued = list.filter { it.statu == 1 }
                            if (pending.isNotEmpty()) item(content = InvoiceScreenLambdas.lambda_2)
                            // InvoiceContent returns a function of (item scope, index), which is
                            // called at once for each row.
                            items(pending.size) { i -> InvoiceContent(pending, ctx)(this, i) }
                            if (issued.isNotEmpty()) item(content = InvoiceScreenLambdas.lambda_3)
                            items(issued.size) { i -> InvoiceListContent(issued, ctx)(this, i) }
                        }
                    }
                }
                // The apply button is disabled while orders are loading. loadInvoiceOrders
                // receives the orders, the flag and mode, so it can fill the picker and switch to
                // it.
                Box(Modifier.fillMaxWidth().padding(16.dp).height(46.dp).clip(RoundedCornerShape(999.dp)).background(V4.red)
                    .clickable(enabled = !pickingOrders.value) {
                        pickingOrders.value = true
                        scope.launch { loadInvoiceOrders(repo, ctx, pickingOrders, orders, mode) }
                    }, contentAlignment = Alignment.Center) {
                    Text("申请开票", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/** 发票抬头表单：个人 / 企业（企业需税号），邮箱收电子发票。 */
@Composable
fun InvoiceFormFields(initial: InvoiceInfo?, ctaText: String, onSubmit: (InvoiceInfo) -> Unit) {
    val ctx = LocalContext.current
    // Type is 1 or 2, matching the two chips; 2 is the only type that shows and sends a tax
    // number.
    var type by remember { mutableStateOf(initial?.type ?: 1) }
    var title by remember { mutableStateOf(initial?.title.orEmpty()) }
    var taxNo by remember { mutableStateOf(initial?.taxNo.orEmpty()) }
    var email by remember { mutableStateOf(initial?.email.orEmpty()) }
    Panel {
        Row(Modifier.padding(16.dp)) {
            listOf(1 to "个人", 2 to "企业").forEach { (t, label) ->
                Text(label, Modifier.padding(end = 10.dp).clip(RoundedCornerShape(999.dp)).background(if (type == t) V4.red else V4.bg)
                    .clickable { type = t }.padding(horizontal = 16.dp, vertical = 6.dp), color = if (type == t) Color.White else V4.ink2, fontSize = 13.sp)
            }
        }
        // Input is capped as it is typed: the title at 60 chars, the tax number uppercased and
        // capped at 20, the email trimmed and capped at 60.
        FormLine("发票抬头", title) { title = it.take(60) }
        if (type == 2) FormLine("税号", taxNo) { taxNo = it.uppercase().take(20) }
        FormLine("接收邮箱", email) { email = it.trim().take(60) }
    }
    Box(Modifier.fillMaxWidth().padding(top = 16.dp).height(46.dp).clip(RoundedCornerShape(999.dp)).background(V4.red).clickable {
        // Checks run in order and only the first failure is toasted. For example, with type 2 and
        // a 12-char tax number, the tax toast shows even if the email is also bad.
        when {
            title.isBlank() -> toast(ctx, "请填写发票抬头")
            type == 2 && taxNo.length < 15 -> toast(ctx, "请填写正确的税号")
            !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> toast(ctx, "请填写正确的邮箱")
            else -> onSubmit(InvoiceInfo(type, title.trim(), if (type == 2) taxNo else "", email))
        }
    }, contentAlignment = Alignment.Center) { Text(ctaText, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
}

@Composable
private fun FormLine(label: String, value: String, onChange: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.padding(end = 16.dp), color = V4.ink2, fontSize = 14.sp)
        Box(Modifier.weight(1f)) {
            // The placeholder sits under the field in the same Box and only draws while the value
            // is empty.
            if (value.isEmpty()) Text("请填写$label", color = V4.ink4, fontSize = 14.sp)
            BasicTextField(value, onChange, Modifier.fillMaxWidth(), textStyle = TextStyle(color = V4.ink, fontSize = 14.sp))
        }
    }
}
