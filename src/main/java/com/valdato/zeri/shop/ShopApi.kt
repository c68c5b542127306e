/*
 * Retrofit suspend GET endpoints for the shop, each wrapped in ShopResult. category and search
 * both return ShopCategoryData and page from 1 with 20 per page by default.
 */
package com.valdato.zeri.shop

import retrofit2.http.GET
import retrofit2.http.Query

interface ShopApi {
    @GET("shop/home")
    suspend fun home(): ShopResult<ShopHomeData>

    /**
     * Retrofit leaves null sub, price_id and sort out of the query.
     */
    @GET("shop/category")
    suspend fun category(
        @Query("cat") cat: Int,
        @Query("sub") sub: Int? = null,
        @Query("price_id") priceId: Int? = null,
        @Query("sort") sort: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ShopResult<ShopCategoryData>

    @GET("shop/search")
    suspend fun search(
        @Query("kw") kw: String,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ShopResult<ShopCategoryData>

    @GET("shop/product")
    suspend fun product(@Query("id") id: Int): ShopResult<ShopProductDetail>
}
