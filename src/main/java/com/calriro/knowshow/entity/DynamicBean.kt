/*
 * Userbean plus nullable content and imagelist strings, and three Int fields starting at 0.
 */
package com.calriro.knowshow.entity

class DynamicBean : Userbean() {
    var content: String? = null
    var goodnum: Int = 0
    var isgood: Int = 0
    var cnum: Int = 0
    var imagelist: String? = null
}
