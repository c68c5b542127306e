// Stands in for MMKV's MMKVLogLevel (com.tencent:mmkv): the level the app passes to MMKV.initialize.
package com.tencent.mmkv

/**
 * Only LevelError exists here; MMKV has other levels too.
 */
enum class MMKVLogLevel { LevelError }
