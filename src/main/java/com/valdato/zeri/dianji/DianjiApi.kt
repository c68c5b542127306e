/*
 * Declares the suspend HTTP endpoints of the book library and reading service, and Retrofit
 * generates their implementation at run time. Each call returns an ApiResult that wraps a typed
 * payload, which the client's Gson converter decodes. GET endpoints send their arguments as query
 * parameters, and POST endpoints send them as form-encoded fields. Paths are relative and resolve
 * against the client's base URL. Paged calls default to page 1 with 20 items per page.
 */
package com.valdato.zeri.dianji

import com.valdato.zeri.shop.ApiResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 电基文库 Retrofit 接口（由 DianjiClient 构建实例）。
 * 响应统一包裹为 ApiResult。
 */
interface DianjiApi {

    /**
     * Takes no parameters and only reads the category payload.
     */
    @GET("dianji/cates")
    suspend fun cates(): ApiResult<DjCatesData>

    /**
     * When bookId is null, Retrofit leaves the book parameter out, so the request goes to
     * dianji/dict with no query string.
     */
    @GET("dianji/dict")
    suspend fun dict(@Query("book") bookId: Int? = null): ApiResult<DjDictData>

    /**
     * The cate and kw parameters are dropped when null. For example, list(kw = "x") sends
     * kw=x&page=1&page_size=20 with no cate parameter.
     */
    @GET("dianji/list")
    suspend fun list(
        @Query("cate") cate: Int? = null,
        @Query("kw") kw: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): ApiResult<DjListData>

    /**
     * The id parameter is non-null, so it is always present in the URL.
     */
    @GET("dianji/detail")
    suspend fun detail(@Query("id") id: Int): ApiResult<DjDetailData>

    /** 删除笔记（按 id） */
    @POST("reading/note/delete")
    @FormUrlEncoded
    suspend fun noteDelete(@Field("id") id: Int): ApiResult<Unit>

    /** 单页页图 */
    @GET("dianji/page")
    suspend fun page(@Query("book") bookId: Int, @Query("page_no") pageNo: Int): ApiResult<DjPageImage>

    /**
     * Both book and id are required, so the piece is addressed by the book id together with its
     * own id.
     */
    @GET("dianji/piece")
    suspend fun piece(@Query("book") bookId: Int, @Query("id") id: Int): ApiResult<DjPieceData>

    /** 篇内标注 */
    @GET("reading/marks/page")
    suspend fun pageMarks(@Query("book") bookId: Int, @Query("piece") pieceId: Int): ApiResult<DjPageMarksData>

    /** 笔记列表；可按书/篇/标签过滤 */
    @GET("reading/note/list")
    suspend fun noteList(
        @Query("book") bookId: Int? = null,
        @Query("piece") pieceId: Int? = null,
        @Query("tag") tag: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): ApiResult<DjNoteListData>

    /**
     * Every field is non-null, so each form key is always sent, even when the value is empty. Tags
     * travel as one string, so the caller must join a list of tags before calling. Start and end
     * mark a range inside the segment named by segId.
     */
    @FormUrlEncoded
    @POST("reading/note/save")
    suspend fun noteSave(
        @Field("id") id: Int,
        @Field("book_id") bookId: Int,
        @Field("volume_id") volumeId: Int,
        @Field("piece_id") pieceId: Int,
        @Field("seg_id") segId: String,
        @Field("start") start: Int, @Field("end") end: Int,
        @Field("quote") quote: String,
        @Field("text") text: String,
        @Field("tags") tags: String,
        @Field("source_label") sourceLabel: String,
    ): ApiResult<DjNoteSaveData>

    /** 标注增删切换 */
    @GET("reading/mark/list")
    suspend fun markList(
        @Query("type") type: String,
        @Query("book") bookId: Int? = null,
        @Query("piece") pieceId: Int? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): ApiResult<DjMarkListData>

    /**
     * Sends the same segment, range, quote and label fields as noteSave, but without id, text or
     * tags. The type string selects the kind of mark, the same value that markList takes as its
     * type query.
     */
    @FormUrlEncoded
    @POST("reading/mark/toggle")
    suspend fun markToggle(
        @Field("type") type: String,
        @Field("book_id") bookId: Int,
        @Field("volume_id") volumeId: Int,
        @Field("piece_id") pieceId: Int,
        @Field("seg_id") segId: String,
        @Field("start") start: Int, @Field("end") end: Int,
        @Field("quote") quote: String,
        @Field("source_label") sourceLabel: String,
    ): ApiResult<DjMarkToggleData>

    /** 阅读进度 */
    @GET("reading/progress")
    suspend fun progressGet(@Query("book") bookId: Int): ApiResult<DjProgressData>

    /** 阅读进度列表 */
    @GET("reading/progress/list")
    suspend fun progressList(@Query("limit") limit: Int = 20): ApiResult<DjProgressListData>

    /** 保存阅读进度 */
    @FormUrlEncoded
    @POST("reading/progress/save")
    suspend fun progressSave(
        @Field("book_id") bookId: Int,
        @Field("volume_id") volumeId: Int,
        @Field("piece_id") pieceId: Int,
        @Field("seg_id") segId: String,
        @Field("seg_offset") segOffset: Int,
        @Field("percent") percent: Int,
        @Field("updated_at") updatedAt: Long,
    ): ApiResult<DjProgressData>

    /** 标签列表 */
    @GET("reading/tags")
    suspend fun tags(): ApiResult<DjTagsData>

    /** 个人学习汇总 */
    @GET("reading/study/summary")
    suspend fun studySummary(): ApiResult<DjStudySummary>

    /** 离线下载清单；可传 since 拉增量 */
    @GET("dianji/offline")
    suspend fun offline(@Query("book") bookId: Int, @Query("since") since: String? = null): ApiResult<DjOfflineData>

    /** 离线下载/删除回写 */
    @FormUrlEncoded
    @POST("reading/offlineMark")
    suspend fun offlineMark(
        @Field("book_id") bookId: Int,
        @Field("act") act: String,
        @Field("size") size: Long = 0,
    ): ApiResult<DjOfflineMarkData>

    /** 全文检索 */
    @GET("dianji/search")
    suspend fun search(
        @Query("kw") kw: String,
        @Query("scope") scope: String,
        @Query("book") bookId: Int? = null,
        @Query("volume") volumeId: Int? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): ApiResult<DjSearchData>
}
