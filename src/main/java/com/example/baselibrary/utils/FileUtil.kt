package com.example.baselibrary.utils

import java.io.File

/**
 * createFile returns the File even when mkdirs fails; check exists() on it.
 */
object FileUtil {
    /** The folder at path, made (with its parents) when it does not exist yet. */
    fun createFile(path: String): File = File(path).apply { if (!exists()) mkdirs() }
}
