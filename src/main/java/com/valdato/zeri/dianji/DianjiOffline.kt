/*
 * Keeps whole-book packages for offline reading as JSON files under a dianji_offline folder in app
 * storage. Each book is stored as <id>.json plus a <id>.meta.json summary. init must run first,
 * because until then dir is null and every lookup returns null or an empty result. A book counts
 * as present only when both files exist and the meta parses, so meta gates has, all and load.
 */
package com.valdato.zeri.dianji

import android.content.Context
import java.io.File

object DianjiOffline {

    private var dir: File? = null
    private val gson get() = DianjiClient.gson

    /**
     * Holds one book id with its parsed data. load returns it without touching disk, save replaces
     * it, and delete clears it when the ids match.
     */
    @Volatile private var cache: Pair<Int, DjOfflineData>? = null

    fun init(context: Context) {
        dir = File(context.applicationContext.filesDir, "dianji_offline")
            .apply { mkdirs() }
    }

    private fun dataFile(bookId: Int) = dir?.let { File(it, "$bookId.json") }
    private fun metaFile(bookId: Int) = dir?.let { File(it, "$bookId.meta.json") }

    fun meta(bookId: Int): DjOfflineMeta? {
        // Both files are required, so a data file without meta, or meta without data, reads as not
        // downloaded.
        val mf = metaFile(bookId) ?: return null; val df = dataFile(bookId) ?: return null
        if (!mf.exists() || !df.exists()) return null
        return runCatching { gson.fromJson(mf.readText(), DjOfflineMeta::class.java) }.getOrNull()
    }

    fun has(bookId: Int) = meta(bookId) != null

    /** 所有已下载书（按 savedAt 倒序）。 */
    fun all(): List<DjOfflineMeta> = dir?.listFiles { f -> f.name.endsWith(".meta.json") }
        .orEmpty().mapNotNull { it.name.substringBefore(".").toIntOrNull() }
        .mapNotNull { meta(it) }.sortedByDescending { it.savedAt }

    fun count() = all().size

    /** 读本地整包 JSON（解析后缓存）。 */
    fun load(bookId: Int): DjOfflineData? {
        // A hit skips the file checks entirely.
        cache?.let { (b, d) -> if (b == bookId) return d }
        val df = dataFile(bookId) ?: return null
        if (!df.exists() || !has(bookId)) return null
        val data = runCatching { gson.fromJson(df.readText(), DjOfflineData::class.java) }.getOrNull()
            ?: return null
        cache = bookId to data
        return data
    }

    /** 写入整包 JSON + 元数据（整包原子写：先 tmp 再 rename）。返回元数据。 */
    fun save(d: DjOfflineData, title: String): DjOfflineMeta? {
        val df = dataFile(d.book.id) ?: return null
        val tmp = File(df.parentFile, df.name + ".tmp")
        tmp.writeText(gson.toJson(d))
        // If the rename fails, the old data file is deleted and the rename is tried once more.
        if (!tmp.renameTo(df)) { df.delete(); tmp.renameTo(df) }
        val m = DjOfflineMeta(
            bookId = d.book.id,
            title = d.book.title.ifBlank { title },
            version = d.version,
            size = df.length(),
            savedAt = DianjiProgressStore.nowSec(),
            pieceCount = d.pieces.size,
        )
        metaFile(d.book.id)?.writeText(gson.toJson(m))
        cache = d.book.id to d
        return m
    }

    /** 刷新时间戳。 */
    fun touch(bookId: Int): DjOfflineMeta? {
        val m = meta(bookId) ?: return null
        val now = m.copy(savedAt = DianjiProgressStore.nowSec())
        metaFile(bookId)?.writeText(gson.toJson(now))
        return now
    }

    fun delete(bookId: Int) {
        dataFile(bookId)?.delete(); metaFile(bookId)?.delete()
        if (cache?.first == bookId) cache = null
    }
}
