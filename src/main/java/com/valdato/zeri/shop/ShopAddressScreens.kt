/*
 * Address list and address edit screens for the shop, plus a three-column region picker. The list
 * loads through MallRepository into a SnapshotStateList and shows default addresses first.
 * Deleting from the list goes through a confirmation dialog. The add button clears
 * ShopCtx.editAddress before pushing the edit route. The edit screen seeds its fields from
 * ShopCtx.editAddress once, validates on save, and calls mallAddressSave with the existing id or
 * with null. RegionPicker loads RegionData and selects through chooseProv and pickCity.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.ui.scale.v4SheetMaxWidth
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 收货地址列表（SHOP_ADDRESS_LIST）：点选即回传 ShopCtx.pickedAddressId，左滑删除。 */
@Composable
fun AddressListScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    // The list is remembered and changed in place by reload, so the LazyColumn recomposes on clear
    // and addAll.
    val list = remember { mutableStateListOf<MallAddress>() }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    val delTarget = remember { mutableStateOf<MallAddress?>(null) }
    // reload launches its own coroutine in scope, so the effect returns at once and the load runs
    // once, on first composition.
    LaunchedEffect(Unit) { reload(scope, repo, list, loading, error) }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(V4.bg)) {
            ShopBackBar(V4Route.SHOP_ADDRESS_LIST.title, nav)
            // Branch order matters: loading wins over error and error wins over empty, so a failed
            // first load shows retry instead of the empty text.
            when {
                loading.value -> ShopCenter(AddressScreensLambdas.lambda_1)
                // Retry reuses reload. With the list still empty, reload sets loading back to true
                // and clears error.
                error.value -> ShopErrorRetry { reload(scope, repo, list, loading, error) }
                list.isEmpty() -> Box(Modifier.weight(1f)) { ShopEmpty("还没有收货地址") }
                else -> LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(12.dp),
                    content = AddressListContentLambda(list, delTarget, nav, scope, repo, loading, error))
            }
            // Clearing editAddress before the push opens the edit screen in add mode.
            Box(Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp).height(46.dp).clip(RoundedCornerShape(999.dp)).background(V4.red)
                .clickable { ShopCtx.editAddress = null; nav.push(V4Route.SHOP_ADDRESS_EDIT) }, contentAlignment = Alignment.Center) {
                Text("新增收货地址", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
        }
        // The dialog shows whenever delTarget is set. Confirm clears the target first, so the
        // dialog closes before the delete coroutine runs.
        delTarget.value?.let { t ->
            ShopConfirmDialog("删除地址", "确认删除这个收货地址?", onConfirm = {
                delTarget.value = null
                scope.launch { addressListDelete(repo, t, ctx, scope, list, loading, error) }
            }, onDismiss = { delTarget.value = null })
        }
    }
}

/**
 * Builds the list rows into the given LazyListScope. Row keys are address ids, so ids must be
 * unique within the list.
 */
internal fun addressListItems(
    list: SnapshotStateList<MallAddress>, delTarget: MutableState<MallAddress?>, nav: V4Nav, scope: CoroutineScope,
    repository: MallRepository, loading: MutableState<Boolean>, error: MutableState<Boolean>, lc: LazyListScope,
) = with(lc) {
    // The sort works on a copy, so only the display order changes and the order in list is kept.
    val sorted = list.sortedWith(AddressDefaultFirstComparator())
    items(sorted.size, key = { sorted[it].id }) { i ->
        val a = sorted[i]
        Box(Modifier.padding(bottom = 12.dp)) {
            // remember(a) keeps one delete action per address while that row's address is
            // unchanged.
            SwipeDeleteRow(onDelete = remember(a) { SetDeleteTargetAction(a, delTarget) }) {
                AddressListEntry(a, nav, scope, repository, list, loading, error)
            }
        }
    }
    // A trailing item is placed after all address rows.
    item(content = AddressScreensLambdas.lambda_2)
}

internal fun setDeleteTarget(deleteTarget: MutableState<MallAddress?>, address: MallAddress) { deleteTarget.value = address }

/** 重拉地址列表。 */
internal fun reload(
    scope: CoroutineScope, repository: MallRepository, list: SnapshotStateList<MallAddress>,
    loading: MutableState<Boolean>, error: MutableState<Boolean>,
) = scope.launch {
    // The spinner and the error reset happen only when nothing is shown yet, so a refresh with
    // rows on screen keeps the old rows visible.
    if (list.isEmpty()) { loading.value = true; error.value = false }
    val r = repository.mallAddressList()
    val data = r.data
    // A success with data replaces the whole list, and an empty result clears it to the empty
    // message. A failure, including success with null data, sets error only when the list is
    // empty. If rows are already shown, they stay with no error shown.
    if (r.isSuccess() && data != null) { list.clear(); list.addAll(data) } else if (list.isEmpty()) error.value = true
    // Loading is cleared on every path, so the spinner never stays after a reply.
    loading.value = false
}

/** 编辑 / 新增收货地址（SHOP_ADDRESS_EDIT）：读 ShopCtx.editAddress；省市区用 [RegionPicker]，可粘贴整段地址识别填入。 */
@Composable
fun AddressEditScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    // editAddress is read once. Later changes to ShopCtx do not affect this screen instance.
    val edit = remember { ShopCtx.editAddress }
    // Each field is seeded from the edited address, or is empty when adding; remember seeds it
    // only once.
    var name by remember { mutableStateOf(edit?.name.orEmpty()) }
    var tel by remember { mutableStateOf(edit?.tel.orEmpty()) }
    var prov by remember { mutableStateOf(edit?.province.orEmpty()) }
    var city by remember { mutableStateOf(edit?.city.orEmpty()) }
    var county by remember { mutableStateOf(edit?.county.orEmpty()) }
    var detail by remember { mutableStateOf(edit?.address.orEmpty()) }
    var isDefault by remember { mutableStateOf(edit?.isDefault ?: false) }
    var paste by remember { mutableStateOf("") }
    var picking by remember { mutableStateOf(false) }
    var saving by remember { mutableStateOf(false) }
    val delOpen = remember { mutableStateOf(false) }

    fun save() {
        // The checks run in order, and only the first failing message is shown.
        val err = when {
            name.isBlank() -> "请填写收货人"
            // The phone must be 11 digits, a 1 then 3–9 then nine more. For example, 13812345678
            // passes and 12812345678 fails.
            !tel.matches(Regex("1[3-9]\\d{9}")) -> "请填写正确的手机号"
            // Only the province is required; city and county may be blank.
            prov.isBlank() -> "请选择所在地区"
            detail.isBlank() -> "请填写详细地址"
            else -> null
        }
        if (err != null) { toast(ctx, err); return }
        // The guard comes after validation, so invalid taps always show a message while a second
        // valid tap during a save does nothing.
        if (saving) return
        saving = true
        scope.launch {
            // A null id creates a new address. Name and detail are trimmed, and the default flag
            // is sent as 1 or 0.
            val r = repo.mallAddressSave(edit?.id, name.trim(), tel, prov, city, county, detail.trim(), if (isDefault) 1 else 0)
            // saving is reset before the result is checked, so the user can retry after a failure.
            saving = false
            // On failure the server message is shown, with a fallback when that message is blank.
            if (r.isSuccess()) { toast(ctx, "已保存"); nav.pop() } else toast(ctx, r.message.ifBlank { "保存失败" })
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(V4.bg)) {
            ShopBackBar(if (edit == null) "新增收货地址" else V4Route.SHOP_ADDRESS_EDIT.title, nav)
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(12.dp)) {
                Panel {
                    EditField("收货人", name) { name = it.take(20) }
                    // Non-digits are dropped and the length is capped, so a pasted 138-1234-5678
                    // becomes 13812345678.
                    EditField("手机号", tel) { tel = it.filter(Char::isDigit).take(11) }
                    Row(Modifier.fillMaxWidth().clickable { picking = true }.padding(16.dp)) {
                        Text("所在地区", Modifier.padding(end = 16.dp), color = V4.ink2, fontSize = 14.sp)
                        // Only non-blank parts are joined with spaces; for example, province and
                        // city show alone when county is blank. The placeholder shows when all
                        // three are blank.
                        Text(listOf(prov, city, county).filter { it.isNotBlank() }.joinToString(" ").ifBlank { "请选择省 / 市 / 区 ›" },
                            color = if (prov.isBlank()) V4.ink4 else V4.ink, fontSize = 14.sp)
                    }
                    EditField("详细地址", detail) { detail = it.take(120) }
                    Row(Modifier.fillMaxWidth().clickable { isDefault = !isDefault }.padding(16.dp)) {
                        Text("设为默认地址", Modifier.weight(1f), color = V4.ink2, fontSize = 14.sp)
                        Text(if (isDefault) "✓ 默认" else "否", color = if (isDefault) V4.red else V4.ink4, fontSize = 14.sp)
                    }
                }
                Spacer(Modifier.height(12.dp))
                Panel {
                    EditField("粘贴识别", paste, hint = "粘贴整段收货信息") { paste = it }
                    Text("识别填入", Modifier.align(Alignment.End).clickable {
                        scope.launch {
                            // The pasted text is parsed against the loaded region data. Only
                            // non-null parts overwrite the current fields.
                            val p = RegionData.parseAddress(paste, RegionData.load(ctx))
                            p.name?.let { name = it }; p.tel?.let { tel = it }
                            // A parsed province also overwrites city and county, using empty text
                            // when they are missing, so no city from an earlier province is left
                            // behind.
                            p.province?.let { prov = it; city = p.city.orEmpty(); county = p.county.orEmpty() }
                            p.detail?.let { detail = it }
                            // A message is shown when the result equals an empty ParsedAddress().
                            if (p == RegionData.ParsedAddress()) toast(ctx, "未识别到地址信息")
                        }
                    }.padding(12.dp), color = V4.red, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                // Delete is offered only when editing an existing address.
                if (edit != null) Text("删除该地址", Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally).clickable { delOpen.value = true }
                    .padding(8.dp), color = V4.ink3, fontSize = 13.sp)
            }
            Box(Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp).height(46.dp).clip(RoundedCornerShape(999.dp)).background(V4.red)
                .clickable { save() }, contentAlignment = Alignment.Center) {
                Text(if (saving) "保存中…" else "保存", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
        }
        // The picker returns all three region parts together and closes itself.
        if (picking) RegionPicker(onDismiss = { picking = false }) { p, c, a -> prov = p; city = c; county = a; picking = false }
        // edit is checked again here so that a non-null address is passed to the delete action.
        if (delOpen.value && edit != null) {
            ShopConfirmDialog("删除地址", "确认删除这个收货地址?", onConfirm = AddressDeleteLambda(scope, delOpen, repo, edit, ctx, nav),
                onDismiss = { delOpen.value = false })
        }
    }
}

/**
 * Closes the dialog first, then runs the delete in the screen's scope.
 */
internal fun addressDelete(scope: CoroutineScope, delOpen: MutableState<Boolean>, repository: MallRepository, address: MallAddress,
                           context: android.content.Context, nav: V4Nav) {
    delOpen.value = false
    scope.launch { addressEditDelete(repository, address, context, nav) }
}

@Composable
private fun EditField(label: String, value: String, hint: String = "请填写$label", onChange: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.padding(end = 16.dp), color = V4.ink2, fontSize = 14.sp)
        Box(Modifier.weight(1f)) {
            // The hint sits under the text field in the same Box and shows only while the value is
            // empty.
            if (value.isEmpty()) Text(hint, color = V4.ink4, fontSize = 14.sp)
            BasicTextField(value, onChange, Modifier.fillMaxWidth(), textStyle = TextStyle(color = V4.ink, fontSize = 14.sp))
        }
    }
}

/** 省 → 市 → 区县 三列选择；直辖市等「市辖区」一级自动带过。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegionPicker(onDismiss: () -> Unit, onPick: (String, String, String) -> Unit) {
    val ctx = LocalContext.current
    // regions is empty until loading finishes, so the first column starts with no rows.
    var regions by remember { mutableStateOf<List<RegionData.Province>>(emptyList()) }
    val selProv = remember { mutableStateOf<RegionData.Province?>(null) }
    val selCity = remember { mutableStateOf<RegionData.City?>(null) }
    LaunchedEffect(Unit) { regions = RegionData.load(ctx) }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetMaxWidth = v4SheetMaxWidth(), containerColor = V4.surface) {
        Text("选择所在地区", Modifier.padding(horizontal = 16.dp), color = V4.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Row(Modifier.fillMaxWidth().height(360.dp).padding(top = 8.dp)) {
            // The second column appears once a province is chosen, and the third once a city is
            // chosen as well.
            val p = selProv.value
            val c = selCity.value
            LazyColumn(Modifier.weight(1f).fillMaxHeight()) {
                // Rows are keyed by name, so names must be unique within each column.
                items(regions.size, key = RegionPickerFirstKeyLambda({ it.name }, regions),
                    contentType = RegionPickerFirstContentTypeLambda(RegionPickerNullContentType, regions)) { i ->
                    RegionPickerProvinceItemContent(regions, selProv, selCity)(this, i)
                }
            }
            if (p != null) LazyColumn(Modifier.weight(1f).fillMaxHeight().background(V4.bg)) {
                items(p.cities.size, key = RegionPickerSecondKeyLambda({ it.name }, p.cities),
                    contentType = RegionPickerSecondContentTypeLambda(RegionPickerNullContentType, p.cities)) { i ->
                    val city = p.cities[i]
                    PickRow(city.name, remember(p, city) { RegionPickerChooseCityAction(p, city, selCity) })
                }
            }
            if (p != null && c != null) LazyColumn(Modifier.weight(1f).fillMaxHeight().background(V4.surface2)) {
                items(c.areas.size, key = RegionPickerThirdKeyLambda({ it }, c.areas),
                    contentType = RegionPickerThirdContentTypeLambda(RegionPickerNullContentType, c.areas)) { i ->
                    RegionPickerCityItemContent(c.areas, onPick, p, c)(this, i)
                }
            }
        }
    }
}

/**
 * Choosing a province always resets the city. If the province has exactly one city and
 * RegionData.isPassthroughCity accepts its name, that city is selected at once and the area column
 * opens. A province with two cities leaves the city null.
 */
internal fun chooseProv(selProvState: MutableState<RegionData.Province?>, selCityState: MutableState<RegionData.City?>, p: RegionData.Province) {
    selProvState.value = p
    selCityState.value = p.cities.singleOrNull()?.takeIf { RegionData.isPassthroughCity(it.name) }
}

internal fun pickCity(selCityState: MutableState<RegionData.City?>, province: RegionData.Province, city: RegionData.City) {
    // A city is accepted only if it belongs to the given province, so an action from a province
    // that is no longer selected changes nothing.
    if (city in province.cities) selCityState.value = city
}
