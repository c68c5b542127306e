/*
 * Declares a boolean next-loop flag with a setter and a getter for implementers.
 */
package com.example.baselibrary.interfaces

interface LooperInterface {
    fun setNextLoop(nextLoop: Boolean)

    fun isNextLoop(): Boolean
}
