package com.example.baselibrary.utils

import java.lang.reflect.InvocationTargetException

/**
 * 通过反射调用私有无参构造方法, 线程安全地延迟创建实例
 */
inline fun <reified T, E : Class<T>> E.createInstance() = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Each use gives its own lazy holder; the instance is built once per delegate, with the
    // private constructor opened.
    val constructor = this.getDeclaredConstructor()
    constructor.isAccessible = true
    constructor.newInstance()
}

@Throws(
    IllegalAccessException::class, InstantiationException::class,
    NoSuchMethodException::class, InvocationTargetException::class
)
/**
 * Not cached: every call builds a new instance, and constructor errors reach the caller.
 */
fun <T, E : Class<T>> E.create(): T {
    val constructor = this.getDeclaredConstructor()
    constructor.isAccessible = true
    return constructor.newInstance()
}

/**
 * The same private-constructor creation for callers that name only the type: createInstance<T>()
 * and create<T>() both return a new instance of T.
 */
inline fun <reified T : Any> createInstance(): T = T::class.java.create()

inline fun <reified T : Any> create(): T = T::class.java.create()
