/*
 * Abstract contract for refreshing a token around a suspending response call, checking a response
 * code with its message, and teardown.
 */
package com.example.baselibrary.base

import android.content.Context
import com.zg.daycourse.core.IBaseResponse

abstract class BaseViewModelInterceptor {

    abstract fun <T> refreshToken(block: suspend () -> IBaseResponse<T>)

    abstract fun checkNetWorkCodeSignificance(code: Int, msg: String, context: Context?): Boolean

    abstract fun onDestroy()
}
