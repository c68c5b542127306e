package com.valdato.zeri.shop

// Default content type selector for lazy list items: always null.
object ItemsDefaultKey : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
