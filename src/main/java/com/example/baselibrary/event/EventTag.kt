package com.example.baselibrary.event

/**
 * An EventBus message: receivers pick it by msg; data carries an optional payload.
 */
class EventTag<T> {
    /**
     * Defaults to an empty string, so msg is never null.
     */
    var msg: String = ""
    var data: T? = null
}
