/*
 * ObjectBox helpers that look up the Box for an entity type in the shared ObjectBox.boxStore and
 * run put, remove, get, count and query calls on it. Each helper comes in two forms, one called on
 * an entity instance and one, suffixed 2, called on its Class, and both take the type from the
 * reified T. When boxStore is null, the safe calls make each helper return null, and the
 * block-taking last-item helpers do nothing.
 */
package com.example.baselibrary.dao

import android.content.Context
import com.example.baselibrary.utils.suspendObjectAnyThread
import io.objectbox.BoxStore
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryCondition

object ObjectBox {
    /**
     * Holds the store that all the DAO helpers read, and it can only be assigned inside this
     * object.
     */
    var boxStore: BoxStore? = null
        private set

    fun init(context: Context) {
    }
}

/**
 * 获取dao层
 */
inline fun <reified T, reified E : Class<T>> E.getBoxDao() = ObjectBox.boxStore?.boxFor(T::class.java)

/**
 * put操作,直接数据表操作，不能异步处理，容易造成ANR
 */
inline fun <reified T> T.putDao() = T::class.java.getBoxDao()?.put(this)

/**
 * put操作,直接数据表操作，不能异步处理，容易造成ANR
 */
inline fun <reified T, reified E : Class<T>> E.putDao2(t: T) = T::class.java.getBoxDao()?.put(t)

/**
 * 删除操作 根据id删除
 */
inline fun <reified T> T.removeByIdDao(id: Long) = T::class.java.getBoxDao()?.remove(id)

/**
 * 删除操作 根据id删除
 */
inline fun <reified T, reified E : Class<T>> E.removeByIdDao2(id: Long) =
    T::class.java.getBoxDao()?.remove(id)

/**
 * 删除操作 根据ids删除
 */
inline fun <reified T> T.removeByIdsDao(vararg id: Long) =
    T::class.java.getBoxDao()?.removeByIds(id.toMutableList())

/**
 * 删除操作 根据ids删除
 */
inline fun <reified T, reified E : Class<T>> E.removeByIdsDao2(vararg id: Long) =
    T::class.java.getBoxDao()?.removeByIds(id.toMutableList())

/**
 * 删除操作 根据对象删除
 */
inline fun <reified T> T.removeByDao() =
    T::class.java.getBoxDao()?.remove(this)

/**
 * 删除所有
 */
inline fun <reified T> T.removeAllDao() =
    T::class.java.getBoxDao()?.removeAll()

/**
 * 删除所有
 */
inline fun <reified T, reified E : Class<T>>  E.removeAllDao2() =
    T::class.java.getBoxDao()?.removeAll()

/**
 *根据id查找
 */
inline fun <reified T> T.findByIdDao(id: Long) =
    T::class.java.getBoxDao()?.get(id)

/**
 *根据id查找
 */
inline fun <reified T, reified E : Class<T>> E.findByIdDao2(id: Long) =
    T::class.java.getBoxDao()?.get(id)

/**
 *查找所有
 */
inline fun <reified T> T.findByAllDao() = T::class.java.getBoxDao()?.all

/**
 *查找所有
 */
inline fun <reified T, reified E : Class<T>> E.findByAllDao2() = T::class.java.getBoxDao()?.all

/**
 * 自定义查询
 */
inline fun <reified T> T.findByQueryDao(crossinline block: QueryBuilder<T>.() -> Unit): MutableList<T>? {
    // The block configures the builder in place, and build() then turns it into a Query; the
    // result is null when no box is available.
    val getQuery: Query<T>? = T::class.java.getBoxDao()?.query()?.run {
        block.invoke(this)
        build()
    }
    // The apply block runs after find() has produced the list, so the query is closed only once
    // the results are in hand, and the list itself is returned.
    return getQuery?.find().apply {
        getQuery?.close()
    }
}

/**
 * 自定义查询
 */
inline fun <reified T, reified E : Class<T>> E.findByQueryDao2(crossinline block: QueryBuilder<T>.() -> Unit): MutableList<T>? {
    // Uses the same build, find and close sequence as findByQueryDao, but with the Class receiver.
    val getQuery: Query<T>? = T::class.java.getBoxDao()?.query()?.run {
        block.invoke(this)
        build()
    }
    return getQuery?.find().apply {
        getQuery?.close()
    }
}

/**
 *
 * 用于对象范围查询
 */
inline fun <reified T> T.findByQueryConditionDao2(crossinline queryCondition: () -> QueryCondition<T>): MutableList<T>? {
    // The condition lambda is evaluated only when a box exists; without one the function returns
    // null before building anything.
    val getQuery: Query<T> = T::class.java.getBoxDao()?.query(queryCondition())?.build() ?: return null
    return getQuery.find().apply {
        getQuery.close()
    }
}

/**
 *
 * 用于对象范围查询
 */
inline fun <reified T, reified E : Class<T>> E.findByQueryConditionDao2(crossinline queryCondition: () -> QueryCondition<T>): MutableList<T>? {
    val getQuery: Query<T> = T::class.java.getBoxDao()?.query(queryCondition())?.build() ?: return null
    return getQuery.find().apply {
        getQuery.close()
    }
}

/**
 *查找数量
 */
inline fun <reified T> T.findByDaoCount() = T::class.java.getBoxDao()?.count()

/**
 *查找数量
 */
inline fun <reified T, reified E : Class<T>> E.findByDaoCount2() = T::class.java.getBoxDao()?.count()

/**
 *查找size-1 对象
 */
inline fun <reified T> T.findByLastDao(crossinline block: T.() -> Unit) {
    // The index is taken from the list's own size. An empty table is skipped and block is not
    // called.
    T::class.java.getBoxDao()?.all?.takeIf { it.isNotEmpty() }?.suspendObjectAnyThread(thread = {
        this[size - 1]
    }, mainThread = {
        it.block()
    })
}

/**
 *查找size-1 对象
 */
inline fun <reified T, reified E : Class<T>>  E.findByLastDao2(crossinline block: T?.() -> Unit) {
    // The whole table is loaded through all before the last element is picked; for example, three
    // rows give index 2.
    T::class.java.getBoxDao()?.run {
        all?.suspendObjectAnyThread(thread = {
            if (isNotEmpty()){
                get(size - 1)
            } else{
                // Unlike findByLastDao, an empty table still calls block, with a null receiver.
                null
            }
        }, mainThread = {
            it.block()
        })
    }
}
