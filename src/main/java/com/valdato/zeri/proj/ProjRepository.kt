package com.valdato.zeri.proj

import com.valdato.zeri.shop.ApiResult
import kotlinx.coroutines.CancellationException

/**
 * 项目 / 楼栋数据层。网络异常统一折叠成 ApiResult(-1,...)。
 *
 * [apiOverride] 非空时替代 ProjClient.api。
 */
internal object ProjRepository {
    /**
     * Volatile so a value set on one thread is seen by coroutines running on others.
     */
    @Volatile
    internal var apiOverride: ProjApi? = null

    /**
     * Read on each access, so setting apiOverride takes effect on the next call; clearing it falls
     * back to ProjClient.api.
     */
    private val api: ProjApi
        get() = apiOverride ?: ProjClient.api

    /** 冲突码 409（最后一栋楼） */
    const val CODE_LAST_BUILDING = 409

    /**
     * Every failure, including exceptions the block throws, becomes ApiResult(-1, ...); callers
     * tell a network failure from a server reply only by code -1. A cancellation is passed on.
     */
    private suspend fun <T> call(block: suspend () -> ApiResult<T>): ApiResult<T> =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult(-1, "网络异常，请检查网络后重试")
        }

    suspend fun projectList(): ApiResult<List<ProjectDto>> = call { api.projectList() }

    suspend fun buildingList(projectId: Long): ApiResult<List<BuildingDto>> =
        call { api.buildingList(projectId) }

    /**
     * Category and subCategory default to empty strings, which are still sent to projectSave.
     */
    suspend fun createProject(
        name: String,
        category: String = "",
        subCategory: String = "",
    ): ApiResult<SavedIdDto> = call { api.projectSave(name, category, subCategory) }

    suspend fun createBuilding(projectId: Long, name: String, category: String): ApiResult<SavedIdDto> =
        call { api.buildingSave(projectId, name, category) }

    suspend fun deleteProject(id: Long): ApiResult<SavedIdDto> = call { api.projectDelete(id) }

    suspend fun deleteBuilding(id: Long): ApiResult<SavedIdDto> = call { api.buildingDelete(id) }
}
