/*
 * Lets an implementing class receive posted EventTag objects on the main thread through onEvent,
 * and register or unregister itself with the default EventBus.
 */
package com.example.baselibrary.utils

import com.example.baselibrary.event.EventTag
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface EventBusInterface {
    fun onEvent(data: EventTag<*>)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(data: EventTag<*>) {
        onEvent(data)
    }

    fun register() {
        register(this)
    }

    fun unregister() {
        unregister(this)
    }
}
