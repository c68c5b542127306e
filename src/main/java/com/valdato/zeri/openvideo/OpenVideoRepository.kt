/*
 * Routes every API call through one retrying helper, drops live entries from category pages, and
 * merges the first pages of all columns into one list tagged with category names, from which
 * per-category counts are derived.
 */
package com.valdato.zeri.openvideo

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class OpenVideoRepository {
    private val api = OpenVideoClient.api

    private val ROOT_ZERI = 8

    suspend fun columns(): OvResp<OvColumnsData> = call { api.columns(ROOT_ZERI) }

    /** 剔除直播条目（录播列表不展示直播视频）。 */
    suspend fun videos(cate: Int, page: Int = 1, size: Int = 20): OvResp<OvVideoPage> =
        call { api.videos(cate, page, size) }.let { resp ->
            val data = resp.data ?: return@let resp
            // copy keeps the response's other fields and swaps only the filtered list; a response
            // with null data is returned unchanged.
            resp.copy(data = data.copy(list = data.list.filter { it.kind != KIND_LIVE }))
        }

    suspend fun video(id: Int): OvResp<OvVideoDetail> = call { api.video(id) }

    suspend fun playauth(id: Int): OvResp<OvVideoDetail> = call { api.playauth(id) }

    /**
     * 拉取各有视频的分类下的视频（每类第一页，最多 50 条），每条注入 [OvVideoItem.cateName]（= 所属分类名）。
     */
    suspend fun allVideos(cols: List<OvColumn>): List<OvVideoItem> {
        val out = mutableListOf<OvVideoItem>()
        for (col in cols) {
            if (col.video_count <= 0) continue
            val r = videos(col.id, page = 1, size = 50)
            // A failed category is skipped silently; apply changes each item itself, so the
            // returned objects carry the column name.
            if (r.ok) r.data?.list?.forEach { out += it.apply { cateName = col.name } }
        }
        return out
    }

    /** 各分类视频数量 cate_id→count。 */
    fun recordedCounts(list: List<OvVideoItem>): Map<Int, Int> = list.groupingBy { it.cate_id }.eachCount()

    /** 统一网络调用：失败自动重试一次，最终失败返回友好提示而非抛异常。 */
    private suspend fun <T> call(block: suspend () -> OvResp<T>): OvResp<T> {
        // Two attempts with a 500 ms pause after the first failure; cancellation is rethrown
        // rather than turned into the network-error response.
        repeat(2) { attempt ->
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (attempt == 0) delay(500)
            }
        }
        return OvResp(-1, "网络异常，请检查网络后重试")
    }
}
