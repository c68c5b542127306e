/*
 * Phases a DownLoadEntity can report, from setup through finish or failure.
 */
package com.valdato.zeri.utils

enum class DownLoadStatus { preparing, downloading, end, error }
