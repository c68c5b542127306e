/*
 * Observer that passes each onChanged value to superChanged together with its tag property; by
 * default superChanged writes that tag back.
 */
package com.example.baselibrary.livedata

import androidx.lifecycle.Observer

interface SuperObserver<T> : Observer<T> {

    var tag: String

    override fun onChanged(t: T) {
        superChanged(t, tag)
    }

    fun superChanged(t: T,tag:String) {
        this@SuperObserver.tag = tag
    }
}
