/*
 * Wraps each DistClient endpoint in one suspend helper that normalizes results. Every public
 * method forwards its arguments to the api inside call, which retries IO failures once, maps code
 * 1 to 200, rethrows cancellation and turns other exceptions into ApiResult codes 0 or -1, so
 * callers see no thrown exceptions except cancellation.
 */
package com.valdato.zeri.dist

import com.valdato.zeri.shop.ApiResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

object DistRepo {

    /**
     * A getter, so DistClient.api is read again on every access rather than captured once.
     */
    private val api get() = DistClient.api

    suspend fun config() = call { api.config() }
    suspend fun summary() = call { api.summary() }
    suspend fun team(filter: String, page: Int) = call { api.team(filter, page) }
    suspend fun rewards(kind: String, month: String, page: Int) = call { api.rewards(kind, month, page) }
    /** token 非空时用带该 token 的 api，为空时用默认 api */
    suspend fun bind(code: String, via: String, token: String? = null) = call {
        if (!token.isNullOrEmpty()) DistClient.apiWithToken(token).bind(code, via) else api.bind(code, via)
    }
    /**
     * A blank or empty code is sent as null, so "  " behaves like passing no code.
     */
    suspend fun inviteState(code: String? = null) = call { api.inviteState(code?.takeIf { it.isNotBlank() }) }
    suspend fun inviteSkip() = call { api.inviteSkip() }
    suspend fun payee() = call { api.payee() }
    suspend fun payeeSave(realName: String, idCard: String, bankName: String, bankBranch: String, bankCard: String) =
        call { api.payeeSave(realName, idCard, bankName, bankBranch, bankCard) }
    suspend fun withdrawPreview(amountCent: Long) = call { api.withdrawPreview(amountCent) }
    suspend fun withdrawApply(amountCent: Long) = call { api.withdrawApply(amountCent) }
    suspend fun withdraws(page: Int) = call { api.withdraws(page) }

    /**
     * 重试外层：网络/IO 失败时等待 500ms 后最多补 1 次。
     * 其它异常不重试，返回 code=0 的固定提示。
     */
    private suspend fun <T : Any> call(block: suspend () -> ApiResult<T>): ApiResult<T> {
        // Two attempts: IOException, wait 500ms, IOException again, then fall through to -1; a
        // success on the second attempt returns normally.
        repeat(2) { attempt ->
            try {
                val r = block()
                // code 1 归一为 200，其余原样返回
                return if (r.code == 1) r.copy(code = 200) else r
            } catch (e: java.io.IOException) {
                // 网络/IO 失败 → 首次失败后等待再重试一次；两次都失败则在循环后返回 code=-1
                if (attempt == 0) delay(500L * (attempt + 1))
            } catch (e: CancellationException) {
                // Must come before the Exception catch, since CancellationException is an
                // Exception subclass and swallowing it would turn coroutine cancellation into a
                // code 0 result.
                throw e
            } catch (e: Exception) {
                // 非网络异常：不重试，返回固定一句中文，不外泄内部细节
                return ApiResult(0, "服务异常")
            }
        }
        // 连续网络异常 → code=-1
        return ApiResult(-1, "网络异常，请检查网络后重试")
    }
}
