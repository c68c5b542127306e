/*
 * Reads a text asset by name into one string. The lines are joined with nothing between them,
 * since readLine drops line breaks. An IOException is printed, and the text read so far is
 * returned, which may be empty.
 */
package com.example.baselibrary.utils

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object JsonUtils {

    fun readJson(context: Context, fileName: String?): String {
        val result = StringBuilder()

        try {
            val assetManager = context.assets
            // A null fileName throws NullPointerException here, and the IOException handler does
            // not catch it.
            val inputStream = assetManager.open(fileName!!)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line = bufferedReader.readLine() ?: break
                result.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result.toString()
    }

}
