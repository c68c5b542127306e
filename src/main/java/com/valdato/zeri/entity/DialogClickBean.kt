/*
 * Holds five mutable nullable strings; only hour and s have defaults, so callers must pass name,
 * note and t.
 */
package com.valdato.zeri.entity

data class DialogClickBean(var name:String?, var note:String?, var hour: String? = "", var s: String? = "", var t: String?)
