package com.valdato.zeri.shop

// Content type used when no contentType is given: always null.
val NoItemKey: (Any) -> Any? = { null }
