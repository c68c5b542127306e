/*
 * Extension helpers that run a block with the receiver as `this`, either on the main thread, on
 * one of four shared executors, or in a coroutine that computes on Dispatchers.IO and then passes
 * the result to a callback on Dispatchers.Main. The Handler and the executors are created once per
 * process and shared by every caller.
 */
package com.example.baselibrary.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val handler = Handler(Looper.getMainLooper())

/**
 * Processors plus one, so eight cores give nine threads for both the fixed and the scheduled pool.
 */
private val coreSize = Runtime.getRuntime().availableProcessors() + 1

private val fix = Executors.newFixedThreadPool(coreSize)
private val cache = Executors.newCachedThreadPool()
/**
 * Blocks passed to singlePool run one at a time, in the order they were submitted.
 */
private val single = Executors.newSingleThreadExecutor()
/**
 * Only execute is used on this pool, so blocks start at once and are never delayed.
 */
private val scheduled = Executors.newScheduledThreadPool(coreSize) as ExecutorService

/**
 * Even with a delay of zero the block is posted, so it runs on a later main-loop turn rather than
 * inline.
 */
fun <T> T.mainThread(delayMillis: Long = 0, block: T.() -> Unit) {
    handler.postDelayed({ block.invoke(this) }, delayMillis)
}

fun <T> T.singlePool(block: T.() -> Unit) {
    single.execute { block.invoke(this) }
}


fun <T> T.fixPool(block: T.() -> Unit) {
    fix.execute {
        block.invoke(this)
    }
}
//coreSize = 0,maximumPoolSize =   Int.MAX_VALUE,keepAliveTIme = 60
fun <T> T.cachePool(block: T.() -> Unit) {
    cache.execute {
        block.invoke(this)
    }
}


fun <T> T.scheduled(block: T.() -> Unit) {
    scheduled.execute { block.invoke(this) }
}

fun <T> T.suspendObjectThread(thread: suspend T.() -> T, mainThread: T.(T) -> Unit = {}) {
    CoroutineScope(Dispatchers.Main).launch {
        // The IO block runs before the main callback, and if it throws, the callback is skipped.
        val result = suspendIO {
            thread.invoke(this@suspendObjectThread)
        }
        mainThread.invoke(this@suspendObjectThread, result)
    }
}

/**
 * The receiver is passed both as `this` and as the argument, and the result may be of another type
 * E.
 */
fun <T, E> T.suspendObjectAnyThread(thread: suspend T.(T) -> E, mainThread: T.(E) -> Unit = {}) {
    CoroutineScope(Dispatchers.Main).launch {
        val result = suspendIO {
            thread.invoke(this@suspendObjectAnyThread, this@suspendObjectAnyThread)
        }
        mainThread.invoke(this@suspendObjectAnyThread, result)
    }
}

fun <T> T.timeDelay(mill: Long, block: T.() -> Unit = {}) {
    CoroutineScope(Dispatchers.Main).launch {
        // This suspends the coroutine without blocking the main thread.
        delay(mill)
        block.invoke(this@timeDelay)
    }
}

fun <T> T.suspendThread(
    thread: suspend CoroutineScope.() -> T,
    mainThread: T.(T) -> Unit = {}
) {
    CoroutineScope(Dispatchers.Main).launch {
        val result = suspendIO(thread)
        mainThread.invoke(this@suspendThread, result)
    }
}

fun <T> T.suspendMainThread(thread: T.(T) -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        thread.invoke(this@suspendMainThread, this@suspendMainThread)
    }
}

private suspend fun <T> suspendIO(thread: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO) {
        thread(this)
    }
}
