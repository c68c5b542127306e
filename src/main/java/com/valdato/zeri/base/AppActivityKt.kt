/*
 * Passes the code to LoginUtils.putUserDB and invokes callBack from putUserDB's own callback.
 */
package com.valdato.zeri.base

import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.utils.LoginUtils

fun putThreadLoginDB(code: ValidateCode?, callBack: () -> Unit = {}) {
    LoginUtils.getInstance().putUserDB(code) {
        callBack.invoke()
    }
}
