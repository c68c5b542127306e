package com.valdato.zeri.dianji

import androidx.compose.foundation.text.KeyboardActionScope

/**
 * Wraps searchKeyboardAction as a class so the keyboard action holds its states and scope in
 * fields rather than a lambda capture.
 */
internal class DianjiSearchScreenKeyboardAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val queryState: androidx.compose.runtime.MutableState<String>,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val resultsState: androidx.compose.runtime.MutableState<List<DjBook>>,
    private val repository: DianjiRepository,
    private val pageState: androidx.compose.runtime.MutableState<Int>,
    private val hasMoreState: androidx.compose.runtime.MutableState<Boolean>,
    private val errorState: androidx.compose.runtime.MutableState<String>,
) : Function1<KeyboardActionScope, Unit> {
    /**
     * Each IME action forwards every state unchanged; the search logic and the page, hasMore and
     * error updates all live in searchKeyboardAction.
     */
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
