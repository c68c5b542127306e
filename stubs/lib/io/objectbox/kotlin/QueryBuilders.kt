// Stands in for ObjectBox's Kotlin extensions (io.objectbox.kotlin): Box.query { } builds a query from a builder block.
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

inline fun <T> Box<T>.query(block: QueryBuilder<T>.() -> Unit): Query<T> = query().apply(block).build()
