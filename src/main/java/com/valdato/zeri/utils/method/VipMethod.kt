/*
 * Membership is read from LoginUtils.instance.vipType; isVip is true for either GOLDEN or
 * ORDINARY.
 */
package com.valdato.zeri.utils.method

import com.valdato.zeri.utils.LoginUtils

fun isVip(): Boolean{
    return isGolden() || isOrdinary()
}

fun isGolden(): Boolean{
    return LoginUtils.instance.vipType == "GOLDEN"
}

fun isOrdinary(): Boolean{
    return LoginUtils.instance.vipType == "ORDINARY"
}
