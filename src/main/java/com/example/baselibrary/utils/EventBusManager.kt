/*
 * Extension helpers around the default EventBus. register and unregister check isRegistered first,
 * so repeated calls are harmless. sendMassage posts to the default bus from any receiver. Each
 * onEvent variant swaps in a new EventBusFragment under the tag "event", then hands it the tags
 * and the callback.
 */
package com.example.baselibrary.utils

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.fragment.EventBusFragment
import org.greenrobot.eventbus.EventBus

/**
 * Each call returns a new instance, so each onEvent call attaches its own fragment.
 */
fun getFragment(): EventBusFragment = EventBusFragment()

fun Activity.registerEBA() {
    register(this)
}

fun Fragment.registerEBF() {
    register(this)
}

/**
 * This generic overload lets any non-null object register, not only activities and fragments.
 */
fun <T : Any> T.registerEBF() {
    register(this)
}

/**
 * At most one "event" fragment is kept per host; the old one is removed in the same transaction
 * that adds the new one.
 */
fun Fragment.onEvent(tag: Array<String>, callBack: (EventTag<*>) -> Unit = {}) {
    val fragment = getFragment()
    val old = childFragmentManager.findFragmentByTag("event")
    childFragmentManager.beginTransaction().apply {
        old?.let {
            remove(it)
        }
        add(fragment, "event")
        commit()
    }
    // commit() schedules the transaction rather than running it, so these settings are applied
    // before the fragment is attached.
    fragment.setTags(*tag)
    // Null events are dropped, so callBack only receives non-null tags.
    fragment.eventBack = { it?.let(callBack) }
}

fun FragmentActivity.onEvent(tag: Array<String>, callBack: (EventTag<*>) -> Unit = {}) {
    val fragment = getFragment()
    val old = supportFragmentManager.findFragmentByTag("event")
    supportFragmentManager.beginTransaction().apply {
        old?.also {
            remove(it)
        }
        add(fragment, "event")
        commit()
    }
    fragment.setTags(*tag)
    fragment.eventBack = { it?.let(callBack) }
}

fun DialogFragment.onEvent(tag: Array<String>, callBack: (EventTag<*>) -> Unit = {}) {
    val fragment = getFragment()
    val old = childFragmentManager.findFragmentByTag("event")
    childFragmentManager.beginTransaction().apply {
        old?.also {
            remove(it)
        }
        add(fragment, "event")
        commit()
    }
    fragment.setTags(*tag)
    fragment.eventBack = { it?.let(callBack) }
}

fun Fragment.sendMassage(data: EventTag<*>) {
    send(data)
}

fun Activity.sendMassage(data: EventTag<*>) {
    send(data)
}


fun <T> T.sendMassage(data: EventTag<*>) {
    send(data)
}


fun Activity.unRegisterEBA() {
    unregister(this)
}

fun Fragment.unRegisterEVF() {
    unregister(this)
}

fun <T : Any> T.unRegisterEVF() {
    unregister(this)
}

/**
 * All sendMassage overloads end here, whatever their receiver.
 */
private fun send(data: EventTag<*>) {
    EventBus.getDefault().post(data)
}

internal fun register(obj: Any) {
    // Without this check, EventBus throws when an object is registered twice.
    if (!EventBus.getDefault().isRegistered(obj)) {
        EventBus.getDefault().register(obj)
    }
}

internal fun unregister(obj: Any) {
    // This check makes unregistering an object that was never registered a no-op.
    if (EventBus.getDefault().isRegistered(obj)) {
        EventBus.getDefault().unregister(obj)
    }
}
