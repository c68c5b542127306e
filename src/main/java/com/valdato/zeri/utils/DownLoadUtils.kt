/*
 * Builds and queues a single-connection okdownload task whose events go to a DownLoadListener
 * expecting exactly one file.
 */
package com.valdato.zeri.utils

import com.example.baselibrary.utils.createInstance
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import java.io.File

class DownLoadUtils {

    companion object {

        const val TAG_KEY = 100

        val instance: DownLoadUtils by DownLoadUtils::class.java.createInstance()

        init {
            // Runs when the companion is first loaded; the instance initializer below sets the
            // same global limit again.
            DownloadDispatcher.setMaxParallelRunningCount(8)
        }
    }

    init {
        DownloadDispatcher.setMaxParallelRunningCount(8)
    }

    /**
     * [callBack] 下载情况回调
     */
    fun downLoadOnce(url: String, parentFile: File?, filename: String, callBack: (DownLoadEntity) -> Unit = {}): DownloadTask? {
        // Returns null without queuing anything when there is no target directory or URL.
        parentFile ?: return null
        if (url.isEmpty()) return null
        val task = DownloadTask.Builder(url, parentFile).setFilename(filename)
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(false)//文件已下载完毕时仍重新下载
            .setConnectionCount(1)//单连接
            .setPriority(10).build()
        // The URL becomes the task tag, so every DownLoadEntity from this task carries it as tag.
        task.setTag(url)
        // Size 1 makes the first COMPLETED taskEnd emit the end entity.
        task.enqueue(DownLoadListener(callBack, 1))
        return task
    }
}
