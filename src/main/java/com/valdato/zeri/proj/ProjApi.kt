/*
 * Declares suspend Retrofit calls that save, list and delete projects and the buildings under
 * them, each returning an ApiResult wrapper, with buildings tied to a project through project_id.
 */
package com.valdato.zeri.proj

import com.valdato.zeri.shop.ApiResult

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 项目档案接口——路由分为 luopanapi/project/ 与 luopanapi/building/ 两组,写接口 body 用表单。
 */
interface ProjApi {

    @FormUrlEncoded
    @POST("luopanapi/project/save")
    suspend fun projectSave(
        @Field("name") name: String,
        @Field("category") category: String,
        @Field("sub_category") subCategory: String
    ): ApiResult<SavedIdDto>

    @GET("luopanapi/project/list")
    suspend fun projectList(): ApiResult<List<ProjectDto>>

    /**
     * Returns SavedIdDto just like the saves, so every write call hands back the same body shape.
     */
    @FormUrlEncoded
    @POST("luopanapi/project/delete")
    suspend fun projectDelete(@Field("id") id: Long): ApiResult<SavedIdDto>

    /**
     * Sends project_id as a form field, whereas buildingList passes it as a URL query parameter.
     */
    @FormUrlEncoded
    @POST("luopanapi/building/save")
    suspend fun buildingSave(
        @Field("project_id") projectId: Long,
        @Field("name") name: String,
        @Field("category") category: String
    ): ApiResult<SavedIdDto>

    @GET("luopanapi/building/list")
    suspend fun buildingList(@Query("project_id") projectId: Long): ApiResult<List<BuildingDto>>

    @FormUrlEncoded
    @POST("luopanapi/building/delete")
    suspend fun buildingDelete(@Field("id") id: Long): ApiResult<SavedIdDto>
}
