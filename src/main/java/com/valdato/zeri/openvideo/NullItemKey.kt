package com.valdato.zeri.openvideo

/** 对任意 item 均返回 null. */
class NullItemKey : (Any?) -> Any? {
    /**
     * Every item gets a null key, so no item has a key of its own.
     */
    override fun invoke(index: Any?): Any? = null
}
