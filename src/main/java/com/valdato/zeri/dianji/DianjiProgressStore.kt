/*
 * Keeps per-book reading progress as JSON strings in shared preferences under "p_" plus the book
 * id, and combines local entries with remote ones. Until init runs, prefs is null, so load returns
 * null, save writes nothing and all returns an empty list. merge, lastReadAt and history pick the
 * later updatedAt per book, and orderByRecent sorts books by those times.
 */
package com.valdato.zeri.dianji

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * Stores reading progress per book as JSON in shared preferences.
 */
object DianjiProgressStore {
    private val gson = Gson()
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("rtk_dianji_progress", Context.MODE_PRIVATE)
    }
    private fun key(bookId: Int): String = "p_" + bookId

    fun load(bookId: Int): DjProgress? {
        val raw = prefs?.getString(key(bookId), null) ?: return null
        // Malformed JSON gives null instead of throwing, and an entry whose bookId is 0 counts as
        // missing.
        val p = runCatching { gson.fromJson(raw, DjProgress::class.java) }.getOrNull() ?: return null
        return p.takeIf { it.bookId != 0 }
    }

    fun save(p: DjProgress) {
        // Book id 0 marks an invalid entry, so it is never written.
        if (p.bookId == 0) return
        prefs?.edit()?.putString(key(p.bookId), gson.toJson(p))?.apply()
    }

    fun all(): List<DjProgress> {
        val map = prefs?.all ?: emptyMap<String, Any?>()
        return map.keys
            // Progress entries are stored under the "p_" prefix.
            .filter { it.startsWith("p_") }
            .mapNotNull { prefs?.getString(it, null) }
            .mapNotNull { raw -> runCatching { gson.fromJson(raw, DjProgress::class.java) }.getOrNull() }
            .filter { it.bookId != 0 }
            .sortedByDescending { it.updatedAt }
    }

    /** Picks the newer of two entries; on a tie the local one wins. */
    fun merge(local: DjProgress?, remote: DjProgress?): DjProgress? =
        if (local == null || (remote != null && remote.updatedAt > local.updatedAt)) remote else local

    fun nowSec(): Long = System.currentTimeMillis() / 1000L

    /**
     * Keeps the largest updatedAt per book across both lists; for example, local 100 and remote
     * 250 for book 7 give 7 -> 250.
     */
    fun lastReadAt(local: List<DjProgress>, remote: List<DjProgress>): Map<Int, Long> {
        val map = HashMap<Int, Long>()
        for (p in local + remote) {
            if (p.bookId != 0) {
                map[p.bookId] = maxOf(map[p.bookId] ?: 0L, p.updatedAt)
            }
        }
        return map
    }

    /**
     * Books with no read time get Long.MIN_VALUE and sort last, and the stable sort keeps their
     * input order.
     */
    fun orderByRecent(books: List<DjBook>, lastRead: Map<Int, Long>): List<DjBook> =
        books.sortedWith(compareByDescending<DjBook> { lastRead[it.id] ?: Long.MIN_VALUE })

    fun history(
        local: List<DjProgress>,
        remote: List<DjProgress>,
        nowSec: Long,
        days: Int = 30
    ): List<DjProgress> {
        // With days = 30, the cutoff is nowSec minus 2,592,000 seconds.
        val cutoff = nowSec - days * 86400L
        // If the local list repeats a book id, associateBy keeps the last entry in list order.
        val localByBook = local.asSequence().filter { it.bookId != 0 }.associateBy { it.bookId }
        // Newest remote entry per book.
        val remoteByBook = remote.filter { it.bookId != 0 }
            .groupBy { it.bookId }
            .mapValues { (_, list) -> list.maxBy { it.updatedAt } }
        return (localByBook.keys + remoteByBook.keys)
            .mapNotNull { bookId ->
                val loc = localByBook[bookId]
                val safe = merge(loc, remoteByBook[bookId]) ?: return@mapNotNull null
                // Preserve best metadata from both local and merged winner.
                if (safe !== loc && loc != null && loc.pieceId == safe.pieceId) {
                    safe.copy(
                        volumeLabel = safe.volumeLabel.ifBlank { loc.volumeLabel },
                        pieceTitle = safe.pieceTitle.ifBlank { loc.pieceTitle },
                        bookTitle = safe.bookTitle.ifBlank { loc.bookTitle },
                    )
                } else {
                    safe.copy(bookTitle = safe.bookTitle.ifBlank { loc?.bookTitle ?: "" })
                }
            }
            .filter { it.updatedAt >= cutoff }
            .sortedByDescending { it.updatedAt }
    }
}
