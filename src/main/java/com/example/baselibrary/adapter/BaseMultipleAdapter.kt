/*
 * Specializes the multiple-type adapter to items of MultipleTypes with a generic ViewBinding, and
 * adds no members of its own.
 */
package com.example.baselibrary.adapter

import androidx.viewbinding.ViewBinding

import com.example.baselibrary.multiple.MultipleAdapter
import com.zg.daycourse.core.MultipleTypes

class BaseMultipleAdapter<T : MultipleTypes> : MultipleAdapter<T, ViewBinding>() {

}
