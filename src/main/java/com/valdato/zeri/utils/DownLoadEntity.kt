/*
 * Snapshot of one download event, handed to the listener's callback.
 */
package com.valdato.zeri.utils

data class DownLoadEntity(var status: DownLoadStatus, var progress: String, var msg: String, var tag: String = "", var path: String = "", var moduleId: String? = null)
