/*
 * Queues notes and marks locally in SharedPreferences as one JSON list per book and piece, with
 * marks also split by type. init must run before use; until then reads give empty lists and writes
 * are dropped. Each change reads the whole list for its key, edits it in memory and writes it
 * back.
 */
package com.valdato.zeri.dianji

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 本地待处理标注与笔记队列。
 * 队列按「书·句」分箱存为 SharedPreferences 内 JSON。
 */
object DianjiPendingMarks {

    private val gson = Gson()
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("rtk_dianji_pending", Context.MODE_PRIVATE)
    }

    private fun noteKey(bookId: Int, pieceId: Int) = "n_${bookId}_$pieceId"
    /**
     * For book 3 and piece 7 the note key is n_3_7, and a mark key adds the type's wire value
     * after m_.
     */
    private fun markKey(type: DjMarkType, bookId: Int, pieceId: Int) = "m_${type.wire}_${bookId}_$pieceId"

    private fun <T> read(key: String, token: TypeToken<List<T>>): List<T> {
        if (!::prefs.isInitialized) return emptyList()
        val raw = prefs.getString(key, null) ?: return emptyList()
        // A missing key or JSON that fails to parse yields an empty list.
        return runCatching { gson.fromJson<List<T>>(raw, token.type) }.getOrNull() ?: emptyList()
    }

    private fun write(key: String, value: List<Any>) {
        if (!::prefs.isInitialized) return
        // An emptied list removes its key instead of storing [].
        if (value.isEmpty()) prefs.edit().remove(key).apply()
        else prefs.edit().putString(key, gson.toJson(value)).apply()
    }

    fun notes(bookId: Int, pieceId: Int): List<DjNote> =
        read(noteKey(bookId, pieceId), object : TypeToken<List<DjNote>>() {})

    fun marks(type: DjMarkType, bookId: Int, pieceId: Int): List<DjMark> =
        read(markKey(type, bookId, pieceId), object : TypeToken<List<DjMark>>() {})

    /** 追加笔记（id 为 0 时用负的临时 id；同 id 的旧笔记被替换）。 */
    fun addNote(n: DjNote): DjNote {
        val key = noteKey(n.bookId, n.pieceId)
        val list = notes(n.bookId, n.pieceId)
        // An id of 0 becomes the negated current epoch seconds, so 1700000000 gives -1700000000
        // and stays apart from positive ids.
        val saved = if (n.id != 0) n else n.copy(id = -(System.currentTimeMillis() / 1000).toInt())
        // A note with the same id is dropped and the new one appended at the end.
        write(key, list.filter { it.id != saved.id } + saved)
        return saved
    }

    fun removeNote(bookId: Int, pieceId: Int, id: Int) {
        val key = noteKey(bookId, pieceId)
        write(key, notes(bookId, pieceId).filter { it.id != id })
    }

    /** 切换标注：返回 true=加上、false=取消。 */
    fun toggleMark(type: DjMarkType, m: DjMark): Boolean {
        val key = markKey(type, m.bookId, m.pieceId)
        val list = marks(type, m.bookId, m.pieceId)
        // Matching uses segment, start and end only, so toggling the same range twice removes it.
        val hit = list.firstOrNull { it.segId == m.segId && it.start == m.start && it.end == m.end }
        return if (hit != null) {
            write(key, list - hit)
            false
        } else {
            // The stored copy is stamped with type.wire.
            write(key, list + m.copy(type = type.wire))
            true
        }
    }
}
