/*
 * Keeps one shared Stack of live Activity instances and finishes them singly, by class or all at
 * once. add appends, so the last element is the most recently added one. Matching uses exact
 * runtime class equality, so subclasses do not match. Each match is passed to suspendMainThread
 * with a finish() lambda and then dropped from the stack. Most methods that change the stack are
 * @Synchronized on the instance from the companion's lazy singleton.
 */
package com.example.baselibrary.utils

import android.app.Activity
import java.util.Stack

open class ActivityManager {
    /**
     * Created on first access; entries keep insertion order, with index 0 the earliest added.
     */
    private val mStack by lazy { Stack<Activity>() }

    open fun add(activity: Activity) {
        mStack.add(activity)
    }
    @Synchronized
    open fun remove(activity: Activity) {
        mStack.remove(activity)
    }
    /**
     * Returns index 0, the earliest-added entry still held, or null when the stack is empty.
     */
    fun topActivity() = if (mStack.isNotEmpty()) mStack[0] else null
    @Synchronized
    open fun clear() {
        mStack.forEach { it.suspendMainThread { it.finish() } }
        mStack.clear()
    }

    @Synchronized
    open fun removeSpecifyClass(cls: Class<*>, callback: () -> Unit = {}) {
        // Only the first entry whose exact class equals cls is finished and removed; the callback
        // runs whether or not anything matched.
        mStack.find { cls == it.javaClass }?.let { activity ->
            activity.suspendMainThread { it.finish() }
            remove(activity)
        }
        callback()
    }

    //只关闭第一个不属于cls的Activity
    @Synchronized
    open fun removeWithoutSpecifyClass(cls: Class<*>, callback: () -> Unit = {}) {
        for (activity in mStack) {
            if (cls != activity.javaClass) {
                activity.suspendMainThread { it.finish() }
                remove(activity)
                // Stopping right after the removal keeps the loop from walking on over the stack
                // it just changed.
                break
            }
        }
        callback()
    }

    @Synchronized
    open fun removeSpecifyMoreClass(vararg cls: Class<*>) = removeSpecifyMoreClass(cls.toList())

    @Synchronized
    open fun removeSpecifyMoreClassExceptSelf(cls: Class<*>) {
        // Matches are collected and removed after forEach instead of during it; e.g. with [A, B,
        // A] and cls A, only B is finished and removed.
        val removeStack = Stack<Activity>()
        mStack.forEach {
            if (it.javaClass != cls) {
                it.suspendMainThread { it.finish() }
                removeStack.add(it)
            }
        }
        mStack.removeAll(removeStack)
    }

    @Synchronized
    open fun removeSpecifyMoreClass(cls: List<Class<*>>) {
        try {
            val mListIterator = mStack.iterator()
            //遍历所有Activity，处理掉自定义规则的
            while (mListIterator.hasNext()) {
                //本次循环单个activity
                val activity = mListIterator.next()

                //本次循环单个activity对应的类
                val mActivityCls = activity.javaClass

                cls.forEach {
                    if (mActivityCls == it) {
                        activity.suspendMainThread { it.finish() }
                        mListIterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isExistSpecifyClass(cls: Class<*>, block:(Boolean)->Unit = {}) {
        // The any() check runs through suspendObjectAnyThread, and block gets true if some entry's
        // exact class is cls.
        mStack.suspendObjectAnyThread({ it.any { it.javaClass == cls } }) { res ->
            block(res)
        }
    }

    open fun isExistSpecifyByActivity(cls: Class<*>, block:(List<Activity>)->Unit = { }) {
        mStack.suspendObjectAnyThread({ it.filter { it.javaClass == cls } }) { newMStack ->
            block(newMStack)
        }
    }

    @Synchronized
    open fun removeSpecifyClassByTop() {
        // Requires a non-empty stack, because lastElement throws NoSuchElementException otherwise;
        // the target is the most recently added entry.
        val activity = mStack.lastElement()
        activity.suspendMainThread { it.finish() }
        remove(activity)
    }

    open fun getSpecifyClassByTop(block: (Activity) -> Unit = {}) {
        mStack.suspendObjectAnyThread({ it.lastElement() }) { lastElement ->
            block(lastElement)
        }
    }

    companion object {
        /**
         * Built once under a lock on first access; the extension functions in ActivityManagerKt
         * all forward to this instance.
         */
        val instant: ActivityManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityManager()
        }

        /** Java-style access, as called from Kotlin: getInstant(). */
        @JvmName("instantFunction")
        fun getInstant() = instant
    }
}
