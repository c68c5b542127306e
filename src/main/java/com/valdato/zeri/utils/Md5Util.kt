/*
 * Computes MD5 digests of a string, an input stream or a file and returns them as lowercase hex
 * text, or null when hashing fails. The file overload opens a stream and passes it to the stream
 * overload, which reads it in 8192-byte chunks and closes it itself, so callers must not reuse the
 * stream afterwards. All three overloads format the digest through toHexString.
 */
package com.valdato.zeri.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Md5Util {
    fun get(text: String): String? {

        try {
            val instance = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8, so the digest of the same text does not
            // depend on the platform charset.
            val digest = instance.digest(text.toByteArray())
            return toHexString(digest)

        } catch (ignore: NoSuchAlgorithmException) {
            ignore.printStackTrace()
        }
        return null
    }

    fun get(inputStream: InputStream?): String? {
        try {
            val buffer = ByteArray(8192)
            val instance = MessageDigest.getInstance("MD5")
            var len=0
            while (true) {
               // A null stream throws here; the catch below prints it, tries to close, and the
               // method returns null.
               len= inputStream!!.read(buffer)
                if (len==-1) break
                instance.update(buffer, 0, len)
            }
            inputStream.close()
            val digest = instance.digest()
            return toHexString(digest)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            try {
                inputStream?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return null
    }

    /**
     * Only a missing file is handled here; read errors are handled inside the stream overload.
     */
    fun get(file: File): String? {
        try {
            return get(FileInputStream(file))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    private fun toHexString(digest: ByteArray): String {
        val builder = StringBuilder()
        for (b in digest) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"), and one-digit
            // values are padded so each byte gives exactly two characters, e.g. 0x0A becomes "0a".
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                hex = "0$hex"
            }
            builder.append(hex)
        }
        return builder.toString()
    }
}
