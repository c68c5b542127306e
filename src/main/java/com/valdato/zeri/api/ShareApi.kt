/*
 * After login, sends the device id to DistRepo in the background to bind referral records; the
 * caller never gets the result.
 */
package com.valdato.zeri.api

import com.valdato.zeri.dist.DistRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 分享/推广归因：登录后把本机设备号交给推广服务，绑定该设备此前经分享链接记下的邀请关系。
 * 结果不影响登录，失败即忽略。
 */
object ShareApi {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun referralBind(deviceId: String?) {
        // A null or blank id sends nothing.
        if (deviceId.isNullOrBlank()) return
        scope.launch { runCatching { DistRepo.bind(deviceId, "device") } }
    }
}
