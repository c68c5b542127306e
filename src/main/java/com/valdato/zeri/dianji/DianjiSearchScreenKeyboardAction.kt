/*
 * Handles the keyboard search action: it checks the query, fetches page 1 from the repository in a
 * coroutine, and writes results, page, has-more flag and error text into shared Compose state. The
 * class only adapts the function to the (KeyboardActionScope) -> Unit shape keyboard actions
 * expect, forwarding the states it captured.
 */
package com.valdato.zeri.dianji

import androidx.compose.foundation.text.KeyboardActionScope
import kotlinx.coroutines.launch

internal class DianjiSearchScreenKeyboardAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val queryState: androidx.compose.runtime.MutableState<String>,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val resultsState: androidx.compose.runtime.MutableState<List<DjBook>>,
    private val repository: DianjiRepository,
    private val pageState: androidx.compose.runtime.MutableState<Int>,
    private val hasMoreState: androidx.compose.runtime.MutableState<Boolean>,
    private val errorState: androidx.compose.runtime.MutableState<String>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(actionScope: KeyboardActionScope) = searchKeyboardAction(
        scope = scope,
        queryState = queryState,
        loadingState = loadingState,
        resultsState = resultsState,
        repository = repository,
        pageState = pageState,
        hasMoreState = hasMoreState,
        errorState = errorState,
        actionScope = actionScope,
    )
}

/** 键盘「搜索」：按书名关键词检索首页结果，替换列表并记下是否还有下一页。 */
internal fun searchKeyboardAction(
    scope: kotlinx.coroutines.CoroutineScope,
    queryState: androidx.compose.runtime.MutableState<String>,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    resultsState: androidx.compose.runtime.MutableState<List<DjBook>>,
    repository: DianjiRepository,
    pageState: androidx.compose.runtime.MutableState<Int>,
    hasMoreState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<String>,
    @Suppress("UNUSED_PARAMETER") actionScope: KeyboardActionScope,
) {
    val kw = queryState.value.trim()
    // Blank queries are ignored, and a search already in flight blocks another; loadingState is
    // the guard and is cleared only at the end of the coroutine.
    if (kw.isEmpty() || loadingState.value) return
    loadingState.value = true
    scope.launch {
        val r = repository.list(kw = kw, page = 1)
        if (r.isSuccess()) {
            val d = r.data ?: DjListData()
            resultsState.value = d.list
            pageState.value = 1
            // More pages exist while fewer items than total have arrived, e.g. 20 of 57 gives
            // true, 57 of 57 gives false.
            hasMoreState.value = d.list.size < d.total
            errorState.value = ""
        } else errorState.value = r.message
        loadingState.value = false
    }
}
