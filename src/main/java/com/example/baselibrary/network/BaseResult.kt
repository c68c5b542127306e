/*
 * Wraps a server reply as IBaseResponse, treating code 200 as success and a null msg as an empty
 * string.
 */
package com.example.baselibrary.network

import com.zg.daycourse.core.IBaseResponse

open class BaseResult<T>(val code: Int, val msg: String?, val content: T):
    IBaseResponse<T> {

    override fun isSuccess(): Boolean = code == 200
    override fun code(): Int = code
    override fun msg(): String = msg ?: ""
    override fun content(): T = content
}
