/*
 * Turns okdownload lifecycle events for one or more tasks into DownLoadEntity updates sent to a
 * single callback. Byte counts from breakpoint info and fetched chunks are summed across every
 * task sharing this listener, so progress is one aggregate percentage. size is the number of
 * COMPLETED tasks that marks the whole job finished. Any other ending cancels the dispatcher's
 * downloads and reports error. A timer started at construction calls unKnowCallBack once after two
 * minutes.
 */
package com.valdato.zeri.utils

import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.utils.mainThread
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

/**
 * With size left at -1, the success counter, which starts at 0 and only grows, never matches it,
 * so no end entity is sent.
 */
class DownLoadListener(private var callBack: (DownLoadEntity) -> Unit = {}, private var size: Int = -1, private var unKnowCallBack: () -> Unit = {}) : DownloadListener {
    private var downLoadSuccessNum = 0 //已下载完成的文件数
    private var increaseLength: Long = 0 //已下载长度
    private var totalLength: Long = 0 //总长度
    private var progress = "0"
    private var newProgress = ""

    companion object {
        const val TASK_KEY = 100
    }

    init {
        check()
    }

    // 120 秒后在主线程回调 unKnowCallBack
    private fun check() {
        // Armed once per instance from init; nothing in this class cancels it, so it fires even
        // after the download has ended.
        mainThread(120000) {
            unKnowCallBack.invoke()
        }
    }

    override fun taskStart(task: DownloadTask) {
        // moduleId comes from the tag stored under TASK_KEY; a task without that tag yields an
        // empty string.
        callBack?.invoke(DownLoadEntity(DownLoadStatus.preparing, "0", "任务开始", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
    }

    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) {
        callBack?.invoke(DownLoadEntity(DownLoadStatus.preparing, "0", "连接试用开始", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
    }

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        if (2998 == responseCode) {
            callBack?.invoke(DownLoadEntity(DownLoadStatus.error, "0", "网络错误", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
        } else {
            callBack?.invoke(DownLoadEntity(DownLoadStatus.preparing, "0", "连接试用结束", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
        }
    }

    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {
        "downloadFromBeginning---->${info.totalLength}    ${info.totalOffset}".let { LogUtils.e("----- $it ----", it) }
        // Added rather than assigned, so each task sharing this listener contributes its length to
        // the aggregate total.
        totalLength += info.totalLength
        callBack?.invoke(DownLoadEntity(DownLoadStatus.preparing, "0", "从头开始下载", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
    }

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
        totalLength += info.totalLength
        // Bytes already on disk count as done, so a resumed download starts its percentage where
        // it left off, e.g. offset 400 of 1000 reads as 40.
        increaseLength += info.totalOffset
        callBack?.invoke(DownLoadEntity(DownLoadStatus.preparing, "0", "从断点下载", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
        callBack?.invoke(DownLoadEntity(DownLoadStatus.preparing, "0", "连接开始", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
    }

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        if (2998 == responseCode) {
            callBack?.invoke(DownLoadEntity(DownLoadStatus.error, "0", "网络错误", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
        }
    }

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        callBack?.invoke(DownLoadEntity(DownLoadStatus.downloading, "0", "获取开始", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
    }

    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
        increaseLength += increaseBytes
        // Example: 512 of 2048 bytes gives 25.0, formatted as "25". While totalLength is still
        // zero the quotient is NaN or Infinity, the text does not parse as an int, and the
        // downloading branch is taken.
        val newProgress = increaseLength.toFloat() / totalLength * 100
        progress = String.format("%.0f", newProgress)
        LogUtils.e("----- 下载进度 ----", newProgress.toString())
        // %.0f rounds, so 99.6 already reads as 100; the end entity is sent here only if the
        // completed count has also reached size.
        if (progress.toIntOrNull() == 100 && downLoadSuccessNum == size) {
            callBack?.invoke(DownLoadEntity(DownLoadStatus.end, "100", "任务结束", task.tag.toString(), task.info?.file?.path.toString(), task.getTag(TASK_KEY)?.toString() ?: ""))
        } else {
            callBack?.invoke(DownLoadEntity(DownLoadStatus.downloading, progress, "获取进度", task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
        }
    }

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
        // Compares the enum constant's name as text; every other cause, including cancellation,
        // takes the error branch.
        if (cause.name == "COMPLETED") {
            downLoadSuccessNum++
            LogUtils.e("----- 下载完成数 ----", downLoadSuccessNum.toString())
            // With size 3, the first two completions only raise the counter; the third emits the
            // end entity with the file path.
            if (downLoadSuccessNum == size) {
                callBack?.invoke(DownLoadEntity(DownLoadStatus.end, "100", "下载成功", task.tag.toString(), task.info?.file?.path.toString(), task.getTag(TASK_KEY)?.toString() ?: ""))
            }
        } else {
            // Connection-level exceptions get a fixed network message; anything else uses the
            // exception's own message, or a default when there is none.
            val msg = if (realCause is UnknownHostException || realCause is ConnectException || realCause is SocketException) {
                "网络异常，请连接后重试"
            } else {
                realCause?.message ?: "下载失败"
            }
            try {
                // Cancels every download in the shared dispatcher, not only this listener's tasks;
                // failures here are printed and ignored, so the error still reaches the callback.
                OkDownload.with().downloadDispatcher().cancelAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Dropping the stored breakpoint means a retry of this task starts from the beginning
            // instead of resuming.
            OkDownload.with().breakpointStore().remove(task.id)
            callBack?.invoke(DownLoadEntity(DownLoadStatus.error, "0", msg, task.tag.toString(), moduleId = task.getTag(TASK_KEY)?.toString() ?: ""))
        }
    }
}
