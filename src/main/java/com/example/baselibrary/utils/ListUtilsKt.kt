/*
 * Removes from the list, in place and through its own iterator, every element the filter accepts.
 * The default filter accepts none, so a call without one changes nothing.
 */
package com.example.baselibrary.utils

import java.util.LinkedList

fun <E : Any, T : MutableList<E>> T.removeIf_z(filter: (E) -> Boolean = { false }) {
    this.iterator().let {
        while (it.hasNext()) {
            if (filter(it.next())) it.remove()
        }
    }
}

fun <E : Any, T : LinkedList<E>> T.removeIf_z(filter: (E) -> Boolean = { false }) {
    this.iterator().let {
        while (it.hasNext()) {
            if (filter(it.next())) it.remove()
        }
    }
}
