/*
 * Routes each shop request through call(), which runs the API block up to twice, waiting 500 ms
 * after a first exception, and returns a local ShopResult with code -1 if both attempts throw.
 */
package com.valdato.zeri.shop

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * 商城数据仓库:封装 4 个接口调用并做异常兜底
 * - 对外返回 ShopResult,屏蔽网络异常/解析异常
 */
class ShopRepository {

    private val api: ShopApi = ShopApiClient.api

    suspend fun home(): ShopResult<ShopHomeData> = call { api.home() }

    suspend fun category(
        cat: Int,
        sub: Int?    = null,
        priceId: Int? = null,
        sort: String? = null,
        page: Int     = 1,
        pageSize: Int = 20
    )              : ShopResult<ShopCategoryData> =
        call { api.category(cat, sub, priceId, sort, page, pageSize) }

    suspend fun product(id: Int)
            : ShopResult<ShopProductDetail> = call { api.product(id) }

    suspend fun search(kw: String, page: Int = 1, pageSize: Int = 20)
            : ShopResult<ShopCategoryData> = call { api.search(kw, page, pageSize) }

    /**
     * 防御性调用:失败后等待 500ms 重试 1 次,仍失败则兜底为错误结果。
     * 业务侧仅看到 ShopResult.code==-1 的本地兜底语义。
     */
    private suspend fun <T> call(block: suspend () -> ShopResult<T>): ShopResult<T> {
        // Only exceptions cause a retry; a returned ShopResult, even one with a failing code, goes
        // back unchanged.
        repeat(2) { attempt ->
            try { return block() }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) {
                if (attempt == 0) delay(500)
            }
        }
        return ShopResult(code = -1, status = "error", message = "网络异常,请稍后重试")
    }
}
