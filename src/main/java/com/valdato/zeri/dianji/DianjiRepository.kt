/*
 * Wraps every remote call for the book module in one retry-and-normalise helper, and falls back to
 * locally downloaded offline packages when the detail or chapter call fails. Each public method
 * hands a request lambda and a default-value lambda to callWww, which makes at most two attempts,
 * turns code 1 into 200 and turns repeated exceptions into a -1 result. detail and piece ask the
 * local offline store only after the remote result is not a success. downloadOffline sends the
 * stored local version as since, then either touches or saves the package, and only after that
 * registers the offline mark on the server.
 */
package com.valdato.zeri.dianji

import com.valdato.zeri.shop.ApiResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 典籍仓库。
 *
 * 所有请求经 [callWww] 发往 WWW:成功即返回,失败透传真实 code/message,异常时返回
 * ApiResult(-1,"网络异常,请稍后重试"),不以 fixture 兜底。
 * 详情/正文在 WWW 失败时回落本地已下载的离线包。
 */
class DianjiRepository {

    /**
     * Pure checks on a response code and message. For example, isNotOnline(0, "接口不存在") is true,
     * but code 404 with the same message is false. isSearchParamMismatch returns false for a blank
     * keyword such as "  ", whatever the server sent.
     */
    companion object {
        // 命中本地离线包时返回的 message
        const val OFFLINE_MSG = "offline"

        // "接口未上线"判定:code=0 且 message 含"接口不存在"。
        internal fun isNotOnline(code: Int, message: String): Boolean = code == 0 && message.contains("接口不存在")

        // 检索参数不一致判定:关键词非空,服务端却以 code=0 报"请输入检索词"。
        internal fun isSearchParamMismatch(kw: String, code: Int, message: String): Boolean =
            kw.isNotBlank() && code == 0 && message.contains("请输入检索词")
    }

    private val api: DianjiApi = DianjiClient.api

    /** 最近一次请求是否使用了内置样例数据;每次 [callWww] 开始时复位为 false。 */
    var lastFromFixture: Boolean = false
        /**
         * Only callWww writes this field, so callers can read it but cannot reset it.
         */
        private set

    /** 最多请求 2 次,首次异常后等待 500ms 再试;code=1 统一改写为 200。 */
    private suspend fun <T> callWww(
        block: suspend () -> ApiResult<T>,
        fixture: () -> T,
        alsoFixtureWhen: (ApiResult<T>) -> Boolean = { false },
    ): ApiResult<T> {
        // Reset before any attempt, so the flag describes only the current request.
        lastFromFixture = false
        // Trace of the retries: attempt 0 throws, the code waits 500 ms, then attempt 1 runs. If
        // that also throws, the loop ends and the -1 result below is returned, so the block runs
        // at most twice.
        repeat(2) { attempt ->
            try {
                val r = block()
                // The first result that does not throw is returned as-is, even an error code, so
                // server failures are never retried. Only code 1 is rewritten, for example (1,
                // "ok") becomes (200, "ok").
                return if (r.code == 1) r.copy(code = 200) else r
            } catch (e: CancellationException) {
                // Rethrown so cancelling the coroutine stops the retry loop instead of counting as
                // a network failure.
                throw e
            } catch (_: Exception) {
                if (attempt == 0) delay(500)
            }
        }
        return ApiResult(-1, "网络异常,请稍后重试")
    }

    // ── 基础字典 ─────────────────────────────────────────────────────────────
    suspend fun cates(): ApiResult<DjCatesData> = callWww({ api.cates() }, { DianjiFixtures.cates() })

    // ── 列表/详情/分页正文 ───────────────────────────────────────────────────
    suspend fun list(
        cate: Int? = null,
        kw: String? = null,
        page: Int = 1,
        pageSize: Int = 20,
    ): ApiResult<DjListData> =
        callWww({ api.list(cate = cate, kw = kw?.takeIf { it.isNotBlank() }, page = page, pageSize = pageSize) },
            { DianjiFixtures.list(pageSize) })

    /** 详情+目录树:WWW 失败 → 查本地已下载的该书离线包,命中则 message=[OFFLINE_MSG]。
     *  本地也没有则原样返回 WWW 失败结果。 */
    suspend fun detail(id: Int): ApiResult<DjDetailData> {
        // The local package is read only after the remote result is not a success, so a reachable
        // server always takes priority.
        val www = callWww({ api.detail(id) }, { DianjiFixtures.detail(id) })
        if (www.isSuccess()) return www
        // With no local package for this id, the original remote failure, with its code and
        // message, is what the caller gets.
        val pkg = DianjiOffline.load(id) ?: return www
        return ApiResult(200, OFFLINE_MSG, DjOfflineMapper.toDetail(pkg))
    }

    /** 单篇正文:WWW 失败 → 查本地离线包中该篇,命中则 message=[OFFLINE_MSG]。 */
    suspend fun piece(bookId: Int, id: Int): ApiResult<DjPieceData> {
        val www = callWww({ api.piece(bookId, id) }, { DianjiFixtures.piece(bookId, id) })
        if (www.isSuccess()) return www
        val pkg = DianjiOffline.load(bookId) ?: return www
        // toPiece can yield null when the package lacks this piece, and then the remote failure is
        // returned.
        DjOfflineMapper.toPiece(pkg, id)?.let { return ApiResult(200, OFFLINE_MSG, it) }
        return www
    }

    /** 下载/刷新离线包。
     *  带本地版本作 since,WWW 回 unchanged=1 即本地已最新(只 touch);否则整包保存。
     *  保存成功后尽力向服务端登记离线标记。 */
    suspend fun downloadOffline(bookId: Int, title: String): ApiResult<DjOfflineMeta> {
        // Null when nothing is stored locally, so the request goes out with no since version.
        val sinceVer = DianjiOffline.meta(bookId)?.version
        val www = callWww({ api.offline(bookId, sinceVer) }, { DjOfflineData() })
        // Only the code and message are copied, because the result type changes from the download
        // payload to the metadata.
        if (!www.isSuccess()) return ApiResult(www.code, www.message)
        val data = www.data ?: return ApiResult(-1, "下载失败,请稍后重试")
        // Both branches may yield null, and the elvis below turns that null into a storage error.
        val meta = if (data.unchanged == 1) {
            DianjiOffline.touch(bookId)
        } else {
            // The empty-pieces check applies only to a full package; an unchanged reply with no
            // pieces still succeeds through touch.
            if (data.pieces.isEmpty()) return ApiResult(-1, "本书暂无可离线的正文")
            // Saving moves to the IO dispatcher because it writes the whole package to storage.
            withContext(Dispatchers.IO) { DianjiOffline.save(data, title) }
        } ?: return ApiResult(-1, "保存失败,请检查存储空间")
        // Any failure here is swallowed, so the download still reports success.
        runCatching { api.offlineMark(bookId, "add", meta.size) }   // 同步服务端离线标记(best-effort)
        return ApiResult(200, if (data.unchanged == 1) "已是最新" else "已下载离线", meta)
    }

    /**
     * The local copy is removed first, and the server flag is cleared whatever that call does,
     * with no result returned to the caller.
     */
    suspend fun deleteOffline(bookId: Int) {
        DianjiOffline.delete(bookId)
        runCatching { api.offlineMark(bookId, act = "del") }   // 同步服务端清离线标记(best-effort)
    }

    suspend fun page(bookId: Int, pageNo: Int): ApiResult<DjPageImage> =
        callWww({ api.page(bookId, pageNo) }, { DianjiFixtures.page(pageNo) })

    // ── 注释词典 ─────────────────────────────────────────────────────────────
    /** bookId 可缺省;失败透传服务端 code/message。 */
    suspend fun dict(bookId: Int? = null): ApiResult<DjDictData> =
        callWww({ api.dict(bookId) }, { DianjiFixtures.dict() })

    // ── 检索 ─────────────────────────────────────────────────────────────────
    suspend fun search(kw: String, scope: DjSearchScope, bookId: Int? = null, volumeId: Int? = null, page: Int = 1): ApiResult<DjSearchData> =
        callWww({ api.search(kw = kw, scope = scope.wire, bookId = bookId, volumeId = volumeId, page = page) },
            { DianjiFixtures.search(kw) },
            { isSearchParamMismatch(kw, it.code, it.message) })

    // ── 阅读进度/续读 ────────────────────────────────────────────────────────
    suspend fun progressGet(bookId: Int): ApiResult<DjProgressData> =
        callWww({ api.progressGet(bookId) }, { DjProgressData() })

    /**
     * Progress fields are passed by position, so their order must match the api signature.
     */
    suspend fun progressSave(p: DjProgress): ApiResult<DjProgressData> =
        callWww({ api.progressSave(p.bookId, p.volumeId, p.pieceId, p.segId, p.segOffset, p.percent, p.updatedAt) },
            { DjProgressData(p) })

    suspend fun progressList(limit: Int = 20): ApiResult<DjProgressListData> =
        callWww({ api.progressList(limit) }, { DianjiFixtures.progressList() })

    // ── 笔记 ─────────────────────────────────────────────────────────────────
    suspend fun noteList(bookId: Int? = null, pieceId: Int? = null, tag: String? = null, page: Int = 1): ApiResult<DjNoteListData> =
        callWww({ api.noteList(bookId = bookId, pieceId = pieceId, tag = tag?.takeIf { it.isNotBlank() }, page = page) },
            { DjNoteListData() })

    suspend fun noteSave(n: DjNote): ApiResult<DjNoteSaveData> =
        callWww(
            {
                // Tags are sent as one comma-joined string, for example ["a","b"] becomes "a,b"
                // and an empty list becomes "".
                api.noteSave(
                    id = n.id, bookId = n.bookId, volumeId = n.volumeId, pieceId = n.pieceId, segId = n.segId,
                    start = n.start, end = n.end, quote = n.quote, text = n.text,
                    tags = n.tags.joinToString(","), sourceLabel = n.sourceLabel,
                )
            },
            { DjNoteSaveData(n) },
        )

    /**
     * The Unit result carries no payload, so callers can only check the code.
     */
    suspend fun noteDelete(id: Int): ApiResult<Unit> = callWww({ api.noteDelete(id) }, { })

    suspend fun tags(): ApiResult<DjTagsData> = callWww({ api.tags() }, { DjTagsData() })

    // ── 收藏/划线 ────────────────────────────────────────────────────────────
    suspend fun markToggle(type: DjMarkType, m: DjMark): ApiResult<DjMarkToggleData> =
        callWww({
            // The enum's wire value is sent as the type, and the same call serves any DjMarkType.
            api.markToggle(
                type = type.wire, bookId = m.bookId, volumeId = m.volumeId, pieceId = m.pieceId,
                segId = m.segId, start = m.start, end = m.end, quote = m.quote, sourceLabel = m.sourceLabel,
            )
        }, { DjMarkToggleData(true, m) })

    suspend fun markList(type: DjMarkType, bookId: Int? = null, pieceId: Int? = null, page: Int = 1): ApiResult<DjMarkListData> =
        callWww({ api.markList(type = type.wire, bookId = bookId, pieceId = pieceId, page = page) }, { DjMarkListData() })

    suspend fun pageMarks(bookId: Int, pieceId: Int): ApiResult<DjPageMarksData> =
        callWww({ api.pageMarks(bookId, pieceId) }, { DjPageMarksData() })

    // ── 学习总览 ─────────────────────────────────────────────────────────────
    suspend fun studySummary(): ApiResult<DjStudySummary> =
        callWww({ api.studySummary() }, { DianjiFixtures.studySummary() })

}
