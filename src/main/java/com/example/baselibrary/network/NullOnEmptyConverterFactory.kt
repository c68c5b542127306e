/*
 * Returns a business-supplied empty instance when a response body is empty, and hands any other
 * body to the next converter factory Retrofit finds after this one.
 */
package com.example.baselibrary.network

import com.zg.daycourse.core.IBaseResponse
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 当返回体是空的时候使用该工厂
 * @param callBack 业务方提供创建空实例的方法
 */
class NullOnEmptyConverterFactory constructor(callBack: () -> IBaseResponse<*>?) : Converter.Factory() {
    private var callBackConverter: (() -> IBaseResponse<*>?)? = callBack

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val converter: Converter<ResponseBody, Any> =
            retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return Converter<ResponseBody, Any> { body ->
            if (body.contentLength() == 0L)
                callBackConverter?.invoke()
            else converter.convert(body)
        }
    }
}
