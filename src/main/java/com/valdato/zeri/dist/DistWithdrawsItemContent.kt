/*
 * Renders the footer item of a paged withdrawal list. It chooses between a spinner, an error with
 * retry, an empty message, a load-more row and a small spacer. It reads the same rows, loading,
 * page, more and err states that loadDistWithdraws writes, so each load's outcome switches the
 * footer between these cases. Retry from the empty-error state reloads with reset = true. When
 * rows exist and more is set, composing the footer starts the next fetch with reset = false.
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

/**
 * Holds the shared state objects so that both the retry callbacks and the effect can call
 * loadDistWithdraws with exactly what the list uses.
 */
class DistWithdrawsItemContent(
    private val rows: SnapshotStateList<DistWithdrawItem>,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val page: MutableState<Int>,
    private val err: MutableState<String>,
    private val more: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        when {
            // An empty list shows the spinner while page is still 0, even if loading is false, as
            // long as no error is set.
            rows.isEmpty() && (loading.value || page.value == 0) && err.value.isEmpty() ->
                DistLoading()
            // Only an empty list shows the full error view; once rows exist, errors surface in the
            // load-more row instead.
            rows.isEmpty() && err.value.isNotEmpty() -> {
                val errMsg = err.value
                DistError(
                    msg = errMsg,
                    onRetry = {
                        loadDistWithdraws(
                            this@DistWithdrawsItemContent.scope,
                            this@DistWithdrawsItemContent.loading,
                            this@DistWithdrawsItemContent.page,
                            this@DistWithdrawsItemContent.rows,
                            this@DistWithdrawsItemContent.more,
                            this@DistWithdrawsItemContent.err,
                            reset = true
                        )
                    }
                )
            }
            // Reached when the list is empty, no error is set, loading is false and page is not 0.
            rows.isEmpty() -> Text(
                "还没有提现记录",
                color = V4.ink3,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp)
            )
            // Rows exist and more pages are flagged, so reaching this footer item is what pulls
            // the next page.
            more.value -> {
                // Loads the next page whenever the row count changes.
                LaunchedEffect(rows.size) {
                    loadDistWithdraws(
                        this@DistWithdrawsItemContent.scope,
                        this@DistWithdrawsItemContent.loading,
                        this@DistWithdrawsItemContent.page,
                        this@DistWithdrawsItemContent.rows,
                        this@DistWithdrawsItemContent.more,
                        this@DistWithdrawsItemContent.err,
                        reset = false
                    )
                }
                // The effect reruns only when rows.size changes, so a failed page leaves it idle;
                // this row then shows a tap-to-retry hint and doubles as the manual retry.
                Text(
                    if (err.value.isNotEmpty()) "加载失败，点击重试" else "加载中…",
                    color = V4.ink4,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Manual retry keeps reset = false, so it asks for the next page
                            // rather than starting over.
                            loadDistWithdraws(
                                this@DistWithdrawsItemContent.scope,
                                this@DistWithdrawsItemContent.loading,
                                this@DistWithdrawsItemContent.page,
                                this@DistWithdrawsItemContent.rows,
                                this@DistWithdrawsItemContent.more,
                                this@DistWithdrawsItemContent.err,
                                reset = false
                            )
                        }
                        .padding(vertical = 14.dp)
                )
            }
            else -> Spacer(Modifier.height(8.dp))
        }
    }
}
