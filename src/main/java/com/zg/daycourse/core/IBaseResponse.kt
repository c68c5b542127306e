/*
 * Declares a response contract: status code, optional message, success flag, and nullable content.
 */
package com.zg.daycourse.core

interface IBaseResponse<out T>{
    fun code():Int
    fun msg():String?
    fun isSuccess():Boolean
    fun content():T?
}
