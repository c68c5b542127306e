/*
 * Packages captured states, a coroutine scope, the repository and a book id as a no-argument
 * function object, and forwards each call to dianjiDetailScreenLambda7 with those values in
 * constructor order.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class DianjiDetailScreenLambda7(
    val stateA: MutableState<Any?>,
    val stateB: MutableState<Any?>,
    val scope: CoroutineScope,
    val stateC: MutableState<Any?>,
    val repository: DianjiRepository,
    val bookId: Int,
    val stateD: MutableState<Any?>,
    val stateE: MutableState<Any?>,
) : () -> Unit {
    override fun invoke(): Unit = dianjiDetailScreenLambda7(stateA, stateB, scope, stateC, repository, bookId, stateD, stateE)
}
