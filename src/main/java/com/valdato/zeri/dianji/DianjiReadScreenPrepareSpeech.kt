/*
 * Passes the piece held in dataState at call time to speech.prepare, together with context,
 * repository and book id.
 */
package com.valdato.zeri.dianji

import android.content.Context
import androidx.compose.runtime.MutableState

/** 以当前章节数据准备语音。 */
internal suspend fun prepareSpeech(
    speech: DianjiSpeech,
    context: Context,
    repository: DianjiRepository,
    bookId: Int,
    dataState: MutableState<DjPieceData>
) {
    speech.prepare(context = context, repo = repository, bookId = bookId, data = dataState.value)
}
