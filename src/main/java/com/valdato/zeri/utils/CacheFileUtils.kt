/*
 * Builds directories under a "zr" subfolder: an app-specific one inside the external files
 * Downloads area, and a public one under DCIM. The single lazily created instance holds the
 * context that init supplies. init must therefore run before getCacheChileFileDir, or the path it
 * passes on is empty.
 */
package com.valdato.zeri.utils

import android.app.Application
import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.example.baselibrary.utils.FileUtil
import java.io.File

class CacheFileUtils {

    companion object {
        //单例模式 作用：保存一份数据 全局使用
        val instance: CacheFileUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheFileUtils() }
    }

    private var context: Context? = null

    fun init(appLocation: Application?) {
        context = appLocation
    }

    /**
     * 私有目录的类型 代表不同的目录
     * SHAREDIR = 文件分享的目录
     */
    enum class DIRNAME(val dirName: String) {
        SHAREDIR("SHAREDIR")
    }

    //应用私有的外部文件目录 卸载应用时会删除
    fun getCacheChileFileDir(fileName: String): File {

        val externalCachePath =
            context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/zr/" + fileName)

        // An empty string is passed on when init was not called or getExternalFilesDir returns
        // null.
        val needFilePath = externalCachePath?.path ?: ""

        return FileUtil.createFile(needFilePath)

    }

    //公共的目录 除非手动清除
    fun getPublicFileDir(fileName: String): File? {
        val externalCachePath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path}/zr/$fileName"

        val exitFileDir = FileUtils.createOrExistsDir(externalCachePath)

        // createOrExistsDir is true when the directory already exists or was just created;
        // otherwise the caller gets null.
        return if (exitFileDir) {
            File(externalCachePath)
        } else
            null
    }

}
