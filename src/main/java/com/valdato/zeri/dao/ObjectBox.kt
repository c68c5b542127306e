/*
 * Holds one app-wide ObjectBox BoxStore and adds generic extension helpers over it that save,
 * delete, fetch, query and count entities. Each helper gets the Box from the reified type T. A
 * helper is called either on an entity instance (T receiver) or on that type's Class object (E :
 * Class<T> receiver, mostly the variants ending in 2). ObjectBox.init must run first; until then
 * boxStore is null, so every helper returns null or does nothing instead of throwing. The query
 * helpers build a query, run find once and close the query before returning the list.
 */
package com.valdato.zeri.dao

import android.annotation.SuppressLint
import android.content.Context
import com.example.baselibrary.utils.suspendObjectAnyThread
import com.valdato.zeri.entity.MyObjectBox
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.query
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryCondition

/**
 * The lint is silenced because the singleton outlives screens; init hands only the application
 * context to the builder.
 */
@SuppressLint("StaticFieldLeak")
object ObjectBox {
    private var store: BoxStore? = null

    /**
     * Builds the store from the generated MyObjectBox model; every helper below reads it through
     * boxStore, so this must run before any of them.
     */
    fun init(context: Context) {
        store = MyObjectBox.builder().androidContext(context.applicationContext).build()
    }

    val boxStore: BoxStore?
        get() = store
}

inline fun <reified T, E : Class<T>> E.getBoxDao(): Box<T>? =
    ObjectBox.boxStore?.boxFor(T::class.java)

/**
 * Saves the receiver itself and returns the id that ObjectBox assigns or keeps.
 */
inline fun <reified T> T.putDao(): Long? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.put(this)

/**
 * Class-side save: the entity comes in as t, so a type can be saved starting from its Class
 * object.
 */
inline fun <reified T, E : Class<T>> E.putDao2(t: T): Long? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.put(t)

inline fun <reified T> T.removeByIdDao(id:Long): Boolean? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.remove(id)

inline fun <reified T, E : Class<T>> E.removeByIdDao2(id:Long): Boolean? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.remove(id)


/**
 * The vararg LongArray is copied into a list because removeByIds takes a collection.
 */
inline fun <reified T> T.removeByIdsDao(vararg id: Long): Unit?  =
    ObjectBox.boxStore?.boxFor(T::class.java)?.removeByIds(id.toMutableList())

inline fun <reified T> T.removeByIdsDao(idList: List<Long>): Unit?  =
    ObjectBox.boxStore?.boxFor(T::class.java)?.removeByIds(idList)

inline fun <reified T, E : Class<T>> E.removeByIdsDao(vararg id: Long): Unit?  =
    ObjectBox.boxStore?.boxFor(T::class.java)?.removeByIds(id.toMutableList())

inline fun <reified T, E : Class<T>> E.removeByIdsDao2(idList: List<Long>): Unit?  =
    ObjectBox.boxStore?.boxFor(T::class.java)?.removeByIds(idList)


inline fun <reified T> T.removeByDao(): Boolean? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.remove(this)

inline fun <reified T> T.removeAllDao(): Unit?=
    ObjectBox.boxStore?.boxFor(T::class.java)?.removeAll()

inline fun <reified T, E : Class<T>> E.removeAllDao2(): Unit?=
    ObjectBox.boxStore?.boxFor(T::class.java)?.removeAll()


/**
 * Returns null both when no entity has that id and when the store is not initialised, so callers
 * cannot tell those cases apart.
 */
inline fun <reified T> T.findByIdDao(id:Long): T? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.get(id)

inline fun <reified T, E : Class<T>> E.findByIdDao2(id:Long): T? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.get(id)


inline fun <reified T> T.findByAllDao(): List<T>? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.all

inline fun <reified T, E : Class<T>> E.findByAllDao2(): List<T>? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.all


/**
 * The receiver only fixes T, and block adds conditions on the QueryBuilder; with a null store,
 * query stays null, so find and close are skipped and null is returned.
 */
inline fun <reified T> T.findByQueryDao( block:  (QueryBuilder<T>.() -> Unit) ): List<T>? {
    var query: Query<T>? = null
    ObjectBox.boxStore?.boxFor(T::class.java)?.let {
        box -> query = box.query { this.block() }
    }
    val list = query?.find()
    // Closing right after find releases the query's native resources; the list already returned by
    // find is kept.
    query?.close()
    return list
}

inline fun <reified T, E : Class<T>> E.findByQueryDao2( block:  (QueryBuilder<T>.() -> Unit) ): List<T>? {

    var query: Query<T>? = null
    ObjectBox.boxStore?.boxFor(T::class.java)?.let {
            box -> query = box.query { this.block() }
    }
    val list = query?.find()
    query?.close()
    return list
}


/**
 * Takes a lambda that produces a ready QueryCondition and builds the query from it directly, with
 * no builder block.
 */
inline fun <reified T> T.findByQueryConditionDao2( queryCondition: () -> QueryCondition<T> ): List<T>? {
    var query: Query<T>? = null
    ObjectBox.boxStore?.boxFor(T::class.java)?.let {
            box -> query = box.query(queryCondition.invoke())?.build()
    }
    val list = query?.find()
    query?.close()
    return list

}

inline fun <reified T, E : Class<T>> E.findByQueryConditionDao2(queryCondition: () ->  QueryCondition<T> ): List<T>? {
    var query: Query<T>? = null
    ObjectBox.boxStore?.boxFor(T::class.java)?.let {
            box -> query = box.query(queryCondition.invoke())?.build()
    }
    val list = query?.find()
    query?.close()
    return list

}


/**
 * Counts all stored entities of T; the result is null only when the store is not initialised.
 */
inline fun <reified T> T.findByDaoCount(): Long? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.count()

inline fun <reified T, E : Class<T>> E.findByDaoCount2(): Long? =
    ObjectBox.boxStore?.boxFor(T::class.java)?.count()

/**
 * Runs in two steps: the lambda picks the element from the snapshot of all entities, then block
 * receives the result. An empty box gives null and block is not called; if boxStore is null
 * nothing runs either.
 */
inline fun <reified T> T.findByLastDao(noinline block: (T) -> Unit) {
    ObjectBox.boxStore?.boxFor(T::class.java)?.all?.suspendObjectAnyThread({
        // The index comes from the snapshot's own size, so it always falls within the snapshot
        // even if entities are added or removed meanwhile.
        if (isEmpty())  null else
            get(size - 1)
    }, { it?.let(block) }
        )
}


/**
 * Class-side twin of findByLastDao, with the same empty-box and null-store behaviour.
 */
inline fun <reified T, E : Class<T>> E.findByLastDao2(noinline block: (T) -> Unit) {
    ObjectBox.boxStore?.boxFor(T::class.java)?.all?.suspendObjectAnyThread({
        if (isEmpty())  null else
            get(size - 1)
    }, { it?.let(block) }
)
}
