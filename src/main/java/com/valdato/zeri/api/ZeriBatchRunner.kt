/*
 * Sends items chunk by chunk through the caller's sender, starting each chunk only after the
 * previous one succeeds, and collects the returned strings in order.
 */
package com.valdato.zeri.api

object ZeriBatchRunner {

    fun send(
        items: List<ZeriBatchItem>,
        sender: (List<ZeriBatchItem>, (List<String>) -> Unit, () -> Unit) -> Unit,
        onOk: (List<String>) -> Unit,
        onFail: () -> Unit,
    ) {
        val chunks = ZeriBatch.chunk(items)
        // With no chunks there is nothing to send, so it reports an empty success.
        if (chunks.isEmpty()) {
            onOk(emptyList())
            return
        }
        val acc = ArrayList<String>(items.size)
        fun step(i: Int) {
            if (i >= chunks.size) {
                onOk(acc)
                return
            }
            sender(chunks[i], { raws ->
                if (raws.size != chunks[i].size) {
                    onFail()
                } else {
                    acc.addAll(raws)
                    step(i + 1)
                }
            }, onFail)
        }
        step(0)
    }
}
