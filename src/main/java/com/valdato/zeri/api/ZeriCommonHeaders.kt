/*
 * Adds shared device, app and channel headers to an OkHttp request builder.
 */
package com.valdato.zeri.api

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.valdato.zeri.track.Track
import okhttp3.Request

/**
 * 通用请求头：deviceId、phoneBrand、appVer、channel=Android、X-Dist-Channel
 */
object ZeriCommonHeaders {

    /**
     * header() replaces any earlier value with the same name, and the chain returns the builder
     * for further calls.
     */
    fun apply(b: Request.Builder): Request.Builder {
        return b.header("deviceId", DeviceUtils.getUniqueDeviceId())
            .header("phoneBrand", DeviceUtils.getManufacturer())
            .header("appVer", AppUtils.getAppVersionName())
            .header("channel", "Android")
            .header("X-Dist-Channel", Track.distChannel())
    }
}
