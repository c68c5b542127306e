/*
 * Runs a countdown as a cold flow launched in the given scope and returns its Job, which can
 * cancel it. Values go from total down to 0, with a pause of delay milliseconds between them.
 * onStart fires before the first value, onTick fires for each value, and onFinish fires on
 * completion or cancellation.
 */
package com.example.baselibrary.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

fun flowCountDownTimer(
    total: Long = 60,
    delay: Long = 1,
    scope: CoroutineScope,
    onTick: (Long) -> Unit = {},
    onStart: () -> Unit = {},
    onFinish: () -> Unit = {}
) = flow {
    // 按需输出，最后一次的0也需要被收集
    for (i in total downTo 0) {
        emit(i)
        // With total = 3, this emits 3, 2, 1, 0 and waits only three times, so no pause follows
        // the final 0.
        if (i > 0) { // 避免多执行1次
            delay(delay)
        }
    }
}.flowOn(Dispatchers.Main)
    .onStart {
        onStart()
    }.onCompletion {
        onFinish()
    }.onEach {
        onTick(it)
    }.launchIn(scope)

/**
 * Forwards unchanged to flowCountDownTimer, so it can be called on any value.
 */
fun <T> T.startDownTimer(
    total: Long = 60,
    delay: Long = 1,
    scope: CoroutineScope,
    onTick: (Long) -> Unit = {},
    onStart: () -> Unit = {},
    onFinish: () -> Unit = {},
) = flowCountDownTimer(total, delay, scope, onTick, onStart, onFinish)
