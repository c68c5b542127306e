/*
 * Renders the footer item of the team list by choosing one state from the shared rows, the loading
 * and error flags and the total, then adds a spacer and a privacy note below it. Every load path
 * calls loadDistTeam with the same state holders the caller passed in, passing reset = true from
 * the empty-list error retry and reset = false when more rows are expected.
 */
package com.valdato.zeri.dist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import kotlinx.coroutines.CoroutineScope

/** 团队列表底部哨兵：空态 / 加载中 / 错误 / 触底续页（带 filter key 重试）/ 尽头，外加隐私说明。 */
internal class DistTeamFooter(
    private val rows: SnapshotStateList<DistTeamItem>,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val err: MutableState<String>,
    private val gen: MutableState<Int>,
    private val page: MutableState<Int>,
    private val filter: MutableState<String>,
    private val total: MutableState<Int>,
    private val allTotal: MutableState<Int>,
    private val paidTotal: MutableState<Int>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Branch order matters: empty-list checks come first, so loading wins over an error, and
        // an error wins over the empty message; for example, with no rows, loading true and a
        // non-empty error, the loading view is shown.
        when {
            rows.isEmpty() && loading.value -> DistLoading()

            rows.isEmpty() && err.value.isNotEmpty() ->
                DistError(err.value) { loadDistTeam(scope, loading, gen, page, rows, filter, total, err, allTotal, paidTotal, reset = true) }

            rows.isEmpty() ->
                Text("还没有邀请到好友，去分享你的邀请链接吧", Modifier.fillMaxWidth().padding(vertical = 40.dp),
                    color = V4.ink3, fontSize = 13.sp, textAlign = TextAlign.Center)

            // With 20 rows and a total of 45, the paging sentinel is shown; with 45 of 45, or when
            // the total is not above the row count, the end marker is shown.
            rows.size < total.value -> {
                // key 含 filter，筛选切换时哨兵重新触发加载
                LaunchedEffect(rows.size, filter.value) {
                    loadDistTeam(scope, loading, gen, page, rows, filter, total, err, allTotal, paidTotal, reset = false)
                }
                // The label reflects the error flag, and tapping it runs the same non-reset load,
                // so a failed page can be retried by hand.
                Text(
                    if (err.value.isNotEmpty()) "加载失败，点击重试" else "加载中…",
                    Modifier.fillMaxWidth()
                        .clickable { loadDistTeam(scope, loading, gen, page, rows, filter, total, err, allTotal, paidTotal, reset = false) }
                        .padding(vertical = 14.dp),
                    color = V4.ink4, fontSize = 12.sp, textAlign = TextAlign.Center,
                )
            }

            else -> Text("— 没有更多了 —", Modifier.fillMaxWidth().padding(vertical = 14.dp),
                color = V4.ink4, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
        // The spacer and note follow every branch, including the empty and end states.
        Spacer(Modifier.height(8.dp))
        SectionNote("为保护好友隐私，仅显示昵称首字与注册日期，不显示手机号和购买的具体套餐。")
    }
}
