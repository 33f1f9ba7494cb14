/*
 * Writes each message at info level while ISDEBUG is set, with the tag placed between the two
 * marker strings.
 */
package com.calriro.knowshow.utils

import android.util.Log

val ISDEBUG: Boolean = true
val marking: String = "=="
val markingend: String = "=="

fun log(tag: String, msg: Any?) {
    if (ISDEBUG) {
        Log.i(marking + tag + markingend, msg.toString())
    }
}

fun String.log(msg: String) {
    log(this, msg)
}
