/*
 * Wraps raw image bytes in a multipart part and uploads it through netWork, returning the server's
 * response.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.IBaseResponse
import com.valdato.zeri.entity.AvatarBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AppViewModel.uploadAvatar(bytes: ByteArray): IBaseResponse<AvatarBean> {
    // The media type is fixed as image/jpeg whatever the bytes hold.
    val body = bytes.toRequestBody("image/jpeg".toMediaType())
    // Sent under form field file with file name avatar.jpg.
    val part = MultipartBody.Part.createFormData("file", "avatar.jpg", body)
    return netWork.uploadAvatar(part)
}
